/*
 * A Jackson-serialized issue report of type NETWORK_LATENCY that describes one HTTP call: status,
 * host, path, timing phases and body sizes. The nested Builder takes an OkHttp Call and Response.
 * It reads host, encoded path and request size from the call's request, and status and response
 * size from the response. The four timings come only from setters, and build passes the builder's
 * inherited name as the report's unique id.
 */
package com.cyletec.internal;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("NETWORK_LATENCY")
public class NetworkLatencyEvent extends IssueReport {

    @JsonProperty("statusCode")
    private final int statusCode;
    @JsonProperty("host")
    private final String host;
    @JsonProperty("path")
    private final String path;
    @JsonProperty("connectionTime")
    private final long connectionTime;
    @JsonProperty("dnsLookupTime")
    private final long dnsLookupTime;
    @JsonProperty("requestTime")
    private final long requestTime;
    @JsonProperty("totalTime")
    private final long totalTime;
    @JsonProperty("requestSize")
    private final long requestSize;
    @JsonProperty("responseSize")
    private final long responseSize;

    private NetworkLatencyEvent() {
        // Baseline values: null id and path, an empty host, zero status and timings, and -1 for
        // both sizes.
        this(null, 0, "", null, 0L, 0, 0, 0, -1L, -1L);
    }

    public NetworkLatencyEvent(String uniqueId, int statusCode, String host, String path, long connectionTime,
                               long dnsLookupTime, long requestTime, long totalTime, long requestSize,
                               long responseSize) {
        // The report type is always NETWORK_LATENCY; only the unique id comes from the caller.
        super(ReportType.NETWORK_LATENCY, uniqueId);
        this.statusCode = statusCode;
        this.host = host;
        this.path = path;
        this.connectionTime = connectionTime;
        this.dnsLookupTime = dnsLookupTime;
        this.requestTime = requestTime;
        this.totalTime = totalTime;
        this.requestSize = requestSize;
        this.responseSize = responseSize;
    }

    public final long getTotalTime() {
        return this.totalTime;
    }

    public static final class Builder extends IssueReport.Builder<NetworkLatencyEvent.Builder> {

        private int statusCode;
        private final String host;
        private final String path;
        private long connectionTime;
        private long dnsLookupTime;
        private long requestTime;
        private long totalTime;
        private final long requestSize;
        private long responseSize;

        /**
         * This constructor is private and only reached through the public constructor, so the
         * call-derived fields are always filled before the response-derived ones.
         */
        private Builder(Call call) {
            super();
            var url = call.request().url();
            this.host = url.host();
            this.path = url.encodedPath();
            var requestBody = call.request().body();
            // A request without a body counts as size 0. OkHttp's contentLength can itself return
            // -1 when the length is unknown, and obtainRequestSize also returns -1 on failure, so
            // -1 covers both cases.
            this.requestSize = (requestBody == null) ? 0 : obtainRequestSize(requestBody);
        }

        /**
         * If the response body is null the size is 0. Otherwise contentLength is used, which is -1
         * when OkHttp does not know the length, for example with chunked responses.
         */
        public Builder(Call call, Response response) {
            this(call);
            this.statusCode = response.code();
            var responseBody = response.body();
            this.responseSize = (responseBody == null) ? 0 : obtainResponseSize(responseBody);
        }

        /**
         * RequestBody.contentLength declares IOException, so the exception is caught here and
         * turned into -1, which keeps the Builder constructor from throwing.
         */
        private static long obtainRequestSize(RequestBody body) {
            try {
                return body.contentLength();
            } catch (IOException ignore) {
                return -1L;
            }
        }

        /**
         * ResponseBody.contentLength declares no checked exception, so this helper needs no try
         * block.
         */
        private static long obtainResponseSize(ResponseBody body) {
            return body.contentLength();
        }

        /**
         * The timing setters are optional; any timing that is never set is built as 0.
         */
        public final NetworkLatencyEvent.Builder setConnectionTime(long connectionTime) {
            this.connectionTime = connectionTime;
            return this;
        }

        public final NetworkLatencyEvent.Builder setDnsLookupTime(long dnsLookupTime) {
            this.dnsLookupTime = dnsLookupTime;
            return this;
        }

        public final NetworkLatencyEvent.Builder setRequestTime(long requestTime) {
            this.requestTime = requestTime;
            return this;
        }

        public final NetworkLatencyEvent.Builder setTotalTime(long totalTime) {
            this.totalTime = totalTime;
            return this;
        }

        public final NetworkLatencyEvent build() {
            // The name field, inherited from IssueReport.Builder, becomes the event's unique id.
            return new NetworkLatencyEvent(this.name, this.statusCode, this.host, this.path,
                                           this.connectionTime, this.dnsLookupTime,
                                           this.requestTime, this.totalTime, this.requestSize, this.responseSize);
        }
    }

}
