package com.lanmenia.mapontracker.services;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;
import android.database.sqlite.SQLiteDatabase;

import com.firebase.jobdispatcher.JobParameters;
import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.Await;
import com.lanmenia.mapontracker.room.location.LocationDatabase;
import com.lanmenia.mapontracker.room.location.MaponLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import stubs.server.TrackerServer;

@RunWith(RobolectricTestRunner.class)
public class SyncJobServiceTest {

    private final Application app = (Application) RuntimeEnvironment.getApplication();
    private TrackerServer server;

    @Before
    public void setUp() throws Exception {
        server = TrackerServer.start(0);
        System.setProperty("tracker.api.url", server.baseUrl());
        Await.until(() -> !LocationHost.events(app).isEmpty()); // the app's own app-start event is pending
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty("tracker.api.url");
        server.stop();
    }

    @Test
    public void sendsPendingLocationsAndEventsWithTheKeyAndDeletesThem() throws Exception {
        storeUserAndLocation();
        assertEquals(singletonList(false), runJob());
        assertEquals(1, server.coordinates().size());
        assertEquals(1, server.events().size());
        assertTrue(LocationHost.locations(app).isEmpty());
        assertTrue(LocationHost.events(app).isEmpty());
    }

    @Test
    public void keepsEventsRecordedWhileTheBatchIsSent() throws Exception {
        storeUserAndLocation();
        LocationHost.recordEventWhileTheBatchIsSent(app, server);
        assertEquals(singletonList(false), runJob());
        assertEquals(singletonList("late"), LocationHost.events(app));
    }

    @Test
    public void sendsLocationsOfAStoreAtTheDeclaredSchemaVersion() throws Exception {
        String name = "fleet-tracker-location-database";
        LocationDatabase earlier = Room.databaseBuilder(app, LocationDatabase.class, name).build();
        Await.io(() -> earlier.locationDao().insert(new MaponLocation(56.95, 24.1, 1, 10f, 0, 0, 0)));
        earlier.close();
        SQLiteDatabase store = SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        store.setVersion(10); // the version LocationDatabase declares
        store.close();
        Await.io(() -> app.getUserComponent().userDao().user(LocationHost.user(LocationHost.week(true), LocationHost.ALL_DAY)));

        assertEquals(singletonList(false), runJob());
        assertEquals(1, server.coordinates().size());
    }

    @Test
    public void finishesWithoutSendingWhenNothingIsPendingOrNoUserIsStored() throws Exception {
        assertEquals(singletonList(false), runJob()); // the app-start event, but no user
        assertTrue(server.events().isEmpty());

        Await.io(() -> app.getEventComponent().eventDao().deleteAll());
        assertEquals(singletonList(false), runJob());
        assertTrue(server.events().isEmpty());
    }

    @Test
    public void asksToBeRescheduledWhenTheServerIsUnreachable() throws Exception {
        storeUserAndLocation();
        server.stop();
        assertEquals(singletonList(true), runJob());
        assertEquals(1, LocationHost.locations(app).size());
    }

    private void storeUserAndLocation() {
        Await.io(() -> {
            app.getUserComponent().userDao().user(LocationHost.user(LocationHost.week(true), LocationHost.ALL_DAY));
            app.getLocationComponent().locationDao().insert(new MaponLocation(56.95, 24.1, 1, 10f, 0, 0, 0));
        });
    }

    private List<Boolean> runJob() throws Exception {
        SyncJobService job = Robolectric.buildService(SyncJobService.class).create().get();
        assertTrue(job.onStartJob(new JobParameters()));
        return Await.until(() -> job.finishes().isEmpty() ? null : job.finishes());
    }
}
