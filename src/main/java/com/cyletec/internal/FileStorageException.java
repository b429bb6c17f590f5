/*
 * Error model for file storage failures. Jackson serializes it under the type name
 * FILE_STORAGE_ERROR, ignores unknown fields and omits default-valued fields. The nested builder
 * collects a name, message, stack trace and detail. build passes the detail on as the filename
 * property, while setFilename writes the inherited name.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("FILE_STORAGE_ERROR")
public class FileStorageException extends ApiError {
    @JsonProperty("filename")
    private final String filename;

    public static final class FileStorageExceptionBuilder extends ApiError.ErrorBuilder<FileStorageExceptionBuilder> {
        /**
         * The detail defaults to an empty string, so build passes null only after setDetail(null).
         */
        private String detail = "";

        public FileStorageExceptionBuilder(Throwable th) {
            super(th);
        }

        public FileStorageExceptionBuilder(String str) {
            super(str, null);
        }

        public final FileStorageExceptionBuilder setDetail(String str) {
            this.detail = str;
            return this;
        }

        public final IssueReport.Builder setFilename(String str) {
            name = str;
            return self();
        }

        public final IssueReport.Builder self() {
            return this;
        }

        public final FileStorageException build() {
            return new FileStorageException(this.name, this.message, this.stackTrace, this.detail);
        }
    }

    /**
     * Defaults: null name, empty message, null stack trace and empty filename.
     */
    private FileStorageException() {
        this(null, "", null, "");
    }

    /**
     * The first three arguments go to the parent together with FILE_STORAGE_ERROR, in the order
     * name, message, stack trace; the fourth becomes filename.
     */
    public FileStorageException(String str, String str2, String str3, String str4) {
        super(IssueReport.ReportType.FILE_STORAGE_ERROR, str, str2, str3);
        this.filename = str4;
    }
}
