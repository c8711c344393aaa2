/*
 * Lists laboratory tests by name, each with an icon that shows whether its model is marked
 * selected. The adapter only reads the selection flag when binding, so changing a selection means
 * updating the model and notifying the adapter. Holders are built in onCreateViewHolder, which
 * also loads the typeface used when binding.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.models.submodels.IdAndNameModelData;
import beldaro.com.comeddoctor.util.NullChecker;

public class GetLaboratoryTestAdapter extends RecyclerView.Adapter<GetLaboratoryTestAdapter.MyViewHolder> {


    private ArrayList<IdAndNameModelData> idAndNameModelDataArrayList = new ArrayList<>();
    private Context context;
    private Typeface boldTypeface, regularTypeface, lightTypeface;

    public GetLaboratoryTestAdapter(ArrayList<IdAndNameModelData> idAndNameModelDataArrayList, Context context) {

        this.idAndNameModelDataArrayList = idAndNameModelDataArrayList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_laboratory, parent, false);
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        IdAndNameModelData idAndNameModelData = idAndNameModelDataArrayList.get(position);
        holder.name.setText(NullChecker.checkStr(idAndNameModelData.getName()));
        holder.name.setTypeface(regularTypeface);

        // Both branches set the background, so a recycled row never keeps the icon of the test it
        // showed before.
        if (idAndNameModelData.getIsSelected()) {
            holder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_icon));
        } else {
            holder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_icon));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type. RecyclerView then
        // reuses a holder only for the same position, while onCreateViewHolder ignores the type
        // and always inflates the same layout.
        return position;
    }

    @Override
    public int getItemCount() {
        // One row for each entry in the list reference from the constructor.
        return idAndNameModelDataArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView checkbox;
        TextView name;

        MyViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            checkbox = (ImageView) itemView.findViewById(R.id.checkbox);
        }
    }


}
