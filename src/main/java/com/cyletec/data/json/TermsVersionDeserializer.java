/*
 * Reads a TermsVersion by passing the current token's string value to TermsVersion.parse, the
 * counterpart of TermsVersionSerializer. For tokens without scalar text, getValueAsString hands
 * null to parse.
 */
package com.cyletec.data.json;

import com.cyletec.model.domain.profile.TermsVersion;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

/**
 * Reads a {@link TermsVersion} from the string form TermsVersionSerializer writes.
 */
public final class TermsVersionDeserializer extends StdDeserializer<TermsVersion> {

    public TermsVersionDeserializer() {
        super(TermsVersion.class);
    }

    @Override
    public TermsVersion deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return TermsVersion.parse(p.getValueAsString());
    }
}
