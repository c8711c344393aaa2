/*
 * Shows a login screen for a user whose details (user name, hospital, name, phone, images, theme
 * colour) are already stored in SharedPrefs, and posts the typed password to the login API.
 * onCreate sets the shared context, builds the views through setupView, then attaches click
 * listeners to those views. A successful login stores the access token and a logged-in flag, then
 * starts TabBarActivity in a cleared task. A rejected login or a network error shows a snackbar.
 * While the screen is in the foreground a connectivity receiver is registered, and isOnline shows
 * a retry snackbar when told the device is offline.
 */
package beldaro.com.comeddoctor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.models.Login;
import beldaro.com.comeddoctor.models.PostBodyModels.Headers;
import beldaro.com.comeddoctor.models.PostBodyModels.LoginBody;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {
    TextView username, hospitalName, doctorName, phoneNumber, loginButton;
    EditText password;
    String passwordStr;
    ImageView hospitalLogo, personnelImage;
    RelativeLayout hospitalInfoLayout;
    Context context;
    CoordinatorLayout Snack;
    ProgressDialogUtil progressDialogUtil;
    /**
     * One receiver object is made per activity instance and reused across every onResume/onPause
     * pair.
     */
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        System.out.println("!API_URL: " + SharedPrefs.getValueString("API_URL"));
        // Records in preferences that the login screen has been displayed.
        SharedPrefs.setValue("LOGIN_IS_SHOWN", true);
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        // Must be assigned before ProgressDialogUtil and setupView, because both use context;
        // Glide.with(context) in setupView would otherwise get null.
        context = this;
        progressDialogUtil = new ProgressDialogUtil(context);
        // Runs before the listeners below because it assigns hospitalInfoLayout and loginButton,
        // which they are attached to.
        setupView();
        hospitalInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so Back from HospitalsActivity returns here.
                Intent intent = new Intent(LoginActivity.this, HospitalsActivity.class);
                startActivity(intent);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // The password is read at click time into passwordStr, which CheckFieldValidation
                // checks, so this assignment must come first.
                passwordStr = password.getText().toString();
                if (CheckFieldValidation()) {
                    Log.d("api_URLLogin", SharedPrefs.getValueString("API_URL") + "/api/json/");
                    // The spinner is shown only once validation passes; both success and failure
                    // hide it again.
                    progressDialogUtil.showProgress();

                    ClassicSingleton classicSingleton = new ClassicSingleton();
                    Log.d("pushIdd", SharedPrefs.getValueString("FirebaseInstanceId"));
                    // The user name comes from preferences, not from input, since the username
                    // view is a plain TextView. The body pairs it with the typed password and a
                    // Headers built from the stored FirebaseInstanceId and the literal "1".
                    classicSingleton.getNewInstance().postLoginJSON(new LoginBody(SharedPrefs.getValueString("USER_NAME"), passwordStr, new Headers(SharedPrefs.getValueString("FirebaseInstanceId"), "1")), new Callback<Login>() {
                        @Override
                        public void success(Login loginModel, Response response) {
                            if (loginModel.getIsSuccessfull()) {
                                SharedPrefs.setValue("USER_IS_LOGGED", true);
                                SharedPrefs.setValue("ACCESS_TOKEN", loginModel.getData().getToken());
                                Intent intent = new Intent(LoginActivity.this, TabBarActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                // Back from TabBarActivity leaves the app instead of reopening
                                // login.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                // On a rejected login, this shows the last entry of the messages
                                // list as key and value, the second when there are two.
                                SnackBar.setSnackBar(loginModel.getMessagesDataArrayList().get(loginModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + loginModel.getMessagesDataArrayList().get(loginModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                            }
                            // Runs after either branch; on success this follows startActivity, so
                            // the dialog is dismissed while this activity is being cleared.
                            progressDialogUtil.hideProgress();


                        }

                        @Override
                        public void failure(RetrofitError error) {
                            progressDialogUtil.hideProgress();

                            // A transport or HTTP failure shows Retrofit's own message with the
                            // localized OK label instead of server-supplied messages.
                            SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);

                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the views, applies the app's bold and regular fonts, tints the views with the stored
     * theme colour, and fills them from preferences.
     */
    private void setupView() {
        Typeface boldTypeface = BaseApplication.getBoldTypeFace();
        Typeface regularTypeface = BaseApplication.getRegularTypeFace();

        username = (TextView) findViewById(R.id.username);
        hospitalName = (TextView) findViewById(R.id.hospital_name);
        doctorName = (TextView) findViewById(R.id.doctor_name);
        phoneNumber = (TextView) findViewById(R.id.doctor_phone_number);
        loginButton = (TextView) findViewById(R.id.login_button);
        password = (EditText) findViewById(R.id.password);
        hospitalLogo = (ImageView) findViewById(R.id.hospital_logo);
        personnelImage = (ImageView) findViewById(R.id.personnel_image);
        hospitalInfoLayout = (RelativeLayout) findViewById(R.id.hospital_info_layout);
        username.setTypeface(regularTypeface);
        hospitalName.setTypeface(boldTypeface);
        doctorName.setTypeface(boldTypeface);
        phoneNumber.setTypeface(regularTypeface);
        password.setTypeface(regularTypeface);
        // APP_COLOR is stored without the leading '#', e.g. "1A2B3C" becomes "#1A2B3C". A value
        // that is not a valid hex colour makes Color.parseColor throw IllegalArgumentException.
        username.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        password.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        hospitalName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        doctorName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        phoneNumber.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        loginButton.setBackgroundColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));


        // Image addresses are the base API_URL joined to the stored relative path with "/", e.g.
        // base "B" and path "img/logo.png" give "B/img/logo.png".
        Glide.with(context)
                .load(SharedPrefs.getValueString("API_URL") + "/" + SharedPrefs.getValueString("HOSPITAL_IMAGE")).into(hospitalLogo
        );
        Glide.with(context)
                .load(SharedPrefs.getValueString("API_URL") + "/" + SharedPrefs.getValueString("PERSONNEL_IMAGE")).into(personnelImage
        );

        username.setText(SharedPrefs.getValueString("USER_NAME"));
        hospitalName.setText(SharedPrefs.getValueString("HOSPITAL"));
        doctorName.setText(SharedPrefs.getValueString("NAME"));
        phoneNumber.setText(SharedPrefs.getValueString("GSM"));
    }

    /**
     * Returns false, and marks the password field with an error, only when passwordStr is exactly
     * empty; a password made of spaces passes. passwordStr must already be assigned.
     */
    public boolean CheckFieldValidation() {
        boolean validation = true;
        if (passwordStr.equals("")) {
            password.setError(getString(R.string.cant_be_empty));
            validation = false;
        }
        return validation;
    }

    @Override
    public void isOnline(boolean isOnline) {
        // Only the offline case is handled; regaining the connection shows nothing. The snackbar
        // is tagged "restart" rather than "nothing".
        if (!isOnline) {
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
        }

    }

    @Override
    protected void onResume() {
        IntentFilter ICIntentFilter = new IntentFilter();
        ICIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering here and unregistering in onPause keeps the calls paired, so the receiver
        // only listens while this screen is in the foreground.
        registerReceiver(ICBroadcastReceiver, ICIntentFilter);
        super.onResume();

    }

    @Override
    protected void onPause() {
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }
}
