/*
 * Wraps a source subscription so each subscriber first gets a current value and then the source's
 * later emissions. Subclasses supply both, and skipInitialValue returns a view that subscribes to
 * the source alone.
 */
package app.binding;

import io.reactivex.Observable;
import io.reactivex.Observer;

/** An {@link Observable} which emits an initial value when subscribed to. */
public abstract class InitialValueObservable<T> extends Observable<T> {

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        subscribeSource(observer);
        // Runs after subscribeSource, so the source's listener is already in place when the
        // initial value goes out.
        observer.onNext(getInitialValue());
    }

    public final Observable<T> skipInitialValue() {
        return new DelegatingObservable();
    }

    protected abstract void subscribeSource(Observer<? super T> observer);

    protected abstract T getInitialValue();

    private final class DelegatingObservable extends Observable<T> {
        DelegatingObservable() {
        }

        @Override protected void subscribeActual(Observer<? super T> observer) {
            subscribeSource(observer);
        }
    }
}
