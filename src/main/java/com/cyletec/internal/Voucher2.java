/*
 * Jackson-mapped voucher record that ignores unknown JSON properties; its constructors fill every
 * field with an empty string or zero, so values differ only when deserialization sets the
 * annotated fields.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class Voucher2 {

    @JsonProperty("externalId")
    private final String externalId;
    @JsonProperty("description")
    private final Map<String, String> description = new ConcurrentHashMap<>();
    @JsonProperty("imageUrl")
    private final String imageUrl;
    @JsonProperty("barcodeUrl")
    private final String barcodeUrl;
    @JsonProperty("status")
    private final String status;
    @JsonProperty("expiryTimestamp")
    private final long expiryTimestamp;

    private Voucher2() {
        this(0);
    }

    /**
     * The int argument is never read; every string field becomes empty and the expiry timestamp
     * becomes 0.
     */
    public Voucher2(int ignored) {
        externalId = "";
        barcodeUrl = "";
        imageUrl = "";
        status = "";
        expiryTimestamp = 0L;
    }

    public final String getExternalId() {
        return externalId;
    }

    public final Map<String, String> getDescription() {
        // Returns a read-only view, not a copy, so later changes to the backing map still show
        // through it.
        Map<String, String> map = Collections.unmodifiableMap(description);
        return map;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getBarcodeUrl() {
        return barcodeUrl;
    }

    public final String getStatus() {
        return status;
    }

    public final long getExpiryTimestamp() {
        return expiryTimestamp;
    }
}
