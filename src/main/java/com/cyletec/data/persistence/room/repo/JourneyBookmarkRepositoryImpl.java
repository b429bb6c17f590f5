/*
 * Reads and writes journey bookmarks, intent bookmarks and the synced key/timestamp table through
 * Room, returning RxJava Completable, Maybe and Single sources that do their work when subscribed.
 * Writes go through the insertion adapters and shared statements built once in the constructor,
 * and each write runs in its own transaction. Lookups that return PairHolder pair a
 * journey_bookmark row with a JourneyBuilder filled by __fillJourneysFor, which in turn fills
 * every leg of those journeys through __fillLegsFor. One such call therefore runs the bookmark
 * query, then one journey query and one leg query per chunk of keys. Bookmarks are soft-deleted
 * through a deleted flag, and many queries filter on it, some for deleted = 0 and some for deleted
 * = 1.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;

import androidx.collection.ArrayMap;

import com.cyletec.internal.JsonMapper2;
import com.cyletec.internal.BookmarkDraft;
import com.cyletec.internal.DateStrings;
import com.cyletec.internal.DetailsConverter;
import com.cyletec.internal.JourneyBookmarkEntity;
import com.cyletec.internal.JourneyBookmarkKey;
import com.cyletec.internal.JourneyBuilder;
import com.cyletec.internal.JourneyRecord;
import com.cyletec.internal.LegRecord;
import com.cyletec.internal.InstantMillis;
import com.cyletec.internal.ModeOfTransportConverter;
import com.cyletec.internal.PairHolder;
import com.cyletec.internal.PlaceRepository;
import com.cyletec.internal.PoiConverter;
import com.cyletec.internal.SeatReservationJson;
import com.cyletec.internal.ServiceMessageJsonMapper;
import com.cyletec.internal.TrafficCongestionJsonMapper;
import com.cyletec.internal.VibeFareJsonConverter;
import com.cyletec.internal.VibeSectionListJson;
import com.cyletec.internal.ZoneIdConverter;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.bookmark.Origin;
import com.cyletec.model.domain.journey.EnvironmentImpact;
import com.cyletec.model.domain.journey.VibeFare;
import com.cyletec.model.domain.journey.VibeFrequency;
import com.cyletec.model.domain.journey.VibeFrequencyInfo;
import com.cyletec.model.domain.journey.VibeSeatReservation;
import com.cyletec.model.domain.journey.VibeSection;
import com.cyletec.model.domain.journey.VibeServiceMessage;
import com.cyletec.model.domain.journey.VibeTransitDetails;
import com.cyletec.model.domain.journey.VibeTransitOccupancy;
import com.cyletec.model.domain.mobility.SharedMobilityDetails;
import com.cyletec.model.domain.mobility.TrafficCongestion;
import com.cyletec.model.domain.mobility.TrafficSeverity;
import com.cyletec.model.domain.place.Poi;





import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;



import androidx.room.rxjava3.RxRoom;




public final class JourneyBookmarkRepositoryImpl implements PlaceRepository {
  /**
   * The database that every adapter, statement, query and type converter comes from; it also
   * begins and ends each transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes JourneyBookmarkEntity rows into journey_bookmark with INSERT OR REPLACE;
   * insertBookmarks uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfJourneyBookmarkEntity;

  /**
   * Writes BookmarkDraft rows into journey_intent_bookmark. It is defined inline in the
   * constructor, where its bind step can reach the instance method __Origin_enumToString.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBookmarkDraft;

  /**
   * Writes JourneyBookmarkKey rows into the synced table; deleteKeys uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfJourneyBookmarkKey;

  /**
   * Shared UPDATE that sets deleted = 1 on one journey_bookmark row by id; countByName runs it and
   * emits the number of affected rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkJourneyBookmarkDeleted;

  /**
   * Shared UPDATE that sets deleted = 1 on one journey_intent_bookmark row by id; countByKey runs
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkIntentBookmarkDeleted;

  /**
   * Shared DELETE of the journey that a bookmark id points to; deleteByName runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteJourney;

  /**
   * Shared DELETE of the journey_intent that an intent bookmark id points to; deleteByKey runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteIntent;

  /**
   * Shared UPDATE of invalidated and last_invalidated by id; setFlagForDate runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIntentInvalidated;

  /**
   * Shared insert-or-replace of the cache expiry timestamp in synced. deleteById runs it, and
   * observeIds reads the same row back.
   */
  private final SharedSQLiteStatement __preparedStmtOfCacheExpiry;

  /**
   * The type converter fields below start as null and are fetched from the database on first use,
   * always under this object's monitor. Either the synchronized getters or the inline synchronized
   * blocks in the leg and journey loaders do the fetch, and once a field is set it is reused for
   * every later row.
   */
  private PoiConverter __poiConverter;

  private VibeSectionListJson __vibeSectionListJson;

  private DetailsConverter __detailsConverter;

  private JsonMapper2 __attributesJsonMapper;

  private TrafficCongestionJsonMapper __trafficCongestionJsonMapper;

  /**
   * Fetched inline inside __fillLegsFor rather than through a getter, under the same lock.
   */
  private ModeOfTransportConverter __modeOfTransportConverter;

  private SeatReservationJson __seatReservationJson;

  private ServiceMessageJsonMapper __serviceMessageJsonMapper;

  /**
   * Fetched inline inside __fillJourneysFor rather than through a getter, under the same lock.
   */
  private VibeFareJsonConverter __vibeFareJsonConverter;

  /**
   * Creates every adapter and shared statement once against the same database, so each repository
   * call reuses them instead of building its own; the constructor itself runs no SQL.
   */
  public JourneyBookmarkRepositoryImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJourneyBookmarkEntity = new JourneyBookmarkInsertionAdapter(__db);
    this.__insertionAdapterOfBookmarkDraft = new EntityInsertionAdapter<BookmarkDraft>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `journey_intent_bookmark` (`id`,`intent_id`,`origin`,`deleted`,`invalidated`,`last_invalidated`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BookmarkDraft value) {
        if (value.getDestinationAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getDestinationAddress());
        }
        if (value.getDestinationName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDestinationName());
        }
        // A null origin is stored as NULL; any other value is written as its exact constant name,
        // which __Origin_stringToEnum maps back on read.
        if (value.getBookmarkOrigin() == null) {
          statement.bindNull(3);
        } else {
          final String _tmp = JourneyBookmarkRepositoryImpl.this.__Origin_enumToString(value.getBookmarkOrigin());
          statement.bindString(3, _tmp);
        }
        final int _tmp_1 = value.isPickedOnMap() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = value.shouldSyncFeedback() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        // DateStrings.format decides the stored text, and when it yields null the column is
        // written as NULL.
        final String _tmp_3 = DateStrings.format(value.getExpiryDate());
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_3);
        }
      }
    };
    this.__insertionAdapterOfJourneyBookmarkKey = new SyncedInsertionAdapter(__db);
    this.__preparedStmtOfMarkJourneyBookmarkDeleted = new MarkJourneyBookmarkDeletedStatement(__db);
    this.__preparedStmtOfMarkIntentBookmarkDeleted = new MarkIntentBookmarkDeletedStatement(__db);
    this.__preparedStmtOfDeleteJourney = new DeleteJourneyStatement(__db);
    this.__preparedStmtOfDeleteIntent = new DeleteIntentStatement(__db);
    this.__preparedStmtOfUpdateIntentInvalidated = new UpdateIntentInvalidatedStatement(__db);
    this.__preparedStmtOfCacheExpiry = new CacheExpiryStatement(__db);
  }

  /**
   * Inserts all the given bookmarks inside one transaction when the Completable is subscribed. If
   * any insert throws, endTransaction runs without the success mark, so none of the rows from this
   * call are kept. Each new subscription runs the inserts again with the same captured array.
   */
  @Override
  public Completable insertBookmarks(final JourneyBookmarkEntity... bookmarks) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfJourneyBookmarkEntity.insert(bookmarks);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Follows the same transactional pattern as insertBookmarks, writing each draft through the
   * inline adapter into journey_intent_bookmark, so a failure keeps none of this call's rows.
   */
  @Override
  public Completable insertDrafts(final BookmarkDraft... drafts) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookmarkDraft.insert(drafts);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Writes each key and its timestamp into synced through the INSERT OR REPLACE adapter inside one
   * transaction; if one insert fails, none of this call's rows are kept.
   */
  @Override
  public Completable deleteKeys(final JourneyBookmarkKey... keys) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfJourneyBookmarkKey.insert(keys);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Looks up the non-deleted journey_bookmark with the given id and pairs it with its journey and
   * that journey's legs. The query is bound once here and rerun on each subscription. Because a
   * null return from Maybe.fromCallable emits no value, the Maybe completes empty when no row
   * matches. A null id binds NULL, and id = NULL matches no row, so that case is empty too.
   */
  @Override
  public Maybe<PairHolder> findPairByName(final String bookmarkId) {
    final String _sql = "SELECT * FROM journey_bookmark WHERE journey_bookmark.id = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookmarkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookmarkId);
    }
    return Maybe.fromCallable(new Callable<PairHolder>() {
      @Override
      public PairHolder call() throws Exception {
        // The bookmark query and the journey and leg queries that follow all run in one
        // transaction, so the pair comes from one state of the tables. The success mark is set
        // only after every query has finished.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
            final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            // Collects the distinct journey ids of all result rows as keys with null values.
            // __fillJourneysFor then replaces each value with a JourneyBuilder, while keys that
            // have no journey row keep null.
            final ArrayMap<String, JourneyBuilder> _collectionJourney = new ArrayMap<String, JourneyBuilder>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfJourneyId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfJourneyId);
                _collectionJourney.put(_tmpKey, null);
              }
            }
            // Rewinds the cursor after the key-collecting pass so that it can be read again from
            // the start.
            _cursor.moveToPosition(-1);
            __fillJourneysFor(_collectionJourney);
            final PairHolder _result;
            // Only the first row becomes a result; any other matching rows are ignored.
            if(_cursor.moveToFirst()) {
              final JourneyBookmarkEntity _tmpPrimary;
              // The entity is null only when all four columns are NULL; a single non-null column
              // produces an entity with nulls for the rest.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfJourneyId) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfDeleted)) {
                _tmpPrimary = null;
              } else {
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
                final Instant _tmpCreatedTimestamp;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreatedTimestamp)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                }
                // A NULL created_timestamp passes null to InstantMillis.fromEpochMillis; otherwise
                // the stored long is converted back into an Instant.
                _tmpCreatedTimestamp = InstantMillis.fromEpochMillis(_tmp);
                final boolean _tmpDeleted;
                final int _tmp_1;
                // deleted is read as an integer, and any non-zero value counts as true.
                _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_1 != 0;
                _tmpPrimary = new JourneyBookmarkEntity(_tmpId,_tmpJourneyId,_tmpCreatedTimestamp,_tmpDeleted);
              }
              final JourneyBuilder _tmpSecondary;
              // The journey is found by this row's journey_id. It is null when that column is NULL
              // or when __fillJourneysFor found no journey row with that id.
              if (!_cursor.isNull(_cursorIndexOfJourneyId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfJourneyId);
                _tmpSecondary = _collectionJourney.getOrDefault(_tmpKey_1, null);
              } else {
                _tmpSecondary = null;
              }
              _result = new PairHolder();
              _result.setPrimary(_tmpPrimary);
              _result.setSecondary(_tmpSecondary);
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

      // Returns the pooled query to Room only when this callable is garbage-collected, which keeps
      // the bound query valid for repeated subscriptions until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the first non-deleted intent bookmark with the given id and maps its six columns by
   * position into a BookmarkDraft. Unlike the pair lookups, it reads a single table and runs
   * without a transaction. The Maybe is empty when nothing matches or the id is null.
   */
  @Override
  public Maybe<BookmarkDraft> findDraftById(final String bookmarkId) {
    final String _sql = "SELECT * FROM journey_intent_bookmark WHERE journey_intent_bookmark.id = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookmarkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookmarkId);
    }
    return Maybe.fromCallable(new Callable<BookmarkDraft>() {
      @Override
      public BookmarkDraft call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIntentId = CursorUtil.getColumnIndexOrThrow(_cursor, "intent_id");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfInvalidated = CursorUtil.getColumnIndexOrThrow(_cursor, "invalidated");
          final int _cursorIndexOfLastInvalidated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_invalidated");
          final BookmarkDraft _result;
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfIntentId)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfIntentId);
            }
            final Origin _tmpOrigin;
            final String _tmp;
            // origin is read without a NULL check. A null string maps to a null Origin, while any
            // text outside the four known names makes __Origin_stringToEnum throw, which fails the
            // Maybe.
            _tmp = _cursor.getString(_cursorIndexOfOrigin);
            _tmpOrigin = __Origin_stringToEnum(_tmp);
            final boolean _tmpPrimary;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpPrimary = _tmp_1 != 0;
            final boolean _tmpSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfInvalidated);
            _tmpSynced = _tmp_2 != 0;
            final LocalDate _tmpDueDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastInvalidated)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfLastInvalidated);
            }
            // DateStrings.parse turns the stored text back into a LocalDate; a NULL column passes
            // null.
            _tmpDueDate = DateStrings.parse(_tmp_3);
            _result = new BookmarkDraft(_tmpTitle,_tmpAddress,_tmpOrigin,_tmpPrimary,_tmpSynced,_tmpDueDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists every journey bookmark with deleted = 0 as plain entities, without loading journeys or
   * legs. The columns are aliased in a fixed order, so the cursor is read by positions 0 to 3
   * rather than by name, and a change to the SELECT list needs matching changes to those indexes.
   * An empty table yields an empty list, not an error.
   */
  @Override
  public Single<List<JourneyBookmarkEntity>> listSummaries() {
    final String _sql = "SELECT `journey_bookmark`.`id` AS `id`, `journey_bookmark`.`journey_id` AS `journey_id`, `journey_bookmark`.`created_timestamp` AS `created_timestamp`, `journey_bookmark`.`deleted` AS `deleted` FROM journey_bookmark WHERE deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<JourneyBookmarkEntity>>() {
      @Override
      public List<JourneyBookmarkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getCount sizes the list up front, and the loop then reads each row exactly once.
          final List<JourneyBookmarkEntity> _result = new ArrayList<JourneyBookmarkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JourneyBookmarkEntity _item;
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpJourneyId;
            if (_cursor.isNull(1)) {
              _tmpJourneyId = null;
            } else {
              _tmpJourneyId = _cursor.getString(1);
            }
            final Instant _tmpCreatedTimestamp;
            final Long _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(2);
            }
            _tmpCreatedTimestamp = InstantMillis.fromEpochMillis(_tmp);
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(3);
            _tmpDeleted = _tmp_1 != 0;
            _item = new JourneyBookmarkEntity(_tmpId,_tmpJourneyId,_tmpCreatedTimestamp,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists the intent bookmarks whose deleted flag is 1. It reads columns by position in SELECT
   * order: id, intent_id, origin, deleted, invalidated, last_invalidated.
   */
  @Override
  public Single<List<BookmarkDraft>> listAllSummaries() {
    final String _sql = "SELECT `journey_intent_bookmark`.`id` AS `id`, `journey_intent_bookmark`.`intent_id` AS `intent_id`, `journey_intent_bookmark`.`origin` AS `origin`, `journey_intent_bookmark`.`deleted` AS `deleted`, `journey_intent_bookmark`.`invalidated` AS `invalidated`, `journey_intent_bookmark`.`last_invalidated` AS `last_invalidated` FROM journey_intent_bookmark WHERE deleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<BookmarkDraft>>() {
      @Override
      public List<BookmarkDraft> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<BookmarkDraft> _result = new ArrayList<BookmarkDraft>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookmarkDraft _item;
            final String _tmpTitle;
            if (_cursor.isNull(0)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(0);
            }
            final String _tmpAddress;
            if (_cursor.isNull(1)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(1);
            }
            final Origin _tmpOrigin;
            final String _tmp;
            _tmp = _cursor.getString(2);
            _tmpOrigin = __Origin_stringToEnum(_tmp);
            final boolean _tmpPrimary;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(3);
            _tmpPrimary = _tmp_1 != 0;
            final boolean _tmpSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(4);
            _tmpSynced = _tmp_2 != 0;
            final LocalDate _tmpDueDate;
            final String _tmp_3;
            if (_cursor.isNull(5)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(5);
            }
            _tmpDueDate = DateStrings.parse(_tmp_3);
            _item = new BookmarkDraft(_tmpTitle,_tmpAddress,_tmpOrigin,_tmpPrimary,_tmpSynced,_tmpDueDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same positional mapping as listSummaries but selects journey bookmarks with deleted =
   * 1, that is, the soft-deleted ones.
   */
  @Override
  public Single<List<JourneyBookmarkEntity>> listDetails() {
    final String _sql = "SELECT `journey_bookmark`.`id` AS `id`, `journey_bookmark`.`journey_id` AS `journey_id`, `journey_bookmark`.`created_timestamp` AS `created_timestamp`, `journey_bookmark`.`deleted` AS `deleted` FROM journey_bookmark WHERE deleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<JourneyBookmarkEntity>>() {
      @Override
      public List<JourneyBookmarkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<JourneyBookmarkEntity> _result = new ArrayList<JourneyBookmarkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JourneyBookmarkEntity _item;
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpJourneyId;
            if (_cursor.isNull(1)) {
              _tmpJourneyId = null;
            } else {
              _tmpJourneyId = _cursor.getString(1);
            }
            final Instant _tmpCreatedTimestamp;
            final Long _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(2);
            }
            _tmpCreatedTimestamp = InstantMillis.fromEpochMillis(_tmp);
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(3);
            _tmpDeleted = _tmp_1 != 0;
            _item = new JourneyBookmarkEntity(_tmpId,_tmpJourneyId,_tmpCreatedTimestamp,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the timestamp stored under the cache expiry key in synced, the row that deleteById
   * writes. The Maybe is empty when that row is missing or its timestamp is NULL, since both paths
   * return null.
   */
  @Override
  public Maybe<Long> observeIds() {
    final String _sql = "SELECT timestamp FROM synced WHERE data = 'journey_bookmarks_cache_expiry'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Picks the single journey with the earliest effective departure at or after the bound value,
   * then returns the first non-deleted bookmark of that journey together with its journey and
   * legs. The effective departure is departureTimestampActual when it is set and
   * departureTimestampPlanned otherwise. Example: with 850 bound, journey A has actual NULL and
   * planned 1000, and journey B has actual 900 and planned 800. Their effective times are 1000 and
   * 900, both qualify, and B wins with 900 even though its planned time is below 850.
   */
  @Override
  public Maybe<PairHolder> findPairById(final long nowDeparturePlannedOrActual) {
    final String _sql = "SELECT * FROM journey_bookmark WHERE deleted = 0 AND journey_id IN (SELECT id FROM journey WHERE (CASE WHEN departureTimestampActual IS NOT NULL THEN departureTimestampActual ELSE departureTimestampPlanned END) >= ? ORDER BY (CASE WHEN departureTimestampActual IS NOT NULL THEN departureTimestampActual ELSE departureTimestampPlanned END) ASC LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The value is compared as is with the stored departure columns, so it has to be in the same
    // unit as those columns.
    _statement.bindLong(_argIndex, nowDeparturePlannedOrActual);
    return Maybe.fromCallable(new Callable<PairHolder>() {
      @Override
      public PairHolder call() throws Exception {
        // Uses the same transactional two-pass pattern as findPairByName. The Maybe is empty when
        // no journey qualifies, or when every bookmark of the chosen journey is deleted.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
            final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final ArrayMap<String, JourneyBuilder> _collectionJourney = new ArrayMap<String, JourneyBuilder>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfJourneyId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfJourneyId);
                _collectionJourney.put(_tmpKey, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fillJourneysFor(_collectionJourney);
            final PairHolder _result;
            // Only the first matching bookmark becomes the result, even if several non-deleted
            // bookmarks point to the chosen journey.
            if(_cursor.moveToFirst()) {
              final JourneyBookmarkEntity _tmpPrimary;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfJourneyId) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfDeleted)) {
                _tmpPrimary = null;
              } else {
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
                final Instant _tmpCreatedTimestamp;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreatedTimestamp)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                }
                _tmpCreatedTimestamp = InstantMillis.fromEpochMillis(_tmp);
                final boolean _tmpDeleted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_1 != 0;
                _tmpPrimary = new JourneyBookmarkEntity(_tmpId,_tmpJourneyId,_tmpCreatedTimestamp,_tmpDeleted);
              }
              final JourneyBuilder _tmpSecondary;
              if (!_cursor.isNull(_cursorIndexOfJourneyId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfJourneyId);
                _tmpSecondary = _collectionJourney.getOrDefault(_tmpKey_1, null);
              } else {
                _tmpSecondary = null;
              }
              _result = new PairHolder();
              _result.setPrimary(_tmpPrimary);
              _result.setSecondary(_tmpSecondary);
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
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Finds the intent bookmark whose intent_id equals the id of the first journey_intent row that
   * matches both sourceId and sourceName. Unlike findDraftById, it does not filter on deleted, so
   * a soft-deleted draft is returned too. A null in either argument binds NULL, which matches no
   * journey_intent row, so the Maybe completes empty.
   */
  @Override
  public Maybe<BookmarkDraft> findDraft(final String intentId,
      final String sourceName) {
    final String _sql = "SELECT * FROM journey_intent_bookmark WHERE journey_intent_bookmark.intent_id = (SELECT id FROM journey_intent WHERE journey_intent.sourceId = ? AND journey_intent.sourceName = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The first argument binds to the sourceId placeholder and the second to sourceName, in that
    // order.
    int _argIndex = 1;
    if (intentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, intentId);
    }
    _argIndex = 2;
    if (sourceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceName);
    }
    return Maybe.fromCallable(new Callable<BookmarkDraft>() {
      @Override
      public BookmarkDraft call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIntentId = CursorUtil.getColumnIndexOrThrow(_cursor, "intent_id");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfInvalidated = CursorUtil.getColumnIndexOrThrow(_cursor, "invalidated");
          final int _cursorIndexOfLastInvalidated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_invalidated");
          final BookmarkDraft _result;
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfIntentId)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfIntentId);
            }
            final Origin _tmpOrigin;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfOrigin);
            _tmpOrigin = __Origin_stringToEnum(_tmp);
            final boolean _tmpPrimary;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpPrimary = _tmp_1 != 0;
            final boolean _tmpSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfInvalidated);
            _tmpSynced = _tmp_2 != 0;
            final LocalDate _tmpDueDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastInvalidated)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfLastInvalidated);
            }
            _tmpDueDate = DateStrings.parse(_tmp_3);
            _result = new BookmarkDraft(_tmpTitle,_tmpAddress,_tmpOrigin,_tmpPrimary,_tmpSynced,_tmpDueDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists non-deleted intent bookmarks that are either not invalidated, or invalidated with a
   * last_invalidated that differs from the given date's text. For example, if the date formats to
   * D, a row with invalidated = 1 and last_invalidated = D is left out, while a row with any other
   * date is kept. Under SQL comparison rules, a row with invalidated = 1 and a NULL
   * last_invalidated is also left out. If the date formats to null, the second branch matches
   * nothing, so only rows with invalidated = 0 remain.
   */
  @Override
  public Single<List<BookmarkDraft>> findSummariesByDate(final LocalDate dateString) {
    final String _sql = "SELECT * FROM journey_intent_bookmark WHERE deleted = 0 AND (invalidated = 0 OR (invalidated = 1 AND last_invalidated != ?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The date goes through the same DateStrings.format used when last_invalidated is written, so
    // the != compares strings of one format.
    final String _tmp = DateStrings.format(dateString);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return RxRoom.createSingle(new Callable<List<BookmarkDraft>>() {
      @Override
      public List<BookmarkDraft> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIntentId = CursorUtil.getColumnIndexOrThrow(_cursor, "intent_id");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfInvalidated = CursorUtil.getColumnIndexOrThrow(_cursor, "invalidated");
          final int _cursorIndexOfLastInvalidated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_invalidated");
          final List<BookmarkDraft> _result = new ArrayList<BookmarkDraft>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookmarkDraft _item;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfIntentId)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfIntentId);
            }
            final Origin _tmpOrigin;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfOrigin);
            _tmpOrigin = __Origin_stringToEnum(_tmp_1);
            final boolean _tmpPrimary;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpPrimary = _tmp_2 != 0;
            final boolean _tmpSynced;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfInvalidated);
            _tmpSynced = _tmp_3 != 0;
            final LocalDate _tmpDueDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLastInvalidated)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLastInvalidated);
            }
            _tmpDueDate = DateStrings.parse(_tmp_4);
            _item = new BookmarkDraft(_tmpTitle,_tmpAddress,_tmpOrigin,_tmpPrimary,_tmpSynced,_tmpDueDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one PairHolder for each non-deleted bookmark whose journey_id is among the given ids,
   * each with its journey and legs. The IN list gets one placeholder per element; for example,
   * three ids give IN (?,?,?) bound at indexes 1 to 3. This query is not chunked, so each id uses
   * one bind parameter of a single statement. A null element binds NULL and matches nothing.
   */
  @Override
  public Single<List<PairHolder>> findByIds(final Collection<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM journey_bookmark WHERE deleted = 0 AND journey_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<PairHolder>>() {
      @Override
      public List<PairHolder> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
            final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            // Each distinct journey id is gathered once, so several bookmarks that share a journey
            // receive the same JourneyBuilder instance.
            final ArrayMap<String, JourneyBuilder> _collectionJourney = new ArrayMap<String, JourneyBuilder>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfJourneyId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfJourneyId);
                _collectionJourney.put(_tmpKey, null);
              }
            }
            // The rewind is required here: the second loop uses moveToNext and would otherwise
            // start past the last row, returning an empty list.
            _cursor.moveToPosition(-1);
            __fillJourneysFor(_collectionJourney);
            final List<PairHolder> _result = new ArrayList<PairHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PairHolder _item_1;
              final JourneyBookmarkEntity _tmpPrimary;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfJourneyId) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfDeleted)) {
                _tmpPrimary = null;
              } else {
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
                final Instant _tmpCreatedTimestamp;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreatedTimestamp)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                }
                _tmpCreatedTimestamp = InstantMillis.fromEpochMillis(_tmp);
                final boolean _tmpDeleted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_1 != 0;
                _tmpPrimary = new JourneyBookmarkEntity(_tmpId,_tmpJourneyId,_tmpCreatedTimestamp,_tmpDeleted);
              }
              final JourneyBuilder _tmpSecondary;
              if (!_cursor.isNull(_cursorIndexOfJourneyId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfJourneyId);
                _tmpSecondary = _collectionJourney.getOrDefault(_tmpKey_1, null);
              } else {
                _tmpSecondary = null;
              }
              _item_1 = new PairHolder();
              _item_1.setPrimary(_tmpPrimary);
              _item_1.setSecondary(_tmpSecondary);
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
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The SQL asks NOT EXISTS, so the Single emits true when no synced row has this data value and
   * false when one does. A null argument binds NULL, matches no row and gives true. NOT EXISTS
   * without FROM always yields exactly one row, so this query does not reach the
   * EmptyResultSetException branch with a non-NULL value.
   */
  @Override
  public Single<Boolean> existsByKey(final String data) {
    final String _sql = "SELECT NOT EXISTS(SELECT * FROM synced WHERE data = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (data == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, data);
    }
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // 0 maps to false and 1 to true; a NULL column would give null and raise
            // EmptyResultSetException below.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Updates invalidated and last_invalidated of the intent bookmark whose id equals the third
   * argument. The placeholders are bound before the transaction opens. The finally block both ends
   * the transaction and returns the statement to the shared pool, so a failed update neither
   * leaves the transaction open nor holds the statement. An id with no row updates nothing and
   * still completes normally.
   */
  @Override
  public Completable setFlagForDate(final boolean invalidated,
      final LocalDate lastInvalidated, final String intentId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIntentInvalidated.acquire();
        int _argIndex = 1;
        final int _tmp = invalidated ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null date, or one that DateStrings.format turns into null, sets last_invalidated to
        // NULL.
        final String _tmp_1 = DateStrings.format(lastInvalidated);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        if (intentId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, intentId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateIntentInvalidated.release(_stmt);
        }
      }
    });
  }

  /**
   * Soft-deletes every intent bookmark whose intent_id is not in the given list and leaves the
   * listed ones as they are. For example, with rows for intents a, b and c and the list [a, c],
   * only b's bookmark gets deleted = 1. Rows with a NULL intent_id are never updated.
   */
  @Override
  public Completable saveAll(final List<String> intentsIds) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = new StringBuilder("UPDATE journey_intent_bookmark SET deleted = 1 WHERE intent_id NOT IN (");
        final int _inputSize = intentsIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The IN list is built at subscription time with one placeholder per element, so a fresh
        // statement is compiled for each run instead of a shared one.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // If the list contains null, NOT IN evaluates to NULL for every unlisted intent_id under
        // SQL rules, and the update then changes no row.
        for (String _item : intentsIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Soft-deletes the intent bookmark whose id column equals the argument and emits how many rows
   * changed, which is 0 when no row has that id. The argument is matched against id, not
   * intent_id.
   */
  @Override
  public Single<Integer> countByKey(final String intentId) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkIntentBookmarkDeleted.acquire();
        int _argIndex = 1;
        if (intentId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, intentId);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the affected row count, which is boxed into the Single's
          // value.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkIntentBookmarkDeleted.release(_stmt);
        }
      }
    });
  }

  /**
   * Works like countByKey but on journey_bookmark: it sets deleted = 1 on the row whose id equals
   * the argument and emits how many rows changed, 0 when none matched.
   */
  @Override
  public Single<Integer> countByName(final String bookmarkId) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkJourneyBookmarkDeleted.acquire();
        int _argIndex = 1;
        if (bookmarkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, bookmarkId);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkJourneyBookmarkDeleted.release(_stmt);
        }
      }
    });
  }

  /**
   * Hard-deletes the journey that the bookmark with this id points to, with the bookmark id
   * resolved to journey_id inside the SQL. When no bookmark matches, the statement deletes nothing
   * and the Completable still completes.
   */
  @Override
  public Completable deleteByName(final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJourney.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteJourney.release(_stmt);
        }
      }
    });
  }

  /**
   * Hard-deletes the journey_intent that the intent bookmark with this id points to, resolved
   * through intent_id inside the SQL; an unknown id deletes nothing.
   */
  @Override
  public Completable deleteByKey(final String intentBookmarkId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIntent.acquire();
        int _argIndex = 1;
        if (intentBookmarkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, intentBookmarkId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteIntent.release(_stmt);
        }
      }
    });
  }

  /**
   * Stores the given value as the timestamp of the cache expiry row in synced, which observeIds
   * reads back.
   */
  @Override
  public Completable deleteById(final long newExpiry) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfCacheExpiry.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newExpiry);
        __db.beginTransaction();
        try {
          // executeInsert suits the INSERT OR REPLACE statement; the row id it returns is not
          // used.
          _stmt.executeInsert();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfCacheExpiry.release(_stmt);
        }
      }
    });
  }

  /**
   * Counts non-deleted intent bookmarks. COUNT(id) skips rows whose id is NULL and returns one row
   * even for an empty table, giving 0, so this query does not reach the EmptyResultSetException
   * branch.
   */
  @Override
  public Single<Integer> countAll() {
    final String _sql = "SELECT COUNT(id) FROM journey_intent_bookmark WHERE deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists the ids of soft-deleted journey bookmarks (deleted = 1); a NULL id stays in the list as
   * null.
   */
  @Override
  public Single<List<String>> listNames() {
    final String _sql = "SELECT id FROM journey_bookmark WHERE deleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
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
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists non-deleted intent bookmarks, reading the six columns by position in SELECT order; it
   * mirrors listAllSummaries, which selects deleted = 1.
   */
  @Override
  public Single<List<BookmarkDraft>> listAll() {
    final String _sql = "SELECT `journey_intent_bookmark`.`id` AS `id`, `journey_intent_bookmark`.`intent_id` AS `intent_id`, `journey_intent_bookmark`.`origin` AS `origin`, `journey_intent_bookmark`.`deleted` AS `deleted`, `journey_intent_bookmark`.`invalidated` AS `invalidated`, `journey_intent_bookmark`.`last_invalidated` AS `last_invalidated` FROM journey_intent_bookmark WHERE deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<BookmarkDraft>>() {
      @Override
      public List<BookmarkDraft> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<BookmarkDraft> _result = new ArrayList<BookmarkDraft>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookmarkDraft _item;
            final String _tmpTitle;
            if (_cursor.isNull(0)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(0);
            }
            final String _tmpAddress;
            if (_cursor.isNull(1)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(1);
            }
            final Origin _tmpOrigin;
            final String _tmp;
            _tmp = _cursor.getString(2);
            _tmpOrigin = __Origin_stringToEnum(_tmp);
            final boolean _tmpPrimary;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(3);
            _tmpPrimary = _tmp_1 != 0;
            final boolean _tmpSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(4);
            _tmpSynced = _tmp_2 != 0;
            final LocalDate _tmpDueDate;
            final String _tmp_3;
            if (_cursor.isNull(5)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(5);
            }
            _tmpDueDate = DateStrings.parse(_tmp_3);
            _item = new BookmarkDraft(_tmpTitle,_tmpAddress,_tmpOrigin,_tmpPrimary,_tmpSynced,_tmpDueDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fetches the converter from the database on the first call. It is synchronized on this object,
   * the same lock the inline converter blocks use, so concurrent loaders do not race on the field.
   */
  private synchronized PoiConverter getPoiConverter() {
    if(__poiConverter==null) {
      __poiConverter = this.__db.getTypeConverter(PoiConverter.class);
    }
    return __poiConverter;
  }

  private synchronized VibeSectionListJson getVibeSectionListJson() {
    if(__vibeSectionListJson==null) {
      __vibeSectionListJson = this.__db.getTypeConverter(VibeSectionListJson.class);
    }
    return __vibeSectionListJson;
  }

  private synchronized DetailsConverter getDetailsConverter() {
    if(__detailsConverter==null) {
      __detailsConverter = this.__db.getTypeConverter(DetailsConverter.class);
    }
    return __detailsConverter;
  }

  /**
   * Shared by the leg and journey loaders for their attributes column, which both decode to
   * Map<String, String>.
   */
  private synchronized JsonMapper2 getAttributesJsonMapper() {
    if(__attributesJsonMapper==null) {
      __attributesJsonMapper = this.__db.getTypeConverter(JsonMapper2.class);
    }
    return __attributesJsonMapper;
  }

  private synchronized TrafficCongestionJsonMapper getTrafficCongestionJsonMapper() {
    if(__trafficCongestionJsonMapper==null) {
      __trafficCongestionJsonMapper = this.__db.getTypeConverter(TrafficCongestionJsonMapper.class);
    }
    return __trafficCongestionJsonMapper;
  }

  private synchronized SeatReservationJson getSeatReservationJson() {
    if(__seatReservationJson==null) {
      __seatReservationJson = this.__db.getTypeConverter(SeatReservationJson.class);
    }
    return __seatReservationJson;
  }

  private synchronized ServiceMessageJsonMapper getServiceMessageJsonMapper() {
    if(__serviceMessageJsonMapper==null) {
      __serviceMessageJsonMapper = this.__db.getTypeConverter(ServiceMessageJsonMapper.class);
    }
    return __serviceMessageJsonMapper;
  }

  /**
   * Fills the pre-created leg lists in the given map, keyed by journey id, with every journey_leg
   * row whose journeyId is one of the keys. Values must be non-null lists, because rows whose key
   * maps to null are skipped. Legs are appended to the existing lists in place, so the caller's
   * map sees them without any value being replaced. An empty map returns at once without a query.
   */
  private void __fillLegsFor(ArrayMap<String, ArrayList<LegRecord>> _legCollection) {
    final Set<String> __mapKeySet = _legCollection.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Larger key sets are loaded in chunks to stay within the bind parameter limit.
    if (_legCollection.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk copies the same list objects from the outer map, so filling a chunk fills the
      // caller's lists and no merge step is needed. With Room's limit of 999, 2,100 keys run as
      // chunks of 999, 999 and 102.
      ArrayMap<String, ArrayList<LegRecord>> _tmpInnerMap = new ArrayMap<String, ArrayList<LegRecord>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _mapSize = _legCollection.size();
      int _i = 0;
      int _tmpChunkSize = 0;
      while (_i < _mapSize) {
        _tmpInnerMap.put(_legCollection.keyAt(_i), _legCollection.valueAt(_i));
        _i++;
        _tmpChunkSize++;
        if (_tmpChunkSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fillLegsFor(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<LegRecord>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpChunkSize = 0;
        }
      }
      // Flushes the last partial chunk. It is skipped when the key count is an exact multiple of
      // the limit, because the loop has already sent the final full chunk.
      if (_tmpChunkSize > 0) {
        __fillLegsFor(_tmpInnerMap);
      }
      return;
    }
    // This column list fixes the positions that the index constants below rely on, so adding or
    // reordering a column here means renumbering them.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`journeyId`,`sourceName`,`sourceId`,`transitMode`,`departurePoi`,`departureTimestampPlanned`,`departureTimestampActual`,`departureTimezone`,`arrivalPoi`,`arrivalTimestampPlanned`,`arrivalTimestampActual`,`arrivalTimezone`,`distance`,`polyline`,`sharedMobilityDetails`,`confidence`,`trafficSeverity`,`trafficCongestions`,`trafficDelay`,`attributes`,`index`,`details_headsign`,`details_tripHeadsign`,`details_serviceType`,`details_serviceName`,`details_serviceShortName`,`details_transportId`,`details_operatorCode`,`details_operatorName`,`details_departurePlatformPlanned`,`details_departurePlatformActual`,`details_arrivalPlatformPlanned`,`details_arrivalPlatformActual`,`details_sections`,`details_color`,`details_textColor`,`details_icon`,`details_iconShape`,`details_frequency`,`details_firstClassOccupancy`,`details_secondClassOccupancy`,`details_serviceMessages`,`details_connectionWarning`,`details_cancelled`,`details_gtfsRouteId`,`details_seatReservations`,`freq_info_frequencyType`,`freq_info_frequency`,`environment_impact_co2e` FROM `journey_leg` WHERE `journeyId` IN (");
    // One placeholder per key of this chunk, which is at most the limit because larger maps were
    // split above.
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Looked up by name as a guard; a missing journeyId column ends the method with every list
      // left untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "journeyId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 49 follow the SELECT list one to one.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfJourneyId = 1;
      final int _cursorIndexOfSourceName = 2;
      final int _cursorIndexOfSourceId = 3;
      final int _cursorIndexOfTransitMode = 4;
      final int _cursorIndexOfDeparturePoi = 5;
      final int _cursorIndexOfDepartureTimestampPlanned = 6;
      final int _cursorIndexOfDepartureTimestampActual = 7;
      final int _cursorIndexOfDepartureTimezone = 8;
      final int _cursorIndexOfArrivalPoi = 9;
      final int _cursorIndexOfArrivalTimestampPlanned = 10;
      final int _cursorIndexOfArrivalTimestampActual = 11;
      final int _cursorIndexOfArrivalTimezone = 12;
      final int _cursorIndexOfDistance = 13;
      final int _cursorIndexOfPolyline = 14;
      final int _cursorIndexOfSharedMobilityDetails = 15;
      final int _cursorIndexOfConfidence = 16;
      final int _cursorIndexOfTrafficSeverity = 17;
      final int _cursorIndexOfTrafficCongestions = 18;
      final int _cursorIndexOfTrafficDelay = 19;
      final int _cursorIndexOfAttributes = 20;
      final int _cursorIndexOfIndex = 21;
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
      final int _cursorIndexOfDetailsCancelled = 44;
      final int _cursorIndexOfDetailsGtfsRouteId = 45;
      final int _cursorIndexOfDetailsSeatReservations = 46;
      final int _cursorIndexOfFreqInfoFrequencyType = 47;
      final int _cursorIndexOfFreqInfoFrequency = 48;
      final int _cursorIndexOfEnvironmentImpactCo2e = 49;
      while(_cursor.moveToNext()) {
        // Rows with a NULL journeyId, or with a journeyId whose key has no list, are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<LegRecord> _tmpRelation = _legCollection.getOrDefault(_tmpKey, null);
        if(_tmpRelation == null) {
          continue;
        }
        final LegRecord _item_1;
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
        // The mode converter is fetched inline under the same lock as the synchronized getters,
        // once, and then reused for every row.
        final ModeOfTransportConverter _modeOfTransportConverter;
        synchronized (this) {
          if (__modeOfTransportConverter == null) {
            __modeOfTransportConverter = __db.getTypeConverter(ModeOfTransportConverter.class);
          }
          _modeOfTransportConverter = __modeOfTransportConverter;
        }
        _tmpTransitMode = _modeOfTransportConverter.parse(_tmp);
        final Poi _tmpDeparturePoi;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDeparturePoi)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDeparturePoi);
        }
        _tmpDeparturePoi = getPoiConverter().fromJson(_tmp_1);
        final Instant _tmpDepartureTimestampPlanned;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDepartureTimestampPlanned)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureTimestampPlanned);
        }
        _tmpDepartureTimestampPlanned = InstantMillis.fromEpochMillis(_tmp_2);
        final Instant _tmpDepartureTimestampActual;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDepartureTimestampActual)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDepartureTimestampActual);
        }
        _tmpDepartureTimestampActual = InstantMillis.fromEpochMillis(_tmp_3);
        final ZoneId _tmpDepartureTimezone;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDepartureTimezone)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDepartureTimezone);
        }
        // ZoneIdConverter is called statically; a NULL column passes null.
        _tmpDepartureTimezone = ZoneIdConverter.fromId(_tmp_4);
        final Poi _tmpArrivalPoi;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfArrivalPoi)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfArrivalPoi);
        }
        _tmpArrivalPoi = getPoiConverter().fromJson(_tmp_5);
        final Instant _tmpArrivalTimestampPlanned;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfArrivalTimestampPlanned)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfArrivalTimestampPlanned);
        }
        _tmpArrivalTimestampPlanned = InstantMillis.fromEpochMillis(_tmp_6);
        final Instant _tmpArrivalTimestampActual;
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfArrivalTimestampActual)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfArrivalTimestampActual);
        }
        _tmpArrivalTimestampActual = InstantMillis.fromEpochMillis(_tmp_7);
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
        _tmpSharedMobilityDetails = getDetailsConverter().fromJson(_tmp_9);
        final Confidence _tmpConfidence;
        final String _tmp_10;
        // confidence is read without a NULL check and mapped by __Confidence_stringToEnum. Any
        // text outside its four names throws, which fails the whole load.
        _tmp_10 = _cursor.getString(_cursorIndexOfConfidence);
        _tmpConfidence = __Confidence_stringToEnum(_tmp_10);
        final TrafficSeverity _tmpTrafficSeverity;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfTrafficSeverity);
        // Severity text must be one of five names. Null stays null, and any other text throws
        // IllegalArgumentException, which aborts the load and reaches the caller as an error from
        // the Rx source.
        if (_tmp_11 == null) {
          _tmpTrafficSeverity = null;
        } else {
          switch(_tmp_11) {
            case "HIGH": {
              _tmpTrafficSeverity = TrafficSeverity.HIGH;
            } break;
            case "MEDIUM": {
              _tmpTrafficSeverity = TrafficSeverity.MEDIUM;
            } break;
            case "LOW": {
              _tmpTrafficSeverity = TrafficSeverity.LOW;
            } break;
            case "VERY_HIGH": {
              _tmpTrafficSeverity = TrafficSeverity.VERY_HIGH;
            } break;
            case "UNKNOWN": {
              _tmpTrafficSeverity = TrafficSeverity.UNKNOWN;
            } break;
            default: {
              throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_11);
            }
          }
        }
        final List<TrafficCongestion> _tmpTrafficCongestions;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTrafficCongestions)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTrafficCongestions);
        }
        _tmpTrafficCongestions = getTrafficCongestionJsonMapper().fromJson(_tmp_12);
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
        _tmpAttributes = getAttributesJsonMapper().fromJson(_tmp_13);
        final int _tmpIndex;
        // index is read as a primitive int and stored on each LegRecord. This loader does not sort
        // by it, so each list is in the order SQLite returns the rows.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final VibeTransitDetails _tmpDetails;
        // The embedded details object is null only when all 25 details_ columns are NULL; a single
        // non-null column builds a VibeTransitDetails with nulls for the rest.
        if (_cursor.isNull(_cursorIndexOfDetailsHeadsign) && _cursor.isNull(_cursorIndexOfDetailsTripHeadsign) && _cursor.isNull(_cursorIndexOfDetailsServiceType) && _cursor.isNull(_cursorIndexOfDetailsServiceName) && _cursor.isNull(_cursorIndexOfDetailsServiceShortName) && _cursor.isNull(_cursorIndexOfDetailsTransportId) && _cursor.isNull(_cursorIndexOfDetailsOperatorCode) && _cursor.isNull(_cursorIndexOfDetailsOperatorName) && _cursor.isNull(_cursorIndexOfDetailsDeparturePlatformPlanned) && _cursor.isNull(_cursorIndexOfDetailsDeparturePlatformActual) && _cursor.isNull(_cursorIndexOfDetailsArrivalPlatformPlanned) && _cursor.isNull(_cursorIndexOfDetailsArrivalPlatformActual) && _cursor.isNull(_cursorIndexOfDetailsSections) && _cursor.isNull(_cursorIndexOfDetailsColor) && _cursor.isNull(_cursorIndexOfDetailsTextColor) && _cursor.isNull(_cursorIndexOfDetailsIcon) && _cursor.isNull(_cursorIndexOfDetailsIconShape) && _cursor.isNull(_cursorIndexOfDetailsFrequency) && _cursor.isNull(_cursorIndexOfDetailsFirstClassOccupancy) && _cursor.isNull(_cursorIndexOfDetailsSecondClassOccupancy) && _cursor.isNull(_cursorIndexOfDetailsServiceMessages) && _cursor.isNull(_cursorIndexOfDetailsConnectionWarning) && _cursor.isNull(_cursorIndexOfDetailsCancelled) && _cursor.isNull(_cursorIndexOfDetailsGtfsRouteId) && _cursor.isNull(_cursorIndexOfDetailsSeatReservations)) {
          _tmpDetails = null;
        } else {
          final String _tmpHeadsign;
          if (_cursor.isNull(_cursorIndexOfDetailsHeadsign)) {
            _tmpHeadsign = null;
          } else {
            _tmpHeadsign = _cursor.getString(_cursorIndexOfDetailsHeadsign);
          }
          final String _tmpTripHeadsign;
          if (_cursor.isNull(_cursorIndexOfDetailsTripHeadsign)) {
            _tmpTripHeadsign = null;
          } else {
            _tmpTripHeadsign = _cursor.getString(_cursorIndexOfDetailsTripHeadsign);
          }
          final String _tmpServiceType;
          if (_cursor.isNull(_cursorIndexOfDetailsServiceType)) {
            _tmpServiceType = null;
          } else {
            _tmpServiceType = _cursor.getString(_cursorIndexOfDetailsServiceType);
          }
          final String _tmpServiceName;
          if (_cursor.isNull(_cursorIndexOfDetailsServiceName)) {
            _tmpServiceName = null;
          } else {
            _tmpServiceName = _cursor.getString(_cursorIndexOfDetailsServiceName);
          }
          final String _tmpServiceShortName;
          if (_cursor.isNull(_cursorIndexOfDetailsServiceShortName)) {
            _tmpServiceShortName = null;
          } else {
            _tmpServiceShortName = _cursor.getString(_cursorIndexOfDetailsServiceShortName);
          }
          final String _tmpTransportId;
          if (_cursor.isNull(_cursorIndexOfDetailsTransportId)) {
            _tmpTransportId = null;
          } else {
            _tmpTransportId = _cursor.getString(_cursorIndexOfDetailsTransportId);
          }
          final String _tmpOperatorCode;
          if (_cursor.isNull(_cursorIndexOfDetailsOperatorCode)) {
            _tmpOperatorCode = null;
          } else {
            _tmpOperatorCode = _cursor.getString(_cursorIndexOfDetailsOperatorCode);
          }
          final String _tmpOperatorName;
          if (_cursor.isNull(_cursorIndexOfDetailsOperatorName)) {
            _tmpOperatorName = null;
          } else {
            _tmpOperatorName = _cursor.getString(_cursorIndexOfDetailsOperatorName);
          }
          final String _tmpDeparturePlatformPlanned;
          if (_cursor.isNull(_cursorIndexOfDetailsDeparturePlatformPlanned)) {
            _tmpDeparturePlatformPlanned = null;
          } else {
            _tmpDeparturePlatformPlanned = _cursor.getString(_cursorIndexOfDetailsDeparturePlatformPlanned);
          }
          final String _tmpDeparturePlatformActual;
          if (_cursor.isNull(_cursorIndexOfDetailsDeparturePlatformActual)) {
            _tmpDeparturePlatformActual = null;
          } else {
            _tmpDeparturePlatformActual = _cursor.getString(_cursorIndexOfDetailsDeparturePlatformActual);
          }
          final String _tmpArrivalPlatformPlanned;
          if (_cursor.isNull(_cursorIndexOfDetailsArrivalPlatformPlanned)) {
            _tmpArrivalPlatformPlanned = null;
          } else {
            _tmpArrivalPlatformPlanned = _cursor.getString(_cursorIndexOfDetailsArrivalPlatformPlanned);
          }
          final String _tmpArrivalPlatformActual;
          if (_cursor.isNull(_cursorIndexOfDetailsArrivalPlatformActual)) {
            _tmpArrivalPlatformActual = null;
          } else {
            _tmpArrivalPlatformActual = _cursor.getString(_cursorIndexOfDetailsArrivalPlatformActual);
          }
          final List<VibeSection> _tmpSections;
          final String _tmp_14;
          if (_cursor.isNull(_cursorIndexOfDetailsSections)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getString(_cursorIndexOfDetailsSections);
          }
          _tmpSections = getVibeSectionListJson().fromJson(_tmp_14);
          final String _tmpColor;
          if (_cursor.isNull(_cursorIndexOfDetailsColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _cursor.getString(_cursorIndexOfDetailsColor);
          }
          final String _tmpTextColor;
          if (_cursor.isNull(_cursorIndexOfDetailsTextColor)) {
            _tmpTextColor = null;
          } else {
            _tmpTextColor = _cursor.getString(_cursorIndexOfDetailsTextColor);
          }
          final String _tmpIcon;
          if (_cursor.isNull(_cursorIndexOfDetailsIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _cursor.getString(_cursorIndexOfDetailsIcon);
          }
          final String _tmpIconShape;
          if (_cursor.isNull(_cursorIndexOfDetailsIconShape)) {
            _tmpIconShape = null;
          } else {
            _tmpIconShape = _cursor.getString(_cursorIndexOfDetailsIconShape);
          }
          final Integer _tmpFrequency;
          if (_cursor.isNull(_cursorIndexOfDetailsFrequency)) {
            _tmpFrequency = null;
          } else {
            _tmpFrequency = _cursor.getInt(_cursorIndexOfDetailsFrequency);
          }
          final VibeTransitOccupancy _tmpFirstClassOccupancy;
          final String _tmp_15;
          // Occupancy text is mapped by __VibeTransitOccupancy_stringToEnum: null stays null, and
          // unknown text throws.
          _tmp_15 = _cursor.getString(_cursorIndexOfDetailsFirstClassOccupancy);
          _tmpFirstClassOccupancy = __VibeTransitOccupancy_stringToEnum(_tmp_15);
          final VibeTransitOccupancy _tmpSecondClassOccupancy;
          final String _tmp_16;
          _tmp_16 = _cursor.getString(_cursorIndexOfDetailsSecondClassOccupancy);
          _tmpSecondClassOccupancy = __VibeTransitOccupancy_stringToEnum(_tmp_16);
          final List<VibeServiceMessage> _tmpServiceMessages;
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfDetailsServiceMessages)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfDetailsServiceMessages);
          }
          _tmpServiceMessages = getServiceMessageJsonMapper().fromJson(_tmp_17);
          final boolean _tmpConnectionWarning;
          final int _tmp_18;
          // connectionWarning and cancelled are stored as integers, and any non-zero value counts
          // as true.
          _tmp_18 = _cursor.getInt(_cursorIndexOfDetailsConnectionWarning);
          _tmpConnectionWarning = _tmp_18 != 0;
          final boolean _tmpCancelled;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfDetailsCancelled);
          _tmpCancelled = _tmp_19 != 0;
          final String _tmpGtfsRouteId;
          if (_cursor.isNull(_cursorIndexOfDetailsGtfsRouteId)) {
            _tmpGtfsRouteId = null;
          } else {
            _tmpGtfsRouteId = _cursor.getString(_cursorIndexOfDetailsGtfsRouteId);
          }
          final List<VibeSeatReservation> _tmpSeatReservations;
          final String _tmp_20;
          if (_cursor.isNull(_cursorIndexOfDetailsSeatReservations)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _cursor.getString(_cursorIndexOfDetailsSeatReservations);
          }
          _tmpSeatReservations = getSeatReservationJson().fromJson(_tmp_20);
          _tmpDetails = new VibeTransitDetails(_tmpHeadsign,_tmpTripHeadsign,_tmpServiceType,_tmpServiceName,_tmpServiceShortName,_tmpTransportId,_tmpOperatorCode,_tmpOperatorName,_tmpDeparturePlatformPlanned,_tmpDeparturePlatformActual,_tmpArrivalPlatformPlanned,_tmpArrivalPlatformActual,_tmpSections,_tmpColor,_tmpTextColor,_tmpIcon,_tmpIconShape,_tmpFrequency,_tmpFirstClassOccupancy,_tmpSecondClassOccupancy,_tmpServiceMessages,_tmpConnectionWarning,_tmpCancelled,_tmpGtfsRouteId,_tmpSeatReservations);
        }
        final VibeFrequencyInfo _tmpFreqInfo;
        // Frequency info is null only when both freq_info columns are NULL. Otherwise it is built
        // even if one of them is NULL, so its type or its number may be null.
        if (_cursor.isNull(_cursorIndexOfFreqInfoFrequencyType) && _cursor.isNull(_cursorIndexOfFreqInfoFrequency)) {
          _tmpFreqInfo = null;
        } else {
          final VibeFrequency _tmpFrequencyType;
          final String _tmp_21;
          _tmp_21 = _cursor.getString(_cursorIndexOfFreqInfoFrequencyType);
          if (_tmp_21 == null) {
            _tmpFrequencyType = null;
          } else {
            // Only HIGH and LOW are accepted here; any other text throws.
            switch(_tmp_21) {
              case "HIGH": {
                _tmpFrequencyType = VibeFrequency.HIGH;
              } break;
              case "LOW": {
                _tmpFrequencyType = VibeFrequency.LOW;
              } break;
              default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_21);
              }
            }
          }
          final Integer _tmpFrequency_1;
          if (_cursor.isNull(_cursorIndexOfFreqInfoFrequency)) {
            _tmpFrequency_1 = null;
          } else {
            _tmpFrequency_1 = _cursor.getInt(_cursorIndexOfFreqInfoFrequency);
          }
          _tmpFreqInfo = new VibeFrequencyInfo(_tmpFrequencyType,_tmpFrequency_1);
        }
        final EnvironmentImpact _tmpEnvironmentImpact;
        // An environment impact exists only when the co2e column is non-NULL, and it holds that
        // value as a long.
        if (_cursor.isNull(_cursorIndexOfEnvironmentImpactCo2e)) {
          _tmpEnvironmentImpact = null;
        } else {
          final long _tmpCo2e;
          _tmpCo2e = _cursor.getLong(_cursorIndexOfEnvironmentImpactCo2e);
          _tmpEnvironmentImpact = new EnvironmentImpact(_tmpCo2e);
        }
        _item_1 = new LegRecord(_tmpId,_tmpJourneyId,_tmpSourceName,_tmpSourceId,_tmpTransitMode,_tmpDeparturePoi,_tmpDepartureTimestampPlanned,_tmpDepartureTimestampActual,_tmpDepartureTimezone,_tmpArrivalPoi,_tmpArrivalTimestampPlanned,_tmpArrivalTimestampActual,_tmpArrivalTimezone,_tmpDistance,_tmpPolyline,_tmpDetails,_tmpSharedMobilityDetails,_tmpConfidence,_tmpTrafficSeverity,_tmpTrafficCongestions,_tmpTrafficDelay,_tmpFreqInfo,_tmpEnvironmentImpact,_tmpAttributes,_tmpIndex);
        // Appends to the list owned by the caller's map, so no map value is replaced.
        _tmpRelation.add(_item_1);
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Replaces each null value in the given map, keyed by journey id, with a JourneyBuilder that
   * holds the journey row and its legs. Keys with no journey row keep their null value, which
   * callers turn into a null secondary. Legs come from one __fillLegsFor call over all journey ids
   * of this chunk, so the journey query and the leg query each run once per chunk of keys. An
   * empty map returns without any query.
   */
  private void __fillJourneysFor(ArrayMap<String, JourneyBuilder> _journeyCollection) {
    final Set<String> __mapKeySet = _journeyCollection.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Larger key sets are loaded in chunks to stay within the bind parameter limit.
    if (_journeyCollection.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, JourneyBuilder> _tmpInnerMap = new ArrayMap<String, JourneyBuilder>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _mapSize = _journeyCollection.size();
      int _i = 0;
      int _tmpChunkSize = 0;
      while (_i < _mapSize) {
        // Unlike in the leg loader, values here are replaced rather than mutated. Each chunk
        // therefore starts with null values and is merged back with putAll once it is filled.
        _tmpInnerMap.put(_journeyCollection.keyAt(_i), null);
        _i++;
        _tmpChunkSize++;
        if (_tmpChunkSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fillJourneysFor(_tmpInnerMap);
          // putAll copies the filled builders into the caller's map; keys the chunk did not find
          // are written back as null, the value they already had.
          _journeyCollection.putAll((java.util.Map) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, JourneyBuilder>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpChunkSize = 0;
        }
      }
      if (_tmpChunkSize > 0) {
        __fillJourneysFor(_tmpInnerMap);
        _journeyCollection.putAll((java.util.Map) _tmpInnerMap);
      }
      return;
    }
    // Column positions 0 to 14 below match this SELECT list.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`departurePoi`,`departureTimestampPlanned`,`departureTimestampActual`,`departureTimezone`,`arrivalPoi`,`arrivalTimestampPlanned`,`arrivalTimestampActual`,`arrivalTimezone`,`confidence`,`intermodal`,`fares`,`attributes`,`freq_info_frequencyType`,`freq_info_frequency` FROM `journey` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfDeparturePoi = 1;
      final int _cursorIndexOfDepartureTimestampPlanned = 2;
      final int _cursorIndexOfDepartureTimestampActual = 3;
      final int _cursorIndexOfDepartureTimezone = 4;
      final int _cursorIndexOfArrivalPoi = 5;
      final int _cursorIndexOfArrivalTimestampPlanned = 6;
      final int _cursorIndexOfArrivalTimestampActual = 7;
      final int _cursorIndexOfArrivalTimezone = 8;
      final int _cursorIndexOfConfidence = 9;
      final int _cursorIndexOfIntermodal = 10;
      final int _cursorIndexOfFares = 11;
      final int _cursorIndexOfAttributes = 12;
      final int _cursorIndexOfFreqInfoFrequencyType = 13;
      final int _cursorIndexOfFreqInfoFrequency = 14;
      // Leg lists are created here, one empty list per distinct journey id, because __fillLegsFor
      // only appends to lists that already exist.
      final ArrayMap<String, ArrayList<LegRecord>> _collectionLegs = new ArrayMap<String, ArrayList<LegRecord>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfId);
          // A repeated id reuses the list already created, so each journey has exactly one list.
          if (_collectionLegs.getOrDefault(_tmpKey, null) == null) {
            _collectionLegs.put(_tmpKey, new ArrayList<LegRecord>());
          }
        }
      }
      // Rewinds so that the second pass, which builds the builders, reads every row again once the
      // legs are loaded.
      _cursor.moveToPosition(-1);
      __fillLegsFor(_collectionLegs);
      while(_cursor.moveToNext()) {
        final String _tmpKey_1;
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey_1 = _cursor.getString(_itemKeyIndex);
          // A builder is stored only for keys that are present in the caller's map.
          if (_journeyCollection.containsKey(_tmpKey_1)) {
            final JourneyRecord _tmpJourney;
            // The journey record is null only when all 15 selected columns are NULL.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDeparturePoi) && _cursor.isNull(_cursorIndexOfDepartureTimestampPlanned) && _cursor.isNull(_cursorIndexOfDepartureTimestampActual) && _cursor.isNull(_cursorIndexOfDepartureTimezone) && _cursor.isNull(_cursorIndexOfArrivalPoi) && _cursor.isNull(_cursorIndexOfArrivalTimestampPlanned) && _cursor.isNull(_cursorIndexOfArrivalTimestampActual) && _cursor.isNull(_cursorIndexOfArrivalTimezone) && _cursor.isNull(_cursorIndexOfConfidence) && _cursor.isNull(_cursorIndexOfIntermodal) && _cursor.isNull(_cursorIndexOfFares) && _cursor.isNull(_cursorIndexOfAttributes) && _cursor.isNull(_cursorIndexOfFreqInfoFrequencyType) && _cursor.isNull(_cursorIndexOfFreqInfoFrequency)) {
              _tmpJourney = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final Poi _tmpDeparturePoi;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfDeparturePoi)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfDeparturePoi);
              }
              _tmpDeparturePoi = getPoiConverter().fromJson(_tmp);
              final Instant _tmpDepartureTimestampPlanned;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDepartureTimestampPlanned)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfDepartureTimestampPlanned);
              }
              _tmpDepartureTimestampPlanned = InstantMillis.fromEpochMillis(_tmp_1);
              final Instant _tmpDepartureTimestampActual;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDepartureTimestampActual)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureTimestampActual);
              }
              _tmpDepartureTimestampActual = InstantMillis.fromEpochMillis(_tmp_2);
              final ZoneId _tmpDepartureTimezone;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfDepartureTimezone)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfDepartureTimezone);
              }
              _tmpDepartureTimezone = ZoneIdConverter.fromId(_tmp_3);
              final Poi _tmpArrivalPoi;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfArrivalPoi)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfArrivalPoi);
              }
              _tmpArrivalPoi = getPoiConverter().fromJson(_tmp_4);
              final Instant _tmpArrivalTimestampPlanned;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfArrivalTimestampPlanned)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalTimestampPlanned);
              }
              _tmpArrivalTimestampPlanned = InstantMillis.fromEpochMillis(_tmp_5);
              final Instant _tmpArrivalTimestampActual;
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfArrivalTimestampActual)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfArrivalTimestampActual);
              }
              _tmpArrivalTimestampActual = InstantMillis.fromEpochMillis(_tmp_6);
              final ZoneId _tmpArrivalTimezone;
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfArrivalTimezone)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfArrivalTimezone);
              }
              _tmpArrivalTimezone = ZoneIdConverter.fromId(_tmp_7);
              final Confidence _tmpConfidence;
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfConfidence);
              _tmpConfidence = __Confidence_stringToEnum(_tmp_8);
              final boolean _tmpIntermodal;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIntermodal);
              _tmpIntermodal = _tmp_9 != 0;
              final List<VibeFare> _tmpFares;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfFares)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfFares);
              }
              // The fare converter is fetched inline under the same lock as the synchronized
              // getters.
              final VibeFareJsonConverter _vibeFareJsonConverter;
              synchronized (this) {
                if(__vibeFareJsonConverter == null) {
                  __vibeFareJsonConverter = __db.getTypeConverter(VibeFareJsonConverter.class);
                }
                _vibeFareJsonConverter = __vibeFareJsonConverter;
              }
              _tmpFares = _vibeFareJsonConverter.fromJson(_tmp_10);
              final Map<String, String> _tmpAttributes;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfAttributes)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfAttributes);
              }
              _tmpAttributes = getAttributesJsonMapper().fromJson(_tmp_11);
              final VibeFrequencyInfo _tmpFreqInfo;
              if (_cursor.isNull(_cursorIndexOfFreqInfoFrequencyType) && _cursor.isNull(_cursorIndexOfFreqInfoFrequency)) {
                _tmpFreqInfo = null;
              } else {
                final VibeFrequency _tmpFrequencyType;
                final String _tmp_12;
                _tmp_12 = _cursor.getString(_cursorIndexOfFreqInfoFrequencyType);
                if (_tmp_12 == null) {
                  _tmpFrequencyType = null;
                } else {
                  switch(_tmp_12) {
                    case "HIGH": {
                      _tmpFrequencyType = VibeFrequency.HIGH;
                    } break;
                    case "LOW": {
                      _tmpFrequencyType = VibeFrequency.LOW;
                    } break;
                    default: {
                      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_12);
                    }
                  }
                }
                final Integer _tmpFrequency;
                if (_cursor.isNull(_cursorIndexOfFreqInfoFrequency)) {
                  _tmpFrequency = null;
                } else {
                  _tmpFrequency = _cursor.getInt(_cursorIndexOfFreqInfoFrequency);
                }
                _tmpFreqInfo = new VibeFrequencyInfo(_tmpFrequencyType,_tmpFrequency);
              }
              _tmpJourney = new JourneyRecord(_tmpId,_tmpDeparturePoi,_tmpDepartureTimestampPlanned,_tmpDepartureTimestampActual,_tmpDepartureTimezone,_tmpArrivalPoi,_tmpArrivalTimestampPlanned,_tmpArrivalTimestampActual,_tmpArrivalTimezone,_tmpFreqInfo,_tmpConfidence,_tmpIntermodal,_tmpFares,_tmpAttributes);
            }
            ArrayList<LegRecord> _tmpLegs;
            final String _tmpKey_2;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              _tmpLegs = _collectionLegs.getOrDefault(_tmpKey_2, null);
            } else {
              _tmpLegs = null;
            }
            // A journey without leg rows gets an empty list, so the builder's legs are never null.
            if (_tmpLegs == null) {
              _tmpLegs = new ArrayList<LegRecord>();
            }
            final JourneyBuilder _value = new JourneyBuilder();
            _value.setJourney(_tmpJourney);
            _value.setLegs(_tmpLegs);
            // Overwrites this key's value; every PairHolder with this journey_id later receives
            // this same builder object.
            _journeyCollection.put(_tmpKey_1, _value);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps the four stored confidence names back to Confidence. Null maps to null and any other text
   * throws IllegalArgumentException, so stored values must match these names exactly, including
   * case.
   */
  private static Confidence __Confidence_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch(_value) {
        case "UNLIKELY": {
          return Confidence.UNLIKELY;
        }
        case "LIKELY": {
          return Confidence.LIKELY;
        }
        case "CERTAIN": {
          return Confidence.CERTAIN;
        }
        case "UNKNOWN": {
          return Confidence.UNKNOWN;
        }
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }

  /**
   * Writes an Origin as its constant name for the origin column; the default branch throws for any
   * constant not listed here.
   */
  private String __Origin_enumToString(final Origin _value) {
    if (_value == null) {
      return null;
    } else {
      switch(_value) {
        case AUTO:
        return "AUTO";
        case MANUAL:
        return "MANUAL";
        case CALENDAR:
        return "CALENDAR";
        case RETURN_TRANSIT:
        return "RETURN_TRANSIT";
        default: {
          throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
      }
    }
  }

  /**
   * Inverse of __Origin_enumToString over the same four names: null maps to null, and unknown text
   * throws.
   */
  private static Origin __Origin_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch(_value) {
        case "AUTO": {
          return Origin.AUTO;
        }
        case "MANUAL": {
          return Origin.MANUAL;
        }
        case "CALENDAR": {
          return Origin.CALENDAR;
        }
        case "RETURN_TRANSIT": {
          return Origin.RETURN_TRANSIT;
        }
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }

  /**
   * Maps the seven stored occupancy names back to VibeTransitOccupancy: null maps to null, and any
   * other text throws.
   */
  private static VibeTransitOccupancy __VibeTransitOccupancy_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch(_value) {
        case "LOW": {
          return VibeTransitOccupancy.LOW;
        }
        case "MEDIUM": {
          return VibeTransitOccupancy.MEDIUM;
        }
        case "HIGH": {
          return VibeTransitOccupancy.HIGH;
        }
        case "LOW_MEDIUM": {
          return VibeTransitOccupancy.LOW_MEDIUM;
        }
        case "MEDIUM_HIGH": {
          return VibeTransitOccupancy.MEDIUM_HIGH;
        }
        case "VERY_HIGH": {
          return VibeTransitOccupancy.VERY_HIGH;
        }
        case "UNKNOWN": {
          return VibeTransitOccupancy.UNKNOWN;
        }
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }
}
