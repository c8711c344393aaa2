/*
 * An ImageView whose oval GradientDrawable background is recoloured and whose scale pulses. play
 * and stop switch between the two looks and keep playing in step, so callers can toggle the view
 * by checking isPlaying.
 */
package beldaro.com.comeddoctor.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import beldaro.com.comeddoctor.R;

// A microphone in a circle that turns red and pulses while speech is listened to.
public class SpeechOrbView extends ImageView {

    private GradientDrawable orb = new GradientDrawable();
    private ObjectAnimator pulse;
    private boolean playing;

    public SpeechOrbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        orb.setShape(GradientDrawable.OVAL);
        setBackground(orb);
        setImageResource(R.drawable.util_mic);
        // The pulse scales both axes from the current 1.0 to 1.15 and back, 500 ms each way,
        // repeating until it is cancelled.
        pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1.15f), PropertyValuesHolder.ofFloat(SCALE_Y, 1.15f));
        pulse.setDuration(500);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        // The view starts in the stopped look: a grey background and no pulse.
        stop();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
        orb.setColor(Color.parseColor("#D32F2F"));
        pulse.start();
    }

    public void stop() {
        playing = false;
        orb.setColor(Color.parseColor("#6e6e6e"));
        // cancel leaves the view at whatever scale it had reached, so both scales are set back to
        // 1 by hand.
        pulse.cancel();
        setScaleX(1f);
        setScaleY(1f);
    }
}
