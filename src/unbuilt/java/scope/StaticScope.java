/*
 * LazyScopeBase for members without a dispatch receiver: getDispatchReceiver always returns null,
 * addExtraProperties adds nothing, and resolveSignature wraps the given value parameters, list and
 * return type into a MethodSignature with an empty list as its third argument and false as its
 * last. The base is constructed with null as its second argument.
 */
package scope;

import collections.EmptyList;

import app.ticket.TicketScreens;

import java.util.ArrayList;
import java.util.List;

import naming.Name;

import receivers.ReceiverParameter;

import reflectstructure.ReflectedMethod;

import resolution.ResolutionContext;

import types.TypeRef;

public abstract class StaticScope extends LazyScopeBase {
    public StaticScope(ResolutionContext context) {
        super(context, null);
    }

    @Override
    public void addExtraProperties(ArrayList arrayList, Name name) {
        // Only the name is checked; arrayList is left unchanged.
        TicketScreens.checkNotNullParameter(name, "name");
    }

    @Override
    public final ReceiverParameter getDispatchReceiver() {
        return null;
    }

    @Override
    public final MethodSignature resolveSignature(ReflectedMethod method, ArrayList arrayList, TypeRef returnType, List valueParameters) {
        TicketScreens.checkNotNullParameter(method, "method");
        TicketScreens.checkNotNullParameter(valueParameters, "valueParameters");
        return new MethodSignature(valueParameters, arrayList, EmptyList.INSTANCE, returnType, false);
    }
}
