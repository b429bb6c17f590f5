/*
 * Implements VibeSyncApi over a Room database holding the feed, info_nudge, offer_nudge, voucher
 * and synced tables, and wraps each read and write in an RxJava Maybe, Single or Completable whose
 * database work runs when it is subscribed. The constructor builds three upsertion adapters (feed,
 * info nudge, offer nudge), one voucher insertion adapter and one shared statement per fixed
 * UPDATE, DELETE or INSERT. Write methods acquire a shared statement or adapter, run it inside a
 * transaction and release the statement in finally. Feed rows are read back into SensingSession
 * objects by rebuilding a TravelRestriction from five constraint columns, and getFeedById and
 * getFeedByIds also attach the info nudge, offer nudge and voucher whose id equals the feed id,
 * loaded in batches by the three fill methods. The two JSON converters are fetched lazily from the
 * database and cached in fields shared by all adapters and readers.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.collection.ArrayMap;
import java.util.Set;

import com.cyletec.internal.NudgeContent;
import com.cyletec.internal.BinaryPayload;
import com.cyletec.internal.CampaignNudge;
import com.cyletec.internal.ContentKind;
import com.cyletec.internal.Radius;
import com.cyletec.internal.InstantMillis;
import com.cyletec.internal.IntArrayJson;
import com.cyletec.internal.JsonListSerializer;
import com.cyletec.internal.Link;
import com.cyletec.internal.NudgeStyleCampaign;
import com.cyletec.internal.SensingSession;
import com.cyletec.internal.ServiceHolder;
import com.cyletec.internal.SqlNullBinder;
import com.cyletec.internal.TimeRange;
import com.cyletec.internal.TravelRestriction;
import com.cyletec.internal.UriUtils;
import com.cyletec.internal.VibeSyncApi;
import com.cyletec.model.domain.campaign.NudgeStyle;
import com.cyletec.model.domain.place.GeoCoordinates;




import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import androidx.room.rxjava3.RxRoom;





/**
 * Every field except the two converter caches is final and set once in the constructor, so one
 * instance serves all calls against one database.
 */
public final class FeedRoomDao implements VibeSyncApi {

    /**
     * Cache for the int-array JSON converter; stays null until getIntArrayConverter first finds
     * it, and is never read directly elsewhere.
     */
    private IntArrayJson intArrayConverter;

    /**
     * Cache for the JSON converter that turns action lists into text and back; filled on demand by
     * getStringListConverter.
     */
    private JsonListSerializer stringListConverter;

    /**
     * The database every adapter, shared statement, query and transaction in this class runs
     * against; all of them are bound to it in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Writes vouchers with INSERT OR ABORT and is used only by insertVouchers, so vouchers have no
     * update-on-conflict path here.
     */
    private final EntityInsertionAdapter voucherInsertionAdapter;

    /**
     * Backed by SyncedExpiryStatement, which writes the one row keyed 'feed_cache_expiry' in the
     * synced table that getFeedCacheExpiry reads.
     */
    private final SharedSQLiteStatement setFeedCacheExpiryStatement;

    /**
     * Clears voucher images up to a given instant; acquired and released by expireVoucherImages
     * only.
     */
    private final SharedSQLiteStatement expireVoucherImagesStatement;

    /**
     * Writes redeemedAt on one offer_nudge row; used by updateRedeemedAt only.
     */
    private final SharedSQLiteStatement updateRedeemedAtStatement;

    /**
     * Sets sync = 1 on all feed rows, the flag that deleteSyncedFeed later deletes by.
     */
    private final SharedSQLiteStatement markFeedSyncedStatement;

    /**
     * Deletes feed rows whose sync flag is 1; used by deleteSyncedFeed only.
     */
    private final SharedSQLiteStatement deleteSyncedFeedStatement;

    /**
     * Sets detailsOpened = 1 on one feed row; used by markDetailsOpened only.
     */
    private final SharedSQLiteStatement markDetailsOpenedStatement;

    /**
     * Recomputes the active flag of every feed row from one instant bound three times; used by
     * updateFeedActive only.
     */
    private final SharedSQLiteStatement updateFeedActiveStatement;

    /**
     * Insert-then-update adapter for SensingSession rows in the feed table, keyed by id.
     */
    private final EntityUpsertionAdapter feedUpsertionAdapter;

    /**
     * Insert-then-update adapter for info_nudge rows, keyed by id.
     */
    private final EntityUpsertionAdapter infoNudgeUpsertionAdapter;

    /**
     * Insert-then-update adapter for offer_nudge rows, keyed by id.
     */
    private final EntityUpsertionAdapter offerNudgeUpsertionAdapter;

