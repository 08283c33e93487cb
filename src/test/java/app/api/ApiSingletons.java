package app.api;

import java.lang.reflect.Field;

/** The app starts its API controllers once a process; Robolectric keeps them from test to test, so tests start them again. */
public final class ApiSingletons {

    private ApiSingletons() {}

    public static void reset() throws Exception {
        ApiController.instance = null;
        Field instance = HttpRequestController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
