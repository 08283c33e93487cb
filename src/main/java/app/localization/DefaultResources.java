package app.localization;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

import app.device.ReflectionUtils;

/**
 * Resources over the same assets and configuration as the given ones, serving the app's own values.
 */
public class DefaultResources extends Resources {

    protected final Context context;

    public DefaultResources(Context context, Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.context = context;
        // This constructor loads the drawable classes that XML names through the system class
        // loader; take the app's, as the resources that the system creates do
        Field classLoader = ReflectionUtils.findField(Resources.class, "mClassLoader");
        if (classLoader != null) {
            ReflectionUtils.setFieldValue(classLoader, this, context.getClassLoader());
        }
    }
}
