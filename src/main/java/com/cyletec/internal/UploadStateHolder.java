package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With NON_DEFAULT, an uploadState equal to UploadRecord.DEFAULT (the no-arg value) is left out of
 * the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
/**
 * Wrapper object for the upload state.
 *
 */
public class UploadStateHolder {
    @JsonProperty("uploadState")
    private final UploadRecord uploadState;

    // Creates an empty holder when the class is loaded.
    static {
        // The created holder is not kept. The block only runs the private constructor once at
        // class initialization.
        new UploadStateHolder();
    }

    // Deserialize by Jackson:
    private UploadStateHolder() {
        // A missing uploadState property leaves DEFAULT rather than null.
        this(UploadRecord.DEFAULT);
    }

    /**
     * Constructor with the upload state.
     *
     * @param uploadState Current upload state
     */
    public UploadStateHolder(final UploadRecord uploadState) {
        this.uploadState = uploadState;
    }

    public final UploadRecord getUploadState() {
        return uploadState;
    }
}
