package app.binding.view;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import app.binding.internal.Preconditions;
import io.reactivex.Observable;

/** Static factory methods for creating {@linkplain Observable observables} for {@link View} events. */
public final class ViewClicks {


    /**
     * A null view throws here when called, not later at subscribe time. Each subscription sets the
     * view's click listener.
     */
    @CheckResult @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }

}
