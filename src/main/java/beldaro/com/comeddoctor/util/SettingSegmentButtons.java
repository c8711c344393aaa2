package beldaro.com.comeddoctor.util;

import android.widget.ImageView;
import android.widget.TextView;

// Styles a row of segment buttons: the one at position selected is active, the others passive.
public class SettingSegmentButtons {

    // The first button is the active one, placed left (selected 1) or right (selected 2).
    public static void setSegmentButtons(TextView active, TextView passive, int selected) {
        if (selected == 1) {
            ViewBackgroundType.setTextViewBackgroundActiveLeft(active);
            ViewBackgroundType.setTextViewBackgroundPassiveRight(passive);
        } else {
            ViewBackgroundType.setTextViewBackgroundActiveRight(active);
            ViewBackgroundType.setTextViewBackgroundPassiveLeft(passive);
        }
    }

    public static void setSegmentButtons(TextView left, TextView center, TextView right, int selected) {
        if (selected == 1) {
            ViewBackgroundType.setTextViewBackgroundActiveLeft(left);
        } else {
            ViewBackgroundType.setTextViewBackgroundPassiveLeft(left);
        }
        if (selected == 2) {
            ViewBackgroundType.setTextViewBackgroundActiveCenter(center);
        } else {
            ViewBackgroundType.setTextViewBackgroundPassiveCenter(center);
        }
        if (selected == 3) {
            ViewBackgroundType.setTextViewBackgroundActiveRight(right);
        } else {
            ViewBackgroundType.setTextViewBackgroundPassiveRight(right);
        }
    }

    // selected 4 is the shop (cart) button.
    public static void setSegmentButtons(TextView left, TextView center, TextView right, ImageView shop, int selected) {
        setSegmentButtons(left, center, right, selected);
        if (selected == 4) {
            ViewBackgroundType.setTextViewCornerRadiusActive(shop);
        } else {
            ViewBackgroundType.setTextViewCornerRadiusPassive(shop);
        }
    }

    // selected 1 is the text button, 2 the shop (cart) button.
    public static void setSegmentButtons(TextView button, ImageView shop, int selected) {
        if (selected == 1) {
            ViewBackgroundType.setTextViewCornerRadiusActive(button);
            ViewBackgroundType.setTextViewCornerRadiusPassive(shop);
        } else {
            ViewBackgroundType.setTextViewCornerRadiusPassive(button);
            ViewBackgroundType.setTextViewCornerRadiusActive(shop);
        }
    }
}
