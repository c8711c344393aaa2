package beldaro.com.comeddoctor.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackBar {

    /**
     * Stays until its action is tapped. The action "restart" starts the screen again, "nothing"
     * only dismisses.
     */
    public static void setSnackBar(String text, String actionText, final String action, View anchor, final Context context) {
        Snackbar.make(anchor, text, Snackbar.LENGTH_INDEFINITE).setAction(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.equals("restart")) {
                    ((Activity) context).recreate();
                }
            }
        }).show();
    }

    // type is "done" (green) or "warning" (red).
    public static void showSnack(String text, View anchor, String type) {
        Snackbar snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.parseColor(type.equals("done") ? "#388E3C" : "#D32F2F"));
        snackbar.show();
    }
}
