package com.lanmenia.mapontracker.services;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.Await;
import com.lanmenia.mapontracker.room.location.MaponLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.server.TrackerServer;

@RunWith(RobolectricTestRunner.class)
public class GpsLocationServiceTest {

    private final Application app = (Application) RuntimeEnvironment.getApplication();
    private TrackerServer server;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        FirebaseJobDispatcher.reset();
        System.clearProperty("tracker.api.url");
        server.stop();
    }

    @Test
    public void tracksSendsFixesAndEventsAndSchedulesSyncOnStop() throws Exception {
        server = TrackerServer.start(0);
        System.setProperty("tracker.api.url", server.baseUrl());
        TestScheduler clock = new TestScheduler(); // the service's timers: events go out every 5 minutes
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LocationHost host = new LocationHost(app, LocationHost.week(true), LocationHost.ALL_DAY);
        Await.until(() -> LocationHost.events(app).contains("network-on"));

        host.gps(true);
        host.gps(false);
        Notification shown = app.getSystemService(NotificationManager.class).getActiveNotifications()[0].getNotification();
        assertEquals("GPS: off, network: on", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        host.fix(10f, false);
        Await.until(() -> server.coordinates().size() == 1 && LocationHost.locations(app).isEmpty());
        assertEquals(56.95, server.coordinates().get(0).get("latitude").getAsDouble(), 0);

        Await.until(() -> LocationHost.events(app).containsAll(asList("start", "gps-on", "gps-off", "api-req-success", "api-server-reachable")));
        LocationHost.recordEventWhileTheBatchIsSent(app, server);
        Await.io(() -> clock.advanceTimeBy(5, TimeUnit.MINUTES));
        Await.until(() -> !server.events().isEmpty() && LocationHost.events(app).equals(singletonList("late")));
        assertTrue(server.events().toString().contains("\"name\":\"gps-off\""));

        Await.io(() -> {
            for (int i = 0; i < 101; i++) {
                app.getLocationComponent().locationDao().insert(new MaponLocation(56.95, 24.1, i, 10f, 0, 0, 0));
            }
        });
        // the host destroys the service right after it stops itself, before the io work it left has run
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        host.controller.withIntent(new Intent().putExtra("action_service_extra", "action_stop_gps_service")).startCommand(0, 2).destroy();
        RxJavaPlugins.setIoSchedulerHandler(null);
        Await.io(io::triggerActions);
        assertFalse(app.getTrackerPreferencesComponent().preferenceStore().isTracking());
        Await.until(() -> FirebaseJobDispatcher.scheduled("sync_job") != null && LocationHost.events(app).contains("stop"));
    }
}
