package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.Button;
import android.widget.EditText;

import app.binding.internal.ClickEvent;
import app.binding.view.ViewClicks;
import app.binding.widget.TextViewTextChanges;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Button button = new Button(app);
    private final EditText text = new EditText(app);

    @Test
    public void clicksAndEditsAfterSubscribingAreEmitted() {
        TestObserver<Object> clicks = ViewClicks.clicks(button).test();
        TestObserver<CharSequence> edits = TextViewTextChanges.textChanges(text).skipInitialValue().test();

        button.performClick();
        text.setText("driver");

        clicks.assertValues(ClickEvent.INSTANCE);
        assertEquals("[driver]", edits.values().toString());
    }

    @Test
    public void textChangesStartWithTheCurrentText() {
        text.setText("first");
        TestObserver<CharSequence> edits = TextViewTextChanges.textChanges(text).test();
        text.setText("second");

        assertEquals("[first, second]", edits.values().toString());
    }

    @Test
    public void disposeRemovesTheListeners() {
        ViewClicks.clicks(button).test().dispose();
        TextViewTextChanges.textChanges(text).test().dispose();

        assertFalse(button.hasOnClickListeners());
        assertTrue(shadowOf(text).getWatchers().isEmpty());
    }

    @Test
    public void clicksOffTheMainThreadFail() throws Exception {
        TestObserver<Object> clicks = new TestObserver<>();
        Thread worker = new Thread(() -> ViewClicks.clicks(button).subscribe(clicks));
        worker.start();
        worker.join(5_000);

        clicks.assertError(IllegalStateException.class);
        assertFalse(button.hasOnClickListeners());
    }
}
