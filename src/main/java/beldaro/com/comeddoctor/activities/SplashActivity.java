/*
 * Shows the splash layout, then after GeneralValues.SPLASH_TIME_OUT opens the first setup step the
 * user has not completed. The order, read from SharedPrefs flags, is walkthrough, QR scan, SMS
 * activation, then either the tabbed main screen or login. The target is chosen at once in
 * onCreate and launched later through a Handler, which onDestroy clears. A connectivity receiver
 * is registered only between onResume and onPause and reports lost connection as a snack bar.
 */
package beldaro.com.comeddoctor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;

import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.constants.GeneralValues;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

public class SplashActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {
    CoordinatorLayout Snack;
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    Context context;
    Intent intent;
    /**
     * Kept as a field so onDestroy can remove the pending launch posted on it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        passTheSplashScreen();

    }

    /**
     * The checks run in setup order and the first unmet step wins. For example, with the
     * walkthrough and QR scan done but SMS_ACTIVATION_IS_DONE false, the SMS activation screen
     * opens.
     */
    public void passTheSplashScreen() {
        if (!SharedPrefs.getValueBoolean("WALKTHROUGH_IS_PASSED")) {
            intent = new Intent(this, WalkthroughActivity.class);

        } else if (!SharedPrefs.getValueBoolean("QR_SCANNED_IS_DONE")) {
            intent = new Intent(this, QrActivity.class);

        } else if (!SharedPrefs.getValueBoolean("SMS_ACTIVATION_IS_DONE")) {
            intent = new Intent(this, SmsActivationActivity.class);
        } else if (SharedPrefs.getValueBoolean("LOGIN_IS_SHOWN") && SharedPrefs.getValueBoolean("USER_IS_LOGGED")) {
            intent = new Intent(this, TabBarActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the task, together with finish(), keeps the splash out of the next
                // screen's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, GeneralValues.SPLASH_TIME_OUT);
    }

    @Override
    public void isOnline(boolean online) {
        if (!online) {
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
        }
    }

    @Override
    protected void onResume() {
        IntentFilter IFInternetConnection = new IntentFilter();
        IFInternetConnection.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Must stay paired with the unregister in onPause, which throws if the receiver is not
        // registered.
        registerReceiver(ICBroadcastReceiver, IFInternetConnection);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A splash closed with Back during the delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
