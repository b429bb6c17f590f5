/*
 * Implements the abstract RepoDatabase on top of Room: it hands out one lazily built data-access
 * object per declared type, defines the 29 SQLite tables, and checks, drops and empties them.
 * Every getter uses the same double-checked locking over a volatile field, with the database
 * object itself as the lock. createOpenHelper gives Room a delegate whose createAllTables, onOpen
 * and onValidateSchema must describe the same columns, keys and indices.
 * createInvalidationTracker, dropAllTables and clearAllTables repeat that table list.
 * getRequiredTypeConverters tells Room which converter classes each returned type depends on.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyletec.internal.ActivityTracker;
import com.cyletec.internal.BookmarkRepository;
import com.cyletec.internal.DatabaseMigrationHelper;
import com.cyletec.internal.DeparturesRequestSerializer;
import com.cyletec.internal.DetailsConverter;
import com.cyletec.internal.FlagStore;
import com.cyletec.internal.IntArrayJson;
import com.cyletec.internal.ItemActionJsonConverter;
import com.cyletec.internal.ItemRepository2;
import com.cyletec.internal.ItemRepository;
import com.cyletec.internal.ItemStore;
import com.cyletec.internal.JsonConverter;
import com.cyletec.internal.JsonListSerializer;
import com.cyletec.internal.JsonMapper2;
import com.cyletec.internal.KeyValueStore;
import com.cyletec.internal.ModeOfTransportConverter;
import com.cyletec.internal.PlaceDao;
import com.cyletec.internal.PlaceRepository;
import com.cyletec.internal.PlaceStore;
import com.cyletec.internal.PoiCategoryJsonMapper;
import com.cyletec.internal.PoiConverter;
import com.cyletec.internal.PoiJsonConverter;
import com.cyletec.internal.PreferenceStore;
import com.cyletec.internal.RegionDao;
import com.cyletec.internal.RegionRepository;
import com.cyletec.internal.RoutingRequestJsonMapper;
import com.cyletec.internal.SchedulingTypeConverter;
import com.cyletec.internal.SeatReservationJson;
import com.cyletec.internal.SensingDataStore;
import com.cyletec.internal.ServiceMessageJsonMapper;
import com.cyletec.internal.Store;
import com.cyletec.internal.StringListJson;
import com.cyletec.internal.SubscriptionStore;
import com.cyletec.internal.TrafficCongestionJsonMapper;
import com.cyletec.internal.VibeFareJsonConverter;
import com.cyletec.internal.VibeSectionListJson;
import com.cyletec.internal.VibeSyncApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that answers every abstract getter of RepoDatabase and the schema hooks
 * Room calls while opening the file. The unchecked suppression covers the generic varargs arrays
 * built by calls such as Arrays.<Class<?>>asList in getRequiredTypeConverters.
 */
@SuppressWarnings("unchecked")
public final class RepoDatabase_Impl extends RepoDatabase {
  /**
   * Holds the JourneyBookmarkRepositoryImpl that getJourneyBookmarkRepository returns as
   * PlaceRepository, and stays null until that getter first runs. Like the 16 other cache fields
   * it is volatile. A thread that reads a non-null reference outside the lock therefore also sees
   * the object fully constructed. Without volatile, the unlocked fast path could hand out a
   * half-built instance.
   */
  private volatile JourneyBookmarkRepositoryImpl bookmarkRepository;

  /**
   * Holds the FeedRoomDao that getFeedRoomDao returns as VibeSyncApi. It is written only inside
   * that getter's synchronized block and is never cleared in this class.
   */
  private volatile FeedRoomDao feedRoomDao;

  /**
   * Holds the CommunityCacheRepository that getCommunityCacheRepository returns as
   * SubscriptionStore. The field name differs from the class it stores, so trace it through the
   * getter rather than by the field name.
   */
  private volatile CommunityCacheRepository communityDao;

  /**
   * Holds the ActivityTransitionDao that getActivityTransitionDao exposes as RegionRepository. It
   * stays null until the first call.
   */
  private volatile ActivityTransitionDao activityTransitionDao;

  /**
   * Holds the DeviceLocationDao that getDeviceLocationDao exposes as Store. Once set, every later
   * call returns this same reference.
   */
  private volatile DeviceLocationDao deviceLocationDao;

  /**
   * Holds the DeviceStationaryRepo that getDeviceStationaryRepo exposes as ItemRepository.
   */
  private volatile DeviceStationaryRepo deviceStationaryRepo;

  /**
   * Holds the FactRoomRepository that getFactRepository exposes as KeyValueStore.
   */
  private volatile FactRoomRepository factRepository;

  /**
   * Holds the FeedRepository that getFeedRepository exposes as PlaceStore. It is a separate object
   * from the FeedRoomDao kept in feedRoomDao.
   */
  private volatile FeedRepository feedRepository;

  /**
   * Holds the JourneyRoomRepository that getJourneyRepository returns as SensingDataStore. The
   * field is named journeyDao although the class it holds is a repository.
   */
  private volatile JourneyRoomRepository journeyDao;

  /**
   * Holds the MetricRepo that getMetricRepo exposes as ItemRepository2.
   */
  private volatile MetricRepo metricRepo;

  /**
   * Holds the RoutingSearchHistoryDaoImpl that getRoutingSearchHistoryDao exposes as ItemStore.
   */
  private volatile RoutingSearchHistoryDaoImpl routingSearchHistoryDao;

  /**
   * Holds the SensingRegionDaoImpl that getSensingRegionDao exposes as FlagStore.
   */
  private volatile SensingRegionDaoImpl sensingRegionDao;

  /**
   * Holds the UserProfileRepository that getUserProfileRepository exposes as BookmarkRepository.
   */
  private volatile UserProfileRepository userProfileRepository;

  /**
   * Holds the TransitRegionDao that getTransitRegionDao exposes as PreferenceStore.
   */
  private volatile TransitRegionDao transitRegionDao;

  /**
   * Holds the RoomWaypointRepository that getWaypointRepository exposes as ActivityTracker.
   */
  private volatile RoomWaypointRepository waypointRepository;

  /**
   * Holds the UserPlaceRoomDao that getUserPlaceDao exposes as PlaceDao.
   */
  private volatile UserPlaceRoomDao userPlaceDao;

  /**
   * Holds the TransitNodeDao that getTransitNodeDao exposes as RegionDao.
   */
  private volatile TransitNodeDao transitNodeDao;

  /**
   * Returns the one DeviceStationaryRepo as ItemRepository, creating it on the first call.
   * getRequiredTypeConverters maps ItemRepository to an empty list, so it needs no converters. All
   * 17 getters share this double-checked shape: an unlocked read serves every call after the
   * first, and only callers that find null take the lock. If two threads both miss the fast path,
   * the second to enter the lock finds the field already set and returns the first thread's
   * object.
   */
  @Override
  public final ItemRepository getDeviceStationaryRepo() {
    // Fast path: a single volatile read with no lock. Once the field is non-null, this branch is
    // the only one ever taken.
    if (deviceStationaryRepo != null) {
      return deviceStationaryRepo;
    } else {
      // Entered only when the fast path saw null. synchronized(this) uses the database object as
      // the monitor.
      synchronized(this) {
        // Checked again under the lock, because another thread may have finished construction
        // between the unlocked read and this point. Without the recheck, a second
        // DeviceStationaryRepo would be built and would replace the one already handed out.
        if(deviceStationaryRepo == null) {
          // The new object receives this database in its constructor and is built while the
          // monitor is held. A slow constructor therefore also delays the first call of any other
          // getter.
          deviceStationaryRepo = new DeviceStationaryRepo(this);
        }
        // Returned from inside the lock, so the caller gets either the object this thread just
        // stored or the one another thread stored before it.
        return deviceStationaryRepo;
      }
    }
  }

  /**
   * Returns the one RoomWaypointRepository as ActivityTracker, created on first use with the same
   * locking pattern. getRequiredTypeConverters lists six converters for ActivityTracker:
   * PoiConverter, ModeOfTransportConverter, JsonMapper2, VibeSectionListJson,
   * ServiceMessageJsonMapper and SeatReservationJson.
   */
  @Override
  public final ActivityTracker getWaypointRepository() {
    if (waypointRepository != null) {
      return waypointRepository;
    } else {
      synchronized(this) {
        // Rechecked under the monitor so that two racing callers cannot end up holding different
        // RoomWaypointRepository objects.
        if(waypointRepository == null) {
          waypointRepository = new RoomWaypointRepository(this);
        }
        return waypointRepository;
      }
    }
  }

  /**
   * Returns the single UserPlaceRoomDao under the PlaceDao type. getRequiredTypeConverters lists
   * PoiCategoryJsonMapper for it.
   */
  @Override
  public final PlaceDao getUserPlaceDao() {
    // Non-null means an earlier call has already published the UserPlaceRoomDao. This read is
    // volatile and takes no lock.
    if (userPlaceDao != null) {
      return userPlaceDao;
    } else {
      synchronized(this) {
        // The second null test inside the lock is what keeps the PlaceDao a single instance when
        // several threads make their first call together.
        if(userPlaceDao == null) {
          userPlaceDao = new UserPlaceRoomDao(this);
        }
        return userPlaceDao;
      }
    }
  }

  /**
   * Returns the single TransitRegionDao under the PreferenceStore type. It needs no type
   * converters.
   */
  @Override
  public final PreferenceStore getTransitRegionDao() {
    // Returns the cached TransitRegionDao without locking once any earlier call has set it.
    if (transitRegionDao != null) {
      return transitRegionDao;
    } else {
      synchronized(this) {
        // Only the thread that still finds the field null under the lock constructs the
        // TransitRegionDao; the others return its result.
        if(transitRegionDao == null) {
          transitRegionDao = new TransitRegionDao(this);
        }
        return transitRegionDao;
      }
    }
  }

  /**
   * Returns the one MetricRepo as ItemRepository2, built on the first call. ItemRepository2 is the
   * only type whose converter list in getRequiredTypeConverters holds JsonConverter.
   */
  @Override
  public final ItemRepository2 getMetricRepo() {
    if (metricRepo != null) {
      return metricRepo;
    } else {
      synchronized(this) {
        // Rechecked inside the lock. A racing thread that lost the lock finds metricRepo set here
        // and skips construction.
        if(metricRepo == null) {
          metricRepo = new MetricRepo(this);
        }
        return metricRepo;
      }
    }
  }

  /**
   * Returns the one DeviceLocationDao as Store, building it on the first call. Store maps to an
   * empty converter list, so no converter has to be supplied for it.
   */
  @Override
  public final Store getDeviceLocationDao() {
    if (deviceLocationDao != null) {
      return deviceLocationDao;
    } else {
      synchronized(this) {
        // Guarded second check, so only one DeviceLocationDao is ever assigned to the field.
        if(deviceLocationDao == null) {
          deviceLocationDao = new DeviceLocationDao(this);
        }
        return deviceLocationDao;
      }
    }
  }

  /**
   * Returns the one ActivityTransitionDao typed as RegionRepository, built on the first call.
   * getRequiredTypeConverters gives it no converters.
   */
  @Override
  public final RegionRepository getActivityTransitionDao() {
    if (activityTransitionDao != null) {
      return activityTransitionDao;
    } else {
      synchronized(this) {
        // Inside the monitor the field is tested again before construction, so concurrent first
        // calls share one ActivityTransitionDao.
        if(activityTransitionDao == null) {
          activityTransitionDao = new ActivityTransitionDao(this);
        }
        return activityTransitionDao;
      }
    }
  }

  /**
   * Returns the one FactRoomRepository typed as KeyValueStore. It is created lazily on the first
   * call, under the database lock.
   */
  @Override
  public final KeyValueStore getFactRepository() {
    if (factRepository != null) {
      return factRepository;
    } else {
      synchronized(this) {
        // Rechecked under the lock. Without this, two threads could each assign their own
        // FactRoomRepository, and callers would hold different objects.
        if(factRepository == null) {
          factRepository = new FactRoomRepository(this);
        }
        return factRepository;
      }
    }
  }

  /**
   * Returns the single UserProfileRepository. All getters lock on this database object, so a first call to
   * one getter briefly blocks first calls to the others.
   */
  @Override
  public final BookmarkRepository getUserProfileRepository() {
    // Volatile read of the cached UserProfileRepository. A non-null value means construction has
    // already finished on some thread.
    if (userProfileRepository != null) {
      return userProfileRepository;
    } else {
      synchronized(this) {
        // Constructed only when the field is still null under the lock, which keeps the
        // BookmarkRepository view a single object.
        if(userProfileRepository == null) {
          userProfileRepository = new UserProfileRepository(this);
        }
        return userProfileRepository;
      }
    }
  }

  /**
   * Returns the one FeedRoomDao typed as VibeSyncApi, built on the first call. VibeSyncApi needs
   * two converters, IntArrayJson and JsonListSerializer; no other entry in
   * getRequiredTypeConverters has that pair.
   */
  @Override
  public final VibeSyncApi getFeedRoomDao() {
    if (feedRoomDao != null) {
      return feedRoomDao;
    } else {
      synchronized(this) {
        // Guarded recheck before the FeedRoomDao is constructed.
        if(feedRoomDao == null) {
          feedRoomDao = new FeedRoomDao(this);
        }
        return feedRoomDao;
      }
    }
  }

