/*
 * Streams a TextView's text. Each subscription registers a TextWatcher that doubles as its
 * disposable, and the base class sends the current text right after registration. Disposing
 * removes only that watcher, so several subscribers can coexist.
 */
package app.binding.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.binding.InitialValueObservable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class TextViewTextObservable extends InitialValueObservable<CharSequence> {
    private final TextView view;

    TextViewTextObservable(TextView view) {
        this.view = view;
    }

    @Override
    protected void subscribeSource(Observer<? super CharSequence> observer) {
        TextChangeListener textChangeListener = new TextChangeListener(view, observer);
        observer.onSubscribe(textChangeListener);
        // Unlike setOnClickListener, this adds a watcher beside the existing ones rather than
        // replacing them.
        view.addTextChangedListener(textChangeListener);
    }

    @Override
    protected CharSequence getInitialValue() {
        return view.getText();
    }

    static final class TextChangeListener extends MainThreadDisposable
            implements TextWatcher {
        private final TextView view;
        private final Observer<? super CharSequence> observer;

        TextChangeListener(TextView view, Observer<? super CharSequence> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override protected void onDispose() {
            view.removeTextChangedListener(this);
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        /**
         * Emits here because s already holds the new text; the before and after callbacks stay
         * empty.
         */
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skips edits that arrive after disposal but before removal has run on the main
            // thread.
            if (!isDisposed()) {
                observer.onNext(s);
            }
        }

        @Override public void afterTextChanged(Editable s) { }
    }
}
