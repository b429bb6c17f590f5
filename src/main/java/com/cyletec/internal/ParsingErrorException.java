/*
 * API error of type `PARSING_ERROR` that also carries the simple name of a target class. Jackson
 * maps it under that type name, ignores unknown fields and leaves out default values when writing.
 * `ParsingErrorBuilder` gathers message, code and stack trace through the inherited builder and
 * adds the class name before `build` creates the exception.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("PARSING_ERROR")
public class ParsingErrorException extends ApiError {
    @JsonProperty("targetClass")
    private final String targetClass;

    /**
     * No-arg constructor for Jackson: code starts empty while message, stack trace and target
     * class start null.
     */
    private ParsingErrorException() {
        this(null, "", null, null);
    }

    public ParsingErrorException(String message, String code, String stackTrace, String targetClass) {
        super(IssueReport.ReportType.PARSING_ERROR, message, code, stackTrace);
        this.targetClass = targetClass;
    }

    public static final class ParsingErrorBuilder extends ApiError.ErrorBuilder<ParsingErrorBuilder> {
        private String targetClassName;

        /**
         * The return type is IssueReport.Builder, so setTargetClass has to be called before
         * setMessage in a chain.
         */
        @Override
        public final IssueReport.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public final ParsingErrorBuilder setTargetClass(Class<?> targetClass) {
            // Only the simple name is kept, so `java.util.Map` gives "Map"; a null class throws
            // `NullPointerException`.
            this.targetClassName = targetClass.getSimpleName();
            return this;
        }

        @Override
        public final ParsingErrorException build() {
            // If `setTargetClass` was never called, the target class is null.
            return new ParsingErrorException(this.message, this.code, this.stackTrace, this.targetClassName);
        }

        public ParsingErrorBuilder(IOException exception) {
            super(exception);
        }
    }
}
