// Stand-in for the SDK's routing backend (stubs/backend): departures, departure boards, POIs, transport trips and
// routes, computed from the stations the server knows and the timetable in its settings (one train every headway
// minutes from the full hour between any two stations, at the average speed, with the least time to change trains),
// the timetable BackendServer's trips endpoint uses. Answers come in the shapes the SDK's routing DTOs read.
package stubs.backend;

import static stubs.backend.BackendServer.map;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Collectors;

final class SdkRouting {
    private final List<String[]> stations;   // EVA number, name, town, lat, lon, association
    private final Properties settings;
    private final ZoneId zone;

    SdkRouting(List<String[]> stations, Properties settings, ZoneId zone) {
        this.stations = stations;
        this.settings = settings;
        this.zone = zone;
    }

    private int setting(String key, String fallback) {
        return Integer.parseInt(settings.getProperty(key, fallback));
    }

    /** The departures from the stop named by fromId, or from the stops within radius of lat/lon, soonest first. */
    List<Object> departures(Map<String, String> query) {
        List<String[]> from = query.containsKey("fromId") ? listOf(station(query.get("fromId")))
            : near(query.get("lat"), query.get("lon"), Double.parseDouble(query.getOrDefault("radius", "1000")));
        OffsetDateTime time = query.containsKey("departureTime") ? OffsetDateTime.ofInstant(Instant.parse(query.get("departureTime")), zone) : now();
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        List<Object> found = new ArrayList<>();
        for (OffsetDateTime slot = nextDeparture(time); found.size() < limit && !from.isEmpty(); slot = slot.plusMinutes(setting("headwayMinutes", "30"))) {
            for (String[] a : from) {
                for (String[] b : byName()) {
                    if (b != a && found.size() < limit) {
                        found.add(map("id", tripId(a, b, slot), "departurePoi", stop(a), "transitMode", "TRAIN",
                            "departureTimestampPlanned", millis(slot), "transitDetails", service(a, b, slot)));
                    }
                }
            }
        }
        return found;
    }

    /** The stops near the user's position (or in the bounding box), nearest first. */
    List<Object> pois(Map<String, String> query) {
        List<String[]> found = near(query.getOrDefault("userLat", query.get("minLat")), query.getOrDefault("userLon", query.get("minLon")), Double.MAX_VALUE);
        if (query.containsKey("minLat")) {
            found.removeIf(s -> !(between(s[3], query.get("minLat"), query.get("maxLat")) && between(s[4], query.get("minLon"), query.get("maxLon"))));
        }
        String name = query.getOrDefault("query", "").toLowerCase();
        return found.stream().filter(s -> s[1].toLowerCase().contains(name)).limit(Long.parseLong(query.getOrDefault("limit", "20")))
            .map(this::stop).collect(Collectors.toList());
    }

