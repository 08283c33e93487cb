package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences ids = app.getSharedPreferences("lokalise_sdk_installation_prefs", Context.MODE_PRIVATE);

    @Before
    public void forgetProcessCaches() throws Exception {
        forget(InstallationId.class, "cachedId");
        forget(ProcessUtils.class, "cachedProcessName");
    }

    @Test
    public void installationIdIsMadeOnceAndReadBackAfterRestart() throws Exception {
        String id = InstallationId.get(app);
        UUID.fromString(id);

        forget(InstallationId.class, "cachedId");
        assertEquals(id, InstallationId.get(app));
    }

    @Test
    public void installationIdTakesTheFileThenKeepsItsCache() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "lokalise_id"))) {
            out.write("from-file".getBytes("UTF-8"));
        }
        assertEquals("from-file", InstallationId.get(app));
        assertEquals("from-file", ids.getString("installation_uuid", null));

        ids.edit().putString("installation_uuid", "changed").commit();
        assertEquals("from-file", InstallationId.get(app));
    }

    @Test
    public void processNameIsTheRunningOneAndIsKept() {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                "com.lanmenia.gpstracker:remote", android.os.Process.myPid(), null)));
        Context context = new ContextWrapper(app);
        assertEquals("com.lanmenia.gpstracker:remote", ProcessUtils.getProcessName(context));

        shadowOf(manager).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        assertEquals("com.lanmenia.gpstracker:remote", ProcessUtils.getProcessName(context));

        // The host sets the declared process name; Robolectric leaves it unset.
        app.getApplicationInfo().processName = app.getPackageName();
        assertEquals("com.lanmenia.gpstracker", ProcessUtils.getAppProcessName(context));
    }

    @Test
    public void reflectionSetsHiddenFieldsAndSwallowsFailures() throws Exception {
        Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration());
        Field classLoader = ReflectionUtils.findField(Resources.class, "mClassLoader");
        ReflectionUtils.setFieldValue(classLoader, resources, app.getClassLoader());
        assertSame(app.getClassLoader(), ReflectionUtils.getFieldValue(classLoader, resources));

        assertNull(ReflectionUtils.findField(Application.class, "mBase"));
        assertNotNull(ReflectionUtils.findMethod(Application.class, "getPackageName"));
        assertNull(ReflectionUtils.invokeMethod(null, Integer.class.getMethod("parseInt", String.class), "seven"));
        assertFalse(ReflectionUtils.classExists("app.device.NoSuchClass"));
    }

    private static void forget(Class<?> owner, String name) throws Exception {
        Field cache = owner.getDeclaredField(name);
        cache.setAccessible(true);
        cache.set(null, null);
    }
}
