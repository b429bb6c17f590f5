package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in backend's rules that the app's registration and check-in jobs rest on, over HTTP. */
public class BackendServerTest {
    private BackendServer server;
    private final OkHttpClient client = new OkHttpClient();
    private int status;

    @Before
    public void start() throws IOException {
        server = BackendServer.start(0, Path.of("stubs/backend/data"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private Map<?, ?> call(String method, String path, String header, String token, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
            .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json")));
        if (header != null) {
            request.header(header, token);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            status = response.code();
            return (Map<?, ?>) Json.parse(response.body().string());
        }
    }

    /** A device with a verified phone number; returns its token. */
    private String device(String phone) throws IOException {
        String device = (String) call("POST", "/ts-device-management/device-nojwt/v1/devices", null, null,
            "{\"requestID\":\"6f1c1d1e-0000-4000-8000-000000000001\",\"clientOs\":\"ANDROID\"}").get("deviceJwt");
        call("POST", "/ts-device-management/device/v1/devices", "X-Zalbevik-Device", device, "{\"phoneNumber\":\"" + phone + "\"}");
        return device;
    }

    private String sentCode(String phone) throws IOException {
        return (String) call("GET", "/outbox/" + phone, null, null, null).get("code");
    }

    @Test
    public void checkInThenCheckOutGivesPricedJourneyInHistory() throws IOException {
        String device = device("+491701111111");
        call("POST", "/ts-device-management/device/v1/devices/phone-number-verifications", "X-Zalbevik-Device", device,
            "{\"oneTimePassword\":\"" + sentCode("+491701111111") + "\"}");
        call("POST", "/ts-device-management/device/v2/users/init", "X-Zalbevik-Device", device, "{\"email\":\"ada@example.org\"}");
        String session = (String) call("POST", "/ts-device-management/device-nojwt/v2/auth", "X-Zalbevik-Token", device, "{}").get("sessionJwt");

        Map<?, ?> checkIn = call("POST", "/ts-journey/mobile/v1/journeysstatus/checkin", "X-Zalbevik-Session", session,
            "{\"checkInStationId\":\"8000244\",\"travelClass\":\"FIRST\",\"bahncard\":\"BC25FIRST\",\"additionalAdultCount\":1}");
        assertEquals("Mannheim Hbf", checkIn.get("checkInStationName"));
        call("POST", "/ts-journey/mobile/v1/journeysstatus/checkout", "X-Zalbevik-Session", session,
            "{\"correlationId\":\"" + checkIn.get("correlationId") + "\",\"checkOutCondition\":\"MANUAL_CHECKOUT\"}");
        assertEquals(204, status);

        assertNull(call("GET", "/ts-journey/mobile/v1/journeysstatus/currentjourney", "X-Zalbevik-Session", session, null).get("correlationId"));
        Map<?, ?> today = call("GET", "/ts-journey/mobile/v1/history/today?zoneId=Europe/Berlin", "X-Zalbevik-Session", session, null);
        Map<?, ?> ticket = (Map<?, ?>) ((List<?>) today.get("ticketDetails")).get(0);
        // Up to 30 minutes in 1st class is 3.90: 25 % off for the BahnCard holder, full fare for the fellow adult.
        assertEquals("6.83", ticket.get("totalPrice"));
        assertEquals(checkIn.get("correlationId"), ticket.get("correlationId"));
        assertEquals("6.83", ((Map<?, ?>) today.get("ticketSummary")).get("zuZahlenderPreis"));
    }

    @Test
    public void wrongOneTimeCodeIsRefused() throws IOException {
        String device = device("+491702222222");
        String code = sentCode("+491702222222");
        String wrong = code.equals("000000") ? "000001" : "000000";

        Map<?, ?> refused = call("POST", "/ts-device-management/device/v1/devices/phone-number-verifications", "X-Zalbevik-Device", device,
            "{\"oneTimePassword\":\"" + wrong + "\"}");
        assertEquals(400, status);
        assertEquals("ONE_TIME_PASSWORD_INVALID", refused.get("code"));
        call("POST", "/ts-device-management/device/v2/users/init", "X-Zalbevik-Device", device, "{\"email\":\"bob@example.org\"}");
        assertEquals(403, status);

        Map<?, ?> verified = call("POST", "/ts-device-management/device/v1/devices/phone-number-verifications", "X-Zalbevik-Device", device,
            "{\"oneTimePassword\":\"" + code + "\"}");
        assertEquals("NOT_FOUND", verified.get("claimStatus"));
    }
}
