/*
 * Finds the name of the process the code runs in, trying three sources in turn and caching the
 * result in a static field; a separate method returns the application's configured process name
 * from its manifest data.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;

import app.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {
    private static String cachedProcessName;

    // Tries the running processes list, then ActivityThread via reflection, then /proc/<pid>/cmdline
    public static String getProcessName(Context context) {
        // The cache test is against null, so an empty result from failed lookups is cached too and
        // later calls do not retry.
        if (cachedProcessName != null)
            return cachedProcessName;

        String processName = "";

        if (context.getApplicationContext() != null)
            context = context.getApplicationContext();

        try {
            // First source: match this pid against the ActivityManager's list of running app
            // processes; a null list or any exception leaves the name empty for the next source.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfoList) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        } catch (Exception ignore) {
        }

        if (StringUtils.isEmpty(processName)) {
            try {
                // Second source: follow the context's mLoadedApk and mActivityThread fields and
                // call getProcessName on the result; any missing member throws and is ignored.
                Field loadedApkField = context.getClass().getField("mLoadedApk");
                loadedApkField.setAccessible(true);
                Object loadedApk = loadedApkField.get(context);
                Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
                activityThreadField.setAccessible(true);
                Object activityThread = activityThreadField.get(loadedApk);
                Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
                processName = (String) getProcessName.invoke(activityThread);
            } catch (Exception ignored) {
            }
        }

        if (StringUtils.isEmpty(processName)) {
            BufferedReader reader = null;
            try {
                // Third source: cmdline holds NUL-separated arguments, and ISO-8859-1 maps each
                // byte to exactly one char.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
                int c;
                StringBuilder processName1 = new StringBuilder();
                // Stops at the first NUL (read returns 0) or at end of stream (-1), so only the
                // first argument, the process name, is kept.
                while ((c = reader.read()) > 0)
                    processName1.append((char) c);
                processName = processName1.toString();
            } catch (Exception ignored) {
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (Exception ignore) {
                    }
            }
        }

        cachedProcessName = processName;
        return processName;
    }

    public static String getAppProcessName(Context context) {
        if (context.getApplicationContext() != null)
            context = context.getApplicationContext();

        // Unlike getProcessName, this is the application's configured default process, so the two
        // differ when the code runs in a secondary process.
        return context.getApplicationInfo().processName;
    }
}
