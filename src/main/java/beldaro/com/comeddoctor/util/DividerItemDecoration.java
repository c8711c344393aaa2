/*
 * The constructor reads the divider color and height from resources once. Every drawing pass then
 * paints a filled rectangle at the bottom edge of each visible child, spanning the list width
 * between its horizontal paddings.
 */
package beldaro.com.comeddoctor.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import beldaro.com.comeddoctor.R;

// A thin line under each row.
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();
    private int height;

    public DividerItemDecoration(Resources resources) {
        paint.setColor(resources.getColor(R.color.util_divider));
        height = resources.getDimensionPixelSize(R.dimen.util_divider_height);
    }

    /**
     * onDrawOver paints after the children, so the line lies on top of each row's content rather
     * than in a gap between rows.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding translationY keeps the line attached to a row while it is animated or swiped.
            float bottom = child.getBottom() + child.getTranslationY();
            // The rectangle lies inside the row: with bottom 200 and height 2 it covers y 198 to
            // 200, so no item offsets are needed.
            c.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
        }
    }
}
