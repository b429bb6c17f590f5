/*
 * Stores journeys, their legs, journey intents and intent legs in a Room SQLite database and reads
 * them back as RxJava sources. The constructor builds four insertion adapters. Each one binds an
 * entity to the positional parameters of an INSERT OR REPLACE, turning nested values into JSON
 * through converters fetched lazily from the database, and enums into their constant names.
 * Readers that return a parent with its children run in one transaction. They scan the parent
 * cursor to collect ids, load all children with one IN query through __fetchJourneyLegs or
 * __fetchIntentLegs, rewind, and build each result from its row and list. Database work runs only
 * when the returned Completable, Single or Maybe is subscribed.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.util.StringUtil;

import android.database.Cursor;
import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.cyletec.internal.DateStrings;
import com.cyletec.internal.DayOfWeekBits;
import com.cyletec.internal.DetailsConverter;
import com.cyletec.internal.InstantMillis;
import com.cyletec.internal.JourneyBuilder;
import com.cyletec.internal.JourneyRecord;
import com.cyletec.internal.JourneySegment;
import com.cyletec.internal.JsonMapper2;
import com.cyletec.internal.LegRecord;
import com.cyletec.internal.ModeOfTransportConverter;
import com.cyletec.internal.PoiConverter;
import com.cyletec.internal.PoiJsonConverter;
import com.cyletec.internal.SchedulingTypeConverter;
import com.cyletec.internal.SeatReservationJson;
import com.cyletec.internal.SelectionHolder;
import com.cyletec.internal.SensingDataStore;
import com.cyletec.internal.ServiceMessageJsonMapper;
import com.cyletec.internal.SqlNullBinder;
import com.cyletec.internal.TrafficCongestionJsonMapper;
import com.cyletec.internal.VibeDefinition;
import com.cyletec.internal.VibeFareJsonConverter;
import com.cyletec.internal.VibeSectionListJson;
import com.cyletec.internal.ZoneIdConverter;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.EnvironmentImpact;
import com.cyletec.model.domain.journey.Scheduling;
import com.cyletec.model.domain.journey.VibeFare;
import com.cyletec.model.domain.journey.VibeFrequency;
import com.cyletec.model.domain.journey.VibeFrequencyInfo;
import com.cyletec.model.domain.journey.VibeRepeating;
import com.cyletec.model.domain.journey.VibeSeatReservation;
import com.cyletec.model.domain.journey.VibeSection;
import com.cyletec.model.domain.journey.VibeServiceMessage;
import com.cyletec.model.domain.journey.VibeTransitDetails;
import com.cyletec.model.domain.journey.VibeTransitOccupancy;
import com.cyletec.model.domain.mobility.SharedMobilityDetails;
import com.cyletec.model.domain.mobility.TrafficCongestion;
import com.cyletec.model.domain.mobility.TrafficSeverity;
import com.cyletec.model.domain.place.Poi;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import androidx.room.rxjava3.RxRoom;

/**
 * Implements SensingDataStore over four tables: journey, journey_leg, journey_intent and
 * journey_intent_leg. All state lives in the database handle, the prepared adapters and the lazily
 * filled converter fields. Write methods and read methods share no mutable state except those
 * converter caches, which are guarded by synchronized getters.
 */
public final class JourneyRoomRepository implements SensingDataStore {
  /**
   * The converter fields start null and are filled on first use by the matching synchronized
   * getter. Code in this class reads them only through those getters, never directly, so a
   * maintainer adding a column should call the getter too, or risk a null field.
   */
  private PoiConverter poiConverter;

  private SchedulingTypeConverter schedulingConverter;

  private VibeSectionListJson sectionsConverter;

  private DetailsConverter sharedMobilityConverter;

  private JsonMapper2 attributesConverter;

  private TrafficCongestionJsonMapper trafficCongestionConverter;

  private SeatReservationJson seatReservationConverter;

  private ServiceMessageJsonMapper serviceMessageConverter;

  private ModeOfTransportConverter modeConverter;

  private PoiJsonConverter viaPoisConverter;

  private VibeFareJsonConverter fareConverter;

  /**
   * Database handle shared by every adapter, query and transaction in this class. Transactions
   * opened on it by the multi-query readers also cover the child queries run inside
   * __fetchJourneyLegs and __fetchIntentLegs.
   */
  private final RoomDatabase __db;

  /**
   * One adapter per entity type. Each pairs a fixed INSERT OR REPLACE text with a bind method, and
   * bind positions must line up one-to-one with the column list in that adapter's createQuery.
   */
  private final EntityInsertionAdapter<JourneyRecord> __insertionAdapterOfJourneyRecord;

  private final EntityInsertionAdapter<VibeDefinition> __insertionAdapterOfVibeDefinition;

  private final EntityInsertionAdapter<LegRecord> __insertionAdapterOfLegRecord;

  private final EntityInsertionAdapter<JourneySegment> __insertionAdapterOfJourneySegment;

  /**
   * Shared compiled statement used only by markDay. It must be acquired and released around each
   * use, which markDay does inside its callable.
   */
  private final SharedSQLiteStatement invalidateStatement;

