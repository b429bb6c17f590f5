package com.cyletec.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;

import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Statische Hilfsmethoden für Geoberechnung und -manipulation. <br>
 * Entfernungen werden in Metern angegeben.
 */
public final class LocationUtils {

    private static final double EARTH_RADIUS = 6.371009E06;
    /**
     * Cache for isEmulator. Build fields cannot change while the process runs, so the check runs
     * once and its result is kept.
     */
    private static boolean emulatorCheckPending = true;
    private static boolean emulatorDetected = false;

    private LocationUtils() {
        // private to avoid instantiation
    }

    /**
     * Erzeugt einen zeitgestempelten Punkt aus einem Android-Standard-Ortungsereignis.
     *
     * @param location Android-Standard-Ortungsereignis
     * @return zeitgestempelter Punkt
     */
    public static TimedLocation toTimedLocation(Location location) {
        return new TimedLocation(location.getTime(), toCoordinates(location), location.getAccuracy());
    }

    /**
     * Erzeugt Koordinaten aus einem Android-Standard-Ortungsereignis.
     *
     * @param location Android-Standard-Ortungsereignis
     * @return Koordinaten des Ortungsereignis
     */
    public static GeoCoordinates toCoordinates(Location location) {
        return new GeoCoordinates(location.getLatitude(), location.getLongitude());
    }

    /**
     * Berechnet die Entfernung zwischen zwei Koordinaten in Metern mit der Haversine-Formel. <br>
     * Es wird der mittlere Erdradius als Basis für die Berechnung verwendet.
     *
     * @param first  Erster Punkt
     * @param second Zweiter Punkt
     * @return Entfernung zwischen den Punkten in Metern
     */
    public static double distanceMeters(Location first, Location second) {
        return distanceMeters(toCoordinates(first), toCoordinates(second));
    }

    /**
     * Berechnet die Entfernung zwischen zwei Koordinaten in Metern mit der Haversine-Formel. <br>
     * Es wird der mittlere Erdradius als Basis für die Berechnung verwendet.
     *
     * @param coordinates Erster Punkt
     * @param other       Zweiter Punkt
     * @return Entfernung zwischen den Punkten in Metern
     */
    public static double distanceMeters(Location coordinates, GeoCoordinates other) {
        return distanceMeters(toCoordinates(coordinates), other);
    }

    /**
     * Berechnet die Entfernung zwischen zwei Koordinaten in Metern mit der Haversine-Formel. <br>
     * Es wird der mittlere Erdradius als Basis für die Berechnung verwendet.
     *
     * @param first  Erster Punkt
     * @param second Zweiter Punkt
     * @return Entfernung zwischen den Punkten in Metern
     */
    public static double distanceMeters(GeoCoordinates first, GeoCoordinates second) {

        double latDiff = Math.toRadians(second.getLat() - first.getLat());
        double lonDiff = Math.toRadians(second.getLon() - first.getLon());

        // a lies in [0, 1]. Taking atan2 of sqrt(a) and sqrt(1 - a) keeps precision for both very
        // short and nearly antipodal distances.
        double a = Math.pow(Math.sin(latDiff / 2), 2)
                + Math.pow(Math.sin(lonDiff / 2), 2)
                * Math.cos(Math.toRadians(first.getLat()))
                * Math.cos(Math.toRadians(second.getLat()));

        // Example: 1 degree of latitude along a meridian gives 6,371,009 × π/180 ≈ 111,195 m.
        return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Prüft, ob eine Ortungsreferenz von einem Mock-Provider stammt oder auf einem Emulator
     * erzeugt wurde.
     *
     * @param location Ortungsreferenz
     * @return <code>true</code> wenn die Ortungsreferenz von einem Mock-Provider stammt oder ein
     * Emulator erkannt wurde, <br> <code>false</code> wenn sonst
     */
    public static boolean isMockLocation(Location location) {
        // null counts as not mocked rather than throwing.
        if (location == null) {
            return false;
        }

        // On an emulator every location counts as mocked, whatever its provider. From API 31 (S)
        // isMock() is used, and older versions fall back to isFromMockProvider().
        if (isEmulator() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? location.isMock() : location.isFromMockProvider())) {
            return true;
        }

        return false;
    }

