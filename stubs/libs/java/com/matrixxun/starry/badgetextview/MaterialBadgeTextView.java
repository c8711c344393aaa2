// Stand-in for MaterialBadgeTextView, written from the app's calls.
package com.matrixxun.starry.badgetextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MaterialBadgeTextView extends TextView {

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgeCount(int count, boolean goneWhenZero) {
        setText(String.valueOf(count));
        setVisibility(goneWhenZero && count <= 0 ? GONE : VISIBLE);
    }
}
