/*
 * Attaches an ItemTouchHelper that allows left swipes and no drags. A swipe opens a yes/no dialog,
 * and the answer goes to the callback with the adapter position taken at swipe time. While a row
 * is being swiped, a red strip with an icon and a label is painted in the space it uncovers.
 * swipeEnable is read through isItemViewSwipeEnabled, so it can be changed after initSwipe without
 * attaching again.
 */
package beldaro.com.comeddoctor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.interfaces.OnSwipeDialogCallback;

/**
 * Left swipe on a row asks the given question; the answer goes to the callback with the row's
 * position. Swiping works only while setItemViewSwipeEnable(true) is in force.
 */
public class RecyclerViewHelper {

    /**
     * Starts false, so a newly made helper lets no row be swiped.
     */
    private boolean swipeEnable;

    public void setItemViewSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void initSwipe(RecyclerView recyclerView, final Context context, final String message, final OnSwipeDialogCallback callback) {
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return swipeEnable;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is saved before the dialog opens because the answer comes later.
                // ItemTouchHelper leaves the row swiped away until the adapter is notified, so
                // what the callback does with either answer decides whether the row comes back.
                final int position = viewHolder.getAdapterPosition();
                new AlertDialog.Builder(context).setMessage(message).setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDialogButtonClick(true, position);
                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDialogButtonClick(false, position);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing with the back key or an outside tap counts as a refusal, the
                        // same as pressing Hayır.
                        callback.onDialogButtonClick(false, position);
                    }
                }).show();
            }

            // A red background with a delete icon and the label "SİL" behind the swiped row.
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Only the swipe state is painted here; drag and idle drawing go straight to the
                // default.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    // A third of the row height is both the icon size and its margin. For a 150 px
                    // row, width is 50, so the icon is a 50 x 50 square inset 50 px from the
                    // right, top and bottom.
                    int width = itemView.getHeight() / 3;
                    Paint p = new Paint();
                    p.setColor(Color.parseColor("#D32F2F"));
                    // dX is negative for a left swipe, so right + dX to right covers exactly the
                    // uncovered strip; with dX = -200 it fills the 200 px behind the row.
                    c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), p);
                    Drawable icon = ContextCompat.getDrawable(context, R.drawable.delete_for_swipe_background);
                    icon.setBounds(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                    icon.draw(c);
                    p.setColor(Color.WHITE);
                    p.setTextSize(40f);
                    // The label sits 80 px left of the icon, with its baseline 20 px below the
                    // icon's centre, which is half the 40 px text size.
                    c.drawText("SİL", icon.getBounds().left - 80, icon.getBounds().centerY() + 20, p);
                }
                // super still moves the row by dX; without this call the row would stay in place
                // over the painted background.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }).attachToRecyclerView(recyclerView);
    }
}
