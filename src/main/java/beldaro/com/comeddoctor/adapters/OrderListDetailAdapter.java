/*
 * Shows an order's history as a header row followed by one row per status entry. Position 0 is the
 * header, built from the first entry's medicine fields, and positions 1 to n show entry n - 1 with
 * its status, optional nurse, date and time, and a status icon. getItemCount adds the header row
 * only when there is data, and getItemViewType marks position 0 as the header.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.models.submodels.OrderListDetailData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class OrderListDetailAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the constructor's argument; getItemCount relies on the list being non-null.
     */
    private ArrayList<OrderListDetailData> orderListDetailDataArrayList = new ArrayList<>();
    Context context;
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;


    /**
     * Keeps the caller's list reference; the header and item rows both read from it by index.
     */
    public OrderListDetailAdapter(ArrayList<OrderListDetailData> orderListDetailData, Context _context) {
        this.context = _context;
        this.orderListDetailDataArrayList = orderListDetailData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Only bold and regular faces are loaded, and they are refreshed on each holder creation
        // before any bind uses them.
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();

        View root = null;
        RecyclerView.ViewHolder holder = null;

        // Position 0 inflates the header layout and every other position the item layout; any
        // other type code throws.
        if(i == TYPE_HEADER) {
            root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_order_detail_head, viewGroup, false);
            holder = new HeaderHolder(root);
        }
        else if(i == TYPE_ITEM) {
            root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_order_detail_item, viewGroup, false);
            holder = new ItemHolder(root);
        } else {
            throw new RuntimeException("there is no type that matches the type " + i + " + make sure your using types correctly");
        }

        return holder;
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        TextView requestedMedicine,requestedMedicineText,providedMedicine,providedMedicineText;

        HeaderHolder(View itemView) {
            super(itemView);
            requestedMedicine = itemView.findViewById(R.id.requested_med);
            requestedMedicineText = itemView.findViewById(R.id.requested_med_text);
            providedMedicine = itemView.findViewById(R.id.provided_med);
            providedMedicineText = itemView.findViewById(R.id.provided_med_text);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {

        TextView date,status;
        ImageView statusImage;
        ItemHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            status = itemView.findViewById(R.id.status);
            statusImage = itemView.findViewById(R.id.status_image);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;

            // The header reads index 0, and that entry also appears as the item at position 1.
            OrderListDetailData orderListDetailData = orderListDetailDataArrayList.get(0);

            //binding
            headerHolder.requestedMedicine.setText(orderListDetailData.getRequestedMedicine());
            headerHolder.providedMedicine.setText(orderListDetailData.getRequestedMedicine());

            //fonts
            headerHolder.requestedMedicine.setTypeface(regularTypeface);
            headerHolder.requestedMedicineText.setTypeface(boldTypeface);
            headerHolder.providedMedicine.setTypeface(regularTypeface);
            headerHolder.providedMedicineText.setTypeface(boldTypeface);
        }
        else if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;

            // position 0 is the header, so items are shifted by one
            final OrderListDetailData orderListDetailData = orderListDetailDataArrayList.get(i-1);

            //binding
            if(orderListDetailData.getNurse() == null || orderListDetailData.getNurse().length() == 0)
                itemHolder.status.setText(NullChecker.checkStr(orderListDetailData.getStatus()));
            else
                itemHolder.status.setText(NullChecker.checkStr(orderListDetailData.getStatus()) + "-" + NullChecker.checkStr(orderListDetailData.getNurse()));
            // Unlike the other adapters, this keeps the time: the output pattern is day/month/year
            // followed by hours and minutes.
            itemHolder.date.setText(BaseApplication.setTime(orderListDetailData.getDate(), "yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy HH:mm"));

            //pics
            Glide.with(context).load(SharedPrefs.getValueString("API_URL") + "/" + orderListDetailData.getStatusImage()).into(itemHolder.statusImage);

            //fonts
            itemHolder.status.setTypeface(boldTypeface);
            itemHolder.date.setTypeface(regularTypeface);

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so position n shows entry n - 1; no rows, no header.
        return orderListDetailDataArrayList.isEmpty() ? 0 : orderListDetailDataArrayList.size() + 1;
    }

    /**
     * Only position 0 is the header; every later position is an item row.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return TYPE_HEADER;
        else
            return TYPE_ITEM;
    }





}
