/*
 * Tags data with the primary entry of a primitive set and verifies tags against its entries in two
 * passes. Tagging passes the primary entry's a() bytes and its primitive's tag to gl.h_2.L0;
 * verification splits off the first five bytes, tries each entry listed under them, then tries the
 * entries under db.p_2.e with the whole tag. The monitoring fields are only dereferenced through
 * getClass, which throws NullPointerException on null.
 */
package app.crypto;

import g0.y_2;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.reflect.f0_2;

import key.proto.w3_2;

/**
 * Wraps a primitive set of {@link j8.o_2} primitives to produce a {@link j8.o_2}.
 *
 * <p>Tags are computed with the primary entry. Verification first tries the entries whose
 * 5-byte prefix matches the tag, then the entries without prefix.
 */
public final class MacWrapper implements j8.o_2 {

    public final y_2 primitiveSet;
    public final m6.b_2 monitoringClient;
    public final m6.b_2 verifyMonitoringClient;

    /**
     * @param primitiveSet the underlying primitives
     */
    public MacWrapper(final y_2 primitiveSet) {
        this.primitiveSet = primitiveSet;
        m6.b_2 logger = f0_2.f;
        // The registry lookup and f0_2.B0 run only when primitiveSet.e's map is non-empty; a null
        // registered value falls back to q8.i_2.c.
        if (!((t8.a_2) primitiveSet.e).a.isEmpty()) {
            q8.h_2 registered = (q8.h_2) q8.i_2.b.a.get();
            if (registered == null) {
                registered = q8.i_2.c;
            }
            f0_2.B0(primitiveSet);
            registered.getClass();
        }
        this.monitoringClient = logger;
        this.verifyMonitoringClient = monitoringClient;
    }

    @Override
    public final byte[] b(byte[] data) throws GeneralSecurityException {
        m6.b_2 logger = monitoringClient;
        y_2 primitiveSet = this.primitiveSet;

        // LEGACY keys tag the data followed by a zero byte
        if (((j8.p_2) primitiveSet.c).e.equals(w3_2.LEGACY)) {
            data = gl.h_2.L0(data, MacWrapperFactory.EMPTY_PREFIX_BYTES);
        }
        try {
            // An exception from the primary primitive is rethrown unchanged, so tagging never
            // falls back to another entry.
            byte[] tag = gl.h_2.L0(((j8.p_2) primitiveSet.c).a(), ((j8.o_2) ((j8.p_2) primitiveSet.c).b).b(data));
            int keyId = ((j8.p_2) primitiveSet.c).f;
            data.getClass();
            logger.getClass();
            return tag;
        } catch (GeneralSecurityException security) {
            logger.getClass();
            throw security;
        }
    }

    @Override
    public final void a(byte[] mac, byte[] data) throws GeneralSecurityException {
        // A tag must be longer than five bytes: a 5-byte tag throws here, while a 6-byte tag
        // splits into a 5-byte prefix and a 1-byte rest. Short tags never reach the second pass
        // either.
        if (mac.length <= 5) {
            verifyMonitoringClient.getClass();
            throw new GeneralSecurityException("tag too short");
        }
        byte[] prefix = Arrays.copyOf(mac, 5);
        byte[] macNoPrefix = Arrays.copyOfRange(mac, 5, mac.length);

        y_2 primitiveSet = this.primitiveSet;
        Iterator it = ((List) primitiveSet.b(prefix)).iterator();
        while (it.hasNext()) {
            j8.p_2 entry = (j8.p_2) it.next();
            // Rebuilt for each entry from the untouched data, so a LEGACY entry's change never
            // leaks into the next entry or the second pass.
            byte[] input = data;
            if (entry.e.equals(w3_2.LEGACY)) {
                input = gl.h_2.L0(data, MacWrapperFactory.EMPTY_PREFIX_BYTES);
            }
            try {
                j8.o_2 primitive = (j8.o_2) entry.b;
                primitive.a(macNoPrefix, input);
                input.getClass();
                verifyMonitoringClient.getClass();
                return;
            } catch (GeneralSecurityException ke) {
                // A failure is logged and the loop goes on, so another key with the same prefix
                // can still verify.
                MacWrapperFactory.LOGGER.info("tag prefix matches a key, but cannot verify: " + ke);
            }
        }
        Iterator rawEntries = ((List) primitiveSet.b(db.p_2.e)).iterator();
        while (rawEntries.hasNext()) {
            try {
                j8.p_2 entry = (j8.p_2) rawEntries.next();
                ((j8.o_2) entry.b).a(mac, data);
                data.getClass();
                verifyMonitoringClient.getClass();
                return;
            } catch (GeneralSecurityException unused) {
            }
        }
        verifyMonitoringClient.getClass();
        throw new GeneralSecurityException("invalid MAC");
    }
}
