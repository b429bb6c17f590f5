/*
 * Registers Mac support when the class initializes: its static block calls registerAll, which
 * registers the wrapper factory, the key manager and the four HMAC serialization objects, then,
 * only if n8.d_2.a() returns false, a second manager with its serializations and primitive
 * wrapper.
 */
package app.crypto;

import java.security.GeneralSecurityException;

import key.proto.y3_2;

/**
 * Registers the Mac primitive wrappers, the Mac key managers and the HMAC serializations.
 */
public abstract class MacRegistration {

    public static void registerAll() {
        j8.s_2.g(MacWrapperFactory.INSTANCE);
        j8.s_2.g(LocationFunction.selector);
        j8.s_2.e(new MacKeyTypeManager(), true);
        q8.m_2 keyManager = HmacKeyTemplates.hmacKeyManager;
        q8.k_2 serializationRegistry = q8.k_2.b;
        serializationRegistry.e(HmacKeyTemplates.hmacKeyManager);
        serializationRegistry.d(HmacKeyTemplates.hmacKeyTemplate);
        serializationRegistry.c(HmacKeyTemplates.hmacPrimitiveWrapper);
        serializationRegistry.b(HmacKeyTemplates.hmacKeyTemplateWithPrefix);
        q8.j_2 primitiveRegistry = q8.j_2.b;
        primitiveRegistry.b(MacKeyTypeManager.PRIMITIVE_WRAPPER);
        // A true result returns here, so the LocationSensor manager and the NetworkMonitor objects
        // stay unregistered.
        if (n8.d_2.a()) {
            return;
        }
        j8.s_2.e(new LocationSensor(), true);
        serializationRegistry.e(NetworkMonitor.selector);
        serializationRegistry.d(NetworkMonitor.repository);
        serializationRegistry.c(NetworkMonitor.client);
        serializationRegistry.b(NetworkMonitor.callback);
        primitiveRegistry.b(LocationSensor.PRIMITIVE_WRAPPER);
    }

    static {
        new MacKeyTypeManager();
        int configNameFieldNumber = y3_2.CONFIG_NAME_FIELD_NUMBER;
        try {
            if (false) {
                throw (GeneralSecurityException) null;
            }
            registerAll();
        } catch (GeneralSecurityException e) {
            // Wrapping as ExceptionInInitializerError makes class initialization fail, and the JVM
            // then reports NoClassDefFoundError on later uses of the class.
            throw new ExceptionInInitializerError(e);
        }
    }
}
