/*
 * Small reflection helpers that look up members, make them accessible and turn failures into null,
 * false or silence instead of exceptions.
 */
package app.device;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = "c";

    /**
     * Searches only fields declared on clazz itself, not inherited ones; returns null when absent.
     */
    public static Field findField(Class clazz, String name) {
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * getMethods covers public methods including inherited ones; the first with a matching name is
     * returned whatever its parameters, so overloads are not told apart.
     */
    public static Method findMethod(Class clazz, String name) {
        Method[] methods = clazz.getMethods();
        for (Method method : methods)
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }

        return null;
    }

    /**
     * A null return can mean either a stored null or an access failure.
     */
    public static Object getFieldValue(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException ignore) {
            return null;
        }
    }

    public static void setFieldValue(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException ignore) {
        }
    }

    public static Object invokeMethod(Object object, Method method, Object... args) {
        if (method == null)
            return null;

        try {
            return method.invoke(object, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.d(TAG, "Can't invoke method using reflection", e);
        }

        return null;
    }

    /**
     * Class.forName also initializes the class when it is found, running its static initializers.
     */
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException ignore) {
            return false;
        }
    }
}
