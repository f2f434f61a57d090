/*
 * Reports whether the device has a connected mobile or Wi-Fi network, using ConnectivityManager.
 */
package qa.aspirezone.hc.chatassistant.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtility {

    // check network connection
    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A null NetworkInfo counts as not connected for that type. Other transports are not
        // consulted, so the result depends on mobile and Wi-Fi alone.
        return (mobNetInfo != null && mobNetInfo.isConnected())
                || (wifiNetInfo != null && wifiNetInfo.isConnected());
    }
}
