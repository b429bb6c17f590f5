/*
 * Backs a Room database of twenty sensing tables, covering location, motion, steps, battery,
 * network, beacons, regions, visits and journey events, and hands out one data-access object per
 * interface. Opening the file goes through createOpenHelper: Room's RoomOpenHelper calls the
 * delegate to create or drop tables, forward lifecycle events to registered callbacks and compare
 * the file's real schema with the expected one. Table names appear in four places:
 * createAllTables, dropAllTables, onValidateSchema plus the invalidation tracker, and
 * clearAllTables. A table change has to be made in all of them and in the identity hash. Each DAO
 * is built lazily, once per database instance, behind a lock on the database object.
 */
package com.cyletec.data.persistence.room.sensing;

import android.content.Context;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.DBUtil;

import com.cyletec.internal.ActivityDao;
import com.cyletec.internal.ActivityRepository;
import com.cyletec.internal.DatabaseMigrationHelper;
import com.cyletec.internal.JourneyDao;
import com.cyletec.internal.LocationDao;
import com.cyletec.internal.QrItemRepository;
import com.cyletec.internal.SensingDao;
import com.cyletec.internal.StepRecordDao;
import com.cyletec.internal.ConnectivityRecordDao;
import com.cyletec.internal.BatteryRecordDao;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.SensingRecordDao;
import com.cyletec.internal.SensingRecordRepository;
import com.cyletec.internal.SensingRepository;
import com.cyletec.internal.VisitStore;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete SensingDatabase that Room instantiates. It builds the open helper and invalidation
 * tracker, empties tables on request, declares that no DAO needs type converters or
 * auto-migrations, and caches fourteen DAO objects in volatile fields.
 */
public final class SensingDatabase_Impl extends SensingDatabase {
  /**
   * ActiveJourneyDao cached by getContextStore and returned as VisitStore. It stays null until the
   * first call. It is volatile so a thread taking the unlocked fast path sees a fully constructed
   * object, not a half-published reference.
   */
  private volatile ActiveJourneyDao activeJourneyDao;

  /**
   * ApplicationEventDao cached by getSubscriptionRepository and handed out as SensingRepository.
   * It is null until first requested and never reset afterwards.
   */
  private volatile ApplicationEventDao sensingRepository;

  /**
   * SensingBatteryDao cached by getTimelineRepository. It is written once inside the synchronized
   * block and read without the lock on later calls.
   */
  private volatile SensingBatteryDao dao3;

  /**
   * BeaconInfoDaoImpl cached by getTermsRepository. Like every cache field here, it is assigned at
   * most once per database instance.
   */
  private volatile BeaconInfoDaoImpl dao6;

  /**
   * MonitoredRegionDaoImpl cached by getPlaceStore and exposed as JourneyDao.
   */
  private volatile MonitoredRegionDaoImpl journeyDao;

  /**
   * LocationDaoImpl cached by getContextRepository and exposed as ActivityDao.
   */
  private volatile LocationDaoImpl activityDao;

  /**
   * MonitorStateDao cached by getNotificationRepository and exposed as SensingEventDao.
   */
  private volatile MonitorStateDao sensingEventDao;

  /**
   * NetworkStateDao cached by getMediaRepository and exposed as ConnectivityRecordDao.
   */
  private volatile NetworkStateDao sensingDao3;

  /**
   * PedometerDao cached by getStorageRepository and exposed as StepRecordDao.
   */
  private volatile PedometerDao sensingDao2;

  /**
   * PressureDao cached by getLocationRepository and exposed as SensingRecordDao.
   */
  private volatile PressureDao sensingRecordDao;

  /**
   * RegionEventDao cached by getRouteRepository and exposed as SensingRecordRepository.
   */
  private volatile RegionEventDao sensingRecordRepository;

  /**
   * StepCountDao cached by getProfileRepository and exposed as QrItemRepository.
   */
  private volatile StepCountDao qrItemRepository;

  /**
   * SensingDaoImpl cached by getAnalyticsRepository and exposed as ActivityRepository.
   */
  private volatile SensingDaoImpl activityRepository;

  /**
   * VisitDao cached by getPlaceRepository. It is handed out as SensingDao, so callers never see
   * the concrete type.
   */
  private volatile VisitDao dao13;

