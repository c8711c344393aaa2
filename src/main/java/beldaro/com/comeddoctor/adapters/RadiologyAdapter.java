/*
 * Lists radiology entries in swipeable rows from row_radiology, showing name, workup group, date
 * and a status image. A tap opens the detail through the owning RadiologyFragment only when the
 * entry is ready. A swipe from the right edge reveals a delete action only when the entry can be
 * deleted. Delete passes the id to the fragment, then removes the entry from the shared list and
 * notifies the RecyclerView, while mItemManger from the swipe base class tracks which rows are
 * open.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.fragments.RadiologyFragment;
import beldaro.com.comeddoctor.models.submodels.RadiologyData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class RadiologyAdapter extends RecyclerSwipeAdapter<RadiologyAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<RadiologyData> radiologyDataArrayList = new ArrayList<>();
    private Typeface boldTypeface, regularTypeface, lightTypeface;
    private String apiUrl;
    /**
     * Receives detail and delete requests; the adapter passes it only entry ids.
     */
    private RadiologyFragment mFragment;

    public RadiologyAdapter(ArrayList<RadiologyData> list, Context _context, RadiologyFragment radiologyFragment) {
        radiologyDataArrayList = list;
        context = _context;
        mFragment = radiologyFragment;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, workupGroup, date;
        ImageView status, arrow;
        SwipeLayout swipeLayout;
        TextView tvDelete;

        MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            workupGroup = (TextView) view.findViewById(R.id.workup_group);
            date = (TextView) view.findViewById(R.id.date);
            status = (ImageView) view.findViewById(R.id.status);
            arrow = (ImageView) view.findViewById(R.id.detail_arrow);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
            // itemView is the view handed to super, so this searches the same row.
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_radiology, parent, false);
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        // Base address for status images, read from SharedPrefs each time a holder is created.
        apiUrl = SharedPrefs.getValueString("API_URL");
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only at the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RadiologyData radiologyData = radiologyDataArrayList.get(position);
        holder.name.setText(NullChecker.checkStr(radiologyData.getName()));
        holder.workupGroup.setText(NullChecker.checkStr(radiologyData.getWorkupGroup()));
        holder.date.setText(BaseApplication.setTime(NullChecker.checkStr(radiologyData.getDate()),
                "yyyy-MM-dd'T'HH:mm:ss",
                "dd/MM/yyyy"));
        // The bottom_wrapper view is pulled out from the right edge as the surface slides.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper));

        holder.name.setTypeface(boldTypeface);
        holder.workupGroup.setTypeface(regularTypeface);
        holder.date.setTypeface(lightTypeface);
        Glide.with(context).load(apiUrl + "/" + NullChecker.checkStr(radiologyData.getRadiologyImage())).into(holder.status);

        // The listener is cleared for entries that are not ready, so a reused holder doesn't keep
        // a listener from an earlier ready entry; the arrow below follows the same flag.
        if (radiologyData.getIsReady()) {
            holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.openRadiologyDetail(radiologyData.getId());
                }
            });
        } else {
            holder.swipeLayout.getSurfaceView().setOnClickListener(null);
        }
        if (!radiologyData.getIsReady())
            holder.arrow.setVisibility(View.INVISIBLE);
        else
            holder.arrow.setVisibility(View.VISIBLE);
        // Only deletable entries can be swiped open to reveal the delete action
        if (radiologyData.getCanBeDelete()) {
            holder.swipeLayout.setSwipeEnabled(true);
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment gets the id first; the steps below update the rows on screen.
                    mFragment.deleteRadiology(radiologyData.getId());
                    // Drops this row from the library's record of open swipe layouts before the
                    // row goes away.
                    mItemManger.removeShownLayouts(holder.swipeLayout);
                    // Removing from the list before notifyItemRemoved keeps getItemCount
                    // consistent with the removal notice. The list is the caller's own object, so
                    // the removal shows there too. The row's place is read now, as earlier
                    // removals may have moved it since it was bound.
                    int at = holder.getAdapterPosition();
                    radiologyDataArrayList.remove(at);
                    RadiologyAdapter.this.notifyItemRemoved(at);
                    // Rebinds every row after the removed one so their listeners capture the entry
                    // now at their place; with 5 entries and at 1, 4 remain and rows 1 to 3 are
                    // rebound.
                    RadiologyAdapter.this.notifyItemRangeChanged(at, radiologyDataArrayList.size() - at);
                    // Closes any row still swiped open.
                    mItemManger.closeAllItems();
                }
            });
        } else {
            // With swiping off, the delete action stays hidden for entries that cannot be deleted.
            holder.swipeLayout.setSwipeEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return radiologyDataArrayList.size();
    }

    /**
     * The swipe library finds each row's SwipeLayout by this id, which is the same for every
     * position.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
}
