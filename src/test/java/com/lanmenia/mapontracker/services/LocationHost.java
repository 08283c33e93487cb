package com.lanmenia.mapontracker.services;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.Await;
import com.lanmenia.mapontracker.room.app_event.LocalAppEvent;
import com.lanmenia.mapontracker.room.location.MaponLocation;
import com.lanmenia.mapontracker.room.user.Day;
import com.lanmenia.mapontracker.room.user.User;
import com.lanmenia.mapontracker.room.user.week.Week;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.TrackerServer;

/** Plays the location host: starts GpsLocationService for a stored user and hands results to the callback it registered. */
public final class LocationHost {

    public static final String KEY = "k-3f9c2a71d8e64b05";
    public static final Day ALL_DAY = new Day(0, 0, 23, 59);

    final ServiceController<GpsLocationService> controller;
    private final LocationCallback callback;

    LocationHost(Application app, Week week, Day day) throws Exception {
        Await.io(() -> {
            app.getUserComponent().userDao().deleteAll();
            app.getUserComponent().userDao().user(user(week, day));
        });
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildService(GpsLocationService.class).create();
        Await.until(() -> KEY.equals(field("serverKey")));
        callback = (LocationCallback) field("locationCallback");
    }

    public static User user(Week week, Day day) {
        return new User(KEY, false, week, day, false);
    }

    public static Week week(boolean every) {
        return new Week(every, every, every, every, every, every, every);
    }

    void fix(float accuracy, boolean mock) {
        Location location = new Location("fused");
        location.setLatitude(56.95);
        location.setAccuracy(accuracy);
        location.setMock(mock);
        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    void gps(boolean available) throws Exception {
        Constructor<?> constructor = LocationAvailability.class.getDeclaredConstructors()[0];
        constructor.setAccessible(true); // its status: below 1000 means available
        callback.onLocationAvailability((LocationAvailability) constructor.newInstance(available ? 0 : 1000, 0, 0, 0L, null));
    }

    public static List<MaponLocation> locations(Application app) {
        return app.getLocationComponent().locationDao().locations().subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Stored app event names, newest first. */
    public static List<String> events(Application app) {
        List<String> names = new ArrayList<>();
        for (LocalAppEvent event : app.getEventComponent().eventDao().getEvents().subscribeOn(Schedulers.io()).blockingGet()) {
            names.add(event.getEvent());
        }
        return names;
    }

    /** Stores a "late" event once the server holds a batch of events, before the app has the server's answer. */
    static void recordEventWhileTheBatchIsSent(Application app, TrackerServer server) {
        AtomicBoolean recorded = new AtomicBoolean();
        RxJavaPlugins.setOnSingleSubscribe((single, observer) -> new SingleObserver<Object>() {
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            public void onSuccess(Object value) {
                if (!server.events().isEmpty() && !recorded.getAndSet(true)) {
                    Await.io(() -> app.getEventComponent().eventDao().insert(new LocalAppEvent(1, "late", "ON_LATE")));
                }
                observer.onSuccess(value);
            }

            public void onError(Throwable e) {
                observer.onError(e);
            }
        });
    }

    private Object field(String name) throws Exception {
        Field field = GpsLocationService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(controller.get());
    }
}
