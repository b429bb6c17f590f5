/*
 * Privileged action that switches off Java access checks on one reflected method and hands that
 * same method back for invocation.
 */
package com.cyletec.common.api;

import java.lang.reflect.Method;
import java.security.PrivilegedAction;

class AccessibleMethodAction implements PrivilegedAction<Method>
{
    public AccessibleMethodAction(Method method)
    {
        this.method = method;
    }

    @Override
    public final Method run()
    {
        method.setAccessible(true);
        return method;
    }

    final Method method;
}
