package com.lanmenia.mapontracker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenia.gpstracker.R;
import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.Await;
import com.lanmenia.mapontracker.prefs.AppPrefs;
import com.lanmenia.mapontracker.room.location.MaponLocation;
import com.lanmenia.mapontracker.services.GpsLocationService;
import com.lanmenia.mapontracker.services.LocationHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ConnectionActivityTest {

    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};

    private final Application app = (Application) RuntimeEnvironment.getApplication();
    private final AppPrefs prefs = app.getTrackerPreferencesComponent().preferenceStore();
    private ActivityController<ConnectionActivity> controller;
    private ConnectionActivity activity;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(FINE);
        controller = Robolectric.buildActivity(ConnectionActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void showsStateLiveAndStartsAndStopsTracking() throws Exception {
        Await.until(() -> LocationHost.events(app).contains("app-foreground"));
        prefs.setTracking(true);
        prefs.setGpsEnabled(false);
        Await.until(() -> !activity.findViewById(R.id.bStartTracking).isEnabled());
        assertTrue(activity.findViewById(R.id.bStopTracking).isEnabled());
        assertEquals("Available", activity.<TextView>findViewById(R.id.connectionTextStatus).getText().toString());
        assertEquals(R.drawable.green, icon(R.id.connectionStatusIcon));
        assertEquals("Not available", activity.<TextView>findViewById(R.id.gpsTextStatus).getText().toString());
        assertEquals(R.drawable.red, icon(R.id.gpsStatusIcon));

        activity.findViewById(R.id.bStopTracking).performClick();
        Intent stop = Await.until(() -> shadowOf(app).getNextStartedService());
        assertEquals("action_stop_gps_service", stop.getStringExtra("action_service_extra"));

        activity.findViewById(R.id.bStartTracking).performClick();
        Await.until(() -> shadowOf(activity).getLastRequestedPermission());
        activity.onRequestPermissionsResult(999, FINE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(GpsLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.onRequestPermissionsResult(999, FINE, new int[] {PackageManager.PERMISSION_DENIED});
        Await.until(() -> activity.<View>findViewById(android.support.design.R.id.snackbar_action)).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        controller.pause();
        Await.until(() -> LocationHost.events(app).contains("app-background"));
    }

    @Test
    public void aNewSessionShowsTheGpsStateItFinds() {
        // set up as after logout and a new login: permission kept, preferences empty, GPS provider on
        assertTrue(app.getSystemService(LocationManager.class).isProviderEnabled(LocationManager.GPS_PROVIDER));
        assertEquals("Available", activity.<TextView>findViewById(R.id.gpsTextStatus).getText().toString());
        assertEquals(R.drawable.green, icon(R.id.gpsStatusIcon));
        assertEquals(app.getString(R.string.gps_is_good_and_your_data_will_be_precise),
                activity.<TextView>findViewById(R.id.connectionDescription).getText().toString());
    }

    @Test
    public void menuOpensSettingsAndLogoutClearsTheSession() throws Exception {
        prefs.setTracking(true);
        app.getActivityRecognitionPreferenceComponent().sessionManager().setActivityState(7);
        Await.io(() -> {
            app.getUserComponent().userDao().user(LocationHost.user(LocationHost.week(true), LocationHost.ALL_DAY));
            app.getLocationComponent().locationDao().insert(new MaponLocation(56.95, 24.1, 1, 10f, 0, 0, 0));
        });

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_logout);
        Intent login = Await.until(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("action_stop_gps_service", shadowOf(app).getNextStartedService().getStringExtra("action_service_extra"));
        assertTrue(app.getUserComponent().userDao().users().subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        assertTrue(LocationHost.locations(app).isEmpty());
        assertTrue(prefs.getPrefs().getAll().isEmpty());
        assertTrue(app.getActivityRecognitionPreferenceComponent().sessionManager().getPrefs().getAll().isEmpty());
    }

    private int icon(int id) {
        return shadowOf(activity.<ImageView>findViewById(id).getDrawable()).getCreatedFromResId();
    }
}
