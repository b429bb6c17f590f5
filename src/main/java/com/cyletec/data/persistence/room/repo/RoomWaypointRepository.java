/*
 * Stores waypoint records in the user_state_waypoint table through Room and exposes them as RxJava
 * Maybe, Flowable and Completable sources. On write, an insert-or-replace adapter flattens a
 * WaypointData, its two LocationFix3 values and its transit details into 44 positional parameters.
 * Enums become their constant names, and lists, maps and POIs become JSON through Room type
 * converters. The two lookup queries read the same columns back and rebuild each embedded object
 * only when at least one of its columns is non-null. Type converters are fetched from the database
 * on first use and cached in fields guarded by the repository's own monitor. SQL runs only when a
 * returned source is subscribed, and every write runs inside a transaction.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;







import com.cyletec.internal.ActivityTracker;
import com.cyletec.internal.InstantMillis;
import com.cyletec.internal.JsonMapper2;
import com.cyletec.internal.LocationFix3;
import com.cyletec.internal.ModeOfTransportConverter;
import com.cyletec.internal.PoiConverter;
import com.cyletec.internal.SeatReservationJson;
import com.cyletec.internal.ServiceMessageJsonMapper;
import com.cyletec.internal.SqlNullBinder;
import com.cyletec.internal.VibeSectionListJson;
import com.cyletec.internal.WaypointData;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeSeatReservation;
import com.cyletec.model.domain.journey.VibeSection;
import com.cyletec.model.domain.journey.VibeServiceMessage;
import com.cyletec.model.domain.journey.VibeTransitDetails;
import com.cyletec.model.domain.journey.VibeTransitOccupancy;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.timeline.WaypointType;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Implements the ActivityTracker operations with hand-built Room adapters; the instance itself is
 * the lock for the lazily filled converter fields.
 */
public final class RoomWaypointRepository implements ActivityTracker {

    /**
     * Shared by every adapter, statement and query here; all transactions, cursors and converter
     * lookups go through it.
     */
    private final RoomDatabase database;

    /**
     * Writes one WaypointData per insert call with INSERT OR REPLACE, so saving a record that
     * conflicts with an existing row overwrites that row instead of failing.
     */
    private final EntityInsertionAdapter<WaypointData> insertionAdapter;

    /**
     * Null until the first bind or read needs it; filled inside synchronized blocks on this
     * repository instead of a getter, but under the same monitor the lazy getters use.
     */
    private PoiConverter poiConverter;

    /**
     * Deletes by the id column; WaypointDeleteAdapter decides which WaypointData value is bound.
     */
    private final EntityDeletionOrUpdateAdapter<WaypointData> deletionAdapter;

    /**
     * This and the four converter fields below start null and are filled once by their
     * synchronized lazy getters; read them only through those getters.
     */
    private ModeOfTransportConverter transportConverter;

    private VibeSectionListJson sectionsConverter;

    private JsonMapper2 mapConverter;

    private SeatReservationJson seatReservationsConverter;

    private ServiceMessageJsonMapper serviceMessagesConverter;

