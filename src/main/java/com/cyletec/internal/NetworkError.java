/*
 * An ApiError of type NETWORK_ERROR that also records the HTTP status code, host and encoded path
 * of the failed request, serialized by Jackson under those property names. Its Builder accepts
 * either the call plus the IOException that ended it or the call plus the received Response. The
 * first gives status 0, and the second takes the response's code and message.
 */
package com.cyletec.internal;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("NETWORK_ERROR")
public class NetworkError extends ApiError {
    @JsonProperty("statusCode")
    private final int statusCode;
    @JsonProperty("host")
    private final String host;
    @JsonProperty("path")
    private final String path;

    public NetworkError(String name, String message, String additionalInfo, int statusCode, String host, String path) {
        super(IssueReport.ReportType.NETWORK_ERROR, name, message, additionalInfo);
        this.statusCode = statusCode;
        this.host = host;
        this.path = path;
    }

    /**
     * Jackson can use this to start from status 0, an empty message and an empty host before
     * reading JSON.
     */
    private NetworkError() {
        this((String) null, "", (String) null, 0, "", (String) null);
    }

    public static final class Builder extends ApiError.ErrorBuilder<NetworkError.Builder> {
        private final int statusCode;
        private final String host;
        private final String path;

        /**
         * A transport failure has no response, so status stays 0 and the exception is passed to
         * the base builder.
         */
        public Builder(Call call, IOException exception) {
            super(exception);
            HttpUrl request = call.request().url();
            this.host = request.host();
            // encodedPath keeps percent escapes, so a path with a space appears as "/a%20b".
            this.path = request.encodedPath();
            this.statusCode = 0;
        }

        public Builder(Call call, Response response) {
            // The response's HTTP message is handed to the base builder for a response that
            // arrived but signals an error.
            super(response.message(), null);
            HttpUrl request = call.request().url();
            this.host = request.host();
            this.path = request.encodedPath();
            this.statusCode = response.code();
        }

        public final NetworkError build() {
            // The base builder's stackTrace value becomes the additionalInfo argument of the
            // error.
            return new NetworkError(this.name, this.message, this.stackTrace, this.statusCode, this.host, this.path);
        }
    }
}
