/*
 * Holds a fact push notification report: an issue string passed to IssueReport with the
 * FACT_PUSH_NOTIFICATION report type, plus a fact label written to JSON under "factLabel". The
 * nested Builder takes the label in its constructor and pairs it with the name gathered by the
 * inherited builder.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The fact push notification report content.
 */
@JsonTypeName("FACT_PUSH_NOTIFICATION")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
public class FactPushNotification extends IssueReport {

    @JsonProperty("factLabel")
    private final String label;

    private FactPushNotification() {
        // Leaves the issue null and the label an empty string.
        this(null, "");
    }

    /**
     * Constructor.
     *
     * @param issue the issue to report
     * @param label label of the fact
     */
    public FactPushNotification(final String issue,
                                final String label) {
        super(ReportType.FACT_PUSH_NOTIFICATION, issue);
        this.label = label;
    }

    public static final class Builder extends IssueReport.Builder<FactPushNotification.Builder> {

        private final String label;

        public Builder(final String label) {
            this.label = label;
        }

        public final FactPushNotification build() {
            // The name set on the inherited builder becomes the report's issue.
            return new FactPushNotification(name, label);
        }
    }
}
