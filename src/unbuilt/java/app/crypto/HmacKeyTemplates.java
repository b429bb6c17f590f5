/*
 * Builds four static objects for the HMAC key type once, at class initialization, and converts
 * proto hash and output prefix enums to their counterparts. Both converters map each listed
 * constant by name and throw GeneralSecurityException, with the numeric value in the message, for
 * any other constant.
 */
package app.crypto;

import java.security.GeneralSecurityException;

import q8.y_2;

import key.proto.f2_2;
import key.proto.w3_2;

/** Serialization objects and proto enum conversions for HMAC keys. */
public abstract class HmacKeyTemplates {
    public static final q8.m_2 hmacKeyManager;
    public static final q8.l_2 hmacKeyTemplate;
    public static final q8.c_2 hmacPrimitiveWrapper;
    public static final q8.a_2 hmacKeyTemplateWithPrefix;

    static {
        // Parsed once and handed to both the template and the prefixed template, so they hold the
        // same type URL object.
        y8.a_2 typeUrl = y_2.a("type.googleapis.com/google.crypto.tink.HmacKey");
        hmacKeyManager = new q8.m_2(HmacKey.class);
        hmacKeyTemplate = new q8.l_2(typeUrl);
        hmacPrimitiveWrapper = new q8.c_2(JourneyViewModel.class);
        hmacKeyTemplateWithPrefix = new q8.a_2(new com.cyletec.context.monitoring.intent.journey.f_2(13), typeUrl);
    }

    /** Converts a proto hash type to the matching {@link ParcelUtils} value. */
    public static ParcelUtils hashParameters(f2_2 hash) throws GeneralSecurityException {
        // A null hash makes the switch throw NullPointerException before the
        // GeneralSecurityException path is reached.
        switch (hash) {
            case SHA1 :
                return ParcelUtils.SHA1;
            case SHA224 :
                return ParcelUtils.SHA224;
            case SHA256 :
                return ParcelUtils.SHA256;
            case SHA384 :
                return ParcelUtils.SHA384;
            case SHA512 :
                return ParcelUtils.SHA512;
        }
        throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
    }

    /** Converts a proto output prefix type to the matching {@link ItemSize} value. */
    public static ItemSize outputPrefixParameters(w3_2 prefix)
            throws GeneralSecurityException {
        // Any constant not listed here leaves the switch and reaches the throw; a null prefix
        // throws NullPointerException from the switch instead.
        switch (prefix) {
            case TINK :
                return ItemSize.TINK;
            case CRUNCHY :
                return ItemSize.CRUNCHY;
            case LEGACY :
                return ItemSize.LEGACY;
            case RAW :
                return ItemSize.RAW;
        }
        throw new GeneralSecurityException(
                "Unable to parse OutputPrefixType: " + prefix.getNumber());
    }

}
