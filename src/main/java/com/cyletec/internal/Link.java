/*
 * JSON model of a titled link whose url goes through UriSerializer and UriDeserializer rather than
 * being handled as a plain string.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Link {

    @JsonProperty(value = "title", required = true)
    private final String title;

    @JsonProperty(value = "url", required = true)
    @JsonSerialize(using = UriSerializer.class)
    @JsonDeserialize(using = UriDeserializer.class)
    private final Uri url;

    private Link() {
        this(Uri.EMPTY);
    }

    public Link(final Uri url) {

        // Links built in code always get an empty title; only url comes from the argument.
        this.title = "";
        this.url = url;
    }
}
