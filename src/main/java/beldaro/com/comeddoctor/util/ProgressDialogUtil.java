/*
 * Wraps one ProgressDialog per instance. Callers pair showProgress with hideProgress around slow
 * work, and the isShowing checks make repeated calls harmless.
 */
package beldaro.com.comeddoctor.util;

import android.app.ProgressDialog;
import android.content.Context;

// One modal "please wait" dialog; showing or hiding it twice does nothing.
public class ProgressDialogUtil {

    private ProgressDialog progressDialog;

    public ProgressDialogUtil(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Lütfen bekleyiniz...");
        // Because it cannot be cancelled, the back key leaves it up, and only hideProgress closes
        // it.
        progressDialog.setCancelable(false);
    }

    public void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
