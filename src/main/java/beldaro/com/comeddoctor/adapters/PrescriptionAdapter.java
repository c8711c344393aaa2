/*
 * Shows prescriptions as a flattened two-level list. An entry with an id becomes a parent row
 * naming the doctor, with a date, the doctor's photo and an up or down arrow for its expanded
 * state. Any other entry becomes a child row describing one medication's dose, route, meal timing
 * and description. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it after checking the holder class. The caller's list is held
 * directly and only read here.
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

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.models.submodels.prescription.PrescriptionData;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class PrescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; getItemViewType returns only these two values.
     */
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    ArrayList<PrescriptionData> prescriptionDataArrayList;
    private Typeface boldTypeface, regularTypeface, lightTypeface;
    Context context;

    public PrescriptionAdapter(ArrayList<PrescriptionData> prescriptionDataArrayList, Context context) {
        this.prescriptionDataArrayList = prescriptionDataArrayList;
        this.context = context;
    }

    /**
     * Sets the view's margins in pixels and requests a new layout so they take effect; a view
     * whose layout params carry no margins is left unchanged.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Holds the views of a parent row: doctor name, date, photo and expand arrow.
     */
    class ParentHolder extends RecyclerView.ViewHolder {
        TextView label, date;
        ImageView icon, detailIcon;

        ParentHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.label);
            date = (TextView) view.findViewById(R.id.date);
            icon = (ImageView) view.findViewById(R.id.icon);
            detailIcon = (ImageView) view.findViewById(R.id.detail_icon);
        }
    }

    /**
     * Holds the views of a medication row; label3 carries the description when there is one.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        TextView label, label2, label3, date;
        ImageView icon, detailIcon;

        ChildHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.label);
            label2 = (TextView) view.findViewById(R.id.label2);
            label3 = (TextView) view.findViewById(R.id.label3);
            date = (TextView) view.findViewById(R.id.date);
            icon = (ImageView) view.findViewById(R.id.icon);
            detailIcon = (ImageView) view.findViewById(R.id.detail_icon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Fonts are fetched for each created holder and kept in fields for onBindViewHolder.
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        if (viewType == TYPE_CHILD) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_prescription_child, parent, false);
            holder = new PrescriptionAdapter.ChildHolder(itemView);
        } else if (viewType == TYPE_PARENT) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_prescription_parent, parent, false);
            holder = new PrescriptionAdapter.ParentHolder(itemView);
        } else {
            // Unreachable while getItemViewType returns only TYPE_PARENT or TYPE_CHILD; a new type
            // without a matching layout fails here at once.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrescriptionData prescriptionData = prescriptionDataArrayList.get(position);
        if (holder instanceof ChildHolder) {
            ChildHolder childHolder = (ChildHolder) holder;
            childHolder.label.setText(prescriptionData.getName());
            String mealStatus = "";
            // doseString is dose2 as formatted by BaseApplication.decideFloatOrInt; mealStatus
            // stays empty when no meal status is set, so string concatenation never prints the
            // word null for it.
            String doseString = BaseApplication.decideFloatOrInt(prescriptionData.getDose2());
            if (prescriptionData.getPreprandialPostprandialStatus() != null) {
                mealStatus = prescriptionData.getPreprandialPostprandialStatus();
            }
            // With a description the route goes in parentheses and the description is shown below.
            // For example dose1 2, doseString 1, route oral and no meal status give "2x1 (oral) "
            // here and "2x1 oral " in the other branch.
            if (prescriptionData.getDescription() != null) {
                childHolder.label3.setVisibility(View.VISIBLE);
                childHolder.label3.setText(prescriptionData.getDescription());
                childHolder.label2.setText(prescriptionData.getDose1() + "x" + doseString + " (" + prescriptionData.getRoute() + ") " + mealStatus);
            } else {
                childHolder.label2.setText(prescriptionData.getDose1() + "x" + doseString + " " + prescriptionData.getRoute() + " " + mealStatus);
                // Visibility is set in both branches because a recycled holder keeps whatever an
                // earlier row left.
                childHolder.label3.setVisibility(View.GONE);
            }
            // Indents the icon 40 pixels from the left.
            setMargins(childHolder.icon, 40, 0, 0, 0);
            if (prescriptionData.getDate() == null) {
                childHolder.date.setVisibility(View.GONE);
            } else {
                childHolder.date.setVisibility(View.VISIBLE);
            }
            childHolder.icon.setVisibility(View.GONE);
            childHolder.detailIcon.setVisibility(View.GONE);
            childHolder.label.setTypeface(boldTypeface);
            childHolder.label2.setTypeface(boldTypeface);
            childHolder.label3.setTypeface(regularTypeface);
            childHolder.date.setTypeface(regularTypeface);
        } else if (holder instanceof ParentHolder) {
            ParentHolder groupHolder = (ParentHolder) holder;
            groupHolder.label.setText(prescriptionData.getDoctor());
            // The arrow points up for an expanded group and down for a collapsed one.
            if (prescriptionData.getExpanded()) {
                groupHolder.detailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.up));
            } else {
                groupHolder.detailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.down));
            }
            if (prescriptionData.getDate() != null) {
                // The date is parsed with the first pattern and shown as day/month/year; a missing
                // date clears the text so a reused row shows no earlier value.
                groupHolder.date.setText(BaseApplication.setTime(prescriptionData.getDate(),
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "dd/MM/yyyy"));
            } else {
                groupHolder.date.setText("");
            }
            // The doctor photo URL is the API_URL preference, a slash and the image path, read
            // from SharedPrefs on every bind.
            Glide.with(context).load(SharedPrefs.getValueString("API_URL")
                    + "/" + prescriptionData.getDoctorImage()).into(groupHolder.icon);
            groupHolder.label.setTypeface(boldTypeface);
            groupHolder.date.setTypeface(regularTypeface);
        }
    }

    // Entries with an id are the group headers, the rest are the medications below them
    @Override
    public int getItemViewType(int position) {
        return prescriptionDataArrayList.get(position).getId() != null ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return prescriptionDataArrayList.size();
    }
}
