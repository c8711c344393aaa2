/*
 * Shows a swipeable flat list of orders in which date header rows and order rows are mixed in one
 * list. getItemViewType asks each item whether it is a parent to pick the layout, and
 * onBindViewHolder tells the two holders apart by their class. Order rows show the name, dose,
 * times per day, date, image, coloured time chips and delete/stop icons, depending on flags in the
 * data. Header rows show a date string and an up or down arrow taken from the item's expanded
 * flag, so expanding or collapsing is driven by changing the list and notifying the adapter.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.models.submodels.OrderListData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class OrderListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {



    private Context context;
    /**
     * The empty list is replaced at once by the constructor's argument; it only matters if no list
     * is given.
     */
    private ArrayList<OrderListData> orderListDataArrayList = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct.
     */
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private Typeface lightTypeface ;
    private String apiUrl;


    /**
     * Keeps the caller's list reference, so parent and child rows are laid out in whatever order
     * the caller put them.
     */
    public OrderListAdapter(ArrayList<OrderListData> orderListData, Context _context) {
        this.orderListDataArrayList = orderListData;
        this.context = _context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

        // Shared by every row and refreshed each time a holder is created, which always happens
        // before a bind.
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        apiUrl = SharedPrefs.getValueString("API_URL");

        RecyclerView.ViewHolder holder = null;

        View root;
        switch (type) {
            case TYPE_CHILD:
                root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_order_list_child, viewGroup, false);
                holder = new ChildHolder(root);
                break;

            case TYPE_PARENT:
                root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_order_list_parent, viewGroup, false);
                holder = new ParentHolder(root);
                break;


            default:
                // Only the two declared type codes are accepted; any other value stops with a
                // RuntimeException.
                throw new RuntimeException("there is no type that matches the type " + type + " + make sure your using types correctly");
        }
        return holder;
    }

    private class ParentHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        ImageView navigatorIcon;

        ParentHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.date_text);
            navigatorIcon = view.findViewById(R.id.navigator_icon);

        }
    }

    private class ChildHolder extends RecyclerView.ViewHolder {

        TextView name,dose,perDay,date;
        LinearLayout hourOfDateLayout;
        ImageView orderImage,trashSign,stopSign;


        ChildHolder(View childView) {
            super(childView);
            name = childView.findViewById(R.id.name);
            dose = childView.findViewById(R.id.dose);
            perDay = childView.findViewById(R.id.per_day);
            date = childView.findViewById(R.id.date);
            orderImage = childView.findViewById(R.id.order_image);
            hourOfDateLayout = childView.findViewById(R.id.hour_of_date);
            stopSign = childView.findViewById(R.id.stop_sign);
            trashSign = childView.findViewById(R.id.trash_sign);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final OrderListData orderListData = orderListDataArrayList.get(position);

        // Chooses the branch by the holder's runtime class, which matches the type chosen for that
        // position in getItemViewType.
        if (holder instanceof ChildHolder) {
            final ChildHolder childHolder = (ChildHolder) holder;

            String doseString = BaseApplication.decideFloatOrInt(orderListData.getDose());

            //binding
            childHolder.name.setText(NullChecker.checkStr(orderListData.getName()));
            childHolder.dose.setText(NullChecker.checkStr(doseString));
            childHolder.perDay.setText(NullChecker.checkStr(String.valueOf(orderListData.getPerday())));
            childHolder.date.setText(BaseApplication.setTime(NullChecker.checkStr(orderListData.getDate()), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
            // Clears the chips left from an earlier bind of this holder so they do not build up
            // when rows are recycled.
            childHolder.hourOfDateLayout.removeAllViewsInLayout();
            // Builds one chip per order detail, each with 15 pixels of right margin and 10 by 7
            // pixels of padding.
            for(int i=0; i<orderListData.getOrderDetailModels().size(); i++){
                TextView hour = new TextView(context);
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                buttonLayoutParams.setMargins(0, 0, 15, 0);
                hour.setLayoutParams(buttonLayoutParams);
                hour.setText(NullChecker.checkStr(orderListData.getOrderDetailModels().get(i).getDate()));
                // The stored colour is hex without a leading hash, so "FF0000" becomes "#FF0000".
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                hour.setBackgroundColor(Color.parseColor("#" + NullChecker.checkStr(orderListData.getOrderDetailModels().get(i).getColor())));
                // The match is exact and case-sensitive: only the string "FFFFFF" gets black text,
                // and every other colour, for example "2E7D32", gets white text.
                if(orderListData.getOrderDetailModels().get(i).getColor().equals("FFFFFF")) {
                    hour.setTextColor(Color.BLACK);
                } else {
                    hour.setTextColor(Color.WHITE);
                }
                hour.setPadding(10,7,10,7);

                childHolder.hourOfDateLayout.addView(hour);

                hour.setTypeface(regularTypeface);
            }

            //fonts
            childHolder.name.setTypeface(boldTypeface);
            childHolder.dose.setTypeface(regularTypeface);
            childHolder.date.setTypeface(lightTypeface);

            //pics
            Glide.with(context).load(apiUrl + "/" + NullChecker.checkStr(orderListData.getOrderImage())).into(childHolder.orderImage);


            // Both branches set visibility because a recycled holder may still carry the state
            // from a different order.
            if(!orderListData.getCanBeDelete())
                childHolder.trashSign.setVisibility(View.GONE);
            else
                childHolder.trashSign.setVisibility(View.VISIBLE);

            if(!orderListData.getCanBeStop())
                childHolder.stopSign.setVisibility(View.GONE);
            else
                childHolder.stopSign.setVisibility(View.VISIBLE);


        } else if (holder instanceof ParentHolder) {
            final ParentHolder parentHolder = (ParentHolder) holder;

            // The header text is taken as given, and the arrow is "up" when the item is marked
            // expanded and "down" otherwise.
            parentHolder.dateText.setText(orderListData.getDateString());
            if(orderListData.getExpanded())
                parentHolder.navigatorIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.up));
            else
                parentHolder.navigatorIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.down));

            parentHolder.dateText.setTypeface(regularTypeface);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An item's parent flag alone decides its layout; parent items become headers and all
        // others become order rows.
        return orderListDataArrayList.get(position).getItParent() ? TYPE_PARENT : TYPE_CHILD;
    }


    @Override
    public int getItemCount() {
        return orderListDataArrayList.size();
    }

    /**
     * Every row uses the same swipe layout id, R.id.swipe, which the swipe library looks for
     * inside the inflated row.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

}
