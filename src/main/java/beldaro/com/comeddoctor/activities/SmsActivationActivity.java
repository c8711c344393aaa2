/*
 * Walks the user through SMS activation. On opening, it asks the server to send a code, then runs
 * a 60-second countdown during which the typed code can be verified. When the countdown ends, the
 * code field hides and the same button requests a new code instead. The isTimeUp flag decides
 * which request the button sends: the timer sets it and a successful resend clears it. Views are
 * themed and filled from SharedPrefs values, and a progress dialog covers each request. A
 * successful verification stores SMS_ACTIVATION_IS_DONE and opens the login screen in a fresh
 * task.
 */
package beldaro.com.comeddoctor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.models.MessagesData;
import beldaro.com.comeddoctor.models.PostBodyModels.SmsBody;
import beldaro.com.comeddoctor.models.Sms;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SmsActivationActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {
    /**
     * Registered in onResume and unregistered in onPause, so the two calls must stay paired;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    Context context = this;
    CoordinatorLayout Snack;
    /**
     * False while the countdown runs, so the button verifies; true after it finishes, so the
     * button resends. Only onFinish sets it and only a successful resend clears it.
     */
    boolean isTimeUp = false;
    LinearLayout codeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_activation);
        // Keeps the soft keyboard closed when the screen opens; the user taps the code field to
        // type.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        timerLabel = (TextView) findViewById(R.id.countdown);
        // The timer is built here but started only by a successful resend response, so the
        // countdown begins once a code has actually been sent.
        timer = createTimer(COUNTDOWN_TIMER_DURATION);
        codeLayout = (LinearLayout) findViewById(R.id.verification_code_layout);
        progressDialogUtil = new ProgressDialogUtil(context);
        // The first code is requested as soon as the screen opens, before any button is pressed.
        sendVerificationSms();
        // setupView assigns verificationButton, so it must run before the listener below is
        // attached, or that call would dereference null.
        setupView();


        verificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTimeUp) {
                    sendVerificationSms();
                } else {
                    verifySms();
                }
            }
        });
    }

    RelativeLayout hospitalInfoLayout;
    TextView hospitalName, doctorName, phoneNumber, verificationButton;
    EditText codeText;
    ImageView hospitalLogo, personnelImage;

    /**
     * Looks up the remaining views, applies the app typefaces and the stored colour, and fills in
     * the logo, photo and texts from SharedPrefs.
     */
    private void setupView() {
        Typeface typefaceBold = BaseApplication.getBoldTypeFace();
        Typeface typefaceRegular = BaseApplication.getRegularTypeFace();

        hospitalInfoLayout = (RelativeLayout) findViewById(R.id.hospital_info_layout);
        hospitalName = (TextView) findViewById(R.id.hospital_name);
        doctorName = (TextView) findViewById(R.id.doctor_name);
        phoneNumber = (TextView) findViewById(R.id.doctor_phone_number);
        verificationButton = (TextView) findViewById(R.id.activate_button);
        codeText = (EditText) findViewById(R.id.verification_code_edit_text);
        hospitalLogo = (ImageView) findViewById(R.id.hospital_logo);
        personnelImage = (ImageView) findViewById(R.id.personnel_image);

        hospitalName.setTypeface(typefaceBold);
        doctorName.setTypeface(typefaceBold);
        phoneNumber.setTypeface(typefaceRegular);
        codeText.setTypeface(typefaceRegular);

        // APP_COLOR is stored without the '#', so "1E88E5" becomes "#1E88E5"; Color.parseColor
        // throws IllegalArgumentException if the stored value is not a valid hex colour.
        codeText.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        hospitalName.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        doctorName.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        phoneNumber.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        verificationButton.setBackgroundColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));

        // The image path is appended to API_URL with one '/' between them, so a trailing slash on
        // API_URL would produce a double slash.
        Glide.with(context).load(SharedPrefs.getValueString("API_URL") + "/" + SharedPrefs.getValueString("HOSPITAL_IMAGE")).into(hospitalLogo);
        Glide.with(context).load(SharedPrefs.getValueString("API_URL") + "/" + SharedPrefs.getValueString("PERSONNEL_IMAGE")).into(personnelImage);

        hospitalName.setText(SharedPrefs.getValueString("HOSPITAL"));
        doctorName.setText(SharedPrefs.getValueString("NAME"));
        phoneNumber.setText(SharedPrefs.getValueString("GSM"));
    }

    /**
     * Sends the typed code with the stored personnel id and handles three outcomes: code accepted,
     * code rejected, or an error message from the server.
     */
    public void verifySms() {
        codeStr = codeText.getText().toString();

        // Every callback branch below hides this dialog again, the failure path included.
        progressDialogUtil.showProgress();

        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The third SmsBody argument is false here and true in sendVerificationSms.
        classicSingleton.getNewInstance().postSmsVerifyJSON(new SmsBody(SharedPrefs.getValueString("PERSONNEL_ID"), codeStr, false), new Callback<Sms>() {

            @Override
            public void success(Sms smsModel, Response response) {


                // getIsSuccessfull reports whether the request was handled, while getData carries
                // the verdict on the code; activation completes only when both are true.
                if (smsModel.getIsSuccessfull()) {
                    if (smsModel.getData()) {
                        SharedPrefs.setValue("SMS_ACTIVATION_IS_DONE", true);
                        Intent intent = new Intent(SmsActivationActivity.this, LoginActivity.class);
                        // Clearing the task means Back from the login screen cannot return here or
                        // to earlier setup screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        SnackBar.showSnack(getResources().getString(R.string.verification_is_failed), Snack, "warning");
                    }
                } else {

                    // This shows the last entry of the message list, the second when there are two.
                    SnackBar.setSnackBar(smsModel.getMessagesDataArrayList().get(smsModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + smsModel.getMessagesDataArrayList().get(smsModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);

                }

                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                // Network and conversion errors land here, and RetrofitError's message is shown as
                // it is.
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    /**
     * Holds the code sent by the latest request; each request method overwrites it before building
     * its body.
     */
    String codeStr;
    TextView timerLabel;
    /**
     * In seconds; createTimer converts it to milliseconds.
     */
    static final int COUNTDOWN_TIMER_DURATION = 60;
    CountDownTimer timer;
    ProgressDialogUtil progressDialogUtil;

    /**
     * Requests a new code. Only a successful response switches the screen back to code entry and
     * restarts the countdown, so a failed resend leaves the button in resend mode.
     */
    public void sendVerificationSms() {
        // The resend request still carries a code field, so a placeholder is sent
        codeStr = "dummy";

        progressDialogUtil.showProgress();

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postSmsResendJSON(new SmsBody(SharedPrefs.getValueString("PERSONNEL_ID"), codeStr, true), new Callback<Sms>() {

            @Override
            public void success(Sms smsModel, Response response) {

                if (smsModel.getIsSuccessfull()) {
                    SnackBar.showSnack(getResources().getString(R.string.resend_sms_done), Snack, "done");

                    verificationButton.setText(getResources().getString(R.string.activate));
                    isTimeUp = false;
                    codeLayout.setVisibility(View.VISIBLE);
                    timer.start();
                } else {
                    // On a reported failure, the last message in the list is shown, the same way
                    // as in verifySms.
                    SnackBar.setSnackBar(smsModel.getMessagesDataArrayList().get(smsModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + smsModel.getMessagesDataArrayList().get(smsModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);


                }

                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }
    /**
     * Counts down second by second from the given length. For 60 it runs 60000 ms with a tick
     * every 1000 ms, and each tick shows the whole seconds left: 42700 ms becomes "42 sn" by
     * integer division.
     */
    public CountDownTimer createTimer(int second) {
        CountDownTimer timer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerLabel.setText(Long.toString(millisUntilFinished / 1000) + " sn");
            }

            @Override
            public void onFinish() {
                // Switches the button to resend mode and hides code entry, so verifySms is no
                // longer reachable until a resend succeeds.
                isTimeUp = true;
                codeLayout.setVisibility(View.GONE);
                verificationButton.setText(getResources().getString(R.string.resend_code));
            }
        };
        return timer;
    }

    @Override
    public void onBackPressed() {
        // finish() runs before the default Back handling, which also finishes the activity.
        finish();
        super.onBackPressed();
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
        // The countdown would otherwise keep running on the views of a closed screen.
        timer.cancel();
        super.onDestroy();
    }
}
