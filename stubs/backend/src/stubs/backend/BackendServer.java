// Stand-in for the app's and the SDK's backends, which can't be had here (stubs/backend): one small
// HTTP server on this machine (JDK's com.sun.net.httpserver, one router) that implements the
// endpoints the program's Retrofit services call, keeps its state in memory and computes each
// answer from what it was sent. Stations, fares, news and settings come from the files in
// stubs/backend/data. Any API key is accepted. One-time codes are "sent" into an outbox that
// GET /outbox/{phone number or mail} reads, as the SMS or mail would; uploads are stored and
// counted, GET /uploads lists the counts.
// Start from the project root:
//   javac -d target/backend $(find stubs/backend/src -name '*.java') && java -cp target/backend stubs.backend.BackendServer 8787
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class BackendServer {
    /** The SDK's placeholder hosts, which config/{apiKey} maps onto this server. */
    private static final String[] SDK_BASES = {"agent", "attach", "auth", "bookmark", "broadcast", "dashboard",
        "device", "fact", "geocoding_app", "lifegraph", "metrics", "metrics_app", "profile", "routing", "sensing",
        "timeline", "user_place", "vehicle", "voucher", "routes", "routing_app", "waypoints", "wallet"};
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    /** The radius in metres that stations/nearby searches when it is given none. */
    private static final String NEARBY_RADIUS = "2000";

    private final HttpServer http;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final java.util.concurrent.ExecutorService workers = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger sequence = new AtomicInteger(1000);
    private final ZoneId zone = ZoneId.of("Europe/Berlin");

    private final List<String[]> stations = new ArrayList<>();   // EVA number, name, town, lat, lon, association
    private final List<String[]> fares = new ArrayList<>();      // up to minutes (or DAY_CAP, MONTH_CAP), 2nd, 1st
    private final List<String[]> news = new ArrayList<>();       // id, date, category, title, message
    private final List<String[]> communities = new ArrayList<>(); // id, name, description, category
    private final List<String[]> ssoAccounts = new ArrayList<>(); // mail, phone number, first name, last name, terms accepted
    private final Map<String, String[]> ssoCodes = new ConcurrentHashMap<>();  // sign-in codes issued: account, redirect, challenge
    private final Map<String, String[]> ssoTokens = new ConcurrentHashMap<>(); // access and refresh tokens minted, by token: account
    private final Properties settings = new Properties();
    private final SdkRouting routing = new SdkRouting(stations, settings, zone);
    private final SdkPlaces places = new SdkPlaces();

    private final Map<String, Device> devices = new ConcurrentHashMap<>();    // by device token
    private final Map<String, User> sessions = new ConcurrentHashMap<>();     // by session token
    private final List<User> users = new ArrayList<>();
    private final Map<String, Payment> payments = new ConcurrentHashMap<>();  // by payment code
    private final Map<String, String> outbox = new ConcurrentHashMap<>();     // last code sent, by number or mail
    private final Map<String, List<Object>> uploads = new ConcurrentHashMap<>(); // by path
    private final Map<String, Map<String, Object>> collections = new ConcurrentHashMap<>(); // SDK items by collection, by id
    private final Map<String, String> accounts = new ConcurrentHashMap<>();   // SDK visitor id by mobile number
    private final java.util.Set<String> visitors = ConcurrentHashMap.newKeySet(); // SDK visitor ids
    private final Map<String, String> visitorDevices = new ConcurrentHashMap<>(); // device a visitor last signed in on
    private final Map<String, Map<String, String>> memberships = new ConcurrentHashMap<>(); // community status by id, by visitor
    private final Map<String, Map<String, Object>> sdkProfiles = new ConcurrentHashMap<>(); // SDK profile, by visitor
    private final Map<String, Object> disruptionSettings = new ConcurrentHashMap<>(); // SDK disruption mute settings, by visitor

    static final class Device {
        String id, token, phone, pendingPhone, code, status = "INITIAL";
        User user, claim;
    }

    static final class User {
        final String id = UUID.randomUUID().toString();
        final Map<String, Object> profile = new LinkedHashMap<>();
        final List<Journey> journeys = new ArrayList<>();
        final List<Object> tariffResets = new ArrayList<>();
        String phone;
        Object address;
        Journey open;
        Map<String, Object> beOut;
        Payment payment;
    }

    static final class Journey {
        String id, booking, stationId, stationName, travelClass, card, arrivalId = "", arrivalName = "";
        BigDecimal arrivalLat, arrivalLon, price;
        int adults, children, bicycles, number;
        OffsetDateTime checkIn, checkOut;
        boolean edited, endedByBeOut;
    }

    static final class Payment {
        String code, type, status = "INITIALIZED", appId, maskedPan, expiry;
    }

    /** A refused request: its status and the error code the app reads from the body's "code". */
    static final class Refused extends RuntimeException {
        final int status;
        final String code;

        Refused(int status, String code) {
            super(code);
            this.status = status;
            this.code = code;
        }
    }

    record Reply(int status, String type, byte[] body, String location, String etag) {
        static Reply json(Object value) {
            return new Reply(200, "application/json", Json.write(value).getBytes(StandardCharsets.UTF_8), null, null);
        }

        static Reply none() {
            return new Reply(204, null, new byte[0], null, null);
        }
    }

    final class Req {
        final String method, path, host;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, List<String>> headers;
        final Object body;
        String[] groups;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            host = exchange.getRequestHeaders().getFirst("Host");
            headers = exchange.getRequestHeaders();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new java.util.zip.GZIPInputStream(in);
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Object parsed;
            try {
                parsed = Json.parse(text);
            } catch (RuntimeException notJson) {
                parsed = text;
            }
            body = parsed;
        }

        /** Whether this is a METHOD request whose path ends in the pattern; its groups are kept. */
        boolean is(String method, String pattern) {
            Matcher m = Pattern.compile("(?:^|/)" + pattern + "/?$").matcher(path);
            if (!this.method.equals(method) || !m.find()) {
                return false;
            }
            groups = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) {
                groups[i] = m.group(i) == null ? null : decode(m.group(i).replace("+", "%2B"));   // a path keeps its '+'
            }
            return true;
        }

        String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            return body instanceof Map ? (Map<String, Object>) body : new LinkedHashMap<>();
        }

        String str(String key) {
            Object v = json().get(key);
            return v == null ? null : v.toString();
        }

        int integer(String key) {
            Object v = json().get(key);
            return v == null ? 0 : new BigDecimal(v.toString()).intValue();
        }

        String base() {
            return "http://" + host;
        }
    }

    private BackendServer(int port, Path data) throws IOException {
        for (String line : lines(data.resolve("stations.tsv"))) {
            stations.add(line.split("\t"));
        }
        for (String line : lines(data.resolve("fares.tsv"))) {
            fares.add(line.split("\t"));
        }
        for (String line : lines(data.resolve("news.tsv"))) {
            news.add(line.split("\t"));
        }
        for (String line : lines(data.resolve("communities.tsv"))) {
            communities.add(line.split("\t"));
        }
        for (String line : lines(data.resolve("sso_accounts.tsv"))) {
            ssoAccounts.add(line.split("\t"));
        }
        try (Reader reader = Files.newBufferedReader(data.resolve("settings.properties"))) {
            settings.load(reader);
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        http.start();
    }

    /** Starts the server on this machine; port 0 takes a free one. */
    public static BackendServer start(int port, Path dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
        timer.shutdownNow();
        workers.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        BackendServer server = start(port, Path.of(System.getProperty("backend.data", "stubs/backend/data")));
        System.out.println("Stand-in backend on " + server.baseUrl());
    }

    private static List<String> lines(Path file) throws IOException {
        return Files.readAllLines(file).stream().filter(l -> !l.isBlank() && !l.startsWith("#")).collect(Collectors.toList());
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange);
            synchronized (this) {
                reply = route(req);
            }
        } catch (Refused e) {
            reply = new Reply(e.status, "application/json",
                Json.write(Map.of("code", e.code, "message", e.code, "success", false, "error", e.code, "error_description", e.code)).getBytes(StandardCharsets.UTF_8), null, null);
        } catch (RuntimeException e) {
            reply = new Reply(400, "application/json",
                Json.write(Map.of("code", "BAD_REQUEST", "message", String.valueOf(e), "success", false)).getBytes(StandardCharsets.UTF_8), null, null);
        }
        if (reply.type() != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.type());
        }
        if (reply.location() != null) {
            exchange.getResponseHeaders().set("Location", reply.location());
        }
        if (reply.etag() != null) {
            exchange.getResponseHeaders().set("ETag", reply.etag());
        }
        boolean empty = reply.body().length == 0;
        exchange.sendResponseHeaders(reply.status(), empty ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /** The one router: app endpoints first, then the SDK's, then this stand-in's own. */
    private Reply route(Req r) {
        // The app's device management service
        if (r.is("POST", "device-nojwt/v1/devices")) {
            Device d = new Device();
            d.id = UUID.randomUUID().toString();
            d.token = jwt(d.id, "device", 365 * 24 * 3600);
            devices.put(d.token, d);
            return Reply.json(map("now", now(), "deviceId", d.id, "deviceJwt", d.token));
        }
        if (r.is("GET", "device-nojwt/v1/keyvalues")) {
            List<Object> pairs = new ArrayList<>();
            for (String key : new java.util.TreeSet<>(settings.stringPropertyNames())) {
                if (key.startsWith("kv.")) {
                    pairs.add(map("keyField", key.substring(3), "valueField", settings.getProperty(key)));
                }
            }
            return Reply.json(map("now", now(), "pairs", pairs));
        }
        if (r.is("GET", "app/v1/app-config")) {
            device(r);
            String version = r.query.getOrDefault("versionApp", "0");
            boolean current = compareVersions(version, settings.getProperty("minAppVersion", "0")) >= 0;
            return Reply.json(map("status", current ? "OK" : "APP_VERSION_OUTDATED"));
        }
        if (r.is("POST", "device/v1/devices")) {
            Device d = device(r);
            d.pendingPhone = r.str("phoneNumber");
            d.status = "PENDING";
            sendCode(d, d.pendingPhone);
            return Reply.none();
        }
        if (r.is("GET", "device/v1/devices")) {
            Device d = device(r);
            return Reply.json(map("status", d.status, "phoneNumber", d.phone == null ? "" : d.phone,
                "pendingPhoneNumber", d.pendingPhone == null ? List.of() : List.of(d.pendingPhone)));
        }
        if (r.is("POST", "device/v1/devices/phone-number-verifications")) {
            Device d = device(r);
            checkCode(d, r.str("oneTimePassword"));
            d.phone = d.pendingPhone;
            d.pendingPhone = null;
            long owners = users.stream().filter(u -> d.phone.equals(u.phone)).count();
            return Reply.json(map("claimStatus", owners == 0 ? "NOT_FOUND" : owners == 1 ? "POSSIBLE" : "MORE_THAN_ONE"));
        }
        if (r.is("POST", "device/v1/devices/claim-user-by-phone")) {
            Device d = device(r);
            d.claim = userWithPhone(d.phone);
            sendCode(d, d.phone);
            return Reply.none();
        }
        if (r.is("POST", "device/v1/devices/claim-user-by-mail")) {
            Device d = device(r);
            d.claim = userWithPhone(r.str("phoneNumber"));
            sendCode(d, String.valueOf(d.claim.profile.get("email")));
            return Reply.none();
        }
        if (r.is("POST", "device/v1/devices/claim-verify")) {
            Device d = device(r);
            if (d.claim == null) {
                throw new Refused(409, "NO_CLAIM_STARTED");
            }
            checkCode(d, r.str("oneTimePassword"));
            d.user = d.claim;
            d.claim = null;
            d.phone = d.user.phone;
            d.status = "ACTIVE";
            return Reply.json(userOut(d.user));
        }
        if (r.is("POST", "device/v1/users/check-claim")) {
            device(r);
            String email = r.str("email");
            long owners = users.stream().filter(u -> email != null && email.equalsIgnoreCase(String.valueOf(u.profile.get("email")))).count();
            return Reply.json(map("claimStatus", owners == 0 ? "NOT_FOUND" : owners == 1 ? "POSSIBLE" : "MORE_THAN_ONE"));
        }
        if (r.is("POST", "device/v2/users/init")) {
            Device d = device(r);
            if (d.phone == null) {
                throw new Refused(403, "PHONE_NUMBER_NOT_VERIFIED");
            }
            if (users.stream().anyMatch(u -> d.phone.equals(u.phone))) {
                throw new Refused(409, "USER_ALREADY_EXISTS");
            }
            User u = new User();
            u.phone = d.phone;
            u.profile.putAll(r.json());
            u.profile.remove("requestID");
            users.add(u);
            d.user = u;
            d.status = "ACTIVE";
            return Reply.none();
        }
        if (r.is("POST", "device-nojwt/v2/auth")) {
            Device d = devices.get(String.valueOf(r.header("X-Zalbevik-Token")));
            if (d == null) {
                throw new Refused(401, "DEVICE_NOT_FOUND");
            }
            if (d.user == null) {
                throw new Refused(403, "USER_NOT_FOUND");
            }
            String session = jwt(d.user.id, "session", 3600);
            sessions.put(session, d.user);
            OffsetDateTime now = now();
            return Reply.json(map("now", now, "zalbevikDeviceId", d.id, "zalbevikUserId", d.user.id,
                "journeyJwt", jwt(d.user.id, "journey", 3600), "sessionJwt", session, "blocked", false, "demoMode", false,
                "journeyJwtExp", now.plusHours(1), "sessionJwtExp", now.plusHours(1), "blockedCode", List.of()));
        }
        if (r.is("GET", "device-nojwt/v2/ssoprofile")) {
            String[] a = ssoTokens.get(String.valueOf(r.header("X-Zalbevik-Token")));
            if (a == null) {
                throw new Refused(404, "SSO_PROFILE_NOT_FOUND");
            }
            return Reply.json(map("email", a[0], "phoneNumber", a[1], "firstName", a[2], "lastName", a[3], "dateOfBirth", null,
                "gender", null, "zipCode", null, "zipCodeCountry", null, "acceptedAgb", Boolean.parseBoolean(a[4])));
        }
        // The single sign-on provider: its discovery document, its sign-in page (back to the app's redirect with a
        // code) and its token endpoint (codes it issued, refresh tokens it minted)
        if (r.is("GET", "\\.well-known/openid-configuration")) {
            String issuer = r.base() + r.path.replaceFirst("/?\\.well-known/openid-configuration/?$", "");
            return Reply.json(map("issuer", issuer, "authorization_endpoint", issuer + "/sso/authorize", "token_endpoint", issuer + "/sso/token",
                "jwks_uri", issuer + "/sso/keys", "response_types_supported", List.of("code"), "subject_types_supported", List.of("public"),
                "id_token_signing_alg_values_supported", List.of("none")));
        }
        if (r.is("GET", "sso/authorize")) {
            String redirect = r.query.get("redirect_uri");
            String login = r.query.get("login");
            // Only redirect_uri and response_type are checked. Here client_id is neither required
            // nor compared, and redirect_uri is not matched against any registration, whereas
            // OAuth 2.0 requires client_id at this step. A wrong response_type is answered with a
            // 400 JSON body here, where OAuth 2.0 would send unsupported_response_type back to a
            // valid redirect URI.
            if (redirect == null || !"code".equals(r.query.get("response_type"))) {
                throw new Refused(400, "invalid_request");
            }
            if (login == null) {
                StringBuilder page = new StringBuilder("<html><body><form action=\"" + r.base() + r.path + "\">");
                r.query.forEach((k, v) -> page.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(v).append("\">"));
                page.append("E-Mail <input name=\"login\"><button>Anmelden</button></form></body></html>");
                return new Reply(200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8), null, null);
            }
            String[] account = ssoAccounts.stream().filter(a -> a[0].equalsIgnoreCase(login)).findFirst().orElse(null);
            String code = UUID.randomUUID().toString();
            if (account != null) {
                // Only the challenge itself is stored, and code_challenge_method is ignored. The
                // token step therefore always compares against the S256 hash of the verifier. RFC
                // 7636 also defines the plain method, where the verifier is compared as sent, so a
                // client using plain is refused here with invalid_grant.
                ssoCodes.put(code, new String[] {account[0], redirect, r.query.get("code_challenge")});
            }
            String state = r.query.get("state");
            return new Reply(302, null, new byte[0], redirect + (redirect.contains("?") ? "&" : "?")
                + (account == null ? "error=access_denied" : "code=" + code)
                + (state == null ? "" : "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8)), null);
        }
        if (r.is("POST", "sso/token")) {
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : String.valueOf(r.body).split("&")) {
                int eq = pair.indexOf('=');
                form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            String mail;
            // No client authentication and no client_id check happen at the token step. The only
            // grant types accepted are authorization_code and refresh_token. OAuth 2.0 requires a
            // client that does not authenticate to send client_id with an authorization_code
            // grant.
            if ("authorization_code".equals(form.get("grant_type"))) {
                String[] grant = ssoCodes.remove(String.valueOf(form.get("code")));
                if (grant == null || !grant[1].equals(form.get("redirect_uri"))
                        || grant[2] != null && !grant[2].equals(sha256(String.valueOf(form.get("code_verifier"))))) {
                    throw new Refused(400, "invalid_grant");
                }
                mail = grant[0];
            } else if ("refresh_token".equals(form.get("grant_type"))) {
                String[] account = ssoTokens.remove(String.valueOf(form.get("refresh_token")));
                if (account == null) {
                    throw new Refused(400, "invalid_grant");
                }
                mail = account[0];
            } else {
                throw new Refused(400, "unsupported_grant_type");
            }
            String[] account = ssoAccounts.stream().filter(a -> a[0].equals(mail)).findFirst().orElseThrow();
            String access = jwt(mail, "sso-access", 3600);
            String refresh = jwt(mail, "sso-refresh", 30 * 24 * 3600);
            ssoTokens.put(access, account);
            ssoTokens.put(refresh, account);
            // The access token signs the account's user in as a device does (device-nojwt/v2/auth takes it)
            Device d = new Device();
            d.id = UUID.randomUUID().toString();
            d.token = access;
            d.phone = account[1];
            d.status = "ACTIVE";
            d.user = users.stream().filter(u -> account[1].equals(u.phone)).findFirst().orElseGet(() -> {
                User u = new User();
                u.phone = account[1];
                u.profile.putAll(map("email", account[0], "firstName", account[2], "lastName", account[3],
                    "acceptedAgb", Boolean.parseBoolean(account[4]), "acceptedPrivacyPolicy", Boolean.parseBoolean(account[4])));
                users.add(u);
                return u;
            });
            devices.put(access, d);
            // The token response carries no id_token and no scope, although the server publishes
            // an OpenID discovery document. An OpenID Connect token response to an authorization
            // code grant includes an id_token, so a client that needs one gets only the access and
            // refresh tokens here.
            return Reply.json(map("access_token", access, "token_type", "Bearer", "expires_in", 3600, "refresh_token", refresh));
        }
        if (r.is("GET", "mobile/v2/users/currentuser")) {
            return Reply.json(userOut(session(r)));
        }
        if (r.is("PUT", "mobile/v2/users/currentuser")) {
            User u = session(r);
            u.profile.putAll(r.json());
            u.profile.remove("requestID");
            return Reply.none();
        }
        if (r.is("GET", "mobile/v2/users/addresses/currentaddress")) {
            return Reply.json(map("address", session(r).address));
        }
        if (r.is("PUT", "mobile/v2/users/addresses/currentaddress")) {
            session(r).address = r.body;
            return Reply.none();
        }
        if (r.is("DELETE", "mobile/v2/users/addresses/currentaddress")) {
            session(r).address = null;
            return Reply.none();
        }
        if (r.is("PUT", "mobile/v2/users/switch-optional-flags")) {
            session(r).profile.put("acceptedMarketingMail", r.json().get("acceptedMarketingMail"));
            return Reply.none();
        }
        if (r.is("PUT", "mobile/v2/push-notifications/currenttoken") || r.is("PUT", "mobile/v1/pushtoken/currentdevice")) {
            session(r).profile.put("pushToken", r.str("token"));
            return store(r, Reply.none());
        }
        if (r.is("POST", "mobile/v2/device-info-android") || r.is("POST", "mobile/v2/incidents")
                || r.is("PUT", "mobile/v1/surveys/([^/]+)/answers/([^/]*)")) {
            session(r);
            return store(r, Reply.none());
        }
        // Payments
        if (r.is("GET", "mobile/v3/payments")) {
            Payment p = session(r).payment;
            if (p == null) {
                throw new Refused(404, "PAYMENT_NOT_FOUND");
            }
            Map<String, Object> card = p.maskedPan == null ? null
                : map("creditCardType", "V", "maskedPAN", p.maskedPan, "expiryMonth", p.expiry.substring(0, 2), "expiryYear", "20" + p.expiry.substring(p.expiry.length() - 2));   // the form's YY as the four-digit year the app reads
            return Reply.json(map("code", p.code, "paymentType", p.type, "valid", "ACTIVATED".equals(p.status),
                "status", p.status, "merchantInitiated", false, "creditCard", card));
        }
        if (r.is("POST", "mobile/v3/payments")) {
            User u = session(r);
            Payment p = new Payment();
            p.code = "P" + sequence.incrementAndGet();
            p.type = r.str("paymentType");
            p.appId = r.str("appId");
            payments.put(p.code, p);
            u.payment = p;
            return Reply.json(map("url", r.base() + "/payment-page/" + p.code + "?step=INIT"));
        }
        if (r.is("POST", "mobile/v3/payments/3ds")) {
            Payment p = session(r).payment;
            if (p == null || !"KREDITKARTE".equals(p.type) || !"REGISTERED".equals(p.status)) {
                throw new Refused(409, "NO_CARD_TO_VERIFY");
            }
            return Reply.json(map("redirectUrl3Ds", r.base() + "/payment-page/" + p.code + "?step=THREEDS"));
        }
        if (r.is("GET", "payment-page/([^/]+)")) {
            return paymentPage(r, payments.get(r.groups[1]));
        }
        // Journeys
        if (r.is("POST", "mobile/v1/journeysstatus/checkin")) {
            return checkIn(r, session(r));
        }
        if (r.is("POST", "mobile/v1/journeysstatus/checkout")) {
            User u = session(r);
            Journey j = u.open;
            // After a be-out the app confirms the journey's end (condition BE_OUT): it stays ended at the be-out.
            Journey ended = u.journeys.stream().filter(x -> x.endedByBeOut && x.id.equals(r.str("correlationId"))).findFirst().orElse(null);
            if (ended != null && "BE_OUT".equals(r.str("checkOutCondition"))) {
                ended.endedByBeOut = false;
                u.beOut = null;
                return Reply.none();
            }
            if (j == null || !j.id.equals(r.str("correlationId"))) {
                throw new Refused(404, "JOURNEY_NOT_FOUND");
            }
            close(u, j, now());
            return Reply.none();
        }
        if (r.is("POST", "mobile/v1/journeysstatus/continue")) {
            User u = session(r);
            Journey j = u.journeys.stream().filter(x -> x.endedByBeOut && x.id.equals(r.str("correlationId"))).findFirst()
                .orElseThrow(() -> new Refused(404, "JOURNEY_NOT_FOUND"));
            if (u.open != null) {
                throw new Refused(409, "JOURNEY_ALREADY_STARTED");
            }
            u.journeys.remove(j);
            j.checkOut = null;
            j.price = null;
            j.endedByBeOut = false;
            u.open = j;
            u.beOut = null;
            return Reply.none();
        }
        if (r.is("GET", "mobile/v1/journeysstatus/currentjourney")) {
            User u = session(r);
            return Reply.json(map("correlationId", u.open == null ? null : u.open.id, "beOutDto", u.beOut));
        }
        if (r.is("POST", "mobile/v1/development/inactivity")) {
            User u = session(r);
            Journey j = u.open;
            if (j == null) {
                throw new Refused(404, "JOURNEY_NOT_FOUND");
            }
            timer.schedule(() -> inactivity(u, j), r.integer("delayInSeconds"), TimeUnit.SECONDS);
            return Reply.none();
        }
        if (r.is("POST", "mobile/v1/tarifinformation")) {
            session(r);
            return tariffInformation(r);
        }
        if (r.is("POST", "mobile/v1/bookings/([^/]+)")) {
            User u = session(r);
            Journey j = u.journeys.stream().filter(x -> x.booking.equals(r.groups[1])).findFirst()
                .orElseThrow(() -> new Refused(404, "BOOKING_NOT_FOUND"));
            @SuppressWarnings("unchecked")
            Map<String, Object> arrival = (Map<String, Object>) r.json().get("arrivalStation");
            if (arrival != null) {
                // The app sends the station's code alone: name and position are the known station's.
                String[] station = station(arrival.get("evaId"));
                if (station == null) {
                    throw new Refused(404, "STATION_NOT_FOUND");
                }
                arrive(j, station);
            }
            if (r.str("checkOutTime") != null) {
                j.checkOut = time(r.str("checkOutTime"));
            }
            j.price = fare(j);
            j.edited = true;
            return Reply.none();
        }
        if (r.is("GET", "mobile/v1/history/today")) {
            List<Journey> today = day(session(r), LocalDate.now(zone));
            return Reply.json(map("date", LocalDate.now(zone), "ticketSummary", summary(today, "DAY_CAP"),
                "ticketDetails", tickets(today), "now", now()));
        }
        if (r.is("GET", "mobile/v1/history/monthly")) {
            User u = session(r);
            return Reply.json(monthly(u, YearMonth.now(zone)));
        }
        if (r.is("GET", "mobile/v1/history/all")) {
            User u = session(r);
            return Reply.json(map("historyMonths", months(u).stream().map(m -> monthly(u, m)).collect(Collectors.toList()), "now", now()));
        }
        if (r.is("GET", "mobile/v1/historycap/24h")) {
            User u = session(r);
            return Reply.json(cap24h(u, LocalDate.now(zone)));
        }
        if (r.is("GET", "mobile/v1/historycap/month")) {
            User u = session(r);
            String date = r.query.get("dateOfMonth");
            return Reply.json(capMonth(u, date == null ? YearMonth.now(zone) : YearMonth.from(LocalDate.parse(date))));
        }
        if (r.is("GET", "mobile/v1/historycap/all")) {
            User u = session(r);
            return Reply.json(map("capsMonth", months(u).stream().map(m -> capMonth(u, m)).collect(Collectors.toList()), "now", now()));
        }
        if (r.is("GET", "mobile/v1/historycap/details/([^/]+)/order/([^/]+)")) {
            User u = session(r);
            Journey j = u.journeys.stream().filter(x -> x.id.equals(r.groups[1]) && x.booking.equals(r.groups[2])).findFirst()
                .orElseThrow(() -> new Refused(404, "JOURNEY_NOT_FOUND"));
            return Reply.json(details(j));
        }
        if (r.is("GET", "mobile/v1/tariff_reset")) {
            return Reply.json(map("content", session(r).tariffResets));
        }
        if (r.is("POST", "mobile/v1/tariff_reset")) {
            User u = session(r);
            Map<String, Object> reset = map("created", now(), "resetDateTime", now(), "bunchId", UUID.randomUUID().toString());
            u.tariffResets.add(reset);
            return Reply.json(reset);
        }
        if (r.is("GET", "mobile/v1/history/pdf/([^/]+)")) {
            return billingPdf(session(r), r.groups[1]);
        }
        // Stations and news
        if (r.is("GET", "v1/stop-places/by-name/([^/]+)")) {
            String query = r.groups[1].toLowerCase();
            return stopPlaces(r, s -> s[1].toLowerCase().contains(query) || s[2].toLowerCase().contains(query), Double.MAX_VALUE);
        }
        if (r.is("GET", "v1/stop-places/by-position")) {
            return stopPlaces(r, s -> true, Double.parseDouble(r.query.getOrDefault("radius", "2000")));
        }
        if (r.is("GET", "v1/stop-places")) {
            String name = r.query.getOrDefault("name", "").toLowerCase();
            List<Object> found = new ArrayList<>();
            double radius = r.query.containsKey("radius") ? Double.parseDouble(r.query.get("radius")) : Double.MAX_VALUE;
            for (String[] s : near(r.query.get("latitude"), r.query.get("longitude"), radius)) {
                if (s[1].toLowerCase().contains(name) || s[2].toLowerCase().contains(name)) {
                    found.add(map("name", s[1], "location", map("latitude", decimal(s[3]), "longitude", decimal(s[4])),
                        "identifiers", List.of(map("type", "EVA", "value", s[0]))));
                }
            }
            return Reply.json(map("_embedded", map("stopPlaceList", limit(found, r.query.get("size")))));
        }
        if (r.is("GET", "common/v1/news")) {
            List<Object> list = new ArrayList<>();
            for (String[] n : news) {
                list.add(map("id", n[0], "displayDate", n[1], "category", n[2], "title", n[3], "message", n[4]));
            }
            return Reply.json(map("newsList", list));
        }
        if (r.is("GET", "static-content/[^/]+/nutzungsgebiete\\.html")) {
            // The usage area page: each transport association of the known stations, with its stations.
            Map<String, List<String>> areas = new java.util.TreeMap<>();
            for (String[] s : stations) {
                areas.computeIfAbsent(s[5], k -> new ArrayList<>()).add(s[1]);
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Nutzungsgebiete</title></head><body><h1>Nutzungsgebiete</h1><ul>");
            areas.forEach((area, names) -> html.append("<li><b>").append(area).append("</b>: ").append(String.join(", ", names)).append("</li>"));
            return new Reply(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8), null, null);
        }
        // Application config, connection search and the station service
        if (r.is("GET", "v1/application-config/([^/]+)")) {
            List<Object> configs = new ArrayList<>();
            for (String key : new java.util.TreeSet<>(settings.stringPropertyNames())) {
                if (key.startsWith("config.")) {
                    configs.add(map("name", key.substring(7), "value", settings.getProperty(key)));
                }
            }
            String etag = "\"" + Integer.toHexString((r.groups[1] + configs).hashCode()) + "\"";
            // If-None-Match is compared as one whole string against the single quoted tag. The
            // same holds for the config and still-sailing branches further down. Under HTTP a
            // header listing several tags, a weak W/ tag, or * would also match, but here any of
            // those gets a full 200 reply.
            if (etag.equals(r.header("If-None-Match"))) {
                return new Reply(304, null, new byte[0], null, etag);
            }
            Reply body = Reply.json(map("configs", configs));
            return new Reply(200, body.type(), body.body(), null, etag);
        }
        if (r.is("POST", "v1/trips")) {
            session(r);
            return trips(r);
        }
        if (r.is("GET", "v1/stations")) {
            String name = r.query.getOrDefault("name", "").toLowerCase();
            return stationList(near(null, null, 0).stream()
                .filter(s -> s[1].toLowerCase().contains(name) || s[2].toLowerCase().contains(name)), null);
        }
        if (r.is("GET", "v1/stations/nearby")) {
            String lat = r.query.get("latitude");
            String lon = r.query.get("longitude");
            if (lat == null || lon == null) {
                throw new Refused(400, "POSITION_MISSING");
            }
            return stationList(near(lat, lon, Double.parseDouble(r.query.getOrDefault("radius", NEARBY_RADIUS))).stream(), new String[] {"", "", "", lat, lon});
        }
        return routeSdk(r);
    }

    /** The SDK's backend: config, auth, device, uploads, stored items, stops and geocoding. */
    private Reply routeSdk(Req r) {
        if (r.is("GET", "config/([^/]+)")) {
            Map<String, Object> config = map("client_id", "client-" + Integer.toHexString(r.groups[1].hashCode()),
                "device_identifier_disabled", false);
            for (String base : SDK_BASES) {
                config.put(base + "_url_base", r.base() + "/sdk/" + base + "/");
            }
            // The SDK's terms and privacy policy: pages this server serves (sdk/legal below), per version and language
            config.put("data", map("privacy_url", r.base() + "/sdk/legal/privacy/{languageCode}",
                "languages", map("default", "de", "supported", List.of("de", "en")),
                "terms", map("url", r.base() + "/sdk/legal/terms/{version}/{languageCode}",
                    "versions", List.of(settings.getProperty("sdkTermsVersions", "1.0").split(",")))));
            String etag = "\"" + Integer.toHexString(config.hashCode()) + "\"";
            if (etag.equals(r.header("If-None-Match"))) {
                return new Reply(304, null, new byte[0], null, etag);
            }
            Reply body = Reply.json(config);
            return new Reply(200, body.type(), body.body(), null, etag);
        }
        if (r.is("GET", "sdk/legal/(privacy|terms)/(?:([0-9]+\\.[0-9]+)/)?([a-z]{2})")) {
            String title = r.groups[1].equals("privacy") ? "Datenschutzhinweise" : "Nutzungsbedingungen " + r.groups[2];
            if (r.groups[1].equals("terms") != (r.groups[2] != null) || r.groups[2] != null
                    && !List.of(settings.getProperty("sdkTermsVersions", "1.0").split(",")).contains(r.groups[2])) {
                throw new Refused(404, "PAGE_NOT_FOUND");
            }
            String page = "<!DOCTYPE html><html lang=\"" + r.groups[3] + "\"><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>Die " + title + " der Sensorik in der App.</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null, null);
        }
        if (r.is("POST", "v1/oauth/register")) {
            return Reply.json(visitor(UUID.randomUUID().toString()));
        }
        if (r.is("POST", "v1/oauth/token")) {
            String jwt = r.header("x-vibe-jwt");
            if (jwt == null || jwt.isEmpty()) {
                throw new Refused(401, "MISSING_CREDENTIALS");
            }
            return Reply.json(map("success", true, "access_token", jwt(subject(jwt), "access", 3600),
                "expires_in", 3600, "token_type", "Bearer", "scope", "sdk"));
        }
        if (r.is("POST", "v2/oauth/check")) {
            // Whether the visitor is known, and whether it last signed in on another device.
            String vid = vid(String.valueOf(r.body));
            String last = visitorDevices.get(vid);
            return Reply.json(map("success", true, "data", map("userExists", visitors.contains(vid),
                "deviceChange", last != null && !last.equals(r.header("x-vibe-device-id")))));
        }
        if (r.is("POST", "v2/oauth/accounts")) {
            String vid = vid(String.valueOf(r.body));
            if (r.header("x-vibe-device-id") != null) {
                visitorDevices.put(vid, r.header("x-vibe-device-id"));
            }
            return Reply.json(map("success", true, "data", visitor(vid)));
        }
        if (r.is("POST", "v1/code")) {
            String number = r.str("mobileNumber");
            String code = String.format("%06d", random.nextInt(1_000_000));
            outbox.put(number, code);
            System.out.println("SMS to " + number + ": " + code);
            return Reply.json(map("success", true));
        }
        if (r.is("POST", "v1/verify")) {
            String number = r.str("mobileNumber");
            if (number == null || !java.util.Objects.equals(r.str("code"), outbox.get(number))) {
                throw new Refused(400, "INVALID_CODE");
            }
            outbox.remove(number);
            return Reply.json(map("success", true, "data", visitor(accounts.computeIfAbsent(number, n -> UUID.randomUUID().toString()))));
        }
        if (r.is("POST", "v1/account/deactivate")) {
            String vid = subject(String.valueOf(r.header("authorization")).replaceFirst("^Bearer ", ""));
            visitors.remove(vid);
            accounts.values().remove(vid);
            return Reply.json(map("success", true));
        }
        if (r.is("POST", "v1/device") || r.is("POST", "v2/sensor-data") || r.is("POST", "v1/sdk-events")) {
            return store(r, Reply.json(r.path.endsWith("sensor-data") ? map("config", null) : map("success", true)));
        }
        if (r.is("DELETE", "v1/device")) {
            uploads.remove(r.path.replaceFirst("/+$", ""));
            return Reply.json(map("success", true));
        }
        if (r.is("GET", "v2/still-sailing")) {
            // The sensors the SDK runs (settings' sensingSensors); its other sensing settings keep the SDK's defaults.
            Map<String, Object> sensors = new TreeMap<>();
            for (String sensor : settings.getProperty("sensingSensors", "").split(",")) {
                if (!sensor.isBlank()) {
                    sensors.put(sensor.trim(), true);
                }
            }
            String tag = "\"" + Integer.toHexString(sensors.keySet().hashCode()) + "\"";
            return tag.equals(r.header("If-None-Match")) ? new Reply(304, null, new byte[0], null, tag)
                : new Reply(200, "application/json", Json.write(map("sensors", sensors)).getBytes(StandardCharsets.UTF_8), null, tag);
        }
        if (r.is("GET", "v1/sensing-region")) {
            // Sensing runs in the cells around the known stations.
            List<String> cells = stations.stream().map(s -> geohash(s, 4)).distinct().sorted().collect(Collectors.toList());
            return Reply.json(map("success", true, "responsePayload", map("geohashes", cells)));
        }
        if (r.is("GET", "v1/transit-nodes")) {
            // The stations in the cell, each linked to its two nearest neighbours.
            String cell = r.query.getOrDefault("geohash", "");
            List<Object> nodes = new ArrayList<>();
            for (String[] s : stations) {
                if (geohash(s, 12).startsWith(cell)) {
                    List<String[]> neighbours = near(s[3], s[4], Double.MAX_VALUE).subList(1, 3);
                    nodes.add(map("id", s[0], "latitude", decimal(s[3]), "longitude", decimal(s[4]), "radius", 300,
                        "connectedNodes", neighbours.stream().map(n -> n[0]).collect(Collectors.toList()),
                        "connectedGeohashes", neighbours.stream().map(n -> geohash(n, cell.length())).distinct().collect(Collectors.toList())));
                }
            }
            return Reply.json(map("success", true, "responsePayload", nodes));
        }
        if (r.is("GET", "v1/stops")) {
            List<Object> stops = new ArrayList<>();
            String query = r.query.getOrDefault("query", "").toLowerCase();
            for (String[] s : near(r.query.get("nearbyLat"), r.query.get("nearbyLon"), Double.MAX_VALUE)) {
                if (s[1].toLowerCase().contains(query)) {
                    stops.add(map("type", "STOP", "id", s[0], "name", s[1], "lat", decimal(s[3]), "lon", decimal(s[4]),
                        "stopType", "STANDALONE", "uic", s[0]));
                }
            }
            return Reply.json(map("success", true, "data", limit(stops, r.query.get("limit"))));
        }
        // The SDK's routing, computed from the stations and the timetable settings (SdkRouting)
        if (r.is("GET", "v1/departures")) {
            return Reply.json(map("success", true, "data", routing.departures(r.query)));
        }
        if (r.is("GET", "v2/departures")) {
            return Reply.json(map("success", true, "data", map("departures", routing.departures(r.query))));
        }
        if (r.is("GET", "v2/pois")) {
            return Reply.json(map("success", true, "data", routing.pois(r.query)));
        }
        if (r.is("GET", "v1/transport-trips/([^/]+)")) {
            Map<String, Object> trip = routing.transportTrip(r.groups[1]);
            if (trip == null) {
                throw new Refused(404, "TRIP_NOT_FOUND");
            }
            return Reply.json(map("success", true, "data", trip));
        }
        if (r.is("GET", "v1/journey")) {
            List<Object> journeys = routing.journeys(r.query::get);
            return Reply.json(map("success", true, "statusCode", journeys == null ? "INVALID_POI" : journeys.isEmpty() ? "ZERO_RESULTS" : "OK",
                "data", journeys == null ? List.of() : journeys));
        }
        if (r.is("POST", "v2/journey")) {
            List<Object> journeys = routing.journeys(r.json()::get);
            if (journeys == null) {
                throw new Refused(404, "INVALID_POI");
            }
            return Reply.json(map("success", true, "data", map("outboundJourneys", journeys, "returnJourneys", List.of(),
                "journeyNudges", List.of(), "searchId", UUID.randomUUID().toString())));
        }
        if (r.is("POST", "graphql")) {
            // The visitor's places (SdkPlaces), named by the token it sends
            String auth = r.header("authorization");
            Map<String, Object> data = places.answer(auth == null ? "anonymous" : vid(auth.replaceFirst("^Bearer ", "")), String.valueOf(r.str("query")));
            return Reply.json(data == null ? map("errors", List.of(map("message", "unknown operation"))) : map("data", data));
        }
        if (r.is("GET", "v1/timeline") || r.is("GET", "v1/timeline/([^/]+)")) {
            // The timeline: the waypoints the SDK sent before, each an entry of its time
            List<Object> entries = new ArrayList<>();
            long since = Long.parseLong(r.query.getOrDefault("sinceTimestamp", "0"));
            long before = Long.parseLong(r.query.getOrDefault("beforeTimestamp", "0"));
            String types = r.query.getOrDefault("userActivityTypes", "WAYPOINT");
            for (Object item : collections.entrySet().stream().filter(c -> c.getKey().endsWith("/v/waypoints"))
                    .flatMap(c -> c.getValue().values().stream()).collect(Collectors.toList())) {
                @SuppressWarnings("unchecked")
                Map<String, Object> waypoint = (Map<String, Object>) item;
                Object created = waypoint.getOrDefault("calculatedCreationTimestamp", waypoint.get("createdTimestamp"));
                long at = created == null ? (long) waypoint.get("receivedTimestamp") : new BigDecimal(created.toString()).longValue();
                if (r.groups.length > 1 ? waypoint.get("id").equals(r.groups[1]) : types.contains("WAYPOINT") && at >= since && (before <= 0 || at < before)) {
                    entries.add(map("id", waypoint.get("id"), "startTime", at, "startTimezone", zone.getId(), "endTime", at,
                        "endTimezone", zone.getId(), "userActivity", waypoint));
                }
            }
            if (r.groups.length > 1) {
                if (entries.isEmpty()) {
                    throw new Refused(404, "TIMELINE_ENTRY_NOT_FOUND");
                }
                return Reply.json(map("success", true, "data", entries.get(0)));
            }
            String most = r.query.get("limit");
            return Reply.json(map("success", true, "data", map("timelineEntries", limit(entries, "0".equals(most) ? null : most))));
        }
        if (r.is("GET", "v2/feed")) {
            // The feed: one group of the news items (data/news.tsv)
            List<Object> items = new ArrayList<>();
            for (String[] n : news) {
                items.add(map("id", n[0], "score", 1, "lastUpdated", OffsetDateTime.parse(n[1]).toInstant().toEpochMilli(),
                    "vibeType", "basic", "contentTemplates", List.of("basic"),
                    "content", map("basic", map("titleText", n[3], "subtitleText", n[2], "detailText", n[4]))));
            }
            return Reply.json(map("success", true, "data", map("groups", List.of(map("id", "news", "score", 1,
                "lastUpdated", items.stream().mapToLong(i -> (long) ((Map<?, ?>) i).get("lastUpdated")).max().orElse(0), "feedItems", items)),
                "nudgeItems", List.of())));
        }
        if (r.is("GET", "v1/reverse-geocode")) {
            List<String[]> nearest = near(r.query.get("lat"), r.query.get("lon"), Double.MAX_VALUE);
            Map<String, Object> address = nearest.isEmpty() ? map()
                : map("street", nearest.get(0)[1], "locality", nearest.get(0)[2], "country", "Deutschland", "countryCode", "DE");
            return Reply.json(map("success", true, "data", address));
        }
        if (r.is("GET", "v1/publicUrl")) {
            // The address on this server that names the visitor the token belongs to.
            String auth = r.header("authorization");
            String vid = auth == null ? "anonymous" : vid(auth.replaceFirst("^Bearer ", ""));
            return Reply.json(map("success", true, "data", r.base() + "/public/" + vid));
        }
        if (r.is("GET", "v2/communities")) {
            // The communities of communities.tsv, each with the status the signed-in visitor last set.
            Map<String, String> mine = memberships.getOrDefault(vid(String.valueOf(r.header("authorization")).replaceFirst("^Bearer ", "")), Map.of());
            List<Object> list = new ArrayList<>();
            for (String[] c : communities) {
                list.add(map("id", c[0], "name", c[1], "description", c[2], "category", c[3], "status", mine.getOrDefault(c[0], "NOT_SUBSCRIBED")));
            }
            return Reply.json(map("success", true, "data", list));
        }
        if (r.is("PATCH", "v1/communities/([^/]+)/subscription")) {
            String id = r.groups[1];
            String status = r.str("subscriptionStatus");
            if (communities.stream().noneMatch(c -> c[0].equals(id)) || !List.of("SUBSCRIBED", "NOT_SUBSCRIBED").contains(status)) {
                throw new Refused(404, "COMMUNITY_NOT_FOUND");
            }
            memberships.computeIfAbsent(vid(String.valueOf(r.header("authorization")).replaceFirst("^Bearer ", "")), v -> new ConcurrentHashMap<>()).put(id, status);
            return Reply.json(map("success", true));
        }
        if (r.is("GET", "v1/disruptions") || r.is("POST", "v1/disruptions")) {
            // The mute settings the visitor last sent; before any, the SDK's own default (not muted).
            String vid = vid(String.valueOf(r.header("authorization")).replaceFirst("^Bearer ", ""));
            if (r.method.equals("POST")) {
                disruptionSettings.put(vid, r.json());
            }
            return Reply.json(map("success", true, "data", disruptionSettings.getOrDefault(vid, map("global", map("notificationsMuted", false)))));
        }
        if (r.is("GET", "v2/profile") || r.is("POST", "v2/profile")) {
            // The profile part of the visitor's multipart posts, kept per visitor; none yet is 404, which the SDK reads as empty.
            Map<String, Object> profile = sdkProfiles.computeIfAbsent(vid(String.valueOf(r.header("authorization")).replaceFirst("^Bearer ", "")), v -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
            String type = String.valueOf(r.header("Content-Type"));
            if (r.method.equals("POST") && type.contains("boundary=")) {
                for (String part : String.valueOf(r.body).split("--" + type.replaceFirst(".*boundary=", ""))) {
                    if (part.contains("name=\"profile\"")) {
                        profile.putAll((Map<String, Object>) Json.parse(part.substring(part.indexOf("\r\n\r\n") + 4).trim()));
                    }
                }
            }
            if (profile.isEmpty()) {
                throw new Refused(404, "PROFILE_NOT_FOUND");
            }
            return Reply.json(map("success", true, "data", profile));
        }
        if (r.is("POST", "v1/qr-code")) {
            return store(r, Reply.json(map("success", true)));
        }
        // Items the SDK stores and reads back: waypoints, bookmarks, journey intents, facts, feedback
        // (keyed by path without the API version, so v1 and v2 of a collection are one)
        String key = r.path.replaceFirst("/+$", "").replaceAll("/v\\d+/", "/v/");
        if (r.method.equals("POST") && (r.path.startsWith("/sdk/") || r.path.startsWith("/v1/"))) {   // "/v1/..." paths leave the base's path
            String id = UUID.randomUUID().toString();
            Map<String, Object> item = new LinkedHashMap<>(r.json());
            item.put("id", id);
            item.put("receivedTimestamp", System.currentTimeMillis());
            if (item.get("intent") instanceof Map<?, ?> intent && intent.get("id") == null) {   // an intent sent without an id of its own gets one
                ((Map<String, Object>) intent).put("id", UUID.randomUUID().toString());
            }
            collections.computeIfAbsent(key, c -> new LinkedHashMap<>()).put(id, item);
            arrivalOf(item);
            return store(r, Reply.json(map("success", true, "data", item)));
        }
        if (r.method.equals("GET") && (collections.containsKey(key) || key.matches(".*/v/(journey-bookmarks|journey-intents|facts/[^/]+)"))) {
            return Reply.json(map("success", true, "data", new ArrayList<>(collections.getOrDefault(key, Map.of()).values())));
        }
        Map<String, Object> items = collections.get(key.replaceFirst("/[^/]+$", ""));
        String id = key.replaceFirst(".*/", "");
        if (items != null && items.containsKey(id) && r.method.equals("GET")) {
            return Reply.json(map("success", true, "data", items.get(id)));
        }
        if (items != null && items.containsKey(id) && r.method.equals("DELETE")) {
            items.remove(id);
            return Reply.json(map("success", true));
        }
        if (r.is("GET", "outbox/([^/]+)")) {
            String code = outbox.get(r.groups[1]);
            if (code == null) {
                throw new Refused(404, "NOTHING_SENT");
            }
            return Reply.json(map("code", code));
        }
        if (r.is("GET", "uploads")) {
            Map<String, Object> counts = new TreeMap<>();
            uploads.forEach((path, list) -> counts.put(path, list.size()));
            return Reply.json(counts);
        }
        throw new Refused(404, "NOT_FOUND");
    }

    // --- the app's rules -------------------------------------------------------------------

    private Device device(Req r) {
        Device d = devices.get(String.valueOf(r.header("X-Zalbevik-Device")));
        if (d == null) {
            throw new Refused(401, "DEVICE_NOT_FOUND");
        }
        return d;
    }

    private User session(Req r) {
        User u = sessions.get(String.valueOf(r.header("X-Zalbevik-Session")));
        if (u == null) {
            throw new Refused(401, "SESSION_INVALID");
        }
        return u;
    }

    /** The account a claim names by its number; a number without one is a refused claim, which the claim step shows. */
    private User userWithPhone(String phone) {
        return users.stream().filter(u -> phone != null && phone.equals(u.phone)).findFirst()
            .orElseThrow(() -> new Refused(404, "PHONE_NUMBER_NOT_FOUND"));
    }

    /** A new one-time code for this device, "sent" to the number or mail. */
    private void sendCode(Device d, String to) {
        if (to == null || to.isBlank()) {
            throw new Refused(400, "PHONE_NUMBER_MISSING");
        }
        d.code = String.format("%06d", random.nextInt(1_000_000));
        outbox.put(to, d.code);
        System.out.println("One-time code to " + to + ": " + d.code);
    }

    /** A code is good once; a wrong one is refused and leaves the right one valid. */
    private void checkCode(Device d, String code) {
        if (d.code == null || !d.code.equals(code)) {
            throw new Refused(400, "ONE_TIME_PASSWORD_INVALID");
        }
        d.code = null;
    }

    private Map<String, Object> userOut(User u) {
        Map<String, Object> p = u.profile;
        boolean marketing = Boolean.TRUE.equals(p.get("acceptedMarketingMail"));
        return map("status", "ACTIVE", "phoneNumber", u.phone, "email", p.getOrDefault("email", ""), "pendingMails", List.of(),
            "firstName", p.getOrDefault("firstName", ""), "lastName", p.getOrDefault("lastName", ""),
            "dateOfBirth", p.get("dateOfBirth"), "gender", p.get("gender"), "zipCode", p.get("zipCode"),
            "zipCodeCountry", p.get("zipCodeCountry"), "acceptedAgb", p.getOrDefault("acceptedAgb", false),
            "acceptedPrivacyPolicy", p.getOrDefault("acceptedPrivacyPolicy", false), "acceptedMarketingMail", marketing,
            "marketingMailState", marketing ? "ACCEPTED" : "DECLINED",
            "validPaymentDetails", u.payment != null && "ACTIVATED".equals(u.payment.status), "userVouchers", List.of());
    }

    /**
     * The page the app opens to set up a payment. Without a result it offers to pay or go back;
     * with one it records the step and sends the browser back into the app by its deep link.
     */
    private Reply paymentPage(Req r, Payment p) {
        String step = r.query.getOrDefault("step", "INIT");
        String result = r.query.get("result");
        if (p != null && result == null) {
            String here = r.base() + "/payment-page/" + p.code + "?step=" + step;
            String page = "<html><body><h1>" + p.type + "</h1>"
                + "<form action=\"" + r.base() + "/payment-page/" + p.code + "\"><input type=\"hidden\" name=\"step\" value=\"" + step + "\">"
                + "<input type=\"hidden\" name=\"result\" value=\"ok\">"
                + ("KREDITKARTE".equals(p.type) && "INIT".equals(step)
                    ? "Card <input name=\"pan\" value=\"4111111111111111\"> MM/YY <input name=\"expiry\" value=\"12/30\">" : "")
                + "<button>Pay</button></form><a href=\"" + here + "&result=back\">Back</a></body></html>";
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null, null);
        }
        String status = p == null ? "ERROR" : "ok".equals(result) ? "SUCCESS" : "BACK";
        if ("SUCCESS".equals(status)) {
            if ("THREEDS".equals(step) || !"KREDITKARTE".equals(p.type)) {
                p.status = "ACTIVATED";
            } else {
                String pan = r.query.getOrDefault("pan", "");
                p.maskedPan = "X".repeat(Math.max(0, pan.length() - 4)) + pan.substring(Math.max(0, pan.length() - 4));
                p.expiry = r.query.getOrDefault("expiry", "12/30");
                p.status = "REGISTERED";
            }
        }
        String link = "zalbevik://payment?status=" + status + "&paymentType=" + (p == null ? "NONE" : p.type)
            + "&verificationStep=" + URLEncoder.encode(step, StandardCharsets.UTF_8);
        return new Reply(302, null, new byte[0], link, null);
    }

    private Reply checkIn(Req r, User u) {
        String[] station = stations.stream().filter(s -> s[0].equals(r.str("checkInStationId"))).findFirst()
            .orElseThrow(() -> new Refused(404, "STATION_NOT_FOUND"));
        if (u.open != null) {
            throw new Refused(409, "JOURNEY_ALREADY_STARTED");
        }
        Journey j = new Journey();
        j.id = UUID.randomUUID().toString();
        j.number = sequence.incrementAndGet();
        j.booking = "ZB" + j.number;
        j.stationId = station[0];
        j.stationName = station[1];
        j.travelClass = String.valueOf(r.json().getOrDefault("travelClass", "SECOND"));
        j.card = String.valueOf(r.json().getOrDefault("bahncard", "NONE"));
        j.adults = r.integer("additionalAdultCount");
        j.children = r.integer("childrenCount");
        j.bicycles = r.integer("bicyclesCount");
        j.checkIn = now();
        u.open = j;
        u.beOut = null;
        return Reply.json(map("correlationId", j.id, "verifiedCheckInTime", j.checkIn, "checkInStationName", j.stationName,
            // The entitlement is a signed token in padded base64, as the library checks it: here the booking and the journey.
            "entitlement", Base64.getEncoder().encodeToString((j.booking + ":" + j.id).getBytes(StandardCharsets.UTF_8)), "enableManualCheckout", true, "berechtigungsnummer", j.number,
            // The ticket's organisation: the station's transport association, numbered in the order the usage area page lists them.
            "kvpOrgId", stations.stream().map(s -> s[5]).distinct().sorted().toList().indexOf(station[5]) + 1,
            "startDateTime", j.checkIn, "endDateTime", j.checkIn.plusHours(6)));
    }

    private void close(User u, Journey j, OffsetDateTime at) {
        j.checkOut = at;
        j.price = fare(j);
        u.journeys.add(j);
        u.open = null;
    }

    /**
     * A check-out waypoint the SDK sends with the app's journey (attribute _correlationId): the journey's arrival is where it was,
     * at the station nearest there as stations/nearby finds it without a radius (a position near no station keeps only the position).
     */
    private void arrivalOf(Map<String, Object> waypoint) {
        Object attributes = waypoint.get("attributes");
        Object id = attributes instanceof Map<?, ?> a ? a.get("_correlationId") : null;
        if (id == null || !"CHECK_OUT".equals(waypoint.get("waypointType")) || waypoint.get("deviceLocationLat") == null) {
            return;
        }
        users.stream().flatMap(u -> u.open == null ? u.journeys.stream() : java.util.stream.Stream.concat(u.journeys.stream(), java.util.stream.Stream.of(u.open)))
            .filter(j -> j.id.equals(id)).forEach(j -> {
                j.arrivalLat = decimal(waypoint.get("deviceLocationLat"));
                j.arrivalLon = decimal(waypoint.get("deviceLocationLon"));
                near(String.valueOf(j.arrivalLat), String.valueOf(j.arrivalLon), Double.parseDouble(NEARBY_RADIUS)).stream().findFirst().ifPresent(s -> arrive(j, s));
            });
    }

    /** The journey arrives at the known station: its code, name and position. */
    private static void arrive(Journey j, String[] station) {
        j.arrivalId = station[0];
        j.arrivalName = station[1];
        j.arrivalLat = decimal(station[3]);
        j.arrivalLon = decimal(station[4]);
    }

    /** The inactivity the app's test mode asks for: the journey ends as a be-out. */
    private synchronized void inactivity(User u, Journey j) {
        if (u.open != j) {
            return;
        }
        close(u, j, now());
        j.endedByBeOut = true;
        u.beOut = map("beOutType", "INACTIVITY", "startTime", j.checkIn, "durationSec", Duration.between(j.checkIn, j.checkOut).toSeconds(),
            "endTime", j.checkOut.plusMinutes(Integer.parseInt(settings.getProperty("beOutMinutes", "10"))), "stationId", j.stationId, "stationName", j.stationName, "price", j.price.toPlainString());
    }

    /** The fare table's price for the journey's length and class, less the BahnCard, plus fellow travellers. */
    private BigDecimal fare(Journey j) {
        return fare(minutes(j), j.travelClass, j.card, j.adults, j.children);
    }

    /** A journey's length in started minutes. */
    private static long minutes(Journey j) {
        return Math.max(1, (Duration.between(j.checkIn, j.checkOut).toSeconds() + 59) / 60);
    }

    private BigDecimal fare(long minutes, String travelClass, String card, int adults, int children) {
        int column = "FIRST".equals(travelClass) ? 2 : 1;
        BigDecimal base = fares.stream().filter(f -> !f[0].endsWith("CAP") && minutes <= Long.parseLong(f[0]))
            .map(f -> new BigDecimal(f[column])).findFirst().orElseThrow();
        int off = card.contains("100") ? 100 : card.contains("50") ? 50 : card.contains("25") ? 25 : 0;
        BigDecimal own = base.multiply(HUNDRED.subtract(new BigDecimal(off))).divide(HUNDRED, 2, RoundingMode.HALF_UP);
        return own.add(base.multiply(new BigDecimal(adults))).add(base.multiply(new BigDecimal(children)).divide(new BigDecimal(2), 2, RoundingMode.HALF_UP));
    }

    private BigDecimal cap(String which, String travelClass) {
        String[] row = fares.stream().filter(f -> f[0].equals(which)).findFirst().orElseThrow();
        return new BigDecimal("FIRST".equals(travelClass) ? row[2] : row[1]);
    }

    private Reply tariffInformation(Req r) {
        List<Map<String, Object>> stops = new ArrayList<>();
        for (Object leg : (List<?>) r.json().getOrDefault("legs", List.of())) {
            for (Object stop : (List<?>) ((Map<?, ?>) leg).get("stops")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> s = (Map<String, Object>) stop;
                stops.add(s);
            }
        }
        if (stops.size() < 2) {
            throw new Refused(400, "TWO_STOPS_NEEDED");
        }
        Object from = stops.get(0).getOrDefault("departureDateTime", stops.get(0).get("arrivalDateTime"));
        Object to = stops.get(stops.size() - 1).getOrDefault("arrivalDateTime", stops.get(stops.size() - 1).get("departureDateTime"));
        long minutes = Math.max(1, Duration.between(time(String.valueOf(from)), time(String.valueOf(to))).toMinutes());
        BigDecimal price = fare(minutes, "SECOND", "NONE", 0, 0);
        BigDecimal km = BigDecimal.ZERO;
        for (int i = 1; i < stops.size(); i++) {
            String[] a = station(stops.get(i - 1).get("stationId"));
            String[] b = station(stops.get(i).get("stationId"));
            km = a == null || b == null ? km : km.add(distanceKm(a, b));
        }
        return Reply.json(map("totalPrice", price.toPlainString(), "offerCode", "O" + sequence.incrementAndGet(),
            "discountDetails", discount(price, km)));
    }

    /** How a price of that many kilometres splits over the discount levels (all of it at level 0). */
    private static Map<String, Object> discount(BigDecimal price, BigDecimal km) {
        Map<String, Object> level = map("level0", price, "level50", half(price), "level75", half(half(price)), "level100", BigDecimal.ZERO);
        return map("totalDailyBasePrices", price, "totalDiscountLevelPrices", price, "totalDistanceInKilometre", km,
            "shareTotalPrices", level, "shareDailyBasePrices", level, "shareTotalDiscountLevelPrices", level,
            "shareDistanceInKilometre", map("level0", km, "level50", BigDecimal.ZERO, "level75", BigDecimal.ZERO, "level100", BigDecimal.ZERO),
            "sharePricePerKilometre", level);
    }

    /** A closed journey in detail: one leg from the check-in station to the arrival station, where that is known. */
    private Map<String, Object> details(Journey j) {
        String[] to = station(j.arrivalId);
        BigDecimal km = to == null ? BigDecimal.ZERO : distanceKm(station(j.stationId), to);
        List<Object> stops = new ArrayList<>(List.of(map("stationName", j.stationName, "stationId", j.stationId, "departureDateTime", j.checkIn)));
        if (to != null) {
            stops.add(map("stationName", j.arrivalName, "stationId", j.arrivalId, "arrivalDateTime", j.checkOut));
        }
        BigDecimal base = fare(minutes(j), j.travelClass, "NONE", 0, 0);
        BigDecimal adults = base.multiply(new BigDecimal(j.adults));
        BigDecimal children = base.multiply(new BigDecimal(j.children)).divide(new BigDecimal(2), 2, RoundingMode.HALF_UP);
        return map("checkInDate", j.checkIn, "arrivalDate", j.checkOut, "totalPrice", j.price.toPlainString(), "discountLevel", j.card,
            "departureStationName", j.stationName, "departureStationEva", j.stationId, "arrivalStationName", j.arrivalName,
            "arrivalStationEva", j.arrivalId, "correlationId", j.id, "orderCode", j.booking, "duration", minutes(j),
            "legs", List.of(map("stops", stops, "transportationMean", "TRAIN", "distance", km, "duration", minutes(j))),
            "discountDetails", discount(j.price, km),
            "additionalDetails", map("additionalTotalPrice", adults.add(children), "additionalTraveler", j.adults,
                "additionalTravelerPrice", adults, "additionalChildren", j.children, "additionalChildrenPrice", children));
    }

    private static BigDecimal half(BigDecimal value) {
        return value.divide(new BigDecimal(2), 2, RoundingMode.HALF_UP);
    }

    private List<Journey> day(User u, LocalDate date) {
        return u.journeys.stream().filter(j -> j.checkIn.atZoneSameInstant(zone).toLocalDate().equals(date)).collect(Collectors.toList());
    }

    private List<Journey> month(User u, YearMonth month) {
        return u.journeys.stream().filter(j -> YearMonth.from(j.checkIn.atZoneSameInstant(zone)).equals(month)).collect(Collectors.toList());
    }

    private List<YearMonth> months(User u) {
        return u.journeys.stream().map(j -> YearMonth.from(j.checkIn.atZoneSameInstant(zone))).distinct()
            .sorted(Comparator.reverseOrder()).collect(Collectors.toList());
    }

    /** Sum of the single fares, and what is to be paid of it: each day capped, and for a month the month too. */
    private Map<String, Object> summary(List<Journey> journeys, String cap) {
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal toPay = BigDecimal.ZERO;
        Map<LocalDate, List<Journey>> days = journeys.stream().collect(Collectors.groupingBy(j -> j.checkIn.atZoneSameInstant(zone).toLocalDate()));
        boolean dayLimit = false;
        for (List<Journey> list : days.values()) {
            BigDecimal daySum = list.stream().map(j -> j.price).reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal dayCap = cap("DAY_CAP", list.get(0).travelClass);
            dayLimit |= daySum.compareTo(dayCap) >= 0;
            sum = sum.add(daySum);
            toPay = toPay.add(daySum.min(dayCap));
        }
        boolean monthLimit = false;
        if (cap.equals("MONTH_CAP") && !journeys.isEmpty()) {
            BigDecimal monthCap = cap("MONTH_CAP", journeys.get(0).travelClass);
            monthLimit = toPay.compareTo(monthCap) >= 0;
            toPay = toPay.min(monthCap);
        }
        return map("summeEinzelPreise", sum.toPlainString(), "zuZahlenderPreis", toPay.toPlainString(),
            "ersparnis", sum.subtract(toPay).toPlainString(), "isTagesLimit", dayLimit, "isMonatsLimit", monthLimit);
    }

    private List<Object> tickets(List<Journey> journeys) {
        List<Object> list = new ArrayList<>();
        for (Journey j : journeys) {
            list.add(map("tariffName", "FIRST".equals(j.travelClass) ? "Check-in 1. Klasse" : "Check-in 2. Klasse",
                "checkInDate", j.checkIn, "arrivalDate", j.checkOut, "totalPrice", j.price.toPlainString(),
                "preisStufe", fares.stream().filter(f -> !f[0].endsWith("CAP") && minutes(j) <= Long.parseLong(f[0]))
                    .findFirst().map(f -> "bis " + f[0] + " min").orElse(""),
                "departureStationName", j.stationName, "departureStationEva", j.stationId,
                "arrivalStationName", j.arrivalName, "arrivalStationEva", j.arrivalId,
                "arrivalStationLon", j.arrivalLon, "arrivalStationLat", j.arrivalLat, "correlationId", j.id,
                "isComplainable", true, "isEditable", !j.edited, "wasEdited", j.edited, "bookingReference", j.booking,
                "additionalTraveler", j.adults, "additionalChildren", j.children, "additionalBicycles", j.bicycles,
                "travelCard", j.card, "travelClass", j.travelClass));
        }
        return list;
    }

    private String billingCode(User u, YearMonth month) {
        return "R" + month.toString().replace("-", "") + "-" + u.id.substring(0, 8);
    }

    private Map<String, Object> monthly(User u, YearMonth month) {
        List<Journey> journeys = month(u, month);
        Map<String, Object> summary = summary(journeys, "MONTH_CAP");
        BigDecimal total = new BigDecimal(summary.get("zuZahlenderPreis").toString());
        boolean current = month.equals(YearMonth.now(zone));
        Map<String, Object> billing = map("billingType", "MONTHLY", "billingCode", billingCode(u, month),
            "issueDate", current ? now() : month.plusMonths(1).atDay(1).atStartOfDay(zone).toOffsetDateTime(),
            "billingPaymentDate", null, "refundPaymentDate", null, "status", current ? "OPEN" : "INVOICED",
            "totalPrice", total.toPlainString(), "totalTax", total.multiply(new BigDecimal(7)).divide(new BigDecimal(107), 2, RoundingMode.HALF_UP).toPlainString());
        return map("yearMonth", month.atDay(1), "currentBillingCode", billingCode(u, month), "billingList", List.of(billing),
            "ticketSummary", summary, "ticketDetails", tickets(journeys), "now", now());
    }

    private Map<String, Object> cap24h(User u, LocalDate date) {
        List<Journey> journeys = day(u, date);
        return map("startDate", date.atStartOfDay(zone).toOffsetDateTime(), "endDate", date.plusDays(1).atStartOfDay(zone).toOffsetDateTime(),
            "currentBillingCode", billingCode(u, YearMonth.from(date)), "billingList", List.of(),
            "ticketSummary", summary(journeys, "DAY_CAP"), "ticketDetails", tickets(journeys), "now", now());
    }

    private Map<String, Object> capMonth(User u, YearMonth month) {
        List<Object> caps = month(u, month).stream().map(j -> j.checkIn.atZoneSameInstant(zone).toLocalDate()).distinct().sorted()
            .map(d -> cap24h(u, d)).collect(Collectors.toList());
        return map("yearMonth", month.atDay(1), "ticketSummary", summary(month(u, month), "MONTH_CAP"), "caps", caps, "now", now());
    }

    /** The month's bill as a one-page PDF listing its journeys. */
    private Reply billingPdf(User u, String code) {
        YearMonth month = months(u).stream().filter(m -> billingCode(u, m).equals(code)).findFirst()
            .orElseThrow(() -> new Refused(404, "BILLING_NOT_FOUND"));
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL (Rechnung " + code + ") Tj T*");
        for (Journey j : month(u, month)) {
            text.append(" (").append(j.checkIn.toLocalDate()).append(' ').append(j.stationName.replaceAll("[()\\\\]", ""))
                .append(' ').append(j.price.toPlainString()).append(" EUR) Tj T*");
        }
        text.append(" (Summe ").append(summary(month(u, month), "MONTH_CAP").get("zuZahlenderPreis")).append(" EUR) Tj ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer << /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return new Reply(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1), null, null);
    }

    // --- stations ---------------------------------------------------------------------------

    private Reply stopPlaces(Req r, java.util.function.Predicate<String[]> filter, double radiusMetres) {
        List<Object> found = new ArrayList<>();
        for (String[] s : near(r.query.get("latitude"), r.query.get("longitude"), radiusMetres)) {
            if (filter.test(s)) {
                found.add(map("evaNumber", s[0], "names", map("DE", map("nameLong", s[1])),
                    "position", map("latitude", decimal(s[3]), "longitude", decimal(s[4])), "stationID", s[0]));
            }
        }
        return Reply.json(map("stopPlaces", limit(found, r.query.get("limit"))));
    }

    private Reply stationList(java.util.stream.Stream<String[]> found, String[] here) {
        return Reply.json(map("stations", found.map(s -> map("evaId", s[0], "globalId", "de:" + s[0], "stationName", s[1],
            "longitude", decimal(s[4]), "latitude", decimal(s[3]), "verbundzuordnung", List.of(map("verbund", s[5], "hauptVerbund", true)),
            "distance", here == null ? null : distanceKm(here, s).movePointRight(3).setScale(0, RoundingMode.HALF_UP))).collect(Collectors.toList())));
    }

    /**
     * Connections from origin through the via stations to destination, computed from the timetable
     * in the settings: three that leave at or after the time asked for, or the last three that arrive
     * by it. The navigation contexts page to the connections before and after these.
     */
    private Reply trips(Req r) {
        List<String[]> stops = new ArrayList<>();
        stops.add(station(r.str("origin")));
        for (Object via : r.json().get("via") instanceof List<?> list ? list : List.of()) {
            stops.add(station(via));
        }
        stops.add(station(r.str("destination")));
        if (stops.contains(null)) {
            throw new Refused(404, "STATION_NOT_FOUND");
        }
        String context = r.str("navigationContext");
        boolean arriveBy = context != null ? context.startsWith("arr:") : r.str("departureTime") == null && r.str("arrivalTime") != null;
        String at = context != null ? context.substring(4) : arriveBy ? r.str("arrivalTime") : r.str("departureTime");
        OffsetDateTime time = at == null ? now() : time(at);
        List<Map<String, Object>> trips = new ArrayList<>();
        if (arriveBy) {
            for (OffsetDateTime start = nextDeparture(time.minusHours(24)); ; start = nextDeparture(start.plusMinutes(1))) {
                Map<String, Object> trip = trip(stops, start);
                if (((OffsetDateTime) trip.get("end")).isAfter(time)) {
                    break;
                }
                trips.add(trip);
            }
            trips = trips.subList(Math.max(0, trips.size() - 3), trips.size());
        } else {
            for (OffsetDateTime start = nextDeparture(time); trips.size() < 3; start = nextDeparture(start.plusMinutes(1))) {
                trips.add(trip(stops, start));
            }
        }
        return Reply.json(map("trips", trips.stream().map(t -> map("legs", t.get("legs"), "startDate", t.get("startDate"), "duration", t.get("duration")))
                .collect(Collectors.toList()),
            "navigationContextEarlier", trips.isEmpty() ? null : "arr:" + ((OffsetDateTime) trips.get(0).get("end")).minusMinutes(1),
            "navigationContextLater", trips.isEmpty() ? null : "dep:" + ((OffsetDateTime) trips.get(trips.size() - 1).get("startDate")).plusMinutes(1)));
    }

    /** The first departure of the timetable at or after the time: one every headway minutes from the full hour. */
    private OffsetDateTime nextDeparture(OffsetDateTime time) {
        OffsetDateTime slot = time.truncatedTo(ChronoUnit.HOURS);
        while (slot.isBefore(time)) {
            slot = slot.plusMinutes(Integer.parseInt(settings.getProperty("headwayMinutes", "30")));
        }
        return slot;
    }

    /** One connection leaving the first stop at start: a train to each next stop, changing in the given minutes. */
    private Map<String, Object> trip(List<String[]> stops, OffsetDateTime start) {
        List<Object> legs = new ArrayList<>();
        OffsetDateTime departure = start;
        OffsetDateTime arrival = start;
        String code = settings.getProperty("operatorCode", "RB");
        Map<String, Object> operator = map("administrationID", code, "operatorCode", code, "operatorName", settings.getProperty("operatorName", code));
        for (int i = 1; i < stops.size(); i++) {
            String[] a = stops.get(i - 1);
            String[] b = stops.get(i);
            departure = i == 1 ? start : nextDeparture(arrival.plusMinutes(Integer.parseInt(settings.getProperty("changeMinutes", "5"))));
            long ride = Math.max(1, Math.round(distanceKm(a, b).doubleValue() * 60 / Integer.parseInt(settings.getProperty("speedKmh", "90"))));
            arrival = departure.plusMinutes(ride);
            int line = Math.floorMod((a[0] + b[0]).hashCode(), 90) + 10;
            int number = line * 100 + (departure.getHour() * 60 + departure.getMinute()) / Integer.parseInt(settings.getProperty("headwayMinutes", "30"));
            Map<String, Object> transport = map("category", code, "number", number, "type", "REGIONAL_TRAIN", "line", code + line,
                "label", code + " " + number, "direction", map("stopPlaces", List.of(b[0]), "text", b[1]));
            legs.add(map("type", "JOURNEY", "departure", map("administration", operator, "stopPlace", map("evaNumber", a[0], "name", a[1]),
                    "time", departure, "timeSchedule", departure, "timeType", "SCHEDULE", "transport", transport),
                "arrival", map("administration", operator, "stopPlace", map("evaNumber", b[0], "name", b[1]),
                    "time", arrival, "timeSchedule", arrival, "timeType", "SCHEDULE", "transport", transport),
                "duration", Duration.ofMinutes(ride).toString(), "extJourneyID", code + number + "-" + departure.toLocalDate(),
                "journeyID", UUID.nameUUIDFromBytes((code + number + departure.toLocalDate()).getBytes(StandardCharsets.UTF_8)).toString(),
                "via", List.of()));
        }
        return map("legs", legs, "startDate", start, "end", arrival, "duration", Duration.between(start, arrival).toString());
    }

    /** The stations within the radius of the position, nearest first; without a position, all by name. */
    private List<String[]> near(String lat, String lon, double radiusMetres) {
        if (lat == null || lon == null) {
            return stations.stream().sorted(Comparator.comparing((String[] s) -> s[1])).collect(Collectors.toList());
        }
        String[] here = {"", "", "", lat, lon};
        return stations.stream().filter(s -> distanceKm(here, s).doubleValue() * 1000 <= radiusMetres)
            .sorted(Comparator.comparing((String[] s) -> distanceKm(here, s))).collect(Collectors.toList());
    }

    private String[] station(Object evaId) {
        return stations.stream().filter(s -> s[0].equals(String.valueOf(evaId))).findFirst().orElse(null);
    }

    /** The standard geohash of a station's position, to the given number of characters. */
    private static String geohash(String[] station, int length) {
        double[] lat = {-90, 90};
        double[] lon = {-180, 180};
        StringBuilder hash = new StringBuilder();
        int bits = 0;
        int value = 0;
        for (boolean even = true; hash.length() < length; even = !even) {
            double[] range = even ? lon : lat;
            double mid = (range[0] + range[1]) / 2;
            boolean upper = Double.parseDouble(station[even ? 4 : 3]) >= mid;
            value = value * 2 + (upper ? 1 : 0);
            range[upper ? 0 : 1] = mid;
            if (++bits == 5) {
                hash.append("0123456789bcdefghjkmnpqrstuvwxyz".charAt(value));
                bits = 0;
                value = 0;
            }
        }
        return hash.toString();
    }

    static BigDecimal distanceKm(String[] a, String[] b) {
        double lat1 = Math.toRadians(Double.parseDouble(a[3]));
        double lat2 = Math.toRadians(Double.parseDouble(b[3]));
        double dLon = Math.toRadians(Double.parseDouble(b[4]) - Double.parseDouble(a[4]));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return BigDecimal.valueOf(2 * 6371.0 * Math.asin(Math.sqrt(h))).setScale(3, RoundingMode.HALF_UP);
    }

    private static List<Object> limit(List<Object> list, String limit) {
        return limit == null ? list : list.subList(0, Math.min(list.size(), Integer.parseInt(limit)));
    }

    // --- the SDK's accounts ------------------------------------------------------------------

    /** The visitor id a token names, or the id itself where it is sent plain. */
    private static String vid(String tokenOrId) {
        return tokenOrId.contains(".") ? subject(tokenOrId) : tokenOrId;
    }

    private Map<String, Object> visitor(String vid) {
        visitors.add(vid);
        return map("vid", vid, "jwt", jwt(vid, "visitor", 30 * 24 * 3600));
    }

    // --- helpers ------------------------------------------------------------------------------

    private Reply store(Req r, Reply reply) {
        uploads.computeIfAbsent(r.path.replaceFirst("/+$", ""), p -> new ArrayList<>()).add(r.body);
        return reply;
    }

    private OffsetDateTime now() {
        return OffsetDateTime.now(zone).truncatedTo(ChronoUnit.SECONDS);
    }

    /** A date-time as the app sends it: with an offset, or a date alone (read as its start here). */
    private OffsetDateTime time(String text) {
        return text.length() <= 10 ? LocalDate.parse(text).atStartOfDay(zone).toOffsetDateTime() : OffsetDateTime.parse(text);
    }

    private static BigDecimal decimal(Object value) {
        return value == null ? null : new BigDecimal(value.toString());
    }

    /** An unsigned JWT naming its subject, kind and expiry, so that clients can read them. */
    private static String jwt(String subject, String kind, long seconds) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        long now = System.currentTimeMillis() / 1000;
        String claims = Json.write(map("sub", subject, "typ", kind, "iat", now, "exp", now + seconds, "jti", UUID.randomUUID().toString()));
        // The header names alg none and the third part is left empty, so none of these tokens
        // carries a signature, unlike the signed JWTs a real issuer hands out. A client that
        // verifies signatures or insists on a signing algorithm will reject them.
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
            + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** A PKCE challenge as S256 makes it: the verifier's SHA-256, base64url without padding. */
    private static String sha256(String verifier) {
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(
                java.security.MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String subject(String jwt) {
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) {
            throw new Refused(401, "INVALID_TOKEN");
        }
        // The payload is decoded and its sub claim read without any check of signature, exp, or
        // typ. A token past its exp, or one of another kind, such as a visitor token where an
        // access token is expected, still yields its subject here. A JWT library validating the
        // token would reject the expired one.
        Object claims = Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        return String.valueOf(((Map<?, ?>) claims).get("sub"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