  /**
   * Wires the four insertion adapters and the invalidation statement to the given database.
   * Nothing is queried here. The converters are not fetched yet either; they are looked up on the
   * first bind or read that needs them.
   */
  public JourneyRoomRepository(RoomDatabase __db) {
    this.__db = __db;
    // Binds a JourneyRecord to the 15 journey columns. POIs, fares and attributes go in as JSON
    // text, instants as epoch-millisecond longs, zones as id strings and confidence as its enum
    // name. The embedded frequency info is spread over the last two columns.
    this.__insertionAdapterOfJourneyRecord = new EntityInsertionAdapter<JourneyRecord>(__db) {
      @Override
      public final void bind(SupportSQLiteStatement statement, JourneyRecord value) {
        // The id is the journey key that legs point to through journeyId and that every journey
        // query filters on. A null id is bound as SQL NULL rather than skipped, so the positions
        // after it stay aligned.
        if (value.getJourneyId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getJourneyId());
        }
        // The POI converter turns the departure POI into a JSON string. A null result from the
        // converter becomes a NULL column, and readJourney passes that NULL back to fromJson.
        final String _tmp = getPoiConverter().toJson(value.getDeparturePoi());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // Timestamps are stored as epoch milliseconds. loadIdsFor and loadIdsBetween compare these
        // longs directly, preferring the actual value when it is non-null and falling back to the
        // planned one.
        final Long _tmp_1 = InstantMillis.toEpochMillis(value.getPlannedDeparture());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        final Long _tmp_2 = InstantMillis.toEpochMillis(value.getActualDeparture());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        // Zones are stored as text and turned back into a ZoneId with ZoneIdConverter.fromId
        // when read.
        final String _tmp_3 = ZoneIdConverter.toId(value.getDepartureTimezone());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        final String _tmp_4 = getPoiConverter().toJson(value.getArrivalPoi());
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_4);
        }
        final Long _tmp_5 = InstantMillis.toEpochMillis(value.getPlannedArrival());
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_5);
        }
        final Long _tmp_6 = InstantMillis.toEpochMillis(value.getActualArrival());
        if (_tmp_6 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_6);
        }
        final String _tmp_7 = ZoneIdConverter.toId(value.getArrivalTimezone());
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_7);
        }
        // Confidence is checked for null here, so confidenceToDbString only ever sees a real
        // constant on this path. An unlisted constant makes it throw, which aborts the whole
        // insert transaction.
        if (value.getConfidence() == null) {
          statement.bindNull(10);
        } else {
          final String _tmp_8 = confidenceToDbString(value.getConfidence());
          statement.bindString(10, _tmp_8);
        }
        // Booleans are stored as 1 or 0 and are never null. So a stored journey row always has a
        // non-null intermodal column, and the all-columns-null checks in the readers never map a
        // real row to a null JourneyRecord.
        final int _tmp_9 = value.isIntermodal() ? 1 : 0;
        statement.bindLong(11, _tmp_9);
        final String _tmp_10 = getFareConverter().toJson(value.getFares());
        if (_tmp_10 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_10);
        }
        final String _tmp_11 = getAttributesConverter().toJson(value.getAttributes());
        if (_tmp_11 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_11);
        }
        // The embedded frequency info is spread over two columns. A VibeFrequencyInfo with type
        // HIGH and no frequency is written as 'HIGH' and NULL, and is read back the same way. One
        // with both fields null is written as two NULLs, and readJourney then returns a null
        // frequency info instead of an empty object.
        final VibeFrequencyInfo _tmpFrequencyInfo = value.getFrequencyInfo();
        if (_tmpFrequencyInfo != null) {
          if (_tmpFrequencyInfo.getFrequencyType() == null) {
            statement.bindNull(14);
          } else {
            final String _tmp_12 = frequencyToDbString(_tmpFrequencyInfo.getFrequencyType());
            statement.bindString(14, _tmp_12);
          }
          if (_tmpFrequencyInfo.getFrequency() != null) {
            statement.bindLong(15, _tmpFrequencyInfo.getFrequency());
          } else {
            statement.bindNull(15);
          }
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
        }
      }

      @Override
      public final String createQuery() {
        // OR REPLACE means a row whose key matches a stored one replaces it instead of failing.
        // Saving a journey again with the same id therefore overwrites all 15 columns, including
        // any left null this time.
        return "INSERT OR REPLACE INTO `journey` (`id`,`departurePoi`,`departureTimestampPlanned`,`departureTimestampActual`,`departureTimezone`,`arrivalPoi`,`arrivalTimestampPlanned`,`arrivalTimestampActual`,`arrivalTimezone`,`confidence`,`intermodal`,`fares`,`attributes`,`freq_info_frequencyType`,`freq_info_frequency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds a VibeDefinition to the 15 journey_intent columns. Positions follow the column list in
    // createQuery, not the getter names: getTitle fills id, getSubtitle fills sourceId and
    // getDescription fills sourceName. readIntent passes those three columns back as the first
    // three constructor arguments.
    this.__insertionAdapterOfVibeDefinition = new EntityInsertionAdapter<VibeDefinition>(__db) {
      @Override
      public final void bind(SupportSQLiteStatement statement, VibeDefinition value) {
        if (value.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSubtitle());
        }
        if (value.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDescription());
        }
        final String _tmp = getPoiConverter().toJson(value.getStartPoi());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // Start and end scheduling go through the scheduling converter into departureScheduling
        // and arrivalScheduling. The via POIs list uses a separate list converter, while single
        // POIs share the POI converter with the other tables.
        final String _tmp_1 = getSchedulingConverter().toJson(value.getStartScheduling());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = getViaPoisConverter().toJson(value.getPois());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        final String _tmp_3 = getPoiConverter().toJson(value.getEndPoi());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        final String _tmp_4 = getSchedulingConverter().toJson(value.getEndScheduling());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_4);
        }
        if (value.getConfidence() == null) {
          statement.bindNull(9);
        } else {
          final String _tmp_5 = confidenceToDbString(value.getConfidence());
          statement.bindString(9, _tmp_5);
        }
        // isActive is written to the invalidated column and getDate to last_invalidated.
        // loadForDay filters on exactly these two columns, and readIntent passes them back as the
        // boolean and LocalDate constructor arguments.
        final int _tmp_6 = value.isActive() ? 1 : 0;
        statement.bindLong(10, _tmp_6);
        // Dates are stored as the strings DateStrings.format produces. loadForDay formats its
        // argument the same way before comparing, so both sides must keep using this helper for
        // the comparison to match.
        final String _tmp_7 = DateStrings.format(value.getDate());
        if (_tmp_7 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_7);
        }
        final String _tmp_8 = getAttributesConverter().toJson(value.getExtras());
        if (_tmp_8 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_8);
        }
        // When repeating is present, the active days are stored as an int bitmask from
        // DayOfWeekBits, which is never null. So a present VibeRepeating always leaves
        // repeating_activeDays non-null, and readIntent rebuilds it even when both dates are null.
        // An absent one leaves all three columns NULL, which readIntent maps back to null.
        final VibeRepeating _tmpRepeating = value.getRepeating();
        if (_tmpRepeating != null) {
          final String _tmp_9 = DateStrings.format(_tmpRepeating.getLocalStartDate());
          if (_tmp_9 == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmp_9);
          }
          final String _tmp_10 = DateStrings.format(_tmpRepeating.getLocalEndDate());
          if (_tmp_10 == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmp_10);
          }
          final int _tmp_11 = DayOfWeekBits.toBitmask(_tmpRepeating.getActiveDaysOfWeek());
          statement.bindLong(15, _tmp_11);
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
        }
      }

      @Override
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `journey_intent` (`id`,`sourceId`,`sourceName`,`departurePoi`,`departureScheduling`,`viaPois`,`arrivalPoi`,`arrivalScheduling`,`confidence`,`invalidated`,`last_invalidated`,`attributes`,`repeating_startDate`,`repeating_endDate`,`repeating_activeDays`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds a LegRecord to the 50 journey_leg columns. getName fills the journeyId column, which
    // is the key __fetchJourneyLegs groups on. A leg appears under a journey only when this value
    // equals that journey's id.
    this.__insertionAdapterOfLegRecord = new EntityInsertionAdapter<LegRecord>(__db) {
      @Override
      public final void bind(SupportSQLiteStatement statement, LegRecord value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getSourceName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSourceName());
        }
        if (value.getSourceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSourceId());
        }
        // Transit mode is stored as the string the mode converter formats, and is read back with
        // the same converter's parse. Both directions must therefore change together.
        final String _tmp = getModeConverter().format(value.getTransitMode());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1 = getPoiConverter().toJson(value.getDeparturePoi());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        final Long _tmp_2 = InstantMillis.toEpochMillis(value.getPlannedDeparture());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        final Long _tmp_3 = InstantMillis.toEpochMillis(value.getActualDeparture());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_3);
        }
        final String _tmp_4 = ZoneIdConverter.toId(value.getDepartureTimezone());
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        final String _tmp_5 = getPoiConverter().toJson(value.getArrivalPoi());
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_5);
        }
        final Long _tmp_6 = InstantMillis.toEpochMillis(value.getPlannedArrival());
        if (_tmp_6 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_6);
        }
        final Long _tmp_7 = InstantMillis.toEpochMillis(value.getActualArrival());
        if (_tmp_7 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_7);
        }
        final String _tmp_8 = ZoneIdConverter.toId(value.getArrivalTimezone());
        if (_tmp_8 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_8);
        }
        // Distance and traffic delay are nullable numbers. Null binds NULL and any value binds as
        // a long. On read, distance comes back through getInt and delay through getLong.
        if (value.getDistance() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getDistance());
        }
        if (value.getPolyline() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getPolyline());
        }
        final String _tmp_9 = getSharedMobilityConverter().toJson(value.getSharedMobilityDetails());
        if (_tmp_9 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_9);
        }
        if (value.getConfidence() == null) {
          statement.bindNull(17);
        } else {
          final String _tmp_10 = confidenceToDbString(value.getConfidence());
          statement.bindString(17, _tmp_10);
        }
        if (value.getTrafficSeverity() == null) {
          statement.bindNull(18);
        } else {
          final String _tmp_11 = trafficSeverityToDbString(value.getTrafficSeverity());
          statement.bindString(18, _tmp_11);
        }
        final String _tmp_12 = getTrafficCongestionConverter().toJson(value.getTrafficCongestions());
        if (_tmp_12 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_12);
        }
        if (value.getTrafficDelay() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, value.getTrafficDelay());
        }
        final String _tmp_13 = getAttributesConverter().toJson(value.getAttributes());
        if (_tmp_13 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_13);
        }
        // getSequence goes into the `index` column and comes back as the last LegRecord
        // constructor argument. The legs query has no ORDER BY, so this is the stored value to
        // sort on when leg order matters.
        statement.bindLong(22, value.getSequence());
        // Transit details are spread over 25 columns, from details_headsign to
        // details_seatReservations. readTransitDetails reads them back as one contiguous block, so
        // their relative order here and in the leg SELECT must stay identical.
        final VibeTransitDetails _tmpTransitDetails = value.getTransitDetails();
        if (_tmpTransitDetails != null) {
          if (_tmpTransitDetails.getHeadsign() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpTransitDetails.getHeadsign());
          }
          if (_tmpTransitDetails.getTripHeadsign() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmpTransitDetails.getTripHeadsign());
          }
          if (_tmpTransitDetails.getServiceType() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpTransitDetails.getServiceType());
          }
          if (_tmpTransitDetails.getServiceName() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmpTransitDetails.getServiceName());
          }
          if (_tmpTransitDetails.getServiceShortName() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmpTransitDetails.getServiceShortName());
          }
          if (_tmpTransitDetails.getTransportId() == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmpTransitDetails.getTransportId());
          }
          if (_tmpTransitDetails.getOperatorCode() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmpTransitDetails.getOperatorCode());
          }
          if (_tmpTransitDetails.getOperatorName() == null) {
            statement.bindNull(30);
          } else {
            statement.bindString(30, _tmpTransitDetails.getOperatorName());
          }
          if (_tmpTransitDetails.getDeparturePlatformPlanned() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmpTransitDetails.getDeparturePlatformPlanned());
          }
          if (_tmpTransitDetails.getDeparturePlatformActual() == null) {
            statement.bindNull(32);
          } else {
            statement.bindString(32, _tmpTransitDetails.getDeparturePlatformActual());
          }
          if (_tmpTransitDetails.getArrivalPlatformPlanned() == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmpTransitDetails.getArrivalPlatformPlanned());
          }
          if (_tmpTransitDetails.getArrivalPlatformActual() == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmpTransitDetails.getArrivalPlatformActual());
          }
          // Sections, service messages and seat reservations are lists stored as JSON text, each
          // through its own converter. A null list becomes NULL only if the converter returns null
          // for it.
          final String _tmp_14 = getSectionsConverter().toJson(_tmpTransitDetails.getSections());
          if (_tmp_14 == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmp_14);
          }
          if (_tmpTransitDetails.getColor() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpTransitDetails.getColor());
          }
          if (_tmpTransitDetails.getTextColor() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpTransitDetails.getTextColor());
          }
          if (_tmpTransitDetails.getIcon() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpTransitDetails.getIcon());
          }
          if (_tmpTransitDetails.getIconShape() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpTransitDetails.getIconShape());
          }
          if (_tmpTransitDetails.getFrequency() == null) {
            statement.bindNull(40);
          } else {
            statement.bindLong(40, _tmpTransitDetails.getFrequency());
          }
          if (_tmpTransitDetails.getFirstClassOccupancy() == null) {
            statement.bindNull(41);
          } else {
            final String _tmp_15 = transitOccupancyToDbString(_tmpTransitDetails.getFirstClassOccupancy());
            statement.bindString(41, _tmp_15);
          }
          if (_tmpTransitDetails.getSecondClassOccupancy() == null) {
            statement.bindNull(42);
          } else {
            final String _tmp_16 = transitOccupancyToDbString(_tmpTransitDetails.getSecondClassOccupancy());
            statement.bindString(42, _tmp_16);
          }
          final String _tmp_17 = getServiceMessageConverter().toJson(_tmpTransitDetails.getServiceMessages());
          if (_tmp_17 == null) {
            statement.bindNull(43);
          } else {
            statement.bindString(43, _tmp_17);
          }
          // Both flags are bound as 1 or 0 whenever details exist. Because these two columns are
          // then never NULL, the all-null test in __fetchJourneyLegs never takes present details
          // for absent ones, even when every text field of the details is null.
          final int _tmp_18 = _tmpTransitDetails.hasConnectionWarning() ? 1 : 0;
          statement.bindLong(44, _tmp_18);
          final int _tmp_19 = _tmpTransitDetails.isCancelled() ? 1 : 0;
          statement.bindLong(45, _tmp_19);
          if (_tmpTransitDetails.getGtfsRouteId() == null) {
            statement.bindNull(46);
          } else {
            statement.bindString(46, _tmpTransitDetails.getGtfsRouteId());
          }
          final String _tmp_20 = getSeatReservationConverter().toJson(_tmpTransitDetails.getSeatReservations());
          if (_tmp_20 != null) {
            statement.bindString(47, _tmp_20);
          } else {
            statement.bindNull(47);
          }
        } else {
          // With no details, positions 23 through 46 are passed to SqlNullBinder.bindNulls four at
          // a time and position 47 is bound to null directly. Together these are the same 25
          // positions the branch above binds, so a later change to the details block must update
          // both branches.
          SqlNullBinder.bindNulls(statement, 23, 24, 25, 26);
          SqlNullBinder.bindNulls(statement, 27, 28, 29, 30);
          SqlNullBinder.bindNulls(statement, 31, 32, 33, 34);
          SqlNullBinder.bindNulls(statement, 35, 36, 37, 38);
          SqlNullBinder.bindNulls(statement, 39, 40, 41, 42);
          SqlNullBinder.bindNulls(statement, 43, 44, 45, 46);
          statement.bindNull(47);
        }
        // Leg frequency info uses the same two-column layout as the journey table, at positions 48
        // and 49. The same rule applies: both fields null is written as two NULLs and read back as
        // a null frequency info.
        final VibeFrequencyInfo _tmpFrequencyInfo = value.getFrequencyInfo();
        if (_tmpFrequencyInfo != null) {
          if (_tmpFrequencyInfo.getFrequencyType() == null) {
            statement.bindNull(48);
          } else {
            final String _tmp_21 = frequencyToDbString(_tmpFrequencyInfo.getFrequencyType());
            statement.bindString(48, _tmp_21);
          }
          if (_tmpFrequencyInfo.getFrequency() != null) {
            statement.bindLong(49, _tmpFrequencyInfo.getFrequency());
          } else {
            statement.bindNull(49);
          }
        } else {
          statement.bindNull(48);
          statement.bindNull(49);
        }
        // Only co2e is stored for the environment impact. A null impact leaves the column NULL,
        // and any non-null value, including 0, reads back as an EnvironmentImpact.
        final EnvironmentImpact _tmpEnvironmentImpact = value.getEnvironmentImpact();
        if (_tmpEnvironmentImpact != null) {
          statement.bindLong(50, _tmpEnvironmentImpact.getCo2e());
        } else {
          statement.bindNull(50);
        }
      }

      @Override
      public final String createQuery() {
        // The 50 column names here, the 50 bind positions above and the 50 fixed indices in
        // __fetchJourneyLegs all describe one layout. Adding a column means changing all three in
        // step.
        return "INSERT OR REPLACE INTO `journey_leg` (`id`,`journeyId`,`sourceName`,`sourceId`,`transitMode`,`departurePoi`,`departureTimestampPlanned`,`departureTimestampActual`,`departureTimezone`,`arrivalPoi`,`arrivalTimestampPlanned`,`arrivalTimestampActual`,`arrivalTimezone`,`distance`,`polyline`,`sharedMobilityDetails`,`confidence`,`trafficSeverity`,`trafficCongestions`,`trafficDelay`,`attributes`,`index`,`details_headsign`,`details_tripHeadsign`,`details_serviceType`,`details_serviceName`,`details_serviceShortName`,`details_transportId`,`details_operatorCode`,`details_operatorName`,`details_departurePlatformPlanned`,`details_departurePlatformActual`,`details_arrivalPlatformPlanned`,`details_arrivalPlatformActual`,`details_sections`,`details_color`,`details_textColor`,`details_icon`,`details_iconShape`,`details_frequency`,`details_firstClassOccupancy`,`details_secondClassOccupancy`,`details_serviceMessages`,`details_connectionWarning`,`details_cancelled`,`details_gtfsRouteId`,`details_seatReservations`,`freq_info_frequencyType`,`freq_info_frequency`,`environment_impact_co2e`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds a JourneySegment to the 35 journey_intent_leg columns. getId fills journeyIntentId,
    // the key __fetchIntentLegs groups on, and the segment's revision fills the table's id column.
    this.__insertionAdapterOfJourneySegment = new EntityInsertionAdapter<JourneySegment>(__db) {
      @Override
      public final void bind(SupportSQLiteStatement statement, JourneySegment value) {
        // The revision is bound into the id column through nullif(?, 0) in createQuery. A revision
        // of 0 is therefore stored as NULL, while a revision of 7 is stored as 7.
        // __fetchIntentLegs later reads the id column back into the segment's revision.
        statement.bindLong(1, value.getRevision());
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId());
        }
        final String _tmp = getModeConverter().format(value.getModeOfTransport());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = getPoiConverter().toJson(value.getOrigin());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2 = getSchedulingConverter().toJson(value.getOriginScheduling());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        final String _tmp_3 = getPoiConverter().toJson(value.getDestination());
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_3);
        }
        final String _tmp_4 = getSchedulingConverter().toJson(value.getDestinationScheduling());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_4);
        }
        final String _tmp_5 = getAttributesConverter().toJson(value.getProviderData());
        if (_tmp_5 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_5);
        }
        if (value.getConfidence() == null) {
          statement.bindNull(9);
        } else {
          final String _tmp_6 = confidenceToDbString(value.getConfidence());
          statement.bindString(9, _tmp_6);
        }
        // getSequenceNumber goes into `index` and comes back as the last JourneySegment
        // constructor argument, just as leg sequences do in journey_leg.
        statement.bindLong(10, value.getSequenceNumber());
        // Here the transit details take positions 11 to 35, 25 columns in the same order as in
        // journey_leg. That order lets readTransitDetails serve both tables from a different start
        // offset.
        final VibeTransitDetails _tmpTransitDetails = value.getTransitDetails();
        if (_tmpTransitDetails != null) {
          if (_tmpTransitDetails.getHeadsign() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpTransitDetails.getHeadsign());
          }
          if (_tmpTransitDetails.getTripHeadsign() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpTransitDetails.getTripHeadsign());
          }
          if (_tmpTransitDetails.getServiceType() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpTransitDetails.getServiceType());
          }
          if (_tmpTransitDetails.getServiceName() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpTransitDetails.getServiceName());
          }
          if (_tmpTransitDetails.getServiceShortName() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpTransitDetails.getServiceShortName());
          }
          if (_tmpTransitDetails.getTransportId() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpTransitDetails.getTransportId());
          }
          if (_tmpTransitDetails.getOperatorCode() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpTransitDetails.getOperatorCode());
          }
          if (_tmpTransitDetails.getOperatorName() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpTransitDetails.getOperatorName());
          }
          if (_tmpTransitDetails.getDeparturePlatformPlanned() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpTransitDetails.getDeparturePlatformPlanned());
          }
          if (_tmpTransitDetails.getDeparturePlatformActual() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpTransitDetails.getDeparturePlatformActual());
          }
          if (_tmpTransitDetails.getArrivalPlatformPlanned() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmpTransitDetails.getArrivalPlatformPlanned());
          }
          if (_tmpTransitDetails.getArrivalPlatformActual() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpTransitDetails.getArrivalPlatformActual());
          }
          final String _tmp_6 = getSectionsConverter().toJson(_tmpTransitDetails.getSections());
          if (_tmp_6 == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmp_6);
          }
          if (_tmpTransitDetails.getColor() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmpTransitDetails.getColor());
          }
          if (_tmpTransitDetails.getTextColor() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpTransitDetails.getTextColor());
          }
          if (_tmpTransitDetails.getIcon() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmpTransitDetails.getIcon());
          }
          if (_tmpTransitDetails.getIconShape() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmpTransitDetails.getIconShape());
          }
          if (_tmpTransitDetails.getFrequency() == null) {
            statement.bindNull(28);
          } else {
            statement.bindLong(28, _tmpTransitDetails.getFrequency());
          }
          if (_tmpTransitDetails.getFirstClassOccupancy() == null) {
            statement.bindNull(29);
          } else {
            final String _tmp_7 = transitOccupancyToDbString(_tmpTransitDetails.getFirstClassOccupancy());
            statement.bindString(29, _tmp_7);
          }
          if (_tmpTransitDetails.getSecondClassOccupancy() == null) {
            statement.bindNull(30);
          } else {
            final String _tmp_8 = transitOccupancyToDbString(_tmpTransitDetails.getSecondClassOccupancy());
            statement.bindString(30, _tmp_8);
          }
          final String _tmp_9 = getServiceMessageConverter().toJson(_tmpTransitDetails.getServiceMessages());
          if (_tmp_9 == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmp_9);
          }
          final int _tmp_10 = _tmpTransitDetails.hasConnectionWarning() ? 1 : 0;
          statement.bindLong(32, _tmp_10);
          final int _tmp_11 = _tmpTransitDetails.isCancelled() ? 1 : 0;
          statement.bindLong(33, _tmp_11);
          if (_tmpTransitDetails.getGtfsRouteId() == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmpTransitDetails.getGtfsRouteId());
          }
          final String _tmp_12 = getSeatReservationConverter().toJson(_tmpTransitDetails.getSeatReservations());
          if (_tmp_12 != null) {
            statement.bindString(35, _tmp_12);
          } else {
            statement.bindNull(35);
          }
        } else {
          // Positions 11 through 34 go to SqlNullBinder.bindNulls in groups of four and 35 is
          // nulled directly. These are the same 25 positions the branch above fills.
          SqlNullBinder.bindNulls(statement, 11, 12, 13, 14);
          SqlNullBinder.bindNulls(statement, 15, 16, 17, 18);
          SqlNullBinder.bindNulls(statement, 19, 20, 21, 22);
          SqlNullBinder.bindNulls(statement, 23, 24, 25, 26);
          SqlNullBinder.bindNulls(statement, 27, 28, 29, 30);
          SqlNullBinder.bindNulls(statement, 31, 32, 33, 34);
          statement.bindNull(35);
        }
      }

      @Override
      public final String createQuery() {
        // Only the first placeholder is wrapped in nullif. The other 34 are plain, so the
        // placeholder count still equals the 35 bind positions used above.
        return "INSERT OR REPLACE INTO `journey_intent_leg` (`id`,`journeyIntentId`,`transitMode`,`departurePoi`,`departureScheduling`,`arrivalPoi`,`arrivalScheduling`,`attributes`,`confidence`,`index`,`details_headsign`,`details_tripHeadsign`,`details_serviceType`,`details_serviceName`,`details_serviceShortName`,`details_transportId`,`details_operatorCode`,`details_operatorName`,`details_departurePlatformPlanned`,`details_departurePlatformActual`,`details_arrivalPlatformPlanned`,`details_arrivalPlatformActual`,`details_sections`,`details_color`,`details_textColor`,`details_icon`,`details_iconShape`,`details_frequency`,`details_firstClassOccupancy`,`details_secondClassOccupancy`,`details_serviceMessages`,`details_connectionWarning`,`details_cancelled`,`details_gtfsRouteId`,`details_seatReservations`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // markDay binds three arguments to this statement, in order: the flag as 1 or 0, the formatted
    // date and the intent id.
    this.invalidateStatement = new JourneyIntentInvalidator(__db);
  }

  /**
   * Each converter getter fetches its instance from the database on first call and keeps it in the
   * matching field. Later calls return the cached one without a lookup. Being synchronized on this
   * repository, concurrent first calls cannot race on the field. The POI converter serves the
   * single-POI columns of all four tables.
   */
  private synchronized PoiConverter getPoiConverter() {
    if (poiConverter == null) {
      poiConverter = __db.getTypeConverter(PoiConverter.class);
    }
    return poiConverter;
  }

  /**
   * Converts departure and arrival scheduling, which journey_intent and journey_intent_leg both
   * store as JSON text.
   */
  private synchronized SchedulingTypeConverter getSchedulingConverter() {
    if (schedulingConverter == null) {
      schedulingConverter = __db.getTypeConverter(SchedulingTypeConverter.class);
    }
    return schedulingConverter;
  }

  /**
   * Converts the details_sections list that both leg tables store inside their transit detail
   * block.
   */
  private synchronized VibeSectionListJson getSectionsConverter() {
    if (sectionsConverter == null) {
      sectionsConverter = __db.getTypeConverter(VibeSectionListJson.class);
    }
    return sectionsConverter;
  }

  /**
   * Converts the sharedMobilityDetails column, which only journey_leg stores.
   */
  private synchronized DetailsConverter getSharedMobilityConverter() {
    if (sharedMobilityConverter == null) {
      sharedMobilityConverter = __db.getTypeConverter(DetailsConverter.class);
    }
    return sharedMobilityConverter;
  }

  /**
   * One converter handles every string map: journey and leg attributes, intent extras and segment
   * provider data all use it.
   */
  private synchronized JsonMapper2 getAttributesConverter() {
    if (attributesConverter == null) {
      attributesConverter = __db.getTypeConverter(JsonMapper2.class);
    }
    return attributesConverter;
  }

  /**
   * Converts the trafficCongestions list of journey_leg.
   */
  private synchronized TrafficCongestionJsonMapper getTrafficCongestionConverter() {
    if (trafficCongestionConverter == null) {
      trafficCongestionConverter = __db.getTypeConverter(TrafficCongestionJsonMapper.class);
    }
    return trafficCongestionConverter;
  }

  /**
   * Converts details_seatReservations in both leg tables.
   */
  private synchronized SeatReservationJson getSeatReservationConverter() {
    if (seatReservationConverter == null) {
      seatReservationConverter = __db.getTypeConverter(SeatReservationJson.class);
    }
    return seatReservationConverter;
  }

  /**
   * Converts details_serviceMessages in both leg tables.
   */
  private synchronized ServiceMessageJsonMapper getServiceMessageConverter() {
    if (serviceMessageConverter == null) {
      serviceMessageConverter = __db.getTypeConverter(ServiceMessageJsonMapper.class);
    }
    return serviceMessageConverter;
  }

  /**
   * Formats and parses transitMode for both leg tables. Its output string is what stays in the
   * database, so its format must stay stable for stored rows to parse.
   */
  private synchronized ModeOfTransportConverter getModeConverter() {
    if (modeConverter == null) {
      modeConverter = __db.getTypeConverter(ModeOfTransportConverter.class);
    }
    return modeConverter;
  }

  /**
   * Converts the viaPois list of journey_intent. Single POIs use getPoiConverter instead.
   */
  private synchronized PoiJsonConverter getViaPoisConverter() {
    if (viaPoisConverter == null) {
      viaPoisConverter = __db.getTypeConverter(PoiJsonConverter.class);
    }
    return viaPoisConverter;
  }

  /**
   * Converts the fares list of the journey table.
   */
  private synchronized VibeFareJsonConverter getFareConverter() {
    if (fareConverter == null) {
      fareConverter = __db.getTypeConverter(VibeFareJsonConverter.class);
    }
    return fareConverter;
  }

  /**
   * Enums are stored by constant name, so renaming a constant changes what is written and leaves
   * older rows unreadable through confidenceFromDbString. A null input returns null. The default
   * branch throws IllegalArgumentException for any constant not listed, so a constant added to
   * Confidence must be added here and in the reverse switch.
   */
  private static String confidenceToDbString(Confidence value) {
    if (value == null) {
      return null;
    }
    switch(value) {
      case UNKNOWN:
      return "UNKNOWN";

      case UNLIKELY:
      return "UNLIKELY";

      case LIKELY:
      return "LIKELY";

      case CERTAIN:
      return "CERTAIN";

      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  /**
   * Maps each of the seven occupancy levels to its name; for example MEDIUM_HIGH is stored as
   * "MEDIUM_HIGH". A null input returns null, and an unlisted constant throws, failing the
   * surrounding insert.
   */
  private static String transitOccupancyToDbString(VibeTransitOccupancy value) {
    if (value == null) {
      return null;
    }
    switch(value) {
      case UNKNOWN:
      return "UNKNOWN";

      case LOW:
      return "LOW";

      case LOW_MEDIUM:
      return "LOW_MEDIUM";

      case MEDIUM:
      return "MEDIUM";

      case MEDIUM_HIGH:
      return "MEDIUM_HIGH";

      case HIGH:
      return "HIGH";

      case VERY_HIGH:
      return "VERY_HIGH";

      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  /**
   * Only LOW and HIGH are mapped. Any other VibeFrequency constant throws, which rolls back the
   * whole insert that reached it.
   */
  private static String frequencyToDbString(VibeFrequency value) {
    if (value == null) {
      return null;
    }
    switch(value) {
      case LOW:
      return "LOW";

      case HIGH:
      return "HIGH";

      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  /**
   * Five severity levels map to their names. Null returns null, and an unlisted constant throws
   * IllegalArgumentException.
   */
  private static String trafficSeverityToDbString(TrafficSeverity value) {
    if (value == null) {
      return null;
    }
    switch(value) {
      case UNKNOWN:
      return "UNKNOWN";

      case LOW:
      return "LOW";

      case MEDIUM:
      return "MEDIUM";

      case HIGH:
      return "HIGH";

      case VERY_HIGH:
      return "VERY_HIGH";

      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  /**
   * The reverse of confidenceToDbString. Null maps to null, each stored name maps to its constant,
   * and any other text, including a differently cased "likely", throws IllegalArgumentException.
   * That exception aborts the whole read that hit the row.
   */
  private static Confidence confidenceFromDbString(String value) {
    if (value == null) {
      return null;
    }
    switch(value) {
      case "UNKNOWN": {
        return Confidence.UNKNOWN;
      }
      case "UNLIKELY": {
        return Confidence.UNLIKELY;
      }
      case "LIKELY": {
        return Confidence.LIKELY;
      }
      case "CERTAIN": {
        return Confidence.CERTAIN;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
      }
    }
  }

  /**
   * Reverses transitOccupancyToDbString for the two occupancy columns. Unknown text throws, and
   * null gives null.
   */
  private static VibeTransitOccupancy transitOccupancyFromDbString(String value) {
    if (value == null) {
      return null;
    }
    switch(value) {
      case "UNKNOWN": {
        return VibeTransitOccupancy.UNKNOWN;
      }
      case "LOW": {
        return VibeTransitOccupancy.LOW;
      }
      case "LOW_MEDIUM": {
        return VibeTransitOccupancy.LOW_MEDIUM;
      }
      case "MEDIUM": {
        return VibeTransitOccupancy.MEDIUM;
      }
      case "MEDIUM_HIGH": {
        return VibeTransitOccupancy.MEDIUM_HIGH;
      }
      case "HIGH": {
        return VibeTransitOccupancy.HIGH;
      }
      case "VERY_HIGH": {
        return VibeTransitOccupancy.VERY_HIGH;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
      }
    }
  }

  /**
   * Reverses frequencyToDbString. Only "LOW" and "HIGH" are accepted; anything else throws.
   */
  private static VibeFrequency frequencyFromDbString(String value) {
    if (value == null) {
      return null;
    }
    switch(value) {
      case "LOW": {
        return VibeFrequency.LOW;
      }
      case "HIGH": {
        return VibeFrequency.HIGH;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
      }
    }
  }

  /**
   * Reverses trafficSeverityToDbString for journey_leg.trafficSeverity. Unknown text throws, and
   * null gives null.
   */
  private static TrafficSeverity trafficSeverityFromDbString(String value) {
    if (value == null) {
      return null;
    }
    switch(value) {
      case "UNKNOWN": {
        return TrafficSeverity.UNKNOWN;
      }
      case "LOW": {
        return TrafficSeverity.LOW;
      }
      case "MEDIUM": {
        return TrafficSeverity.MEDIUM;
      }
      case "HIGH": {
        return TrafficSeverity.HIGH;
      }
      case "VERY_HIGH": {
        return TrafficSeverity.VERY_HIGH;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
      }
    }
  }

  /**
   * Writes all given VibeDefinition rows to journey_intent in one transaction when the Completable
   * is subscribed; rows sharing a key replace stored ones. An exception while binding, such as an
   * unlisted enum constant, skips setTransactionSuccessful. endTransaction then rolls back every
   * row of the call and the Completable signals the error.
   */
  @Override
  public Completable insertSamples(VibeDefinition... intents) {
    // The callable holds the whole transaction, so nothing touches the database when insertSamples
    // returns. It runs on each subscription, and subscribing twice writes the rows twice, the
    // second time replacing the first.
    final Callable<Object> _callable = () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfVibeDefinition.insert(intents);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
      return null;
    };
    return Completable.fromCallable(_callable);
  }

  /**
   * Same transaction pattern as insertSamples, for JourneyRecord rows in the journey table. All
   * journeys of one call are committed together or not at all.
   */
  @Override
  public Completable insertEvents(JourneyRecord... journeys) {
    final Callable<Object> _callable = () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfJourneyRecord.insert(journeys);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
      return null;
    };
    return Completable.fromCallable(_callable);
  }

  /**
   * Writes the leg list to journey_leg in one transaction. An empty list commits an empty
   * transaction, and the Completable still completes normally.
   */
  @Override
  public Completable insertEntries(List<LegRecord> legs) {
    final Callable<Object> _callable = () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfLegRecord.insert(legs);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
      return null;
    };
    return Completable.fromCallable(_callable);
  }

  /**
   * Runs the shared invalidation statement for one intent id and date when subscribed. The flag is
   * bound as 1 or 0 and the date through DateStrings.format, the same form loadForDay compares
   * against. A null date or id is bound as SQL NULL instead of failing.
   */
  @Override
  public Completable markDay(String intentId, boolean invalidated, LocalDate date) {
    final Callable<Object> _callable = () -> {
      // Acquire hands out the shared statement. The matching release happens in the finally block
      // below, so each path leaves the statement free for the next call even when the update
      // throws.
      final SupportSQLiteStatement stmt = invalidateStatement.acquire();
      int _argIndex = 1;
      final int _tmp = invalidated ? 1 : 0;
      stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      final String _tmp_1 = DateStrings.format(date);
      if (_tmp_1 == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, _tmp_1);
      }
      _argIndex = 3;
      if (intentId == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, intentId);
      }
      // The update runs in its own transaction. release follows endTransaction inside the same
      // finally, so the statement is returned only after the transaction has been closed.
      __db.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
        invalidateStatement.release(stmt);
      }
      return null;
    };
    return Completable.fromCallable(_callable);
  }

  /**
   * Despite its name, this method adds rows: it inserts or replaces the given segments in
   * journey_intent_leg inside one transaction. A segment whose revision is 0 enters with a NULL
   * id, because of the nullif in that adapter's query.
   */
  @Override
  public Completable deleteEntries(List<JourneySegment> segments) {
    final Callable<Object> _callable = () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfJourneySegment.insert(segments);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
      return null;
    };
    return Completable.fromCallable(_callable);
  }

  /**
   * Returns every journey intent with its segments. Each SelectionHolder carries the intent read
   * from one journey_intent row and the segments from journey_intent_leg whose journeyIntentId
   * equals that row's id. An intent without segments gets an empty list, never null.
   */
  @Override
  public Single<List<SelectionHolder>> loadDays() {
    // Every column is aliased explicitly, so the cursor layout is fixed. That is why the indices
    // below are constants from 0 to 14 instead of name lookups, and why this column order must
    // match them.
    final String _sql = "SELECT `journey_intent`.`id` AS `id`, `journey_intent`.`sourceId` AS `sourceId`, `journey_intent`.`sourceName` AS `sourceName`, `journey_intent`.`departurePoi` AS `departurePoi`, `journey_intent`.`departureScheduling` AS `departureScheduling`, `journey_intent`.`viaPois` AS `viaPois`, `journey_intent`.`arrivalPoi` AS `arrivalPoi`, `journey_intent`.`arrivalScheduling` AS `arrivalScheduling`, `journey_intent`.`confidence` AS `confidence`, `journey_intent`.`invalidated` AS `invalidated`, `journey_intent`.`last_invalidated` AS `last_invalidated`, `journey_intent`.`attributes` AS `attributes`, `journey_intent`.`repeating_startDate` AS `repeating_startDate`, `journey_intent`.`repeating_endDate` AS `repeating_endDate`, `journey_intent`.`repeating_activeDays` AS `repeating_activeDays` FROM journey_intent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<SelectionHolder>>() {
      @Override
      public List<SelectionHolder> call() {
        // The intent query and the segment query inside __fetchIntentLegs share this transaction,
        // so they read one consistent state. The cursor is traversed twice, which is why the query
        // is opened with the copy flag set to true.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfSourceId = 1;
            final int _cursorIndexOfSourceName = 2;
            final int _cursorIndexOfStartPoi = 3;
            final int _cursorIndexOfStartScheduling = 4;
            final int _cursorIndexOfPois = 5;
            final int _cursorIndexOfEndPoi = 6;
            final int _cursorIndexOfEndScheduling = 7;
            final int _cursorIndexOfConfidence = 8;
            final int _cursorIndexOfInvalidated = 9;
            final int _cursorIndexOfDate = 10;
            final int _cursorIndexOfExtras = 11;
            final int _cursorIndexOfStartDate = 12;
            final int _cursorIndexOfEndDate = 13;
            final int _cursorIndexOfActiveDaysOfWeek = 14;
            // First pass: one empty leg list per intent id, filled in a single query below.
            final ArrayMap<String, ArrayList<JourneySegment>> _legsCollection = new ArrayMap<String, ArrayList<JourneySegment>>();
            // Each distinct non-null id gets one list. A second row with the same id reuses the
            // first list, and rows with a null id never get a list.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                if (_legsCollection.get(_tmpKey) == null) {
                  _legsCollection.put(_tmpKey, new ArrayList<JourneySegment>());
                }
              }
            }
            // Position -1 sits before the first row, so the second loop's moveToNext starts again
            // at row 0. Segments must be loaded before that loop, because it only attaches lists
            // that are already filled.
            _cursor.moveToPosition(-1);
            __fetchIntentLegs(_legsCollection);
            final List<SelectionHolder> _result = new ArrayList<SelectionHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final SelectionHolder _item;
              final VibeDefinition _tmpIntent;
              // Only a row whose 15 columns are all NULL yields a null intent. A stored intent
              // always has invalidated bound as 0 or 1, so in practice every row produces a
              // VibeDefinition.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfSourceName) && _cursor.isNull(_cursorIndexOfStartPoi) && _cursor.isNull(_cursorIndexOfStartScheduling) && _cursor.isNull(_cursorIndexOfPois) && _cursor.isNull(_cursorIndexOfEndPoi) && _cursor.isNull(_cursorIndexOfEndScheduling) && _cursor.isNull(_cursorIndexOfConfidence) && _cursor.isNull(_cursorIndexOfInvalidated) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfExtras) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfActiveDaysOfWeek)) {
                _tmpIntent = null;
              } else {
                _tmpIntent = readIntent(_cursor, _cursorIndexOfId, _cursorIndexOfSourceId, _cursorIndexOfSourceName, _cursorIndexOfStartPoi, _cursorIndexOfStartScheduling, _cursorIndexOfPois, _cursorIndexOfEndPoi, _cursorIndexOfEndScheduling, _cursorIndexOfConfidence, _cursorIndexOfInvalidated, _cursorIndexOfDate, _cursorIndexOfExtras, _cursorIndexOfStartDate, _cursorIndexOfEndDate, _cursorIndexOfActiveDaysOfWeek);
              }
              // Looking the list up by the row's id attaches exactly the list that
              // __fetchIntentLegs filled. A null id, or one missing from the map, falls back to a
              // fresh empty list.
              ArrayList<JourneySegment> _collection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _collection = _legsCollection.get(_cursor.getString(_cursorIndexOfId));
              } else {
                _collection = null;
              }
              if (_collection == null) {
                _collection = new ArrayList<JourneySegment>();
              }
              _item = new SelectionHolder();
              _item.setSelected(_tmpIntent);
              _item.setItems(_collection);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row is built. A converter
            // exception on any row leaves it unmarked, and the error reaches the Single instead of
            // a partial list.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query object is returned to Room when the callable is garbage collected, not
      // when the Single completes. The same statement object therefore serves every subscription
      // to this Single.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the id of the given journey and of every journey linked to it through a chain of
   * overlapping time spans. Each span runs from effective departure to effective arrival, taking
   * actual times when present and planned ones otherwise. An unknown or null id yields an empty
   * list.
   */
  @Override
  public Single<List<String>> loadIdsFor(String journeyId) {
    // The CTE starts from the given journey and keeps adding any journey whose span overlaps a
    // span already found; UNION drops repeated rows, so the recursion ends. Example: A 100–200, B
    // 150–300, C 250–400, D 400–500. B overlaps A and C overlaps B, so the result holds A, B and
    // C. D is left out, because departing at 400 is not strictly before C's arrival at 400.
    final String _sql = "WITH RECURSIVE intersecting_journey AS (    SELECT        id,        (CASE WHEN arrivalTimestampActual IS NOT NULL THEN arrivalTimestampActual ELSE arrivalTimestampPlanned END) AS arrival_timestamp,        (CASE WHEN departureTimestampActual IS NOT NULL THEN departureTimestampActual ELSE departureTimestampPlanned END) AS departure_timestamp    FROM journey    WHERE id = ?    UNION    SELECT        js.id,        (CASE WHEN js.arrivalTimestampActual IS NOT NULL THEN js.arrivalTimestampActual ELSE js.arrivalTimestampPlanned END) AS arrival_timestamp,        (CASE WHEN js.departureTimestampActual IS NOT NULL THEN js.departureTimestampActual ELSE js.departureTimestampPlanned END) AS departure_timestamp    FROM journey js            INNER JOIN intersecting_journey ji ON ((CASE WHEN js.arrivalTimestampActual IS NOT NULL THEN js.arrivalTimestampActual ELSE js.arrivalTimestampPlanned END) > ji.departure_timestamp AND (CASE WHEN js.departureTimestampActual IS NOT NULL THEN js.departureTimestampActual ELSE js.departureTimestampPlanned END) < ji.arrival_timestamp)) SELECT id FROM intersecting_journey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (journeyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, journeyId);
    }
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() {
        // One statement gives a consistent result on its own, so no transaction is opened. The
        // copy flag is false because the cursor is read only once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one intent by id and returns it with its segments, or completes empty when no row
   * matches. A null id is bound as NULL; since "id = NULL" matches no row, the Maybe completes
   * empty.
   */
  @Override
  public Maybe<SelectionHolder> findByKey(String id) {
    final String _sql = "SELECT * FROM journey_intent WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Callable<SelectionHolder> _callable = new Callable<SelectionHolder>() {
      @Override
      public SelectionHolder call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            // SELECT * leaves the column order to the table definition, so each index is resolved
            // by name. A missing column throws at once instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceName");
            final int _cursorIndexOfStartPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePoi");
            final int _cursorIndexOfStartScheduling = CursorUtil.getColumnIndexOrThrow(_cursor, "departureScheduling");
            final int _cursorIndexOfPois = CursorUtil.getColumnIndexOrThrow(_cursor, "viaPois");
            final int _cursorIndexOfEndPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPoi");
            final int _cursorIndexOfEndScheduling = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalScheduling");
            final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
            final int _cursorIndexOfInvalidated = CursorUtil.getColumnIndexOrThrow(_cursor, "invalidated");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_invalidated");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "repeating_startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "repeating_endDate");
            final int _cursorIndexOfActiveDaysOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "repeating_activeDays");
            final ArrayMap<String, ArrayList<JourneySegment>> _legsCollection = new ArrayMap<String, ArrayList<JourneySegment>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                if (_legsCollection.get(_tmpKey) == null) {
                  _legsCollection.put(_tmpKey, new ArrayList<JourneySegment>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchIntentLegs(_legsCollection);
            final SelectionHolder _result;
            // With LIMIT 1 there is at most one row. The first pass has already passed it, so
            // moveToFirst returns to it, or returns false when nothing matched.
            if (_cursor.moveToFirst()) {
              final VibeDefinition _tmpIntent;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfSourceName) && _cursor.isNull(_cursorIndexOfStartPoi) && _cursor.isNull(_cursorIndexOfStartScheduling) && _cursor.isNull(_cursorIndexOfPois) && _cursor.isNull(_cursorIndexOfEndPoi) && _cursor.isNull(_cursorIndexOfEndScheduling) && _cursor.isNull(_cursorIndexOfConfidence) && _cursor.isNull(_cursorIndexOfInvalidated) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfExtras) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfActiveDaysOfWeek)) {
                _tmpIntent = null;
              } else {
                _tmpIntent = readIntent(_cursor, _cursorIndexOfId, _cursorIndexOfSourceId, _cursorIndexOfSourceName, _cursorIndexOfStartPoi, _cursorIndexOfStartScheduling, _cursorIndexOfPois, _cursorIndexOfEndPoi, _cursorIndexOfEndScheduling, _cursorIndexOfConfidence, _cursorIndexOfInvalidated, _cursorIndexOfDate, _cursorIndexOfExtras, _cursorIndexOfStartDate, _cursorIndexOfEndDate, _cursorIndexOfActiveDaysOfWeek);
              }
              ArrayList<JourneySegment> _collection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _collection = _legsCollection.get(_cursor.getString(_cursorIndexOfId));
              } else {
                _collection = null;
              }
              if (_collection == null) {
                _collection = new ArrayList<JourneySegment>();
              }
              _result = new SelectionHolder();
              _result.setSelected(_tmpIntent);
              _result.setItems(_collection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    };
    // A null result from the callable makes the Maybe complete without a value, which is how an
    // absent intent is reported. Unlike the Single readers, this does not go through
    // RxRoom.createSingle.
    return Maybe.fromCallable(_callable);
  }

  /**
   * Loads the journey with the given id together with its legs, inside one transaction. It
   * completes empty when no journey has that id, and the legs list is empty when the journey has
   * none.
   */
  @Override
  public Maybe<JourneyBuilder> findLatest(String journeyId) {
    final String _sql = "SELECT * FROM journey WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (journeyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, journeyId);
    }
    final Callable<JourneyBuilder> _callable = new Callable<JourneyBuilder>() {
      @Override
      public JourneyBuilder call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeparturePoi = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePoi");
            final int _cursorIndexOfPlannedDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimestampPlanned");
            final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimestampActual");
            final int _cursorIndexOfDepartureTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimezone");
            final int _cursorIndexOfArrivalPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPoi");
            final int _cursorIndexOfPlannedArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTimestampPlanned");
            final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTimestampActual");
            final int _cursorIndexOfArrivalTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTimezone");
            final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
            final int _cursorIndexOfIntermodal = CursorUtil.getColumnIndexOrThrow(_cursor, "intermodal");
            final int _cursorIndexOfFares = CursorUtil.getColumnIndexOrThrow(_cursor, "fares");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfFrequencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "freq_info_frequencyType");
            final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "freq_info_frequency");
            final ArrayMap<String, ArrayList<LegRecord>> _legsCollection = new ArrayMap<String, ArrayList<LegRecord>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                if (_legsCollection.get(_tmpKey) == null) {
                  _legsCollection.put(_tmpKey, new ArrayList<LegRecord>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchJourneyLegs(_legsCollection);
            final JourneyBuilder _result;
            if (_cursor.moveToFirst()) {
              final JourneyRecord _tmpJourney;
              // The all-null test includes intermodal, which every stored journey has as 0 or 1. A
              // matching row therefore always becomes a JourneyRecord, and a null journey would
              // need a row with every column NULL.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDeparturePoi) && _cursor.isNull(_cursorIndexOfPlannedDeparture) && _cursor.isNull(_cursorIndexOfActualDeparture) && _cursor.isNull(_cursorIndexOfDepartureTimezone) && _cursor.isNull(_cursorIndexOfArrivalPoi) && _cursor.isNull(_cursorIndexOfPlannedArrival) && _cursor.isNull(_cursorIndexOfActualArrival) && _cursor.isNull(_cursorIndexOfArrivalTimezone) && _cursor.isNull(_cursorIndexOfConfidence) && _cursor.isNull(_cursorIndexOfIntermodal) && _cursor.isNull(_cursorIndexOfFares) && _cursor.isNull(_cursorIndexOfAttributes) && _cursor.isNull(_cursorIndexOfFrequencyType) && _cursor.isNull(_cursorIndexOfFrequency)) {
                _tmpJourney = null;
              } else {
                _tmpJourney = readJourney(_cursor, _cursorIndexOfId, _cursorIndexOfDeparturePoi, _cursorIndexOfPlannedDeparture, _cursorIndexOfActualDeparture, _cursorIndexOfDepartureTimezone, _cursorIndexOfArrivalPoi, _cursorIndexOfPlannedArrival, _cursorIndexOfActualArrival, _cursorIndexOfArrivalTimezone, _cursorIndexOfConfidence, _cursorIndexOfIntermodal, _cursorIndexOfFares, _cursorIndexOfAttributes, _cursorIndexOfFrequencyType, _cursorIndexOfFrequency);
              }
              ArrayList<LegRecord> _collection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _collection = _legsCollection.get(_cursor.getString(_cursorIndexOfId));
              } else {
                _collection = null;
              }
              if (_collection == null) {
                _collection = new ArrayList<LegRecord>();
              }
              _result = new JourneyBuilder();
              _result.setJourney(_tmpJourney);
              _result.setLegs(_collection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    };
    return Maybe.fromCallable(_callable);
  }

  /**
   * Returns every journey with its legs, using the same two-pass pattern as loadDays. The explicit
   * aliases fix the column positions at 0 to 14, matching the constant indices below.
   */
  @Override
  public Single<List<JourneyBuilder>> loadAll() {
    final String _sql = "SELECT `journey`.`id` AS `id`, `journey`.`departurePoi` AS `departurePoi`, `journey`.`departureTimestampPlanned` AS `departureTimestampPlanned`, `journey`.`departureTimestampActual` AS `departureTimestampActual`, `journey`.`departureTimezone` AS `departureTimezone`, `journey`.`arrivalPoi` AS `arrivalPoi`, `journey`.`arrivalTimestampPlanned` AS `arrivalTimestampPlanned`, `journey`.`arrivalTimestampActual` AS `arrivalTimestampActual`, `journey`.`arrivalTimezone` AS `arrivalTimezone`, `journey`.`confidence` AS `confidence`, `journey`.`intermodal` AS `intermodal`, `journey`.`fares` AS `fares`, `journey`.`attributes` AS `attributes`, `journey`.`freq_info_frequencyType` AS `freq_info_frequencyType`, `journey`.`freq_info_frequency` AS `freq_info_frequency` FROM journey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<JourneyBuilder>>() {
      @Override
      public List<JourneyBuilder> call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfDeparturePoi = 1;
            final int _cursorIndexOfPlannedDeparture = 2;
            final int _cursorIndexOfActualDeparture = 3;
            final int _cursorIndexOfDepartureTimezone = 4;
            final int _cursorIndexOfArrivalPoi = 5;
            final int _cursorIndexOfPlannedArrival = 6;
            final int _cursorIndexOfActualArrival = 7;
            final int _cursorIndexOfArrivalTimezone = 8;
            final int _cursorIndexOfConfidence = 9;
            final int _cursorIndexOfIntermodal = 10;
            final int _cursorIndexOfFares = 11;
            final int _cursorIndexOfAttributes = 12;
            final int _cursorIndexOfFrequencyType = 13;
            final int _cursorIndexOfFrequency = 14;
            final ArrayMap<String, ArrayList<LegRecord>> _legsCollection = new ArrayMap<String, ArrayList<LegRecord>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                if (_legsCollection.get(_tmpKey) == null) {
                  _legsCollection.put(_tmpKey, new ArrayList<LegRecord>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchJourneyLegs(_legsCollection);
            final List<JourneyBuilder> _result = new ArrayList<JourneyBuilder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final JourneyBuilder _item;
              final JourneyRecord _tmpJourney;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDeparturePoi) && _cursor.isNull(_cursorIndexOfPlannedDeparture) && _cursor.isNull(_cursorIndexOfActualDeparture) && _cursor.isNull(_cursorIndexOfDepartureTimezone) && _cursor.isNull(_cursorIndexOfArrivalPoi) && _cursor.isNull(_cursorIndexOfPlannedArrival) && _cursor.isNull(_cursorIndexOfActualArrival) && _cursor.isNull(_cursorIndexOfArrivalTimezone) && _cursor.isNull(_cursorIndexOfConfidence) && _cursor.isNull(_cursorIndexOfIntermodal) && _cursor.isNull(_cursorIndexOfFares) && _cursor.isNull(_cursorIndexOfAttributes) && _cursor.isNull(_cursorIndexOfFrequencyType) && _cursor.isNull(_cursorIndexOfFrequency)) {
                _tmpJourney = null;
              } else {
                _tmpJourney = readJourney(_cursor, _cursorIndexOfId, _cursorIndexOfDeparturePoi, _cursorIndexOfPlannedDeparture, _cursorIndexOfActualDeparture, _cursorIndexOfDepartureTimezone, _cursorIndexOfArrivalPoi, _cursorIndexOfPlannedArrival, _cursorIndexOfActualArrival, _cursorIndexOfArrivalTimezone, _cursorIndexOfConfidence, _cursorIndexOfIntermodal, _cursorIndexOfFares, _cursorIndexOfAttributes, _cursorIndexOfFrequencyType, _cursorIndexOfFrequency);
              }
              ArrayList<LegRecord> _collection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _collection = _legsCollection.get(_cursor.getString(_cursorIndexOfId));
              } else {
                _collection = null;
              }
              if (_collection == null) {
                _collection = new ArrayList<LegRecord>();
              }
              _item = new JourneyBuilder();
              _item.setJourney(_tmpJourney);
              _item.setLegs(_collection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads the journeys whose ids are in the list, each with its legs. One placeholder is added per
   * element, so three ids give "IN (?,?,?)". Duplicate ids still match each row once, and ids with
   * no stored journey simply produce no entry. A null list throws at ids.size() before anything is
   * subscribed.
   */
  @Override
  public Single<List<JourneyBuilder>> loadByIds(List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM journey WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in list order starting at position 1. A null element is bound as NULL
    // and matches no row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<JourneyBuilder>>() {
      @Override
      public List<JourneyBuilder> call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeparturePoi = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePoi");
            final int _cursorIndexOfPlannedDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimestampPlanned");
            final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimestampActual");
            final int _cursorIndexOfDepartureTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimezone");
            final int _cursorIndexOfArrivalPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPoi");
            final int _cursorIndexOfPlannedArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTimestampPlanned");
            final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTimestampActual");
            final int _cursorIndexOfArrivalTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTimezone");
            final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
            final int _cursorIndexOfIntermodal = CursorUtil.getColumnIndexOrThrow(_cursor, "intermodal");
            final int _cursorIndexOfFares = CursorUtil.getColumnIndexOrThrow(_cursor, "fares");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfFrequencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "freq_info_frequencyType");
            final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "freq_info_frequency");
            final ArrayMap<String, ArrayList<LegRecord>> _legsCollection = new ArrayMap<String, ArrayList<LegRecord>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                if (_legsCollection.get(_tmpKey) == null) {
                  _legsCollection.put(_tmpKey, new ArrayList<LegRecord>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchJourneyLegs(_legsCollection);
            final List<JourneyBuilder> _result = new ArrayList<JourneyBuilder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final JourneyBuilder _item_1;
              final JourneyRecord _tmpJourney;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDeparturePoi) && _cursor.isNull(_cursorIndexOfPlannedDeparture) && _cursor.isNull(_cursorIndexOfActualDeparture) && _cursor.isNull(_cursorIndexOfDepartureTimezone) && _cursor.isNull(_cursorIndexOfArrivalPoi) && _cursor.isNull(_cursorIndexOfPlannedArrival) && _cursor.isNull(_cursorIndexOfActualArrival) && _cursor.isNull(_cursorIndexOfArrivalTimezone) && _cursor.isNull(_cursorIndexOfConfidence) && _cursor.isNull(_cursorIndexOfIntermodal) && _cursor.isNull(_cursorIndexOfFares) && _cursor.isNull(_cursorIndexOfAttributes) && _cursor.isNull(_cursorIndexOfFrequencyType) && _cursor.isNull(_cursorIndexOfFrequency)) {
                _tmpJourney = null;
              } else {
                _tmpJourney = readJourney(_cursor, _cursorIndexOfId, _cursorIndexOfDeparturePoi, _cursorIndexOfPlannedDeparture, _cursorIndexOfActualDeparture, _cursorIndexOfDepartureTimezone, _cursorIndexOfArrivalPoi, _cursorIndexOfPlannedArrival, _cursorIndexOfActualArrival, _cursorIndexOfArrivalTimezone, _cursorIndexOfConfidence, _cursorIndexOfIntermodal, _cursorIndexOfFares, _cursorIndexOfAttributes, _cursorIndexOfFrequencyType, _cursorIndexOfFrequency);
              }
              ArrayList<LegRecord> _collection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _collection = _legsCollection.get(_cursor.getString(_cursorIndexOfId));
              } else {
                _collection = null;
              }
              if (_collection == null) {
                _collection = new ArrayList<LegRecord>();
              }
              _item_1 = new JourneyBuilder();
              _item_1.setJourney(_tmpJourney);
              _item_1.setLegs(_collection);
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns ids of journeys whose effective span overlaps the open interval between start and end,
   * both exclusive. Example: start 1000 and end 2000 keep a journey departing at 1600 and arriving
   * at 2500. They drop one that arrives exactly at 1000.
   */
  @Override
  public Single<List<String>> loadIdsBetween(Instant start, Instant end) {
    final String _sql = "SELECT id FROM journey WHERE (CASE WHEN arrivalTimestampActual IS NOT NULL THEN arrivalTimestampActual ELSE arrivalTimestampPlanned END) > ? AND (CASE WHEN departureTimestampActual IS NOT NULL THEN departureTimestampActual ELSE departureTimestampPlanned END) < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Instants are compared as epoch milliseconds, the same form the journey adapter stores. A
    // null bound is bound as NULL; a comparison against NULL is never true, so the list comes back
    // empty.
    final Long _tmp = InstantMillis.toEpochMillis(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = InstantMillis.toEpochMillis(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns journeys with their legs, sorted by planned departure, using planned times only. A
   * journey is kept when it departs or arrives at or after newerThan, and departs at or before
   * olderThan. Example: with 100 and 200, a journey from 50 to 150 is kept, one departing at 210
   * is not, and one with a NULL planned departure is never kept.
   */
  @Override
  public Single<List<JourneyBuilder>> loadBetween(long newerThan, long olderThan) {
    final String _sql = "SELECT * FROM journey WHERE (departureTimestampPlanned >= ? OR arrivalTimestampPlanned >= ?) AND departureTimestampPlanned <= ? ORDER BY departureTimestampPlanned ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // newerThan is bound twice because the query tests it against both planned departure and
    // planned arrival.
    _statement.bindLong(_argIndex, newerThan);
    _argIndex = 2;
    _statement.bindLong(_argIndex, newerThan);
    _argIndex = 3;
    _statement.bindLong(_argIndex, olderThan);
    return RxRoom.createSingle(new Callable<List<JourneyBuilder>>() {
      @Override
      public List<JourneyBuilder> call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeparturePoi = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePoi");
            final int _cursorIndexOfPlannedDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimestampPlanned");
            final int _cursorIndexOfActualDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimestampActual");
            final int _cursorIndexOfDepartureTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimezone");
            final int _cursorIndexOfArrivalPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPoi");
            final int _cursorIndexOfPlannedArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTimestampPlanned");
            final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTimestampActual");
            final int _cursorIndexOfArrivalTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTimezone");
            final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
            final int _cursorIndexOfIntermodal = CursorUtil.getColumnIndexOrThrow(_cursor, "intermodal");
            final int _cursorIndexOfFares = CursorUtil.getColumnIndexOrThrow(_cursor, "fares");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfFrequencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "freq_info_frequencyType");
            final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "freq_info_frequency");
            final ArrayMap<String, ArrayList<LegRecord>> _legsCollection = new ArrayMap<String, ArrayList<LegRecord>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                if (_legsCollection.get(_tmpKey) == null) {
                  _legsCollection.put(_tmpKey, new ArrayList<LegRecord>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchJourneyLegs(_legsCollection);
            final List<JourneyBuilder> _result = new ArrayList<JourneyBuilder>(_cursor.getCount());
            // The second pass walks the cursor in query order, so the list keeps the ORDER BY on
            // planned departure.
            while (_cursor.moveToNext()) {
              final JourneyBuilder _item;
              final JourneyRecord _tmpJourney;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDeparturePoi) && _cursor.isNull(_cursorIndexOfPlannedDeparture) && _cursor.isNull(_cursorIndexOfActualDeparture) && _cursor.isNull(_cursorIndexOfDepartureTimezone) && _cursor.isNull(_cursorIndexOfArrivalPoi) && _cursor.isNull(_cursorIndexOfPlannedArrival) && _cursor.isNull(_cursorIndexOfActualArrival) && _cursor.isNull(_cursorIndexOfArrivalTimezone) && _cursor.isNull(_cursorIndexOfConfidence) && _cursor.isNull(_cursorIndexOfIntermodal) && _cursor.isNull(_cursorIndexOfFares) && _cursor.isNull(_cursorIndexOfAttributes) && _cursor.isNull(_cursorIndexOfFrequencyType) && _cursor.isNull(_cursorIndexOfFrequency)) {
                _tmpJourney = null;
              } else {
                _tmpJourney = readJourney(_cursor, _cursorIndexOfId, _cursorIndexOfDeparturePoi, _cursorIndexOfPlannedDeparture, _cursorIndexOfActualDeparture, _cursorIndexOfDepartureTimezone, _cursorIndexOfArrivalPoi, _cursorIndexOfPlannedArrival, _cursorIndexOfActualArrival, _cursorIndexOfArrivalTimezone, _cursorIndexOfConfidence, _cursorIndexOfIntermodal, _cursorIndexOfFares, _cursorIndexOfAttributes, _cursorIndexOfFrequencyType, _cursorIndexOfFrequency);
              }
              ArrayList<LegRecord> _collection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _collection = _legsCollection.get(_cursor.getString(_cursorIndexOfId));
              } else {
                _collection = null;
              }
              if (_collection == null) {
                _collection = new ArrayList<LegRecord>();
              }
              _item = new JourneyBuilder();
              _item.setJourney(_tmpJourney);
              _item.setLegs(_collection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns intents that are not invalidated, or whose last invalidation was on a different day
   * than date, each with its segments. Example: a row with invalidated 1 and the same formatted
   * date is dropped, while one invalidated on another day is kept. An invalidated row whose
   * last_invalidated is NULL is dropped, because the != test yields NULL.
   */
  @Override
  public Single<List<SelectionHolder>> loadForDay(LocalDate date) {
    final String _sql = "SELECT * FROM journey_intent WHERE (invalidated = 0 OR (invalidated = 1 AND last_invalidated != ?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The date is formatted exactly as the intent adapter and markDay write last_invalidated. A
    // null date binds NULL, and then only rows with invalidated 0 pass the filter.
    final String _tmp = DateStrings.format(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return RxRoom.createSingle(new Callable<List<SelectionHolder>>() {
      @Override
      public List<SelectionHolder> call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceName");
            final int _cursorIndexOfStartPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePoi");
            final int _cursorIndexOfStartScheduling = CursorUtil.getColumnIndexOrThrow(_cursor, "departureScheduling");
            final int _cursorIndexOfPois = CursorUtil.getColumnIndexOrThrow(_cursor, "viaPois");
            final int _cursorIndexOfEndPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPoi");
            final int _cursorIndexOfEndScheduling = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalScheduling");
            final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
            final int _cursorIndexOfInvalidated = CursorUtil.getColumnIndexOrThrow(_cursor, "invalidated");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_invalidated");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "repeating_startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "repeating_endDate");
            final int _cursorIndexOfActiveDaysOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "repeating_activeDays");
            final ArrayMap<String, ArrayList<JourneySegment>> _legsCollection = new ArrayMap<String, ArrayList<JourneySegment>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                if (_legsCollection.get(_tmpKey) == null) {
                  _legsCollection.put(_tmpKey, new ArrayList<JourneySegment>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchIntentLegs(_legsCollection);
            final List<SelectionHolder> _result = new ArrayList<SelectionHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final SelectionHolder _item;
              final VibeDefinition _tmpIntent;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfSourceName) && _cursor.isNull(_cursorIndexOfStartPoi) && _cursor.isNull(_cursorIndexOfStartScheduling) && _cursor.isNull(_cursorIndexOfPois) && _cursor.isNull(_cursorIndexOfEndPoi) && _cursor.isNull(_cursorIndexOfEndScheduling) && _cursor.isNull(_cursorIndexOfConfidence) && _cursor.isNull(_cursorIndexOfInvalidated) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfExtras) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfActiveDaysOfWeek)) {
                _tmpIntent = null;
              } else {
                _tmpIntent = readIntent(_cursor, _cursorIndexOfId, _cursorIndexOfSourceId, _cursorIndexOfSourceName, _cursorIndexOfStartPoi, _cursorIndexOfStartScheduling, _cursorIndexOfPois, _cursorIndexOfEndPoi, _cursorIndexOfEndScheduling, _cursorIndexOfConfidence, _cursorIndexOfInvalidated, _cursorIndexOfDate, _cursorIndexOfExtras, _cursorIndexOfStartDate, _cursorIndexOfEndDate, _cursorIndexOfActiveDaysOfWeek);
              }
              ArrayList<JourneySegment> _collection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _collection = _legsCollection.get(_cursor.getString(_cursorIndexOfId));
              } else {
                _collection = null;
              }
              if (_collection == null) {
                _collection = new ArrayList<JourneySegment>();
              }
              _item = new SelectionHolder();
              _item.setSelected(_tmpIntent);
              _item.setItems(_collection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports whether a journey with the id exists. EXISTS always returns one row holding 0 or 1, so
   * the Single emits false rather than failing when no journey matches. The null and empty-result
   * branches below are not reached by this query.
   */
  @Override
  public Single<Boolean> existsFor(String id) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM journey WHERE id = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          // Kept as the general answer to an empty or NULL result. It turns such a result into an
          // error signal on the Single instead of emitting null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds one JourneyRecord from the cursor's current row, reading columns at the indices the
   * caller resolved. The cursor must already be on a row, and the indices must come from the same
   * query. Each nullable column is checked with isNull before it reaches its converter.
   */
  private JourneyRecord readJourney(Cursor _cursor, int _cursorIndexOfId, int _cursorIndexOfDeparturePoi,
      int _cursorIndexOfPlannedDeparture, int _cursorIndexOfActualDeparture, int _cursorIndexOfDepartureTimezone,
      int _cursorIndexOfArrivalPoi, int _cursorIndexOfPlannedArrival, int _cursorIndexOfActualArrival,
      int _cursorIndexOfArrivalTimezone, int _cursorIndexOfConfidence, int _cursorIndexOfIntermodal,
      int _cursorIndexOfFares, int _cursorIndexOfAttributes, int _cursorIndexOfFrequencyType,
      int _cursorIndexOfFrequency) {
    final String _tmpJourneyId;
    if (_cursor.isNull(_cursorIndexOfId)) {
      _tmpJourneyId = null;
    } else {
      _tmpJourneyId = _cursor.getString(_cursorIndexOfId);
    }
    final String _tmp;
    if (_cursor.isNull(_cursorIndexOfDeparturePoi)) {
      _tmp = null;
    } else {
      _tmp = _cursor.getString(_cursorIndexOfDeparturePoi);
    }
    final Poi _tmpDeparturePoi = getPoiConverter().fromJson(_tmp);
    // A NULL timestamp column becomes a null Long and then a null Instant. Non-null values are
    // passed to InstantMillis.fromEpochMillis as boxed epoch milliseconds.
    final Instant _tmpPlannedDeparture = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfPlannedDeparture) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPlannedDeparture)));
    final Instant _tmpActualDeparture = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfActualDeparture) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfActualDeparture)));
    final ZoneId _tmpDepartureTimezone = ZoneIdConverter.fromId(_cursor.isNull(_cursorIndexOfDepartureTimezone) ? null : _cursor.getString(_cursorIndexOfDepartureTimezone));
    final String _tmp_4 = _cursor.isNull(_cursorIndexOfArrivalPoi) ? null : _cursor.getString(_cursorIndexOfArrivalPoi);
    final Poi _tmpArrivalPoi = getPoiConverter().fromJson(_tmp_4);
    final Instant _tmpPlannedArrival = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfPlannedArrival) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPlannedArrival)));
    final Instant _tmpActualArrival = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfActualArrival) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfActualArrival)));
    final ZoneId _tmpArrivalTimezone = ZoneIdConverter.fromId(_cursor.isNull(_cursorIndexOfArrivalTimezone) ? null : _cursor.getString(_cursorIndexOfArrivalTimezone));
    final Confidence _tmpConfidence = confidenceFromDbString(_cursor.getString(_cursorIndexOfConfidence));
    // Any non-zero stored value reads as true, matching the 1 or 0 the adapter writes.
    final boolean _tmpIntermodal = _cursor.getInt(_cursorIndexOfIntermodal) != 0;
    final String _tmp_10 = _cursor.isNull(_cursorIndexOfFares) ? null : _cursor.getString(_cursorIndexOfFares);
    final List<VibeFare> _tmpFares = getFareConverter().fromJson(_tmp_10);
    final String _tmp_11 = _cursor.isNull(_cursorIndexOfAttributes) ? null : _cursor.getString(_cursorIndexOfAttributes);
    final Map<String, String> _tmpAttributes = getAttributesConverter().fromJson(_tmp_11);
    final VibeFrequencyInfo _tmpFrequencyInfo;
    // Frequency info is null only when both columns are NULL. With just a frequency stored, the
    // type passed to frequencyFromDbString is null, and the object is built with a null type.
    if (_cursor.isNull(_cursorIndexOfFrequencyType) && _cursor.isNull(_cursorIndexOfFrequency)) {
      _tmpFrequencyInfo = null;
    } else {
      final VibeFrequency _tmpFrequencyType = frequencyFromDbString(_cursor.getString(_cursorIndexOfFrequencyType));
      final Integer _tmpFrequency;
      if (_cursor.isNull(_cursorIndexOfFrequency)) {
        _tmpFrequency = null;
      } else {
        _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
      }
      _tmpFrequencyInfo = new VibeFrequencyInfo(_tmpFrequencyType, _tmpFrequency);
    }
    // The constructor takes frequency info before confidence, unlike the bind order in the journey
    // adapter. Arguments are matched here by variable, not by position in the table.
    return new JourneyRecord(_tmpJourneyId, _tmpDeparturePoi, _tmpPlannedDeparture, _tmpActualDeparture, _tmpDepartureTimezone, _tmpArrivalPoi, _tmpPlannedArrival, _tmpActualArrival, _tmpArrivalTimezone, _tmpFrequencyInfo, _tmpConfidence, _tmpIntermodal, _tmpFares, _tmpAttributes);
  }

  /**
   * Builds one VibeDefinition from the current row of a journey_intent cursor. The argument order
   * mirrors the three-way mapping of the intent adapter: the id, sourceId and sourceName columns
   * go back as the first three constructor arguments.
   */
  private VibeDefinition readIntent(Cursor _cursor, int _cursorIndexOfId, int _cursorIndexOfSourceId,
      int _cursorIndexOfSourceName, int _cursorIndexOfStartPoi, int _cursorIndexOfStartScheduling,
      int _cursorIndexOfPois, int _cursorIndexOfEndPoi, int _cursorIndexOfEndScheduling,
      int _cursorIndexOfConfidence, int _cursorIndexOfInvalidated, int _cursorIndexOfDate,
      int _cursorIndexOfExtras, int _cursorIndexOfStartDate, int _cursorIndexOfEndDate,
      int _cursorIndexOfActiveDaysOfWeek) {
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpSourceId = _cursor.isNull(_cursorIndexOfSourceId) ? null : _cursor.getString(_cursorIndexOfSourceId);
    final String _tmpSourceName = _cursor.isNull(_cursorIndexOfSourceName) ? null : _cursor.getString(_cursorIndexOfSourceName);
    final String _tmp = _cursor.isNull(_cursorIndexOfStartPoi) ? null : _cursor.getString(_cursorIndexOfStartPoi);
    final Poi _tmpStartPoi = getPoiConverter().fromJson(_tmp);
    final String _tmp_1 = _cursor.isNull(_cursorIndexOfStartScheduling) ? null : _cursor.getString(_cursorIndexOfStartScheduling);
    final Scheduling _tmpStartScheduling = getSchedulingConverter().fromJson(_tmp_1);
    final String _tmp_2 = _cursor.isNull(_cursorIndexOfPois) ? null : _cursor.getString(_cursorIndexOfPois);
    final List<Poi> _tmpPois = getViaPoisConverter().fromJson(_tmp_2);
    final String _tmp_3 = _cursor.isNull(_cursorIndexOfEndPoi) ? null : _cursor.getString(_cursorIndexOfEndPoi);
    final Poi _tmpEndPoi = getPoiConverter().fromJson(_tmp_3);
    final String _tmp_4 = _cursor.isNull(_cursorIndexOfEndScheduling) ? null : _cursor.getString(_cursorIndexOfEndScheduling);
    final Scheduling _tmpEndScheduling = getSchedulingConverter().fromJson(_tmp_4);
    final Confidence _tmpConfidence = confidenceFromDbString(_cursor.getString(_cursorIndexOfConfidence));
    // A NULL invalidated column also reads as false here, because getInt is compared with 0 and no
    // isNull check guards it.
    final boolean _tmpInvalidated = _cursor.getInt(_cursorIndexOfInvalidated) != 0;
    final LocalDate _tmpLastInvalidated = DateStrings.parse(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
    final String _tmp_8 = _cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras);
    final Map<String, String> _tmpExtras = getAttributesConverter().fromJson(_tmp_8);
    final VibeRepeating _tmpRepeating;
    // Repeating is null only when all three repeating columns are NULL, matching what the adapter
    // writes for a null VibeRepeating.
    if (_cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfActiveDaysOfWeek)) {
      _tmpRepeating = null;
    } else {
      final LocalDate _tmpLocalStartDate = DateStrings.parse(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getString(_cursorIndexOfStartDate));
      final LocalDate _tmpLocalEndDate = DateStrings.parse(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
      // The active days are decoded from the same bitmask that DayOfWeekBits.toBitmask produced
      // when the row was written.
      final Set<DayOfWeek> _tmpActiveDaysOfWeek = DayOfWeekBits.fromBitmask(_cursor.getInt(_cursorIndexOfActiveDaysOfWeek));
      _tmpRepeating = new VibeRepeating(_tmpLocalStartDate, _tmpLocalEndDate, _tmpActiveDaysOfWeek);
    }
    return new VibeDefinition(_tmpId, _tmpSourceId, _tmpSourceName, _tmpStartPoi, _tmpStartScheduling, _tmpPois, _tmpEndPoi, _tmpEndScheduling, _tmpRepeating, _tmpConfidence, _tmpInvalidated, _tmpLastInvalidated, _tmpExtras);
  }

  /**
   * Fills the lists in the map with legs whose journeyId equals a key. It never adds or removes
   * keys, and legs are appended only to lists already present. The caller must hold the
   * transaction, since this runs a query without opening one. An empty map returns at once without
   * querying.
   */
  private void __fetchJourneyLegs(final ArrayMap<String, ArrayList<LegRecord>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Larger key sets are loaded in chunks of 999 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk is passed to a recursive call that holds at most 999 keys, so no IN list
      // exceeds the bind limit. Example: 2100 keys are queried as chunks of 999, 999 and 102.
      ArrayMap<String, ArrayList<LegRecord>> _tmpInnerMap = new ArrayMap<String, ArrayList<LegRecord>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk maps hold the caller's list objects, not copies. Legs added through a chunk
        // therefore land in the lists the caller later attaches to its results.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchJourneyLegs(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<LegRecord>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the remaining keys that did not fill a whole chunk; with an exact multiple of 999
      // nothing remains.
      if (_tmpIndex > 0) {
        __fetchJourneyLegs(_tmpInnerMap);
      }
      return;
    }
    // The explicit column list fixes the fixed indices below: id at 0, journeyId at 1, and the
    // transit details from 22 to 46.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`journeyId`,`sourceName`,`sourceId`,`transitMode`,`departurePoi`,`departureTimestampPlanned`,`departureTimestampActual`,`departureTimezone`,`arrivalPoi`,`arrivalTimestampPlanned`,`arrivalTimestampActual`,`arrivalTimezone`,`distance`,`polyline`,`sharedMobilityDetails`,`confidence`,`trafficSeverity`,`trafficCongestions`,`trafficDelay`,`attributes`,`index`,`details_headsign`,`details_tripHeadsign`,`details_serviceType`,`details_serviceName`,`details_serviceShortName`,`details_transportId`,`details_operatorCode`,`details_operatorName`,`details_departurePlatformPlanned`,`details_departurePlatformActual`,`details_arrivalPlatformPlanned`,`details_arrivalPlatformActual`,`details_sections`,`details_color`,`details_textColor`,`details_icon`,`details_iconShape`,`details_frequency`,`details_firstClassOccupancy`,`details_secondClassOccupancy`,`details_serviceMessages`,`details_connectionWarning`,`details_cancelled`,`details_gtfsRouteId`,`details_seatReservations`,`freq_info_frequencyType`,`freq_info_frequency`,`environment_impact_co2e` FROM `journey_leg` WHERE `journeyId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 0;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The cursor is read once, so the copy flag is false. It is closed in the finally block even
    // when a converter throws partway.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // journeyId is named in the SELECT, so the lookup finds it. The -1 check returns with the
      // lists untouched instead of reading at an invalid index.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "journeyId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfJourneyId = 1;
      final int _cursorIndexOfSourceName = 2;
      final int _cursorIndexOfSourceId = 3;
      final int _cursorIndexOfTransitMode = 4;
      final int _cursorIndexOfDeparturePoi = 5;
      final int _cursorIndexOfPlannedDeparture = 6;
      final int _cursorIndexOfActualDeparture = 7;
      final int _cursorIndexOfDepartureTimezone = 8;
      final int _cursorIndexOfArrivalPoi = 9;
      final int _cursorIndexOfPlannedArrival = 10;
      final int _cursorIndexOfActualArrival = 11;
      final int _cursorIndexOfArrivalTimezone = 12;
      final int _cursorIndexOfDistance = 13;
      final int _cursorIndexOfPolyline = 14;
      final int _cursorIndexOfSharedMobilityDetails = 15;
      final int _cursorIndexOfConfidence = 16;
      final int _cursorIndexOfTrafficSeverity = 17;
      final int _cursorIndexOfTrafficCongestions = 18;
      final int _cursorIndexOfTrafficDelay = 19;
      final int _cursorIndexOfAttributes = 20;
      final int _cursorIndexOfSequence = 21;
      final int _cursorIndexOfDetailsHeadsign = 22;
      final int _cursorIndexOfDetailsTripHeadsign = 23;
      final int _cursorIndexOfDetailsServiceType = 24;
      final int _cursorIndexOfDetailsServiceName = 25;
      final int _cursorIndexOfDetailsServiceShortName = 26;
      final int _cursorIndexOfDetailsTransportId = 27;
      final int _cursorIndexOfDetailsOperatorCode = 28;
      final int _cursorIndexOfDetailsOperatorName = 29;
      final int _cursorIndexOfDetailsDeparturePlatformPlanned = 30;
      final int _cursorIndexOfDetailsDeparturePlatformActual = 31;
      final int _cursorIndexOfDetailsArrivalPlatformPlanned = 32;
      final int _cursorIndexOfDetailsArrivalPlatformActual = 33;
      final int _cursorIndexOfDetailsSections = 34;
      final int _cursorIndexOfDetailsColor = 35;
      final int _cursorIndexOfDetailsTextColor = 36;
      final int _cursorIndexOfDetailsIcon = 37;
      final int _cursorIndexOfDetailsIconShape = 38;
      final int _cursorIndexOfDetailsFrequency = 39;
      final int _cursorIndexOfDetailsFirstClassOccupancy = 40;
      final int _cursorIndexOfDetailsSecondClassOccupancy = 41;
      final int _cursorIndexOfDetailsServiceMessages = 42;
      final int _cursorIndexOfDetailsConnectionWarning = 43;
      final int _cursorIndexOfDetailsCanceled = 44;
      final int _cursorIndexOfDetailsGtfsRouteId = 45;
      final int _cursorIndexOfDetailsSeatReservations = 46;
      final int _cursorIndexOfFrequencyInfoFrequencyType = 47;
      final int _cursorIndexOfFrequencyInfoFrequency = 48;
      final int _cursorIndexOfEnvironmentImpactCo2e = 49;
      // Rows whose journeyId is NULL, or not among the map's keys, are skipped without being
      // converted. This keeps converter work limited to legs that will be kept.
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<LegRecord> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpJourneyId;
          if (_cursor.isNull(_cursorIndexOfJourneyId)) {
            _tmpJourneyId = null;
          } else {
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
          }
          final String _tmpSourceName;
          if (_cursor.isNull(_cursorIndexOfSourceName)) {
            _tmpSourceName = null;
          } else {
            _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
          }
          final String _tmpSourceId;
          if (_cursor.isNull(_cursorIndexOfSourceId)) {
            _tmpSourceId = null;
          } else {
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
          }
          final ModeOfTransport _tmpTransitMode;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfTransitMode)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfTransitMode);
          }
          _tmpTransitMode = getModeConverter().parse(_tmp);
          final Poi _tmpDeparturePoi;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDeparturePoi)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfDeparturePoi);
          }
          _tmpDeparturePoi = getPoiConverter().fromJson(_tmp_1);
          final Instant _tmpPlannedDeparture;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfPlannedDeparture)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfPlannedDeparture);
          }
          _tmpPlannedDeparture = InstantMillis.fromEpochMillis(_tmp_2);
          final Instant _tmpActualDeparture;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfActualDeparture)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfActualDeparture);
          }
          _tmpActualDeparture = InstantMillis.fromEpochMillis(_tmp_3);
          final ZoneId _tmpDepartureTimezone;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfDepartureTimezone)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfDepartureTimezone);
          }
          _tmpDepartureTimezone = ZoneIdConverter.fromId(_tmp_4);
          final Poi _tmpArrivalPoi;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfArrivalPoi)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfArrivalPoi);
          }
          _tmpArrivalPoi = getPoiConverter().fromJson(_tmp_5);
          final Instant _tmpPlannedArrival;
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfPlannedArrival)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfPlannedArrival);
          }
          _tmpPlannedArrival = InstantMillis.fromEpochMillis(_tmp_6);
          final Instant _tmpActualArrival;
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfActualArrival)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfActualArrival);
          }
          _tmpActualArrival = InstantMillis.fromEpochMillis(_tmp_7);
          final ZoneId _tmpArrivalTimezone;
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfArrivalTimezone)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfArrivalTimezone);
          }
          _tmpArrivalTimezone = ZoneIdConverter.fromId(_tmp_8);
          final Integer _tmpDistance;
          if (_cursor.isNull(_cursorIndexOfDistance)) {
            _tmpDistance = null;
          } else {
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
          }
          final String _tmpPolyline;
          if (_cursor.isNull(_cursorIndexOfPolyline)) {
            _tmpPolyline = null;
          } else {
            _tmpPolyline = _cursor.getString(_cursorIndexOfPolyline);
          }
          final SharedMobilityDetails _tmpSharedMobilityDetails;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfSharedMobilityDetails)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfSharedMobilityDetails);
          }
          _tmpSharedMobilityDetails = getSharedMobilityConverter().fromJson(_tmp_9);
          final Confidence _tmpConfidence;
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfConfidence);
          _tmpConfidence = confidenceFromDbString(_tmp_10);
          final TrafficSeverity _tmpTrafficSeverity;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfTrafficSeverity);
          _tmpTrafficSeverity = trafficSeverityFromDbString(_tmp_11);
          final List<TrafficCongestion> _tmpTrafficCongestions;
          final String _tmp_12;
          if (_cursor.isNull(_cursorIndexOfTrafficCongestions)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getString(_cursorIndexOfTrafficCongestions);
          }
          _tmpTrafficCongestions = getTrafficCongestionConverter().fromJson(_tmp_12);
          final Long _tmpTrafficDelay;
          if (_cursor.isNull(_cursorIndexOfTrafficDelay)) {
            _tmpTrafficDelay = null;
          } else {
            _tmpTrafficDelay = _cursor.getLong(_cursorIndexOfTrafficDelay);
          }
          final Map<String, String> _tmpAttributes;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfAttributes)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfAttributes);
          }
          _tmpAttributes = getAttributesConverter().fromJson(_tmp_13);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final VibeTransitDetails _tmpTransitDetails;
          // Details are null only when all 25 detail columns are NULL. Since the adapter writes
          // the two flags as 0 or 1 whenever details exist, present details never read back as
          // null.
          if (_cursor.isNull(_cursorIndexOfDetailsHeadsign) && _cursor.isNull(_cursorIndexOfDetailsTripHeadsign) && _cursor.isNull(_cursorIndexOfDetailsServiceType) && _cursor.isNull(_cursorIndexOfDetailsServiceName) && _cursor.isNull(_cursorIndexOfDetailsServiceShortName) && _cursor.isNull(_cursorIndexOfDetailsTransportId) && _cursor.isNull(_cursorIndexOfDetailsOperatorCode) && _cursor.isNull(_cursorIndexOfDetailsOperatorName) && _cursor.isNull(_cursorIndexOfDetailsDeparturePlatformPlanned) && _cursor.isNull(_cursorIndexOfDetailsDeparturePlatformActual) && _cursor.isNull(_cursorIndexOfDetailsArrivalPlatformPlanned) && _cursor.isNull(_cursorIndexOfDetailsArrivalPlatformActual) && _cursor.isNull(_cursorIndexOfDetailsSections) && _cursor.isNull(_cursorIndexOfDetailsColor) && _cursor.isNull(_cursorIndexOfDetailsTextColor) && _cursor.isNull(_cursorIndexOfDetailsIcon) && _cursor.isNull(_cursorIndexOfDetailsIconShape) && _cursor.isNull(_cursorIndexOfDetailsFrequency) && _cursor.isNull(_cursorIndexOfDetailsFirstClassOccupancy) && _cursor.isNull(_cursorIndexOfDetailsSecondClassOccupancy) && _cursor.isNull(_cursorIndexOfDetailsServiceMessages) && _cursor.isNull(_cursorIndexOfDetailsConnectionWarning) && _cursor.isNull(_cursorIndexOfDetailsCanceled) && _cursor.isNull(_cursorIndexOfDetailsGtfsRouteId) && _cursor.isNull(_cursorIndexOfDetailsSeatReservations)) {
            _tmpTransitDetails = null;
          } else {
            // The details block starts at the headsign column, index 22 in this SELECT.
            // readTransitDetails reads the next 24 columns by offset from there.
            _tmpTransitDetails = readTransitDetails(_cursor, _cursorIndexOfDetailsHeadsign);
          }
          final VibeFrequencyInfo _tmpFrequencyInfo;
          if (_cursor.isNull(_cursorIndexOfFrequencyInfoFrequencyType) && _cursor.isNull(_cursorIndexOfFrequencyInfoFrequency)) {
            _tmpFrequencyInfo = null;
          } else {
            final VibeFrequency _tmpFrequencyType;
            final String _tmp_21;
            _tmp_21 = _cursor.getString(_cursorIndexOfFrequencyInfoFrequencyType);
            _tmpFrequencyType = frequencyFromDbString(_tmp_21);
            final Integer _tmpFrequency_1;
            if (_cursor.isNull(_cursorIndexOfFrequencyInfoFrequency)) {
              _tmpFrequency_1 = null;
            } else {
              _tmpFrequency_1 = _cursor.getInt(_cursorIndexOfFrequencyInfoFrequency);
            }
            _tmpFrequencyInfo = new VibeFrequencyInfo(_tmpFrequencyType, _tmpFrequency_1);
          }
          final EnvironmentImpact _tmpEnvironmentImpact;
          // Environment impact exists exactly when the co2e column is non-NULL, as the adapter
          // writes it.
          if (!_cursor.isNull(_cursorIndexOfEnvironmentImpactCo2e)) {
            final long _tmp_22;
            _tmp_22 = _cursor.getLong(_cursorIndexOfEnvironmentImpactCo2e);
            _tmpEnvironmentImpact = new EnvironmentImpact(_tmp_22);
          } else {
            _tmpEnvironmentImpact = null;
          }
          // The constructor takes transit details before shared mobility details and frequency
          // info before attributes, which differs from the column order. Each argument is matched
          // here by variable.
          _tmpRelation.add(new LegRecord(_tmpId, _tmpJourneyId, _tmpSourceName, _tmpSourceId, _tmpTransitMode, _tmpDeparturePoi, _tmpPlannedDeparture, _tmpActualDeparture, _tmpDepartureTimezone, _tmpArrivalPoi, _tmpPlannedArrival, _tmpActualArrival, _tmpArrivalTimezone, _tmpDistance, _tmpPolyline, _tmpTransitDetails, _tmpSharedMobilityDetails, _tmpConfidence, _tmpTrafficSeverity, _tmpTrafficCongestions, _tmpTrafficDelay, _tmpFrequencyInfo, _tmpEnvironmentImpact, _tmpAttributes, _tmpSequence));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reads the 25 transit detail columns that start at {@code first}.
   */
  private VibeTransitDetails readTransitDetails(Cursor _cursor, int first) {
    // Offsets are relative to the headsign column, so the block must be contiguous and ordered as
    // in both SELECT lists. With first at 22 in journey_leg, sections are read at 34 and seat
    // reservations at 46. With first at 10 in journey_intent_leg, the same offsets land on 22 and
    // 34.
    final String _tmpHeadsign = _cursor.isNull(first) ? null : _cursor.getString(first);
    final String _tmpTripHeadsign = _cursor.isNull(first + 1) ? null : _cursor.getString(first + 1);
    final String _tmpServiceType = _cursor.isNull(first + 2) ? null : _cursor.getString(first + 2);
    final String _tmpServiceName = _cursor.isNull(first + 3) ? null : _cursor.getString(first + 3);
    final String _tmpServiceShortName = _cursor.isNull(first + 4) ? null : _cursor.getString(first + 4);
    final String _tmpTransportId = _cursor.isNull(first + 5) ? null : _cursor.getString(first + 5);
    final String _tmpOperatorCode = _cursor.isNull(first + 6) ? null : _cursor.getString(first + 6);
    final String _tmpOperatorName = _cursor.isNull(first + 7) ? null : _cursor.getString(first + 7);
    final String _tmpDeparturePlatformPlanned = _cursor.isNull(first + 8) ? null : _cursor.getString(first + 8);
    final String _tmpDeparturePlatformActual = _cursor.isNull(first + 9) ? null : _cursor.getString(first + 9);
    final String _tmpArrivalPlatformPlanned = _cursor.isNull(first + 10) ? null : _cursor.getString(first + 10);
    final String _tmpArrivalPlatformActual = _cursor.isNull(first + 11) ? null : _cursor.getString(first + 11);
    final String _tmp_14 = _cursor.isNull(first + 12) ? null : _cursor.getString(first + 12);
    final List<VibeSection> _tmpSections = getSectionsConverter().fromJson(_tmp_14);
    final String _tmpColor = _cursor.isNull(first + 13) ? null : _cursor.getString(first + 13);
    final String _tmpTextColor = _cursor.isNull(first + 14) ? null : _cursor.getString(first + 14);
    final String _tmpIcon = _cursor.isNull(first + 15) ? null : _cursor.getString(first + 15);
    final String _tmpIconShape = _cursor.isNull(first + 16) ? null : _cursor.getString(first + 16);
    final Integer _tmpFrequency = _cursor.isNull(first + 17) ? null : Integer.valueOf(_cursor.getInt(first + 17));
    // The occupancy columns go straight to the converter without an isNull check. That converter
    // returns null when it is handed a null string.
    final VibeTransitOccupancy _tmpFirstClassOccupancy = transitOccupancyFromDbString(_cursor.getString(first + 18));
    final VibeTransitOccupancy _tmpSecondClassOccupancy = transitOccupancyFromDbString(_cursor.getString(first + 19));
    final String _tmp_17 = _cursor.isNull(first + 20) ? null : _cursor.getString(first + 20);
    final List<VibeServiceMessage> _tmpServiceMessages = getServiceMessageConverter().fromJson(_tmp_17);
    // Both flags read true for any non-zero value. A NULL column gives false here, because getInt
    // is not guarded.
    final boolean _tmpConnectionWarning = _cursor.getInt(first + 21) != 0;
    final boolean _tmpCanceled = _cursor.getInt(first + 22) != 0;
    final String _tmpGtfsRouteId = _cursor.isNull(first + 23) ? null : _cursor.getString(first + 23);
    final String _tmp_20 = _cursor.isNull(first + 24) ? null : _cursor.getString(first + 24);
    final List<VibeSeatReservation> _tmpSeatReservations = getSeatReservationConverter().fromJson(_tmp_20);
    return new VibeTransitDetails(_tmpHeadsign, _tmpTripHeadsign, _tmpServiceType, _tmpServiceName, _tmpServiceShortName, _tmpTransportId, _tmpOperatorCode, _tmpOperatorName, _tmpDeparturePlatformPlanned, _tmpDeparturePlatformActual, _tmpArrivalPlatformPlanned, _tmpArrivalPlatformActual, _tmpSections, _tmpColor, _tmpTextColor, _tmpIcon, _tmpIconShape, _tmpFrequency, _tmpFirstClassOccupancy, _tmpSecondClassOccupancy, _tmpServiceMessages, _tmpConnectionWarning, _tmpCanceled, _tmpGtfsRouteId, _tmpSeatReservations);
  }

  /**
   * Fills segment lists in the map from journey_intent_leg, keyed on journeyIntentId. Like
   * __fetchJourneyLegs it must run inside the caller's transaction, splits more than 999 keys into
   * chunks, and returns at once for an empty map.
   */
  private void __fetchIntentLegs(final ArrayMap<String, ArrayList<JourneySegment>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Larger key sets are loaded in chunks of 999 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<JourneySegment>> _tmpInnerMap = new ArrayMap<String, ArrayList<JourneySegment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchIntentLegs(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<JourneySegment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchIntentLegs(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`journeyIntentId`,`transitMode`,`departurePoi`,`departureScheduling`,`arrivalPoi`,`arrivalScheduling`,`attributes`,`confidence`,`index`,`details_headsign`,`details_tripHeadsign`,`details_serviceType`,`details_serviceName`,`details_serviceShortName`,`details_transportId`,`details_operatorCode`,`details_operatorName`,`details_departurePlatformPlanned`,`details_departurePlatformActual`,`details_arrivalPlatformPlanned`,`details_arrivalPlatformActual`,`details_sections`,`details_color`,`details_textColor`,`details_icon`,`details_iconShape`,`details_frequency`,`details_firstClassOccupancy`,`details_secondClassOccupancy`,`details_serviceMessages`,`details_connectionWarning`,`details_cancelled`,`details_gtfsRouteId`,`details_seatReservations` FROM `journey_intent_leg` WHERE `journeyIntentId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 0;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // The column is present in the fixed SELECT, so -1 would leave every list unchanged rather
      // than fail.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "journeyIntentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfJourneyIntentId = 1;
      final int _cursorIndexOfTransitMode = 2;
      final int _cursorIndexOfDeparturePoi = 3;
      final int _cursorIndexOfDepartureScheduling = 4;
      final int _cursorIndexOfArrivalPoi = 5;
      final int _cursorIndexOfArrivalScheduling = 6;
      final int _cursorIndexOfAttributes = 7;
      final int _cursorIndexOfConfidence = 8;
      final int _cursorIndexOfSequence = 9;
      final int _cursorIndexOfDetailsHeadsign = 10;
      final int _cursorIndexOfDetailsTripHeadsign = 11;
      final int _cursorIndexOfDetailsServiceType = 12;
      final int _cursorIndexOfDetailsServiceName = 13;
      final int _cursorIndexOfDetailsServiceShortName = 14;
      final int _cursorIndexOfDetailsTransportId = 15;
      final int _cursorIndexOfDetailsOperatorCode = 16;
      final int _cursorIndexOfDetailsOperatorName = 17;
      final int _cursorIndexOfDetailsDeparturePlatformPlanned = 18;
      final int _cursorIndexOfDetailsDeparturePlatformActual = 19;
      final int _cursorIndexOfDetailsArrivalPlatformPlanned = 20;
      final int _cursorIndexOfDetailsArrivalPlatformActual = 21;
      final int _cursorIndexOfDetailsSections = 22;
      final int _cursorIndexOfDetailsColor = 23;
      final int _cursorIndexOfDetailsTextColor = 24;
      final int _cursorIndexOfDetailsIcon = 25;
      final int _cursorIndexOfDetailsIconShape = 26;
      final int _cursorIndexOfDetailsFrequency = 27;
      final int _cursorIndexOfDetailsFirstClassOccupancy = 28;
      final int _cursorIndexOfDetailsSecondClassOccupancy = 29;
      final int _cursorIndexOfDetailsServiceMessages = 30;
      final int _cursorIndexOfDetailsConnectionWarning = 31;
      final int _cursorIndexOfDetailsCanceled = 32;
      final int _cursorIndexOfDetailsGtfsRouteId = 33;
      final int _cursorIndexOfDetailsSeatReservations = 34;
      // Only rows with a non-null journeyIntentId that is also a map key are converted; all others
      // are passed over.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<JourneySegment> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpIntentId;
            if (_cursor.isNull(_cursorIndexOfJourneyIntentId)) {
              _tmpIntentId = null;
            } else {
              _tmpIntentId = _cursor.getString(_cursorIndexOfJourneyIntentId);
            }
            final ModeOfTransport _tmpMode;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTransitMode)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTransitMode);
            }
            _tmpMode = getModeConverter().parse(_tmp);
            final Poi _tmpStartPoi;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeparturePoi)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDeparturePoi);
            }
            _tmpStartPoi = getPoiConverter().fromJson(_tmp_1);
            final Scheduling _tmpStartScheduling;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDepartureScheduling)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDepartureScheduling);
            }
            _tmpStartScheduling = getSchedulingConverter().fromJson(_tmp_2);
            final Poi _tmpEndPoi;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArrivalPoi)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfArrivalPoi);
            }
            _tmpEndPoi = getPoiConverter().fromJson(_tmp_3);
            final Scheduling _tmpEndScheduling;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArrivalScheduling)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfArrivalScheduling);
            }
            _tmpEndScheduling = getSchedulingConverter().fromJson(_tmp_4);
            final Map<String, String> _tmpExtras;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAttributes)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAttributes);
            }
            _tmpExtras = getAttributesConverter().fromJson(_tmp_5);
            final Confidence _tmpConfidence;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfConfidence);
            _tmpConfidence = confidenceFromDbString(_tmp_6);
            final int _tmpSequence;
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            final VibeTransitDetails _tmpTransitDetails;
            if (_cursor.isNull(_cursorIndexOfDetailsHeadsign) && _cursor.isNull(_cursorIndexOfDetailsTripHeadsign) && _cursor.isNull(_cursorIndexOfDetailsServiceType) && _cursor.isNull(_cursorIndexOfDetailsServiceName) && _cursor.isNull(_cursorIndexOfDetailsServiceShortName) && _cursor.isNull(_cursorIndexOfDetailsTransportId) && _cursor.isNull(_cursorIndexOfDetailsOperatorCode) && _cursor.isNull(_cursorIndexOfDetailsOperatorName) && _cursor.isNull(_cursorIndexOfDetailsDeparturePlatformPlanned) && _cursor.isNull(_cursorIndexOfDetailsDeparturePlatformActual) && _cursor.isNull(_cursorIndexOfDetailsArrivalPlatformPlanned) && _cursor.isNull(_cursorIndexOfDetailsArrivalPlatformActual) && _cursor.isNull(_cursorIndexOfDetailsSections) && _cursor.isNull(_cursorIndexOfDetailsColor) && _cursor.isNull(_cursorIndexOfDetailsTextColor) && _cursor.isNull(_cursorIndexOfDetailsIcon) && _cursor.isNull(_cursorIndexOfDetailsIconShape) && _cursor.isNull(_cursorIndexOfDetailsFrequency) && _cursor.isNull(_cursorIndexOfDetailsFirstClassOccupancy) && _cursor.isNull(_cursorIndexOfDetailsSecondClassOccupancy) && _cursor.isNull(_cursorIndexOfDetailsServiceMessages) && _cursor.isNull(_cursorIndexOfDetailsConnectionWarning) && _cursor.isNull(_cursorIndexOfDetailsCanceled) && _cursor.isNull(_cursorIndexOfDetailsGtfsRouteId) && _cursor.isNull(_cursorIndexOfDetailsSeatReservations)) {
              _tmpTransitDetails = null;
            } else {
              _tmpTransitDetails = readTransitDetails(_cursor, _cursorIndexOfDetailsHeadsign);
            }
            // The segment is built from the journeyIntentId column as its id, the inverse of the
            // adapter, which writes getId into that column.
            final JourneySegment _tmpSegment = new JourneySegment(_tmpIntentId, _tmpMode, _tmpStartPoi, _tmpStartScheduling, _tmpEndPoi, _tmpEndScheduling, _tmpTransitDetails, _tmpExtras, _tmpConfidence, _tmpSequence);
            // The table's id column becomes the revision, mirroring the adapter that writes the
            // revision into id. A NULL id reads as 0 here through getInt, matching the nullif that
            // stored revision 0 as NULL.
            _tmpSegment.setRevision(_cursor.getInt(_cursorIndexOfId));
            _tmpRelation.add(_tmpSegment);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
