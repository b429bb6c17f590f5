/*
 * Groups a URL with a ResponseConverter and a label; all three fields are final and set once in
 * the constructor.
 */
package app.net;

import network.ResponseConverter;

import java.net.URL;

public final class ServiceEndpoint {
    public final URL url;
    public final ResponseConverter converter;
    public final String label;

    public ServiceEndpoint(URL url, ResponseConverter converter, String label) {
        this.url = url;
        this.converter = converter;
        this.label = label;
    }
}