  /**
   * Returns the one TransitNodeDao typed as RegionDao, built on the first call. RegionDao maps to
   * an empty converter list.
   */
  @Override
  public final RegionDao getTransitNodeDao() {
    if (transitNodeDao != null) {
      return transitNodeDao;
    } else {
      synchronized(this) {
        // Rechecked under the monitor, so a thread that waited for the lock reuses the
        // TransitNodeDao another thread has just built.
        if(transitNodeDao == null) {
          transitNodeDao = new TransitNodeDao(this);
        }
        return transitNodeDao;
      }
    }
  }

  /**
   * Returns the single JourneyBookmarkRepositoryImpl. Its converter list is the longest after
   * SensingDataStore's, and it includes the leg detail converters.
   */
  @Override
  public final PlaceRepository getJourneyBookmarkRepository() {
    // Unlocked volatile read. After the first successful call, every caller returns here with the
    // shared JourneyBookmarkRepositoryImpl.
    if (bookmarkRepository != null) {
      return bookmarkRepository;
    } else {
      synchronized(this) {
        // Constructed only if the field is still null inside the lock. This is the only place
        // bookmarkRepository is written.
        if(bookmarkRepository == null) {
          bookmarkRepository = new JourneyBookmarkRepositoryImpl(this);
        }
        return bookmarkRepository;
      }
    }
  }

  /**
   * Returns the single JourneyRoomRepository under the SensingDataStore type.
   */
  @Override
  public final SensingDataStore getJourneyRepository() {
    // The field is named journeyDao but holds the JourneyRoomRepository. A non-null value is
    // returned without locking.
    if (journeyDao != null) {
      return journeyDao;
    } else {
      synchronized(this) {
        // The recheck inside the lock stops simultaneous first calls from creating two
        // JourneyRoomRepository objects.
        if(journeyDao == null) {
          journeyDao = new JourneyRoomRepository(this);
        }
        return journeyDao;
      }
    }
  }

