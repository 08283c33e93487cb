package core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilTest {

    @Test
    public void lazyRunsOnceAndRetriesAfterAThrow() {
        AtomicInteger runs = new AtomicInteger();
        Lazy<String> value = LazyKtKt.lazy(() -> {
            if (runs.incrementAndGet() == 1) {
                throw new IllegalStateException("first run");
            }
            return "run " + runs.get();
        });
        assertEquals("Lazy value not initialized yet.", value.toString());
        assertEquals(0, runs.get());

        try {
            value.getValue();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("run 2", value.getValue());
        assertEquals("run 2", value.getValue());
        assertEquals("run 2", value.toString());
    }

    @Test
    public void pairAndUnitPrintLikeKotlin() {
        assertEquals("(1, two)", new Pair<>(1, "two").toString());
        assertEquals("kotlin.Unit", Unit.INSTANCE.toString());
    }
}
