package com.cyletec.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class ContextCheckTest {

    @Test
    public void eachCreateAsksTheProviderAndTheCheckSucceeds() {
        final AtomicInteger calls = new AtomicInteger();
        final SensingConfig monitor = (SensingConfig) java.lang.reflect.Proxy.newProxyInstance(
                SensingConfig.class.getClassLoader(), new Class<?>[] {SensingConfig.class},
                (proxy, method, args) -> null);
        final ContextCheck.Factory factory = new ContextCheck.Factory(() -> {
            calls.incrementAndGet();
            return monitor;
        });
        assertEquals(0, calls.get());
        assertTrue(factory.create().checkContext(null, null).blockingGet());
        factory.create();
        assertEquals(2, calls.get());
    }
}
