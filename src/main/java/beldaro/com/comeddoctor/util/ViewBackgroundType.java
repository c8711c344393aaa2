/*
 * Builds a fresh GradientDrawable on every call and installs it as the background of an edit text,
 * spinner, text view or image view. Most methods take the theme color from SharedPrefs key
 * "APP_COLOR", prefixed with "#". Methods come in active and passive pairs: active fills with the
 * theme color and makes text or image white, while passive keeps a light or empty fill and draws
 * stroke and text in the theme color. Left, Right and Center variants round only the outer
 * corners, so neighbouring views read as one segmented control. Sizes go through dpToPx using the
 * system display density.
 */
package beldaro.com.comeddoctor.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public class ViewBackgroundType {
    /**
     * Shared by every rounded method and computed once when the class loads, from the system
     * density rather than an app context; at density 2.0 it is 10 px. The field is not final, so
     * assigning it changes every later call.
     */
    static int cornerRadius = dpToPx(5);

    public static void setEditTextBackground(EditText view) {
        GradientDrawable border = new GradientDrawable();

        // The leading 00 alpha makes the fill fully transparent, so only the stroke shows. Every
        // theme lookup builds "#" plus the stored value, so the stored string must be 6 or 8 hex
        // digits with no '#'; anything else, including a missing value, makes Color.parseColor
        // throw IllegalArgumentException.
        border.setColor(Color.parseColor("#00ff0000"));
        // Square corners here, while the spinner methods use cornerRadius.
        border.setCornerRadius(0);
        border.setStroke(dpToPx(1), Color.parseColor("#6e6e6e"));

        view.setBackground(border);
    }

    /**
     * Same shape as setEditTextBackground but with a pure red stroke. Each call replaces the
     * background, so calling setEditTextBackground afterwards brings back the gray border.
     */
    public static void setEditTextBackgroundRed(EditText view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#00ff0000"));
        border.setCornerRadius(0);
        border.setStroke(dpToPx(1), Color.parseColor("#ff0000"));

        view.setBackground(border);
    }

    public static void setSpinnerBackground(Spinner view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#00ff0000"));
        border.setCornerRadius(cornerRadius);
        // The spinner's normal border takes the theme color, and its red variant below keeps the
        // same corners.
        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
    }

    public static void setSpinnerBackgroundRed(Spinner view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#00ff0000"));
        border.setCornerRadius(cornerRadius);
        border.setStroke(dpToPx(1), Color.parseColor("#ff0000"));

        view.setBackground(border);
    }

    /**
     * All four corners are rounded, so a lone button looks like a Left and a Right segment joined.
     */
    public static void setTextViewBackgroundActiveForOneButton(TextView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        // setCornerRadii reads four x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so indices 0-1 and 6-7 cover the left side and 2-5 the right.
        float[] radii = new float[8];
        radii[0] = cornerRadius;
        radii[1] = cornerRadius;

        radii[2] = cornerRadius;
        radii[3] = cornerRadius;

        radii[4] = cornerRadius;
        radii[5] = cornerRadius;

        radii[6] = cornerRadius;
        radii[7] = cornerRadius;
        border.setCornerRadii(radii);

        // The width 3 is raw pixels and is not passed through dpToPx, unlike the one-dp strokes
        // elsewhere.
        border.setStroke(3, Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
        view.setTextColor(Color.parseColor("#ffffff"));
    }

    public static void setTextViewBackgroundActiveLeft(TextView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        // Only the top-left (0-1) and bottom-left (6-7) corners are rounded, and the right edge
        // stays square where it meets the next segment.
        float[] radii = new float[8];
        radii[0] = cornerRadius;
        radii[1] = cornerRadius;

        radii[2] = 0;
        radii[3] = 0;

        radii[4] = 0;
        radii[5] = 0;

        radii[6] = cornerRadius;
        radii[7] = cornerRadius;
        border.setCornerRadii(radii);

        border.setStroke(3, Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
        view.setTextColor(Color.parseColor("#ffffff"));
    }

    public static void setTextViewBackgroundActiveRight(TextView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        // This mirrors the Left variant: top-right (2-3) and bottom-right (4-5) are rounded and
        // the left edge is square.
        float[] radii = new float[8];
        radii[0] = 0;
        radii[1] = 0;

        radii[2] = cornerRadius;
        radii[3] = cornerRadius;

        radii[4] = cornerRadius;
        radii[5] = cornerRadius;

        radii[6] = 0;
        radii[7] = 0;
        border.setCornerRadii(radii);

        // One dp of stroke here, while the active Left variant uses 3 px.
        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
        view.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Every corner is square so the segment can sit between a Left and a Right segment.
     */
    public static void setTextViewBackgroundActiveCenter(TextView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = 0;
        }
        border.setCornerRadii(radii);

        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
        view.setTextColor(Color.parseColor("#ffffff"));
    }

    public static void setTextViewBackgroundPassiveCenter(TextView view) {
        GradientDrawable border = new GradientDrawable();

        // setColor is never called, so unlike the passive Left and Right variants this one has no
        // white fill, only the theme stroke.
        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = 0;
        }
        border.setCornerRadii(radii);
        border.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        Drawable[] layers = new Drawable[1];
        layers[0] = border;

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Insets of -2 on left and right stretch the single layer 2 pixels past each side of the
        // view. This moves the vertical stroke lines outward, while the top and bottom lines stay
        // at the view's edges.
        layerDrawable.setLayerInset(0, -2, 0, -2, 0);

        view.setBackground(layerDrawable);
        view.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
    }

    public static void setTextViewBackgroundPassiveLeft(TextView view) {
        GradientDrawable border = new GradientDrawable();

        // The passive side fills with white and uses the theme color for border and text, the
        // reverse of the active Left variant.
        border.setColor(Color.parseColor("#ffffff"));
        float[] radii = new float[8];
        radii[0] = cornerRadius;
        radii[1] = cornerRadius;

        radii[2] = 0;
        radii[3] = 0;

        radii[4] = 0;
        radii[5] = 0;

        radii[6] = cornerRadius;
        radii[7] = cornerRadius;
        border.setCornerRadii(radii);

        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
        view.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
    }

    public static void setTextViewBackgroundPassiveRight(TextView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#ffffff"));
        float[] radii = new float[8];
        radii[0] = 0;
        radii[1] = 0;

        radii[2] = cornerRadius;
        radii[3] = cornerRadius;

        radii[4] = cornerRadius;
        radii[5] = cornerRadius;

        radii[6] = 0;
        radii[7] = 0;
        border.setCornerRadii(radii);

        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
        view.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
    }

    /**
     * The 25 dp radius on every corner turns a 50 dp square view into a circle; at density 3 each
     * radius is 75 px. No stroke is drawn.
     */
    public static void roundImageView(ImageView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#ffffff"));
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = dpToPx(25);
        }
        border.setCornerRadii(radii);

        view.setBackground(border);
    }

    /**
     * The color argument must be hex digits without '#', because the prefix is added here.
     */
    public static void roundImageViewWithStroke(ImageView view, String color) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#ffffff"));
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = dpToPx(25);
        }
        border.setCornerRadii(radii);

        border.setStroke(dpToPx(1), Color.parseColor("#" + color));

        view.setBackground(border);
    }

    /**
     * This ImageView overload pairs with the passive one below. Multiplying by opaque white leaves
     * the image's colors unchanged, so it replaces the theme tint set by the passive call.
     */
    public static void setTextViewCornerRadiusActive(ImageView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = cornerRadius;
        }
        border.setCornerRadii(radii);

        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        view.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY);

        view.setBackground(border);
    }

    public static void setTextViewCornerRadiusPassive(ImageView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#ffffff"));
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = cornerRadius;
        }
        border.setCornerRadii(radii);

        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        // The multiply filter tints the image with the theme color over a white, theme-bordered
        // background.
        view.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.MULTIPLY);

        view.setBackground(border);
    }

    /**
     * The TextView and ImageView overloads share a name, and Java picks between them by the
     * argument's declared type at compile time.
     */
    public static void setTextViewCornerRadiusPassive(TextView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#ffffff"));
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = cornerRadius;
        }
        border.setCornerRadii(radii);

        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
        view.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
    }

    public static void setTextViewCornerRadiusActive(TextView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = cornerRadius;
        }
        border.setCornerRadii(radii);

        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
        view.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Same white fill and theme border as the passive TextView method, but the text becomes black
     * instead of the theme color.
     */
    public static void setTextViewCornerRadiusOrderPassive(TextView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#ffffff"));
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = cornerRadius;
        }
        border.setCornerRadii(radii);

        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
        view.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Active partner of the Order passive method: theme fill and border with white text, so
     * switching between the two flips fill and text color.
     */
    public static void setTextViewCornerRadiusOrderActive(TextView view) {
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = cornerRadius;
        }
        border.setCornerRadii(radii);

        border.setStroke(dpToPx(1), Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        view.setBackground(border);
        view.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Multiplies by the device density and truncates toward zero: at density 2.75, dpToPx(5) is
     * 13.75 and becomes 13, and dpToPx(1) at density 1.5 becomes 1.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * This is the inverse of dpToPx, also truncating, so a round trip can lose a unit. At density
     * 2.75, pxToDp(dpToPx(5)) is 13 / 2.75 = 4.72, which becomes 4.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }
}
