/*
 * Wraps an Android context so that its resources and layout inflater come from the localization
 * SDK. wrap first makes sure the SDK is initialized, hands the context to it, and then returns the
 * wrapper. getResources and getSystemService build their objects on the first call and keep them
 * for the wrapper's lifetime.
 */
package app.localization.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

import app.localization.DefaultResources;
import app.localization.LocalizedResources;
import app.localization.LokaliseSdk;

/**
 * LokaliseSDK Context Wrapper
 */
public class LokaliseContextWrapper extends ContextWrapper {

    Resources resources;
    LayoutInflaterWrapper inflater;

    public LokaliseContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        LokaliseSdk.ensureInitialized();
        if (context != null) {
            LokaliseSdk.getInstance(context).updateContext(context);
        }
        return new LokaliseContextWrapper(context);
    }

    @Override
    public Resources getResources() {
        // Whether localized or default resources are used is fixed at the first call, so later
        // changes to the enabled flag do not affect this wrapper.
        if (resources == null) {
            Resources current = super.getResources();
            if (LokaliseSdk.isLocalizationEnabled()) {
                resources = new LocalizedResources(getBaseContext().getApplicationContext(), current);
            } else {
                resources = new DefaultResources(getBaseContext().getApplicationContext(), current);
            }
        }
        return resources;
    }

    @Override
    public Object getSystemService(String name) {
        // Only the layout inflater service is replaced; every other service name goes to the base
        // context.
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                // Built on the base context's inflater and given this wrapper, then cached, so
                // repeated requests return the same instance.
                inflater = new LayoutInflaterWrapper(LayoutInflater.from(getBaseContext()), this, false);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
