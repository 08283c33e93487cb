/*
 * Reports the device as online whenever ConnectivityManager has an active network, without
 * checking that the network actually reaches any server.
 */
package app.net.http;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityChecker {
    private Context context;

    public ConnectivityChecker(Context context) {
        this.context = context;
    }

    private boolean hasActiveNetwork() {
        return ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE
        )).getActiveNetworkInfo() != null;
    }

    public boolean isOnline() {
        return hasActiveNetwork();
    }
}