  /**
   * Builds the SQLite helper that Room opens the file through. The anonymous delegate holds the
   * schema logic. RoomOpenHelper wraps it as the SQLite callback and decides, from the stored
   * version and the hashes, whether to create, migrate, drop or just validate before onOpen runs.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries the schema version Room compares with the file's stored version. The
    // two strings after the delegate are the identity hash and the legacy hash that RoomOpenHelper
    // checks against room_master_table. The first one must equal the value inserted by
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(47) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Statements go four at a time through DatabaseMigrationHelper. There are five batches, so
        // twenty tables in all. Most tables are keyed on timestamp alone, so two rows with the
        // same millisecond value collide. How the collision resolves depends on the DAO's insert
        // strategy. active_journey is keyed by a text id and uses an uploaded column where the
        // others use upload.
        DatabaseMigrationHelper.executeStatements(db,
            "CREATE TABLE IF NOT EXISTS `active_journey` (`id` TEXT NOT NULL, `legId` TEXT, `legEndType` TEXT, `event` TEXT NOT NULL, `firstLeg` INTEGER NOT NULL, `lastLeg` INTEGER NOT NULL, `confidence` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `application_event` (`timestamp` INTEGER NOT NULL, `event` TEXT NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `battery_level` (`timestamp` INTEGER NOT NULL, `level` REAL NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `battery_status` (`timestamp` INTEGER NOT NULL, `state` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
        // beacon_info allows null for beaconId2, beaconId3 and name. current_visit and
        // monitored_region have no upload column. monitored_region is keyed by text id, so
        // re-inserting the same region targets one row whatever its timestamp.
        DatabaseMigrationHelper.executeStatements(db,
            "CREATE TABLE IF NOT EXISTS `beacon_info` (`timestamp` INTEGER NOT NULL, `beaconId1` TEXT NOT NULL, `beaconId2` TEXT, `beaconId3` TEXT, `name` TEXT, `rssi` INTEGER NOT NULL, `txPower` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `current_visit` (`timestamp` INTEGER NOT NULL, `radius` REAL NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `location` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `horizontalAccuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `verticalAccuracy` REAL NOT NULL, `speed` REAL NOT NULL, `speedAccuracy` REAL NOT NULL, `bearing` REAL NOT NULL, `bearingAccuracy` REAL NOT NULL, `recordedTimestamp` INTEGER NOT NULL, `mocked` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `monitored_region` (`id` TEXT NOT NULL, `radius` REAL NOT NULL, `inRegion` INTEGER NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Three tables here use composite keys. In monitor_state, user_motion and
        // user_activity-style tables, a row is unique per timestamp and second column, so two
        // monitors reporting at the same instant both fit. pedometer is keyed by startTimestamp
        // rather than timestamp.
        DatabaseMigrationHelper.executeStatements(db,
            "CREATE TABLE IF NOT EXISTS `monitor_state` (`timestamp` INTEGER NOT NULL, `monitor` TEXT NOT NULL, `state` TEXT NOT NULL, `reason` TEXT, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`, `monitor`))",
            "CREATE TABLE IF NOT EXISTS `user_motion` (`timestamp` INTEGER NOT NULL, `activityType` TEXT NOT NULL, `recordedTimestamp` INTEGER NOT NULL, `confidence` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`, `activityType`))",
            "CREATE TABLE IF NOT EXISTS `network_state` (`timestamp` INTEGER NOT NULL, `internet_available` INTEGER NOT NULL, `network_type` TEXT NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `pedometer` (`startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`startTimestamp`))");
        // region_event is keyed by timestamp and regionId together. An enter and an exit for
        // different regions at the same instant are separate rows, but two events for one region
        // at one instant collide. pedometer_step_count has no upload column.
        DatabaseMigrationHelper.executeStatements(db,
            "CREATE TABLE IF NOT EXISTS `pedometer_step_count` (`timestamp` INTEGER NOT NULL, `steps` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `pressure` (`timestamp` INTEGER NOT NULL, `pressure` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `region_event` (`timestamp` INTEGER NOT NULL, `regionId` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `eventType` TEXT NOT NULL, `type` TEXT NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`, `regionId`))",
            "CREATE TABLE IF NOT EXISTS `step_count` (`timestamp` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
        // visit is keyed by arrivalTimestamp, so a second visit with the same arrival time
        // collides even if departure differs. significant_motion stores only a timestamp and its
        // upload flag.
        DatabaseMigrationHelper.executeStatements(db,
            "CREATE TABLE IF NOT EXISTS `significant_motion` (`timestamp` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))",
            "CREATE TABLE IF NOT EXISTS `user_activity` (`timestamp` INTEGER NOT NULL, `recordedTimestamp` INTEGER NOT NULL, `activityType` TEXT NOT NULL, `confidence` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`, `activityType`))",
            "CREATE TABLE IF NOT EXISTS `user_activity_transition` (`timestamp` INTEGER NOT NULL, `activity` TEXT NOT NULL, `transition` TEXT NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`timestamp`, `activity`))",
            "CREATE TABLE IF NOT EXISTS `visit` (`arrivalTimestamp` INTEGER NOT NULL, `departureTimestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `recordedTimestamp` INTEGER NOT NULL, `upload` INTEGER NOT NULL, PRIMARY KEY(`arrivalTimestamp`))");
        // room_master_table is where Room records the schema identity. It is created here so a
        // fresh file carries the hash from the start.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so recreating tables overwrites
        // the hash rather than adding a second one. The stored value is what RoomOpenHelper
        // compares on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4f67b023df29e68baf5a7aa5e43c088')");
      }

      // Called by RoomOpenHelper when an upgrade falls back to destructive recreation. The same
      // twenty tables are dropped in the same grouping as createAllTables. IF EXISTS keeps a
      // partly built file from failing the drop.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        DatabaseMigrationHelper.executeStatements(db, "DROP TABLE IF EXISTS `active_journey`", "DROP TABLE IF EXISTS `application_event`",
            "DROP TABLE IF EXISTS `battery_level`", "DROP TABLE IF EXISTS `battery_status`");
        DatabaseMigrationHelper.executeStatements(db, "DROP TABLE IF EXISTS `beacon_info`", "DROP TABLE IF EXISTS `current_visit`",
            "DROP TABLE IF EXISTS `location`", "DROP TABLE IF EXISTS `monitored_region`");
        DatabaseMigrationHelper.executeStatements(db, "DROP TABLE IF EXISTS `monitor_state`", "DROP TABLE IF EXISTS `user_motion`",
            "DROP TABLE IF EXISTS `network_state`", "DROP TABLE IF EXISTS `pedometer`");
        DatabaseMigrationHelper.executeStatements(db, "DROP TABLE IF EXISTS `pedometer_step_count`", "DROP TABLE IF EXISTS `pressure`",
            "DROP TABLE IF EXISTS `region_event`", "DROP TABLE IF EXISTS `step_count`");
        DatabaseMigrationHelper.executeStatements(db, "DROP TABLE IF EXISTS `significant_motion`", "DROP TABLE IF EXISTS `user_activity`",
            "DROP TABLE IF EXISTS `user_activity_transition`", "DROP TABLE IF EXISTS `visit`");
        // mCallbacks is the list registered on the database builder and is null when none were
        // added. The notification comes after the drops, so callbacks see an empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Fires once, when the file is first created and the tables exist. It only forwards the
      // event. Any seeding belongs to the registered callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open after creation, migration and validation have passed.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set first so that the invalidation tracker setup and any callback already
        // work against this connection.
        mDatabase = db;
        // Installs the tracking that createInvalidationTracker configured for the twenty tables.
        // Observers registered on those tables hear of writes only once this has run.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step. It removes full-text sync triggers so that migration
      // statements do not fire them against tables being altered.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No work follows migration. The schema check that comes next is what catches a migration
      // that left a table wrong.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Compares the expected shape of each of the twenty tables, in creation order, with what the
      // file really holds. It returns at the first table that differs, so a file with several
      // wrong tables reports only the earliest. For example, a stale user_motion is reported even
      // if visit is also wrong. It returns a valid result only when all twenty match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives name, SQL type, NOT NULL flag, position in the primary key (zero for
        // non-key columns) and default value. Here id is key position 1, and legId and legEndType
        // are the only nullable columns.
        final HashMap<String, TableInfo.Column> _columnsActiveJourney = new HashMap<String, TableInfo.Column>(9);
        _columnsActiveJourney.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveJourney.put("legId", new TableInfo.Column("legId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveJourney.put("legEndType", new TableInfo.Column("legEndType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveJourney.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveJourney.put("firstLeg", new TableInfo.Column("firstLeg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveJourney.put("lastLeg", new TableInfo.Column("lastLeg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveJourney.put("confidence", new TableInfo.Column("confidence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp is a plain non-key column in this table, position zero, because the key is id.
        _columnsActiveJourney.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveJourney.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that the expected table has no foreign keys and no indices. The same
        // holds for all twenty tables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysActiveJourney = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActiveJourney = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActiveJourney = new TableInfo("active_journey", _columnsActiveJourney, _foreignKeysActiveJourney, _indicesActiveJourney);
        // TableInfo.read inspects the actual table in the open file. For a missing table it yields
        // a description with no columns, which then fails the comparison.
        final TableInfo _existingActiveJourney = TableInfo.read(db, "active_journey");
        // A mismatch returns a failed result naming the table and its entity class, with both
        // descriptions. RoomOpenHelper turns that into an error, and the database does not open.
        if (!_infoActiveJourney.equals(_existingActiveJourney)) {
          return new RoomOpenHelper.ValidationResult(false, "active_journey(com.cyletec.data.persistence.model.sensing.ActiveJourneyEntity).\n"
                  + " Expected:\n" + _infoActiveJourney + "\n"
                  + " Found:\n" + _existingActiveJourney);
        }
        // application_event has a single-column key on timestamp, hence key position 1 on
        // timestamp and zero elsewhere.
        final HashMap<String, TableInfo.Column> _columnsApplicationEvent = new HashMap<String, TableInfo.Column>(3);
        _columnsApplicationEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationEvent.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationEvent.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApplicationEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApplicationEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApplicationEvent = new TableInfo("application_event", _columnsApplicationEvent, _foreignKeysApplicationEvent, _indicesApplicationEvent);
        final TableInfo _existingApplicationEvent = TableInfo.read(db, "application_event");
        if (!_infoApplicationEvent.equals(_existingApplicationEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "application_event(com.cyletec.data.persistence.model.sensing.ApplicationEventEntity).\n"
                  + " Expected:\n" + _infoApplicationEvent + "\n"
                  + " Found:\n" + _existingApplicationEvent);
        }
        // level is expected as REAL. Storing it under INTEGER affinity in the file would fail this
        // check.
        final HashMap<String, TableInfo.Column> _columnsBatteryLevel = new HashMap<String, TableInfo.Column>(3);
        _columnsBatteryLevel.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryLevel.put("level", new TableInfo.Column("level", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryLevel.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatteryLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatteryLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatteryLevel = new TableInfo("battery_level", _columnsBatteryLevel, _foreignKeysBatteryLevel, _indicesBatteryLevel);
        final TableInfo _existingBatteryLevel = TableInfo.read(db, "battery_level");
        if (!_infoBatteryLevel.equals(_existingBatteryLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "battery_level(com.cyletec.data.persistence.model.sensing.BatteryLevelEntity).\n"
                  + " Expected:\n" + _infoBatteryLevel + "\n"
                  + " Found:\n" + _existingBatteryLevel);
        }
        final HashMap<String, TableInfo.Column> _columnsBatteryStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsBatteryStatus.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryStatus.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryStatus.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatteryStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatteryStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatteryStatus = new TableInfo("battery_status", _columnsBatteryStatus, _foreignKeysBatteryStatus, _indicesBatteryStatus);
        final TableInfo _existingBatteryStatus = TableInfo.read(db, "battery_status");
        if (!_infoBatteryStatus.equals(_existingBatteryStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "battery_status(com.cyletec.data.persistence.model.sensing.BatteryStatusEntity).\n"
                  + " Expected:\n" + _infoBatteryStatus + "\n"
                  + " Found:\n" + _existingBatteryStatus);
        }
        // Nullability must match the CREATE statement exactly. beaconId1 is NOT NULL (true) while
        // beaconId2, beaconId3 and name are nullable (false).
        final HashMap<String, TableInfo.Column> _columnsBeaconInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsBeaconInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconInfo.put("beaconId1", new TableInfo.Column("beaconId1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconInfo.put("beaconId2", new TableInfo.Column("beaconId2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconInfo.put("beaconId3", new TableInfo.Column("beaconId3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconInfo.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconInfo.put("txPower", new TableInfo.Column("txPower", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeaconInfo.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeaconInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeaconInfo = new TableInfo("beacon_info", _columnsBeaconInfo, _foreignKeysBeaconInfo, _indicesBeaconInfo);
        final TableInfo _existingBeaconInfo = TableInfo.read(db, "beacon_info");
        if (!_infoBeaconInfo.equals(_existingBeaconInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "beacon_info(com.cyletec.data.persistence.model.sensing.BeaconInfoEntity).\n"
                  + " Expected:\n" + _infoBeaconInfo + "\n"
                  + " Found:\n" + _existingBeaconInfo);
        }
        // current_visit has four columns and, unlike most tables, no upload flag.
        final HashMap<String, TableInfo.Column> _columnsCurrentVisit = new HashMap<String, TableInfo.Column>(4);
        _columnsCurrentVisit.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentVisit.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentVisit.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentVisit.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrentVisit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrentVisit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrentVisit = new TableInfo("current_visit", _columnsCurrentVisit, _foreignKeysCurrentVisit, _indicesCurrentVisit);
        final TableInfo _existingCurrentVisit = TableInfo.read(db, "current_visit");
        if (!_infoCurrentVisit.equals(_existingCurrentVisit)) {
          return new RoomOpenHelper.ValidationResult(false, "current_visit(com.cyletec.data.persistence.model.sensing.CurrentVisitEntity).\n"
                  + " Expected:\n" + _infoCurrentVisit + "\n"
                  + " Found:\n" + _existingCurrentVisit);
        }
        // location is the widest table at thirteen columns, which is why the map is sized 13. The
        // flags include recordedTimestamp alongside the keyed timestamp, and mocked as an INTEGER.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(13);
        _columnsLocation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("horizontalAccuracy", new TableInfo.Column("horizontalAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("verticalAccuracy", new TableInfo.Column("verticalAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("speedAccuracy", new TableInfo.Column("speedAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("bearing", new TableInfo.Column("bearing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("bearingAccuracy", new TableInfo.Column("bearingAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("recordedTimestamp", new TableInfo.Column("recordedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("mocked", new TableInfo.Column("mocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(db, "location");
        if (!_infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "location(com.cyletec.data.persistence.model.sensing.LocationEntity).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // monitored_region is keyed by the text id. Its timestamp column is ordinary data with key
        // position zero.
        final HashMap<String, TableInfo.Column> _columnsMonitoredRegion = new HashMap<String, TableInfo.Column>(7);
        _columnsMonitoredRegion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitoredRegion.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitoredRegion.put("inRegion", new TableInfo.Column("inRegion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitoredRegion.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitoredRegion.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitoredRegion.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitoredRegion.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMonitoredRegion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMonitoredRegion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMonitoredRegion = new TableInfo("monitored_region", _columnsMonitoredRegion, _foreignKeysMonitoredRegion, _indicesMonitoredRegion);
        final TableInfo _existingMonitoredRegion = TableInfo.read(db, "monitored_region");
        if (!_infoMonitoredRegion.equals(_existingMonitoredRegion)) {
          return new RoomOpenHelper.ValidationResult(false, "monitored_region(com.cyletec.data.persistence.model.sensing.MonitoredRegionEntity).\n"
                  + " Expected:\n" + _infoMonitoredRegion + "\n"
                  + " Found:\n" + _existingMonitoredRegion);
        }
        // The key positions encode the composite key order. timestamp is 1 and monitor is 2,
        // matching PRIMARY KEY(timestamp, monitor). Swapping them would describe a different key
        // and fail the check.
        final HashMap<String, TableInfo.Column> _columnsMonitorState = new HashMap<String, TableInfo.Column>(5);
        _columnsMonitorState.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitorState.put("monitor", new TableInfo.Column("monitor", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitorState.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitorState.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitorState.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMonitorState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMonitorState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMonitorState = new TableInfo("monitor_state", _columnsMonitorState, _foreignKeysMonitorState, _indicesMonitorState);
        final TableInfo _existingMonitorState = TableInfo.read(db, "monitor_state");
        if (!_infoMonitorState.equals(_existingMonitorState)) {
          return new RoomOpenHelper.ValidationResult(false, "monitor_state(com.cyletec.data.persistence.model.sensing.MonitorStateEntity).\n"
                  + " Expected:\n" + _infoMonitorState + "\n"
                  + " Found:\n" + _existingMonitorState);
        }
        // The entity class named in the failure message is MotionEntity, not a name derived from
        // the table. activityType is the second key component.
        final HashMap<String, TableInfo.Column> _columnsUserMotion = new HashMap<String, TableInfo.Column>(5);
        _columnsUserMotion.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMotion.put("activityType", new TableInfo.Column("activityType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMotion.put("recordedTimestamp", new TableInfo.Column("recordedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMotion.put("confidence", new TableInfo.Column("confidence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMotion.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMotion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMotion = new TableInfo("user_motion", _columnsUserMotion, _foreignKeysUserMotion, _indicesUserMotion);
        final TableInfo _existingUserMotion = TableInfo.read(db, "user_motion");
        if (!_infoUserMotion.equals(_existingUserMotion)) {
          return new RoomOpenHelper.ValidationResult(false, "user_motion(com.cyletec.data.persistence.model.sensing.MotionEntity).\n"
                  + " Expected:\n" + _infoUserMotion + "\n"
                  + " Found:\n" + _existingUserMotion);
        }
        // These column names use snake_case, unlike the rest of the schema. They are compared
        // literally, so entity field mapping must produce internet_available and network_type.
        final HashMap<String, TableInfo.Column> _columnsNetworkState = new HashMap<String, TableInfo.Column>(4);
        _columnsNetworkState.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkState.put("internet_available", new TableInfo.Column("internet_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkState.put("network_type", new TableInfo.Column("network_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkState.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetworkState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkState = new TableInfo("network_state", _columnsNetworkState, _foreignKeysNetworkState, _indicesNetworkState);
        final TableInfo _existingNetworkState = TableInfo.read(db, "network_state");
        if (!_infoNetworkState.equals(_existingNetworkState)) {
          return new RoomOpenHelper.ValidationResult(false, "network_state(com.cyletec.data.persistence.model.sensing.NetworkStateEntity).\n"
                  + " Expected:\n" + _infoNetworkState + "\n"
                  + " Found:\n" + _existingNetworkState);
        }
        // pedometer is keyed on startTimestamp, position 1. endTimestamp is ordinary data, so two
        // intervals may share an end time.
        final HashMap<String, TableInfo.Column> _columnsPedometer = new HashMap<String, TableInfo.Column>(4);
        _columnsPedometer.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedometer.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedometer.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedometer.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedometer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPedometer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPedometer = new TableInfo("pedometer", _columnsPedometer, _foreignKeysPedometer, _indicesPedometer);
        final TableInfo _existingPedometer = TableInfo.read(db, "pedometer");
        if (!_infoPedometer.equals(_existingPedometer)) {
          return new RoomOpenHelper.ValidationResult(false, "pedometer(com.cyletec.data.persistence.model.sensing.PedometerEntity).\n"
                  + " Expected:\n" + _infoPedometer + "\n"
                  + " Found:\n" + _existingPedometer);
        }
        // pedometer_step_count has just two columns and no upload flag, so the map is sized 2.
        final HashMap<String, TableInfo.Column> _columnsPedometerStepCount = new HashMap<String, TableInfo.Column>(2);
        _columnsPedometerStepCount.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedometerStepCount.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedometerStepCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPedometerStepCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPedometerStepCount = new TableInfo("pedometer_step_count", _columnsPedometerStepCount, _foreignKeysPedometerStepCount, _indicesPedometerStepCount);
        final TableInfo _existingPedometerStepCount = TableInfo.read(db, "pedometer_step_count");
        if (!_infoPedometerStepCount.equals(_existingPedometerStepCount)) {
          return new RoomOpenHelper.ValidationResult(false, "pedometer_step_count(com.cyletec.data.persistence.model.sensing.PedometerStepCountEntity).\n"
                  + " Expected:\n" + _infoPedometerStepCount + "\n"
                  + " Found:\n" + _existingPedometerStepCount);
        }
        // pressure is stored as INTEGER. Any fractional reading is lost by the time it is written.
        final HashMap<String, TableInfo.Column> _columnsPressure = new HashMap<String, TableInfo.Column>(3);
        _columnsPressure.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressure.put("pressure", new TableInfo.Column("pressure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressure.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPressure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPressure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPressure = new TableInfo("pressure", _columnsPressure, _foreignKeysPressure, _indicesPressure);
        final TableInfo _existingPressure = TableInfo.read(db, "pressure");
        if (!_infoPressure.equals(_existingPressure)) {
          return new RoomOpenHelper.ValidationResult(false, "pressure(com.cyletec.data.persistence.model.sensing.PressureEntity).\n"
                  + " Expected:\n" + _infoPressure + "\n"
                  + " Found:\n" + _existingPressure);
        }
        // regionId is key position 2 after timestamp, matching PRIMARY KEY(timestamp, regionId) in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsRegionEvent = new HashMap<String, TableInfo.Column>(8);
        _columnsRegionEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionEvent.put("regionId", new TableInfo.Column("regionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionEvent.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionEvent.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionEvent.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionEvent.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionEvent.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionEvent.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegionEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegionEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegionEvent = new TableInfo("region_event", _columnsRegionEvent, _foreignKeysRegionEvent, _indicesRegionEvent);
        final TableInfo _existingRegionEvent = TableInfo.read(db, "region_event");
        if (!_infoRegionEvent.equals(_existingRegionEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "region_event(com.cyletec.data.persistence.model.sensing.RegionEventEntity).\n"
                  + " Expected:\n" + _infoRegionEvent + "\n"
                  + " Found:\n" + _existingRegionEvent);
        }
        // step_count mirrors pedometer_step_count but adds the upload flag.
        final HashMap<String, TableInfo.Column> _columnsStepCount = new HashMap<String, TableInfo.Column>(3);
        _columnsStepCount.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepCount = new TableInfo("step_count", _columnsStepCount, _foreignKeysStepCount, _indicesStepCount);
        final TableInfo _existingStepCount = TableInfo.read(db, "step_count");
        if (!_infoStepCount.equals(_existingStepCount)) {
          return new RoomOpenHelper.ValidationResult(false, "step_count(com.cyletec.data.persistence.model.sensing.StepCountEntity).\n"
                  + " Expected:\n" + _infoStepCount + "\n"
                  + " Found:\n" + _existingStepCount);
        }
        // significant_motion holds only a timestamp key and an upload flag.
        final HashMap<String, TableInfo.Column> _columnsSignificantMotion = new HashMap<String, TableInfo.Column>(2);
        _columnsSignificantMotion.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignificantMotion.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignificantMotion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignificantMotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignificantMotion = new TableInfo("significant_motion", _columnsSignificantMotion, _foreignKeysSignificantMotion, _indicesSignificantMotion);
        final TableInfo _existingSignificantMotion = TableInfo.read(db, "significant_motion");
        if (!_infoSignificantMotion.equals(_existingSignificantMotion)) {
          return new RoomOpenHelper.ValidationResult(false, "significant_motion(com.cyletec.data.persistence.model.sensing.SignificantMotionEntity).\n"
                  + " Expected:\n" + _infoSignificantMotion + "\n"
                  + " Found:\n" + _existingSignificantMotion);
        }
        // activityType is listed third but is key position 2. Key order comes from the position
        // value, not from the order of put calls, and the map compares columns by name.
        final HashMap<String, TableInfo.Column> _columnsUserActivity = new HashMap<String, TableInfo.Column>(5);
        _columnsUserActivity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivity.put("recordedTimestamp", new TableInfo.Column("recordedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivity.put("activityType", new TableInfo.Column("activityType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivity.put("confidence", new TableInfo.Column("confidence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivity.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserActivity = new TableInfo("user_activity", _columnsUserActivity, _foreignKeysUserActivity, _indicesUserActivity);
        final TableInfo _existingUserActivity = TableInfo.read(db, "user_activity");
        if (!_infoUserActivity.equals(_existingUserActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "user_activity(com.cyletec.data.persistence.model.sensing.UserActivityEntity).\n"
                  + " Expected:\n" + _infoUserActivity + "\n"
                  + " Found:\n" + _existingUserActivity);
        }
        // activity is the second key component. A row is unique per instant and activity, while
        // transition is ordinary data.
        final HashMap<String, TableInfo.Column> _columnsUserActivityTransition = new HashMap<String, TableInfo.Column>(4);
        _columnsUserActivityTransition.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivityTransition.put("activity", new TableInfo.Column("activity", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivityTransition.put("transition", new TableInfo.Column("transition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserActivityTransition.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserActivityTransition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserActivityTransition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserActivityTransition = new TableInfo("user_activity_transition", _columnsUserActivityTransition, _foreignKeysUserActivityTransition, _indicesUserActivityTransition);
        final TableInfo _existingUserActivityTransition = TableInfo.read(db, "user_activity_transition");
        if (!_infoUserActivityTransition.equals(_existingUserActivityTransition)) {
          return new RoomOpenHelper.ValidationResult(false, "user_activity_transition(com.cyletec.data.persistence.model.sensing.UserActivityTransitionEntity).\n"
                  + " Expected:\n" + _infoUserActivityTransition + "\n"
                  + " Found:\n" + _existingUserActivityTransition);
        }
        // visit uses arrivalTimestamp as its sole key. departureTimestamp and recordedTimestamp
        // are ordinary INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsVisit = new HashMap<String, TableInfo.Column>(7);
        _columnsVisit.put("arrivalTimestamp", new TableInfo.Column("arrivalTimestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("departureTimestamp", new TableInfo.Column("departureTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("recordedTimestamp", new TableInfo.Column("recordedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisit.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisit = new TableInfo("visit", _columnsVisit, _foreignKeysVisit, _indicesVisit);
        final TableInfo _existingVisit = TableInfo.read(db, "visit");
        if (!_infoVisit.equals(_existingVisit)) {
          return new RoomOpenHelper.ValidationResult(false, "visit(com.cyletec.data.persistence.model.sensing.VisitEntity).\n"
                  + " Expected:\n" + _infoVisit + "\n"
                  + " Found:\n" + _existingVisit);
        }
        // Reached only when all twenty tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a4f67b023df29e68baf5a7aa5e43c088", "4ae0cd3e60552d1bc02ac17cc7211b66");
    // Room cannot build a helper without a context, so a null one fails here with a
    // NullPointerException whose message is "context".
    final Context _context = configuration.context;
    java.util.Objects.requireNonNull(_context, "context");
    // The database file name from the configuration. Under SupportSQLiteOpenHelper a null name
    // means an in-memory database.
    final String _name = configuration.name;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The configured factory chooses the SQLite implementation. The wrapped RoomOpenHelper
    // callback is what makes the delegate's hooks run when the helper first opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes notify observers. Both maps are empty because the schema has no
   * FTS shadow tables and no views. A table created in createAllTables but left out of this list
   * would never trigger observers.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "active_journey","application_event","battery_level","battery_status","beacon_info","current_visit","location","monitored_region","monitor_state","user_motion","network_state","pedometer","pedometer_step_count","pressure","region_event","step_count","significant_motion","user_activity","user_activity_transition","visit");
  }

  /**
   * Deletes every row but keeps the tables, the schema and the identity hash. This differs from
   * dropAllTables, which removes the tables.
   */
  @Override
  public final void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM can block for
    // a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database object rather than the raw connection, so Room's
      // invalidation handling sees the deletes. If this call is nested inside a caller's
      // transaction, it only joins that one.
      super.beginTransaction();
      // The deletes can run in any order because no table declares foreign keys. If one throws,
      // the rest are skipped and the exception propagates after the finally block.
      _db.execSQL("DELETE FROM `active_journey`");
      _db.execSQL("DELETE FROM `application_event`");
      _db.execSQL("DELETE FROM `battery_level`");
      _db.execSQL("DELETE FROM `battery_status`");
      _db.execSQL("DELETE FROM `beacon_info`");
      _db.execSQL("DELETE FROM `current_visit`");
      _db.execSQL("DELETE FROM `location`");
      _db.execSQL("DELETE FROM `monitored_region`");
      _db.execSQL("DELETE FROM `monitor_state`");
      _db.execSQL("DELETE FROM `user_motion`");
      _db.execSQL("DELETE FROM `network_state`");
      _db.execSQL("DELETE FROM `pedometer`");
      _db.execSQL("DELETE FROM `pedometer_step_count`");
      _db.execSQL("DELETE FROM `pressure`");
      _db.execSQL("DELETE FROM `region_event`");
      _db.execSQL("DELETE FROM `step_count`");
      _db.execSQL("DELETE FROM `significant_motion`");
      _db.execSQL("DELETE FROM `user_activity`");
      _db.execSQL("DELETE FROM `user_activity_transition`");
      _db.execSQL("DELETE FROM `visit`");
      // Reached only if all twenty deletes succeeded. Without it, endTransaction rolls the whole
      // batch back.
      super.setTransactionSuccessful();
    } finally {
      // For a nested call, ending here closes only the inner level, and the deletes commit with
      // the outer transaction.
      super.endTransaction();
      // Checkpoint the WAL and reclaim space once no outer transaction is active
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. For example, when clearAllTables runs within a
      // caller's transaction, inTransaction is still true here and the space is left unreclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Room checks this map against converters given to the builder. Each of the fourteen DAO
   * interfaces maps to an empty list, meaning none of them needs a type converter.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VisitStore.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SensingRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BatteryRecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(JourneyDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ActivityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SensingEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ConnectivityRecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StepRecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SensingRecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SensingRecordRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(QrItemRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ActivityRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SensingDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration spec classes are required, so the map Room passes to getAutoMigrations
   * carries nothing for this database.
   */
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist. Any upgrade from an older stored version relies on Migration
    // objects supplied through the database configuration, or on destructive recreation if that is
    // enabled.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation. The unlocked read of the volatile field serves every call after
   * the first. Two threads racing on the first call both enter the lock, but the recheck inside
   * lets only one construct the DAO.
   */
  @Override
  public final VisitStore getContextStore() {
    // This fast path never takes the lock, which is why the field must be volatile.
    if (activeJourneyDao != null) {
      return activeJourneyDao;
    } else {
      // Every getter locks the same monitor, the database object, so building one DAO briefly
      // holds up the first call to any other.
      synchronized(this) {
        if(activeJourneyDao == null) {
          // The DAO receives this database and so shares its connection, transactions and
          // invalidation tracker.
          activeJourneyDao = new ActiveJourneyDao(SensingDatabase_Impl.this);
        }
        return activeJourneyDao;
      }
    }
  }

  /**
   * dao6 holds a BeaconInfoDaoImpl, returned as LocationDao, using the same double-checked creation
   * as getPlaceRepository.
   */
  @Override
  public final LocationDao getTermsRepository() {
    // Once dao6 is set, this branch returns the same object for the life of the database.
    if (dao6 != null) {
      return dao6;
    } else {
      synchronized(this) {
        // The recheck under the lock covers a thread that saw null outside, then waited while
        // another thread finished construction.
        if(dao6 == null) {
          dao6 = new BeaconInfoDaoImpl(SensingDatabase_Impl.this);
        }
        return dao6;
      }
    }
  }

  /**
   * Lazily creates one StepCountDao per database, using the same pattern.
   */
  @Override
  public final QrItemRepository getProfileRepository() {
    // Returns the cached StepCountDao without locking once it exists.
    if (qrItemRepository != null) {
      return qrItemRepository;
    } else {
      synchronized(this) {
        if(qrItemRepository == null) {
          // Constructed at most once per database instance. Closing and rebuilding the database
          // yields a new instance with its own DAO.
          qrItemRepository = new StepCountDao(SensingDatabase_Impl.this);
        }
        return qrItemRepository;
      }
    }
  }

  /**
   * Lazily creates one MonitorStateDao per database, using the same pattern.
   */
  @Override
  public final SensingEventDao getNotificationRepository() {
    // The first call pays for locking and construction, and later calls only read the volatile
    // field.
    if (sensingEventDao != null) {
      return sensingEventDao;
    } else {
      synchronized(this) {
        if(sensingEventDao == null) {
          // The DAO is bound to this database, so its queries run on whatever connection this
          // instance currently holds.
          sensingEventDao = new MonitorStateDao(SensingDatabase_Impl.this);
        }
        return sensingEventDao;
      }
    }
  }

  /**
   * Lazily creates one LocationDaoImpl per database, using the same pattern.
   */
  @Override
  public final ActivityDao getContextRepository() {
    // Callers of getContextRepository receive the LocationDaoImpl through the ActivityDao
    // interface.
    if (activityDao != null) {
      return activityDao;
    } else {
      synchronized(this) {
        if(activityDao == null) {
          // Assigned under the lock so that no caller ever sees two different objects from this
          // getter.
          activityDao = new LocationDaoImpl(SensingDatabase_Impl.this);
        }
        return activityDao;
      }
    }
  }

  /**
   * dao3 holds a SensingBatteryDao, returned here as BatteryRecordDao.
   */
  @Override
  public final BatteryRecordDao getTimelineRepository() {
    // The unlocked check lets steady-state calls avoid contention on the shared database monitor.
    if (dao3 != null) {
      return dao3;
    } else {
      synchronized(this) {
        if(dao3 == null) {
          // The constructor gets only this database, and all state the DAO needs comes from it.
          dao3 = new SensingBatteryDao(SensingDatabase_Impl.this);
        }
        return dao3;
      }
    }
  }

  /**
   * Lazily creates one RegionEventDao per database, using the same pattern.
   */
  @Override
  public final SensingRecordRepository getRouteRepository() {
    // Same lazy pattern. The field stays null until the route repository is first asked for.
    if (sensingRecordRepository != null) {
      return sensingRecordRepository;
    } else {
      synchronized(this) {
        if(sensingRecordRepository == null) {
          // Recheck and construct inside the lock, so concurrent first calls share one
          // RegionEventDao.
          sensingRecordRepository = new RegionEventDao(SensingDatabase_Impl.this);
        }
        return sensingRecordRepository;
      }
    }
  }

  /**
   * Lazily creates one PressureDao per database, using the same pattern.
   */
  @Override
  public final SensingRecordDao getLocationRepository() {
    // Returns the cached PressureDao directly once created.
    if (sensingRecordDao != null) {
      return sensingRecordDao;
    } else {
      synchronized(this) {
        if(sensingRecordDao == null) {
          // Built at most once. Later calls return this same object rather than a fresh DAO.
          sensingRecordDao = new PressureDao(SensingDatabase_Impl.this);
        }
        return sensingRecordDao;
      }
    }
  }

  /**
   * dao13 holds a VisitDao, returned here as SensingDao.
   */
  @Override
  public final SensingDao getPlaceRepository() {
    // The fast path covers every call after the first.
    if (dao13 != null) {
      return dao13;
    } else {
      synchronized(this) {
        if(dao13 == null) {
          // The VisitDao receives this database and thereby its connection and transactions.
          dao13 = new VisitDao(SensingDatabase_Impl.this);
        }
        return dao13;
      }
    }
  }

  /**
   * Lazily creates one ApplicationEventDao per database, using the same pattern.
   */
  @Override
  public final SensingRepository getSubscriptionRepository() {
    // Volatile read without the lock. A non-null value is fully constructed thanks to the volatile
    // write below.
    if (sensingRepository != null) {
      return sensingRepository;
    } else {
      synchronized(this) {
        if(sensingRepository == null) {
          // Only the first thread through the lock builds the DAO, and any others take the
          // existing one.
          sensingRepository = new ApplicationEventDao(SensingDatabase_Impl.this);
        }
        return sensingRepository;
      }
    }
  }

  /**
   * Lazily creates one NetworkStateDao per database, using the same pattern.
   */
  @Override
  public final ConnectivityRecordDao getMediaRepository() {
    // Cached NetworkStateDao returned without locking after first use.
    if (sensingDao3 != null) {
      return sensingDao3;
    } else {
      synchronized(this) {
        if(sensingDao3 == null) {
          // Constructed under the shared database monitor so concurrent first callers cannot
          // create duplicates.
          sensingDao3 = new NetworkStateDao(SensingDatabase_Impl.this);
        }
        return sensingDao3;
      }
    }
  }

  /**
   * Lazily creates one SensingDaoImpl per database, using the same pattern.
   */
  @Override
  public final ActivityRepository getAnalyticsRepository() {
    // Returns the cached SensingDaoImpl once set, with no locking on later calls.
    if (activityRepository != null) {
      return activityRepository;
    } else {
      synchronized(this) {
        if(activityRepository == null) {
          // The recheck makes creation happen once even when several threads request the
          // repository at the same time.
          activityRepository = new SensingDaoImpl(SensingDatabase_Impl.this);
        }
        return activityRepository;
      }
    }
  }

  /**
   * Lazily creates one PedometerDao per database, using the same pattern.
   */
  @Override
  public final StepRecordDao getStorageRepository() {
    // The lock-free return applies after the PedometerDao has been created once.
    if (sensingDao2 != null) {
      return sensingDao2;
    } else {
      synchronized(this) {
        if(sensingDao2 == null) {
          // Bound to this database instance and kept for its lifetime.
          sensingDao2 = new PedometerDao(SensingDatabase_Impl.this);
        }
        return sensingDao2;
      }
    }
  }

  /**
   * Lazily creates one MonitoredRegionDaoImpl per database, using the same pattern.
   */
  @Override
  public final JourneyDao getPlaceStore() {
    // Final getter, following the same double-checked creation as all the others.
    if (journeyDao != null) {
      return journeyDao;
    } else {
      synchronized(this) {
        if(journeyDao == null) {
          // The only place journeyDao is assigned. It is reached at most once per database
          // instance because of the recheck under the lock.
          journeyDao = new MonitoredRegionDaoImpl(SensingDatabase_Impl.this);
        }
        return journeyDao;
      }
    }
  }
}