    /**
     * Reusable compiled DELETE statements; each use must acquire, then release in a finally block
     * so the statement goes back even when execution throws.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteCheckInsStatement;

    /**
     * Only wires up adapters and statements; no SQL runs and no converter is fetched until a
     * returned source is subscribed.
     */
    public RoomWaypointRepository(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Anonymous so that bind can reach the repository's converter fields and lazy getters
        // through RoomWaypointRepository.this.
        this.insertionAdapter = new EntityInsertionAdapter<WaypointData>(roomDatabase) {
            @Override
            public String createQuery() {
                // Parameter positions follow this column list: 1 to 9 are the waypoint's own
                // columns, 10 to 14 device_*, 15 to 19 search_*, and 20 to 44 transitDetails_*.
                // Adding a column means changing this list, the placeholder count, bind and both
                // SELECT statements together.
                return "INSERT OR REPLACE INTO `user_state_waypoint` (`id`,`waypointType`,`elapsedRealtime`,`createdAt`,`estimatedCreatedAt`,`journeyId`,`poi`,`transitMode`,`attributes`,`device_createdAt`,`device_accuracy`,`device_mocked`,`device_lat`,`device_lon`,`search_createdAt`,`search_accuracy`,`search_mocked`,`search_lat`,`search_lon`,`transitDetails_headsign`,`transitDetails_tripHeadsign`,`transitDetails_serviceType`,`transitDetails_serviceName`,`transitDetails_serviceShortName`,`transitDetails_transportId`,`transitDetails_operatorCode`,`transitDetails_operatorName`,`transitDetails_departurePlatformPlanned`,`transitDetails_departurePlatformActual`,`transitDetails_arrivalPlatformPlanned`,`transitDetails_arrivalPlatformActual`,`transitDetails_sections`,`transitDetails_color`,`transitDetails_textColor`,`transitDetails_icon`,`transitDetails_iconShape`,`transitDetails_frequency`,`transitDetails_firstClassOccupancy`,`transitDetails_secondClassOccupancy`,`transitDetails_serviceMessages`,`transitDetails_connectionWarning`,`transitDetails_cancelled`,`transitDetails_gtfsRouteId`,`transitDetails_seatReservations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, WaypointData waypointData) {
                if (waypointData.getTitle() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, waypointData.getTitle());
                }
                if (waypointData.getType() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    WaypointType waypointType = waypointData.getType();
                    String typeName;
                    // Stores the constant name as text; parseWaypointType and the CHECK_IN and
                    // CHECK_OUT filters match these exact strings, so a WaypointType constant
                    // without a case here makes every save of it throw from the default branch.
                    switch (waypointType) {
                        case REALTIME_LOCALISATION:
                            typeName = "REALTIME_LOCALISATION";
                            break;
                        case CHECK_IN:
                            typeName = "CHECK_IN";
                            break;
                        case STATION_DEPARTURE:
                            typeName = "STATION_DEPARTURE";
                            break;
                        case CHECK_OUT:
                            typeName = "CHECK_OUT";
                            break;
                        case STATION_ARRIVAL:
                            typeName = "STATION_ARRIVAL";
                            break;
                        case LOCATION:
                            typeName = "LOCATION";
                            break;
                        case BE_OUT:
                            typeName = "BE_OUT";
                            break;
                        case BE_IN:
                            typeName = "BE_IN";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + waypointType);
                    }
                    supportSQLiteStatement.bindString(2, typeName);
                }
                supportSQLiteStatement.bindLong(3, waypointData.getDuration());
                Instant startTime = waypointData.getStartTime();
                // Instants are stored as epoch milliseconds; whenever the helper returns null, the
                // column is bound as SQL NULL instead.
                Long startMillis = InstantMillis.toEpochMillis(startTime);
                if (startMillis == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, startMillis.longValue());
                }
                Instant endTime = waypointData.getEndTime();
                Long endMillis = InstantMillis.toEpochMillis(endTime);
                if (endMillis == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, endMillis.longValue());
                }
                if (waypointData.getNote() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, waypointData.getNote());
                }
                // The POI converter is resolved lazily under the repository's lock
                PoiConverter poiConverter;
                // The converter is copied into a local inside the lock, so the toJson call below
                // runs without holding the repository's monitor.
                synchronized (RoomWaypointRepository.this) {
                    if (RoomWaypointRepository.this.poiConverter == null) {
                        RoomWaypointRepository.this.poiConverter = RoomWaypointRepository.this.database.getTypeConverter(PoiConverter.class);
                    }
                    poiConverter = RoomWaypointRepository.this.poiConverter;
                }
                String poiJson = poiConverter.toJson(waypointData.getPoi());
                if (poiJson == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, poiJson);
                }
                // Each JSON-backed value goes through its converter even when the value itself is
                // null; a null result from the converter leaves the column NULL.
                String transitModeJson = RoomWaypointRepository.this.lazyTransportConverter().format(waypointData.getMode());
                if (transitModeJson == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, transitModeJson);
                }
                String attributesJson = RoomWaypointRepository.this.lazyMapConverter().toJson(waypointData.getExtras());
                if (attributesJson == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, attributesJson);
                }
                // The origin fix fills the device_* positions 10 to 14. When it is present,
                // accuracy and mocked are always bound as values, so a stored origin never reads
                // back as null even if its timestamp and coordinates are missing.
                LocationFix3 origin = waypointData.getOrigin();
                if (origin != null) {
                    Instant originCreatedAt = origin.getCreatedAt();
                    Long originMillis = InstantMillis.toEpochMillis(originCreatedAt);
                    if (originMillis == null) {
                        supportSQLiteStatement.bindNull(10);
                    } else {
                        supportSQLiteStatement.bindLong(10, originMillis.longValue());
                    }
                    supportSQLiteStatement.bindDouble(11, origin.getAccuracy());
                    supportSQLiteStatement.bindLong(12, origin.isMocked() ? 1 : 0);
                    // Latitude and longitude are bound as a pair, both values or both NULL,
                    // matching the reader, which treats two NULL columns as no coordinates.
                    GeoCoordinates originCoordinates = origin.getCoordinates();
                    if (originCoordinates != null) {
                        supportSQLiteStatement.bindDouble(13, originCoordinates.getLat());
                        supportSQLiteStatement.bindDouble(14, originCoordinates.getLon());
                    } else {
                        supportSQLiteStatement.bindNull(13);
                        supportSQLiteStatement.bindNull(14);
                    }
                } else {
                    // With no origin, all five device_* positions from 10 to 14 end up NULL, which
                    // is exactly the condition the readers use to return a null origin.
                    SqlNullBinder.bindNulls(supportSQLiteStatement, 10, 11, 12, 13);
                    supportSQLiteStatement.bindNull(14);
                }
                // Same layout as the origin shifted by five: the destination fix fills the
                // search_* positions 15 to 19.
                LocationFix3 destination = waypointData.getDestination();
                if (destination != null) {
                    Instant destinationCreatedAt = destination.getCreatedAt();
                    Long destinationMillis = InstantMillis.toEpochMillis(destinationCreatedAt);
                    if (destinationMillis == null) {
                        supportSQLiteStatement.bindNull(15);
                    } else {
                        supportSQLiteStatement.bindLong(15, destinationMillis.longValue());
                    }
                    supportSQLiteStatement.bindDouble(16, destination.getAccuracy());
                    supportSQLiteStatement.bindLong(17, destination.isMocked() ? 1 : 0);
                    GeoCoordinates destinationCoordinates = destination.getCoordinates();
                    if (destinationCoordinates != null) {
                        supportSQLiteStatement.bindDouble(18, destinationCoordinates.getLat());
                        supportSQLiteStatement.bindDouble(19, destinationCoordinates.getLon());
                    } else {
                        supportSQLiteStatement.bindNull(18);
                        supportSQLiteStatement.bindNull(19);
                    }
                } else {
                    SqlNullBinder.bindNulls(supportSQLiteStatement, 15, 16, 17, 18);
                    supportSQLiteStatement.bindNull(19);
                }
                // Transit details occupy positions 20 to 44; in the read queries these are cursor
                // columns 10 to 34, that is the bind position minus ten, for example the headsign
                // at position 20 is read from column 10.
                VibeTransitDetails transitDetails = waypointData.getTransitDetails();
                if (transitDetails != null) {
                    if (transitDetails.getHeadsign() == null) {
                        supportSQLiteStatement.bindNull(20);
                    } else {
                        supportSQLiteStatement.bindString(20, transitDetails.getHeadsign());
                    }
                    if (transitDetails.getTripHeadsign() == null) {
                        supportSQLiteStatement.bindNull(21);
                    } else {
                        supportSQLiteStatement.bindString(21, transitDetails.getTripHeadsign());
                    }
                    if (transitDetails.getServiceType() == null) {
                        supportSQLiteStatement.bindNull(22);
                    } else {
                        supportSQLiteStatement.bindString(22, transitDetails.getServiceType());
                    }
                    if (transitDetails.getServiceName() == null) {
                        supportSQLiteStatement.bindNull(23);
                    } else {
                        supportSQLiteStatement.bindString(23, transitDetails.getServiceName());
                    }
                    if (transitDetails.getServiceShortName() == null) {
                        supportSQLiteStatement.bindNull(24);
                    } else {
                        supportSQLiteStatement.bindString(24, transitDetails.getServiceShortName());
                    }
                    if (transitDetails.getTransportId() == null) {
                        supportSQLiteStatement.bindNull(25);
                    } else {
                        supportSQLiteStatement.bindString(25, transitDetails.getTransportId());
                    }
                    if (transitDetails.getOperatorCode() == null) {
                        supportSQLiteStatement.bindNull(26);
                    } else {
                        supportSQLiteStatement.bindString(26, transitDetails.getOperatorCode());
                    }
                    if (transitDetails.getOperatorName() == null) {
                        supportSQLiteStatement.bindNull(27);
                    } else {
                        supportSQLiteStatement.bindString(27, transitDetails.getOperatorName());
                    }
                    if (transitDetails.getDeparturePlatformPlanned() == null) {
                        supportSQLiteStatement.bindNull(28);
                    } else {
                        supportSQLiteStatement.bindString(28, transitDetails.getDeparturePlatformPlanned());
                    }
                    if (transitDetails.getDeparturePlatformActual() == null) {
                        supportSQLiteStatement.bindNull(29);
                    } else {
                        supportSQLiteStatement.bindString(29, transitDetails.getDeparturePlatformActual());
                    }
                    if (transitDetails.getArrivalPlatformPlanned() == null) {
                        supportSQLiteStatement.bindNull(30);
                    } else {
                        supportSQLiteStatement.bindString(30, transitDetails.getArrivalPlatformPlanned());
                    }
                    if (transitDetails.getArrivalPlatformActual() == null) {
                        supportSQLiteStatement.bindNull(31);
                    } else {
                        supportSQLiteStatement.bindString(31, transitDetails.getArrivalPlatformActual());
                    }
                    String sectionsJson = RoomWaypointRepository.this.lazySectionsConverter().toJson(transitDetails.getSections());
                    if (sectionsJson == null) {
                        supportSQLiteStatement.bindNull(32);
                    } else {
                        supportSQLiteStatement.bindString(32, sectionsJson);
                    }
                    if (transitDetails.getColor() == null) {
                        supportSQLiteStatement.bindNull(33);
                    } else {
                        supportSQLiteStatement.bindString(33, transitDetails.getColor());
                    }
                    if (transitDetails.getTextColor() == null) {
                        supportSQLiteStatement.bindNull(34);
                    } else {
                        supportSQLiteStatement.bindString(34, transitDetails.getTextColor());
                    }
                    if (transitDetails.getIcon() == null) {
                        supportSQLiteStatement.bindNull(35);
                    } else {
                        supportSQLiteStatement.bindString(35, transitDetails.getIcon());
                    }
                    if (transitDetails.getIconShape() == null) {
                        supportSQLiteStatement.bindNull(36);
                    } else {
                        supportSQLiteStatement.bindString(36, transitDetails.getIconShape());
                    }
                    // Frequency is widened from Integer to long for binding and read back with
                    // getInt.
                    if (transitDetails.getFrequency() == null) {
                        supportSQLiteStatement.bindNull(37);
                    } else {
                        supportSQLiteStatement.bindLong(37, transitDetails.getFrequency().intValue());
                    }
                    // Occupancy levels are written as constant names by formatOccupancy and turned
                    // back by parseOccupancy; both switches list the same seven values and must
                    // stay in step.
                    if (transitDetails.getFirstClassOccupancy() == null) {
                        supportSQLiteStatement.bindNull(38);
                    } else {
                        supportSQLiteStatement.bindString(38, formatOccupancy(transitDetails.getFirstClassOccupancy()));
                    }
                    if (transitDetails.getSecondClassOccupancy() == null) {
                        supportSQLiteStatement.bindNull(39);
                    } else {
                        supportSQLiteStatement.bindString(39, formatOccupancy(transitDetails.getSecondClassOccupancy()));
                    }
                    String serviceMessagesJson = RoomWaypointRepository.this.lazyServiceMessagesConverter().toJson(transitDetails.getServiceMessages());
                    if (serviceMessagesJson == null) {
                        supportSQLiteStatement.bindNull(40);
                    } else {
                        supportSQLiteStatement.bindString(40, serviceMessagesJson);
                    }
                    // When transit details exist, these two flags are always bound as 0 or 1, so a
                    // non-null VibeTransitDetails never reads back as null.
                    supportSQLiteStatement.bindLong(41, transitDetails.hasConnectionWarning() ? 1 : 0);
                    supportSQLiteStatement.bindLong(42, transitDetails.isCancelled() ? 1 : 0);
                    if (transitDetails.getGtfsRouteId() == null) {
                        supportSQLiteStatement.bindNull(43);
                    } else {
                        supportSQLiteStatement.bindString(43, transitDetails.getGtfsRouteId());
                    }
                    // Both branches return, so the NULL-filling block below runs only when
                    // getTransitDetails is null.
                    String seatReservationsJson = RoomWaypointRepository.this.lazySeatReservationsConverter().toJson(transitDetails.getSeatReservations());
                    if (seatReservationsJson != null) {
                        supportSQLiteStatement.bindString(44, seatReservationsJson);
                        return;
                    } else {
                        supportSQLiteStatement.bindNull(44);
                        return;
                    }
                }
                // With no transit details, positions 20 through 44, 25 in all, are bound NULL,
                // which the readers recognise by checking cursor columns 10 through 34.
                SqlNullBinder.bindNulls(supportSQLiteStatement, 20, 21, 22, 23);
                SqlNullBinder.bindNulls(supportSQLiteStatement, 24, 25, 26, 27);
                SqlNullBinder.bindNulls(supportSQLiteStatement, 28, 29, 30, 31);
                SqlNullBinder.bindNulls(supportSQLiteStatement, 32, 33, 34, 35);
                SqlNullBinder.bindNulls(supportSQLiteStatement, 36, 37, 38, 39);
                SqlNullBinder.bindNulls(supportSQLiteStatement, 40, 41, 42, 43);
                supportSQLiteStatement.bindNull(44);
            }
        };
        // The deletion adapter and both delete statements are built against the same database as
        // the insert adapter, so they share its transactions.
        this.deletionAdapter = new WaypointDeleteAdapter(roomDatabase);
        this.deleteAllStatement = new DeleteAllWaypointsStatement(roomDatabase);
        this.deleteCheckInsStatement = new DeleteCheckInWaypointsStatement(roomDatabase);
    }

    /**
     * Inverse of formatOccupancy. A NULL column reaches here as null and yields null; any other
     * unrecognised text throws IllegalArgumentException and fails the whole read.
     */
    private static VibeTransitOccupancy parseOccupancy(String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "LOW_MEDIUM":
                return VibeTransitOccupancy.LOW_MEDIUM;
            case "LOW":
                return VibeTransitOccupancy.LOW;
            case "UNKNOWN":
                return VibeTransitOccupancy.UNKNOWN;
            case "MEDIUM_HIGH":
                return VibeTransitOccupancy.MEDIUM_HIGH;
            case "MEDIUM":
                return VibeTransitOccupancy.MEDIUM;
            case "HIGH":
                return VibeTransitOccupancy.HIGH;
            case "VERY_HIGH":
                return VibeTransitOccupancy.VERY_HIGH;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Inverse of the switch in bind. A NULL column gives a null type, and text that bind never
     * writes, such as a lower-case name, throws and makes the Maybe signal an error.
     */
    private static WaypointType parseWaypointType(String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "REALTIME_LOCALISATION":
                return WaypointType.REALTIME_LOCALISATION;
            case "CHECK_IN":
                return WaypointType.CHECK_IN;
            case "STATION_DEPARTURE":
                return WaypointType.STATION_DEPARTURE;
            case "CHECK_OUT":
                return WaypointType.CHECK_OUT;
            case "STATION_ARRIVAL":
                return WaypointType.STATION_ARRIVAL;
            case "LOCATION":
                return WaypointType.LOCATION;
            case "BE_OUT":
                return WaypointType.BE_OUT;
            case "BE_IN":
                return WaypointType.BE_IN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Fetches the Room-registered converter instance on the first call and caches it; synchronized
     * on this repository, the same monitor used for the POI converter, so concurrent binds and
     * reads share one instance.
     */
    private synchronized ModeOfTransportConverter lazyTransportConverter() {
        if (this.transportConverter == null) {
            this.transportConverter = this.database.getTypeConverter(ModeOfTransportConverter.class);
        }
        return this.transportConverter;
    }

    /**
     * Same lazy lookup as lazyTransportConverter, for the transit sections list stored in
     * transitDetails_sections.
     */
    private synchronized VibeSectionListJson lazySectionsConverter() {
        if (this.sectionsConverter == null) {
            this.sectionsConverter = this.database.getTypeConverter(VibeSectionListJson.class);
        }
        return this.sectionsConverter;
    }

    /**
     * Same lazy lookup, for the string map kept in the attributes column.
     */
    private synchronized JsonMapper2 lazyMapConverter() {
        if (this.mapConverter == null) {
            this.mapConverter = this.database.getTypeConverter(JsonMapper2.class);
        }
        return this.mapConverter;
    }

    /**
     * Same lazy lookup, for the seat reservation list stored in transitDetails_seatReservations.
     */
    private synchronized SeatReservationJson lazySeatReservationsConverter() {
        if (this.seatReservationsConverter == null) {
            this.seatReservationsConverter = this.database.getTypeConverter(SeatReservationJson.class);
        }
        return this.seatReservationsConverter;
    }

    /**
     * Same lazy lookup, for the service message list stored in transitDetails_serviceMessages.
     */
    private synchronized ServiceMessageJsonMapper lazyServiceMessagesConverter() {
        if (this.serviceMessagesConverter == null) {
            this.serviceMessagesConverter = this.database.getTypeConverter(ServiceMessageJsonMapper.class);
        }
        return this.serviceMessagesConverter;
    }

    /**
     * Writes an occupancy level as its constant name and returns null for null; bind tests for
     * null before calling, so there it always receives a value.
     */
    private static String formatOccupancy(VibeTransitOccupancy vibeTransitOccupancy) {
        if (vibeTransitOccupancy == null) {
            return null;
        }
        switch (vibeTransitOccupancy) {
            case LOW_MEDIUM:
                return "LOW_MEDIUM";
            case LOW:
                return "LOW";
            case UNKNOWN:
                return "UNKNOWN";
            case MEDIUM_HIGH:
                return "MEDIUM_HIGH";
            case MEDIUM:
                return "MEDIUM";
            case HIGH:
                return "HIGH";
            case VERY_HIGH:
                return "VERY_HIGH";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + vibeTransitOccupancy);
        }
    }

    /**
     * Looks up one CHECK_IN row and maps it back to a WaypointData. The query runs on each
     * subscription, and when there is no row the callable returns null, so the Maybe completes
     * empty. With several CHECK_IN rows, LIMIT 1 without ORDER BY takes whichever row SQLite
     * returns first.
     */
    @Override
    public Maybe<WaypointData> getCurrentCheckIn() {
        // The explicit column list fixes the cursor positions, and every index read below depends
        // on this exact order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `device_createdAt`, `device_accuracy`, `device_mocked`, `device_lat`, `device_lon`, `search_createdAt`, `search_accuracy`, `search_mocked`, `search_lat`, `search_lon`, `transitDetails_headsign`, `transitDetails_tripHeadsign`, `transitDetails_serviceType`, `transitDetails_serviceName`, `transitDetails_serviceShortName`, `transitDetails_transportId`, `transitDetails_operatorCode`, `transitDetails_operatorName`, `transitDetails_departurePlatformPlanned`, `transitDetails_departurePlatformActual`, `transitDetails_arrivalPlatformPlanned`, `transitDetails_arrivalPlatformActual`, `transitDetails_sections`, `transitDetails_color`, `transitDetails_textColor`, `transitDetails_icon`, `transitDetails_iconShape`, `transitDetails_frequency`, `transitDetails_firstClassOccupancy`, `transitDetails_secondClassOccupancy`, `transitDetails_serviceMessages`, `transitDetails_connectionWarning`, `transitDetails_cancelled`, `transitDetails_gtfsRouteId`, `transitDetails_seatReservations`, `user_state_waypoint`.`id` AS `id`, `user_state_waypoint`.`waypointType` AS `waypointType`, `user_state_waypoint`.`elapsedRealtime` AS `elapsedRealtime`, `user_state_waypoint`.`createdAt` AS `createdAt`, `user_state_waypoint`.`estimatedCreatedAt` AS `estimatedCreatedAt`, `user_state_waypoint`.`journeyId` AS `journeyId`, `user_state_waypoint`.`poi` AS `poi`, `user_state_waypoint`.`transitMode` AS `transitMode`, `user_state_waypoint`.`attributes` AS `attributes` FROM user_state_waypoint WHERE waypointType = 'CHECK_IN' LIMIT 1", 0);
        return Maybe.fromCallable(new Callable<WaypointData>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public WaypointData call() {
                // Runs without copying the cursor; the finally block closes it on every path,
                // including the early empty return.
                Cursor cursor = DBUtil.query(RoomWaypointRepository.this.database, query, false);
                try {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    // Columns 0-4: device location, 5-9: search location, 10-34: transit details, 35-43: waypoint
                    String id = cursor.isNull(35) ? null : cursor.getString(35);
                    // waypointType is read with getString directly; parseWaypointType turns NULL
                    // into null and rejects unknown text.
                    WaypointType type = parseWaypointType(cursor.getString(36));
                    long elapsedRealtime = cursor.getLong(37);
                    // Timestamps are rebuilt from epoch milliseconds only when the column is
                    // non-null; a NULL column is passed on as a null Long.
                    Instant createdAt = InstantMillis.fromEpochMillis(cursor.isNull(38) ? null : Long.valueOf(cursor.getLong(38)));
                    Instant estimatedCreatedAt = InstantMillis.fromEpochMillis(cursor.isNull(39) ? null : Long.valueOf(cursor.getLong(39)));
                    String journeyId = cursor.isNull(40) ? null : cursor.getString(40);
                    String poiJson = cursor.isNull(41) ? null : cursor.getString(41);
                    PoiConverter poiConverter;
                    synchronized (RoomWaypointRepository.this) {
                        if (RoomWaypointRepository.this.poiConverter == null) {
                            RoomWaypointRepository.this.poiConverter = RoomWaypointRepository.this.database.getTypeConverter(PoiConverter.class);
                        }
                        poiConverter = RoomWaypointRepository.this.poiConverter;
                    }
                    // Each JSON column goes to its converter even when NULL, so null handling for
                    // poi, transitMode and attributes is left to those converters.
                    Poi poi = poiConverter.fromJson(poiJson);
                    String transitModeJson = cursor.isNull(42) ? null : cursor.getString(42);
                    ModeOfTransport transitMode = RoomWaypointRepository.this.lazyTransportConverter().parse(transitModeJson);
                    String attributesJson = cursor.isNull(43) ? null : cursor.getString(43);
                    Map<String, String> attributes = RoomWaypointRepository.this.lazyMapConverter().fromJson(attributesJson);
                    LocationFix3 origin;
                    // The origin is absent only if all five device_* columns are NULL. A single
                    // non-null column is enough for a LocationFix3: a row holding only accuracy
                    // 5.0 yields a fix with null timestamp, null coordinates, accuracy 5.0 and
                    // mocked false.
                    if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3)
                            && cursor.isNull(4)) {
                        origin = null;
                    } else {
                        Instant originCreatedAt = InstantMillis.fromEpochMillis(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                        float originAccuracy = cursor.getFloat(1);
                        boolean originMocked = cursor.getInt(2) != 0;
                        GeoCoordinates originCoordinates;
                        // Coordinates are dropped only when both latitude and longitude are NULL;
                        // if just one were NULL, the other would still be read through getDouble.
                        if (cursor.isNull(3) && cursor.isNull(4)) {
                            originCoordinates = null;
                        } else {
                            originCoordinates = new GeoCoordinates(cursor.getDouble(3), cursor.getDouble(4));
                        }
                        origin = new LocationFix3(originCreatedAt, originCoordinates, originAccuracy, originMocked);
                    }
                    // Same rule for the destination, using the search_* columns 5 to 9.
                    LocationFix3 destination;
                    if (cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8)
                            && cursor.isNull(9)) {
                        destination = null;
                    } else {
                        Instant destinationCreatedAt = InstantMillis.fromEpochMillis(cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5)));
                        float destinationAccuracy = cursor.getFloat(6);
                        boolean destinationMocked = cursor.getInt(7) != 0;
                        GeoCoordinates destinationCoordinates;
                        if (cursor.isNull(8) && cursor.isNull(9)) {
                            destinationCoordinates = null;
                        } else {
                            destinationCoordinates = new GeoCoordinates(cursor.getDouble(8), cursor.getDouble(9));
                        }
                        destination = new LocationFix3(destinationCreatedAt, destinationCoordinates, destinationAccuracy, destinationMocked);
                    }
                    VibeTransitDetails transitDetails;
                    // Transit details exist unless all 25 columns from 10 to 34 are NULL; because
                    // bind always writes the two flags for present details, a saved
                    // VibeTransitDetails always reads back non-null.
                    if (cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                            && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17)
                            && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21)
                            && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25)
                            && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28) && cursor.isNull(29)
                            && cursor.isNull(30) && cursor.isNull(31) && cursor.isNull(32) && cursor.isNull(33)
                            && cursor.isNull(34)) {
                        transitDetails = null;
                    } else {
                        String headsign = cursor.isNull(10) ? null : cursor.getString(10);
                        String tripHeadsign = cursor.isNull(11) ? null : cursor.getString(11);
                        String serviceType = cursor.isNull(12) ? null : cursor.getString(12);
                        String serviceName = cursor.isNull(13) ? null : cursor.getString(13);
                        String serviceShortName = cursor.isNull(14) ? null : cursor.getString(14);
                        String transportId = cursor.isNull(15) ? null : cursor.getString(15);
                        String operatorCode = cursor.isNull(16) ? null : cursor.getString(16);
                        String operatorName = cursor.isNull(17) ? null : cursor.getString(17);
                        String departurePlatformPlanned = cursor.isNull(18) ? null : cursor.getString(18);
                        String departurePlatformActual = cursor.isNull(19) ? null : cursor.getString(19);
                        String arrivalPlatformPlanned = cursor.isNull(20) ? null : cursor.getString(20);
                        String arrivalPlatformActual = cursor.isNull(21) ? null : cursor.getString(21);
                        String sectionsJson = cursor.isNull(22) ? null : cursor.getString(22);
                        List<VibeSection> sections = RoomWaypointRepository.this.lazySectionsConverter().fromJson(sectionsJson);
                        String color = cursor.isNull(23) ? null : cursor.getString(23);
                        String textColor = cursor.isNull(24) ? null : cursor.getString(24);
                        String icon = cursor.isNull(25) ? null : cursor.getString(25);
                        String iconShape = cursor.isNull(26) ? null : cursor.getString(26);
                        // Frequency keeps NULL as a null Integer instead of turning it into a
                        // number.
                        Integer frequency = cursor.isNull(27) ? null : Integer.valueOf(cursor.getInt(27));
                        // The occupancy columns skip the isNull test because parseOccupancy
                        // already maps null to null.
                        VibeTransitOccupancy firstClassOccupancy = parseOccupancy(cursor.getString(28));
                        VibeTransitOccupancy secondClassOccupancy = parseOccupancy(cursor.getString(29));
                        String serviceMessagesJson = cursor.isNull(30) ? null : cursor.getString(30);
                        List<VibeServiceMessage> serviceMessages = RoomWaypointRepository.this.lazyServiceMessagesConverter().fromJson(serviceMessagesJson);
                        // Flags are stored as integers, and any non-zero value reads as true.
                        boolean connectionWarning = cursor.getInt(31) != 0;
                        boolean cancelled = cursor.getInt(32) != 0;
                        String gtfsRouteId = cursor.isNull(33) ? null : cursor.getString(33);
                        String seatReservationsJson = cursor.isNull(34) ? null : cursor.getString(34);
                        List<VibeSeatReservation> seatReservations = RoomWaypointRepository.this.lazySeatReservationsConverter().fromJson(seatReservationsJson);
                        transitDetails = new VibeTransitDetails(headsign, tripHeadsign, serviceType, serviceName,
                                serviceShortName, transportId, operatorCode, operatorName, departurePlatformPlanned,
                                departurePlatformActual, arrivalPlatformPlanned, arrivalPlatformActual, sections, color,
                                textColor, icon, iconShape, frequency, firstClassOccupancy, secondClassOccupancy,
                                serviceMessages, connectionWarning, cancelled, gtfsRouteId, seatReservations);
                    }
                    // The constructor takes origin and destination before poi and journeyId,
                    // unlike the column order, so match arguments by meaning, not by cursor index.
                    return new WaypointData(id, type, elapsedRealtime, createdAt, estimatedCreatedAt, origin,
                            destination, poi, journeyId, transitMode, transitDetails, attributes);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Inserts or replaces one record in its own transaction. setTransactionSuccessful is reached
     * only if insert did not throw; otherwise endTransaction rolls back and the Completable
     * signals the error. Each subscription repeats the write.
     */
    @Override
    public Completable save(final WaypointData waypointData) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                RoomWaypointRepository.this.database.beginTransaction();
                try {
                    // Runs the adapter's bind above, so a converter or enum exception thrown there
                    // aborts the transaction.
                    RoomWaypointRepository.this.insertionAdapter.insert(waypointData);
                    RoomWaypointRepository.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    RoomWaypointRepository.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * Deletes the row whose id matches the value WaypointDeleteAdapter binds; a record with no
     * matching row completes normally with nothing removed.
     */
    @Override
    public Completable delete(final WaypointData waypointData) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                RoomWaypointRepository.this.database.beginTransaction();
                try {
                    RoomWaypointRepository.this.deletionAdapter.handle(waypointData);
                    RoomWaypointRepository.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    RoomWaypointRepository.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * Empties the whole table, check-ins and every other waypoint type alike, in one transaction.
     */
    @Override
    public Completable deleteAll() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // Acquired before the transaction and released after endTransaction in the finally
                // block, so the statement is returned even when the delete throws.
                SupportSQLiteStatement statement = RoomWaypointRepository.this.deleteAllStatement.acquire();
                RoomWaypointRepository.this.database.beginTransaction();
                try {
                    // The affected-row count is discarded, so deleting from an empty table
                    // completes normally.
                    statement.executeUpdateDelete();
                    RoomWaypointRepository.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    RoomWaypointRepository.this.database.endTransaction();
                    RoomWaypointRepository.this.deleteAllStatement.release(statement);
                }
            }
        });
    }

    /**
     * Emits the current number of CHECK_IN rows, then emits again whenever Room reports a change
     * to user_state_waypoint, such as after save, delete, deleteAll or clearCheckIn. COUNT(id)
     * leaves out rows whose id is NULL.
     */
    @Override
    public Flowable<Integer> countCheckIns() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM user_state_waypoint WHERE waypointType = 'CHECK_IN'", 0);
        return RxRoom.createFlowable(this.database, new String[]{"user_state_waypoint"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(RoomWaypointRepository.this.database, query, false);
                try {
                    Integer num = null;
                    // null is returned only when no row or a NULL count comes back.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        num = Integer.valueOf(cursor.getInt(0));
                    }
                    return num;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Same mapping as getCurrentCheckIn but for the first CHECK_OUT row; any change to the column
     * layout has to be made in both methods and in bind.
     */
    @Override
    public Maybe<WaypointData> getCheckOutWaypoint() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `device_createdAt`, `device_accuracy`, `device_mocked`, `device_lat`, `device_lon`, `search_createdAt`, `search_accuracy`, `search_mocked`, `search_lat`, `search_lon`, `transitDetails_headsign`, `transitDetails_tripHeadsign`, `transitDetails_serviceType`, `transitDetails_serviceName`, `transitDetails_serviceShortName`, `transitDetails_transportId`, `transitDetails_operatorCode`, `transitDetails_operatorName`, `transitDetails_departurePlatformPlanned`, `transitDetails_departurePlatformActual`, `transitDetails_arrivalPlatformPlanned`, `transitDetails_arrivalPlatformActual`, `transitDetails_sections`, `transitDetails_color`, `transitDetails_textColor`, `transitDetails_icon`, `transitDetails_iconShape`, `transitDetails_frequency`, `transitDetails_firstClassOccupancy`, `transitDetails_secondClassOccupancy`, `transitDetails_serviceMessages`, `transitDetails_connectionWarning`, `transitDetails_cancelled`, `transitDetails_gtfsRouteId`, `transitDetails_seatReservations`, `user_state_waypoint`.`id` AS `id`, `user_state_waypoint`.`waypointType` AS `waypointType`, `user_state_waypoint`.`elapsedRealtime` AS `elapsedRealtime`, `user_state_waypoint`.`createdAt` AS `createdAt`, `user_state_waypoint`.`estimatedCreatedAt` AS `estimatedCreatedAt`, `user_state_waypoint`.`journeyId` AS `journeyId`, `user_state_waypoint`.`poi` AS `poi`, `user_state_waypoint`.`transitMode` AS `transitMode`, `user_state_waypoint`.`attributes` AS `attributes` FROM user_state_waypoint WHERE waypointType = 'CHECK_OUT' LIMIT 1", 0);
        return Maybe.fromCallable(new Callable<WaypointData>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public WaypointData call() {
                Cursor cursor = DBUtil.query(RoomWaypointRepository.this.database, query, false);
                try {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    // Columns 0-4: device location, 5-9: search location, 10-34: transit details, 35-43: waypoint
                    String id = cursor.isNull(35) ? null : cursor.getString(35);
                    WaypointType type = parseWaypointType(cursor.getString(36));
                    long elapsedRealtime = cursor.getLong(37);
                    Instant createdAt = InstantMillis.fromEpochMillis(cursor.isNull(38) ? null : Long.valueOf(cursor.getLong(38)));
                    Instant estimatedCreatedAt = InstantMillis.fromEpochMillis(cursor.isNull(39) ? null : Long.valueOf(cursor.getLong(39)));
                    String journeyId = cursor.isNull(40) ? null : cursor.getString(40);
                    String poiJson = cursor.isNull(41) ? null : cursor.getString(41);
                    PoiConverter poiConverter;
                    synchronized (RoomWaypointRepository.this) {
                        if (RoomWaypointRepository.this.poiConverter == null) {
                            RoomWaypointRepository.this.poiConverter = RoomWaypointRepository.this.database.getTypeConverter(PoiConverter.class);
                        }
                        poiConverter = RoomWaypointRepository.this.poiConverter;
                    }
                    Poi poi = poiConverter.fromJson(poiJson);
                    String transitModeJson = cursor.isNull(42) ? null : cursor.getString(42);
                    ModeOfTransport transitMode = RoomWaypointRepository.this.lazyTransportConverter().parse(transitModeJson);
                    String attributesJson = cursor.isNull(43) ? null : cursor.getString(43);
                    Map<String, String> attributes = RoomWaypointRepository.this.lazyMapConverter().fromJson(attributesJson);
                    LocationFix3 origin;
                    if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3)
                            && cursor.isNull(4)) {
                        origin = null;
                    } else {
                        Instant originCreatedAt = InstantMillis.fromEpochMillis(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                        float originAccuracy = cursor.getFloat(1);
                        boolean originMocked = cursor.getInt(2) != 0;
                        GeoCoordinates originCoordinates;
                        if (cursor.isNull(3) && cursor.isNull(4)) {
                            originCoordinates = null;
                        } else {
                            originCoordinates = new GeoCoordinates(cursor.getDouble(3), cursor.getDouble(4));
                        }
                        origin = new LocationFix3(originCreatedAt, originCoordinates, originAccuracy, originMocked);
                    }
                    LocationFix3 destination;
                    if (cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8)
                            && cursor.isNull(9)) {
                        destination = null;
                    } else {
                        Instant destinationCreatedAt = InstantMillis.fromEpochMillis(cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5)));
                        float destinationAccuracy = cursor.getFloat(6);
                        boolean destinationMocked = cursor.getInt(7) != 0;
                        GeoCoordinates destinationCoordinates;
                        if (cursor.isNull(8) && cursor.isNull(9)) {
                            destinationCoordinates = null;
                        } else {
                            destinationCoordinates = new GeoCoordinates(cursor.getDouble(8), cursor.getDouble(9));
                        }
                        destination = new LocationFix3(destinationCreatedAt, destinationCoordinates, destinationAccuracy, destinationMocked);
                    }
                    VibeTransitDetails transitDetails;
                    if (cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                            && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17)
                            && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21)
                            && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25)
                            && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28) && cursor.isNull(29)
                            && cursor.isNull(30) && cursor.isNull(31) && cursor.isNull(32) && cursor.isNull(33)
                            && cursor.isNull(34)) {
                        transitDetails = null;
                    } else {
                        String headsign = cursor.isNull(10) ? null : cursor.getString(10);
                        String tripHeadsign = cursor.isNull(11) ? null : cursor.getString(11);
                        String serviceType = cursor.isNull(12) ? null : cursor.getString(12);
                        String serviceName = cursor.isNull(13) ? null : cursor.getString(13);
                        String serviceShortName = cursor.isNull(14) ? null : cursor.getString(14);
                        String transportId = cursor.isNull(15) ? null : cursor.getString(15);
                        String operatorCode = cursor.isNull(16) ? null : cursor.getString(16);
                        String operatorName = cursor.isNull(17) ? null : cursor.getString(17);
                        String departurePlatformPlanned = cursor.isNull(18) ? null : cursor.getString(18);
                        String departurePlatformActual = cursor.isNull(19) ? null : cursor.getString(19);
                        String arrivalPlatformPlanned = cursor.isNull(20) ? null : cursor.getString(20);
                        String arrivalPlatformActual = cursor.isNull(21) ? null : cursor.getString(21);
                        String sectionsJson = cursor.isNull(22) ? null : cursor.getString(22);
                        List<VibeSection> sections = RoomWaypointRepository.this.lazySectionsConverter().fromJson(sectionsJson);
                        String color = cursor.isNull(23) ? null : cursor.getString(23);
                        String textColor = cursor.isNull(24) ? null : cursor.getString(24);
                        String icon = cursor.isNull(25) ? null : cursor.getString(25);
                        String iconShape = cursor.isNull(26) ? null : cursor.getString(26);
                        Integer frequency = cursor.isNull(27) ? null : Integer.valueOf(cursor.getInt(27));
                        VibeTransitOccupancy firstClassOccupancy = parseOccupancy(cursor.getString(28));
                        VibeTransitOccupancy secondClassOccupancy = parseOccupancy(cursor.getString(29));
                        String serviceMessagesJson = cursor.isNull(30) ? null : cursor.getString(30);
                        List<VibeServiceMessage> serviceMessages = RoomWaypointRepository.this.lazyServiceMessagesConverter().fromJson(serviceMessagesJson);
                        boolean connectionWarning = cursor.getInt(31) != 0;
                        boolean cancelled = cursor.getInt(32) != 0;
                        String gtfsRouteId = cursor.isNull(33) ? null : cursor.getString(33);
                        String seatReservationsJson = cursor.isNull(34) ? null : cursor.getString(34);
                        List<VibeSeatReservation> seatReservations = RoomWaypointRepository.this.lazySeatReservationsConverter().fromJson(seatReservationsJson);
                        transitDetails = new VibeTransitDetails(headsign, tripHeadsign, serviceType, serviceName,
                                serviceShortName, transportId, operatorCode, operatorName, departurePlatformPlanned,
                                departurePlatformActual, arrivalPlatformPlanned, arrivalPlatformActual, sections, color,
                                textColor, icon, iconShape, frequency, firstClassOccupancy, secondClassOccupancy,
                                serviceMessages, connectionWarning, cancelled, gtfsRouteId, seatReservations);
                    }
                    return new WaypointData(id, type, elapsedRealtime, createdAt, estimatedCreatedAt, origin,
                            destination, poi, journeyId, transitMode, transitDetails, attributes);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Removes every CHECK_IN row, not just one, and leaves other waypoint types in place; it uses
     * the shared statement with the same acquire, transaction and release order as deleteAll.
     */
    @Override
    public Completable clearCheckIn() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                SupportSQLiteStatement statement = RoomWaypointRepository.this.deleteCheckInsStatement.acquire();
                RoomWaypointRepository.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    RoomWaypointRepository.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    RoomWaypointRepository.this.database.endTransaction();
                    RoomWaypointRepository.this.deleteCheckInsStatement.release(statement);
                }
            }
        });
    }
}
