package com.lanmenia.mapontracker.services;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.room.user.Day;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Which fixes the service keeps. Io work runs in order on one thread, so a read sees every store queued before it. */
@RunWith(RobolectricTestRunner.class)
public class GpsLocationRulesTest {

    private final Application app = (Application) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void fixesOutsideTheUsersDaysOrHoursAreNotStored() throws Exception {
        new LocationHost(app, LocationHost.week(false), LocationHost.ALL_DAY).fix(10f, false);
        assertEquals(0, LocationHost.locations(app).size());

        int otherHour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        new LocationHost(app, LocationHost.week(true), new Day(otherHour, 0, otherHour, 59)).fix(10f, false);
        assertEquals(0, LocationHost.locations(app).size());
    }

    @Test
    public void fixesOf70MetresOrWorseAndMockedFixesAreNotStored() throws Exception {
        LocationHost host = new LocationHost(app, LocationHost.week(true), LocationHost.ALL_DAY);
        for (int i = 0; i < 5; i++) {
            host.fix(70f, false);
        }
        host.fix(10f, true);
        assertEquals(0, LocationHost.locations(app).size());
        List<String> events = LocationHost.events(app);
        assertEquals(1, frequency(events, "location-accuracy-bad")); // five in a row
        assertTrue(events.contains("mock-on"));
    }
}
