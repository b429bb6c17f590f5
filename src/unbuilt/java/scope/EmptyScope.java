/*
 * MemberScope with no members: every name set is empty, every function lookup gives an empty list,
 * and classifier and variable lookups give null. The three lookups still pass the name to
 * TicketScreens.checkNotNullParameter before returning, although the name is never used otherwise.
 * One shared instance serves all callers since the class holds no state.
 */
package scope;

import collections.EmptyList;
import collections.EmptySet;

import app.ticket.TicketScreens;

import java.util.Collection;
import java.util.Set;

import naming.Name;

import reflectstructure.ReflectedComponent;
import reflectstructure.ReflectedField;

public final class EmptyScope implements MemberScope {

    public static final EmptyScope instance = new EmptyScope();

    @Override
    public final Set getClassifierNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Collection getContributedFunctions(Name name) {
        TicketScreens.checkNotNullParameter(name, "name");
        return EmptyList.INSTANCE;
    }

    @Override
    public final ReflectedField getContributedClassifier(Name name) {
        TicketScreens.checkNotNullParameter(name, "name");
        return null;
    }

    @Override
    public final Set getFunctionNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set getVariableNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final ReflectedComponent getContributedVariables(Name name) {
        TicketScreens.checkNotNullParameter(name, "name");
        return null;
    }
}
