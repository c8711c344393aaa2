package beldaro.com.comeddoctor.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.daos.JsonParser;
import beldaro.com.comeddoctor.models.JsonDataModel;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

/**
 * Adds a hospital account from its QR code. The device's barcode scanner app reads the code; its
 * text is the JSON that JsonParser reads. A usable code becomes hospital row USER_COUNT (or the
 * row of the same account) and the active account, then the SMS activation opens. APP_COLOR is
 * not set yet, so it is not used here.
 */
public class QrActivity extends AppCompatActivity {
    public static final int SCAN_REQUEST_CODE = 1;
    CoordinatorLayout Snack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        TextView info = (TextView) findViewById(R.id.info);
        info.setTypeface(BaseApplication.getRegularTypeFace());
        if (savedInstanceState == null) {
            scan();
        }
    }

    private void scan() {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            startActivityForResult(intent, SCAN_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            SnackBar.showSnack("Barkod okuyucu uygulaması bulunamadı", Snack, "warning");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != SCAN_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        JsonDataModel jsonModel = JsonParser.parseJson(data.getStringExtra("SCAN_RESULT"));
        if (!jsonModel.IsSuccessfull || jsonModel.ApiUrl == null || jsonModel.ApiUrl.equals("")) {
            SnackBar.showSnack("Geçersiz QR kod, lütfen tekrar okutun", Snack, "warning");
            Snack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scan();
                }
            }, 2000);
            return;
        }
        // The same account (API_URL and PERSONNEL_ID) scanned again is written in its own row.
        int n = SharedPrefs.getValueInt("USER_COUNT");
        int row = 0;
        while (row < n && !(jsonModel.ApiUrl.equals(SharedPrefs.getValueString(row + "API_URL"))
                && SharedPrefs.getValueString(row + "PERSONNEL_ID").equals(jsonModel.PersonnelId))) {
            row++;
        }
        saveAccount(row + "", jsonModel);
        if (row == n) {
            SharedPrefs.setValue("USER_COUNT", n + 1);
        }
        saveAccount("", jsonModel);
        SharedPrefs.setValue("QR_SCANNED_IS_DONE", true);
        SharedPrefs.setValue("SMS_ACTIVATION_IS_DONE", false);

        Intent intent = new Intent(this, SmsActivationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Writes the ten account keys that HospitalsActivity copies and shifts, under the given prefix.
     */
    private void saveAccount(String prefix, JsonDataModel jsonModel) {
        SharedPrefs.setValue(prefix + "API_URL", jsonModel.ApiUrl);
        SharedPrefs.setValue(prefix + "APP_COLOR", jsonModel.AppColor);
        SharedPrefs.setValue(prefix + "GSM", jsonModel.Gsm);
        SharedPrefs.setValue(prefix + "HOSPITAL", jsonModel.Hospital);
        SharedPrefs.setValue(prefix + "HOSPITAL_IMAGE", jsonModel.HospitalImage);
        SharedPrefs.setValue(prefix + "NAME", jsonModel.Name);
        SharedPrefs.setValue(prefix + "USER_NAME", jsonModel.UserName);
        SharedPrefs.setValue(prefix + "PERSONNEL_ID", jsonModel.PersonnelId);
        SharedPrefs.setValue(prefix + "PERSONNEL_SELECTED_ID", jsonModel.PersonnelId);
        SharedPrefs.setValue(prefix + "PERSONNEL_IMAGE", jsonModel.PersonnelImage);
    }
}
