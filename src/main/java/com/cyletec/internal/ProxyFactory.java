/*
 * Creates a java.lang.reflect.Proxy that implements each interface declared by the object's class
 * and by each of its superclasses, sending every call on them to the given handler. The proxy is
 * not a subclass of the object's class, so callers must use T as an interface type; otherwise a
 * ClassCastException occurs at the call site.
 */
package com.cyletec.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ProxyFactory {
    private ProxyFactory() {
    }

    public static <T> T createProxy(T originalObject, InvocationHandler handler) {
        ClassLoader classLoader = originalObject.getClass().getClassLoader();

        Class<?> objClass = originalObject.getClass();
        // The set removes interfaces declared both by a class and by one of its superclasses;
        // newProxyInstance rejects duplicates.
        Set<Class<?>> allInterfaces = new HashSet<>(Arrays.asList(objClass.getInterfaces()));
        while ((objClass = objClass.getSuperclass()) != null) {
            allInterfaces.addAll(Arrays.asList(objClass.getInterfaces()));
        }

        return (T) Proxy.newProxyInstance(
                classLoader,
                allInterfaces.toArray(new Class[0]),
                handler
        );
    }
}
