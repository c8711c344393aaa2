/*
 * Lists medicines for a new order from a list supplied by the caller. Each row shows the name with
 * any active ingredient, optional info text, an optional prescription color marker, an optional
 * per-day dose label and a selected or unselected checkbox image. The item fields set the whole
 * look of a row, and the adapter changes no item, so the checkbox shows getIsSelected as it stands
 * at bind time. The showDose flag passed to the constructor hides the dose label for the whole
 * list. Only the regular typeface is used, cached when a holder is created.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import beldaro.com.comeddoctor.models.submodels.NewOrderGeneralData;
import beldaro.com.comeddoctor.util.NullChecker;

public class NewOrderAdapter extends RecyclerSwipeAdapter<NewOrderAdapter.MyViewHolder> {

    private ArrayList<NewOrderGeneralData> arrayListTotal = new ArrayList<>();

    private Context context;

    private Typeface regularTypeface;

    private boolean isTotalList;

    private boolean isSelectedList;
    private boolean showDose;

    /**
     * The Boolean arguments are unboxed into boolean fields, so passing null throws a
     * NullPointerException.
     */
    public NewOrderAdapter(ArrayList<NewOrderGeneralData> totalList, Context _context,
                           Boolean isSelectedList, Boolean showDose) {

        this.arrayListTotal = totalList;
        this.context = _context;
        this.isSelectedList = isSelectedList;
        this.showDose = showDose;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView medicineName;
        TextView medicineInfo;
        TextView perDayDoseButton;
        ImageView checkbox;
        ImageView prescriptionSign;
        TextView tvDelete;

        MyViewHolder(View view) {
            super(view);

            medicineName = (TextView) view.findViewById(R.id.medicine_name);
            medicineInfo = (TextView) view.findViewById(R.id.medicine_info);
            perDayDoseButton = (TextView) view.findViewById(R.id.per_day_dose_button);
            checkbox = (ImageView) view.findViewById(R.id.checkbox);
            prescriptionSign = (ImageView) view.findViewById(R.id.prescription_sign);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_order, parent, false);
        regularTypeface = BaseApplication.getRegularTypeFace();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final NewOrderGeneralData newOrderGeneralData = arrayListTotal.get(position);

        // With an ingredient the name reads as "Name(ingredient)" with no space before the
        // parenthesis; without one only the null-checked name is shown.
        if (newOrderGeneralData.getActivePharmaceuticalIngredient() != null) {
            holder.medicineName.setText(newOrderGeneralData.getName()+"("+newOrderGeneralData.getActivePharmaceuticalIngredient()+")");
        }else {
            holder.medicineName.setText(NullChecker.checkStr(newOrderGeneralData.getName()));
        }

        if (newOrderGeneralData.getMedicineInfo() != null) {
            holder.medicineInfo.setVisibility(View.VISIBLE);
            holder.medicineInfo.setText(newOrderGeneralData.getMedicineInfo());
        } else {
            holder.medicineInfo.setVisibility(View.GONE);
        }

        // The color is stored without a leading '#', so "FF0000" becomes "#FF0000";
        // Color.parseColor throws IllegalArgumentException for text it cannot parse. SRC_IN paints
        // the marker's opaque pixels with that color.
        if (newOrderGeneralData.getPrescriptionColor() != null) {
            holder.prescriptionSign.setVisibility(View.VISIBLE);
            holder.prescriptionSign.setColorFilter(Color.parseColor("#"+
                    newOrderGeneralData.getPrescriptionColor()), PorterDuff.Mode.SRC_IN);
        } else {
            holder.prescriptionSign.setVisibility(View.GONE);
        }

        // When showDose is false the label stays hidden even for items that have a dose.
        if (showDose) {
            // The dose label needs both a non-zero dose and a non-zero per-day count. For example,
            // 3 per day with a dose of 2.0 shows "3 x 2", with a trailing ".0" dropped.
            if (newOrderGeneralData.getDose() != 0 && newOrderGeneralData.getPerday() != 0) {
                holder.perDayDoseButton.setVisibility(View.VISIBLE);
                holder.perDayDoseButton.setText(newOrderGeneralData.getPerday() +" x "+
                        String.valueOf(newOrderGeneralData.getDose()).replaceAll("\\.0$", ""));
            } else {
                holder.perDayDoseButton.setVisibility(View.GONE);
            }
        } else {
            holder.perDayDoseButton.setVisibility(View.GONE);
        }

        holder.medicineName.setTypeface(regularTypeface);
        holder.perDayDoseButton.setTypeface(regularTypeface);
        holder.medicineInfo.setTypeface(regularTypeface);

        // Colors are set on every bind, so a reused row always starts with black name and dose
        // text and gray info text.
        holder.medicineName.setTextColor(context.getResources().getColor(R.color.black));
        holder.perDayDoseButton.setTextColor(context.getResources().getColor(R.color.black));
        holder.medicineInfo.setTextColor(context.getResources().getColor(R.color.gray9));

        // The checkbox image comes from the item's selected flag at bind time, so the row must be
        // bound again after the flag changes for the image to follow.
        if (newOrderGeneralData.getIsSelected()) {
            holder.checkbox.setBackground(ContextCompat.getDrawable(context,R.drawable.selected_icon));
        } else {
            holder.checkbox.setBackground(ContextCompat.getDrawable(context,R.drawable.unselected_icon));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type; onCreateViewHolder ignores it and always inflates
        // row_new_order.
        return position;
    }

    @Override
    public int getItemCount() {
        return arrayListTotal.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library finds the swipeable layout inside each row by this id.
        return R.id.swipe;
    }
}