    /** The stops of the trip a departure's or leg's id names; null where it names none. */
    Map<String, Object> transportTrip(String tripId) {
        String[] parts = tripId.split("_");
        String[] a = parts.length == 3 ? station(parts[0]) : null;
        String[] b = parts.length == 3 ? station(parts[1]) : null;
        if (a == null || b == null) {
            return null;
        }
        OffsetDateTime departure = OffsetDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(parts[2])), zone);
        OffsetDateTime arrival = departure.plusMinutes(rideMinutes(a, b));
        return map("stopList", List.of(
                map("stopIndex", 0, "stop", stop(a), "departureTimestampPlanned", millis(departure), "departureTimezone", zone.getId(), "headsign", b[1]),
                map("stopIndex", 1, "stop", stop(b), "arrivalTimestampPlanned", millis(arrival), "arrivalTimezone", zone.getId(), "headsign", b[1])),
            "cancelled", false);
    }

    /**
     * Routes from the from-place through the via-place to the to-place (each an id, a UIC number or a position, as the
     * SDK's routing requests send them): the next ones leaving after departureTime, or the last ones arriving by
     * arrivalTime (epoch milliseconds; none or 0 is now).
     */
    List<Object> journeys(Function<String, Object> param) {
        List<String[]> stops = new ArrayList<>();
        for (String prefix : List.of("from", "via", "to")) {
            String[] s = place(param, prefix);
            if (s != null && (stops.isEmpty() || stops.get(stops.size() - 1) != s)) {
                stops.add(s);
            }
        }
        if (place(param, "from") == null || place(param, "to") == null || stops.size() < 2) {
            return null;
        }
        int limit = millisOf(param.apply("limit")) > 0 ? (int) millisOf(param.apply("limit")) : 5;
        long arriveBy = millisOf(param.apply("arrivalTime"));
        long leaveAfter = millisOf(param.apply("departureTime"));
        List<Object> journeys = new ArrayList<>();
        if (arriveBy > 0 && leaveAfter <= 0) {
            OffsetDateTime by = OffsetDateTime.ofInstant(Instant.ofEpochMilli(arriveBy), zone);
            for (OffsetDateTime start = nextDeparture(by.minusHours(24)); ; start = nextDeparture(start.plusMinutes(1))) {
                Map<String, Object> journey = journey(stops, start);
                if ((long) journey.get("arrivalTimestampPlanned") > arriveBy) {
                    break;
                }
                journeys.add(journey);
            }
            return journeys.subList(Math.max(0, journeys.size() - limit), journeys.size());
        }
        OffsetDateTime after = leaveAfter > 0 ? OffsetDateTime.ofInstant(Instant.ofEpochMilli(leaveAfter), zone) : now();
        for (OffsetDateTime start = nextDeparture(after); journeys.size() < limit; start = nextDeparture(start.plusMinutes(1))) {
            journeys.add(journey(stops, start));
        }
        return journeys;
    }

    private Map<String, Object> journey(List<String[]> stops, OffsetDateTime start) {
        List<Map<String, Object>> legs = new ArrayList<>();
        OffsetDateTime departure = start;
        for (int i = 1; i < stops.size(); i++) {
            String[] a = stops.get(i - 1);
            String[] b = stops.get(i);
            OffsetDateTime arrival = departure.plusMinutes(rideMinutes(a, b));
            legs.add(map("id", tripId(a, b, departure), "transitMode", "TRAIN", "departurePoi", stop(a), "departureTimestampPlanned", millis(departure),
                "arrivalPoi", stop(b), "arrivalTimestampPlanned", millis(arrival),
                "distance", (int) Math.round(BackendServer.distanceKm(a, b).doubleValue() * 1000), "transitDetails", service(a, b, departure)));
            departure = nextDeparture(arrival.plusMinutes(setting("changeMinutes", "5")));
        }
        Map<String, Object> first = legs.get(0);
        Map<String, Object> last = legs.get(legs.size() - 1);
        return map("id", legs.stream().map(l -> String.valueOf(l.get("id"))).collect(Collectors.joining("-")),
            "departurePoi", first.get("departurePoi"), "departureTimestampPlanned", first.get("departureTimestampPlanned"),
            "arrivalPoi", last.get("arrivalPoi"), "arrivalTimestampPlanned", last.get("arrivalTimestampPlanned"), "legs", legs);
    }

    /** The train between two stations leaving at the time: its line and number as the trips endpoint gives them. */
    private Map<String, Object> service(String[] a, String[] b, OffsetDateTime departure) {
        String code = settings.getProperty("operatorCode", "RB");
        int line = Math.floorMod((a[0] + b[0]).hashCode(), 90) + 10;
        int number = line * 100 + (departure.getHour() * 60 + departure.getMinute()) / setting("headwayMinutes", "30");
        return map("headsign", b[1], "tripHeadsign", b[1], "serviceType", "REGIONAL_TRAIN", "serviceName", code + line,
            "serviceShortName", code + line, "transportId", code + " " + number, "operatorCode", code,
            "operatorName", settings.getProperty("operatorName", code));
    }

    private long rideMinutes(String[] a, String[] b) {
        return Math.max(1, Math.round(BackendServer.distanceKm(a, b).doubleValue() * 60 / setting("speedKmh", "90")));
    }

    private String tripId(String[] a, String[] b, OffsetDateTime departure) {
        return a[0] + "_" + b[0] + "_" + millis(departure);
    }

    /** A station as the SDK reads a stop. */
    private Map<String, Object> stop(String[] s) {
        return map("type", "STOP", "id", s[0], "name", s[1], "lat", Double.parseDouble(s[3]), "lon", Double.parseDouble(s[4]),
            "stopType", "STANDALONE", "uic", s[0], "supportedTransitModes", List.of("TRAIN"));
    }

    /** The station a request names under the prefix: by id or UIC number, else the nearest to its position. */
    private String[] place(Function<String, Object> param, String prefix) {
        for (String key : List.of("Id", "UIC")) {
            if (param.apply(prefix + key) != null && station(String.valueOf(param.apply(prefix + key))) != null) {
                return station(String.valueOf(param.apply(prefix + key)));
            }
        }
        Object lat = param.apply(prefix + "Lat");
        Object lon = param.apply(prefix + "Lon");
        List<String[]> nearest = lat == null || lon == null ? List.of() : near(String.valueOf(lat), String.valueOf(lon), Double.MAX_VALUE);
        return nearest.isEmpty() ? null : nearest.get(0);
    }

    private String[] station(String evaId) {
        return stations.stream().filter(s -> s[0].equals(evaId)).findFirst().orElse(null);
    }

    private List<String[]> byName() {
        return stations.stream().sorted(Comparator.comparing((String[] s) -> s[1])).collect(Collectors.toList());
    }

    private List<String[]> near(String lat, String lon, double radiusMetres) {
        if (lat == null || lon == null) {
            return new ArrayList<>();
        }
        String[] here = {"", "", "", lat, lon};
        return stations.stream().filter(s -> BackendServer.distanceKm(here, s).doubleValue() * 1000 <= radiusMetres)
            .sorted(Comparator.comparing((String[] s) -> BackendServer.distanceKm(here, s))).collect(Collectors.toList());
    }

    private static List<String[]> listOf(String[] station) {
        List<String[]> list = new ArrayList<>();
        if (station != null) {
            list.add(station);
        }
        return list;
    }

    private static boolean between(String value, String min, String max) {
        double v = Double.parseDouble(value);
        return v >= Double.parseDouble(min) && v <= Double.parseDouble(max);
    }

    private static long millisOf(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? 0 : new java.math.BigDecimal(String.valueOf(value)).longValue();
    }

    private OffsetDateTime nextDeparture(OffsetDateTime time) {
        OffsetDateTime slot = time.truncatedTo(ChronoUnit.HOURS);
        while (slot.isBefore(time)) {
            slot = slot.plusMinutes(setting("headwayMinutes", "30"));
        }
        return slot;
    }

    private OffsetDateTime now() {
        return OffsetDateTime.now(zone).truncatedTo(ChronoUnit.SECONDS);
    }

    private static long millis(OffsetDateTime time) {
        return time.toInstant().toEpochMilli();
    }
}
