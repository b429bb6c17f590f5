/*
 * Checks a keyset before wrapping it: every entry whose h field is a MacKeyInfo must have a()
 * bytes equal to that key's output prefix, and the first mismatch throws GeneralSecurityException
 * naming the parameters and both prefixes. Entries of other types pass unchecked, and an empty
 * keyset is wrapped with no check. MacWrapper reads LOGGER and EMPTY_PREFIX_BYTES from here.
 */
package app.crypto;

import g0.y_2;

import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Logger;

/** Creates a Mac primitive from a primitive set, checking the output prefix of each Mac key. */
public final class MacWrapperFactory implements j8.r_2 {
    public static final Logger LOGGER = Logger.getLogger(MacWrapperFactory.class.getName());
    public static final byte[] EMPTY_PREFIX_BYTES = new byte[]{0};

    public static final MacWrapperFactory INSTANCE = new MacWrapperFactory();

    public MacWrapperFactory() {}

    /**
     * Both class accessors return j8.o_2, so the input and output primitive types are the same.
     */
    @Override
    public final Class a() {
        return j8.o_2.class;
    }

    @Override
    public final Class b() {
        return j8.o_2.class;
    }

    /**
     * @return a Mac primitive from the given primitive set.
     */
    @Override
    public final Object c(final y_2 keysetHandle) throws GeneralSecurityException {
        for (Object entry : ((ConcurrentMap) keysetHandle.b).values()) {
            for (j8.p_2 key : (List<j8.p_2>) entry) {
                if (key.h instanceof MacKeyInfo) {
                    MacKeyInfo info = (MacKeyInfo) key.h;
                    y8.a_2 prefix = y8.a_2.a(key.a());

                    if (!prefix.equals(info.getOutputPrefix())) {
                        throw new GeneralSecurityException(
                                "Mac Key with parameters "
                                        + info.getKeyParameters()
                                        + " has wrong output prefix ("
                                        + info.getOutputPrefix()
                                        + ") instead of ("
                                        + prefix
                                        + ")");
                    }
                }
            }
        }

        // Reached only when no checked entry threw.
        return new MacWrapper(keysetHandle);
    }
}
