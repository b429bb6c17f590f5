/*
 * Sends one request through an OkHttp client whose first interceptor is an ActivityMonitorLock
 * built from the given FeatureSettings. A second interceptor records the request that reached it
 * and answers with an empty 200 response. The test reads Accept-Language from the recorded
 * request, once for settings returning "de" and once for the default settings.
 */
package com.cyletec.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

/** The authenticated client sends the feature settings' label as Accept-Language, when there is one. */
public class ActivityMonitorLockTest {

    private static Request send(FeatureSettings settings) throws Exception {
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ActivityMonitorLock(settings))
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create("", null)).build();
                })
                .build();
        // The response is closed at once, which releases its empty body.
        client.newCall(new Request.Builder().url("http://routing.example/v1/stops").build()).execute().close();
        return sent.get();
    }

    @Test
    public void labelBecomesAcceptLanguage() throws Exception {
        FeatureSettings german = new FeatureSettings() {
            @Override
            public String getLabel() {
                return "de";
            }
        };
        assertEquals("de", send(german).header("Accept-Language"));
        // With the default settings the header is missing, so header() returns null.
        assertNull(send(new FeatureSettings.DefaultFeatureSettings()).header("Accept-Language"));
    }
}
