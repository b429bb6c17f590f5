/*
 * Builds a proxy through ProxyFactory and sends its calls to invoke, which runs the reflected
 * method on whatever target is current. getResult keeps returning the same proxy, because the
 * field is final. setTarget only swaps the receiver, so later calls reach the new object.
 * Subclasses override invoke and setTarget to add their own handling around this forwarding.
 */
package com.cyletec.common.api;

import com.cyletec.internal.ProxyFactory;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;

public class ReflectiveInvoker<T>
{
    @SuppressFBWarnings(
            justification = "False positive, the method 'handleInvocation' is merely referenced in a lambda and not called in constructor",
            value = "MC_OVERRIDABLE_METHOD_CALL_IN_CONSTRUCTOR")
    public ReflectiveInvoker(T target)
    {
        super();
        this.target = target;
        // The method reference is resolved at call time, so an override of invoke in a subclass
        // handles the proxy's calls.
        result = ProxyFactory.createProxy(target, this::invoke);
    }

    public final T getResult()
    {
        return result;
    }

    private final T result;

    protected T target;

    public Object invoke(Object proxy, Method method, Object... args) throws IllegalAccessException, InvocationTargetException
    {
        if (method.isAccessible())
        {
            return method.invoke(target, args);
        }
        // An inaccessible method is made accessible inside doPrivileged before the call.
        // Exceptions thrown by the target arrive wrapped in InvocationTargetException.
        return AccessController.doPrivileged(new AccessibleMethodAction(method)).invoke(target, args);
    }

    public void setTarget(T target)
    {
        this.target = target;
    }
}
