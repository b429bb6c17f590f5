/*
 * Stores and reads feed groups, feed items and nudge items in a Room database. On write, nested
 * restriction and content objects are flattened into one column per leaf value, and on read they
 * are rebuilt from those columns. The constructor creates insertion adapters and shared delete
 * statements once. Every write except deleteByName is a Completable whose transaction runs only
 * when it is subscribed. Reads bind their arguments at once but run the query on each
 * subscription. getAll and findById read group rows, collect their ids and load the matching
 * feed_item rows in batches within the same transaction, while two JSON converters are fetched
 * lazily and cached under this object's monitor.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.util.StringUtil;
import androidx.collection.ArrayMap;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;


import android.database.Cursor;
import android.net.Uri;



import com.cyletec.internal.FeedGroup2;
import com.cyletec.internal.FeedItem2;
import com.cyletec.internal.Radius;
import com.cyletec.internal.InstantMillis;
import com.cyletec.internal.ItemActionJsonConverter;
import com.cyletec.internal.NudgeItem2;
import com.cyletec.internal.PlaceStore;
import com.cyletec.internal.ResultHolder;
import com.cyletec.internal.SqlNullBinder;
import com.cyletec.internal.StringListJson;
import com.cyletec.internal.TimeRange;
import com.cyletec.internal.TravelRestriction;
import com.cyletec.internal.UriUtils;
import com.cyletec.model.domain.feed.ItemAction;
import com.cyletec.model.domain.feed.content.ContentTemplate;
import com.cyletec.model.domain.feed.content.CoreNavigationTransitGuidanceContent;
import com.cyletec.model.domain.feed.content.FeedItemBasicContent;
import com.cyletec.model.domain.feed.content.FeedItemNotificationContent;
import com.cyletec.model.domain.feed.content.FeedItemNudgeContent;
import com.cyletec.model.domain.feed.content.FeedItemStylingContent;
import com.cyletec.model.domain.feed.content.NudgeType;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;



public final class FeedRepository implements PlaceStore {
  /**
   * Database that every adapter, statement and query here runs against; it also supplies the
   * registered type converter instances.
   */
  private final RoomDatabase __db;

  /**
   * Writes FeedGroup2 rows with INSERT OR REPLACE. One instance serves every insert3 call and
   * acquires and releases its own statement on each insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedGroup;

  /**
   * Flattens a FeedItem2, including its restriction and content template, into the 40 placeholders
   * of feed_item.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedItem;

  /**
   * Flattens a NudgeItem2 into the 23 placeholders of nudge_item.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNudgeItem;

  /**
   * Deletes one feed_item row by id; only the synchronous deleteByName uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  /**
   * Deletes all feed_group rows; used by clear.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Deletes all nudge_item rows; used by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Null until first use, then filled by its synchronized getter. Both insertion adapters and
   * every read path that decodes string lists go through that getter.
   */
  private StringListJson __stringListJson_androidxRoomTypeConvertersStringListJson;

  /**
   * Lazily fetched converter for item action lists. Every read and write of this field happens in
   * a block synchronized on this repository, so the null check and assignment cannot interleave
   * across threads.
   */
  private ItemActionJsonConverter __itemActionJsonConverter_androidxRoomTypeConvertersItemActionJsonConverter;

  /**
   * Builds every adapter and shared statement once, so all calls on one repository reuse them. The
   * anonymous feed_item and nudge_item adapters capture this instance to reach its converters and
   * its enum mapping.
   */
  public FeedRepository(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedGroup = new FeedGroupInsertAdapter(__db);
    this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter(__db) {
      // Binds placeholders in the column order of createQuery below, so placeholder n must stay in
      // step with the n-th column name. Getters map by position, not by name: getKey fills id,
      // getTitle groupId, getTimestamp lastUpdated, getDuration expires, getSubtitle vibeType,
      // getTags contentTemplates and getActions itemActions.
      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object item) {
        final FeedItem2 entity = (FeedItem2) item;
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKey());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        statement.bindDouble(3, entity.getScore());
        statement.bindLong(4, entity.getTimestamp());
        statement.bindLong(5, entity.getDuration());
        if (entity.getSubtitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSubtitle());
        }
        // The tag list is stored as one JSON text. When the converter returns null, SQL NULL is
        // stored.
        final String _tmp = __getStringListJson_androidxRoomTypeConvertersStringListJson().toJson(entity.getTags());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        // Reads or fetches the cached converter under the repository monitor, then uses the local
        // copy outside the lock so the JSON encoding itself is not serialized.
        final ItemActionJsonConverter _itemActionConverter;
        synchronized (FeedRepository.this) {
          if (__itemActionJsonConverter_androidxRoomTypeConvertersItemActionJsonConverter == null) {
            __itemActionJsonConverter_androidxRoomTypeConvertersItemActionJsonConverter = __db.getTypeConverter(ItemActionJsonConverter.class);
          }
          _itemActionConverter = __itemActionJsonConverter_androidxRoomTypeConvertersItemActionJsonConverter;
        }
        final String _tmp_1 = _itemActionConverter.toJson(entity.getActions());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        // getId is a nullable Long stored in focusStartTimestamp. Next, getPriority goes to index,
        // getDescription to focusReference and getLabel to mobilityNudgeReference.
        if (entity.getId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getId());
        }
        statement.bindLong(10, entity.getPriority());
        if (entity.getDescription() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDescription());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLabel());
        }
        // The restriction spreads over columns 13 to 17: the time range bounds as epoch
        // milliseconds, then radius, centre latitude and centre longitude. Each missing level
        // nulls the columns under it. For example, a restriction with a radius but no centre binds
        // 15 and nulls 16 and 17.
        final TravelRestriction _tmpGroup = entity.getGroup();
        if (_tmpGroup != null) {
          final TimeRange _tmpConstraints = _tmpGroup.getWithinTimeRange();
          if (_tmpConstraints != null) {
            // InstantMillis may return null for a bound, so an open range, such as a set start
            // with no end, stores one number and one NULL.
            final Long _tmp_2 = InstantMillis.toEpochMillis(_tmpConstraints.getFrom());
            if (_tmp_2 == null) {
              statement.bindNull(13);
            } else {
              statement.bindLong(13, _tmp_2);
            }
            final Long _tmp_3 = InstantMillis.toEpochMillis(_tmpConstraints.getTo());
            if (_tmp_3 == null) {
              statement.bindNull(14);
            } else {
              statement.bindLong(14, _tmp_3);
            }
          } else {
            statement.bindNull(13);
            statement.bindNull(14);
          }
          final Radius _tmpConstraints_1 = _tmpGroup.getWithinRadius();
          if (_tmpConstraints_1 != null) {
            // The radius is stored as a long, and every read path gets it back with getInt.
            statement.bindLong(15, _tmpConstraints_1.getRadius());
            final GeoCoordinates _tmpCenter = _tmpConstraints_1.getCenter();
            if (_tmpCenter != null) {
              statement.bindDouble(16, _tmpCenter.getLat());
              statement.bindDouble(17, _tmpCenter.getLon());
            } else {
              statement.bindNull(16);
              statement.bindNull(17);
            }
          } else {
            statement.bindNull(15);
            statement.bindNull(16);
            statement.bindNull(17);
          }
        } else {
          // With no restriction at all, 13 to 16 go to SqlNullBinder.bindNulls and 17 is nulled
          // directly.
          SqlNullBinder.bindNulls(statement, 13, 14, 15, 16);
          statement.bindNull(17);
        }
        // The template fills columns 18 to 40 in five groups: basic 18 to 22, nudge 23 to 28,
        // styling 29 to 33, transit guidance 34 and 35, and notification 36 to 40. A null part
        // nulls only its own group; a null template nulls all 23.
        final ContentTemplate _tmpTemplate = entity.getTemplate();
        if (_tmpTemplate != null) {
          final FeedItemBasicContent _tmpBasic = _tmpTemplate.getBasic();
          if (_tmpBasic != null) {
            if (_tmpBasic.getTitleText() == null) {
              statement.bindNull(18);
            } else {
              statement.bindString(18, _tmpBasic.getTitleText());
            }
            if (_tmpBasic.getSubtitleText() == null) {
              statement.bindNull(19);
            } else {
              statement.bindString(19, _tmpBasic.getSubtitleText());
            }
            if (_tmpBasic.getDetailText() == null) {
              statement.bindNull(20);
            } else {
              statement.bindString(20, _tmpBasic.getDetailText());
            }
            if (_tmpBasic.getImageName() == null) {
              statement.bindNull(21);
            } else {
              statement.bindString(21, _tmpBasic.getImageName());
            }
            // Uris are stored as their string form. When UriUtils.uriToString returns null, SQL
            // NULL is stored.
            final String _tmp_4 = UriUtils.uriToString(_tmpBasic.getImageUri());
            if (_tmp_4 != null) {
              statement.bindString(22, _tmp_4);
            } else {
              statement.bindNull(22);
            }
          } else {
            SqlNullBinder.bindNulls(statement, 18, 19, 20, 21);
            statement.bindNull(22);
          }
          final FeedItemNudgeContent _tmpNudge = _tmpTemplate.getNudge();
          if (_tmpNudge != null) {
            if (_tmpNudge.getText() == null) {
              statement.bindNull(23);
            } else {
              statement.bindString(23, _tmpNudge.getText());
            }
            // The type is written as its exact constant name through __toOfficialEnumString. That
            // method throws for a constant it has no case for, which fails the whole insert.
            if (_tmpNudge.getType() == null) {
              statement.bindNull(24);
            } else {
              statement.bindString(24, FeedRepository.this.__toOfficialEnumString(_tmpNudge.getType()));
            }
            final String _tmp_5 = UriUtils.uriToString(_tmpNudge.getImageUri());
            if (_tmp_5 == null) {
              statement.bindNull(25);
            } else {
              statement.bindString(25, _tmp_5);
            }
            final String _tmp_6 = UriUtils.uriToString(_tmpNudge.getDetailUri());
            if (_tmp_6 == null) {
              statement.bindNull(26);
            } else {
              statement.bindString(26, _tmp_6);
            }
            if (_tmpNudge.getDetailContent() == null) {
              statement.bindNull(27);
            } else {
              statement.bindString(27, _tmpNudge.getDetailContent());
            }
            if (_tmpNudge.getOriginalNudgeItemId() == null) {
              statement.bindNull(28);
            } else {
              statement.bindString(28, _tmpNudge.getOriginalNudgeItemId());
            }
          } else {
            SqlNullBinder.bindNulls(statement, 23, 24, 25, 26);
            statement.bindNull(27);
            statement.bindNull(28);
          }
          // Colours are nullable Integers written as longs; the read path turns them back with
          // getInt and keeps NULL as null.
          final FeedItemStylingContent _tmpStyling = _tmpTemplate.getStyling();
          if (_tmpStyling != null) {
            if (_tmpStyling.getTextColor() == null) {
              statement.bindNull(29);
            } else {
              statement.bindLong(29, _tmpStyling.getTextColor());
            }
            final String _tmp_7 = UriUtils.uriToString(_tmpStyling.getBackgroundImageUri());
            if (_tmp_7 == null) {
              statement.bindNull(30);
            } else {
              statement.bindString(30, _tmp_7);
            }
            if (_tmpStyling.getBackgroundColor() == null) {
              statement.bindNull(31);
            } else {
              statement.bindLong(31, _tmpStyling.getBackgroundColor());
            }
            if (_tmpStyling.getBackgroundLinearGradientStartColor() == null) {
              statement.bindNull(32);
            } else {
              statement.bindLong(32, _tmpStyling.getBackgroundLinearGradientStartColor());
            }
            if (_tmpStyling.getBackgroundLinearGradientEndColor() == null) {
              statement.bindNull(33);
            } else {
              statement.bindLong(33, _tmpStyling.getBackgroundLinearGradientEndColor());
            }
          } else {
            SqlNullBinder.bindNulls(statement, 29, 30, 31, 32);
            statement.bindNull(33);
          }
          // Transit guidance has only two columns, so a null part nulls 34 and 35 directly.
          final CoreNavigationTransitGuidanceContent _tmpTransitGuidance = _tmpTemplate.getTransitGuidance();
          if (_tmpTransitGuidance != null) {
            if (_tmpTransitGuidance.getTitleText() == null) {
              statement.bindNull(34);
            } else {
              statement.bindString(34, _tmpTransitGuidance.getTitleText());
            }
            if (_tmpTransitGuidance.getValueText() == null) {
              statement.bindNull(35);
            } else {
              statement.bindString(35, _tmpTransitGuidance.getValueText());
            }
          } else {
            statement.bindNull(34);
            statement.bindNull(35);
          }
          final FeedItemNotificationContent _tmpNotification = _tmpTemplate.getNotification();
          if (_tmpNotification != null) {
            if (_tmpNotification.getTitleText() == null) {
              statement.bindNull(36);
            } else {
              statement.bindString(36, _tmpNotification.getTitleText());
            }
            if (_tmpNotification.getSubtitleText() == null) {
              statement.bindNull(37);
            } else {
              statement.bindString(37, _tmpNotification.getSubtitleText());
            }
            if (_tmpNotification.getBodyText() == null) {
              statement.bindNull(38);
            } else {
              statement.bindString(38, _tmpNotification.getBodyText());
            }
            // The display timestamp and the immediate flag are primitives, so a present
            // notification always stores both; true becomes 1 and false 0.
            statement.bindLong(39, _tmpNotification.getDisplayTimestamp());
            final int _tmp_8 = _tmpNotification.isImmediate() ? 1 : 0;
            statement.bindLong(40, _tmp_8);
          } else {
            SqlNullBinder.bindNulls(statement, 36, 37, 38, 39);
            statement.bindNull(40);
          }
        } else {
          // No template: all 23 content columns from 18 to 40 are nulled, five runs of four
          // through SqlNullBinder and the last three directly.
          SqlNullBinder.bindNulls(statement, 18, 19, 20, 21);
          SqlNullBinder.bindNulls(statement, 22, 23, 24, 25);
          SqlNullBinder.bindNulls(statement, 26, 27, 28, 29);
          SqlNullBinder.bindNulls(statement, 30, 31, 32, 33);
          SqlNullBinder.bindNulls(statement, 34, 35, 36, 37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
        }
      }

      // This column order defines placeholders 1 to 40 used by bind above. INSERT OR REPLACE
      // replaces a row that conflicts on a key or unique constraint instead of failing.
      @Override
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `feed_item` (`id`,`groupId`,`score`,`lastUpdated`,`expires`,`vibeType`,`contentTemplates`,`itemActions`,`focusStartTimestamp`,`index`,`focusReference`,`mobilityNudgeReference`,`constraints_time_from`,`constraints_time_to`,`constraints_location_radius`,`constraints_location_center_lat`,`constraints_location_center_lon`,`content_basic_titleText`,`content_basic_subtitleText`,`content_basic_detailText`,`content_basic_imageName`,`content_basic_imageUri`,`content_nudge_text`,`content_nudge_type`,`content_nudge_imageUri`,`content_nudge_detailUri`,`content_nudge_detailContent`,`content_nudge_originalNudgeItemId`,`content_styling_textColor`,`content_styling_backgroundImageUri`,`content_styling_backgroundColor`,`content_styling_backgroundLinearGradientStartColor`,`content_styling_backgroundLinearGradientEndColor`,`content_transit_guidance_titleText`,`content_transit_guidance_valueText`,`content_notification_titleText`,`content_notification_subtitleText`,`content_notification_bodyText`,`content_notification_displayTimestamp`,`content_notification_immediate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfNudgeItem = new EntityInsertionAdapter(__db) {
      // Binds a NudgeItem2 by position: getId to id, getTitle to vibeType, getPrimaryTags to
      // contentTemplates, getSecondaryTags to journeyIds and getPriority to index. The
      // restriction, nudge content and notification columns follow.
      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object item) {
        final NudgeItem2 entity = (NudgeItem2) item;
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindDouble(2, entity.getScore());
        statement.bindLong(3, entity.getTimestamp());
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        // Both tag lists pass through the same cached StringListJson. Each getter call takes the
        // repository lock briefly, and the encoding runs after it is released.
        final String _tmp = __getStringListJson_androidxRoomTypeConvertersStringListJson().toJson(entity.getPrimaryTags());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1 = __getStringListJson_androidxRoomTypeConvertersStringListJson().toJson(entity.getSecondaryTags());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        statement.bindLong(7, entity.getPriority());
        // Same restriction layout as feed items, shifted to columns 8 to 12. Each missing level
        // nulls the columns below it.
        final TravelRestriction _tmpConstraints = entity.getRestriction();
        if (_tmpConstraints != null) {
          final TimeRange _tmpConstraints_1 = _tmpConstraints.getWithinTimeRange();
          if (_tmpConstraints_1 != null) {
            final Long _tmp_2 = InstantMillis.toEpochMillis(_tmpConstraints_1.getFrom());
            if (_tmp_2 == null) {
              statement.bindNull(8);
            } else {
              statement.bindLong(8, _tmp_2);
            }
            final Long _tmp_3 = InstantMillis.toEpochMillis(_tmpConstraints_1.getTo());
            if (_tmp_3 == null) {
              statement.bindNull(9);
            } else {
              statement.bindLong(9, _tmp_3);
            }
          } else {
            statement.bindNull(8);
            statement.bindNull(9);
          }
          final Radius _tmpConstraints_2 = _tmpConstraints.getWithinRadius();
          if (_tmpConstraints_2 != null) {
            statement.bindLong(10, _tmpConstraints_2.getRadius());
            final GeoCoordinates _tmpCenter = _tmpConstraints_2.getCenter();
            if (_tmpCenter != null) {
              statement.bindDouble(11, _tmpCenter.getLat());
              statement.bindDouble(12, _tmpCenter.getLon());
            } else {
              statement.bindNull(11);
              statement.bindNull(12);
            }
          } else {
            statement.bindNull(10);
            statement.bindNull(11);
            statement.bindNull(12);
          }
        } else {
          SqlNullBinder.bindNulls(statement, 8, 9, 10, 11);
          statement.bindNull(12);
        }
        // Nudge content fills 13 to 18 and notification content 19 to 23. A null part binds nulls
        // across its whole range, so no placeholder keeps a value from a previous row.
        final FeedItemNudgeContent _tmpNudgeContent = entity.getNudgeContent();
        if (_tmpNudgeContent != null) {
          if (_tmpNudgeContent.getText() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpNudgeContent.getText());
          }
          if (_tmpNudgeContent.getType() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, FeedRepository.this.__toOfficialEnumString(_tmpNudgeContent.getType()));
          }
          final String _tmp_4 = UriUtils.uriToString(_tmpNudgeContent.getImageUri());
          if (_tmp_4 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_4);
          }
          final String _tmp_5 = UriUtils.uriToString(_tmpNudgeContent.getDetailUri());
          if (_tmp_5 == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmp_5);
          }
          if (_tmpNudgeContent.getDetailContent() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpNudgeContent.getDetailContent());
          }
          if (_tmpNudgeContent.getOriginalNudgeItemId() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpNudgeContent.getOriginalNudgeItemId());
          }
        } else {
          SqlNullBinder.bindNulls(statement, 13, 14, 15, 16);
          statement.bindNull(17);
          statement.bindNull(18);
        }
        final FeedItemNotificationContent _tmpNotificationContent = entity.getNotificationContent();
        if (_tmpNotificationContent != null) {
          if (_tmpNotificationContent.getTitleText() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpNotificationContent.getTitleText());
          }
          if (_tmpNotificationContent.getSubtitleText() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpNotificationContent.getSubtitleText());
          }
          if (_tmpNotificationContent.getBodyText() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmpNotificationContent.getBodyText());
          }
          // As for feed items, a present notification always stores its timestamp and stores
          // immediate as 1 or 0.
          statement.bindLong(22, _tmpNotificationContent.getDisplayTimestamp());
          final int _tmp_6 = _tmpNotificationContent.isImmediate() ? 1 : 0;
          statement.bindLong(23, _tmp_6);
        } else {
          SqlNullBinder.bindNulls(statement, 19, 20, 21, 22);
          statement.bindNull(23);
        }
      }

      // Names the 23 columns that placeholders 1 to 23 in bind fill, in the same order.
      @Override
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `nudge_item` (`id`,`score`,`lastUpdated`,`vibeType`,`contentTemplates`,`journeyIds`,`index`,`constraints_time_from`,`constraints_time_to`,`constraints_location_radius`,`constraints_location_center_lat`,`constraints_location_center_lon`,`content_nudge_text`,`content_nudge_type`,`content_nudge_imageUri`,`content_nudge_detailUri`,`content_nudge_detailContent`,`content_nudge_originalNudgeItemId`,`content_notification_titleText`,`content_notification_subtitleText`,`content_notification_bodyText`,`content_notification_displayTimestamp`,`content_notification_immediate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // The deletion and update adapters are created but not kept.
    new FeedGroupDeleteAdapter(__db);
    new FeedGroupUpdateAdapter(__db);
    // The three shared statements are created once and acquired per call. Each caller releases
    // what it acquired in a finally block, so the compiled statement can be handed out again.
    this.__preparedStmtOfDeleteByName = new FeedItemDeleteQuery(__db);
    this.__preparedStmtOfClear = new FeedGroupClearQuery(__db);
    this.__preparedStmtOfDeleteAll = new NudgeItemClearQuery(__db);
  }

  /**
   * Runs at once on the calling thread, unlike the Completable writes. A null id binds NULL, which
   * matches no row, so nothing is deleted.
   */
  @Override
  public final void deleteByName(final String id) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByName.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    // The statement is acquired and bound before the transaction begins. If the delete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      // Ending the transaction before releasing the statement keeps it out of other callers' hands
      // until this call is fully done.
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByName.release(_stmt);
    }
  }

  /**
   * Nothing runs until the Completable is subscribed, and each subscription inserts the whole
   * array again in its own transaction. If any row fails, every row of that call is rolled back.
   */
  @Override
  public final Completable insert3(final FeedGroup2... groups) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFeedGroup.insert(groups);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes every feed_group row on subscribe. The statement is acquired before the transaction
   * and released in finally after it ends, so it is returned even when the delete throws.
   */
  @Override
  public final Completable clear() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClear.release(_stmt);
        }
      }
    });
  }

  /**
   * Inserts the nudge items in one transaction on each subscription. An empty list commits a
   * transaction that writes nothing, and a failing row rolls back the whole list.
   */
  @Override
  public final Completable insertList(final List<NudgeItem2> list) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNudgeItem.insert(list);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Same transaction pattern for feed items. Any Collection is accepted, and the adapter walks it
   * once per subscription.
   */
  @Override
  public final Completable saveAll(final Collection<FeedItem2> list) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFeedItem.insert(list);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes every nudge_item row on subscribe. The acquire and release rules are the same as in
   * clear.
   */
  @Override
  public final Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  /**
   * Fills the lists already stored in _map with every feed_item row whose groupId equals a key,
   * and returns nothing. Callers put one empty list per group id and later read those same list
   * objects. Afterwards each list holds its group's items in cursor order, and keys with no items
   * keep an empty list.
   */
  private void __fetchRelationshipfeedItemAsFeedItem(
      final ArrayMap<String, ArrayList<FeedItem2>> _map) {
    // An empty map would produce `IN ()`, so the query is skipped entirely.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits how many parameters one statement may bind, so a larger map is split into
    // chunks of at most MAX_BIND_PARAMETER_CNT keys, each handled by a recursive call. With Room's
    // cap of 999 and 2,100 keys, the loop queries 999 and 999 keys, and the code after the loop
    // queries the last 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      final ArrayMap<String, ArrayList<FeedItem2>> _tmpInnerMap = new ArrayMap<String, ArrayList<FeedItem2>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as _map, so items added during the recursive
        // call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfeedItemAsFeedItem(_tmpInnerMap);
          // Clearing drops only the inner map's references; the lists already filled stay
          // reachable from _map.
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. When the size is an exact multiple of the cap, _tmpIndex
      // is 0 here and no extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipfeedItemAsFeedItem(_tmpInnerMap);
      }
      return;
    }
    // The columns are named in a fixed order so that the hard-coded cursor indexes 0 to 39 below
    // line up with them. Adding or moving a column here needs the same change there.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`groupId`,`score`,`lastUpdated`,`expires`,`vibeType`,`contentTemplates`,`itemActions`,`focusStartTimestamp`,`index`,`focusReference`,`mobilityNudgeReference`,`constraints_time_from`,`constraints_time_to`,`constraints_location_radius`,`constraints_location_center_lat`,`constraints_location_center_lon`,`content_basic_titleText`,`content_basic_subtitleText`,`content_basic_detailText`,`content_basic_imageName`,`content_basic_imageUri`,`content_nudge_text`,`content_nudge_type`,`content_nudge_imageUri`,`content_nudge_detailUri`,`content_nudge_detailContent`,`content_nudge_originalNudgeItemId`,`content_styling_textColor`,`content_styling_backgroundImageUri`,`content_styling_backgroundColor`,`content_styling_backgroundLinearGradientStartColor`,`content_styling_backgroundLinearGradientEndColor`,`content_transit_guidance_titleText`,`content_transit_guidance_valueText`,`content_notification_titleText`,`content_notification_subtitleText`,`content_notification_bodyText`,`content_notification_displayTimestamp`,`content_notification_immediate` FROM `feed_item` WHERE `groupId` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key. For example, three keys give `IN (?,?,?)` and three arguments
    // bound from index 1.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's iteration order. That order only pairs values with placeholders
    // and does not affect which list a row goes to.
    for (String _item : _map.keySet()) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // If the result has no groupId column, no row can be matched to a key, so the lists are left
      // as they were. The cursor is still closed by the finally block.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT list above. Column 8, focusStartTimestamp, is applied later
      // through setId rather than the constructor.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfGroupId = 1;
      final int _cursorIndexOfScore = 2;
      final int _cursorIndexOfLastUpdated = 3;
      final int _cursorIndexOfExpires = 4;
      final int _cursorIndexOfVibeType = 5;
      final int _cursorIndexOfContentTemplates = 6;
      final int _cursorIndexOfItemActions = 7;
      final int _cursorIndexOfId_1 = 8;
      final int _cursorIndexOfPriority = 9;
      final int _cursorIndexOfFocusReference = 10;
      final int _cursorIndexOfMobilityNudgeReference = 11;
      final int _cursorIndexOfFrom = 12;
      final int _cursorIndexOfTo = 13;
      final int _cursorIndexOfRadius = 14;
      final int _cursorIndexOfLat = 15;
      final int _cursorIndexOfLon = 16;
      final int _cursorIndexOfTitleText = 17;
      final int _cursorIndexOfSubtitleText = 18;
      final int _cursorIndexOfDetailText = 19;
      final int _cursorIndexOfImageName = 20;
      final int _cursorIndexOfImageUri = 21;
      final int _cursorIndexOfText = 22;
      final int _cursorIndexOfType = 23;
      final int _cursorIndexOfImageUri_1 = 24;
      final int _cursorIndexOfDetailUri = 25;
      final int _cursorIndexOfDetailContent = 26;
      final int _cursorIndexOfOriginalNudgeItemId = 27;
      final int _cursorIndexOfTextColor = 28;
      final int _cursorIndexOfBackgroundImageUri = 29;
      final int _cursorIndexOfBackgroundColor = 30;
      final int _cursorIndexOfBackgroundLinearGradientStartColor = 31;
      final int _cursorIndexOfBackgroundLinearGradientEndColor = 32;
      final int _cursorIndexOfTitleText_1 = 33;
      final int _cursorIndexOfValueText = 34;
      final int _cursorIndexOfTitleText_2 = 35;
      final int _cursorIndexOfSubtitleText_1 = 36;
      final int _cursorIndexOfBodyText = 37;
      final int _cursorIndexOfDisplayTimestamp = 38;
      final int _cursorIndexOfImmediate = 39;
      while (_cursor.moveToNext()) {
        // A row with a NULL groupId cannot match any key and is skipped. A row whose key has no
        // list in the map is skipped by the check below.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        ArrayList<FeedItem2> _tmpRelation = _map.getOrDefault(_tmpKey, null);
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpGroupId;
          if (_cursor.isNull(_cursorIndexOfGroupId)) {
            _tmpGroupId = null;
          } else {
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
          }
          final double _tmpScore;
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
          final long _tmpExpires;
          _tmpExpires = _cursor.getLong(_cursorIndexOfExpires);
          final String _tmpVibeType;
          if (_cursor.isNull(_cursorIndexOfVibeType)) {
            _tmpVibeType = null;
          } else {
            _tmpVibeType = _cursor.getString(_cursorIndexOfVibeType);
          }
          // contentTemplates holds JSON text that the cached StringListJson decodes back into a
          // list; a NULL column is passed to the converter as null.
          final List<String> _tmpContentTemplates;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContentTemplates)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContentTemplates);
          }
          _tmpContentTemplates = this.__getStringListJson_androidxRoomTypeConvertersStringListJson().fromJson(_tmp);
          final List<ItemAction> _tmpItemActions;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfItemActions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfItemActions);
          }
          // Takes the same repository lock as the write path, so both paths share one lazily
          // fetched converter instance.
          final ItemActionJsonConverter _itemActionConverter;
          synchronized (this) {
            if (__itemActionJsonConverter_androidxRoomTypeConvertersItemActionJsonConverter == null) {
              __itemActionJsonConverter_androidxRoomTypeConvertersItemActionJsonConverter = __db.getTypeConverter(ItemActionJsonConverter.class);
            }
            _itemActionConverter = __itemActionJsonConverter_androidxRoomTypeConvertersItemActionJsonConverter;
          }
          _tmpItemActions = _itemActionConverter.fromJson(_tmp_1);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          final String _tmpFocusReference;
          if (_cursor.isNull(_cursorIndexOfFocusReference)) {
            _tmpFocusReference = null;
          } else {
            _tmpFocusReference = _cursor.getString(_cursorIndexOfFocusReference);
          }
          // mobilityNudgeReference is read into _tmpDescription and focusReference into
          // _tmpFocusReference. Both go to the FeedItem2 constructor by position.
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfMobilityNudgeReference)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfMobilityNudgeReference);
          }
          // An embedded object is rebuilt only when at least one of its columns is non-NULL. With
          // from = 1000 and to = NULL, a TimeRange is built whose end is whatever InstantMillis
          // gives for null. With two NULLs, no TimeRange is built.
          final TimeRange _tmpWithinTimeRange;
          if (!(_cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo))) {
            final Instant _tmpFrom;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfFrom);
            }
            _tmpFrom = InstantMillis.fromEpochMillis(_tmp_2);
            final Instant _tmpTo;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfTo);
            }
            _tmpTo = InstantMillis.fromEpochMillis(_tmp_3);
            _tmpWithinTimeRange = new TimeRange(_tmpFrom, _tmpTo);
          } else {
            _tmpWithinTimeRange = null;
          }
          // Once any of radius, latitude or longitude is non-NULL, all three are read with
          // primitive getters, so a NULL among them does not come back as null.
          final Radius _tmpWithinRadius;
          if (!(_cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon))) {
            final int _tmpRadius;
            _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
            final GeoCoordinates _tmpCenter;
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            _tmpCenter = new GeoCoordinates(_tmpLat, _tmpLon);
            _tmpWithinRadius = new Radius(_tmpCenter, _tmpRadius);
          } else {
            _tmpWithinRadius = null;
          }
          // The restriction is always built, even when both parts are null. A feed item stored
          // with no restriction therefore comes back with a TravelRestriction holding two nulls,
          // not with null.
          final TravelRestriction _tmpConstraints;
          _tmpConstraints = new TravelRestriction(_tmpWithinTimeRange, _tmpWithinRadius);
          final FeedItemBasicContent _tmpBasic;
          if (!(_cursor.isNull(_cursorIndexOfTitleText) && _cursor.isNull(_cursorIndexOfSubtitleText) && _cursor.isNull(_cursorIndexOfDetailText) && _cursor.isNull(_cursorIndexOfImageName) && _cursor.isNull(_cursorIndexOfImageUri))) {
            final String _tmpTitleText;
            if (_cursor.isNull(_cursorIndexOfTitleText)) {
              _tmpTitleText = null;
            } else {
              _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
            }
            final String _tmpSubtitleText;
            if (_cursor.isNull(_cursorIndexOfSubtitleText)) {
              _tmpSubtitleText = null;
            } else {
              _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
            }
            final String _tmpDetailText;
            if (_cursor.isNull(_cursorIndexOfDetailText)) {
              _tmpDetailText = null;
            } else {
              _tmpDetailText = _cursor.getString(_cursorIndexOfDetailText);
            }
            final String _tmpImageName;
            if (_cursor.isNull(_cursorIndexOfImageName)) {
              _tmpImageName = null;
            } else {
              _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            }
            final Uri _tmpImageUri;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImageUri)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImageUri);
            }
            // UriUtils.parseUri turns the stored text back into a Uri; a NULL column is passed to
            // it as null.
            _tmpImageUri = UriUtils.parseUri(_tmp_4);
            _tmpBasic = new FeedItemBasicContent(_tmpTitleText, _tmpSubtitleText, _tmpDetailText, _tmpImageName, _tmpImageUri);
          } else {
            _tmpBasic = null;
          }
          // Nudge content is rebuilt when any of its six columns is set. Its type text goes
          // through __stringToNudgeType, which maps null to null and throws on an unknown name,
          // failing the whole query.
          final FeedItemNudgeContent _tmpNudge;
          if (!(_cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfImageUri_1) && _cursor.isNull(_cursorIndexOfDetailUri) && _cursor.isNull(_cursorIndexOfDetailContent) && _cursor.isNull(_cursorIndexOfOriginalNudgeItemId))) {
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final NudgeType _tmpType;
            _tmpType = FeedRepository.this.__stringToNudgeType(_cursor.getString(_cursorIndexOfType));
            final Uri _tmpImageUri_1;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfImageUri_1)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfImageUri_1);
            }
            _tmpImageUri_1 = UriUtils.parseUri(_tmp_5);
            final Uri _tmpDetailUri;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDetailUri)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDetailUri);
            }
            _tmpDetailUri = UriUtils.parseUri(_tmp_6);
            final String _tmpDetailContent;
            if (_cursor.isNull(_cursorIndexOfDetailContent)) {
              _tmpDetailContent = null;
            } else {
              _tmpDetailContent = _cursor.getString(_cursorIndexOfDetailContent);
            }
            final String _tmpOriginalNudgeItemId;
            if (_cursor.isNull(_cursorIndexOfOriginalNudgeItemId)) {
              _tmpOriginalNudgeItemId = null;
            } else {
              _tmpOriginalNudgeItemId = _cursor.getString(_cursorIndexOfOriginalNudgeItemId);
            }
            _tmpNudge = new FeedItemNudgeContent(_tmpText, _tmpType, _tmpImageUri_1, _tmpDetailUri, _tmpDetailContent, _tmpOriginalNudgeItemId);
          } else {
            _tmpNudge = null;
          }
          final FeedItemStylingContent _tmpStyling;
          // Styling is rebuilt when any of its five columns is set; each colour column that is
          // NULL stays null in the rebuilt object.
          if (!(_cursor.isNull(_cursorIndexOfTextColor) && _cursor.isNull(_cursorIndexOfBackgroundImageUri) && _cursor.isNull(_cursorIndexOfBackgroundColor) && _cursor.isNull(_cursorIndexOfBackgroundLinearGradientStartColor) && _cursor.isNull(_cursorIndexOfBackgroundLinearGradientEndColor))) {
            final Integer _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            }
            final Uri _tmpBackgroundImageUri;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfBackgroundImageUri)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfBackgroundImageUri);
            }
            _tmpBackgroundImageUri = UriUtils.parseUri(_tmp_7);
            final Integer _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            }
            final Integer _tmpBackgroundLinearGradientStartColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundLinearGradientStartColor)) {
              _tmpBackgroundLinearGradientStartColor = null;
            } else {
              _tmpBackgroundLinearGradientStartColor = _cursor.getInt(_cursorIndexOfBackgroundLinearGradientStartColor);
            }
            final Integer _tmpBackgroundLinearGradientEndColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundLinearGradientEndColor)) {
              _tmpBackgroundLinearGradientEndColor = null;
            } else {
              _tmpBackgroundLinearGradientEndColor = _cursor.getInt(_cursorIndexOfBackgroundLinearGradientEndColor);
            }
            _tmpStyling = new FeedItemStylingContent(_tmpTextColor, _tmpBackgroundImageUri, _tmpBackgroundColor, _tmpBackgroundLinearGradientStartColor, _tmpBackgroundLinearGradientEndColor);
          } else {
            _tmpStyling = null;
          }
          final CoreNavigationTransitGuidanceContent _tmpTransitGuidance;
          // Transit guidance is rebuilt when either of its two columns is set; otherwise the
          // template gets null for it.
          if (!(_cursor.isNull(_cursorIndexOfTitleText_1) && _cursor.isNull(_cursorIndexOfValueText))) {
            final String _tmpTitleText_1;
            if (_cursor.isNull(_cursorIndexOfTitleText_1)) {
              _tmpTitleText_1 = null;
            } else {
              _tmpTitleText_1 = _cursor.getString(_cursorIndexOfTitleText_1);
            }
            final String _tmpValueText;
            if (_cursor.isNull(_cursorIndexOfValueText)) {
              _tmpValueText = null;
            } else {
              _tmpValueText = _cursor.getString(_cursorIndexOfValueText);
            }
            _tmpTransitGuidance = new CoreNavigationTransitGuidanceContent(_tmpTitleText_1, _tmpValueText);
          } else {
            _tmpTransitGuidance = null;
          }
          final FeedItemNotificationContent _tmpNotification;
          // Once any notification column is set, the timestamp and the immediate flag are read as
          // primitives, and any non-zero immediate value counts as true.
          if (!(_cursor.isNull(_cursorIndexOfTitleText_2) && _cursor.isNull(_cursorIndexOfSubtitleText_1) && _cursor.isNull(_cursorIndexOfBodyText) && _cursor.isNull(_cursorIndexOfDisplayTimestamp) && _cursor.isNull(_cursorIndexOfImmediate))) {
            final String _tmpTitleText_2;
            if (_cursor.isNull(_cursorIndexOfTitleText_2)) {
              _tmpTitleText_2 = null;
            } else {
              _tmpTitleText_2 = _cursor.getString(_cursorIndexOfTitleText_2);
            }
            final String _tmpSubtitleText_1;
            if (_cursor.isNull(_cursorIndexOfSubtitleText_1)) {
              _tmpSubtitleText_1 = null;
            } else {
              _tmpSubtitleText_1 = _cursor.getString(_cursorIndexOfSubtitleText_1);
            }
            final String _tmpBodyText;
            if (_cursor.isNull(_cursorIndexOfBodyText)) {
              _tmpBodyText = null;
            } else {
              _tmpBodyText = _cursor.getString(_cursorIndexOfBodyText);
            }
            final long _tmpDisplayTimestamp;
            _tmpDisplayTimestamp = _cursor.getLong(_cursorIndexOfDisplayTimestamp);
            final boolean _tmpImmediate;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfImmediate);
            _tmpImmediate = _tmp_8 != 0;
            _tmpNotification = new FeedItemNotificationContent(_tmpTitleText_2, _tmpSubtitleText_1, _tmpBodyText, _tmpDisplayTimestamp, _tmpImmediate);
          } else {
            _tmpNotification = null;
          }
          // The template is always built, even when all five parts are null, so a feed item read
          // here never has a null template.
          final ContentTemplate _tmpTemplate;
          _tmpTemplate = new ContentTemplate(_tmpBasic, _tmpNudge, _tmpStyling, _tmpTransitGuidance, _tmpNotification);
          final FeedItem2 _item;
          _item = new FeedItem2(_tmpId, _tmpGroupId, _tmpScore, _tmpLastUpdated, _tmpExpires, _tmpVibeType, _tmpConstraints, _tmpContentTemplates, _tmpTemplate, _tmpItemActions, _tmpFocusReference, _tmpDescription, _tmpPriority);
          // The value read here comes from focusStartTimestamp, and a NULL column sets null.
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _item.setId(null);
          } else {
            _item.setId(_cursor.getLong(_cursorIndexOfId_1));
          }
          // _tmpRelation is the list the caller placed in the map, so adding here is how results
          // reach the caller.
          _tmpRelation.add(_item);
        }
      }
    } finally {
      // Closed in finally, so the cursor is released on every path, including the early return
      // when groupId is missing.
      _cursor.close();
    }
  }

  /**
   * Looks up one nudge_item row by id. The query is acquired and bound when this method is called,
   * and it runs on each subscription. The Maybe completes empty when no row matches, including for
   * a null id, because `id = NULL` matches nothing.
   */
  @Override
  public final Maybe<NudgeItem2> findByName(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM nudge_item WHERE id = ?", 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return Maybe.fromCallable(new Callable<NudgeItem2>() {
      @Override
      public NudgeItem2 call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // SELECT * leaves the column order to the table, so each index is looked up by name. A
          // missing column throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfVibeType = CursorUtil.getColumnIndexOrThrow(_cursor, "vibeType");
          final int _cursorIndexOfContentTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTemplates");
          final int _cursorIndexOfJourneyIds = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyIds");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "constraints_time_from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "constraints_time_to");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "constraints_location_radius");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "constraints_location_center_lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "constraints_location_center_lon");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_nudge_text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_nudge_type");
          final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_nudge_imageUri");
          final int _cursorIndexOfDetailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_nudge_detailUri");
          final int _cursorIndexOfDetailContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content_nudge_detailContent");
          final int _cursorIndexOfOriginalNudgeItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_nudge_originalNudgeItemId");
          final int _cursorIndexOfTitleText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_notification_titleText");
          final int _cursorIndexOfSubtitleText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_notification_subtitleText");
          final int _cursorIndexOfBodyText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_notification_bodyText");
          final int _cursorIndexOfDisplayTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "content_notification_displayTimestamp");
          final int _cursorIndexOfImmediate = CursorUtil.getColumnIndexOrThrow(_cursor, "content_notification_immediate");
          final NudgeItem2 _result;
          // Only the first row is used; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String _tmpVibeType;
            if (_cursor.isNull(_cursorIndexOfVibeType)) {
              _tmpVibeType = null;
            } else {
              _tmpVibeType = _cursor.getString(_cursorIndexOfVibeType);
            }
            final List<String> _tmpContentTemplates;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContentTemplates)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfContentTemplates);
            }
            _tmpContentTemplates = __getStringListJson_androidxRoomTypeConvertersStringListJson().fromJson(_tmp);
            final List<String> _tmpJourneyIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfJourneyIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfJourneyIds);
            }
            _tmpJourneyIds = __getStringListJson_androidxRoomTypeConvertersStringListJson().fromJson(_tmp_1);
            final int _tmpPriority;
            // The index column becomes the item's priority argument.
            _tmpPriority = _cursor.getInt(_cursorIndexOfIndex);
            final TimeRange _tmpWithinTimeRange;
            // Same rebuild rule as for feed items: a TimeRange exists only when at least one bound
            // is non-NULL, and the restriction object is always built.
            if (!(_cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo))) {
              final Instant _tmpFrom;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfFrom)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfFrom);
              }
              _tmpFrom = InstantMillis.fromEpochMillis(_tmp_2);
              final Instant _tmpTo;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTo)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfTo);
              }
              _tmpTo = InstantMillis.fromEpochMillis(_tmp_3);
              _tmpWithinTimeRange = new TimeRange(_tmpFrom, _tmpTo);
            } else {
              _tmpWithinTimeRange = null;
            }
            final Radius _tmpWithinRadius;
            if (!(_cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon))) {
              final int _tmpRadius;
              _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
              final GeoCoordinates _tmpCenter;
              final double _tmpLat;
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
              final double _tmpLon;
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
              _tmpCenter = new GeoCoordinates(_tmpLat, _tmpLon);
              _tmpWithinRadius = new Radius(_tmpCenter, _tmpRadius);
            } else {
              _tmpWithinRadius = null;
            }
            final TravelRestriction _tmpConstraints;
            _tmpConstraints = new TravelRestriction(_tmpWithinTimeRange, _tmpWithinRadius);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final NudgeType _tmpType;
            // A NULL type column gives a null NudgeType; an unknown name throws and the Maybe ends
            // with that error.
            _tmpType = __stringToNudgeType(_cursor.getString(_cursorIndexOfType));
            final Uri _tmpImageUri;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImageUri)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImageUri);
            }
            _tmpImageUri = UriUtils.parseUri(_tmp_4);
            final Uri _tmpDetailUri;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDetailUri)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDetailUri);
            }
            _tmpDetailUri = UriUtils.parseUri(_tmp_5);
            final String _tmpDetailContent;
            if (_cursor.isNull(_cursorIndexOfDetailContent)) {
              _tmpDetailContent = null;
            } else {
              _tmpDetailContent = _cursor.getString(_cursorIndexOfDetailContent);
            }
            final String _tmpOriginalNudgeItemId;
            if (_cursor.isNull(_cursorIndexOfOriginalNudgeItemId)) {
              _tmpOriginalNudgeItemId = null;
            } else {
              _tmpOriginalNudgeItemId = _cursor.getString(_cursorIndexOfOriginalNudgeItemId);
            }
            // Unlike the feed item path, the nudge content here is always constructed, even when
            // all six of its columns are NULL. The notification below still becomes null when all
            // five of its columns are NULL.
            final FeedItemNudgeContent _tmpNudgeContent;
            _tmpNudgeContent = new FeedItemNudgeContent(_tmpText, _tmpType, _tmpImageUri, _tmpDetailUri, _tmpDetailContent, _tmpOriginalNudgeItemId);
            final FeedItemNotificationContent _tmpNotificationContent;
            if (!(_cursor.isNull(_cursorIndexOfTitleText) && _cursor.isNull(_cursorIndexOfSubtitleText) && _cursor.isNull(_cursorIndexOfBodyText) && _cursor.isNull(_cursorIndexOfDisplayTimestamp) && _cursor.isNull(_cursorIndexOfImmediate))) {
              final String _tmpTitleText;
              if (_cursor.isNull(_cursorIndexOfTitleText)) {
                _tmpTitleText = null;
              } else {
                _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
              }
              final String _tmpSubtitleText;
              if (_cursor.isNull(_cursorIndexOfSubtitleText)) {
                _tmpSubtitleText = null;
              } else {
                _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
              }
              final String _tmpBodyText;
              if (_cursor.isNull(_cursorIndexOfBodyText)) {
                _tmpBodyText = null;
              } else {
                _tmpBodyText = _cursor.getString(_cursorIndexOfBodyText);
              }
              final long _tmpDisplayTimestamp;
              _tmpDisplayTimestamp = _cursor.getLong(_cursorIndexOfDisplayTimestamp);
              final boolean _tmpImmediate;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfImmediate);
              _tmpImmediate = _tmp_6 != 0;
              _tmpNotificationContent = new FeedItemNotificationContent(_tmpTitleText, _tmpSubtitleText, _tmpBodyText, _tmpDisplayTimestamp, _tmpImmediate);
            } else {
              _tmpNotificationContent = null;
            }
            // Arguments go by position: the tag lists decoded from contentTemplates and journeyIds
            // sit apart, and the index column is passed last as priority.
            _result = new NudgeItem2(_tmpId, _tmpScore, _tmpLastUpdated, _tmpVibeType, _tmpConstraints, _tmpContentTemplates, _tmpNudgeContent, _tmpNotificationContent, _tmpJourneyIds, _tmpPriority);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query stays bound so that every later subscription can run it. It is released
      // only when this callable is garbage collected; releasing it sooner would let another query
      // take and rebind it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one ResultHolder per feed_group row, ordered by index ascending, each holding its
   * group and its feed items. Groups and items are read inside one transaction so both come from
   * the same database state. The group cursor is walked twice: once to collect ids, and again,
   * after the items are loaded, to build results.
   */
  @Override
  public final Single<List<ResultHolder>> getAll() {
    // Columns are aliased and listed in a fixed order so that positions 0 to 3 below mean id,
    // score, lastUpdated and index.
    final String _sql = "SELECT `feed_group`.`id` AS `id`, `feed_group`.`score` AS `score`, `feed_group`.`lastUpdated` AS `lastUpdated`, `feed_group`.`index` AS `index` FROM feed_group ORDER BY feed_group.`index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<ResultHolder>>() {
      @Override
      public List<ResultHolder> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            // Maps each distinct non-null group id to an empty list. A repeated id reuses the
            // first list, so both result rows would share one item list.
            final ArrayMap<String, ArrayList<FeedItem2>> _collectionfeedItem = new ArrayMap<String, ArrayList<FeedItem2>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(0)) {
                final String _tmpKey = _cursor.getString(0);
                if (_collectionfeedItem.getOrDefault(_tmpKey, null) == null) {
                  _collectionfeedItem.put(_tmpKey, new ArrayList<FeedItem2>());
                }
              }
            }
            // Rewinds to before the first row so the second loop's moveToNext starts again at row
            // 0.
            _cursor.moveToPosition(-1);
            // Loads all items for the collected ids in batches; afterwards the lists in the map
            // are filled in place.
            __fetchRelationshipfeedItemAsFeedItem(_collectionfeedItem);
            final List<ResultHolder> _result = new ArrayList<ResultHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ResultHolder _item;
              final FeedGroup2 _tmpCurrent;
              // A group object is built unless all four columns are NULL. A row with a NULL id
              // gets no list from the map.
              if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3))) {
                final String _tmpId;
                if (_cursor.isNull(0)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(0);
                }
                final double _tmpScore;
                _tmpScore = _cursor.getDouble(1);
                final long _tmpLastUpdated;
                _tmpLastUpdated = _cursor.getLong(2);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(3);
                _tmpCurrent = new FeedGroup2(_tmpId, _tmpScore, _tmpLastUpdated, _tmpPriority);
              } else {
                _tmpCurrent = null;
              }
              final ArrayList<FeedItem2> _tmpItemsCollection;
              if (!_cursor.isNull(0)) {
                final String _tmpKey_1 = _cursor.getString(0);
                _tmpItemsCollection = _collectionfeedItem.getOrDefault(_tmpKey_1, null);
              } else {
                _tmpItemsCollection = null;
              }
              // Every holder gets a non-null items list, and it is empty when the group has no
              // feed_item rows or a NULL id.
              ArrayList<FeedItem2> _tmpItems = _tmpItemsCollection;
              if (_tmpItems == null) {
                _tmpItems = new ArrayList<FeedItem2>();
              }
              _item = new ResultHolder();
              _item.setCurrent(_tmpCurrent);
              _item.setItems(_tmpItems);
              _result.add(_item);
            }
            // The transaction only reads, but it is marked successful so that endTransaction
            // commits rather than rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Same rule as in findByName: the query stays bound for resubscription and is released only
      // on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Binds setUpTimestamp to the groupId placeholder and tearDownTimestampStarts to the strict
   * lower bound on focusStartTimestamp, then returns the matching focusStartTimestamp values. The
   * query has no ORDER BY, so the order is not guaranteed. For example, rows holding 100, 150, 250
   * and NULL with a bound of 150 yield only 250, because 150 > 150 is false and NULL > 150 is
   * never true.
   */
  @Override
  public final Single<List<Long>> loadIds(final String setUpTimestamp, final long tearDownTimestampStarts) {
    final String _sql = "SELECT focusStartTimestamp FROM feed_item WHERE groupId = ? AND focusStartTimestamp > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (setUpTimestamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, setUpTimestamp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, tearDownTimestampStarts);
    // Each subscription runs the query again against the current table contents with the same two
    // bound values.
    return RxRoom.createSingle(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Pre-sized from getCount, so the list holds one entry per row without growing.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on garbage collection, so repeated subscriptions can reuse the bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every nudge_item row ordered by index, rebuilt the same way as in findByName. An empty
   * table gives an empty list.
   */
  @Override
  public final Single<List<NudgeItem2>> listAll() {
    final String _sql = "SELECT `constraints_time_from`, `constraints_time_to`, `constraints_location_radius`, `constraints_location_center_lat`, `constraints_location_center_lon`, `content_nudge_text`, `content_nudge_type`, `content_nudge_imageUri`, `content_nudge_detailUri`, `content_nudge_detailContent`, `content_nudge_originalNudgeItemId`, `content_notification_titleText`, `content_notification_subtitleText`, `content_notification_bodyText`, `content_notification_displayTimestamp`, `content_notification_immediate`, `nudge_item`.`id` AS `id`, `nudge_item`.`score` AS `score`, `nudge_item`.`lastUpdated` AS `lastUpdated`, `nudge_item`.`vibeType` AS `vibeType`, `nudge_item`.`contentTemplates` AS `contentTemplates`, `nudge_item`.`journeyIds` AS `journeyIds`, `nudge_item`.`index` AS `index` FROM nudge_item ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<NudgeItem2>>() {
      @Override
      public List<NudgeItem2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are fixed because the SELECT names its columns: the 16 embedded columns first,
          // then the seven plain ones. These numbers must change together with that list.
          final int _cursorIndexOfFrom = 0;
          final int _cursorIndexOfTo = 1;
          final int _cursorIndexOfRadius = 2;
          final int _cursorIndexOfLat = 3;
          final int _cursorIndexOfLon = 4;
          final int _cursorIndexOfText = 5;
          final int _cursorIndexOfType = 6;
          final int _cursorIndexOfImageUri = 7;
          final int _cursorIndexOfDetailUri = 8;
          final int _cursorIndexOfDetailContent = 9;
          final int _cursorIndexOfOriginalNudgeItemId = 10;
          final int _cursorIndexOfTitleText = 11;
          final int _cursorIndexOfSubtitleText = 12;
          final int _cursorIndexOfBodyText = 13;
          final int _cursorIndexOfDisplayTimestamp = 14;
          final int _cursorIndexOfImmediate = 15;
          final int _cursorIndexOfId = 16;
          final int _cursorIndexOfScore = 17;
          final int _cursorIndexOfLastUpdated = 18;
          final int _cursorIndexOfVibeType = 19;
          final int _cursorIndexOfContentTemplates = 20;
          final int _cursorIndexOfJourneyIds = 21;
          final int _cursorIndexOfIndex = 22;
          final List<NudgeItem2> _result = new ArrayList<NudgeItem2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NudgeItem2 _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String _tmpVibeType;
            if (_cursor.isNull(_cursorIndexOfVibeType)) {
              _tmpVibeType = null;
            } else {
              _tmpVibeType = _cursor.getString(_cursorIndexOfVibeType);
            }
            final List<String> _tmpContentTemplates;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContentTemplates)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfContentTemplates);
            }
            // Both contentTemplates and journeyIds decode through the same cached StringListJson,
            // and a NULL column reaches the converter as null.
            _tmpContentTemplates = __getStringListJson_androidxRoomTypeConvertersStringListJson().fromJson(_tmp);
            final List<String> _tmpJourneyIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfJourneyIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfJourneyIds);
            }
            _tmpJourneyIds = __getStringListJson_androidxRoomTypeConvertersStringListJson().fromJson(_tmp_1);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfIndex);
            final TimeRange _tmpWithinTimeRange;
            if (!(_cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo))) {
              final Instant _tmpFrom;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfFrom)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfFrom);
              }
              _tmpFrom = InstantMillis.fromEpochMillis(_tmp_2);
              final Instant _tmpTo;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTo)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfTo);
              }
              _tmpTo = InstantMillis.fromEpochMillis(_tmp_3);
              _tmpWithinTimeRange = new TimeRange(_tmpFrom, _tmpTo);
            } else {
              _tmpWithinTimeRange = null;
            }
            final Radius _tmpWithinRadius;
            if (!(_cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon))) {
              final int _tmpRadius;
              _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
              final GeoCoordinates _tmpCenter;
              final double _tmpLat;
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
              final double _tmpLon;
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
              _tmpCenter = new GeoCoordinates(_tmpLat, _tmpLon);
              _tmpWithinRadius = new Radius(_tmpCenter, _tmpRadius);
            } else {
              _tmpWithinRadius = null;
            }
            final TravelRestriction _tmpConstraints;
            _tmpConstraints = new TravelRestriction(_tmpWithinTimeRange, _tmpWithinRadius);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final NudgeType _tmpType;
            // An unknown stored type name makes __stringToNudgeType throw. That fails the whole
            // Single rather than skipping the row.
            _tmpType = __stringToNudgeType(_cursor.getString(_cursorIndexOfType));
            final Uri _tmpImageUri;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImageUri)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImageUri);
            }
            _tmpImageUri = UriUtils.parseUri(_tmp_4);
            final Uri _tmpDetailUri;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDetailUri)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDetailUri);
            }
            _tmpDetailUri = UriUtils.parseUri(_tmp_5);
            final String _tmpDetailContent;
            if (_cursor.isNull(_cursorIndexOfDetailContent)) {
              _tmpDetailContent = null;
            } else {
              _tmpDetailContent = _cursor.getString(_cursorIndexOfDetailContent);
            }
            final String _tmpOriginalNudgeItemId;
            if (_cursor.isNull(_cursorIndexOfOriginalNudgeItemId)) {
              _tmpOriginalNudgeItemId = null;
            } else {
              _tmpOriginalNudgeItemId = _cursor.getString(_cursorIndexOfOriginalNudgeItemId);
            }
            final FeedItemNudgeContent _tmpNudgeContent;
            // As in findByName, the nudge content is built for every row, while the notification
            // content is null when all five of its columns are NULL.
            _tmpNudgeContent = new FeedItemNudgeContent(_tmpText, _tmpType, _tmpImageUri, _tmpDetailUri, _tmpDetailContent, _tmpOriginalNudgeItemId);
            final FeedItemNotificationContent _tmpNotificationContent;
            if (!(_cursor.isNull(_cursorIndexOfTitleText) && _cursor.isNull(_cursorIndexOfSubtitleText) && _cursor.isNull(_cursorIndexOfBodyText) && _cursor.isNull(_cursorIndexOfDisplayTimestamp) && _cursor.isNull(_cursorIndexOfImmediate))) {
              final String _tmpTitleText;
              if (_cursor.isNull(_cursorIndexOfTitleText)) {
                _tmpTitleText = null;
              } else {
                _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
              }
              final String _tmpSubtitleText;
              if (_cursor.isNull(_cursorIndexOfSubtitleText)) {
                _tmpSubtitleText = null;
              } else {
                _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
              }
              final String _tmpBodyText;
              if (_cursor.isNull(_cursorIndexOfBodyText)) {
                _tmpBodyText = null;
              } else {
                _tmpBodyText = _cursor.getString(_cursorIndexOfBodyText);
              }
              final long _tmpDisplayTimestamp;
              _tmpDisplayTimestamp = _cursor.getLong(_cursorIndexOfDisplayTimestamp);
              final boolean _tmpImmediate;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfImmediate);
              _tmpImmediate = _tmp_6 != 0;
              _tmpNotificationContent = new FeedItemNotificationContent(_tmpTitleText, _tmpSubtitleText, _tmpBodyText, _tmpDisplayTimestamp, _tmpImmediate);
            } else {
              _tmpNotificationContent = null;
            }
            _item = new NudgeItem2(_tmpId, _tmpScore, _tmpLastUpdated, _tmpVibeType, _tmpConstraints, _tmpContentTemplates, _tmpNudgeContent, _tmpNotificationContent, _tmpJourneyIds, _tmpPriority);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on garbage collection, so the bound query stays valid for every
      // subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads one feed_group by id together with its feed items, in one transaction. LIMIT 1 caps the
   * group query, so at most one relation key is collected. No match, or a null id, gives an empty
   * Maybe.
   */
  @Override
  public final Maybe<ResultHolder> findById(final String id) {
    final String _sql = "SELECT * FROM feed_group WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return Maybe.fromCallable(new Callable<ResultHolder>() {
      @Override
      public ResultHolder call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            // SELECT * leaves the column order to the table, so indexes are looked up by name; the
            // index column is read as the group's priority.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final ArrayMap<String, ArrayList<FeedItem2>> _collectionfeedItem = new ArrayMap<String, ArrayList<FeedItem2>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                if (_collectionfeedItem.getOrDefault(_tmpKey, null) == null) {
                  _collectionfeedItem.put(_tmpKey, new ArrayList<FeedItem2>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            // Fills the list for the single collected id, or does nothing when no group matched.
            __fetchRelationshipfeedItemAsFeedItem(_collectionfeedItem);
            final ResultHolder _result;
            // moveToFirst returns false for an empty result, which leaves _result null and makes
            // the Maybe complete empty.
            if (_cursor.moveToFirst()) {
              final FeedGroup2 _tmpCurrent;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfLastUpdated) && _cursor.isNull(_cursorIndexOfPriority))) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final double _tmpScore;
                _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
                final long _tmpLastUpdated;
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                _tmpCurrent = new FeedGroup2(_tmpId, _tmpScore, _tmpLastUpdated, _tmpPriority);
              } else {
                _tmpCurrent = null;
              }
              final ArrayList<FeedItem2> _tmpItemsCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                _tmpItemsCollection = _collectionfeedItem.getOrDefault(_tmpKey_1, null);
              } else {
                _tmpItemsCollection = null;
              }
              // The holder's items are never null; a group with no feed_item rows gets an empty
              // list.
              ArrayList<FeedItem2> _tmpItems = _tmpItemsCollection;
              if (_tmpItems == null) {
                _tmpItems = new ArrayList<FeedItem2>();
              }
              _result = new ResultHolder();
              _result.setCurrent(_tmpCurrent);
              _result.setItems(_tmpItems);
            } else {
              _result = null;
            }
            // Committing the read-only transaction keeps endTransaction from rolling it back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Same release-on-collection rule as the other queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fetches the StringListJson instance registered with the database on the first call and caches
   * it. It synchronizes on this repository, the same monitor that guards the item action
   * converter.
   */
  private synchronized StringListJson __getStringListJson_androidxRoomTypeConvertersStringListJson() {
    if (__stringListJson_androidxRoomTypeConvertersStringListJson == null) {
      __stringListJson_androidxRoomTypeConvertersStringListJson = __db.getTypeConverter(StringListJson.class);
    }
    return __stringListJson_androidxRoomTypeConvertersStringListJson;
  }

  /**
   * Maps each NudgeType to the exact text stored in content_nudge_type, and null to null. A
   * constant with no case here throws IllegalArgumentException, so a new NudgeType needs a case
   * both here and in __stringToNudgeType to round-trip.
   */
  private String __toOfficialEnumString(final NudgeType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case UNKNOWN: {
          return "UNKNOWN";
      }
      case JOURNEY_LEG_DISRUPTION: {
          return "JOURNEY_LEG_DISRUPTION";
      }
      case JOURNEY_LEG_CANCELLATION: {
          return "JOURNEY_LEG_CANCELLATION";
      }
      case JOURNEY_LEG_INFORMATION: {
          return "JOURNEY_LEG_INFORMATION";
      }
      case JOURNEY_LEG_PLANNED_WORK: {
          return "JOURNEY_LEG_PLANNED_WORK";
      }
      case CAMPAIGN: {
          return "CAMPAIGN";
      }
      case JOURNEY_LEG_DELAY: {
          return "JOURNEY_LEG_DELAY";
      }
      default: {
          throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Inverse of __toOfficialEnumString. Matching is exact and case-sensitive, so "campaign" throws
   * rather than mapping to CAMPAIGN. Null gives null, which the read paths pass on as the nudge
   * type.
   */
  private NudgeType __stringToNudgeType(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "UNKNOWN":  {
          return NudgeType.UNKNOWN;
      }
      case "JOURNEY_LEG_DISRUPTION":  {
          return NudgeType.JOURNEY_LEG_DISRUPTION;
      }
      case "JOURNEY_LEG_CANCELLATION":  {
          return NudgeType.JOURNEY_LEG_CANCELLATION;
      }
      case "JOURNEY_LEG_INFORMATION":  {
          return NudgeType.JOURNEY_LEG_INFORMATION;
      }
      case "JOURNEY_LEG_PLANNED_WORK":  {
          return NudgeType.JOURNEY_LEG_PLANNED_WORK;
      }
      case "CAMPAIGN":  {
          return NudgeType.CAMPAIGN;
      }
      case "JOURNEY_LEG_DELAY":  {
          return NudgeType.JOURNEY_LEG_DELAY;
      }
      // Any text outside the seven names throws, so one row with an unrecognised type fails the
      // whole read that contains it.
      default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
