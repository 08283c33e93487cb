package com.lanmenia.mapontracker.room.app_event;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.Await;
import com.lanmenia.mapontracker.services.LocationHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalAppEventDaoTest {

    private final Application app = (Application) RuntimeEnvironment.getApplication();

    @Test
    public void listsNewestFirstAndClears() throws Exception {
        Await.until(() -> !LocationHost.events(app).isEmpty()); // the app's own app-start, stamped now
        LocalAppEventDao dao = app.getEventComponent().eventDao();
        Await.io(() -> {
            dao.insert(new LocalAppEvent(1, "older", "A"));
            dao.insert(new LocalAppEvent(2, "newer", "B"));
        });
        assertEquals(asList("app-start", "newer", "older"), LocationHost.events(app));

        Await.io(dao::deleteAll);
        assertTrue(LocationHost.events(app).isEmpty());
    }
}
