/*
 * Builds an in-memory Room RepoDatabase with a shared set of JSON type converters and uses it
 * through its AppComponent2 view. The tests cover the user profile and its sync flag, user places
 * with blocking and label state, building a journey from stored records, and the migration that
 * starts at version 31. Each test gets a fresh database in open(), which close() discards
 * afterwards, so rows never carry over between tests. Main-thread queries are allowed so that the
 * Rx results can be awaited with blocking calls on the test thread. The static helpers at the end
 * build the coordinates, legs and places the tests store.
 */
package com.cyletec.data.persistence.room.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;

import com.cyletec.data.persistence.room.repo.migration.MigrationRegistry;
import com.cyletec.internal.*;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.UserPlaceLabel;
import com.cyletec.model.domain.place.UserPlaceSource;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.rxjava3.core.Completable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepoDatabaseTest {

    private RepoDatabase database;

    @Before
    public void open() {
        // The same converters, sharing one mapper and reporter, as the SDK's database provider adds.
        ErrorReporter reporter = supplier -> Completable.complete();
        // One mapper instance is shared by the enum converter and every converter instance below.
        ObjectMapper mapper = new ObjectMapper();
        // The enum converter receives the mapper through a static setter instead of
        // addTypeConverter, so it is set before the build.
        JsonEnumConverter.setMapper(mapper);
        // Each addTypeConverter call hands Room a ready-made converter instance built with the
        // shared mapper and a reporter that only returns a completed Completable.
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), RepoDatabase.class)
                .addTypeConverter(new DeparturesRequestSerializer(mapper, reporter))
                .addTypeConverter(new VibeFareJsonConverter(mapper, reporter))
                .addTypeConverter(new ItemActionJsonConverter(mapper, reporter))
                .addTypeConverter(new IntArrayJson(mapper, reporter))
                .addTypeConverter(new JsonListSerializer(mapper, reporter))
                .addTypeConverter(new ModeOfTransportConverter(mapper, reporter))
                .addTypeConverter(new PoiCategoryJsonMapper(mapper, reporter))
                .addTypeConverter(new PoiJsonConverter(mapper, reporter))
                .addTypeConverter(new PoiConverter(mapper, reporter))
                .addTypeConverter(new RoutingRequestJsonMapper(mapper, reporter))
                .addTypeConverter(new SchedulingTypeConverter(mapper, reporter))
                .addTypeConverter(new JsonConverter(mapper, reporter))
                .addTypeConverter(new VibeSectionListJson(mapper, reporter))
                .addTypeConverter(new DetailsConverter(mapper, reporter))
                .addTypeConverter(new StringListJson(mapper, reporter))
                .addTypeConverter(new JsonMapper2(mapper, reporter))
                .addTypeConverter(new TrafficCongestionJsonMapper(mapper, reporter))
                .addTypeConverter(new SeatReservationJson(mapper, reporter))
                .addTypeConverter(new ServiceMessageJsonMapper(mapper, reporter))
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void close() {
        // Closing an in-memory database drops everything stored in it.
        database.close();
    }

    @Test
    public void profileIsStoredAndNeedsSyncUntilASyncTimeIsSaved() {
        AppComponent2 component = database;
        Address address = new Address(null, "Hauptstr.", "1", "Berlin", null, null, "Germany", "DE", "10115");
        // saveProfile returns a Completable; blockingAwait waits until the row is written before
        // the profile is read back.
        component.getUserProfileRepository().saveProfile(new UserProfile("id", "Ada", "L", true, "ada@example.org", false,
                null, false, address, "de", true)).blockingAwait();

        UserProfile stored = component.getUserProfileRepository().loadProfile().blockingGet();
        assertEquals("Ada", stored.getFirstName());
        assertEquals("ada@example.org", stored.getEmail());
        assertFalse(stored.isEmailVerified());
        assertEquals("Berlin", stored.getAddress().getLocality());
        assertEquals("de", stored.getLocale());
        assertTrue(stored.isAgeConfirmed());

        // A freshly saved profile reports that a sync is required, and saving a sync time of 1_000
        // turns that off.
        assertTrue(component.getUserProfileRepository().isSyncRequired().blockingGet());
        component.getUserProfileRepository().saveSyncTime(1_000L).blockingAwait();
        assertFalse(component.getUserProfileRepository().isSyncRequired().blockingGet());
    }

    @Test
    public void blockedPlaceIsLeftOutAndPlaceStateSelectsThePlace() {
        AppComponent2 component = database;
        // Both places share the same coordinates and a radius of 100.0, and they differ only in id
        // and label.
        component.getUserPlaceDao().insertPlaces(
                place("home", UserPlaceLabel.HOME), place("gym", UserPlaceLabel.SPORT)).blockingAwait();
        // Blocking "gym" with a reason and a time makes the label lookup for SPORT come back
        // empty.
        component.getUserPlaceDao().deletePlaces(new BlockDetail("gym", "USER_DELETED", 5_000L)).blockingAwait();

        assertTrue(component.getUserPlaceDao().findByLabel(UserPlaceLabel.SPORT).blockingGet().isEmpty());
        List<UserPlace2> home = component.getUserPlaceDao().findByLabel(UserPlaceLabel.HOME).blockingGet();
        assertEquals(1, home.size());
        assertEquals(List.of(UserPlaceLabel.HOME), home.get(0).getLabels());
        // The radius of 100.0 is the RadiusConfig set in place().
        assertEquals(100.0, home.get(0).getDetails().getRadius(), 0.0);

        // Only "home" gets a label state, with score 0.8, the at-place flag set, and time 7_000.
        component.getUserPlaceDao().updateLabels(List.of(new PlaceLabelEntity("home", 0.8, true, 7_000L))).blockingAwait();
        PlaceLabelEntity state = component.getUserPlaceDao().findLabelById("home").blockingGet();
        assertTrue(state.isAtUserPlace());
        assertEquals(0.8, state.getScore(), 0.0);
        // No label state exists for "gym", so the lookup is empty and blockingGet yields null.
        assertNull(component.getUserPlaceDao().findLabelById("gym").blockingGet());
        // After the block and the label update, findAllPlaces returns only the home place.
        List<UserPlace2> atPlace = component.getUserPlaceDao().findAllPlaces().blockingGet();
        assertEquals(1, atPlace.size());
        assertEquals("home", atPlace.get(0).getId());
    }

    @Test
    public void journeyIsBuiltWithItsLegsInIndexOrder() {
        // Three points on a line: a to b is the first leg and b to c the second.
        Poi a = poi(52.52, 13.40), b = poi(52.50, 13.30), c = poi(52.40, 13.10);
        Instant t0 = Instant.ofEpochSecond(1_700_000_000L);
        JourneyBuilder record = new JourneyBuilder();
        // The journey record departs at t0 from a and arrives at t0 + 3600 s at c, with confidence
        // LIKELY, an empty list and one attribute "k" to "v".
        record.setJourney(new JourneyRecord("j1", a, t0, null, null, c, t0.plusSeconds(3600),
                null, null, null, Confidence.LIKELY, true, List.of(), Map.of("k", "v")));
        // Read in reverse order; the stored index decides the order of the legs.
        record.setLegs(List.of(
                leg("l2", b, c, t0.plusSeconds(1800), t0.plusSeconds(3600), 1),
                leg("l1", a, b, t0, t0.plusSeconds(1500), 0)));

        // The legs are l1, from a to b during t0 to t0 + 1500 s, and l2, from b to c during t0 +
        // 1800 to t0 + 3600 s, which matches the journey's arrival.
        VibeJourney journey = JourneyBuilder.build(record);
        assertEquals("j1", journey.getId());
        assertEquals(t0, journey.getPlannedDepartureTime());
        assertTrue(journey.isIntermodal());
        assertEquals(Confidence.LIKELY, journey.getConfidence());
        assertEquals("v", journey.getAttributes().get("k"));
        assertEquals(2, journey.getLegs().size());
        assertEquals("l1", journey.getLegs().get(0).getId());
        // Every leg built by leg() has the mode TRAIN.
        assertEquals(ModeOfTransport.TRAIN, journey.getLegs().get(1).getTransitMode());
    }

    @Test
    public void upgradeFrom31KeepsNudgeItemsThatHadNoMobilityReference() {
        // The open helper's writable database runs raw SQL on the same in-memory database that
        // Room created.
        SupportSQLiteDatabase raw = database.getOpenHelper().getWritableDatabase();
        // Version 31: feed with five columns, an empty feed_item of 39, and nudge_item without the mobility reference.
        raw.execSQL("DROP TABLE `feed_item`");
        raw.execSQL("DROP TABLE `feed`");
        raw.execSQL("DROP TABLE `nudge_item`");
        raw.execSQL("CREATE TABLE `feed` (`id` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `sdkGenerated` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The 39 untyped columns are named c0, c1 and so on up to c38; only their count matters
        // here.
        raw.execSQL("CREATE TABLE `feed_item` (" + IntStream.range(0, 39).mapToObj(i -> "c" + i).collect(Collectors.joining(", ")) + ")");
        raw.execSQL("CREATE TABLE `nudge_item` (`id` TEXT NOT NULL, `score` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `vibeType` TEXT NOT NULL, `contentTemplates` TEXT NOT NULL, `journeyIds` TEXT NOT NULL, `index` INTEGER NOT NULL, `constraints_time_from` INTEGER, `constraints_time_to` INTEGER, `constraints_location_latitude` REAL, `constraints_location_longitude` REAL, `constraints_location_radius` INTEGER, `content_nudge_text` TEXT NOT NULL, `content_nudge_type` TEXT NOT NULL, `content_nudge_imageUri` TEXT, `content_nudge_detailUri` TEXT, `content_nudge_detailContent` TEXT, `content_nudge_originalNudgeItemId` TEXT, `content_notification_titleText` TEXT, `content_notification_subtitleText` TEXT, `content_notification_bodyText` TEXT, `content_notification_displayTimestamp` INTEGER, `content_notification_immediate` INTEGER, PRIMARY KEY(`id`))");
        // Only the NOT NULL columns are filled, so the constraint and notification columns of "n1"
        // stay null.
        raw.execSQL("INSERT INTO `nudge_item` (`id`, `score`, `lastUpdated`, `vibeType`, `contentTemplates`, `journeyIds`, `index`, `content_nudge_text`, `content_nudge_type`) VALUES ('n1', 0.5, 1000, 'NUDGE', '[]', '[]', 0, 'Fahr Rad', 'INFO')");

        // Only migrations whose startVersion is 31 are applied, and they run on the raw database
        // directly instead of through a Room reopen.
        for (Migration migration : MigrationRegistry.getMigrations()) {
            if (migration.startVersion == 31) {
                migration.migrate(raw);
            }
        }
        // Selecting the reference column fails if the migration did not add it; the row itself
        // must also survive.
        try (Cursor cursor = raw.query("SELECT `content_nudge_text`, `mobility_reference_journeyId` FROM `nudge_item` WHERE `id` = 'n1'")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Fahr Rad", cursor.getString(0));
            assertTrue(cursor.isNull(1));
        }
    }

    private static Poi poi(double lat, double lon) {
        // Only the coordinates are set on the built Poi.
        return new Poi.Builder().withCoordinates(new GeoCoordinates(lat, lon)).build();
    }

    private static LegRecord leg(String id, Poi from, Poi to, Instant departure, Instant arrival, int index) {
        // Every leg belongs to "j1", has confidence LIKELY, an empty list and an empty map, and
        // its position comes from the last argument.
        return new LegRecord(id, "j1", null, null, ModeOfTransport.TRAIN, from, departure, null, null, to, arrival,
                null, null, null, null, null, null, Confidence.LIKELY, null, List.of(), null, null, null, Map.of(), index);
    }

    private static UserPlace2 place(String id, UserPlaceLabel label) {
        // The id is used for the third argument as well, and each place has source USER and a
        // single label.
        return new UserPlace2(id, new GeoCoordinates(52.5, 13.4), id, UserPlaceSource.USER, null,
                new RadiusConfig(100.0), null, List.of(label));
    }
}
