/*
 * Visitor over ClassDescriptors that gathers items from static scopes into a set owned by the
 * caller. beforeChildren returns true for the root and for any descriptor whose static scope is
 * not a StaticScope; for any other descriptor it adds the extractor's result for that scope to
 * collected and returns false. getResult gives only Unit, so the filled set is the sole output.
 */
package scope;

import app.ticket.TicketScreens;

import descriptors.ClassDescriptor;

import functions.Callback;

import java.util.Collection;
import java.util.Set;

import lang.Unit;

import resolvescopes.ResolvedScope;

import traversal.CallTracker;

public final class StaticScopeFilter extends CallTracker {

    public final Set collected;

    public final Callback extractor;

    public final ClassDescriptor root;

    public StaticScopeFilter(LazyClassDescriptor root, Set set, Callback callback) {
        this.root = root;
        this.collected = set;
        this.extractor = callback;
    }

    @Override
    public final Object getResult() {
        return Unit.INSTANCE;
    }

    @Override
    public final boolean beforeChildren(Object obj) {
        ClassDescriptor current = (ClassDescriptor) obj;
        TicketScreens.checkNotNullParameter(current, "current");
        if (current == this.root) {
            return true;
        }
        ResolvedScope staticScope = current.getStaticScope();
        TicketScreens.checkNotNullExpressionValue(staticScope, "current.staticScope");
        if (!(staticScope instanceof StaticScope)) {
            return true;
        }
        // The extractor's result is cast to Collection; addAll on the Set drops items already
        // collected.
        this.collected.addAll((Collection) this.extractor.invoke(staticScope));
        return false;
    }
}
