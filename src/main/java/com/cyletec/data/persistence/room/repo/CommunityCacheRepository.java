/*
 * Persists community subscription records and one sync timestamp in a Room database, and exposes
 * every read and write as a lazy RxJava source that touches the database only when subscribed.
 * Each write uses a compiled statement or adapter built once in the constructor, and each write
 * runs inside its own transaction; saveSubscriptions upserts a whole list in one transaction.
 * Reads turn rows back into CampaignDetails by passing each column through UriUtils, InstantMillis
 * and the status converters, so the binding code and the reading code must stay in step column by
 * column. The sync timestamp lives in the synced table under a fixed key, written by setLastSync
 * and read by getLastSyncTime.
 */
package com.cyletec.data.persistence.room.repo;


import androidx.room.rxjava3.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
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


import com.cyletec.internal.CampaignDetails;
import com.cyletec.internal.InstantMillis;
import com.cyletec.internal.SubscriptionStore;
import com.cyletec.internal.UriUtils;
import com.cyletec.model.domain.campaign.SubscriptionStatus;



import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;




/**
 * Implements SubscriptionStore over the community and synced tables; one instance keeps its
 * statements and upsert adapter for reuse by every call.
 */
public final class CommunityCacheRepository implements SubscriptionStore {

	/**
	 * Every statement, query and transaction in this class runs against this database.
	 */
	private final RoomDatabase database;
	/**
	 * Writes the cache timestamp row; only setLastSync uses it.
	 */
	private final SharedSQLiteStatement expiryUpsertStatement;
	/**
	 * Rewrites the status column of one row; only updateSubscriptionStatus uses it.
	 */
	private final SharedSQLiteStatement statusUpdateStatement;
	/**
	 * Empties the community table; only clearSubscriptions uses it.
	 */
	private final SharedSQLiteStatement deleteAllStatement;
	/**
	 * Tries a plain INSERT first and falls back to the UPDATE adapter keyed by id, so saving a
	 * record that already exists overwrites it instead of failing.
	 */
	private final EntityUpsertionAdapter<CampaignDetails> insertOrUpdateAdapter;

