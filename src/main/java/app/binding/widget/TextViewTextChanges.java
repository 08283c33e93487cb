/*
 * Public entry point for text-change streams: it rejects a null view with NullPointerException and
 * returns an observable that emits the current text first.
 */
package app.binding.widget;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

import app.binding.InitialValueObservable;
import app.binding.internal.Preconditions;

public final class TextViewTextChanges {

    @CheckResult @NonNull
    public static InitialValueObservable<CharSequence> textChanges(@NonNull TextView view) {
        Preconditions.checkNotNull(view, "view == null");
        return new TextViewTextObservable(view);
    }


}
