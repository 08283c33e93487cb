package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.api.request.body.ParamList;
import app.api.request.body.ParamMap;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    @Test
    public void nestedParamsBecomeBracketQuery() {
        ParamMap inner = new ParamMap();
        inner.put("b", 1);
        ParamList list = new ParamList();
        list.add("x y");
        list.add("1/2");
        ParamMap params = new ParamMap();
        params.put("a", inner);
        params.put("c", list);

        assertEquals("a%5Bb%5D=1&c%5B%5D=x+y&c%5B%5D=1%2F2", QueryStringBuilder.toQueryString(params));
    }

    @Test
    public void emptyContainersTakeNoSlotAndListedMapsAreIndexed() {
        ParamMap item = new ParamMap();
        item.put("d", "e");
        ParamList list = new ParamList();
        list.add(new ParamList());
        list.add(item);
        ParamMap params = new ParamMap();
        params.put("a", new ParamMap());
        params.put("b", list);
        params.put("c", null);

        assertEquals("b%5B1%5D%5Bd%5D=e&c=", QueryStringBuilder.toQueryString(params));
        assertEquals("", QueryStringBuilder.toQueryString(null));
    }

    @Test
    public void jsonIsReadLenientlyAndFailuresGiveNull() {
        JsonObject parsed = JsonParser.fromJson("{status: success, 'key': k-1}", JsonObject.class);
        assertEquals("{\"status\":\"success\",\"key\":\"k-1\"}", parsed.toString());

        assertNull(JsonParser.fromJson("[1, 2", JsonObject.class));
        assertNull(JsonParser.fromJson(null, JsonObject.class));
    }
}