  /**
   * Returns the one RoutingSearchHistoryDaoImpl typed as ItemStore, built on the first call.
   * ItemStore's converters are RoutingRequestJsonMapper, DeparturesRequestSerializer and
   * PoiConverter.
   */
  @Override
  public final ItemStore getRoutingSearchHistoryDao() {
    if (routingSearchHistoryDao != null) {
      return routingSearchHistoryDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock before constructing, so at most one RoutingSearchHistoryDaoImpl
        // is ever stored.
        if(routingSearchHistoryDao == null) {
          routingSearchHistoryDao = new RoutingSearchHistoryDaoImpl(this);
        }
        return routingSearchHistoryDao;
      }
    }
  }

  /**
   * Returns the one FeedRepository typed as PlaceStore, built on the first call. PlaceStore
   * requires StringListJson and ItemActionJsonConverter.
   */
  @Override
  public final PlaceStore getFeedRepository() {
    if (feedRepository != null) {
      return feedRepository;
    } else {
      synchronized(this) {
        // Rechecked under the lock, so only one FeedRepository is ever assigned.
        if(feedRepository == null) {
          feedRepository = new FeedRepository(this);
        }
        return feedRepository;
      }
    }
  }

  /**
   * Returns the one SensingRegionDaoImpl typed as FlagStore, built on the first call. FlagStore
   * needs no converters.
   */
  @Override
  public final FlagStore getSensingRegionDao() {
    if (sensingRegionDao != null) {
      return sensingRegionDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock before the SensingRegionDaoImpl is constructed.
        if(sensingRegionDao == null) {
          sensingRegionDao = new SensingRegionDaoImpl(this);
        }
        return sensingRegionDao;
      }
    }
  }

  /**
   * Returns the one CommunityCacheRepository typed as SubscriptionStore, stored in the field
   * communityDao. SubscriptionStore maps to an empty converter list.
   */
  @Override
  public final SubscriptionStore getCommunityCacheRepository() {
    if (communityDao != null) {
      return communityDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock, so communityDao is assigned at most once.
        if(communityDao == null) {
          communityDao = new CommunityCacheRepository(this);
        }
        return communityDao;
      }
    }
  }

  /**
   * Builds the SQLite open helper that Room uses for this database. A RoomOpenHelper wraps the
   * anonymous Delegate below, and the delegate creates, drops, migrates and validates the tables.
   * The final helper comes from the configuration's own factory rather than being constructed
   * here.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Delegate(74) declares schema version 74. RoomOpenHelper compares it with the version stored
    // in the file to choose between creating, upgrading and downgrading, so a change to any table
    // below goes together with a new version number. The two strings that end this constructor
    // call are the identity hash and a legacy hash, which RoomOpenHelper checks against the value
    // kept in room_master_table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(74) {
      // Called by RoomOpenHelper when the file has no schema yet, and again right after
      // dropAllTables during a destructive migration. Every statement uses IF NOT EXISTS, so a
      // table that already exists is left untouched instead of causing an error.
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // First batch: community with its sortOrder index, then the device tables.
        // device_activity_transition has the composite key (timestamp, activity), so one timestamp
        // can hold several activities, one row each. device_location is keyed on timestamp alone,
        // so each timestamp holds at most one location row.
        DatabaseMigrationHelper.executeStatements(_db,
            "CREATE TABLE IF NOT EXISTS `community` (`id` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `category` TEXT NOT NULL, `status` TEXT NOT NULL, `terms` TEXT NOT NULL, `activeFrom` INTEGER, `activeTo` INTEGER, `logo` TEXT NOT NULL, `logoAlternative` TEXT NOT NULL, `backgroundImage` TEXT NOT NULL, `backgroundImageAlternative` TEXT NOT NULL, `backgroundColor` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_community_sortOrder` ON `community` (`sortOrder`)",
            "CREATE TABLE IF NOT EXISTS `device_activity_transition` (`timestamp` INTEGER NOT NULL, `activity` TEXT NOT NULL, `transition` TEXT NOT NULL, PRIMARY KEY(`timestamp`, `activity`))",
            "CREATE TABLE IF NOT EXISTS `device_location` (`timestamp` INTEGER NOT NULL, `horizontalAccuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `verticalAccuracy` REAL NOT NULL, `speed` REAL NOT NULL, `speedAccuracy` REAL NOT NULL, `bearing` REAL NOT NULL, `bearingAccuracy` REAL NOT NULL, `coordinate_lat` REAL NOT NULL, `coordinate_lon` REAL NOT NULL, PRIMARY KEY(`timestamp`))");
        // device_stationary is keyed on start and has a nullable end. fact has nullable time and
        // location constraint columns and an index on label. feed repeats the same constraint_
        // columns. The singular constraint_ prefix used here differs from the constraints_ prefix
        // of feed_item and nudge_item, and each name must match the validation maps exactly.
        DatabaseMigrationHelper.executeStatements(_db,
            "CREATE TABLE IF NOT EXISTS `device_stationary` (`start` INTEGER NOT NULL, `end` INTEGER, `radius` REAL NOT NULL, `coordinate_lat` REAL NOT NULL, `coordinate_lon` REAL NOT NULL, PRIMARY KEY(`start`))",
            "CREATE TABLE IF NOT EXISTS `fact` (`id` TEXT NOT NULL, `childId` TEXT NOT NULL, `label` TEXT NOT NULL, `type` TEXT NOT NULL, `confidence` TEXT NOT NULL, `expiration` INTEGER, `constraint_time_from` INTEGER, `constraint_time_to` INTEGER, `constraint_location_radius` INTEGER, `constraint_location_center_lat` REAL, `constraint_location_center_lon` REAL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_fact_label` ON `fact` (`label`)",
            "CREATE TABLE IF NOT EXISTS `feed` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `vibeType` TEXT NOT NULL, `communityId` TEXT, `lastModified` INTEGER NOT NULL, `expiration` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `active` INTEGER NOT NULL, `detailsOpened` INTEGER NOT NULL, `constraint_time_from` INTEGER, `constraint_time_to` INTEGER, `constraint_location_radius` INTEGER, `constraint_location_center_lat` REAL, `constraint_location_center_lon` REAL, PRIMARY KEY(`id`))");
        // feed gets two plain indexes, on type and on communityId; communityId is indexed but has
        // no foreign key to community. feed_item references feed_group with ON DELETE CASCADE, so
        // deleting a group removes all of its items. Its 40 columns flatten content sections under
        // the content_basic_, content_nudge_, content_styling_, content_transit_guidance_ and
        // content_notification_ prefixes.
        DatabaseMigrationHelper.executeStatements(_db,
            "CREATE INDEX IF NOT EXISTS `index_feed_type` ON `feed` (`type`)",
            "CREATE INDEX IF NOT EXISTS `index_feed_communityId` ON `feed` (`communityId`)",
            "CREATE TABLE IF NOT EXISTS `feed_group` (`id` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `feed_item` (`id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `expires` INTEGER NOT NULL, `vibeType` TEXT NOT NULL, `contentTemplates` TEXT NOT NULL, `itemActions` TEXT NOT NULL, `focusStartTimestamp` INTEGER, `index` INTEGER NOT NULL, `focusReference` TEXT, `mobilityNudgeReference` TEXT, `constraints_time_from` INTEGER, `constraints_time_to` INTEGER, `constraints_location_radius` INTEGER, `constraints_location_center_lat` REAL, `constraints_location_center_lon` REAL, `content_basic_titleText` TEXT, `content_basic_subtitleText` TEXT, `content_basic_detailText` TEXT, `content_basic_imageName` TEXT, `content_basic_imageUri` TEXT, `content_nudge_text` TEXT, `content_nudge_type` TEXT, `content_nudge_imageUri` TEXT, `content_nudge_detailUri` TEXT, `content_nudge_detailContent` TEXT, `content_nudge_originalNudgeItemId` TEXT, `content_styling_textColor` INTEGER, `content_styling_backgroundImageUri` TEXT, `content_styling_backgroundColor` INTEGER, `content_styling_backgroundLinearGradientStartColor` INTEGER, `content_styling_backgroundLinearGradientEndColor` INTEGER, `content_transit_guidance_titleText` TEXT, `content_transit_guidance_valueText` TEXT, `content_notification_titleText` TEXT, `content_notification_subtitleText` TEXT, `content_notification_bodyText` TEXT, `content_notification_displayTimestamp` INTEGER, `content_notification_immediate` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`groupId`) REFERENCES `feed_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The groupId index speeds the lookup of items by group, which the cascade from feed_group
        // also needs. info_nudge shares its key with feed through a foreign key on id, so an
        // info_nudge row can exist only for an existing feed id. journey and journey_intent
        // reference no other table, and both are parents of the leg and bookmark tables that
        // follow.
        DatabaseMigrationHelper.executeStatements(_db,
            "CREATE INDEX IF NOT EXISTS `index_feed_item_groupId` ON `feed_item` (`groupId`)",
            "CREATE TABLE IF NOT EXISTS `info_nudge` (`id` TEXT NOT NULL, `style` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `detailUri` TEXT NOT NULL, `backgroundColor` INTEGER NOT NULL, `backgroundColorGradient` TEXT NOT NULL, `backgroundImageUri` TEXT NOT NULL, `imageUri` TEXT NOT NULL, `imageDescription` TEXT, `animationOverlayUri` TEXT NOT NULL, `actions` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `feed`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `journey` (`id` TEXT NOT NULL, `departurePoi` TEXT NOT NULL, `departureTimestampPlanned` INTEGER NOT NULL, `departureTimestampActual` INTEGER, `departureTimezone` TEXT, `arrivalPoi` TEXT NOT NULL, `arrivalTimestampPlanned` INTEGER NOT NULL, `arrivalTimestampActual` INTEGER, `arrivalTimezone` TEXT, `confidence` TEXT, `intermodal` INTEGER NOT NULL, `fares` TEXT NOT NULL, `attributes` TEXT NOT NULL, `freq_info_frequencyType` TEXT, `freq_info_frequency` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `journey_intent` (`id` TEXT NOT NULL, `sourceId` TEXT, `sourceName` TEXT, `departurePoi` TEXT, `departureScheduling` TEXT, `viaPois` TEXT, `arrivalPoi` TEXT, `arrivalScheduling` TEXT, `confidence` TEXT NOT NULL, `invalidated` INTEGER NOT NULL, `last_invalidated` TEXT, `attributes` TEXT NOT NULL, `repeating_startDate` TEXT, `repeating_endDate` TEXT, `repeating_activeDays` INTEGER, PRIMARY KEY(`id`))");
        // Two bookmark tables, each cascading from its parent: deleting a journey removes its
        // journey_bookmark rows, and deleting a journey_intent removes its journey_intent_bookmark
        // rows. Each reference column has its own non-unique index, so one parent may have several
        // bookmarks.
        DatabaseMigrationHelper.executeStatements(_db,
            "CREATE TABLE IF NOT EXISTS `journey_bookmark` (`id` TEXT NOT NULL, `journey_id` TEXT NOT NULL, `created_timestamp` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`journey_id`) REFERENCES `journey`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_journey_bookmark_journey_id` ON `journey_bookmark` (`journey_id`)",
            "CREATE TABLE IF NOT EXISTS `journey_intent_bookmark` (`id` TEXT NOT NULL, `intent_id` TEXT NOT NULL, `origin` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `invalidated` INTEGER NOT NULL, `last_invalidated` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`intent_id`) REFERENCES `journey_intent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_journey_intent_bookmark_intent_id` ON `journey_intent_bookmark` (`intent_id`)");
        // journey_leg (50 columns) and journey_intent_leg (35 columns) both cascade from their
        // parents, and both carry the same 25 nullable details_ columns. Only journey_intent_leg
        // uses an INTEGER AUTOINCREMENT key, so SQLite assigns its ids and does not reuse the id
        // of a deleted row. journey_leg is keyed on a NOT NULL TEXT id that the writer must
        // supply.
        DatabaseMigrationHelper.executeStatements(_db,
            "CREATE TABLE IF NOT EXISTS `journey_leg` (`id` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `sourceName` TEXT, `sourceId` TEXT, `transitMode` TEXT NOT NULL, `departurePoi` TEXT NOT NULL, `departureTimestampPlanned` INTEGER NOT NULL, `departureTimestampActual` INTEGER, `departureTimezone` TEXT, `arrivalPoi` TEXT NOT NULL, `arrivalTimestampPlanned` INTEGER NOT NULL, `arrivalTimestampActual` INTEGER, `arrivalTimezone` TEXT, `distance` INTEGER, `polyline` TEXT, `sharedMobilityDetails` TEXT, `confidence` TEXT, `trafficSeverity` TEXT, `trafficCongestions` TEXT NOT NULL, `trafficDelay` INTEGER, `attributes` TEXT NOT NULL, `index` INTEGER NOT NULL, `details_headsign` TEXT, `details_tripHeadsign` TEXT, `details_serviceType` TEXT, `details_serviceName` TEXT, `details_serviceShortName` TEXT, `details_transportId` TEXT, `details_operatorCode` TEXT, `details_operatorName` TEXT, `details_departurePlatformPlanned` TEXT, `details_departurePlatformActual` TEXT, `details_arrivalPlatformPlanned` TEXT, `details_arrivalPlatformActual` TEXT, `details_sections` TEXT, `details_color` TEXT, `details_textColor` TEXT, `details_icon` TEXT, `details_iconShape` TEXT, `details_frequency` INTEGER, `details_firstClassOccupancy` TEXT, `details_secondClassOccupancy` TEXT, `details_serviceMessages` TEXT, `details_connectionWarning` INTEGER, `details_cancelled` INTEGER, `details_gtfsRouteId` TEXT, `details_seatReservations` TEXT, `freq_info_frequencyType` TEXT, `freq_info_frequency` INTEGER, `environment_impact_co2e` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`journeyId`) REFERENCES `journey`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_journey_leg_journeyId` ON `journey_leg` (`journeyId`)",
            "CREATE TABLE IF NOT EXISTS `journey_intent_leg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyIntentId` TEXT NOT NULL, `transitMode` TEXT, `departurePoi` TEXT, `departureScheduling` TEXT, `arrivalPoi` TEXT, `arrivalScheduling` TEXT, `attributes` TEXT, `confidence` TEXT, `index` INTEGER NOT NULL, `details_headsign` TEXT, `details_tripHeadsign` TEXT, `details_serviceType` TEXT, `details_serviceName` TEXT, `details_serviceShortName` TEXT, `details_transportId` TEXT, `details_operatorCode` TEXT, `details_operatorName` TEXT, `details_departurePlatformPlanned` TEXT, `details_departurePlatformActual` TEXT, `details_arrivalPlatformPlanned` TEXT, `details_arrivalPlatformActual` TEXT, `details_sections` TEXT, `details_color` TEXT, `details_textColor` TEXT, `details_icon` TEXT, `details_iconShape` TEXT, `details_frequency` INTEGER, `details_firstClassOccupancy` TEXT, `details_secondClassOccupancy` TEXT, `details_serviceMessages` TEXT, `details_connectionWarning` INTEGER, `details_cancelled` INTEGER, `details_gtfsRouteId` TEXT, `details_seatReservations` TEXT, FOREIGN KEY(`journeyIntentId`) REFERENCES `journey_intent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_journey_intent_leg_journeyIntentId` ON `journey_intent_leg` (`journeyIntentId`)");
        // metric autoincrements, and its inserted column defaults to the current time.
        // STRFTIME('%s','NOW') gives whole seconds and STRFTIME('%f','NOW') gives SS.SSS; SUBSTR
        // from position 4 keeps the three millisecond digits. Seconds 1000 with 05.123 therefore
        // join as the text 1000123, which INTEGER affinity stores as a number of milliseconds.
        // nudge_item has no foreign keys, and offer_nudge cascades from feed like info_nudge.
        DatabaseMigrationHelper.executeStatements(_db,
            "CREATE TABLE IF NOT EXISTS `metric` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT NOT NULL, `upload` INTEGER NOT NULL, `inserted` INTEGER NOT NULL DEFAULT (STRFTIME('%s','NOW') || SUBSTR(STRFTIME('%f','NOW'),4)))",
            "CREATE TABLE IF NOT EXISTS `nudge_item` (`id` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `vibeType` TEXT NOT NULL, `contentTemplates` TEXT NOT NULL, `journeyIds` TEXT NOT NULL, `index` INTEGER NOT NULL, `constraints_time_from` INTEGER, `constraints_time_to` INTEGER, `constraints_location_radius` INTEGER, `constraints_location_center_lat` REAL, `constraints_location_center_lon` REAL, `content_nudge_text` TEXT NOT NULL, `content_nudge_type` TEXT NOT NULL, `content_nudge_imageUri` TEXT, `content_nudge_detailUri` TEXT, `content_nudge_detailContent` TEXT, `content_nudge_originalNudgeItemId` TEXT, `content_notification_titleText` TEXT, `content_notification_subtitleText` TEXT, `content_notification_bodyText` TEXT, `content_notification_displayTimestamp` INTEGER, `content_notification_immediate` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `offer_nudge` (`offerIcon` TEXT NOT NULL, `offerTitle` TEXT NOT NULL, `offerText` TEXT NOT NULL, `redeemText` TEXT, `redeemToken` TEXT NOT NULL, `expiration` INTEGER, `redeemedAt` INTEGER, `id` TEXT NOT NULL, `style` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `detailUri` TEXT NOT NULL, `backgroundColor` INTEGER NOT NULL, `backgroundColorGradient` TEXT NOT NULL, `backgroundImageUri` TEXT NOT NULL, `imageUri` TEXT NOT NULL, `imageDescription` TEXT, `animationOverlayUri` TEXT NOT NULL, `actions` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `feed`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `routing_search_history` (`timestamp` INTEGER NOT NULL, `routing_request` TEXT, `departure_request` TEXT, `departure_poi` TEXT, `arrival_poi` TEXT, PRIMARY KEY(`timestamp`))");
        // sensing_region and transit_region each hold one geohash column, which is also the key.
        // synced is keyed on its data text. transit_node references transit_region, which is
        // defined only in a later batch; SQLite accepts a foreign key to a table that does not
        // exist yet and checks it only when rows are written.
        DatabaseMigrationHelper.executeStatements(_db,
            "CREATE TABLE IF NOT EXISTS `sensing_region` (`geohash` TEXT NOT NULL, PRIMARY KEY(`geohash`))",
            "CREATE TABLE IF NOT EXISTS `synced` (`data` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`data`))",
            "CREATE TABLE IF NOT EXISTS `transit_node` (`id` TEXT NOT NULL, `region` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `connected_nodes` TEXT NOT NULL, `connected_regions` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`region`) REFERENCES `transit_region`(`geohash`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_transit_node_region` ON `transit_node` (`region`)");
        // user_place and user_profile share nine nullable address_ columns.
        // user_place_block_details uses user_place's id as both its key and its foreign key, so
        // each place has at most one block record and loses it when the place is deleted.
        DatabaseMigrationHelper.executeStatements(_db,
            "CREATE TABLE IF NOT EXISTS `transit_region` (`geohash` TEXT NOT NULL, PRIMARY KEY(`geohash`))",
            "CREATE TABLE IF NOT EXISTS `user_place` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `source` TEXT NOT NULL, `labels` TEXT NOT NULL, `location_lat` REAL NOT NULL, `location_lon` REAL NOT NULL, `address_floor` TEXT, `address_street` TEXT, `address_streetNumber` TEXT, `address_locality` TEXT, `address_adminAreaLevel1` TEXT, `address_adminAreaLevel2` TEXT, `address_country` TEXT, `address_countryCode` TEXT, `address_postalCode` TEXT, `detection_details_radius` REAL, `poi_reference_sourceName` TEXT, `poi_reference_sourceId` TEXT, `poi_reference_placeType` TEXT, `poi_reference_categories` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `user_place_block_details` (`id` TEXT NOT NULL, `reason` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `user_place`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `user_profile` (`id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `name_verified` INTEGER NOT NULL, `email` TEXT, `email_verified` INTEGER NOT NULL, `phone_number` TEXT, `phone_number_verified` INTEGER NOT NULL, `locale` TEXT, `age_confirmed` INTEGER NOT NULL, `address_floor` TEXT, `address_street` TEXT, `address_streetNumber` TEXT, `address_locality` TEXT, `address_adminAreaLevel1` TEXT, `address_adminAreaLevel2` TEXT, `address_country` TEXT, `address_countryCode` TEXT, `address_postalCode` TEXT, PRIMARY KEY(`id`))");
        // user_state_waypoint repeats the 25 detail columns under a transitDetails_ prefix, and
        // its journeyId is not a foreign key. user_place_state has no foreign key either. voucher
        // cascades from offer_nudge, which itself cascades from feed, so deleting one feed row can
        // remove a voucher two levels down. The last statement creates room_master_table for
        // Room's own bookkeeping.
        DatabaseMigrationHelper.executeStatements(_db,
            "CREATE TABLE IF NOT EXISTS `user_state_waypoint` (`id` TEXT NOT NULL, `waypointType` TEXT NOT NULL, `elapsedRealtime` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `estimatedCreatedAt` INTEGER, `journeyId` TEXT, `poi` TEXT, `transitMode` TEXT NOT NULL, `attributes` TEXT, `device_createdAt` INTEGER, `device_accuracy` REAL, `device_mocked` INTEGER, `device_lat` REAL, `device_lon` REAL, `search_createdAt` INTEGER, `search_accuracy` REAL, `search_mocked` INTEGER, `search_lat` REAL, `search_lon` REAL, `transitDetails_headsign` TEXT, `transitDetails_tripHeadsign` TEXT, `transitDetails_serviceType` TEXT, `transitDetails_serviceName` TEXT, `transitDetails_serviceShortName` TEXT, `transitDetails_transportId` TEXT, `transitDetails_operatorCode` TEXT, `transitDetails_operatorName` TEXT, `transitDetails_departurePlatformPlanned` TEXT, `transitDetails_departurePlatformActual` TEXT, `transitDetails_arrivalPlatformPlanned` TEXT, `transitDetails_arrivalPlatformActual` TEXT, `transitDetails_sections` TEXT, `transitDetails_color` TEXT, `transitDetails_textColor` TEXT, `transitDetails_icon` TEXT, `transitDetails_iconShape` TEXT, `transitDetails_frequency` INTEGER, `transitDetails_firstClassOccupancy` TEXT, `transitDetails_secondClassOccupancy` TEXT, `transitDetails_serviceMessages` TEXT, `transitDetails_connectionWarning` INTEGER, `transitDetails_cancelled` INTEGER, `transitDetails_gtfsRouteId` TEXT, `transitDetails_seatReservations` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `user_place_state` (`id` TEXT NOT NULL, `score` REAL NOT NULL, `atUserPlace` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `voucher` (`id` TEXT NOT NULL, `image` BLOB NOT NULL, `validUntil` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `offer_nudge`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into row 42 of room_master_table. INSERT OR REPLACE overwrites
        // whatever that row held before. The string must equal the identity hash passed to
        // RoomOpenHelper at the end of createOpenHelper, or Room rejects the file the next time it
        // opens it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a00189366c682d3958f24cdf9a5ae54d')");
      }

      // Drops all 29 entity tables and then tells every callback about the destructive migration.
      // RoomOpenHelper calls this when an upgrade or downgrade has no migration path and
      // destructive fallback is allowed, then calls createAllTables. room_master_table is not in
      // the list, so it survives and is updated by createAllTables.
      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // The 29 names in these statements match, one for one, the tables in createAllTables,
        // createInvalidationTracker and clearAllTables, so a table added to one list has to be
        // added to all four. IF EXISTS lets a file that lacks some of these tables be handled
        // without an error.
        DatabaseMigrationHelper.executeStatements(_db, "DROP TABLE IF EXISTS `community`", "DROP TABLE IF EXISTS `device_activity_transition`", "DROP TABLE IF EXISTS `device_location`", "DROP TABLE IF EXISTS `device_stationary`");
        DatabaseMigrationHelper.executeStatements(_db, "DROP TABLE IF EXISTS `fact`", "DROP TABLE IF EXISTS `feed`", "DROP TABLE IF EXISTS `feed_group`", "DROP TABLE IF EXISTS `feed_item`");
        // The journey tables and their bookmark and leg children appear in this batch and the
        // next, alongside info_nudge and metric.
        DatabaseMigrationHelper.executeStatements(_db, "DROP TABLE IF EXISTS `info_nudge`", "DROP TABLE IF EXISTS `journey`", "DROP TABLE IF EXISTS `journey_intent`", "DROP TABLE IF EXISTS `journey_bookmark`");
        DatabaseMigrationHelper.executeStatements(_db, "DROP TABLE IF EXISTS `journey_intent_bookmark`", "DROP TABLE IF EXISTS `journey_leg`", "DROP TABLE IF EXISTS `journey_intent_leg`", "DROP TABLE IF EXISTS `metric`");
        DatabaseMigrationHelper.executeStatements(_db, "DROP TABLE IF EXISTS `nudge_item`", "DROP TABLE IF EXISTS `offer_nudge`", "DROP TABLE IF EXISTS `routing_search_history`", "DROP TABLE IF EXISTS `sensing_region`");
        // Both region tables and user_place are dropped here, together with synced and
        // transit_node.
        DatabaseMigrationHelper.executeStatements(_db, "DROP TABLE IF EXISTS `synced`", "DROP TABLE IF EXISTS `transit_node`", "DROP TABLE IF EXISTS `transit_region`", "DROP TABLE IF EXISTS `user_place`");
        DatabaseMigrationHelper.executeStatements(_db, "DROP TABLE IF EXISTS `user_place_block_details`", "DROP TABLE IF EXISTS `user_profile`", "DROP TABLE IF EXISTS `user_state_waypoint`", "DROP TABLE IF EXISTS `user_place_state`");
        // voucher is the 29th table. It is dropped on its own through execSQL, after seven batches
        // of four.
        _db.execSQL("DROP TABLE IF EXISTS `voucher`");
        // mCallbacks holds the RoomDatabase.Callback objects given to the builder and is null when
        // none were added. The indexed loop reads the size once.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // onDestructiveMigration runs after the drops and before RoomOpenHelper recreates the
            // tables, so at this point a callback sees a database without the entity tables.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event to each callback. The
      // tables already exist at that point, so a callback can write to them.
      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // RoomOpenHelper calls this before running migrations. DBUtil.dropFtsSyncTriggers removes
      // the triggers Room uses to keep FTS content in sync, so that migration statements do not
      // fire them.
      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to do after migrations. The schema check is done by onValidateSchema, which
      // RoomOpenHelper calls on its own.
      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs each time a connection is opened, after any create or upgrade. Its steps run in a
      // fixed order so that callbacks see a fully configured connection.
      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection in the inherited mDatabase field before callbacks run.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares Room's invalidation tracker on this connection so that table changes can be
        // reported to observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, with foreign keys already on and the tracker set up.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks the opened file table by table against the expected schema and returns at the first
      // mismatch. For each table it builds an expected TableInfo from columns, foreign keys and
      // indices, reads the actual one with TableInfo.read, and compares the two with equals.
      // RoomOpenHelper calls this after creating or migrating and turns a false result into an
      // IllegalStateException that carries its message.
      @Override
      public final ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns of community. TableInfo.Column takes the name, declared type, NOT NULL
        // flag, primary key position (0 outside the key, 1-based inside it), default expression
        // and origin marker. Here id has position 1 and the other 13 columns have 0. The capacity
        // 14 equals the column count but only sizes the map.
        final HashMap<String, TableInfo.Column> _columnsCommunity = new HashMap<String, TableInfo.Column>(14);
        _columnsCommunity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // description, activeFrom and activeTo are the only nullable columns of community. Their
        // false flag matches the missing NOT NULL in the CREATE statement, and a difference in
        // this flag alone fails validation.
        _columnsCommunity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("terms", new TableInfo.Column("terms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("activeFrom", new TableInfo.Column("activeFrom", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("activeTo", new TableInfo.Column("activeTo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("logoAlternative", new TableInfo.Column("logoAlternative", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("backgroundImage", new TableInfo.Column("backgroundImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("backgroundImageAlternative", new TableInfo.Column("backgroundImageAlternative", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunity.put("backgroundColor", new TableInfo.Column("backgroundColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // community has no foreign keys, so the expected set is empty, and the file must report
        // none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunity = new HashSet<TableInfo.Index>(1);
        // TableInfo.Index takes the name, uniqueness, columns and sort orders. The name must equal
        // the one used in CREATE INDEX, so renaming the index in only one place breaks validation.
        _indicesCommunity.add(new TableInfo.Index("index_community_sortOrder", false, Arrays.asList("sortOrder"), Arrays.asList("ASC")));
        final TableInfo _infoCommunity = new TableInfo("community", _columnsCommunity, _foreignKeysCommunity, _indicesCommunity);
        // TableInfo.read reads this table's columns, foreign keys and indices from the opened
        // file.
        final TableInfo _existingCommunity = TableInfo.read(_db, "community");
        // Any difference in a column, foreign key or index returns at once, and tables after this
        // one are not checked.
        if (!_infoCommunity.equals(_existingCommunity)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions on separate lines so a log shows both.
          return new ValidationResult(false, "community(com.cyletec.data.persistence.model.campaign.CommunityEntity).\n"
                  + " Expected:\n" + _infoCommunity + "\n"
                  + " Found:\n" + _existingCommunity);
        }
        // device_activity_transition: three NOT NULL columns, with no foreign keys or indices
        // besides the primary key.
        final HashMap<String, TableInfo.Column> _columnsDeviceActivityTransition = new HashMap<String, TableInfo.Column>(3);
        // timestamp has key position 1 and activity has position 2, the order of PRIMARY
        // KEY(timestamp, activity). Swapping the two positions fails validation even though the
        // set of columns is the same.
        _columnsDeviceActivityTransition.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceActivityTransition.put("activity", new TableInfo.Column("activity", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceActivityTransition.put("transition", new TableInfo.Column("transition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceActivityTransition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceActivityTransition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceActivityTransition = new TableInfo("device_activity_transition", _columnsDeviceActivityTransition, _foreignKeysDeviceActivityTransition, _indicesDeviceActivityTransition);
        final TableInfo _existingDeviceActivityTransition = TableInfo.read(_db, "device_activity_transition");
        if (!_infoDeviceActivityTransition.equals(_existingDeviceActivityTransition)) {
          return new ValidationResult(false, "device_activity_transition(com.cyletec.data.persistence.model.context.DeviceActivityTransitionEntity).\n"
                  + " Expected:\n" + _infoDeviceActivityTransition + "\n"
                  + " Found:\n" + _existingDeviceActivityTransition);
        }
        // device_location: all ten columns are NOT NULL, and timestamp alone forms the key. The
        // other nine columns are REAL.
        final HashMap<String, TableInfo.Column> _columnsDeviceLocation = new HashMap<String, TableInfo.Column>(10);
        _columnsDeviceLocation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("horizontalAccuracy", new TableInfo.Column("horizontalAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("verticalAccuracy", new TableInfo.Column("verticalAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("speedAccuracy", new TableInfo.Column("speedAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("bearing", new TableInfo.Column("bearing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("bearingAccuracy", new TableInfo.Column("bearingAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("coordinate_lat", new TableInfo.Column("coordinate_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceLocation.put("coordinate_lon", new TableInfo.Column("coordinate_lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceLocation = new TableInfo("device_location", _columnsDeviceLocation, _foreignKeysDeviceLocation, _indicesDeviceLocation);
        final TableInfo _existingDeviceLocation = TableInfo.read(_db, "device_location");
        if (!_infoDeviceLocation.equals(_existingDeviceLocation)) {
          return new ValidationResult(false, "device_location(com.cyletec.data.persistence.model.context.DeviceLocationEntity).\n"
                  + " Expected:\n" + _infoDeviceLocation + "\n"
                  + " Found:\n" + _existingDeviceLocation);
        }
        // device_stationary: five columns, keyed on start.
        final HashMap<String, TableInfo.Column> _columnsDeviceStationary = new HashMap<String, TableInfo.Column>(5);
        _columnsDeviceStationary.put("start", new TableInfo.Column("start", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // end is the only nullable column, so a row can describe a stationary period that has not
        // ended yet.
        _columnsDeviceStationary.put("end", new TableInfo.Column("end", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceStationary.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceStationary.put("coordinate_lat", new TableInfo.Column("coordinate_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceStationary.put("coordinate_lon", new TableInfo.Column("coordinate_lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceStationary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceStationary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceStationary = new TableInfo("device_stationary", _columnsDeviceStationary, _foreignKeysDeviceStationary, _indicesDeviceStationary);
        final TableInfo _existingDeviceStationary = TableInfo.read(_db, "device_stationary");
        if (!_infoDeviceStationary.equals(_existingDeviceStationary)) {
          return new ValidationResult(false, "device_stationary(com.cyletec.data.persistence.model.context.DeviceStationaryEntity).\n"
                  + " Expected:\n" + _infoDeviceStationary + "\n"
                  + " Found:\n" + _existingDeviceStationary);
        }
        // fact: 11 columns. expiration and the five constraint_ columns are nullable, so a fact
        // can have no expiry and no time or location constraint.
        final HashMap<String, TableInfo.Column> _columnsFact = new HashMap<String, TableInfo.Column>(11);
        _columnsFact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFact.put("childId", new TableInfo.Column("childId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFact.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFact.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFact.put("confidence", new TableInfo.Column("confidence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFact.put("expiration", new TableInfo.Column("expiration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFact.put("constraint_time_from", new TableInfo.Column("constraint_time_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFact.put("constraint_time_to", new TableInfo.Column("constraint_time_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFact.put("constraint_location_radius", new TableInfo.Column("constraint_location_radius", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFact.put("constraint_location_center_lat", new TableInfo.Column("constraint_location_center_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFact.put("constraint_location_center_lon", new TableInfo.Column("constraint_location_center_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFact = new HashSet<TableInfo.Index>(1);
        // One non-unique ascending index on label, matching index_fact_label in the CREATE
        // statement.
        _indicesFact.add(new TableInfo.Index("index_fact_label", false, Arrays.asList("label"), Arrays.asList("ASC")));
        final TableInfo _infoFact = new TableInfo("fact", _columnsFact, _foreignKeysFact, _indicesFact);
        final TableInfo _existingFact = TableInfo.read(_db, "fact");
        if (!_infoFact.equals(_existingFact)) {
          return new ValidationResult(false, "fact(com.cyletec.data.persistence.model.fact.FactEntity).\n"
                  + " Expected:\n" + _infoFact + "\n"
                  + " Found:\n" + _existingFact);
        }
        // feed: 14 columns. communityId and the five constraint_ columns are nullable, and the
        // rest are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(14);
        _columnsFeed.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("vibeType", new TableInfo.Column("vibeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("communityId", new TableInfo.Column("communityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("expiration", new TableInfo.Column("expiration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("detailsOpened", new TableInfo.Column("detailsOpened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("constraint_time_from", new TableInfo.Column("constraint_time_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("constraint_time_to", new TableInfo.Column("constraint_time_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("constraint_location_radius", new TableInfo.Column("constraint_location_radius", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("constraint_location_center_lat", new TableInfo.Column("constraint_location_center_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("constraint_location_center_lon", new TableInfo.Column("constraint_location_center_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(2);
        // The two single-column indexes sit in a HashSet, so the order in which they are added has
        // no effect on the comparison.
        _indicesFeed.add(new TableInfo.Index("index_feed_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        _indicesFeed.add(new TableInfo.Index("index_feed_communityId", false, Arrays.asList("communityId"), Arrays.asList("ASC")));
        final TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        final TableInfo _existingFeed = TableInfo.read(_db, "feed");
        if (!_infoFeed.equals(_existingFeed)) {
          return new ValidationResult(false, "feed(com.cyletec.data.persistence.model.campaign.FeedEntity).\n"
                  + " Expected:\n" + _infoFeed + "\n"
                  + " Found:\n" + _existingFeed);
        }
        // feed_group: four NOT NULL columns. The column named index is a SQL keyword, which is why
        // the CREATE statement quotes it; here it is only a map key.
        final HashMap<String, TableInfo.Column> _columnsFeedGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsFeedGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedGroup.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedGroup.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedGroup.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedGroup = new TableInfo("feed_group", _columnsFeedGroup, _foreignKeysFeedGroup, _indicesFeedGroup);
        final TableInfo _existingFeedGroup = TableInfo.read(_db, "feed_group");
        if (!_infoFeedGroup.equals(_existingFeedGroup)) {
          return new ValidationResult(false, "feed_group(com.cyletec.data.persistence.model.feed.FeedGroupEntity).\n"
                  + " Expected:\n" + _infoFeedGroup + "\n"
                  + " Found:\n" + _existingFeedGroup);
        }
        // feed_item: 40 columns. Nine of the first twelve are NOT NULL; the exceptions are
        // focusStartTimestamp, focusReference and mobilityNudgeReference. Every constraints_ and
        // content_ column is nullable, so any content section may be absent.
        final HashMap<String, TableInfo.Column> _columnsFeedItem = new HashMap<String, TableInfo.Column>(40);
        _columnsFeedItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("expires", new TableInfo.Column("expires", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("vibeType", new TableInfo.Column("vibeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("contentTemplates", new TableInfo.Column("contentTemplates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("itemActions", new TableInfo.Column("itemActions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("focusStartTimestamp", new TableInfo.Column("focusStartTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("focusReference", new TableInfo.Column("focusReference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("mobilityNudgeReference", new TableInfo.Column("mobilityNudgeReference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The prefix here is constraints_, with an s, unlike the constraint_ columns of fact and
        // feed. These names must match the CREATE statement letter for letter.
        _columnsFeedItem.put("constraints_time_from", new TableInfo.Column("constraints_time_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("constraints_time_to", new TableInfo.Column("constraints_time_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("constraints_location_radius", new TableInfo.Column("constraints_location_radius", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("constraints_location_center_lat", new TableInfo.Column("constraints_location_center_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("constraints_location_center_lon", new TableInfo.Column("constraints_location_center_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_basic_titleText", new TableInfo.Column("content_basic_titleText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_basic_subtitleText", new TableInfo.Column("content_basic_subtitleText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_basic_detailText", new TableInfo.Column("content_basic_detailText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_basic_imageName", new TableInfo.Column("content_basic_imageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_basic_imageUri", new TableInfo.Column("content_basic_imageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_nudge_text", new TableInfo.Column("content_nudge_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_nudge_type", new TableInfo.Column("content_nudge_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_nudge_imageUri", new TableInfo.Column("content_nudge_imageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_nudge_detailUri", new TableInfo.Column("content_nudge_detailUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_nudge_detailContent", new TableInfo.Column("content_nudge_detailContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_nudge_originalNudgeItemId", new TableInfo.Column("content_nudge_originalNudgeItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_styling_textColor", new TableInfo.Column("content_styling_textColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_styling_backgroundImageUri", new TableInfo.Column("content_styling_backgroundImageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_styling_backgroundColor", new TableInfo.Column("content_styling_backgroundColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_styling_backgroundLinearGradientStartColor", new TableInfo.Column("content_styling_backgroundLinearGradientStartColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_styling_backgroundLinearGradientEndColor", new TableInfo.Column("content_styling_backgroundLinearGradientEndColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_transit_guidance_titleText", new TableInfo.Column("content_transit_guidance_titleText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_transit_guidance_valueText", new TableInfo.Column("content_transit_guidance_valueText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_notification_titleText", new TableInfo.Column("content_notification_titleText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_notification_subtitleText", new TableInfo.Column("content_notification_subtitleText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_notification_bodyText", new TableInfo.Column("content_notification_bodyText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_notification_displayTimestamp", new TableInfo.Column("content_notification_displayTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("content_notification_immediate", new TableInfo.Column("content_notification_immediate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedItem = new HashSet<TableInfo.ForeignKey>(1);
        // TableInfo.ForeignKey takes the referenced table, the delete rule, the update rule, the
        // local columns and the referenced columns. CASCADE is the delete rule and NO ACTION the
        // update rule, as in the CREATE statement; swapping the two strings would fail validation.
        _foreignKeysFeedItem.add(new TableInfo.ForeignKey("feed_group", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFeedItem = new HashSet<TableInfo.Index>(1);
        // The groupId index matches index_feed_item_groupId, which lets items be found by group,
        // including during the cascade from feed_group.
        _indicesFeedItem.add(new TableInfo.Index("index_feed_item_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        final TableInfo _infoFeedItem = new TableInfo("feed_item", _columnsFeedItem, _foreignKeysFeedItem, _indicesFeedItem);
        final TableInfo _existingFeedItem = TableInfo.read(_db, "feed_item");
        if (!_infoFeedItem.equals(_existingFeedItem)) {
          return new ValidationResult(false, "feed_item(com.cyletec.data.persistence.model.feed.FeedItemEntity).\n"
                  + " Expected:\n" + _infoFeedItem + "\n"
                  + " Found:\n" + _existingFeedItem);
        }
        // info_nudge: 12 columns, all NOT NULL except imageDescription.
        final HashMap<String, TableInfo.Column> _columnsInfoNudge = new HashMap<String, TableInfo.Column>(12);
        _columnsInfoNudge.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("style", new TableInfo.Column("style", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("detailUri", new TableInfo.Column("detailUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("backgroundColor", new TableInfo.Column("backgroundColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("backgroundColorGradient", new TableInfo.Column("backgroundColorGradient", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("backgroundImageUri", new TableInfo.Column("backgroundImageUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("imageUri", new TableInfo.Column("imageUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("imageDescription", new TableInfo.Column("imageDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("animationOverlayUri", new TableInfo.Column("animationOverlayUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInfoNudge.put("actions", new TableInfo.Column("actions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInfoNudge = new HashSet<TableInfo.ForeignKey>(1);
        // The local and referenced column lists are both id. The info_nudge key is itself the
        // reference to feed, so at most one info_nudge row exists per feed row.
        _foreignKeysInfoNudge.add(new TableInfo.ForeignKey("feed", "CASCADE", "NO ACTION", Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInfoNudge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInfoNudge = new TableInfo("info_nudge", _columnsInfoNudge, _foreignKeysInfoNudge, _indicesInfoNudge);
        final TableInfo _existingInfoNudge = TableInfo.read(_db, "info_nudge");
        if (!_infoInfoNudge.equals(_existingInfoNudge)) {
          return new ValidationResult(false, "info_nudge(com.cyletec.data.persistence.model.campaign.InfoNudgeEntity).\n"
                  + " Expected:\n" + _infoInfoNudge + "\n"
                  + " Found:\n" + _existingInfoNudge);
        }
        // journey: 15 columns. Seven are nullable: both actual timestamps, both timezones,
        // confidence and the two freq_info_ columns. The other eight are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsJourney = new HashMap<String, TableInfo.Column>(15);
        _columnsJourney.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("departurePoi", new TableInfo.Column("departurePoi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("departureTimestampPlanned", new TableInfo.Column("departureTimestampPlanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("departureTimestampActual", new TableInfo.Column("departureTimestampActual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("departureTimezone", new TableInfo.Column("departureTimezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("arrivalPoi", new TableInfo.Column("arrivalPoi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("arrivalTimestampPlanned", new TableInfo.Column("arrivalTimestampPlanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("arrivalTimestampActual", new TableInfo.Column("arrivalTimestampActual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("arrivalTimezone", new TableInfo.Column("arrivalTimezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("confidence", new TableInfo.Column("confidence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("intermodal", new TableInfo.Column("intermodal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // fares and attributes are NOT NULL TEXT, so the writer must store some text for them even
        // when there is nothing to list.
        _columnsJourney.put("fares", new TableInfo.Column("fares", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("attributes", new TableInfo.Column("attributes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("freq_info_frequencyType", new TableInfo.Column("freq_info_frequencyType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("freq_info_frequency", new TableInfo.Column("freq_info_frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourney = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJourney = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJourney = new TableInfo("journey", _columnsJourney, _foreignKeysJourney, _indicesJourney);
        final TableInfo _existingJourney = TableInfo.read(_db, "journey");
        if (!_infoJourney.equals(_existingJourney)) {
          return new ValidationResult(false, "journey(com.cyletec.data.persistence.model.journey.JourneyEntity).\n"
                  + " Expected:\n" + _infoJourney + "\n"
                  + " Found:\n" + _existingJourney);
        }
        // journey_intent: 15 columns, of which only id, confidence, invalidated and attributes are
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsJourneyIntent = new HashMap<String, TableInfo.Column>(15);
        _columnsJourneyIntent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("sourceName", new TableInfo.Column("sourceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("departurePoi", new TableInfo.Column("departurePoi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("departureScheduling", new TableInfo.Column("departureScheduling", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("viaPois", new TableInfo.Column("viaPois", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("arrivalPoi", new TableInfo.Column("arrivalPoi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("arrivalScheduling", new TableInfo.Column("arrivalScheduling", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // confidence is NOT NULL here, while journey.confidence is nullable. Each table is checked
        // on its own terms.
        _columnsJourneyIntent.put("confidence", new TableInfo.Column("confidence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("invalidated", new TableInfo.Column("invalidated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("last_invalidated", new TableInfo.Column("last_invalidated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("attributes", new TableInfo.Column("attributes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("repeating_startDate", new TableInfo.Column("repeating_startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("repeating_endDate", new TableInfo.Column("repeating_endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntent.put("repeating_activeDays", new TableInfo.Column("repeating_activeDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourneyIntent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJourneyIntent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJourneyIntent = new TableInfo("journey_intent", _columnsJourneyIntent, _foreignKeysJourneyIntent, _indicesJourneyIntent);
        final TableInfo _existingJourneyIntent = TableInfo.read(_db, "journey_intent");
        if (!_infoJourneyIntent.equals(_existingJourneyIntent)) {
          return new ValidationResult(false, "journey_intent(com.cyletec.data.persistence.model.journey.JourneyIntentEntity).\n"
                  + " Expected:\n" + _infoJourneyIntent + "\n"
                  + " Found:\n" + _existingJourneyIntent);
        }
        // journey_bookmark: four NOT NULL columns, with deleted stored as an INTEGER flag.
        final HashMap<String, TableInfo.Column> _columnsJourneyBookmark = new HashMap<String, TableInfo.Column>(4);
        _columnsJourneyBookmark.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyBookmark.put("journey_id", new TableInfo.Column("journey_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyBookmark.put("created_timestamp", new TableInfo.Column("created_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyBookmark.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourneyBookmark = new HashSet<TableInfo.ForeignKey>(1);
        // journey_id references journey.id with a delete cascade, so removing a journey removes
        // its bookmarks.
        _foreignKeysJourneyBookmark.add(new TableInfo.ForeignKey("journey", "CASCADE", "NO ACTION", Arrays.asList("journey_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesJourneyBookmark = new HashSet<TableInfo.Index>(1);
        // The index on journey_id is not unique, so one journey may have several bookmark rows.
        _indicesJourneyBookmark.add(new TableInfo.Index("index_journey_bookmark_journey_id", false, Arrays.asList("journey_id"), Arrays.asList("ASC")));
        final TableInfo _infoJourneyBookmark = new TableInfo("journey_bookmark", _columnsJourneyBookmark, _foreignKeysJourneyBookmark, _indicesJourneyBookmark);
        final TableInfo _existingJourneyBookmark = TableInfo.read(_db, "journey_bookmark");
        if (!_infoJourneyBookmark.equals(_existingJourneyBookmark)) {
          return new ValidationResult(false, "journey_bookmark(com.cyletec.data.persistence.model.bookmark.JourneyBookmarkEntity).\n"
                  + " Expected:\n" + _infoJourneyBookmark + "\n"
                  + " Found:\n" + _existingJourneyBookmark);
        }
        // journey_intent_bookmark: six columns, of which only last_invalidated is nullable.
        final HashMap<String, TableInfo.Column> _columnsJourneyIntentBookmark = new HashMap<String, TableInfo.Column>(6);
        _columnsJourneyIntentBookmark.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentBookmark.put("intent_id", new TableInfo.Column("intent_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentBookmark.put("origin", new TableInfo.Column("origin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentBookmark.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentBookmark.put("invalidated", new TableInfo.Column("invalidated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentBookmark.put("last_invalidated", new TableInfo.Column("last_invalidated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourneyIntentBookmark = new HashSet<TableInfo.ForeignKey>(1);
        // intent_id references journey_intent.id and cascades on delete.
        _foreignKeysJourneyIntentBookmark.add(new TableInfo.ForeignKey("journey_intent", "CASCADE", "NO ACTION", Arrays.asList("intent_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesJourneyIntentBookmark = new HashSet<TableInfo.Index>(1);
        _indicesJourneyIntentBookmark.add(new TableInfo.Index("index_journey_intent_bookmark_intent_id", false, Arrays.asList("intent_id"), Arrays.asList("ASC")));
        final TableInfo _infoJourneyIntentBookmark = new TableInfo("journey_intent_bookmark", _columnsJourneyIntentBookmark, _foreignKeysJourneyIntentBookmark, _indicesJourneyIntentBookmark);
        final TableInfo _existingJourneyIntentBookmark = TableInfo.read(_db, "journey_intent_bookmark");
        if (!_infoJourneyIntentBookmark.equals(_existingJourneyIntentBookmark)) {
          return new ValidationResult(false, "journey_intent_bookmark(com.cyletec.data.persistence.model.bookmark.JourneyIntentBookmarkEntity).\n"
                  + " Expected:\n" + _infoJourneyIntentBookmark + "\n"
                  + " Found:\n" + _existingJourneyIntentBookmark);
        }
        // journey_leg: 50 columns, made up of 22 leg columns, 25 details_ columns, 2 freq_info_
        // columns and environment_impact_co2e (22 + 25 + 2 + 1 = 50).
        final HashMap<String, TableInfo.Column> _columnsJourneyLeg = new HashMap<String, TableInfo.Column>(50);
        _columnsJourneyLeg.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("sourceName", new TableInfo.Column("sourceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // transitMode, departurePoi and arrivalPoi are NOT NULL here, while journey_intent_leg
        // leaves all three nullable.
        _columnsJourneyLeg.put("transitMode", new TableInfo.Column("transitMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("departurePoi", new TableInfo.Column("departurePoi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("departureTimestampPlanned", new TableInfo.Column("departureTimestampPlanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("departureTimestampActual", new TableInfo.Column("departureTimestampActual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("departureTimezone", new TableInfo.Column("departureTimezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("arrivalPoi", new TableInfo.Column("arrivalPoi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("arrivalTimestampPlanned", new TableInfo.Column("arrivalTimestampPlanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("arrivalTimestampActual", new TableInfo.Column("arrivalTimestampActual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("arrivalTimezone", new TableInfo.Column("arrivalTimezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("polyline", new TableInfo.Column("polyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("sharedMobilityDetails", new TableInfo.Column("sharedMobilityDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("confidence", new TableInfo.Column("confidence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("trafficSeverity", new TableInfo.Column("trafficSeverity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // trafficCongestions is NOT NULL, while trafficSeverity and trafficDelay are nullable.
        _columnsJourneyLeg.put("trafficCongestions", new TableInfo.Column("trafficCongestions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("trafficDelay", new TableInfo.Column("trafficDelay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("attributes", new TableInfo.Column("attributes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // First of the 25 nullable details_ columns. journey_intent_leg repeats the same 25, and
        // user_state_waypoint repeats them under transitDetails_.
        _columnsJourneyLeg.put("details_headsign", new TableInfo.Column("details_headsign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_tripHeadsign", new TableInfo.Column("details_tripHeadsign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_serviceType", new TableInfo.Column("details_serviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_serviceName", new TableInfo.Column("details_serviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_serviceShortName", new TableInfo.Column("details_serviceShortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_transportId", new TableInfo.Column("details_transportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_operatorCode", new TableInfo.Column("details_operatorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_operatorName", new TableInfo.Column("details_operatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_departurePlatformPlanned", new TableInfo.Column("details_departurePlatformPlanned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_departurePlatformActual", new TableInfo.Column("details_departurePlatformActual", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_arrivalPlatformPlanned", new TableInfo.Column("details_arrivalPlatformPlanned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_arrivalPlatformActual", new TableInfo.Column("details_arrivalPlatformActual", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_sections", new TableInfo.Column("details_sections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_color", new TableInfo.Column("details_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_textColor", new TableInfo.Column("details_textColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_icon", new TableInfo.Column("details_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_iconShape", new TableInfo.Column("details_iconShape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_frequency", new TableInfo.Column("details_frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_firstClassOccupancy", new TableInfo.Column("details_firstClassOccupancy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_secondClassOccupancy", new TableInfo.Column("details_secondClassOccupancy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_serviceMessages", new TableInfo.Column("details_serviceMessages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_connectionWarning", new TableInfo.Column("details_connectionWarning", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_cancelled", new TableInfo.Column("details_cancelled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_gtfsRouteId", new TableInfo.Column("details_gtfsRouteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("details_seatReservations", new TableInfo.Column("details_seatReservations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("freq_info_frequencyType", new TableInfo.Column("freq_info_frequencyType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("freq_info_frequency", new TableInfo.Column("freq_info_frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyLeg.put("environment_impact_co2e", new TableInfo.Column("environment_impact_co2e", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourneyLeg = new HashSet<TableInfo.ForeignKey>(1);
        // journeyId references journey.id with a delete cascade, so a journey's legs are removed
        // with it.
        _foreignKeysJourneyLeg.add(new TableInfo.ForeignKey("journey", "CASCADE", "NO ACTION", Arrays.asList("journeyId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesJourneyLeg = new HashSet<TableInfo.Index>(1);
        _indicesJourneyLeg.add(new TableInfo.Index("index_journey_leg_journeyId", false, Arrays.asList("journeyId"), Arrays.asList("ASC")));
        final TableInfo _infoJourneyLeg = new TableInfo("journey_leg", _columnsJourneyLeg, _foreignKeysJourneyLeg, _indicesJourneyLeg);
        final TableInfo _existingJourneyLeg = TableInfo.read(_db, "journey_leg");
        if (!_infoJourneyLeg.equals(_existingJourneyLeg)) {
          return new ValidationResult(false, "journey_leg(com.cyletec.data.persistence.model.journey.LegEntity).\n"
                  + " Expected:\n" + _infoJourneyLeg + "\n"
                  + " Found:\n" + _existingJourneyLeg);
        }
        // journey_intent_leg: 35 columns, made up of 10 leg columns and the same 25 details_
        // columns.
        final HashMap<String, TableInfo.Column> _columnsJourneyIntentLeg = new HashMap<String, TableInfo.Column>(35);
        // The only INTEGER key among the leg tables. It is NOT NULL with position 1, matching
        // INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in the CREATE statement.
        _columnsJourneyIntentLeg.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("journeyIntentId", new TableInfo.Column("journeyIntentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("transitMode", new TableInfo.Column("transitMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("departurePoi", new TableInfo.Column("departurePoi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("departureScheduling", new TableInfo.Column("departureScheduling", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("arrivalPoi", new TableInfo.Column("arrivalPoi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("arrivalScheduling", new TableInfo.Column("arrivalScheduling", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("confidence", new TableInfo.Column("confidence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // index is NOT NULL here, as it is in feed_group, feed_item, nudge_item and journey_leg.
        _columnsJourneyIntentLeg.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_headsign", new TableInfo.Column("details_headsign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_tripHeadsign", new TableInfo.Column("details_tripHeadsign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_serviceType", new TableInfo.Column("details_serviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_serviceName", new TableInfo.Column("details_serviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_serviceShortName", new TableInfo.Column("details_serviceShortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_transportId", new TableInfo.Column("details_transportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_operatorCode", new TableInfo.Column("details_operatorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_operatorName", new TableInfo.Column("details_operatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_departurePlatformPlanned", new TableInfo.Column("details_departurePlatformPlanned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_departurePlatformActual", new TableInfo.Column("details_departurePlatformActual", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_arrivalPlatformPlanned", new TableInfo.Column("details_arrivalPlatformPlanned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_arrivalPlatformActual", new TableInfo.Column("details_arrivalPlatformActual", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_sections", new TableInfo.Column("details_sections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_color", new TableInfo.Column("details_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_textColor", new TableInfo.Column("details_textColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_icon", new TableInfo.Column("details_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_iconShape", new TableInfo.Column("details_iconShape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_frequency", new TableInfo.Column("details_frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_firstClassOccupancy", new TableInfo.Column("details_firstClassOccupancy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_secondClassOccupancy", new TableInfo.Column("details_secondClassOccupancy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_serviceMessages", new TableInfo.Column("details_serviceMessages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_connectionWarning", new TableInfo.Column("details_connectionWarning", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_cancelled", new TableInfo.Column("details_cancelled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_gtfsRouteId", new TableInfo.Column("details_gtfsRouteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyIntentLeg.put("details_seatReservations", new TableInfo.Column("details_seatReservations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourneyIntentLeg = new HashSet<TableInfo.ForeignKey>(1);
        // journeyIntentId references journey_intent.id with a delete cascade, so an intent's legs
        // are removed with it.
        _foreignKeysJourneyIntentLeg.add(new TableInfo.ForeignKey("journey_intent", "CASCADE", "NO ACTION", Arrays.asList("journeyIntentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesJourneyIntentLeg = new HashSet<TableInfo.Index>(1);
        _indicesJourneyIntentLeg.add(new TableInfo.Index("index_journey_intent_leg_journeyIntentId", false, Arrays.asList("journeyIntentId"), Arrays.asList("ASC")));
        final TableInfo _infoJourneyIntentLeg = new TableInfo("journey_intent_leg", _columnsJourneyIntentLeg, _foreignKeysJourneyIntentLeg, _indicesJourneyIntentLeg);
        final TableInfo _existingJourneyIntentLeg = TableInfo.read(_db, "journey_intent_leg");
        if (!_infoJourneyIntentLeg.equals(_existingJourneyIntentLeg)) {
          return new ValidationResult(false, "journey_intent_leg(com.cyletec.data.persistence.model.journey.LegIntentEntity).\n"
                  + " Expected:\n" + _infoJourneyIntentLeg + "\n"
                  + " Found:\n" + _existingJourneyIntentLeg);
        }
        // metric: four NOT NULL columns with an INTEGER key.
        final HashMap<String, TableInfo.Column> _columnsMetric = new HashMap<String, TableInfo.Column>(4);
        _columnsMetric.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetric.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetric.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default expression must match the DEFAULT in the CREATE statement character for
        // character, outer parentheses included, because defaults are part of the column
        // comparison. The column is NOT NULL, but an insert may leave it out and get the default.
        _columnsMetric.put("inserted", new TableInfo.Column("inserted", "INTEGER", true, 0, "(STRFTIME('%s','NOW') || SUBSTR(STRFTIME('%f','NOW'),4))", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetric = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetric = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetric = new TableInfo("metric", _columnsMetric, _foreignKeysMetric, _indicesMetric);
        final TableInfo _existingMetric = TableInfo.read(_db, "metric");
        if (!_infoMetric.equals(_existingMetric)) {
          return new ValidationResult(false, "metric(com.cyletec.data.persistence.model.metrics.MetricEntity).\n"
                  + " Expected:\n" + _infoMetric + "\n"
                  + " Found:\n" + _existingMetric);
        }
        // nudge_item: 23 columns, with no foreign keys and no indexes.
        final HashMap<String, TableInfo.Column> _columnsNudgeItem = new HashMap<String, TableInfo.Column>(23);
        _columnsNudgeItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("vibeType", new TableInfo.Column("vibeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("contentTemplates", new TableInfo.Column("contentTemplates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("journeyIds", new TableInfo.Column("journeyIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("constraints_time_from", new TableInfo.Column("constraints_time_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("constraints_time_to", new TableInfo.Column("constraints_time_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("constraints_location_radius", new TableInfo.Column("constraints_location_radius", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("constraints_location_center_lat", new TableInfo.Column("constraints_location_center_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("constraints_location_center_lon", new TableInfo.Column("constraints_location_center_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // content_nudge_text and content_nudge_type are NOT NULL here, whereas feed_item declares
        // the same names nullable.
        _columnsNudgeItem.put("content_nudge_text", new TableInfo.Column("content_nudge_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("content_nudge_type", new TableInfo.Column("content_nudge_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("content_nudge_imageUri", new TableInfo.Column("content_nudge_imageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("content_nudge_detailUri", new TableInfo.Column("content_nudge_detailUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("content_nudge_detailContent", new TableInfo.Column("content_nudge_detailContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("content_nudge_originalNudgeItemId", new TableInfo.Column("content_nudge_originalNudgeItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("content_notification_titleText", new TableInfo.Column("content_notification_titleText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("content_notification_subtitleText", new TableInfo.Column("content_notification_subtitleText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("content_notification_bodyText", new TableInfo.Column("content_notification_bodyText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("content_notification_displayTimestamp", new TableInfo.Column("content_notification_displayTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNudgeItem.put("content_notification_immediate", new TableInfo.Column("content_notification_immediate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNudgeItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNudgeItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNudgeItem = new TableInfo("nudge_item", _columnsNudgeItem, _foreignKeysNudgeItem, _indicesNudgeItem);
        final TableInfo _existingNudgeItem = TableInfo.read(_db, "nudge_item");
        if (!_infoNudgeItem.equals(_existingNudgeItem)) {
          return new ValidationResult(false, "nudge_item(com.cyletec.data.persistence.model.feed.NudgeItemEntity).\n"
                  + " Expected:\n" + _infoNudgeItem + "\n"
                  + " Found:\n" + _existingNudgeItem);
        }
        // offer_nudge: 19 columns, made up of seven offer fields followed by the twelve columns
        // that info_nudge also has.
        final HashMap<String, TableInfo.Column> _columnsOfferNudge = new HashMap<String, TableInfo.Column>(19);
        _columnsOfferNudge.put("offerIcon", new TableInfo.Column("offerIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("offerTitle", new TableInfo.Column("offerTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("offerText", new TableInfo.Column("offerText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("redeemText", new TableInfo.Column("redeemText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("redeemToken", new TableInfo.Column("redeemToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("expiration", new TableInfo.Column("expiration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("redeemedAt", new TableInfo.Column("redeemedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is added eighth but has key position 1. The map is keyed by name, so the order of
        // insertion does not matter.
        _columnsOfferNudge.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("style", new TableInfo.Column("style", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("detailUri", new TableInfo.Column("detailUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("backgroundColor", new TableInfo.Column("backgroundColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("backgroundColorGradient", new TableInfo.Column("backgroundColorGradient", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("backgroundImageUri", new TableInfo.Column("backgroundImageUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("imageUri", new TableInfo.Column("imageUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("imageDescription", new TableInfo.Column("imageDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("animationOverlayUri", new TableInfo.Column("animationOverlayUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferNudge.put("actions", new TableInfo.Column("actions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfferNudge = new HashSet<TableInfo.ForeignKey>(1);
        // As with info_nudge, offer_nudge's id is both its key and its reference to feed.id,
        // cascading on delete.
        _foreignKeysOfferNudge.add(new TableInfo.ForeignKey("feed", "CASCADE", "NO ACTION", Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOfferNudge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfferNudge = new TableInfo("offer_nudge", _columnsOfferNudge, _foreignKeysOfferNudge, _indicesOfferNudge);
        final TableInfo _existingOfferNudge = TableInfo.read(_db, "offer_nudge");
        if (!_infoOfferNudge.equals(_existingOfferNudge)) {
          return new ValidationResult(false, "offer_nudge(com.cyletec.data.persistence.model.campaign.OfferNudgeEntity).\n"
                  + " Expected:\n" + _infoOfferNudge + "\n"
                  + " Found:\n" + _existingOfferNudge);
        }
        // routing_search_history: five columns, of which only timestamp is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRoutingSearchHistory = new HashMap<String, TableInfo.Column>(5);
        // timestamp is the whole key, so two searches recorded with the same timestamp value
        // cannot both be stored.
        _columnsRoutingSearchHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutingSearchHistory.put("routing_request", new TableInfo.Column("routing_request", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutingSearchHistory.put("departure_request", new TableInfo.Column("departure_request", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutingSearchHistory.put("departure_poi", new TableInfo.Column("departure_poi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutingSearchHistory.put("arrival_poi", new TableInfo.Column("arrival_poi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutingSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoutingSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoutingSearchHistory = new TableInfo("routing_search_history", _columnsRoutingSearchHistory, _foreignKeysRoutingSearchHistory, _indicesRoutingSearchHistory);
        final TableInfo _existingRoutingSearchHistory = TableInfo.read(_db, "routing_search_history");
        if (!_infoRoutingSearchHistory.equals(_existingRoutingSearchHistory)) {
          return new ValidationResult(false, "routing_search_history(com.cyletec.data.persistence.model.routing.RoutingSearchHistoryEntity).\n"
                  + " Expected:\n" + _infoRoutingSearchHistory + "\n"
                  + " Found:\n" + _existingRoutingSearchHistory);
        }
        // sensing_region: a single geohash column that is also the key.
        final HashMap<String, TableInfo.Column> _columnsSensingRegion = new HashMap<String, TableInfo.Column>(1);
        _columnsSensingRegion.put("geohash", new TableInfo.Column("geohash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensingRegion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensingRegion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensingRegion = new TableInfo("sensing_region", _columnsSensingRegion, _foreignKeysSensingRegion, _indicesSensingRegion);
        final TableInfo _existingSensingRegion = TableInfo.read(_db, "sensing_region");
        if (!_infoSensingRegion.equals(_existingSensingRegion)) {
          return new ValidationResult(false, "sensing_region(com.cyletec.data.persistence.model.sensing.SensingRegionEntity).\n"
                  + " Expected:\n" + _infoSensingRegion + "\n"
                  + " Found:\n" + _existingSensingRegion);
        }
        // synced: keyed on the data text itself, with a NOT NULL timestamp.
        final HashMap<String, TableInfo.Column> _columnsSynced = new HashMap<String, TableInfo.Column>(2);
        _columnsSynced.put("data", new TableInfo.Column("data", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSynced.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSynced = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSynced = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSynced = new TableInfo("synced", _columnsSynced, _foreignKeysSynced, _indicesSynced);
        final TableInfo _existingSynced = TableInfo.read(_db, "synced");
        if (!_infoSynced.equals(_existingSynced)) {
          return new ValidationResult(false, "synced(com.cyletec.data.persistence.model.bookmark.SyncEntity).\n"
                  + " Expected:\n" + _infoSynced + "\n"
                  + " Found:\n" + _existingSynced);
        }
        // transit_node: seven columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTransitNode = new HashMap<String, TableInfo.Column>(7);
        _columnsTransitNode.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitNode.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitNode.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitNode.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitNode.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitNode.put("connected_nodes", new TableInfo.Column("connected_nodes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitNode.put("connected_regions", new TableInfo.Column("connected_regions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransitNode = new HashSet<TableInfo.ForeignKey>(1);
        // region references transit_region.geohash rather than an id column. Deleting a
        // transit_region row removes its nodes.
        _foreignKeysTransitNode.add(new TableInfo.ForeignKey("transit_region", "CASCADE", "NO ACTION", Arrays.asList("region"), Arrays.asList("geohash")));
        final HashSet<TableInfo.Index> _indicesTransitNode = new HashSet<TableInfo.Index>(1);
        // index_transit_node_region lets nodes be found by region, including during the cascade
        // from transit_region.
        _indicesTransitNode.add(new TableInfo.Index("index_transit_node_region", false, Arrays.asList("region"), Arrays.asList("ASC")));
        final TableInfo _infoTransitNode = new TableInfo("transit_node", _columnsTransitNode, _foreignKeysTransitNode, _indicesTransitNode);
        final TableInfo _existingTransitNode = TableInfo.read(_db, "transit_node");
        if (!_infoTransitNode.equals(_existingTransitNode)) {
          return new ValidationResult(false, "transit_node(com.cyletec.data.persistence.model.sensing.TransitNodeEntity).\n"
                  + " Expected:\n" + _infoTransitNode + "\n"
                  + " Found:\n" + _existingTransitNode);
        }
        // transit_region: one geohash key column; it is the parent of transit_node.
        final HashMap<String, TableInfo.Column> _columnsTransitRegion = new HashMap<String, TableInfo.Column>(1);
        _columnsTransitRegion.put("geohash", new TableInfo.Column("geohash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransitRegion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransitRegion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransitRegion = new TableInfo("transit_region", _columnsTransitRegion, _foreignKeysTransitRegion, _indicesTransitRegion);
        final TableInfo _existingTransitRegion = TableInfo.read(_db, "transit_region");
        if (!_infoTransitRegion.equals(_existingTransitRegion)) {
          return new ValidationResult(false, "transit_region(com.cyletec.data.persistence.model.sensing.TransitRegionEntity).\n"
                  + " Expected:\n" + _infoTransitRegion + "\n"
                  + " Found:\n" + _existingTransitRegion);
        }
        // user_place: 20 columns, made up of 6 NOT NULL core columns, 9 address_ columns,
        // detection_details_radius and 4 poi_reference_ columns. The last 14 are all nullable.
        final HashMap<String, TableInfo.Column> _columnsUserPlace = new HashMap<String, TableInfo.Column>(20);
        _columnsUserPlace.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("labels", new TableInfo.Column("labels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("location_lat", new TableInfo.Column("location_lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("location_lon", new TableInfo.Column("location_lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("address_floor", new TableInfo.Column("address_floor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("address_street", new TableInfo.Column("address_street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("address_streetNumber", new TableInfo.Column("address_streetNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("address_locality", new TableInfo.Column("address_locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("address_adminAreaLevel1", new TableInfo.Column("address_adminAreaLevel1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("address_adminAreaLevel2", new TableInfo.Column("address_adminAreaLevel2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("address_country", new TableInfo.Column("address_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("address_countryCode", new TableInfo.Column("address_countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("address_postalCode", new TableInfo.Column("address_postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("detection_details_radius", new TableInfo.Column("detection_details_radius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("poi_reference_sourceName", new TableInfo.Column("poi_reference_sourceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("poi_reference_sourceId", new TableInfo.Column("poi_reference_sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("poi_reference_placeType", new TableInfo.Column("poi_reference_placeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlace.put("poi_reference_categories", new TableInfo.Column("poi_reference_categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPlace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPlace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPlace = new TableInfo("user_place", _columnsUserPlace, _foreignKeysUserPlace, _indicesUserPlace);
        final TableInfo _existingUserPlace = TableInfo.read(_db, "user_place");
        if (!_infoUserPlace.equals(_existingUserPlace)) {
          return new ValidationResult(false, "user_place(com.cyletec.data.persistence.model.place.UserPlaceEntity).\n"
                  + " Expected:\n" + _infoUserPlace + "\n"
                  + " Found:\n" + _existingUserPlace);
        }
        // user_place_block_details: three NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsUserPlaceBlockDetails = new HashMap<String, TableInfo.Column>(3);
        _columnsUserPlaceBlockDetails.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlaceBlockDetails.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlaceBlockDetails.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPlaceBlockDetails = new HashSet<TableInfo.ForeignKey>(1);
        // id references user_place.id and is also the key, so each place has at most one block
        // record and loses it when the place is deleted.
        _foreignKeysUserPlaceBlockDetails.add(new TableInfo.ForeignKey("user_place", "CASCADE", "NO ACTION", Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUserPlaceBlockDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPlaceBlockDetails = new TableInfo("user_place_block_details", _columnsUserPlaceBlockDetails, _foreignKeysUserPlaceBlockDetails, _indicesUserPlaceBlockDetails);
        final TableInfo _existingUserPlaceBlockDetails = TableInfo.read(_db, "user_place_block_details");
        if (!_infoUserPlaceBlockDetails.equals(_existingUserPlaceBlockDetails)) {
          return new ValidationResult(false, "user_place_block_details(com.cyletec.data.persistence.model.place.UserPlaceBlockDetailsEntity).\n"
                  + " Expected:\n" + _infoUserPlaceBlockDetails + "\n"
                  + " Found:\n" + _existingUserPlaceBlockDetails);
        }
        // user_profile: 19 columns, made up of 10 profile columns and the 9 nullable address_
        // columns that user_place also has.
        final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(19);
        _columnsUserProfile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // name_verified, email_verified, phone_number_verified and age_confirmed are NOT NULL,
        // while the values they describe are nullable.
        _columnsUserProfile.put("name_verified", new TableInfo.Column("name_verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("email_verified", new TableInfo.Column("email_verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("phone_number_verified", new TableInfo.Column("phone_number_verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("age_confirmed", new TableInfo.Column("age_confirmed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("address_floor", new TableInfo.Column("address_floor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("address_street", new TableInfo.Column("address_street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("address_streetNumber", new TableInfo.Column("address_streetNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("address_locality", new TableInfo.Column("address_locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("address_adminAreaLevel1", new TableInfo.Column("address_adminAreaLevel1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("address_adminAreaLevel2", new TableInfo.Column("address_adminAreaLevel2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("address_country", new TableInfo.Column("address_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("address_countryCode", new TableInfo.Column("address_countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("address_postalCode", new TableInfo.Column("address_postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfile = new TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final TableInfo _existingUserProfile = TableInfo.read(_db, "user_profile");
        if (!_infoUserProfile.equals(_existingUserProfile)) {
          return new ValidationResult(false, "user_profile(com.cyletec.data.persistence.model.profile.UserProfileEntity).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        // user_state_waypoint: 44 columns, made up of 9 waypoint columns, 5 device_, 5 search_ and
        // 25 transitDetails_ columns. There are no foreign keys, so its journeyId is plain
        // nullable text.
        final HashMap<String, TableInfo.Column> _columnsUserStateWaypoint = new HashMap<String, TableInfo.Column>(44);
        _columnsUserStateWaypoint.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("waypointType", new TableInfo.Column("waypointType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("elapsedRealtime", new TableInfo.Column("elapsedRealtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("estimatedCreatedAt", new TableInfo.Column("estimatedCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("journeyId", new TableInfo.Column("journeyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("poi", new TableInfo.Column("poi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitMode", new TableInfo.Column("transitMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The device_ and search_ groups hold the same five fields, all nullable, so a waypoint
        // may carry either position, both or neither.
        _columnsUserStateWaypoint.put("device_createdAt", new TableInfo.Column("device_createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("device_accuracy", new TableInfo.Column("device_accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("device_mocked", new TableInfo.Column("device_mocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("device_lat", new TableInfo.Column("device_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("device_lon", new TableInfo.Column("device_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("search_createdAt", new TableInfo.Column("search_createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("search_accuracy", new TableInfo.Column("search_accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("search_mocked", new TableInfo.Column("search_mocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("search_lat", new TableInfo.Column("search_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("search_lon", new TableInfo.Column("search_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_headsign", new TableInfo.Column("transitDetails_headsign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_tripHeadsign", new TableInfo.Column("transitDetails_tripHeadsign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_serviceType", new TableInfo.Column("transitDetails_serviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_serviceName", new TableInfo.Column("transitDetails_serviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_serviceShortName", new TableInfo.Column("transitDetails_serviceShortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_transportId", new TableInfo.Column("transitDetails_transportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_operatorCode", new TableInfo.Column("transitDetails_operatorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_operatorName", new TableInfo.Column("transitDetails_operatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_departurePlatformPlanned", new TableInfo.Column("transitDetails_departurePlatformPlanned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_departurePlatformActual", new TableInfo.Column("transitDetails_departurePlatformActual", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_arrivalPlatformPlanned", new TableInfo.Column("transitDetails_arrivalPlatformPlanned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_arrivalPlatformActual", new TableInfo.Column("transitDetails_arrivalPlatformActual", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_sections", new TableInfo.Column("transitDetails_sections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_color", new TableInfo.Column("transitDetails_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_textColor", new TableInfo.Column("transitDetails_textColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_icon", new TableInfo.Column("transitDetails_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_iconShape", new TableInfo.Column("transitDetails_iconShape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_frequency", new TableInfo.Column("transitDetails_frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_firstClassOccupancy", new TableInfo.Column("transitDetails_firstClassOccupancy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_secondClassOccupancy", new TableInfo.Column("transitDetails_secondClassOccupancy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_serviceMessages", new TableInfo.Column("transitDetails_serviceMessages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_connectionWarning", new TableInfo.Column("transitDetails_connectionWarning", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_cancelled", new TableInfo.Column("transitDetails_cancelled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_gtfsRouteId", new TableInfo.Column("transitDetails_gtfsRouteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserStateWaypoint.put("transitDetails_seatReservations", new TableInfo.Column("transitDetails_seatReservations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserStateWaypoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserStateWaypoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserStateWaypoint = new TableInfo("user_state_waypoint", _columnsUserStateWaypoint, _foreignKeysUserStateWaypoint, _indicesUserStateWaypoint);
        final TableInfo _existingUserStateWaypoint = TableInfo.read(_db, "user_state_waypoint");
        if (!_infoUserStateWaypoint.equals(_existingUserStateWaypoint)) {
          return new ValidationResult(false, "user_state_waypoint(com.cyletec.data.persistence.model.context.UserStateWaypointEntity).\n"
                  + " Expected:\n" + _infoUserStateWaypoint + "\n"
                  + " Found:\n" + _existingUserStateWaypoint);
        }
        // user_place_state: four NOT NULL columns and no foreign key, so deleting from user_place
        // does not remove its rows.
        final HashMap<String, TableInfo.Column> _columnsUserPlaceState = new HashMap<String, TableInfo.Column>(4);
        _columnsUserPlaceState.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlaceState.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlaceState.put("atUserPlace", new TableInfo.Column("atUserPlace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPlaceState.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPlaceState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPlaceState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPlaceState = new TableInfo("user_place_state", _columnsUserPlaceState, _foreignKeysUserPlaceState, _indicesUserPlaceState);
        final TableInfo _existingUserPlaceState = TableInfo.read(_db, "user_place_state");
        if (!_infoUserPlaceState.equals(_existingUserPlaceState)) {
          return new ValidationResult(false, "user_place_state(com.cyletec.data.persistence.model.context.UserPlaceStateEntity).\n"
                  + " Expected:\n" + _infoUserPlaceState + "\n"
                  + " Found:\n" + _existingUserPlaceState);
        }
        // voucher: three NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsVoucher = new HashMap<String, TableInfo.Column>(3);
        _columnsVoucher.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // image is declared BLOB, the only binary column in the schema.
        _columnsVoucher.put("image", new TableInfo.Column("image", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoucher = new HashSet<TableInfo.ForeignKey>(1);
        // id references offer_nudge.id with a delete cascade. Because offer_nudge cascades from
        // feed, deleting one feed row can remove an offer_nudge row and then its voucher.
        _foreignKeysVoucher.add(new TableInfo.ForeignKey("offer_nudge", "CASCADE", "NO ACTION", Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVoucher = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoucher = new TableInfo("voucher", _columnsVoucher, _foreignKeysVoucher, _indicesVoucher);
        final TableInfo _existingVoucher = TableInfo.read(_db, "voucher");
        if (!_infoVoucher.equals(_existingVoucher)) {
          return new ValidationResult(false, "voucher(com.cyletec.data.persistence.model.campaign.VoucherEntity).\n"
                  + " Expected:\n" + _infoVoucher + "\n"
                  + " Found:\n" + _existingVoucher);
        }
        // Reached only after all 29 tables have matched, so no message is needed.
        return new ValidationResult(true, null);
      }
    }, "a00189366c682d3958f24cdf9a5ae54d", "66773563caec1dd45724e5710b08d696");
    // Wraps the RoomOpenHelper as the callback of a SupportSQLiteOpenHelper configuration, using
    // the context and database name taken from the Room configuration. The two false arguments
    // leave that configuration's optional boolean settings off.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, _openHelper, false, false);
    // The helper comes from configuration.sqliteOpenHelperFactory, so a different factory, such as
    // one used in tests, changes the SQLite layer without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the same 29 table names with Room's invalidation tracker, so queries and observers
   * can learn when a table changes.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Empty because no table has a shadow table; a change is reported under the table's own name
    // only.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no database views that would have to be mapped to their
    // underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each name must spell a table exactly as it was created. A table left out here would never
    // signal changes to observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "community","device_activity_transition","device_location","device_stationary","fact","feed","feed_group","feed_item","info_nudge","journey","journey_intent","journey_bookmark","journey_intent_bookmark","journey_leg","journey_intent_leg","metric","nudge_item","offer_nudge","routing_search_history","sensing_region","synced","transit_node","transit_region","user_place","user_place_block_details","user_profile","user_state_waypoint","user_place_state","voucher");
  }

  /**
   * Deletes every row from all 29 tables in one transaction, then checkpoints the write-ahead log
   * and compacts the file. The tables and room_master_table stay in place, so the database remains
   * valid for the same schema version.
   */
  @Override
  public final void clearAllTables() {
    // Room throws if this runs on the main thread, because the deletes, the checkpoint and VACUUM
    // can take a long time.
    super.assertNotMainThread();
    // Gets a writable connection before the transaction starts. The same _db is used again in the
    // finally block.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through the database class's own methods, so that the
      // endTransaction in the finally block pairs with it.
      super.beginTransaction();
      // Defers foreign key checks until commit. A child table can then be emptied after its parent
      // without a violation being raised partway through; by commit every table is empty, so no
      // constraint can fail.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // A DELETE without WHERE removes every row. Because onOpen turned foreign keys on, deleting
      // from the seven parent tables (feed_group, feed, journey, journey_intent, offer_nudge,
      // transit_region, user_place) cascades into their children, so some of the later DELETEs
      // find their table already empty.
      _db.execSQL("DELETE FROM `community`");
      _db.execSQL("DELETE FROM `device_activity_transition`");
      _db.execSQL("DELETE FROM `device_location`");
      _db.execSQL("DELETE FROM `device_stationary`");
      _db.execSQL("DELETE FROM `fact`");
      // Deleting feed rows cascades into info_nudge and offer_nudge, and from offer_nudge into
      // voucher, before those tables' own DELETE statements run.
      _db.execSQL("DELETE FROM `feed`");
      _db.execSQL("DELETE FROM `feed_group`");
      _db.execSQL("DELETE FROM `feed_item`");
      _db.execSQL("DELETE FROM `info_nudge`");
      _db.execSQL("DELETE FROM `journey`");
      _db.execSQL("DELETE FROM `journey_intent`");
      _db.execSQL("DELETE FROM `journey_bookmark`");
      _db.execSQL("DELETE FROM `journey_intent_bookmark`");
      _db.execSQL("DELETE FROM `journey_leg`");
      _db.execSQL("DELETE FROM `journey_intent_leg`");
      // A DELETE does not reset the AUTOINCREMENT counter that SQLite keeps in sqlite_sequence. If
      // the highest metric id was 500, the next insert still gets 501; journey_intent_leg behaves
      // the same way.
      _db.execSQL("DELETE FROM `metric`");
      _db.execSQL("DELETE FROM `nudge_item`");
      _db.execSQL("DELETE FROM `offer_nudge`");
      _db.execSQL("DELETE FROM `routing_search_history`");
      _db.execSQL("DELETE FROM `sensing_region`");
      _db.execSQL("DELETE FROM `synced`");
      _db.execSQL("DELETE FROM `transit_node`");
      _db.execSQL("DELETE FROM `transit_region`");
      _db.execSQL("DELETE FROM `user_place`");
      _db.execSQL("DELETE FROM `user_place_block_details`");
      _db.execSQL("DELETE FROM `user_profile`");
      _db.execSQL("DELETE FROM `user_state_waypoint`");
      _db.execSQL("DELETE FROM `user_place_state`");
      _db.execSQL("DELETE FROM `voucher`");
      // Marks the transaction successful only after all 29 deletes. If any of them throws, the
      // endTransaction in the finally block rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case, committing only if setTransactionSuccessful was
      // reached.
      super.endTransaction();
      // Runs a full WAL checkpoint so the deletions are copied from the log into the main file.
      // The query returns a cursor whose rows are not needed, so it is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while this connection is still in
      // one, for example when clearAllTables is called inside an outer transaction.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file and gives back the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each of the 17 types returned by the getters to the converter classes it needs, building
   * a new HashMap on every call. Room uses this map to pair converters supplied through the
   * builder with the types that need them; an empty list means the type needs none. The keys are
   * the declared return types, not the concrete classes, so the map must change whenever a
   * getter's return type changes.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // PlaceRepository's nine converters all appear again in SensingDataStore's list, which adds
    // two more.
    _typeConvertersMap.put(PlaceRepository.class, Arrays.<Class<?>>asList(ModeOfTransportConverter.class, PoiConverter.class, DetailsConverter.class, TrafficCongestionJsonMapper.class, JsonMapper2.class, VibeSectionListJson.class, ServiceMessageJsonMapper.class, SeatReservationJson.class, VibeFareJsonConverter.class));
    // VibeSyncApi is the only type that needs IntArrayJson or JsonListSerializer.
    _typeConvertersMap.put(VibeSyncApi.class, Arrays.<Class<?>>asList(IntArrayJson.class, JsonListSerializer.class));
    // The first of eight entries with an empty list. The others are RegionRepository, Store,
    // ItemRepository, FlagStore, BookmarkRepository, PreferenceStore and RegionDao.
    _typeConvertersMap.put(SubscriptionStore.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RegionRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(Store.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ItemRepository.class, Collections.<Class<?>>emptyList());
    // KeyValueStore, the type getFactRepository returns, needs PoiCategoryJsonMapper. That fits the fact table,
    // whose label column has its own index.
    _typeConvertersMap.put(KeyValueStore.class, Arrays.<Class<?>>asList(PoiCategoryJsonMapper.class));
    // PlaceStore is the only type that needs StringListJson or ItemActionJsonConverter.
    _typeConvertersMap.put(PlaceStore.class, Arrays.<Class<?>>asList(StringListJson.class, ItemActionJsonConverter.class));
    // SensingDataStore has the longest list, 11 classes: all nine of PlaceRepository's plus
    // SchedulingTypeConverter and PoiJsonConverter.
    _typeConvertersMap.put(SensingDataStore.class, Arrays.<Class<?>>asList(PoiConverter.class, VibeFareJsonConverter.class, JsonMapper2.class, SchedulingTypeConverter.class, PoiJsonConverter.class, ModeOfTransportConverter.class, DetailsConverter.class, TrafficCongestionJsonMapper.class, VibeSectionListJson.class, ServiceMessageJsonMapper.class, SeatReservationJson.class));
    // ItemRepository2, the type getMetricRepo returns, needs JsonConverter, which serializes
    // the metric.value column that is stored as NOT NULL TEXT.
    _typeConvertersMap.put(ItemRepository2.class, Arrays.<Class<?>>asList(JsonConverter.class));
    // ItemStore is the only type that needs RoutingRequestJsonMapper or
    // DeparturesRequestSerializer. PoiConverter also appears here, one of four lists that include
    // it.
    _typeConvertersMap.put(ItemStore.class, Arrays.<Class<?>>asList(RoutingRequestJsonMapper.class, DeparturesRequestSerializer.class, PoiConverter.class));
    _typeConvertersMap.put(FlagStore.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BookmarkRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PreferenceStore.class, Collections.<Class<?>>emptyList());
    // All six of ActivityTracker's converters also appear in PlaceRepository's list.
    _typeConvertersMap.put(ActivityTracker.class, Arrays.<Class<?>>asList(PoiConverter.class, ModeOfTransportConverter.class, JsonMapper2.class, VibeSectionListJson.class, ServiceMessageJsonMapper.class, SeatReservationJson.class));
    // PoiCategoryJsonMapper appears in exactly two lists, this one and KeyValueStore's.
    _typeConvertersMap.put(PlaceDao.class, Arrays.<Class<?>>asList(PoiCategoryJsonMapper.class));
    _typeConvertersMap.put(RegionDao.class, Collections.<Class<?>>emptyList());
    // A new map is returned on every call, so a caller that changes it does not affect later
    // calls.
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are required, and the returned set is new and empty.
   */
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  /**
   * Returns an empty list, so this class gives Room no auto migrations. The autoMigrationSpecs
   * argument is not read.
   */
  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }
}