    /**
     * Only creates objects: SharedSQLiteStatement and the entity adapters compile their SQL on
     * first acquire, so building them here touches no table and the DAO can be created before the
     * schema is opened.
     */
    public FeedRoomDao(final RoomDatabase __db) {
        this.__db = __db;
        voucherInsertionAdapter = new VoucherInsertionAdapter(__db);
        // The field name and the class name differ; the SQL inside SyncedExpiryStatement is what
        // setFeedCacheExpiry runs.
        setFeedCacheExpiryStatement = new SyncedExpiryStatement(__db);
        expireVoucherImagesStatement = new ExpireVoucherImagesStatement(__db);
        updateRedeemedAtStatement = new UpdateRedeemedAtStatement(__db);
        markFeedSyncedStatement = new MarkFeedSyncedStatement(__db);
        deleteSyncedFeedStatement = new DeleteSyncedFeedStatement(__db);
        markDetailsOpenedStatement = new MarkDetailsOpenedStatement(__db);
        updateFeedActiveStatement = new UpdateFeedActiveStatement(__db);
        // Feed upsert: the insert half binds 14 columns, and when its INSERT fails on a uniqueness
        // conflict EntityUpsertionAdapter switches to the update half, which binds the same 14
        // values plus the id again for its WHERE clause.
        feedUpsertionAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object entity) {
                // Getters map to columns as follows: getSource to type, getLabel to vibeType,
                // getName to communityId, getStartTime to lastModified, getEndTime to expiration,
                // and isActive, isVisible and isEnded to sync, active and detailsOpened; every
                // reader passes those columns back into the SensingSession constructor in that
                // same order, so a change here needs the same change in each reader.
                final SensingSession _item = (SensingSession) entity;
                if (_item.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _item.getId());
                }
                if (_item.getSource() == null) {
                    statement.bindNull(2);
                } else {
                    // feedTypeToString runs only for a non-null source; a ContentKind outside
                    // UNKNOWN, INFO and OFFER makes it throw IllegalArgumentException, which fails
                    // the whole upsert batch inside its transaction.
                    statement.bindString(2, feedTypeToString(_item.getSource()));
                }
                if (_item.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _item.getLabel());
                }
                if (_item.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _item.getName());
                }
                // Instants are stored as epoch milliseconds through InstantMillis, and a null
                // conversion result is written as SQL NULL so that the readers pass null back into
                // fromEpochMillis.
                final Long _tmpLastModified = InstantMillis.toEpochMillis(_item.getStartTime());
                if (_tmpLastModified == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmpLastModified);
                }
                final Long _tmpExpiration = InstantMillis.toEpochMillis(_item.getEndTime());
                if (_tmpExpiration == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmpExpiration);
                }
                // Booleans are stored as 1 or 0; the readers treat any non-zero integer as true,
                // so only 0 reads back as false.
                statement.bindLong(7, _item.isActive() ? 1 : 0);
                statement.bindLong(8, _item.isVisible() ? 1 : 0);
                statement.bindLong(9, _item.isEnded() ? 1 : 0);
                // The constraint is flattened into columns 10 to 14: time range from and to, then
                // radius, latitude and longitude, with each missing part written as NULL.
                final TravelRestriction _tmpConstraint = _item.getState();
                if (_tmpConstraint != null) {
                    final TimeRange _tmpTime = _tmpConstraint.getWithinTimeRange();
                    // A range with only one end set keeps the other column NULL and still reads
                    // back as a TimeRange, because the readers drop the range only when both time
                    // columns are NULL.
                    if (_tmpTime != null) {
                        final Long _tmpFrom = InstantMillis.toEpochMillis(_tmpTime.getFrom());
                        if (_tmpFrom == null) {
                            statement.bindNull(10);
                        } else {
                            statement.bindLong(10, _tmpFrom);
                        }
                        final Long _tmpTo = InstantMillis.toEpochMillis(_tmpTime.getTo());
                        if (_tmpTo == null) {
                            statement.bindNull(11);
                        } else {
                            statement.bindLong(11, _tmpTo);
                        }
                    } else {
                        // No time range leaves both time columns NULL, the exact case the readers
                        // turn back into a null TimeRange.
                        statement.bindNull(10);
                        statement.bindNull(11);
                    }
                    final Radius _tmpLocation = _tmpConstraint.getWithinRadius();
                    if (_tmpLocation != null) {
                        // The radius is bound through bindLong here and read back with getInt, so
                        // it round-trips as an int.
                        statement.bindLong(12, _tmpLocation.getRadius());
                        final GeoCoordinates _tmpCenter = _tmpLocation.getCenter();
                        // A Radius without a center still stores its radius, with latitude and
                        // longitude left NULL.
                        if (_tmpCenter != null) {
                            statement.bindDouble(13, _tmpCenter.getLat());
                            statement.bindDouble(14, _tmpCenter.getLon());
                        } else {
                            statement.bindNull(13);
                            statement.bindNull(14);
                        }
                    } else {
                        // With no location, all three location columns are NULL, which readers map
                        // back to a null Radius.
                        statement.bindNull(12);
                        statement.bindNull(13);
                        statement.bindNull(14);
                    }
                } else {
                    // With no TravelRestriction at all, indices 10 to 13 go through
                    // SqlNullBinder.bindNulls and 14 is bound NULL directly; the readers still
                    // build a TravelRestriction for such a row, holding a null TimeRange and a
                    // null Radius.
                    SqlNullBinder.bindNulls(statement, 10, 11, 12, 13);
                    statement.bindNull(14);
                }
            }

            @Override
            public final String createQuery() {
                // A plain INSERT, with SQLite's default ABORT on conflict, throws on an existing
                // id, which is what EntityUpsertionAdapter needs to catch before running the
                // UPDATE below.
                return "INSERT INTO `feed` (`id`,`type`,`vibeType`,`communityId`,`lastModified`,`expiration`,`sync`,`active`,`detailsOpened`,`constraint_time_from`,`constraint_time_to`,`constraint_location_radius`,`constraint_location_center_lat`,`constraint_location_center_lon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            // The update half repeats the insert bindings at the same indices 1 to 14, so both
            // queries must keep identical column order in their SQL text.
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object entity) {
                final SensingSession _item = (SensingSession) entity;
                if (_item.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _item.getId());
                }
                if (_item.getSource() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, feedTypeToString(_item.getSource()));
                }
                if (_item.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _item.getLabel());
                }
                if (_item.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _item.getName());
                }
                final Long _tmpLastModified = InstantMillis.toEpochMillis(_item.getStartTime());
                if (_tmpLastModified == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmpLastModified);
                }
                final Long _tmpExpiration = InstantMillis.toEpochMillis(_item.getEndTime());
                if (_tmpExpiration == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmpExpiration);
                }
                statement.bindLong(7, _item.isActive() ? 1 : 0);
                statement.bindLong(8, _item.isVisible() ? 1 : 0);
                statement.bindLong(9, _item.isEnded() ? 1 : 0);
                final TravelRestriction _tmpConstraint = _item.getState();
                if (_tmpConstraint != null) {
                    final TimeRange _tmpTime = _tmpConstraint.getWithinTimeRange();
                    if (_tmpTime != null) {
                        final Long _tmpFrom = InstantMillis.toEpochMillis(_tmpTime.getFrom());
                        if (_tmpFrom == null) {
                            statement.bindNull(10);
                        } else {
                            statement.bindLong(10, _tmpFrom);
                        }
                        final Long _tmpTo = InstantMillis.toEpochMillis(_tmpTime.getTo());
                        if (_tmpTo == null) {
                            statement.bindNull(11);
                        } else {
                            statement.bindLong(11, _tmpTo);
                        }
                    } else {
                        statement.bindNull(10);
                        statement.bindNull(11);
                    }
                    final Radius _tmpLocation = _tmpConstraint.getWithinRadius();
                    if (_tmpLocation != null) {
                        statement.bindLong(12, _tmpLocation.getRadius());
                        final GeoCoordinates _tmpCenter = _tmpLocation.getCenter();
                        if (_tmpCenter != null) {
                            statement.bindDouble(13, _tmpCenter.getLat());
                            statement.bindDouble(14, _tmpCenter.getLon());
                        } else {
                            statement.bindNull(13);
                            statement.bindNull(14);
                        }
                    } else {
                        statement.bindNull(12);
                        statement.bindNull(13);
                        statement.bindNull(14);
                    }
                } else {
                    SqlNullBinder.bindNulls(statement, 10, 11, 12, 13);
                    statement.bindNull(14);
                }
                // Index 15 is the WHERE id = ? parameter; indices 1 to 14 fill the SET list,
                // including id set to its own value.
                if (_item.getId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _item.getId());
                }
            }

            @Override
            public final String createQuery() {
                return "UPDATE `feed` SET `id` = ?,`type` = ?,`vibeType` = ?,`communityId` = ?,`lastModified` = ?,`expiration` = ?,`sync` = ?,`active` = ?,`detailsOpened` = ?,`constraint_time_from` = ?,`constraint_time_to` = ?,`constraint_location_radius` = ?,`constraint_location_center_lat` = ?,`constraint_location_center_lon` = ? WHERE `id` = ?";
            }
        });
        // Info nudge upsert over 12 columns; the update half re-binds the id at 13 for its WHERE
        // clause.
        infoNudgeUpsertionAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object entity) {
                // The entity is cast to NudgeStyleCampaign and read through its NudgeContent
                // getters, the same getters the offer adapter uses for its columns 8 to 19.
                final NudgeContent _item = (NudgeStyleCampaign) entity;
                if (_item.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _item.getId());
                }
                if (_item.getStyle() == null) {
                    statement.bindNull(2);
                } else {
                    // nudgeStyleToString throws IllegalArgumentException for a style it does not
                    // list, failing the whole upsert batch.
                    statement.bindString(2, nudgeStyleToString(_item.getStyle()));
                }
                if (_item.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _item.getTitle());
                }
                if (_item.getText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _item.getText());
                }
                // URIs are stored as text by UriUtils.uriToString and turned back into Uri objects
                // by UriUtils.parseUri in the fill methods.
                final String _tmpDetailUri = UriUtils.uriToString(_item.getDetailUri());
                if (_tmpDetailUri == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmpDetailUri);
                }
                // backgroundColor is a primitive int with no NULL case, bound as a long and read
                // back with getInt.
                statement.bindLong(6, _item.getBackgroundColor());
                // The gradient array and the actions list are stored as JSON text through the two
                // lazily fetched converters; a null JSON string is written as SQL NULL.
                final String _tmpGradient = getIntArrayConverter().toJson(_item.getBackgroundColorGradient());
                if (_tmpGradient == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmpGradient);
                }
                final String _tmpBackgroundImageUri = UriUtils.uriToString(_item.getBackgroundImageUri());
                if (_tmpBackgroundImageUri == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmpBackgroundImageUri);
                }
                final String _tmpImageUri = UriUtils.uriToString(_item.getImageUri());
                if (_tmpImageUri == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmpImageUri);
                }
                if (_item.getImageDescription() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _item.getImageDescription());
                }
                final String _tmpAnimationOverlayUri = UriUtils.uriToString(_item.getAnimationOverlayUri());
                if (_tmpAnimationOverlayUri == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmpAnimationOverlayUri);
                }
                // getActions is serialized by the list converter; fillInfoNudges and
                // fillOfferNudges decode the same text back into a List of Link.
                final String _tmpActions = getStringListConverter().toJson(_item.getActions());
                if (_tmpActions == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmpActions);
                }
            }

            @Override
            public final String createQuery() {
                return "INSERT INTO `info_nudge` (`id`,`style`,`title`,`text`,`detailUri`,`backgroundColor`,`backgroundColorGradient`,`backgroundImageUri`,`imageUri`,`imageDescription`,`animationOverlayUri`,`actions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object entity) {
                final NudgeContent _item = (NudgeStyleCampaign) entity;
                if (_item.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _item.getId());
                }
                if (_item.getStyle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, nudgeStyleToString(_item.getStyle()));
                }
                if (_item.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _item.getTitle());
                }
                if (_item.getText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _item.getText());
                }
                final String _tmpDetailUri = UriUtils.uriToString(_item.getDetailUri());
                if (_tmpDetailUri == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmpDetailUri);
                }
                statement.bindLong(6, _item.getBackgroundColor());
                final String _tmpGradient = getIntArrayConverter().toJson(_item.getBackgroundColorGradient());
                if (_tmpGradient == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmpGradient);
                }
                final String _tmpBackgroundImageUri = UriUtils.uriToString(_item.getBackgroundImageUri());
                if (_tmpBackgroundImageUri == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmpBackgroundImageUri);
                }
                final String _tmpImageUri = UriUtils.uriToString(_item.getImageUri());
                if (_tmpImageUri == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmpImageUri);
                }
                if (_item.getImageDescription() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _item.getImageDescription());
                }
                final String _tmpAnimationOverlayUri = UriUtils.uriToString(_item.getAnimationOverlayUri());
                if (_tmpAnimationOverlayUri == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmpAnimationOverlayUri);
                }
                final String _tmpActions = getStringListConverter().toJson(_item.getActions());
                if (_tmpActions == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmpActions);
                }
                // Index 13 is the WHERE id = ? parameter of the UPDATE; 1 to 12 fill its SET list.
                if (_item.getId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _item.getId());
                }
            }

            @Override
            public final String createQuery() {
                return "UPDATE `info_nudge` SET `id` = ?,`style` = ?,`title` = ?,`text` = ?,`detailUri` = ?,`backgroundColor` = ?,`backgroundColorGradient` = ?,`backgroundImageUri` = ?,`imageUri` = ?,`imageDescription` = ?,`animationOverlayUri` = ?,`actions` = ? WHERE `id` = ?";
            }
        });
        // Offer nudge upsert over 19 columns: 1 to 7 hold the offer-specific fields and 8 to 19
        // repeat the info nudge columns in the same order, so an offer_nudge row carries its own
        // full copy of the nudge fields.
        offerNudgeUpsertionAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object entity) {
                final CampaignNudge _item = (CampaignNudge) entity;
                // The offer columns come from differently named getters: getImageUri2 to
                // offerIcon, getSubtitle to offerTitle, getTitle2 to offerText, getButtonText to
                // redeemText, getButtonUrl to redeemToken, getStartTime to expiration and
                // getEndTime to redeemedAt; fillOfferNudges passes these columns to the
                // CampaignNudge constructor, so both sides must keep this pairing.
                final String _tmpOfferIcon = UriUtils.uriToString(_item.getImageUri2());
                if (_tmpOfferIcon == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmpOfferIcon);
                }
                if (_item.getSubtitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _item.getSubtitle());
                }
                if (_item.getTitle2() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _item.getTitle2());
                }
                if (_item.getButtonText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _item.getButtonText());
                }
                if (_item.getButtonUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _item.getButtonUrl());
                }
                // expiration and redeemedAt are epoch milliseconds, written as NULL when
                // InstantMillis gives null; updateRedeemedAt can later overwrite redeemedAt alone
                // without a full upsert.
                final Long _tmpExpiration = InstantMillis.toEpochMillis(_item.getStartTime());
                if (_tmpExpiration == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmpExpiration);
                }
                final Long _tmpRedeemedAt = InstantMillis.toEpochMillis(_item.getEndTime());
                if (_tmpRedeemedAt == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmpRedeemedAt);
                }
                // From here the bindings match the info nudge adapter shifted by seven, with id at
                // 8 instead of 1.
                if (_item.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _item.getId());
                }
                if (_item.getStyle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, nudgeStyleToString(_item.getStyle()));
                }
                if (_item.getTitle() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _item.getTitle());
                }
                if (_item.getText() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _item.getText());
                }
                final String _tmpDetailUri = UriUtils.uriToString(_item.getDetailUri());
                if (_tmpDetailUri == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmpDetailUri);
                }
                statement.bindLong(13, _item.getBackgroundColor());
                final String _tmpGradient = getIntArrayConverter().toJson(_item.getBackgroundColorGradient());
                if (_tmpGradient == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmpGradient);
                }
                final String _tmpBackgroundImageUri = UriUtils.uriToString(_item.getBackgroundImageUri());
                if (_tmpBackgroundImageUri == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmpBackgroundImageUri);
                }
                final String _tmpImageUri = UriUtils.uriToString(_item.getImageUri());
                if (_tmpImageUri == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmpImageUri);
                }
                if (_item.getImageDescription() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _item.getImageDescription());
                }
                final String _tmpAnimationOverlayUri = UriUtils.uriToString(_item.getAnimationOverlayUri());
                if (_tmpAnimationOverlayUri == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmpAnimationOverlayUri);
                }
                final String _tmpActions = getStringListConverter().toJson(_item.getActions());
                if (_tmpActions == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmpActions);
                }
            }

            @Override
            public final String createQuery() {
                return "INSERT INTO `offer_nudge` (`offerIcon`,`offerTitle`,`offerText`,`redeemText`,`redeemToken`,`expiration`,`redeemedAt`,`id`,`style`,`title`,`text`,`detailUri`,`backgroundColor`,`backgroundColorGradient`,`backgroundImageUri`,`imageUri`,`imageDescription`,`animationOverlayUri`,`actions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            // Same 19 bindings as the insert half, followed by the id again at 20 for the WHERE
            // clause.
            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object entity) {
                final CampaignNudge _item = (CampaignNudge) entity;
                final String _tmpOfferIcon = UriUtils.uriToString(_item.getImageUri2());
                if (_tmpOfferIcon == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmpOfferIcon);
                }
                if (_item.getSubtitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _item.getSubtitle());
                }
                if (_item.getTitle2() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _item.getTitle2());
                }
                if (_item.getButtonText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _item.getButtonText());
                }
                if (_item.getButtonUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _item.getButtonUrl());
                }
                final Long _tmpExpiration = InstantMillis.toEpochMillis(_item.getStartTime());
                if (_tmpExpiration == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmpExpiration);
                }
                final Long _tmpRedeemedAt = InstantMillis.toEpochMillis(_item.getEndTime());
                if (_tmpRedeemedAt == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmpRedeemedAt);
                }
                if (_item.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _item.getId());
                }
                if (_item.getStyle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, nudgeStyleToString(_item.getStyle()));
                }
                if (_item.getTitle() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _item.getTitle());
                }
                if (_item.getText() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _item.getText());
                }
                final String _tmpDetailUri = UriUtils.uriToString(_item.getDetailUri());
                if (_tmpDetailUri == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmpDetailUri);
                }
                statement.bindLong(13, _item.getBackgroundColor());
                final String _tmpGradient = getIntArrayConverter().toJson(_item.getBackgroundColorGradient());
                if (_tmpGradient == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmpGradient);
                }
                final String _tmpBackgroundImageUri = UriUtils.uriToString(_item.getBackgroundImageUri());
                if (_tmpBackgroundImageUri == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmpBackgroundImageUri);
                }
                final String _tmpImageUri = UriUtils.uriToString(_item.getImageUri());
                if (_tmpImageUri == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmpImageUri);
                }
                if (_item.getImageDescription() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _item.getImageDescription());
                }
                final String _tmpAnimationOverlayUri = UriUtils.uriToString(_item.getAnimationOverlayUri());
                if (_tmpAnimationOverlayUri == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmpAnimationOverlayUri);
                }
                final String _tmpActions = getStringListConverter().toJson(_item.getActions());
                if (_tmpActions == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmpActions);
                }
                // Index 20 is the WHERE id = ? parameter of the UPDATE.
                if (_item.getId() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _item.getId());
                }
            }

            @Override
            public final String createQuery() {
                return "UPDATE `offer_nudge` SET `offerIcon` = ?,`offerTitle` = ?,`offerText` = ?,`redeemText` = ?,`redeemToken` = ?,`expiration` = ?,`redeemedAt` = ?,`id` = ?,`style` = ?,`title` = ?,`text` = ?,`detailUri` = ?,`backgroundColor` = ?,`backgroundColorGradient` = ?,`backgroundImageUri` = ?,`imageUri` = ?,`imageDescription` = ?,`animationOverlayUri` = ?,`actions` = ? WHERE `id` = ?";
            }
        });
    }

    /**
     * Synchronized so threads binding or reading at the same time share one cached converter; the
     * value is kept once getTypeConverter returns non-null, and until then each call repeats the
     * lookup.
     */
    private synchronized IntArrayJson getIntArrayConverter() {
        if (intArrayConverter == null) {
            intArrayConverter = __db.getTypeConverter(IntArrayJson.class);
        }
        return intArrayConverter;
    }

    /**
     * Same lazy, synchronized lookup as getIntArrayConverter, for the converter of action lists.
     */
    private synchronized JsonListSerializer getStringListConverter() {
        if (stringListConverter == null) {
            stringListConverter = __db.getTypeConverter(JsonListSerializer.class);
        }
        return stringListConverter;
    }

    /**
     * Gets the next relevant date among the cached feed items, considering the time
     * constraints and the expiration of each item.
     *
     * @param timestamp the current time.
     *
     * @return the next expiration date.
     */
    @Override
    public final Maybe<Instant> getNextExpiration(final Instant timestamp) {
        // For each row still unexpired at the instant, the CASE picks its first future boundary:
        // constraint_time_from if after the instant, else constraint_time_to if after it, else
        // expiration, and the smallest pick wins. At 1000, a row with from 1500, to 3000 and
        // expiration 5000 gives 1500, and a row with no from, to 800 and expiration 2000 gives
        // 2000, so 1500 is returned; rows whose expiration is at or before 1000, or NULL, are
        // skipped.
        final String _sql = "SELECT CASE WHEN constraint_time_from IS " + "NOT NULL AND ? < constraint_time_from "
            + "THEN constraint_time_from WHEN " + "constraint_time_to IS NOT NULL AND ? < constraint_time_to "
            + "THEN constraint_time_to ELSE " + "expiration END AS timestamp FROM feed WHERE ? < expiration "
            + "ORDER BY timestamp ASC LIMIT 1";
        // The pooled query has three placeholders, each bound below to the same instant in the
        // order they appear in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Each placeholder converts the instant anew; if the conversion gives null, NULL is bound
        // everywhere, every comparison with NULL is NULL, and the WHERE clause then matches no
        // row.
        final Long _tmpTimestamp = InstantMillis.toEpochMillis(timestamp);
        if (_tmpTimestamp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmpTimestamp);
        }
        _argIndex = 2;
        final Long _tmpTimestamp_1 = InstantMillis.toEpochMillis(timestamp);
        if (_tmpTimestamp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmpTimestamp_1);
        }
        _argIndex = 3;
        final Long _tmpTimestamp_2 = InstantMillis.toEpochMillis(timestamp);
        if (_tmpTimestamp_2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmpTimestamp_2);
        }
        // The query is bound once, at method call, and reused on every run of this callable, so
        // each subscription to the returned Maybe runs the same query again.
        final Callable<Instant> _callable = new Callable<Instant>() {
            @Override
            public final Instant call() {
                final Instant _result;
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // No unexpired row yields a null result, which Maybe.fromCallable turns into
                    // an empty Maybe rather than an error.
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        // The picked value is never NULL when a row exists, because each CASE
                        // branch returns a column it has just compared or expiration, which the
                        // WHERE clause requires to be set.
                        _result = InstantMillis.fromEpochMillis(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released in finalize rather than after call, because the
            // callable may run again on each subscription; it returns to RoomSQLiteQuery's pool
            // only when the callable is garbage-collected.
            @Override
            public final void finalize() {
                _statement.release();
            }
        };
        return Maybe.fromCallable(_callable);
    }

    /**
     * Deletes all synced feed items.
     */
    @Override
    public final Completable deleteSyncedFeed() {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                // The shared statement is acquired before the transaction and released in finally
                // after it ends, so the compiled DELETE can be handed out again even when
                // execution throws.
                final SupportSQLiteStatement _stmt = deleteSyncedFeedStatement.acquire();
                __db.beginTransaction();
                try {
                    // Together with markFeedSynced, which sets sync = 1 on every feed row, this
                    // deletes each row not rewritten with sync = 0 in between; nudges and vouchers
                    // with the same ids are left in their own tables.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran; an exception
                    // rolls the DELETE back and becomes the Completable's error.
                    __db.endTransaction();
                    deleteSyncedFeedStatement.release(_stmt);
                }
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * Updates the active state of all feed items for the given time.
     *
     * @param timestamp the current time.
     *
     * @return a completable that finishes once the update is done.
     */
    @Override
    public final Completable updateFeedActive(final Instant timestamp) {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                // The statement is acquired inside the callable, so nothing is bound until the
                // Completable is subscribed, and each subscription binds the instant afresh.
                final SupportSQLiteStatement _stmt = updateFeedActiveStatement.acquire();
                // The same instant fills all three placeholders: the expiration check, the
                // inclusive lower bound and the inclusive upper bound. At 2000, a row with from
                // 1500, to 3000 and expiration 5000 gets active = 1; at 4000 the upper bound 3000
                // fails and it gets 0, as does any row at or past its expiration.
                final Long _tmpTimestamp = InstantMillis.toEpochMillis(timestamp);
                if (_tmpTimestamp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindLong(1, _tmpTimestamp);
                }
                final Long _tmpTimestamp_1 = InstantMillis.toEpochMillis(timestamp);
                if (_tmpTimestamp_1 == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindLong(2, _tmpTimestamp_1);
                }
                final Long _tmpTimestamp_2 = InstantMillis.toEpochMillis(timestamp);
                if (_tmpTimestamp_2 == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindLong(3, _tmpTimestamp_2);
                }
                // Binding happens before beginTransaction, so the transaction covers just the
                // single UPDATE that rewrites active on every feed row.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    updateFeedActiveStatement.release(_stmt);
                }
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * Returns all cached feed items that belong to a community.
     *
     * @param community the community id.
     *
     * @return the list of feed items.
     */
    @Override
    public final Single<List<SensingSession>> getFeedByCommunity(final String community) {
        // The community id is bound when this method is called, not on subscription; a null id
        // binds NULL and, since communityId = NULL is never true, the Single then emits an empty
        // list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM feed WHERE communityId = ?", 1);
        if (community == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, community);
        }
        // RxRoom.createSingle runs the callable on subscription; this callable returns a list,
        // possibly empty, and never null.
        return RxRoom.createSingle(new Callable<List<SensingSession>>() {
            @Override
            public final List<SensingSession> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                final List<SensingSession> _result;
                try {
                    // Columns are found by name because the query uses SELECT *, so the table's
                    // column order does not matter here; getColumnIndexOrThrow fails the Single
                    // when a column is missing.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfVibeType = CursorUtil.getColumnIndexOrThrow(_cursor, "vibeType");
                    final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
                    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
                    final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
                    final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfDetailsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsOpened");
                    final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_from");
                    final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_to");
                    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_radius");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lat");
                    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lon");
                    // getCount sizes the list to the exact number of matching rows before the
                    // walk.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        // type is read without a NULL check: stringToFeedType maps null to null
                        // and throws IllegalArgumentException for an unknown string, failing the
                        // whole Single.
                        final ContentKind _tmpType = stringToFeedType(_cursor.getString(_cursorIndexOfType));
                        final String _tmpVibeType = _cursor.isNull(_cursorIndexOfVibeType) ? null : _cursor.getString(_cursorIndexOfVibeType);
                        final String _tmpCommunityId = _cursor.isNull(_cursorIndexOfCommunityId) ? null : _cursor.getString(_cursorIndexOfCommunityId);
                        final Instant _tmpLastModified = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfLastModified) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfLastModified)));
                        final Instant _tmpExpiration = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfExpiration) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfExpiration)));
                        // sync, active and detailsOpened are read as integers; any non-zero value
                        // becomes true.
                        final boolean _tmpSync = _cursor.getInt(_cursorIndexOfSync) != 0;
                        final boolean _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
                        final boolean _tmpDetailsOpened = _cursor.getInt(_cursorIndexOfDetailsOpened) != 0;
                        final TimeRange _tmpTime;
                        // A TimeRange is built when at least one time column is set, with the
                        // missing end passed as null.
                        if (_cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo)) {
                            _tmpTime = null;
                        } else {
                            final Instant _tmpFrom = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfFrom) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFrom)));
                            final Instant _tmpTo = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfTo) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTo)));
                            _tmpTime = new TimeRange(_tmpFrom, _tmpTo);
                        }
                        final Radius _tmpLocation;
                        // A Radius is built unless all three location columns are NULL, mirroring
                        // how the adapters write a missing location.
                        if (_cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon)) {
                            _tmpLocation = null;
                        } else {
                            final int _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
                            final double _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                            final double _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                            _tmpLocation = new Radius(new GeoCoordinates(_tmpLat, _tmpLon), _tmpRadius);
                        }
                        // A TravelRestriction is always created, so an item upserted with a null
                        // state reads back with a restriction holding two nulls rather than a null
                        // restriction.
                        final TravelRestriction _tmpConstraint = new TravelRestriction(_tmpTime, _tmpLocation);
                        _result.add(new SensingSession(_tmpId, _tmpType, _tmpVibeType, _tmpCommunityId, _tmpConstraint,
                                _tmpLastModified, _tmpExpiration, _tmpSync, _tmpActive, _tmpDetailsOpened));
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                // Deferred release, as in getNextExpiration: the bound query must outlive every
                // subscription to the Single.
                _statement.release();
            }
        });
    }

    /**
     * Returns a cached voucher by id.
     *
     * @param id the id of the voucher.
     *
     * @return the voucher if it exists, empty otherwise.
     */
    @Override
    public final Maybe<BinaryPayload> getVoucherById(final String id) {
        // A null id binds NULL, which matches no row and so gives an empty Maybe.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM voucher WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final Callable<BinaryPayload> _callable = new Callable<BinaryPayload>() {
            @Override
            public final BinaryPayload call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                final BinaryPayload _result;
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
                    if (_cursor.moveToFirst()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        // The image is returned as stored, including one overwritten by
                        // expireVoucherImages; a NULL column becomes a null array.
                        final byte[] _tmpImage = _cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getBlob(_cursorIndexOfImage);
                        // validUntil goes through InstantMillis like every other timestamp column
                        // in this class.
                        final Long _tmp = _cursor.isNull(_cursorIndexOfValidUntil) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfValidUntil));
                        _result = new BinaryPayload(_tmpId, _tmpImage, InstantMillis.fromEpochMillis(_tmp));
                    } else {
                        _result = null;
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        };
        return Maybe.fromCallable(_callable);
    }

    /**
     * Returns a cached feed item by id, together with its nudges and voucher.
     *
     * @param id the id.
     *
     * @return the feed item if it exists, empty otherwise.
     */
    @Override
    public final Maybe<ServiceHolder> getFeedById(final String id) {
        // LIMIT 1 caps the cursor at one row, so each related-row map below holds at most one key.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM feed WHERE id = ? LIMIT 1", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final Callable<ServiceHolder> _callable = new Callable<ServiceHolder>() {
            @Override
            public final ServiceHolder call() {
                // The feed row, its nudges and its voucher are read in one transaction, so the
                // four queries see the same database state.
                __db.beginTransaction();
                ServiceHolder _result;
                try {
                    // Passing true lets DBUtil copy the cursor into memory when needed, which
                    // keeps it valid for the second walk after the fill methods have run their own
                    // queries.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfVibeType = CursorUtil.getColumnIndexOrThrow(_cursor, "vibeType");
                        final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
                        final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
                        final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
                        final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
                        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                        final int _cursorIndexOfDetailsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsOpened");
                        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_from");
                        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_to");
                        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_radius");
                        final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lat");
                        final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lon");
                        // Three maps keyed by feed id gather the related rows; each key starts
                        // with a null value that a fill method replaces when a nudge or voucher
                        // with the same id exists.
                        final ArrayMap _infoNudges = new ArrayMap();
                        final ArrayMap _offerNudges = new ArrayMap();
                        final ArrayMap _vouchers = new ArrayMap();
                        while (_cursor.moveToNext()) {
                            // The same feed id is the key in all three maps, so a nudge or voucher
                            // is tied to a feed item only by having an equal id.
                            _infoNudges.put(_cursor.getString(_cursorIndexOfId), null);
                            _offerNudges.put(_cursor.getString(_cursorIndexOfId), null);
                            _vouchers.put(_cursor.getString(_cursorIndexOfId), null);
                        }
                        // Rewinding to before the first row lets the cursor be walked again once
                        // the related rows are loaded.
                        _cursor.moveToPosition(-1);
                        // The three fill methods run between the two walks, each issuing its own
                        // IN query on the related table inside this transaction.
                        fillInfoNudges(_infoNudges);
                        fillOfferNudges(_offerNudges);
                        fillVouchers(_vouchers);
                        // moveToFirst fails only when no feed row has the id, which leads to the
                        // null result below.
                        if (_cursor.moveToFirst()) {
                            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            // stringToFeedType throws for an unknown type string, which ends the
                            // callable and rolls back the read transaction.
                            final ContentKind _tmpType = stringToFeedType(_cursor.getString(_cursorIndexOfType));
                            final String _tmpVibeType = _cursor.isNull(_cursorIndexOfVibeType) ? null : _cursor.getString(_cursorIndexOfVibeType);
                            final String _tmpCommunityId = _cursor.isNull(_cursorIndexOfCommunityId) ? null : _cursor.getString(_cursorIndexOfCommunityId);
                            final Instant _tmpLastModified = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfLastModified) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfLastModified)));
                            final Instant _tmpExpiration = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfExpiration) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfExpiration)));
                            final boolean _tmpSync = _cursor.getInt(_cursorIndexOfSync) != 0;
                            final boolean _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
                            final boolean _tmpDetailsOpened = _cursor.getInt(_cursorIndexOfDetailsOpened) != 0;
                            final TimeRange _tmpTime;
                            if (_cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo)) {
                                _tmpTime = null;
                            } else {
                                final Instant _tmpFrom = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfFrom) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFrom)));
                                final Instant _tmpTo = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfTo) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTo)));
                                _tmpTime = new TimeRange(_tmpFrom, _tmpTo);
                            }
                            final Radius _tmpLocation;
                            if (_cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon)) {
                                _tmpLocation = null;
                            } else {
                                final int _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
                                final double _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                                final double _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                                _tmpLocation = new Radius(new GeoCoordinates(_tmpLat, _tmpLon), _tmpRadius);
                            }
                            // Built the same way as in getFeedByCommunity, so an item without a
                            // state reads back with a TravelRestriction of two nulls.
                            final TravelRestriction _tmpConstraint = new TravelRestriction(_tmpTime, _tmpLocation);
                            final SensingSession _feedItem = new SensingSession(_tmpId, _tmpType, _tmpVibeType, _tmpCommunityId,
                                    _tmpConstraint, _tmpLastModified, _tmpExpiration, _tmpSync, _tmpActive, _tmpDetailsOpened);
                            // getOrDefault gives null when no related row shares the feed id,
                            // leaving that config slot of the holder null.
                            final NudgeStyleCampaign _infoNudge = (NudgeStyleCampaign) _infoNudges.getOrDefault(_cursor.getString(_cursorIndexOfId), null);
                            final CampaignNudge _offerNudge = (CampaignNudge) _offerNudges.getOrDefault(_cursor.getString(_cursorIndexOfId), null);
                            final BinaryPayload _voucher = (BinaryPayload) _vouchers.getOrDefault(_cursor.getString(_cursorIndexOfId), null);
                            // The holder carries the feed item, with the info nudge, offer nudge
                            // and voucher set as primary, secondary and tertiary config in that
                            // order.
                            _result = new ServiceHolder(_feedItem);
                            _result.setPrimaryConfig(_infoNudge);
                            _result.setSecondaryConfig(_offerNudge);
                            _result.setTertiaryConfig(_voucher);
                        } else {
                            // No feed row gives null, and the Maybe completes empty.
                            _result = null;
                        }
                        // Marked successful before the cursor closes; for these reads commit or
                        // rollback changes no data, and endTransaction runs in the outer finally
                        // either way.
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                // Released only when the callable is collected, so re-subscribing can reuse the
                // bound query.
                _statement.release();
            }
        };
        return Maybe.fromCallable(_callable);
    }

    /**
     * Returns the cached feed items of the given types.
     *
     * @param feedTypes the list of feed types.
     *
     * @return the list of feed items.
     */
    @Override
    public final Single<List<SensingSession>> getFeedByTypes(final ContentKind... feedTypes) {
        // One placeholder per requested type is appended, so three types give type IN (?,?,?).
        final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM feed WHERE type IN (");
        // With no types the list is empty; SQLite treats type IN () as false, so the Single emits
        // an empty list.
        final int _inputSize = feedTypes.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The bind count is just the size of the IN list, because the query has no other
        // placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (final ContentKind _item : feedTypes) {
            // A null type binds NULL, which IN never matches, so it adds no rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                // Types are matched by the same names feedTypeToString writes; any enum constant
                // it does not list throws here, before the query exists.
                _statement.bindString(_argIndex, feedTypeToString(_item));
            }
            _argIndex++;
        }
        return RxRoom.createSingle(new Callable<List<SensingSession>>() {
            @Override
            public final List<SensingSession> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                final List<SensingSession> _result;
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfVibeType = CursorUtil.getColumnIndexOrThrow(_cursor, "vibeType");
                    final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
                    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
                    final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
                    final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfDetailsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsOpened");
                    final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_from");
                    final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_to");
                    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_radius");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lat");
                    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lon");
                    _result = new ArrayList<>(_cursor.getCount());
                    // Row mapping is the same as in getFeedByCommunity; a change to the feed
                    // columns must be repeated in every reader and in both halves of the feed
                    // adapter.
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        final ContentKind _tmpType = stringToFeedType(_cursor.getString(_cursorIndexOfType));
                        final String _tmpVibeType = _cursor.isNull(_cursorIndexOfVibeType) ? null : _cursor.getString(_cursorIndexOfVibeType);
                        final String _tmpCommunityId = _cursor.isNull(_cursorIndexOfCommunityId) ? null : _cursor.getString(_cursorIndexOfCommunityId);
                        final Instant _tmpLastModified = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfLastModified) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfLastModified)));
                        final Instant _tmpExpiration = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfExpiration) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfExpiration)));
                        final boolean _tmpSync = _cursor.getInt(_cursorIndexOfSync) != 0;
                        final boolean _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
                        final boolean _tmpDetailsOpened = _cursor.getInt(_cursorIndexOfDetailsOpened) != 0;
                        final TimeRange _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo)) {
                            _tmpTime = null;
                        } else {
                            final Instant _tmpFrom = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfFrom) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFrom)));
                            final Instant _tmpTo = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfTo) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTo)));
                            _tmpTime = new TimeRange(_tmpFrom, _tmpTo);
                        }
                        final Radius _tmpLocation;
                        if (_cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon)) {
                            _tmpLocation = null;
                        } else {
                            final int _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
                            final double _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                            final double _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                            _tmpLocation = new Radius(new GeoCoordinates(_tmpLat, _tmpLon), _tmpRadius);
                        }
                        final TravelRestriction _tmpConstraint = new TravelRestriction(_tmpTime, _tmpLocation);
                        _result.add(new SensingSession(_tmpId, _tmpType, _tmpVibeType, _tmpCommunityId, _tmpConstraint,
                                _tmpLastModified, _tmpExpiration, _tmpSync, _tmpActive, _tmpDetailsOpened));
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                // Released when the callable is collected, as in the other readers.
                _statement.release();
            }
        });
    }

    /**
     * Saves the given feed items, or replaces old values.
     *
     * @param items feed items to be saved.
     *
     * @return a completable that finishes once the items are saved.
     */
    @Override
    public final Completable upsertFeedItems(final SensingSession... items) {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                __db.beginTransaction();
                try {
                    // upsert inserts each item in turn and switches to the UPDATE by id when an
                    // insert hits a uniqueness conflict; the whole varargs batch shares one
                    // transaction, so an exception on any item also undoes the items before it,
                    // and an empty array commits nothing.
                    feedUpsertionAdapter.upsert(items);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                // Room's Completable treats this null as plain completion; any exception above
                // becomes its error instead.
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * Caches a new list of vouchers.
     *
     * @param items vouchers to be cached.
     *
     * @return a completable that finishes once the vouchers are inserted.
     */
    @Override
    public final Completable insertVouchers(final BinaryPayload... items) {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                __db.beginTransaction();
                try {
                    // INSERT OR ABORT makes a voucher that breaks a table constraint throw instead
                    // of replacing the stored one; the exception skips setTransactionSuccessful,
                    // so every voucher of this call is rolled back and the Completable errors.
                    voucherInsertionAdapter.insert(items);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * Returns the cached feed items with the given ids, newest first, together with
     * their nudges and vouchers.
     *
     * @param ids the list of ids to return.
     *
     * @return the list of feed items found.
     */
    @Override
    public final Single<List<ServiceHolder>> getFeedByIds(final List<String> ids) {
        // One placeholder per id is appended and rows come back newest lastModified first; the
        // caller's id order is not kept.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM feed WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY lastModified DESC");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        // Ids are bound in list order; a repeated id only repeats a placeholder, since IN matches
        // each feed row once, and a null id matches nothing.
        for (final String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return RxRoom.createSingle(new Callable<List<ServiceHolder>>() {
            @Override
            public final List<ServiceHolder> call() {
                // As in getFeedById, the feed rows and their related rows are read in one
                // transaction for a consistent view.
                __db.beginTransaction();
                List<ServiceHolder> _result;
                try {
                    // Passing true lets DBUtil copy the cursor when needed, since it is walked
                    // twice around the fill calls.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfVibeType = CursorUtil.getColumnIndexOrThrow(_cursor, "vibeType");
                        final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
                        final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
                        final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
                        final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
                        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                        final int _cursorIndexOfDetailsOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsOpened");
                        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_from");
                        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_time_to");
                        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_radius");
                        final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lat");
                        final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint_location_center_lon");
                        final ArrayMap _infoNudges = new ArrayMap();
                        final ArrayMap _offerNudges = new ArrayMap();
                        final ArrayMap _vouchers = new ArrayMap();
                        // First walk: each returned feed id becomes a key in all three maps, which
                        // hold it once, so the fill methods get a de-duplicated key set.
                        while (_cursor.moveToNext()) {
                            _infoNudges.put(_cursor.getString(_cursorIndexOfId), null);
                            _offerNudges.put(_cursor.getString(_cursorIndexOfId), null);
                            _vouchers.put(_cursor.getString(_cursorIndexOfId), null);
                        }
                        // Rewinds so the second walk starts from the first row again.
                        _cursor.moveToPosition(-1);
                        // Each fill runs one IN query per chunk of up to 999 keys, so 2500 feed
                        // rows cost three queries per related table rather than 2500.
                        fillInfoNudges(_infoNudges);
                        fillOfferNudges(_offerNudges);
                        fillVouchers(_vouchers);
                        // Second walk builds one ServiceHolder per feed row, in the cursor's
                        // lastModified DESC order.
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            final ContentKind _tmpType = stringToFeedType(_cursor.getString(_cursorIndexOfType));
                            final String _tmpVibeType = _cursor.isNull(_cursorIndexOfVibeType) ? null : _cursor.getString(_cursorIndexOfVibeType);
                            final String _tmpCommunityId = _cursor.isNull(_cursorIndexOfCommunityId) ? null : _cursor.getString(_cursorIndexOfCommunityId);
                            final Instant _tmpLastModified = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfLastModified) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfLastModified)));
                            final Instant _tmpExpiration = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfExpiration) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfExpiration)));
                            final boolean _tmpSync = _cursor.getInt(_cursorIndexOfSync) != 0;
                            final boolean _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
                            final boolean _tmpDetailsOpened = _cursor.getInt(_cursorIndexOfDetailsOpened) != 0;
                            final TimeRange _tmpTime;
                            if (_cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo)) {
                                _tmpTime = null;
                            } else {
                                final Instant _tmpFrom = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfFrom) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFrom)));
                                final Instant _tmpTo = InstantMillis.fromEpochMillis(_cursor.isNull(_cursorIndexOfTo) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTo)));
                                _tmpTime = new TimeRange(_tmpFrom, _tmpTo);
                            }
                            final Radius _tmpLocation;
                            if (_cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon)) {
                                _tmpLocation = null;
                            } else {
                                final int _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
                                final double _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                                final double _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                                _tmpLocation = new Radius(new GeoCoordinates(_tmpLat, _tmpLon), _tmpRadius);
                            }
                            final TravelRestriction _tmpConstraint = new TravelRestriction(_tmpTime, _tmpLocation);
                            final SensingSession _feedItem = new SensingSession(_tmpId, _tmpType, _tmpVibeType, _tmpCommunityId,
                                    _tmpConstraint, _tmpLastModified, _tmpExpiration, _tmpSync, _tmpActive, _tmpDetailsOpened);
                            // getOrDefault yields null for a feed id with no matching nudge or
                            // voucher, so those holder slots stay null.
                            final NudgeStyleCampaign _infoNudge = (NudgeStyleCampaign) _infoNudges.getOrDefault(_cursor.getString(_cursorIndexOfId), null);
                            final CampaignNudge _offerNudge = (CampaignNudge) _offerNudges.getOrDefault(_cursor.getString(_cursorIndexOfId), null);
                            final BinaryPayload _voucher = (BinaryPayload) _vouchers.getOrDefault(_cursor.getString(_cursorIndexOfId), null);
                            final ServiceHolder _holder = new ServiceHolder(_feedItem);
                            _holder.setPrimaryConfig(_infoNudge);
                            _holder.setSecondaryConfig(_offerNudge);
                            _holder.setTertiaryConfig(_voucher);
                            _result.add(_holder);
                        }
                        // Commit or rollback changes no data here; the transaction only groups the
                        // four reads.
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                // Released on collection, so every subscription re-runs the same bound query.
                _statement.release();
            }
        });
    }

    /**
     * Saves the given offer nudges, or replaces old values.
     *
     * @param items offer nudges to be saved.
     *
     * @return a completable that finishes once the nudges are saved.
     */
    @Override
    public final Completable upsertOfferNudges(final CampaignNudge... items) {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                __db.beginTransaction();
                try {
                    // Each offer nudge is inserted or, on an id conflict, updated, all in one
                    // transaction; a failure on any nudge rolls back the whole call.
                    offerNudgeUpsertionAdapter.upsert(items);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * Saves the given info nudges, or replaces old values.
     *
     * @param items info nudges to be saved.
     *
     * @return a completable that finishes once the nudges are saved.
     */
    @Override
    public final Completable upsertInfoNudges(final NudgeStyleCampaign... items) {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                __db.beginTransaction();
                try {
                    // Same insert-or-update pattern for info nudges; rows keyed by a feed id
                    // become that item's primary config when read back.
                    infoNudgeUpsertionAdapter.upsert(items);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * Fills offer nudges.
     *
     * @param infoMap map of feed ids whose offer nudges are to be filled.
     */
    private void fillOfferNudges(final ArrayMap infoMap) {
        // The key set is read only for its size and for binding, and the map is changed only after
        // the query has run.
        final Set<String> keySet = infoMap.keySet();
        // An empty map means no feed rows, so no query is issued and nothing changes.
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are looked up in chunks of 999 ids.
        if (infoMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // With 2500 keys the loop copies keys 0 to 998 into tmpMap, fills it, merges it back,
            // does the same for 999 to 1997, and the final if handles the remaining 502.
            ArrayMap tmpMap = new ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            final int mapSize = infoMap.size();
            int count = 0;
            for (int i = 0; i < mapSize; i++) {
                tmpMap.put(infoMap.keyAt(i), null);
                count++;
                if (count == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillOfferNudges(tmpMap);
                    // putAll only overwrites values of keys already in infoMap, so its size and
                    // the keyAt positions the loop walks stay the same.
                    infoMap.putAll((java.util.Map) tmpMap);
                    tmpMap = new ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    count = 0;
                }
            }
            // Flushes the last partial chunk; when the key count is an exact multiple of 999,
            // count is 0 and nothing is left.
            if (count > 0) {
                fillOfferNudges(tmpMap);
                infoMap.putAll((java.util.Map) tmpMap);
            }
            return;
        }
        // The column list is fixed, which is what lets the indices 0 to 18 below be hard-coded
        // instead of looked up by name.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `offerIcon`,`offerTitle`,`offerText`,`redeemText`,`redeemToken`,`expiration`," + "`redeemedAt`,`id`,`style`,`title`,`text`,`detailUri`,`backgroundColor`,`backgroundColorGradient`,`backgroundImageUri`,`imageUri`," + "`imageDescription`,`animationOverlayUri`,`actions` FROM `offer_nudge` WHERE `id` IN (");
        final int _inputSize = keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        // Keys are bound in key-set order; a null key binds NULL and finds no row.
        for (final String _item : (Iterable<String>) keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            // Without an id column no row can be matched to a key, so the map keeps its null
            // values.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfOfferIcon = 0;
            final int _cursorIndexOfOfferTitle = 1;
            final int _cursorIndexOfOfferText = 2;
            final int _cursorIndexOfRedeemText = 3;
            final int _cursorIndexOfRedeemToken = 4;
            final int _cursorIndexOfExpiration = 5;
            final int _cursorIndexOfRedeemedAt = 6;
            final int _cursorIndexOfId = 7;
            final int _cursorIndexOfStyle = 8;
            final int _cursorIndexOfTitle = 9;
            final int _cursorIndexOfText = 10;
            final int _cursorIndexOfDetailUri = 11;
            final int _cursorIndexOfBackgroundColor = 12;
            final int _cursorIndexOfBackgroundColorGradient = 13;
            final int _cursorIndexOfBackgroundImageUri = 14;
            final int _cursorIndexOfImageUri = 15;
            final int _cursorIndexOfImageDescription = 16;
            final int _cursorIndexOfAnimationOverlayUri = 17;
            final int _cursorIndexOfActions = 18;
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                // Only rows whose id is a requested key are stored; in the chunked case the map
                // here is the current chunk, so each call checks only its own keys.
                if (infoMap.containsKey(_tmpKey)) {
                    final CampaignNudge _item_1;
                    final String _tmpOfferIcon;
                    if (_cursor.isNull(_cursorIndexOfOfferIcon)) {
                        _tmpOfferIcon = null;
                    } else {
                        _tmpOfferIcon = _cursor.getString(_cursorIndexOfOfferIcon);
                    }
                    // URI columns are parsed back with UriUtils.parseUri, the reverse of
                    // uriToString in the adapters.
                    final Uri _tmp = UriUtils.parseUri(_tmpOfferIcon);
                    final String _tmpOfferTitle;
                    if (_cursor.isNull(_cursorIndexOfOfferTitle)) {
                        _tmpOfferTitle = null;
                    } else {
                        _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
                    }
                    final String _tmpOfferText;
                    if (_cursor.isNull(_cursorIndexOfOfferText)) {
                        _tmpOfferText = null;
                    } else {
                        _tmpOfferText = _cursor.getString(_cursorIndexOfOfferText);
                    }
                    final String _tmpRedeemText;
                    if (_cursor.isNull(_cursorIndexOfRedeemText)) {
                        _tmpRedeemText = null;
                    } else {
                        _tmpRedeemText = _cursor.getString(_cursorIndexOfRedeemText);
                    }
                    final String _tmpRedeemToken;
                    if (_cursor.isNull(_cursorIndexOfRedeemToken)) {
                        _tmpRedeemToken = null;
                    } else {
                        _tmpRedeemToken = _cursor.getString(_cursorIndexOfRedeemToken);
                    }
                    final Instant _tmpExpiration;
                    final Long _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfExpiration)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfExpiration);
                    }
                    // The offer expiration and redeemedAt columns go back through InstantMillis,
                    // the same path they took on write.
                    _tmpExpiration = InstantMillis.fromEpochMillis(_tmp_1);
                    final Instant _tmpRedeemedAt;
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfRedeemedAt)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfRedeemedAt);
                    }
                    _tmpRedeemedAt = InstantMillis.fromEpochMillis(_tmp_2);
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final NudgeStyle _tmpStyle;
                    // style is read without a NULL check: stringToNudgeStyle returns null for NULL
                    // and throws IllegalArgumentException for an unrecognised name, which fails
                    // the caller's whole query and transaction.
                    _tmpStyle = stringToNudgeStyle(_cursor.getString(_cursorIndexOfStyle));
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpText;
                    if (_cursor.isNull(_cursorIndexOfText)) {
                        _tmpText = null;
                    } else {
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                    }
                    final String _tmpDetailUri;
                    if (_cursor.isNull(_cursorIndexOfDetailUri)) {
                        _tmpDetailUri = null;
                    } else {
                        _tmpDetailUri = _cursor.getString(_cursorIndexOfDetailUri);
                    }
                    final Uri _tmp_3 = UriUtils.parseUri(_tmpDetailUri);
                    final int _tmpBackgroundColor;
                    // backgroundColor is read as an int with no NULL branch, matching its write as
                    // a primitive.
                    _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                    final String _tmpBackgroundColorGradient;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColorGradient)) {
                        _tmpBackgroundColorGradient = null;
                    } else {
                        _tmpBackgroundColorGradient = _cursor.getString(_cursorIndexOfBackgroundColorGradient);
                    }
                    // The stored JSON is decoded back into an int array; a NULL column is passed
                    // to the converter as null.
                    final int[] _tmp_4 = getIntArrayConverter().fromJson(_tmpBackgroundColorGradient);
                    final String _tmpBackgroundImageUri;
                    if (_cursor.isNull(_cursorIndexOfBackgroundImageUri)) {
                        _tmpBackgroundImageUri = null;
                    } else {
                        _tmpBackgroundImageUri = _cursor.getString(_cursorIndexOfBackgroundImageUri);
                    }
                    final Uri _tmp_5 = UriUtils.parseUri(_tmpBackgroundImageUri);
                    final String _tmpImageUri;
                    if (_cursor.isNull(_cursorIndexOfImageUri)) {
                        _tmpImageUri = null;
                    } else {
                        _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
                    }
                    final Uri _tmp_6 = UriUtils.parseUri(_tmpImageUri);
                    final String _tmpImageDescription;
                    if (_cursor.isNull(_cursorIndexOfImageDescription)) {
                        _tmpImageDescription = null;
                    } else {
                        _tmpImageDescription = _cursor.getString(_cursorIndexOfImageDescription);
                    }
                    final String _tmpAnimationOverlayUri;
                    if (_cursor.isNull(_cursorIndexOfAnimationOverlayUri)) {
                        _tmpAnimationOverlayUri = null;
                    } else {
                        _tmpAnimationOverlayUri = _cursor.getString(_cursorIndexOfAnimationOverlayUri);
                    }
                    final Uri _tmp_7 = UriUtils.parseUri(_tmpAnimationOverlayUri);
                    final String _tmpActions;
                    if (_cursor.isNull(_cursorIndexOfActions)) {
                        _tmpActions = null;
                    } else {
                        _tmpActions = _cursor.getString(_cursorIndexOfActions);
                    }
                    // The actions text is decoded into a List of Link by the same converter that
                    // encoded it.
                    final List<Link> _tmp_8 = getStringListConverter().fromJson(_tmpActions);
                    // The constructor takes the twelve shared nudge fields first and the seven
                    // offer fields last, the reverse block order of the SELECT; the offer values
                    // match the getters the adapter wrote them from.
                    _item_1 = new CampaignNudge(
                                    _tmpId,
                                    _tmpStyle,
                                    _tmpTitle,
                                    _tmpText,
                                    _tmp_3,
                                    _tmpBackgroundColor,
                                    _tmp_4,
                                    _tmp_5,
                                    _tmp_6,
                                    _tmpImageDescription,
                                    _tmp_7,
                                    _tmp_8,
                                    _tmp,
                                    _tmpOfferTitle,
                                    _tmpOfferText,
                                    _tmpRedeemText,
                                    _tmpRedeemToken,
                                    _tmpExpiration,
                                    _tmpRedeemedAt
                    );
                    // Replaces the null placeholder for this feed id; a later row with the same id
                    // would overwrite an earlier one.
                    infoMap.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills info nudges.
     *
     * @param infoMap map of feed ids whose info nudges are to be filled.
     */
    private void fillInfoNudges(final ArrayMap infoMap) {
        // Same structure as fillOfferNudges, reading info_nudge and building NudgeStyleCampaign
        // values instead.
        final Set<String> keySet = infoMap.keySet();
        // No keys means no feed rows, so no query is run.
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are looked up in chunks of 999 ids.
        if (infoMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Chunking works as in fillOfferNudges: 2500 keys give chunks of 999, 999 and 502,
            // each filled by a recursive call and merged back with putAll.
            ArrayMap tmpMap = new ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            final int mapSize = infoMap.size();
            int count = 0;
            for (int i = 0; i < mapSize; i++) {
                tmpMap.put(infoMap.keyAt(i), null);
                count++;
                if (count == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillInfoNudges(tmpMap);
                    infoMap.putAll((java.util.Map) tmpMap);
                    tmpMap = new ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    count = 0;
                }
            }
            if (count > 0) {
                fillInfoNudges(tmpMap);
                infoMap.putAll((java.util.Map) tmpMap);
            }
            return;
        }
        // The fixed twelve-column list fixes the positions 0 to 11 used below.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`style`,`title`,`text`,`detailUri`,`backgroundColor`,`backgroundColorGradient`,`backgroundImageUri`,`imageUri`," + "`imageDescription`,`animationOverlayUri`,`actions` FROM `info_nudge` WHERE `id` IN (");
        final int _inputSize = keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (final String _item : (Iterable<String>) keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            // A missing id column leaves every value null and returns early.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfStyle = 1;
            final int _cursorIndexOfTitle = 2;
            final int _cursorIndexOfText = 3;
            final int _cursorIndexOfDetailUri = 4;
            final int _cursorIndexOfBackgroundColor = 5;
            final int _cursorIndexOfBackgroundColorGradient = 6;
            final int _cursorIndexOfBackgroundImageUri = 7;
            final int _cursorIndexOfImageUri = 8;
            final int _cursorIndexOfImageDescription = 9;
            final int _cursorIndexOfAnimationOverlayUri = 10;
            final int _cursorIndexOfActions = 11;
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                // Only ids requested through this map, or this chunk, are turned into nudges.
                if (infoMap.containsKey(_tmpKey)) {
                    final NudgeStyleCampaign _item_1;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final NudgeStyle _tmpStyle;
                    // A style name stringToNudgeStyle does not know throws
                    // IllegalArgumentException and fails the whole read.
                    _tmpStyle = stringToNudgeStyle(_cursor.getString(_cursorIndexOfStyle));
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpText;
                    if (_cursor.isNull(_cursorIndexOfText)) {
                        _tmpText = null;
                    } else {
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                    }
                    final String _tmpDetailUri;
                    if (_cursor.isNull(_cursorIndexOfDetailUri)) {
                        _tmpDetailUri = null;
                    } else {
                        _tmpDetailUri = _cursor.getString(_cursorIndexOfDetailUri);
                    }
                    final Uri _tmp = UriUtils.parseUri(_tmpDetailUri);
                    final int _tmpBackgroundColor;
                    _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                    final String _tmpBackgroundColorGradient;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColorGradient)) {
                        _tmpBackgroundColorGradient = null;
                    } else {
                        _tmpBackgroundColorGradient = _cursor.getString(_cursorIndexOfBackgroundColorGradient);
                    }
                    // The gradient JSON is decoded by the same converter used when writing.
                    final int[] _tmp_1 = getIntArrayConverter().fromJson(_tmpBackgroundColorGradient);
                    final String _tmpBackgroundImageUri;
                    if (_cursor.isNull(_cursorIndexOfBackgroundImageUri)) {
                        _tmpBackgroundImageUri = null;
                    } else {
                        _tmpBackgroundImageUri = _cursor.getString(_cursorIndexOfBackgroundImageUri);
                    }
                    final Uri _tmp_2 = UriUtils.parseUri(_tmpBackgroundImageUri);
                    final String _tmpImageUri;
                    if (_cursor.isNull(_cursorIndexOfImageUri)) {
                        _tmpImageUri = null;
                    } else {
                        _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
                    }
                    final Uri _tmp_3 = UriUtils.parseUri(_tmpImageUri);
                    final String _tmpImageDescription;
                    if (_cursor.isNull(_cursorIndexOfImageDescription)) {
                        _tmpImageDescription = null;
                    } else {
                        _tmpImageDescription = _cursor.getString(_cursorIndexOfImageDescription);
                    }
                    final String _tmpAnimationOverlayUri;
                    if (_cursor.isNull(_cursorIndexOfAnimationOverlayUri)) {
                        _tmpAnimationOverlayUri = null;
                    } else {
                        _tmpAnimationOverlayUri = _cursor.getString(_cursorIndexOfAnimationOverlayUri);
                    }
                    final Uri _tmp_4 = UriUtils.parseUri(_tmpAnimationOverlayUri);
                    final String _tmpActions;
                    if (_cursor.isNull(_cursorIndexOfActions)) {
                        _tmpActions = null;
                    } else {
                        _tmpActions = _cursor.getString(_cursorIndexOfActions);
                    }
                    final List<Link> _tmp_5 = getStringListConverter().fromJson(_tmpActions);
                    // Unlike the offer constructor, the arguments here follow the SELECT order one
                    // for one.
                    _item_1 = new NudgeStyleCampaign(
                                    _tmpId,
                                    _tmpStyle,
                                    _tmpTitle,
                                    _tmpText,
                                    _tmp,
                                    _tmpBackgroundColor,
                                    _tmp_1,
                                    _tmp_2,
                                    _tmp_3,
                                    _tmpImageDescription,
                                    _tmp_4,
                                    _tmp_5
                                    );
                    // Overwrites the null placeholder with the nudge for this feed id.
                    infoMap.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills vouchers.
     *
     * @param map map of feed ids whose vouchers are to be filled.
     */
    private void fillVouchers(final ArrayMap map) {
        // Vouchers are attached by id as well, so a voucher reaches a feed item only when its id
        // equals the feed id.
        final Set<String> keySet = map.keySet();
        // Nothing to look up for an empty key set.
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are looked up in chunks of 999 ids.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Same 999-key chunking and putAll merge as the nudge fill methods.
            ArrayMap tmpMap = new ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            final int mapSize = map.size();
            int count = 0;
            for (int i = 0; i < mapSize; i++) {
                tmpMap.put(map.keyAt(i), null);
                count++;
                if (count == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillVouchers(tmpMap);
                    map.putAll((java.util.Map) tmpMap);
                    tmpMap = new ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    count = 0;
                }
            }
            if (count > 0) {
                fillVouchers(tmpMap);
                map.putAll((java.util.Map) tmpMap);
            }
            return;
        }
        // Only three columns are selected, read below by fixed positions 0, 1 and 2.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`image`,`validUntil` FROM `voucher` WHERE `id` IN (");
        final int _inputSize = keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        for (final String _item : (Iterable<String>) keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // Without an id column every voucher slot stays null.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                // Rows whose id is not among the requested keys are ignored.
                if (map.containsKey(_tmpKey)) {
                    final String _tmpId = _cursor.isNull(0) ? null : _cursor.getString(0);
                    // An image cleared by expireVoucherImages is read back here like any other
                    // stored value; a NULL column becomes a null array.
                    final byte[] _tmpImage = _cursor.isNull(1) ? null : _cursor.getBlob(1);
                    final Instant _tmpValidUntil = InstantMillis.fromEpochMillis(_cursor.isNull(2) ? null : Long.valueOf(_cursor.getLong(2)));
                    // Replaces the null placeholder for this feed id with the voucher built from
                    // the row.
                    map.put(_tmpKey, new BinaryPayload(_tmpId, _tmpImage, _tmpValidUntil));
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns the stored expiry of the feed cache.
     */
    @Override
    public final Maybe<Instant> getFeedCacheExpiry() {
        // Reads the value setFeedCacheExpiry stores under the key 'feed_cache_expiry'; the query
        // has no placeholders, hence the bind count of 0.
        final String _sql = "SELECT timestamp FROM synced WHERE data = 'feed_cache_expiry'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Callable<Instant> _callable = new Callable<Instant>() {
            @Override
            public final Instant call() {
                final Instant _result;
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // No row gives null and so an empty Maybe; if several rows matched, only the
                    // first would be used.
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        // A NULL timestamp reaches InstantMillis.fromEpochMillis as null.
                        _result = InstantMillis.fromEpochMillis(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // Released on collection, like the other readers, so re-subscribing can repeat the
                // query.
                _statement.release();
            }
        };
        return Maybe.fromCallable(_callable);
    }

    /**
     * Writes the redeemed instant into offer_nudge for one id; a null instant stores NULL, and an
     * id with no row updates nothing and raises no error.
     */
    @Override
    public final Completable updateRedeemedAt(final String id, final Instant instant) {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                // The instant and id are bound inside the callable, so each subscription writes
                // the same values again.
                final SupportSQLiteStatement _stmt = updateRedeemedAtStatement.acquire();
                final Long _tmpInstant = InstantMillis.toEpochMillis(instant);
                if (_tmpInstant == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindLong(1, _tmpInstant);
                }
                if (id == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, id);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    updateRedeemedAtStatement.release(_stmt);
                }
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * Clears the image of every voucher whose validUntil is at or before the instant, keeping the
     * row and its validUntil; rows with NULL validUntil are never matched.
     */
    @Override
    public final Completable expireVoucherImages(final Instant timestamp) {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                final SupportSQLiteStatement _stmt = expireVoucherImagesStatement.acquire();
                final Long _tmpTimestamp = InstantMillis.toEpochMillis(timestamp);
                if (_tmpTimestamp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindLong(1, _tmpTimestamp);
                }
                __db.beginTransaction();
                try {
                    // One UPDATE covers all matching vouchers inside a single transaction, so
                    // either every match is cleared or none is.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    expireVoucherImagesStatement.release(_stmt);
                }
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * Sets sync = 1 on every feed row, with no WHERE clause; deleteSyncedFeed later removes the
     * rows still flagged.
     */
    @Override
    public final Completable markFeedSynced() {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                final SupportSQLiteStatement _stmt = markFeedSyncedStatement.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    markFeedSyncedStatement.release(_stmt);
                }
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * Sets detailsOpened = 1 for the given feed id; an unknown id is a no-op, and the flag changes
     * back only when an upsert rewrites detailsOpened from isEnded.
     */
    @Override
    public final Completable markDetailsOpened(final String feedId) {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                final SupportSQLiteStatement _stmt = markDetailsOpenedStatement.acquire();
                if (feedId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, feedId);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    markDetailsOpenedStatement.release(_stmt);
                }
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * INSERT OR REPLACE under the fixed key 'feed_cache_expiry'; the row id returned by
     * executeInsert is ignored.
     */
    @Override
    public final Completable setFeedCacheExpiry(final Instant timestamp) {
        final Callable<Void> _callable = new Callable<Void>() {
            @Override
            public final Void call() {
                // Acquired per run and released in finally, like the other shared statements.
                final SupportSQLiteStatement _stmt = setFeedCacheExpiryStatement.acquire();
                final Long _tmpTimestamp = InstantMillis.toEpochMillis(timestamp);
                if (_tmpTimestamp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindLong(1, _tmpTimestamp);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeInsert();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    setFeedCacheExpiryStatement.release(_stmt);
                }
                return null;
            }
        };
        return Completable.fromCallable(_callable);
    }

    /**
     * Returns all cached feed items.
     */
    @Override
    public final Single<List<SensingSession>> getFeed() {
        // Columns are listed explicitly with the five constraint columns first, so the positions 0
        // to 13 read below follow this order; reordering the SELECT means changing every index.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `constraint_time_from`, `constraint_time_to`, `constraint_location_radius`, `constraint_location_center_lat`, `constraint_location_center_lon`, `feed`.`id` AS `id`, `feed`.`type` AS `type`, `feed`.`vibeType` AS `vibeType`, `feed`.`communityId` AS `communityId`, `feed`.`lastModified` AS `lastModified`, `feed`.`expiration` AS `expiration`, `feed`.`sync` AS `sync`, `feed`.`active` AS `active`, `feed`.`detailsOpened` AS `detailsOpened` FROM feed", 0);
        return RxRoom.createSingle(new Callable<List<SensingSession>>() {
            @Override
            public final List<SensingSession> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                final List<SensingSession> _result;
                try {
                    // The list is sized to the full row count, since this query has no WHERE
                    // clause.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.isNull(5) ? null : _cursor.getString(5);
                        // Position 6 is the aliased type column; an unknown type string throws in
                        // stringToFeedType and fails the Single.
                        final ContentKind _tmpType = stringToFeedType(_cursor.getString(6));
                        final String _tmpVibeType = _cursor.isNull(7) ? null : _cursor.getString(7);
                        final String _tmpCommunityId = _cursor.isNull(8) ? null : _cursor.getString(8);
                        final Instant _tmpLastModified = InstantMillis.fromEpochMillis(_cursor.isNull(9) ? null : Long.valueOf(_cursor.getLong(9)));
                        final Instant _tmpExpiration = InstantMillis.fromEpochMillis(_cursor.isNull(10) ? null : Long.valueOf(_cursor.getLong(10)));
                        // Positions 11 to 13 are sync, active and detailsOpened, any non-zero
                        // value reading as true.
                        final boolean _tmpSync = _cursor.getInt(11) != 0;
                        final boolean _tmpActive = _cursor.getInt(12) != 0;
                        final boolean _tmpDetailsOpened = _cursor.getInt(13) != 0;
                        final TimeRange _tmpTime;
                        // Positions 0 and 1 are the time bounds; a TimeRange exists when at least
                        // one of them is set.
                        if (_cursor.isNull(0) && _cursor.isNull(1)) {
                            _tmpTime = null;
                        } else {
                            final Instant _tmpFrom = InstantMillis.fromEpochMillis(_cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0)));
                            final Instant _tmpTo = InstantMillis.fromEpochMillis(_cursor.isNull(1) ? null : Long.valueOf(_cursor.getLong(1)));
                            _tmpTime = new TimeRange(_tmpFrom, _tmpTo);
                        }
                        Radius _tmpLocation = null;
                        // Any non-NULL location column builds a Radius, the same rule as the
                        // all-NULL check in the other readers.
                        if (!_cursor.isNull(2) || !_cursor.isNull(3) || !_cursor.isNull(4)) {
                            // Positions 2, 3 and 4 are radius, latitude and longitude.
                            final int _tmpRadius = _cursor.getInt(2);
                            final double _tmpLat = _cursor.getDouble(3);
                            final double _tmpLon = _cursor.getDouble(4);
                            _tmpLocation = new Radius(new GeoCoordinates(_tmpLat, _tmpLon), _tmpRadius);
                        }
                        // The restriction is always created, as in the other readers.
                        final TravelRestriction _tmpConstraint = new TravelRestriction(_tmpTime, _tmpLocation);
                        _result.add(new SensingSession(_tmpId, _tmpType, _tmpVibeType, _tmpCommunityId, _tmpConstraint,
                                _tmpLastModified, _tmpExpiration, _tmpSync, _tmpActive, _tmpDetailsOpened));
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                // Released on collection, like the other readers.
                _statement.release();
            }
        });
    }

    /**
     * Stores a NudgeStyle by its constant name; stringToNudgeStyle is the exact inverse, so the
     * four names in both switches must stay in step.
     */
    private static String nudgeStyleToString(NudgeStyle _value) {
        if (_value == null) {
          return null;
        }
        switch (_value) {
          case DEFAULT:
            return "DEFAULT";
          case SMALL:
            return "SMALL";
          case MEDIUM:
            return "MEDIUM";
          case LARGE:
            return "LARGE";
          // Reached only by a constant missing from this switch; the IllegalArgumentException then
          // fails the write that called it.
          default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Stores a ContentKind by its constant name; stringToFeedType reads the same three names back.
     */
    private static String feedTypeToString(ContentKind _value) {
        if (_value == null) {
          return null;
        }
        switch (_value) {
          case UNKNOWN:
            return "UNKNOWN";
          case INFO:
            return "INFO";
          case OFFER:
            return "OFFER";
          default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Null maps to null, so a NULL type column yields a SensingSession with a null type.
     */
    private static ContentKind stringToFeedType(String _value) {
        if (_value == null) {
          return null;
        }
        switch (_value) {
          case "UNKNOWN":
            return ContentKind.UNKNOWN;
          case "INFO":
            return ContentKind.INFO;
          case "OFFER":
            return ContentKind.OFFER;
          default:
            // A stored string outside the three known names fails the whole read with
            // IllegalArgumentException.
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Null maps to null; each of the four names maps back to the NudgeStyle constant
     * nudgeStyleToString wrote it from.
     */
    private static NudgeStyle stringToNudgeStyle(String _value) {
        if (_value == null) {
          return null;
        }
        switch (_value) {
          case "DEFAULT":
            return NudgeStyle.DEFAULT;
          case "SMALL":
            return NudgeStyle.SMALL;
          case "MEDIUM":
            return NudgeStyle.MEDIUM;
          case "LARGE":
            return NudgeStyle.LARGE;
          default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }
}
