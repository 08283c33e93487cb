/*
 * Emits ClickEvent.INSTANCE for each click on a view. On subscription it installs one listener
 * that also serves as the subscription's disposable, and disposing clears the view's click
 * listener. Subscribing off the main thread gives an error instead.
 */
package app.binding.view;

import android.view.View;

import app.binding.internal.ClickEvent;
import app.binding.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class ViewClickObservable extends Observable<Object> {
    private final View view;

    ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        ClickListener clickListener = new ClickListener(view, observer);
        observer.onSubscribe(clickListener);
        // This replaces any click listener already set on the view, so only the most recent
        // subscriber receives clicks.
        view.setOnClickListener(clickListener);
    }

    static final class ClickListener extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super Object> observer;

        ClickListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override protected void onDispose() {
            view.setOnClickListener(null);
        }

        @Override public void onClick(View v) {
            // Guards against clicks that arrive after disposal but before onDispose has run on the
            // main thread.
            if (!isDisposed()) {
                observer.onNext(ClickEvent.INSTANCE);
            }
        }
    }
}
