/*
 * Shows laboratory tests as one flat list in which group rows and test rows sit together, with the
 * row kind chosen per item. Items with a positive group test process id become group (parent)
 * rows; all others become result (child) rows. getItemViewType returns that kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder branches on the holder
 * class to fill it. Typefaces are cached in fields on each holder creation and read while binding.
 * Row clicks are passed, with the bound item and position, to LabResultFragment.labOnClick, and a
 * group row's arrow only mirrors the item's expanded flag.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Typeface;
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
import beldaro.com.comeddoctor.fragments.LabResultFragment;
import beldaro.com.comeddoctor.models.submodels.LaboratoryTestProcessData;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class LaboratoryTestProcessAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private Typeface lightTypeface;

    ArrayList<LaboratoryTestProcessData> laboratoryTestDataArrayListTotal;

    /**
     * getItemViewType returns only these two values, and onCreateViewHolder throws a
     * RuntimeException for any other.
     */
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    Context context;
    LabResultFragment mFragment;

    public LaboratoryTestProcessAdapter(ArrayList<LaboratoryTestProcessData> totalList,
                                        Context _context, LabResultFragment fragment) {

        this.laboratoryTestDataArrayListTotal = totalList;
        this.context = _context;
        mFragment = fragment;
    }

    /**
     * Holds one test result row with name, value, reference range, date and test image.
     */
    class ChildHolder extends RecyclerView.ViewHolder {
        TextView label;
        TextView label2;
        TextView label3;
        TextView date;
        ImageView icon;
        ImageView detailIcon;
        TextView tvDelete;

        ChildHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.label);
            label2 = (TextView) view.findViewById(R.id.label2);
            label3 = (TextView) view.findViewById(R.id.label3);
            date = (TextView) view.findViewById(R.id.date);
            icon = (ImageView) view.findViewById(R.id.icon);
            detailIcon = (ImageView) view.findViewById(R.id.detail_icon);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        }
    }

    /**
     * Holds a group header row; mainRow takes the click and detailIcon shows the up or down arrow.
     */
    class ParentHolder extends RecyclerView.ViewHolder {
        TextView label;
        TextView date;
        ImageView icon, detailIcon;
        LinearLayout mainRow;

        ParentHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.label);
            date = (TextView) view.findViewById(R.id.date);
            icon = (ImageView) view.findViewById(R.id.icon);
            detailIcon = (ImageView) view.findViewById(R.id.detail_icon);
            mainRow = (LinearLayout) view.findViewById(R.id.main_row);
        }
    }

    /**
     * Changes margins only when the view's layout params support margins and does nothing
     * otherwise; values are in pixels, and requestLayout applies them on the next layout pass.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Loaded before the type check, so both row kinds bind with the same fonts.
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        if (viewType == TYPE_CHILD) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lab_result_child, parent, false);
            holder = new ChildHolder(itemView);
        }else if (viewType == TYPE_PARENT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lab_result_group, parent, false);
            holder = new ParentHolder(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Parent and child rows both read the same list by adapter position.
        final LaboratoryTestProcessData labData = laboratoryTestDataArrayListTotal.get(position);
// fill the view
        if (holder instanceof ChildHolder) {
            final ChildHolder childHolder = (ChildHolder) holder;
            childHolder.label.setText(labData.getTestName());

            // Without a result the value line is hidden with GONE so the row closes up; a result
            // "7" with unit "g/L" shows "7 g/L".
            if (labData.getResult() != null) {
                childHolder.label2.setVisibility(View.VISIBLE);
                childHolder.label2.setText(labData.getResult()+" "+labData.getTestResultUnit());
            } else {
                childHolder.label2.setVisibility(View.GONE);
            }

            childHolder.label3.setText("ref: "+labData.getReferenceValue()+" "+labData.getTestResultUnit());

            // A sub-result's icon is shifted 32 pixels right so it sits indented under the test
            // above; the else branch resets the margin, since a reused holder may still carry the
            // shift from a sub-result row.
            if (labData.getIsSubResult()) {
                setMargins(childHolder.icon, 32, 0, 0, 0);
            } else {
                setMargins(childHolder.icon, 0, 0, 0, 0);
            }

            // A missing date clears the text so a reused row does not keep the previous item's
            // date.
            if (labData.getDate() != null) {
                childHolder.date.setText(BaseApplication.setTime(labData.getDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"));
            } else {
                childHolder.date.setText("");
            }

            // The base URL is read from SharedPrefs on every bind here rather than cached in a
            // field.
            Glide.with(context).load(SharedPrefs.getValueString("API_URL")+"/"+labData.getTestImage())
                    .into(childHolder.icon);

            childHolder.label.setTypeface(boldTypeface);
            childHolder.label2.setTypeface(boldTypeface);
            childHolder.label3.setTypeface(regularTypeface);
            childHolder.date.setTypeface(regularTypeface);


            // The listener captures the item and the position of this bind and hands both to the
            // fragment.
            childHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   mFragment.labOnClick(labData, position);
                }
            });

        } else if (holder instanceof ParentHolder) {
            final ParentHolder groupHolder = (ParentHolder) holder;
            groupHolder.label.setText(labData.getTestName());
            // The arrow points up when the item is expanded and down when it is collapsed; binding
            // only reads the flag and never changes it.
            if(labData.getIsExpanded()) {
                groupHolder.detailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.up));
            }else {
                groupHolder.detailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.down));
            }

            if (labData.getDate() != null) {
                groupHolder.date.setText(BaseApplication.setTime(labData.getDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"));
            } else {
                groupHolder.date.setText("");
            }
            Glide.with(context).load(SharedPrefs.getValueString("API_URL")+"/"+labData.getTestImage())
                    .into(groupHolder.icon);

            groupHolder.mainRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.labOnClick(labData, position);
                }
            });

            groupHolder.label.setTypeface(boldTypeface);
            groupHolder.date.setTypeface(regularTypeface);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An item with group test process id 12 gets TYPE_PARENT (0); an id of 0 or below gets
        // TYPE_CHILD (1).
        return laboratoryTestDataArrayListTotal.get(position).getGroupTestProcessId() > 0 ?
                TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return laboratoryTestDataArrayListTotal.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library finds the swipeable layout inside each row by this id.
        return R.id.swipe;
    }
}
