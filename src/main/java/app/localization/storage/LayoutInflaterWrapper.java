package app.localization.storage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Inflater of the wrapped context: the text and hint that a layout gives a TextView as string
 * resources are looked up again through the context's (translated) resources.
 */
public class LayoutInflaterWrapper extends LayoutInflater {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    /**
     * @param original   The inflater whose factories and filter are taken over.
     * @param newContext The context of the inflated views.
     * @param cloned     True when made by cloneInContext: original is then a wrapper too, and the
     *                   factories taken over from it already translate.
     */
    public LayoutInflaterWrapper(LayoutInflater original, Context newContext, boolean cloned) {
        super(original, newContext);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new LayoutInflaterWrapper(this, newContext, true);
    }

    @Override
    public void setFactory(Factory factory) {
        super.setFactory(new TranslatingFactory(factory));
    }

    @Override
    public void setFactory2(Factory2 factory) {
        super.setFactory2(new TranslatingFactory(factory));
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        // Short names are platform widgets, as the system's own inflater resolves them
        for (String prefix : CLASS_PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return translate(view, attrs);
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        return translate(super.onCreateView(name, attrs), attrs);
    }

    static View translate(View view, AttributeSet attrs) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int textId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (textId != 0) {
                textView.setText(view.getResources().getText(textId));
            }
            int hintId = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
            if (hintId != 0) {
                textView.setHint(view.getResources().getText(hintId));
            }
        }
        return view;
    }

    private static class TranslatingFactory implements Factory2 {
        private final Factory factory;

        TranslatingFactory(Factory factory) {
            this.factory = factory;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = factory instanceof Factory2
                    ? ((Factory2) factory).onCreateView(parent, name, context, attrs)
                    : factory.onCreateView(name, context, attrs);
            return view != null ? translate(view, attrs) : null;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }
}
