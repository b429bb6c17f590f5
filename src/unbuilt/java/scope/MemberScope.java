/*
 * Lookup by Name over three kinds of member: three getters return the set of names present for
 * each kind, and three return the field, functions or component for one name.
 */
package scope;

import java.util.Collection;
import java.util.Set;

import naming.Name;

import reflectstructure.ReflectedComponent;
import reflectstructure.ReflectedField;

public interface MemberScope {
    ReflectedField getContributedClassifier(Name name);

    Collection getContributedFunctions(Name name);

    ReflectedComponent getContributedVariables(Name name);

    Set getClassifierNames();

    Set getFunctionNames();

    Set getVariableNames();
}
