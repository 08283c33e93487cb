/*
 * String-keyed parameters that ApiController encodes as a query string or a JSON body.
 */
package app.api.request.body;

import android.support.v4.util.ArrayMap;

import java.io.Serializable;

@SuppressWarnings("unused")
public class ParamMap extends ArrayMap<String, Object> implements Serializable {
    public ParamMap() {
    }

    public ParamMap(int capacity) {
        super(capacity);
    }

}
