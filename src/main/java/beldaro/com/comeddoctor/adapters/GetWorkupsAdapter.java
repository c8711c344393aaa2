/*
 * Shows workups in swipeable rows built on the daimajia RecyclerSwipeAdapter. Each row shows a
 * name and an icon for the model's selected flag, and reveals a delete view when swiped.
 * onCreateViewHolder inflates row_workup and caches the regular typeface, and onBindViewHolder
 * reads the model at the row's position. getSwipeLayoutResourceId tells the swipe library which
 * child view swipes.
 */
package beldaro.com.comeddoctor.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.models.submodels.GetWorkupsData;
import beldaro.com.comeddoctor.util.NullChecker;

public class GetWorkupsAdapter extends RecyclerSwipeAdapter<GetWorkupsAdapter.MyViewHolder> {

    private ArrayList<GetWorkupsData> getWorkupsDataArrayListTotal = new ArrayList<>();
    private Context context;
    private Activity mActivity;
    private Typeface regularTypeface;
    private boolean isTotalList;
    private boolean isSelectedList;

    /**
     * isSelectedList is a Boolean that is auto-unboxed into the primitive field, so passing null
     * throws NullPointerException.
     */
    public GetWorkupsAdapter(ArrayList<GetWorkupsData> totalList,
                             Context context, Boolean isSelectedList) {

        this.getWorkupsDataArrayListTotal = totalList;
        this.context = context;
        this.isSelectedList = isSelectedList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_workup, parent, false);
        regularTypeface = BaseApplication.getRegularTypeFace();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        GetWorkupsData getWorkupsData = getWorkupsDataArrayListTotal.get(position);
        holder.name.setText(NullChecker.checkStr(getWorkupsData.getName()));
        holder.name.setTypeface(regularTypeface);

        // Both branches set the background so a recycled row takes on the current item's selection
        // state.
        if (getWorkupsData.getIsSelected()) {
            holder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_icon));
        } else {
            holder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_icon));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between positions. The
        // layout inflated is the same for all of them.
        return position;
    }

    @Override
    public int getItemCount() {
        return getWorkupsDataArrayListTotal.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe container id from row_workup.
        return R.id.swipe;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView checkbox;
        TextView name, tvDelete;

        MyViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            checkbox = (ImageView) itemView.findViewById(R.id.checkbox);
            // The delete view is only looked up here. No click listener is attached to it in this
            // adapter.
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
        }
    }
}
