package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

/**
 * State of an upload: the id of the pending upload, when the record was last updated and how
 * many uploads have failed since the last success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class UploadRecord {
    /**
     * Shared starting record: no pending upload, timestamp 0 and no failures. Build new states
     * from it with newBuilder().
     */
    public static final UploadRecord DEFAULT =
            new UploadRecord();

    public static UUID unwrapUploadId(UploadRecord record) {
        return record.uploadId;
    }

    public static long unwrapTimestamp(UploadRecord record) {
        return record.timestamp;
    }

    public static int unwrapFailureCount(UploadRecord record) {
        return record.failureCount;
    }

    /**
     * The builder starts from this record, so any value not set on the builder keeps this record's
     * value.
     */
    public Builder newBuilder() {
        return new Builder();
    }

    public class Builder {
        private UUID uploadId;
        private Long timestamp;
        private boolean markSuccess;
        private boolean markFailure;

        private Builder() {
        }

        public final Builder setUploadId(UUID uploadId) {
            // Checks the outer record, not the builder. A record that still holds an id refuses a
            // new one until a success build has cleared it.
            if (UploadRecord.unwrapUploadId(UploadRecord.this) != null) {
                throw new IllegalStateException("Cannot set new upload id if previous upload has" +
                        " not (yet) completed");
            }
            this.uploadId = uploadId;
            return this;
        }

        public final Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final Builder markFailure() {
            markFailure = true;
            return this;
        }

        public final Builder markSuccess() {
            markSuccess = true;
            return this;
        }

        public final UploadRecord build() {
            // A success or failure must carry a time. A build that only sets an id may keep the
            // old timestamp.
            if ((markSuccess || markFailure) && timestamp == null) {
                throw new IllegalArgumentException("Timestamp must be provided on success or " +
                        "failure");
            }
            final long usedTimestamp = timestamp != null
                    ? timestamp
                    : UploadRecord.unwrapTimestamp(UploadRecord.this);

            // Success clears the pending id, even one set on this builder before markSuccess().
            final UUID usedUploadId = markSuccess
                    ? null
                    : uploadId != null ? uploadId : UploadRecord.unwrapUploadId(UploadRecord.this);

            // success returns to 0, failure increments by 1, otherwise no change.
            final int usedFailureCount =
                    markSuccess
                            ? 0
                            : UploadRecord.unwrapFailureCount(UploadRecord.this)
                            + (markFailure
                            ? 1
                            : 0);
            // The builder keeps the id it just produced, so a later build() from it reuses that
            // id.
            uploadId = usedUploadId;
            return new UploadRecord(usedUploadId, usedTimestamp, usedFailureCount);
        }
    }

    @JsonProperty("uploadId")
    private final UUID uploadId;

    @JsonProperty("timestamp")
    private final long timestamp;

    @JsonProperty("failureCount")
    private final int failureCount;

    /**
     * Create an empty upload record.
     */
    private UploadRecord() {
        // With class-level NON_DEFAULT, fields equal to these values are left out of the JSON.
        this(null, 0L, 0);
    }

    /**
     * Create an upload record with the given parameters.
     *
     * @param uploadId     The upload id, or null if no upload is pending.
     * @param timestamp    When this record was last updated.
     * @param failureCount How many uploads failed since the last success.
     */
    public UploadRecord(UUID uploadId,
                        long timestamp,
                        int failureCount) {
        this.uploadId = uploadId;
        this.timestamp = timestamp;
        this.failureCount = failureCount;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public UUID getUploadId() {
        return uploadId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