    /**
     * Bestimmt den Anfangswinkel der Fahrtrichtung von Punkt {@code from} ausgehend zu Punkt
     * {@code to}. <br> Angabe in Grad von <code>0</code> bis <code>360</code> (im UZS)
     *
     * @param from Ausgangspunkt
     * @param to   Zielpunkt
     * @return Anfangswinkel
     */
    public static float initialBearing(GeoCoordinates from, GeoCoordinates to) {

        double toLatRad = Math.toRadians(to.getLat());
        double fromLatRad = Math.toRadians(from.getLat());
        double diffLonRad = Math.toRadians(to.getLon()) - Math.toRadians(from.getLon());

        double bearing = Math.toDegrees(Math.atan2(
                Math.sin(diffLonRad) * Math.cos(toLatRad)
                , Math.cos(fromLatRad) * Math.sin(toLatRad)
                        - Math.sin(fromLatRad) * Math.cos(toLatRad) * Math.cos(diffLonRad)
        ));

        // atan2 yields -180 to 180 degrees, and negative values are shifted into 0 to 360. For
        // example, due west is -90 and becomes 270. Equal points give 0.
        return bearing >= 0.0 ? (float) bearing : (float) (bearing + 360.0);
    }

    /**
     * Bestimmt das Alter einer Ortungsreferenz in ms.
     *
     * @param location Ortungsreferenz
     * @return Alter der Ortungsreferenz in ms. <br>
     * -1 wenn <code>null</code> übergeben wurde.
     */
    public static long fixAgeMillis(Location location) {
        if (location == null) {
            return -1;
        }
        // Both times come from the elapsed-realtime clock, so wall-clock changes do not affect the
        // age. Division truncates to whole ms, e.g. 2,500,000 ns gives 2.
        return (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1000000L;
    }

    /**
     * Bestimmt eine geografische Bounding Box rechteckiger Ausdehnung um einen Punkt mit gegebenem
     * Radius.
     *
     * @param latitude  Breitengrad des Punktes
     * @param longitude Längengrad des Punktes
     * @param radius    Radius in Metern
     * @return Bounding Box, die den Radius umschließt
     */
    public static BoundingBox boundingBox(double latitude, double longitude, double radius) {
        return boundingBox(new GeoCoordinates(latitude, longitude), radius);
    }

    /**
     * Bestimmt eine geografische Bounding Box rechteckiger Ausdehnung um einen Punkt mit gegebenem
     * Radius.
     *
     * @param location Punkt, um den die Box gelegt werden soll
     * @param radius   Radius in Metern
     * @return Bounding Box, die den Radius umschließt
     */
    public static BoundingBox boundingBox(GeoCoordinates location, double radius) {
        return boundingBox(Collections.singleton(location), radius);
    }

    /**
     * Bestimmt eine geografische Bounding Box rechteckiger Ausdehnung um mehrere Punkte mit
     * gegebenem Radius.
     *
     * @param locations Punkte, um die die Box gelegt werden soll
     * @param radius    Radius in Metern
     * @return Bounding Box, die den Radius umschließt
     */
    public static BoundingBox boundingBox(Collection<GeoCoordinates> locations, double radius) {
        // An empty collection throws, since no box can be formed.
        if (locations.isEmpty()) {
            throw new IllegalArgumentException("Must have at least one location point");
        }

        // Start values are the opposite limits, so the first point sets all four bounds.
        double minLat = 90;
        double maxLat = -90;
        double minLon = 180;
        double maxLon = -180;

        for (GeoCoordinates location : locations) {
            double lat = location.getLat();
            double lon = location.getLon();
            minLat = lat < minLat ? lat : minLat;
            maxLat = lat > maxLat ? lat : maxLat;
            minLon = lon < minLon ? lon : minLon;
            maxLon = lon > maxLon ? lon : maxLon;
        }

        // One offset pair, taken at the latitude farthest from the equator, is applied to all
        // points. The longitude offset grows as cos(latitude) shrinks.
        GeoCoordinates offsets = offsetByMeters(Math.max(Math.abs(minLat), Math.abs(maxLat)), radius);

        // Edges are clamped to the valid coordinate range rather than wrapped, so a box reaching
        // past the antimeridian or a pole is cut off at ±180 or ±90.
        double south = Math.max(-90, minLat - offsets.getLat());
        double north = Math.min(90, maxLat + offsets.getLat());
        double west = Math.max(-180, minLon - offsets.getLon());
        double east = Math.min(180, maxLon + offsets.getLon());

        return new BoundingBox(north, south, east, west);
    }

    /**
     * Bestimmt für eine gegebene Entfernung in Metern die zugehörige Änderung der
     * Geo-Koordinaten.
     *
     * @param latitude Breitengrad
     * @param meters   Entfernung in Metern
     * @return Änderung der Koordinaten
     */
    public static GeoCoordinates offsetByMeters(double latitude, double meters) {
        // Longitude degrees shrink with cos(latitude), latitude degrees do not. Example: 1000 m
        // gives about 0.008993° of latitude everywhere and about 0.017986° of longitude at 60°,
        // where cos is 0.5. Near ±90 cos approaches 0 and the longitude offset grows without
        // bound.
        double cosFactor = Math.cos(Math.PI * latitude / 180);
        double lon = (meters / (EARTH_RADIUS * cosFactor)) * (180 / Math.PI);
        double lat = meters / EARTH_RADIUS * (180 / Math.PI);

        return new GeoCoordinates(lat, lon);
    }

    /**
     * Erzeugt zugehörige Geohashes von Punkten der gewünschten Genauigkeit.
     *
     * @param precision Precision des Hashs
     * @param points    geographische Punkte
     * @return Menge der den Punkten zugewiesenen Hashes der gewünschten Genauigkeit
     */
    public static Set<String> geohashesOf(int precision, GeoCoordinates... points) {
        // Points equal to GeoCoordinates.MISSING are skipped, and equal hashes collapse in the
        // set. No points gives an empty set.
        var set = new HashSet<String>();
        for (GeoCoordinates point : points) {
            if (!GeoCoordinates.MISSING.equals(point)) {
                set.add(ch.hsr.geohash.GeoHash.withCharacterPrecision(point.getLat(), point.getLon(), precision).toBase32());
            }
        }
        return set;
    }

    /**
     * Any single matching Build marker counts as an emulator, including a Robolectric test
     * environment.
     */
    private static boolean isEmulator() {
        if (emulatorCheckPending) {
            emulatorDetected = (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || Build.FINGERPRINT.startsWith("generic") ||
                    Build.FINGERPRINT.startsWith("unknown") ||
                    Build.HARDWARE.contains("goldfish") ||
                    Build.HARDWARE.contains("ranchu") ||
                    Build.MODEL.contains("google_sdk") ||
                    Build.MODEL.contains("Emulator") ||
                    Build.MODEL.contains("Android SDK built for x86") ||
                    Build.MANUFACTURER.contains("Genymotion") ||
                    (Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains("google_sdk") || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("sdk_x86") || Build.PRODUCT.contains("sdk_gphone64_arm64") || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains("simulator"))
                    || "robolectric".equals(Build.FINGERPRINT);

            emulatorCheckPending = false;
        }

        return emulatorDetected;
    }

    public static boolean isLocationProviderEnabled(Context context) {
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        // Without a LocationManager both flags stay false. Only the GPS and network providers are
        // considered.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        return gpsEnabled || networkEnabled;
    }

    /**
     * Prüft auf Gültigkeit eines Geohashes. <br>
     * Folgende Validierungen werden durchgeführt: <br>
     * * Der String ist nicht null oder leer. <br>
     * * Der String ist nicht länger als 12 Zeichen. <br>
     * * Der String enthält ausschließlich gültige Base32-Zeichen für Geohashes.
     *
     * @param geohash zu validierende Eingabe
     * @return <code>true</code>, wenn die Eingabe ein gültiger Geohash ist, sonst <code>false</code>
     */
    public static boolean isValidGeohash(String geohash) {
        // The longest accepted length is 12 characters. The length test runs before the regex.
        if (geohash == null || geohash.length() == 0 || geohash.length() > 12) {
            return false;
        } else {
            // The class is the geohash base32 alphabet: digits and lowercase letters except a, i,
            // l and o. Uppercase input fails.
            return geohash.matches("^[0-9b-hjkmnp-z]+$");
        }
    }

    /**
     * Prüft, ob ein Geohash von einem der Einträge in prefixSet erfasst wird. <br>
     * Erfasst bedeutet, dass der nächstkleinere Eintrag von prefixSet ein Präfix des übergebenen
     * Geohashes ist.
     *
     * @param geohash    Geohash, für den geprüft werden soll
     * @param prefixSet  zu prüfende Menge potenzieller Präfixe
     * @return <code>true</code>, wenn die Eingabe ein gültiger Geohash ist und mit dem Eintrag
     * beginnt, <code>false</code> sonst
     */
    public static boolean isCoveredByPrefix(String geohash, Collection<String> prefixSet) {
        // Only the floor entry, the greatest entry sorting at or before geohash, is tested. Any
        // prefix sorts at or before the string it starts, so an exact entry or a sole covering
        // prefix is found. The result is right only when no other entry sorts between a covering
        // prefix and geohash.
        if (isValidGeohash(geohash)) {
            // The set is copied and sorted on every call. An empty set gives false, and a null
            // entry fails in the TreeSet.
            TreeSet<String> sortedSet = new TreeSet<>(prefixSet);
            String entry = sortedSet.floor(geohash);
            return entry != null && geohash.startsWith(entry);
        } else {
            return false;
        }
    }
}
