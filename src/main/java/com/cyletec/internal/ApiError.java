/*
 * Describes an error report as an IssueReport subtype that Jackson writes under the type name
 * UNCLASSIFIED_ERROR, carrying an error message and a stack trace string. ErrorBuilder collects a
 * message and a stack trace, either given directly or taken from a Throwable.
 * UnclassifiedErrorBuilder extends it. Both builders end in the public constructor with report
 * type UNCLASSIFIED_ERROR, passing the inherited name field as the report ID.
 */
package com.cyletec.internal;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("UNCLASSIFIED_ERROR")
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiError extends IssueReport {
    @JsonProperty("errorMessage")
    private final String errorMessage;
    @JsonProperty("stackTrace")
    private final String stackTrace;

    /**
     * Jackson creates the object through this private constructor and then fills the final fields
     * from JSON by reflection. Fields missing from the JSON keep an empty message and a null ID
     * and trace.
     */
    private ApiError() {
        this(IssueReport.ReportType.UNCLASSIFIED_ERROR, null, "", null);
    }

    public ApiError(IssueReport.ReportType reportType, String reportID, String errorMessage2, String stackTrace2) {
        super(reportType, reportID);
        this.errorMessage = errorMessage2;
        this.stackTrace = stackTrace2;
    }

    public static class UnclassifiedErrorBuilder extends ErrorBuilder<UnclassifiedErrorBuilder> {
        public UnclassifiedErrorBuilder(String reportID, String stackTrace) {
            super(reportID, stackTrace);
        }

        public UnclassifiedErrorBuilder(Throwable throwable) {
            super(throwable);
        }

        public final ApiError build() {
            return new ApiError(IssueReport.ReportType.UNCLASSIFIED_ERROR, this.name, this.message, this.stackTrace);
        }

        public final IssueReport.Builder self() {
            return this;
        }

        /**
         * Stores the argument as the report ID (name), not as the message. Use setMessage to
         * change the message.
         */
        public final IssueReport.Builder withMessage(String reportID) {
            this.name = reportID;
            return self();
        }
    }

    public abstract static class ErrorBuilder<T extends ErrorBuilder<T>> extends IssueReport.Builder<T> {
        protected String message;
        protected final String stackTrace;
        /**
         * Starts empty, and neither build method passes it to ApiError.
         */
        protected String code = "";

        public ErrorBuilder(String message2, String stackTrace2) {
            this.message = message2;
            this.stackTrace = stackTrace2;
        }

        public ErrorBuilder(Throwable throwable) {
            // A null throwable message becomes an empty string. The trace text comes from
            // Log.getStackTraceString.
            this(throwable.getMessage() != null ? throwable.getMessage() : "", Log.getStackTraceString(throwable));
        }

        public IssueReport.Builder setMessage(final String message) {
            this.message = message;
            return this;
        }

        public IssueReport build() {
            return new ApiError(IssueReport.ReportType.UNCLASSIFIED_ERROR, this.name, this.message, this.stackTrace);
        }
    }
}
