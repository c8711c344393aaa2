package beldaro.com.comeddoctor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;

/**
 * Tells the registering activity whether the device is online. The context given to onReceive is
 * that activity; where it is not (e.g. under Robolectric), the activity in the foreground is used.
 */
public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        Object listener = context instanceof OnConnectivityStatusChangedListener ? context : ApplicationLifecycleHandler.getResumedActivity();
        if (listener instanceof OnConnectivityStatusChangedListener) {
            ((OnConnectivityStatusChangedListener) listener).isOnline(info != null && info.isConnected());
        }
    }
}