	/**
	 * Only wraps SQL strings and adapters here; nothing runs against the database until a returned
	 * Rx source is subscribed.
	 */
	public CommunityCacheRepository(RoomDatabase database) {
		this.database = database;
		expiryUpsertStatement = new CacheExpiryUpsertStatement(database);
		statusUpdateStatement = new StatusUpdateStatement(database);
		deleteAllStatement = new DeleteAllCommunitiesStatement(database);
		insertOrUpdateAdapter = new EntityUpsertionAdapter<CampaignDetails>(
				new EntityInsertionAdapter<CampaignDetails>(database) {
					@Override
					public String createQuery() {
						// Column order fixes the placeholder numbers used by bind: id 1, sortOrder
						// 2, name 3, description 4, category 5, status 6, terms 7, activeFrom 8,
						// activeTo 9, logo 10, logoAlternative 11, backgroundImage 12,
						// backgroundImageAlternative 13, backgroundColor 14.
						return "INSERT INTO `community` (`id`,`sortOrder`,`name`,`description`,`category`,`status`,`terms`,`activeFrom`,`activeTo`,`logo`,`logoAlternative`,`backgroundImage`,`backgroundImageAlternative`,`backgroundColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					}

					@Override
					public void bind(SupportSQLiteStatement statement, CampaignDetails entity) {
						// Each nullable getter is checked so that a null field is stored as SQL
						// NULL instead of being passed to bindString.
						if (entity.getCampaignId() == null) {
							statement.bindNull(1);
						} else {
							statement.bindString(1, entity.getCampaignId());
						}
						// The version goes into sortOrder, and getAllSubscriptions orders by that
						// column, so this value sets the list order.
						statement.bindLong(2, entity.getVersion());
						if (entity.getTitle() == null) {
							statement.bindNull(3);
						} else {
							statement.bindString(3, entity.getTitle());
						}
						if (entity.getBody() == null) {
							statement.bindNull(4);
						} else {
							statement.bindString(4, entity.getBody());
						}
						if (entity.getCtaText() == null) {
							statement.bindNull(5);
						} else {
							statement.bindString(5, entity.getCtaText());
						}
						if (entity.getStatus() == null) {
							statement.bindNull(6);
						} else {
							// The status is stored as its constant name through encodeStatus; for
							// example, SUBSCRIBED becomes the text "SUBSCRIBED".
							statement.bindString(6, encodeStatus(entity.getStatus()));
						}
						// URIs are stored as the strings from UriUtils.uriToString and are parsed
						// back with UriUtils.parseUri on read; a null string here is stored as
						// NULL.
						final String _tmp = UriUtils.uriToString(entity.getImageUri());
						if (_tmp == null) {
							statement.bindNull(7);
						} else {
							statement.bindString(7, _tmp);
						}
						// Start and end times are stored as the Long from
						// InstantMillis.toEpochMillis and are read back through
						// InstantMillis.fromEpochMillis; a null Long is stored as NULL.
						final Long _tmp_1 = InstantMillis.toEpochMillis(entity.getStartTime());
						if (_tmp_1 == null) {
							statement.bindNull(8);
						} else {
							statement.bindLong(8, _tmp_1);
						}
						final Long _tmp_2 = InstantMillis.toEpochMillis(entity.getEndTime());
						if (_tmp_2 == null) {
							statement.bindNull(9);
						} else {
							statement.bindLong(9, _tmp_2);
						}
						final String _tmp_3 = UriUtils.uriToString(entity.getCtaUri());
						if (_tmp_3 == null) {
							statement.bindNull(10);
						} else {
							statement.bindString(10, _tmp_3);
						}
						final String _tmp_4 = UriUtils.uriToString(entity.getIconUri());
						if (_tmp_4 == null) {
							statement.bindNull(11);
						} else {
							statement.bindString(11, _tmp_4);
						}
						final String _tmp_5 = UriUtils.uriToString(entity.getLinkUri());
						if (_tmp_5 == null) {
							statement.bindNull(12);
						} else {
							statement.bindString(12, _tmp_5);
						}
						final String _tmp_6 = UriUtils.uriToString(entity.getFooterUri());
						if (_tmp_6 == null) {
							statement.bindNull(13);
						} else {
							statement.bindString(13, _tmp_6);
						}
						// The priority lands in backgroundColor, and both readers take that column
						// as the last constructor argument.
						statement.bindLong(14, entity.getPriority());
					}
				},
				new EntityDeletionOrUpdateAdapter<CampaignDetails>(database) {
					@Override
					public String createQuery() {
						// Sets all fourteen columns in the same order as the insert, then takes
						// the id once more as placeholder 15 for the WHERE clause.
						return "UPDATE `community` SET `id` = ?,`sortOrder` = ?,`name` = ?,`description` = ?,`category` = ?,`status` = ?,`terms` = ?,`activeFrom` = ?,`activeTo` = ?,`logo` = ?,`logoAlternative` = ?,`backgroundImage` = ?,`backgroundImageAlternative` = ?,`backgroundColor` = ? WHERE `id` = ?";
					}

					@Override
					public void bind(SupportSQLiteStatement statement, CampaignDetails entity) {
						if (entity.getCampaignId() == null) {
							statement.bindNull(1);
						} else {
							statement.bindString(1, entity.getCampaignId());
						}
						statement.bindLong(2, entity.getVersion());
						if (entity.getTitle() == null) {
							statement.bindNull(3);
						} else {
							statement.bindString(3, entity.getTitle());
						}
						if (entity.getBody() == null) {
							statement.bindNull(4);
						} else {
							statement.bindString(4, entity.getBody());
						}
						if (entity.getCtaText() == null) {
							statement.bindNull(5);
						} else {
							statement.bindString(5, entity.getCtaText());
						}
						if (entity.getStatus() == null) {
							statement.bindNull(6);
						} else {
							statement.bindString(6, encodeStatus(entity.getStatus()));
						}
						final String _tmp = UriUtils.uriToString(entity.getImageUri());
						if (_tmp == null) {
							statement.bindNull(7);
						} else {
							statement.bindString(7, _tmp);
						}
						final Long _tmp_1 = InstantMillis.toEpochMillis(entity.getStartTime());
						if (_tmp_1 == null) {
							statement.bindNull(8);
						} else {
							statement.bindLong(8, _tmp_1);
						}
						final Long _tmp_2 = InstantMillis.toEpochMillis(entity.getEndTime());
						if (_tmp_2 == null) {
							statement.bindNull(9);
						} else {
							statement.bindLong(9, _tmp_2);
						}
						final String _tmp_3 = UriUtils.uriToString(entity.getCtaUri());
						if (_tmp_3 == null) {
							statement.bindNull(10);
						} else {
							statement.bindString(10, _tmp_3);
						}
						final String _tmp_4 = UriUtils.uriToString(entity.getIconUri());
						if (_tmp_4 == null) {
							statement.bindNull(11);
						} else {
							statement.bindString(11, _tmp_4);
						}
						final String _tmp_5 = UriUtils.uriToString(entity.getLinkUri());
						if (_tmp_5 == null) {
							statement.bindNull(12);
						} else {
							statement.bindString(12, _tmp_5);
						}
						final String _tmp_6 = UriUtils.uriToString(entity.getFooterUri());
						if (_tmp_6 == null) {
							statement.bindNull(13);
						} else {
							statement.bindString(13, _tmp_6);
						}
						statement.bindLong(14, entity.getPriority());
						// Placeholder 15 selects the row whose id equals the entity's id; with a
						// null id, the condition id = NULL matches no row.
						if (entity.getCampaignId() == null) {
							statement.bindNull(15);
						} else {
							statement.bindString(15, entity.getCampaignId());
						}
					}
				});
	}

	/**
	 * Both readers and both adapters call this one converter pair; the mapping itself lives in
	 * toDbValue and fromDbValue.
	 */
	private static String encodeStatus(SubscriptionStatus value) {
		return toDbValue(value);
	}

	private static SubscriptionStatus decodeStatus(String value) {
		return fromDbValue(value);
	}

	@Override
	public Completable clearSubscriptions() {
		final Callable<Void> action = new Callable<Void>() {
			@Override
			public Void call() {
				// The shared statement is acquired for this call and released in the finally
				// block, so the next caller can reuse it even if the delete throws.
				final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
				database.beginTransaction();
				try {
					stmt.executeUpdateDelete();
					// This step is skipped if executeUpdateDelete throws, and endTransaction then
					// rolls the delete back.
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
					deleteAllStatement.release(stmt);
				}
				return null;
			}
		};
		// Completable.fromCallable runs the callable again on each subscription, so nothing is
		// deleted before subscribe, and subscribing twice deletes twice.
		return Completable.fromCallable(action);
	}

	@Override
	public Completable updateSubscriptionStatus(final String id, final SubscriptionStatus newStatus) {
		final Callable<Void> action = new Callable<Void>() {
			@Override
			public Void call() {
				final SupportSQLiteStatement stmt = statusUpdateStatement.acquire();
				// Binding follows the order of the SQL: the status is placeholder 1 and the id is
				// placeholder 2.
				if (newStatus == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, encodeStatus(newStatus));
				}
				if (id == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, id);
				}
				database.beginTransaction();
				try {
					stmt.executeUpdateDelete();
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
					statusUpdateStatement.release(stmt);
				}
				return null;
			}
		};
		return Completable.fromCallable(action);
	}

	@Override
	public Maybe<Instant> getLastSyncTime() {
		final String _sql = "SELECT timestamp FROM synced WHERE data = 'community_cache_expiry'";
		// The query comes from a pool; finalize below returns it only when the callable is garbage
		// collected, so the query stays valid if the same Maybe is subscribed again.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
		final Callable<Instant> action = new Callable<Instant>() {
			@Override
			public Instant call() {
				final Cursor c = DBUtil.query(database, query, false);
				try {
					final Instant _result;
					// moveToFirst is false when no row has the key, and the null result makes
					// Maybe.fromCallable complete without a value.
					if (c.moveToFirst()) {
						final Long _tmp;
						// A NULL timestamp is passed on as a null Long; if
						// InstantMillis.fromEpochMillis returns null for it, the Maybe also
						// completes empty.
						if (c.isNull(0)) {
							_tmp = null;
						} else {
							_tmp = c.getLong(0);
						}
						_result = InstantMillis.fromEpochMillis(_tmp);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					c.close();
				}
			}

			@Override
			public void finalize() {
				query.release();
			}
		};
		return Maybe.fromCallable(action);
	}

	@Override
	public Completable setLastSync(final Instant when) {
		final Callable<Void> action = new Callable<Void>() {
			@Override
			public Void call() {
				final SupportSQLiteStatement stmt = expiryUpsertStatement.acquire();
				// A null result from toEpochMillis stores NULL as the timestamp.
				final Long _tmp = InstantMillis.toEpochMillis(when);
				if (_tmp == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, _tmp);
				}
				database.beginTransaction();
				try {
					// executeInsert runs the INSERT OR REPLACE; the row id it returns is not used.
					stmt.executeInsert();
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
					expiryUpsertStatement.release(stmt);
				}
				return null;
			}
		};
		return Completable.fromCallable(action);
	}

	@Override
	public Completable saveSubscriptions(final List<CampaignDetails> subscriptions) {
		final Callable<Void> action = new Callable<Void>() {
			@Override
			public Void call() {
				database.beginTransaction();
				try {
					for (CampaignDetails entity : subscriptions) {
						// Inserts the row; on a primary key conflict (1555) the row exists, so every
						// column of the row matched by id is updated instead.
						insertOrUpdateAdapter.upsert(entity);
					}
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
		};
		return Completable.fromCallable(action);
	}

	@Override
	public Maybe<CampaignDetails> findSubscription(final String id) {
		final String _sql = "SELECT * FROM community WHERE id = ? LIMIT 1";
		// The id is bound now, when the method is called, so every later subscription queries this
		// same id. A null id binds NULL, and id = NULL matches no row, which gives an empty Maybe.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
		if (id == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, id);
		}
		final Callable<CampaignDetails> action = new Callable<CampaignDetails>() {
			@Override
			public CampaignDetails call() {
				final Cursor c = DBUtil.query(database, query, false);
				try {
					// Indices are looked up by name because SELECT * does not fix the column
					// order; getColumnIndexOrThrow throws IllegalArgumentException if a column is
					// missing.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(c, "id");
					final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(c, "sortOrder");
					final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(c, "name");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(c, "description");
					final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(c, "category");
					final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(c, "status");
					final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(c, "terms");
					final int _cursorIndexOfActiveFrom = CursorUtil.getColumnIndexOrThrow(c, "activeFrom");
					final int _cursorIndexOfActiveTo = CursorUtil.getColumnIndexOrThrow(c, "activeTo");
					final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(c, "logo");
					final int _cursorIndexOfLogoAlternative = CursorUtil.getColumnIndexOrThrow(c, "logoAlternative");
					final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(c, "backgroundImage");
					final int _cursorIndexOfBackgroundImageAlternative = CursorUtil.getColumnIndexOrThrow(c, "backgroundImageAlternative");
					final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(c, "backgroundColor");
					final CampaignDetails _result;
					// LIMIT 1 plus moveToFirst reads at most one row; when there is none, the null
					// result makes Maybe.fromCallable complete empty.
					if (c.moveToFirst()) {
						final String _tmpCampaignId;
						if (c.isNull(_cursorIndexOfId)) {
							_tmpCampaignId = null;
						} else {
							_tmpCampaignId = c.getString(_cursorIndexOfId);
						}
						final int _tmpVersion;
						// sortOrder is read as a plain int into the version argument, mirroring
						// the bindLong(2, getVersion()) in the adapters.
						_tmpVersion = c.getInt(_cursorIndexOfSortOrder);
						final String _tmpTitle;
						if (c.isNull(_cursorIndexOfName)) {
							_tmpTitle = null;
						} else {
							_tmpTitle = c.getString(_cursorIndexOfName);
						}
						final String _tmpBody;
						if (c.isNull(_cursorIndexOfDescription)) {
							_tmpBody = null;
						} else {
							_tmpBody = c.getString(_cursorIndexOfDescription);
						}
						final String _tmpCtaText;
						if (c.isNull(_cursorIndexOfCategory)) {
							_tmpCtaText = null;
						} else {
							_tmpCtaText = c.getString(_cursorIndexOfCategory);
						}
						final SubscriptionStatus _tmpStatus;
						// fromDbValue throws IllegalArgumentException for any string other than
						// the three constant names, so one such row fails the whole read.
						_tmpStatus = decodeStatus(c.getString(_cursorIndexOfStatus));
						final Uri _tmpImageUri;
						final String _tmp;
						if (c.isNull(_cursorIndexOfTerms)) {
							_tmp = null;
						} else {
							_tmp = c.getString(_cursorIndexOfTerms);
						}
						// terms holds the image URI string written by the adapters, and it is
						// parsed back here.
						_tmpImageUri = UriUtils.parseUri(_tmp);
						final Instant _tmpStartTime;
						final Long _tmp_1;
						if (c.isNull(_cursorIndexOfActiveFrom)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = c.getLong(_cursorIndexOfActiveFrom);
						}
						_tmpStartTime = InstantMillis.fromEpochMillis(_tmp_1);
						final Instant _tmpEndTime;
						final Long _tmp_2;
						if (c.isNull(_cursorIndexOfActiveTo)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = c.getLong(_cursorIndexOfActiveTo);
						}
						_tmpEndTime = InstantMillis.fromEpochMillis(_tmp_2);
						final Uri _tmpCtaUri;
						final String _tmp_3;
						if (c.isNull(_cursorIndexOfLogo)) {
							_tmp_3 = null;
						} else {
							_tmp_3 = c.getString(_cursorIndexOfLogo);
						}
						_tmpCtaUri = UriUtils.parseUri(_tmp_3);
						final Uri _tmpIconUri;
						final String _tmp_4;
						if (c.isNull(_cursorIndexOfLogoAlternative)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = c.getString(_cursorIndexOfLogoAlternative);
						}
						_tmpIconUri = UriUtils.parseUri(_tmp_4);
						final Uri _tmpLinkUri;
						final String _tmp_5;
						if (c.isNull(_cursorIndexOfBackgroundImage)) {
							_tmp_5 = null;
						} else {
							_tmp_5 = c.getString(_cursorIndexOfBackgroundImage);
						}
						_tmpLinkUri = UriUtils.parseUri(_tmp_5);
						final Uri _tmpFooterUri;
						final String _tmp_6;
						if (c.isNull(_cursorIndexOfBackgroundImageAlternative)) {
							_tmp_6 = null;
						} else {
							_tmp_6 = c.getString(_cursorIndexOfBackgroundImageAlternative);
						}
						_tmpFooterUri = UriUtils.parseUri(_tmp_6);
						final int _tmpPriority;
						_tmpPriority = c.getInt(_cursorIndexOfBackgroundColor);
						// The argument order differs from the column order: the start and end
						// times come third and fourth here, while activeFrom and activeTo are the
						// eighth and ninth columns.
						_result = new CampaignDetails(_tmpCampaignId, _tmpVersion, _tmpStartTime, _tmpEndTime, _tmpTitle, _tmpBody, _tmpCtaText, _tmpStatus, _tmpImageUri, _tmpCtaUri, _tmpIconUri, _tmpLinkUri, _tmpFooterUri, _tmpPriority);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					c.close();
				}
			}

			// The pooled query goes back only when this callable is collected, because each
			// subscription reruns call with the same bound query.
			@Override
			public void finalize() {
				query.release();
			}
		};
		return Maybe.fromCallable(action);
	}

	@Override
	public Single<List<CampaignDetails>> getAllSubscriptions() {
		// Columns are listed explicitly in table order, which is what lets the fixed indices below
		// skip lookups by name.
		final String _sql = "SELECT `community`.`id` AS `id`, `community`.`sortOrder` AS `sortOrder`, `community`.`name` AS `name`, `community`.`description` AS `description`, `community`.`category` AS `category`, `community`.`status` AS `status`, `community`.`terms` AS `terms`, `community`.`activeFrom` AS `activeFrom`, `community`.`activeTo` AS `activeTo`, `community`.`logo` AS `logo`, `community`.`logoAlternative` AS `logoAlternative`, `community`.`backgroundImage` AS `backgroundImage`, `community`.`backgroundImageAlternative` AS `backgroundImageAlternative`, `community`.`backgroundColor` AS `backgroundColor` FROM community ORDER BY sortOrder ASC";
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createSingle(new Callable<List<CampaignDetails>>() {
			@Override
			public List<CampaignDetails> call() {
				// These positions must match the SELECT list above; reordering one without the
				// other reads the wrong columns into the wrong fields.
				final int _cursorIndexOfId = 0;
				final int _cursorIndexOfSortOrder = 1;
				final int _cursorIndexOfName = 2;
				final int _cursorIndexOfDescription = 3;
				final int _cursorIndexOfCategory = 4;
				final int _cursorIndexOfStatus = 5;
				final int _cursorIndexOfTerms = 6;
				final int _cursorIndexOfActiveFrom = 7;
				final int _cursorIndexOfActiveTo = 8;
				final int _cursorIndexOfLogo = 9;
				final int _cursorIndexOfLogoAlternative = 10;
				final int _cursorIndexOfBackgroundImage = 11;
				final int _cursorIndexOfBackgroundImageAlternative = 12;
				final int _cursorIndexOfBackgroundColor = 13;
				final Cursor _cursor = DBUtil.query(database, query, false);
				try {
					// getCount presizes the list to the number of rows.
					final List<CampaignDetails> _result = new ArrayList<>(_cursor.getCount());
					// The cursor starts before the first row, so moveToNext visits every row, the
					// first one included, exactly once.
					while (_cursor.moveToNext()) {
						final CampaignDetails _item;
						final String _tmpCampaignId;
						if (_cursor.isNull(_cursorIndexOfId)) {
							_tmpCampaignId = null;
						} else {
							_tmpCampaignId = _cursor.getString(_cursorIndexOfId);
						}
						final int _tmpVersion;
						_tmpVersion = _cursor.getInt(_cursorIndexOfSortOrder);
						final String _tmpTitle;
						if (_cursor.isNull(_cursorIndexOfName)) {
							_tmpTitle = null;
						} else {
							_tmpTitle = _cursor.getString(_cursorIndexOfName);
						}
						final String _tmpBody;
						if (_cursor.isNull(_cursorIndexOfDescription)) {
							_tmpBody = null;
						} else {
							_tmpBody = _cursor.getString(_cursorIndexOfDescription);
						}
						final String _tmpCtaText;
						if (_cursor.isNull(_cursorIndexOfCategory)) {
							_tmpCtaText = null;
						} else {
							_tmpCtaText = _cursor.getString(_cursorIndexOfCategory);
						}
						final SubscriptionStatus _tmpStatus;
						_tmpStatus = decodeStatus(_cursor.getString(_cursorIndexOfStatus));
						final Uri _tmpImageUri;
						final String _tmp;
						if (_cursor.isNull(_cursorIndexOfTerms)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getString(_cursorIndexOfTerms);
						}
						_tmpImageUri = UriUtils.parseUri(_tmp);
						final Instant _tmpStartTime;
						final Long _tmp_1;
						if (_cursor.isNull(_cursorIndexOfActiveFrom)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getLong(_cursorIndexOfActiveFrom);
						}
						_tmpStartTime = InstantMillis.fromEpochMillis(_tmp_1);
						final Instant _tmpEndTime;
						final Long _tmp_2;
						if (_cursor.isNull(_cursorIndexOfActiveTo)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getLong(_cursorIndexOfActiveTo);
						}
						_tmpEndTime = InstantMillis.fromEpochMillis(_tmp_2);
						final Uri _tmpCtaUri;
						final String _tmp_3;
						if (_cursor.isNull(_cursorIndexOfLogo)) {
							_tmp_3 = null;
						} else {
							_tmp_3 = _cursor.getString(_cursorIndexOfLogo);
						}
						_tmpCtaUri = UriUtils.parseUri(_tmp_3);
						final Uri _tmpIconUri;
						final String _tmp_4;
						if (_cursor.isNull(_cursorIndexOfLogoAlternative)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = _cursor.getString(_cursorIndexOfLogoAlternative);
						}
						_tmpIconUri = UriUtils.parseUri(_tmp_4);
						final Uri _tmpLinkUri;
						final String _tmp_5;
						if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
							_tmp_5 = null;
						} else {
							_tmp_5 = _cursor.getString(_cursorIndexOfBackgroundImage);
						}
						_tmpLinkUri = UriUtils.parseUri(_tmp_5);
						final Uri _tmpFooterUri;
						final String _tmp_6;
						if (_cursor.isNull(_cursorIndexOfBackgroundImageAlternative)) {
							_tmp_6 = null;
						} else {
							_tmp_6 = _cursor.getString(_cursorIndexOfBackgroundImageAlternative);
						}
						_tmpFooterUri = UriUtils.parseUri(_tmp_6);
						final int _tmpPriority;
						_tmpPriority = _cursor.getInt(_cursorIndexOfBackgroundColor);
						// Uses the same argument order as in findSubscription, so both readers
						// must change together.
						_item = new CampaignDetails(_tmpCampaignId, _tmpVersion, _tmpStartTime, _tmpEndTime, _tmpTitle, _tmpBody, _tmpCtaText, _tmpStatus, _tmpImageUri, _tmpCtaUri, _tmpIconUri, _tmpLinkUri, _tmpFooterUri, _tmpPriority);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			// As in findSubscription, the query returns to the pool only when the callable is
			// collected, so the Single stays usable across subscriptions.
			@Override
			public void finalize() {
				query.release();
			}
		});
	}

	/**
	 * Stores each status as its constant name, and null stays null. Any constant other than the
	 * three listed throws IllegalArgumentException, so binding fails before that entity's SQL
	 * runs.
	 */
	private static String toDbValue(SubscriptionStatus enumInput) {
		if (enumInput == null) {
			return null;
		} else {
			switch (enumInput) {
				case UNKNOWN:
					return "UNKNOWN";
				case SUBSCRIBED:
					return "SUBSCRIBED";
				case NOT_SUBSCRIBED:
					return "NOT_SUBSCRIBED";
				default:
					throw new IllegalArgumentException(
							"Can't convert enum to string, unknown enum value: " + enumInput);
			}
		}
	}

	/**
	 * This is the inverse of toDbValue and is case-sensitive: "SUBSCRIBED" maps back to
	 * SUBSCRIBED, while "subscribed" or any other text throws IllegalArgumentException.
	 */
	private static SubscriptionStatus fromDbValue(String value) {
		if (value == null) {
			return null;
		} else {
			switch (value) {
				case "UNKNOWN":
					return SubscriptionStatus.UNKNOWN;
				case "SUBSCRIBED":
					return SubscriptionStatus.SUBSCRIBED;
				case "NOT_SUBSCRIBED":
					return SubscriptionStatus.NOT_SUBSCRIBED;
				default:
					throw new IllegalArgumentException(
							"Can't convert value to enum, unknown value: " + value);
			}
		}
	}
}
