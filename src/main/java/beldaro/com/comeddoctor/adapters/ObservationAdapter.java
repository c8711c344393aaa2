/*
 * Shows observation notes from a list supplied by the caller. Each row shows the author's name,
 * the note text, the date with time and the author's image. onCreateViewHolder caches three
 * typefaces and the API base URL in fields, and onBindViewHolder uses them for every row. The
 * detail icon is shown only for observations whose getCanBeUpdate flag is true.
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
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.fragments.ObservationFragment;
import beldaro.com.comeddoctor.models.submodels.ObservationData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class ObservationAdapter extends RecyclerSwipeAdapter<ObservationAdapter.MyViewHolder> {

    private ArrayList<ObservationData> observationDataArrayList = new ArrayList<>();

    private Context context;

    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private Typeface lightTypeface;

    private String apiUrl;

    private ObservationFragment mFragment;

    public ObservationAdapter(ArrayList<ObservationData> observationDataArrayList, Context _context, ObservationFragment fragment) {
        // Keeps the caller's list itself, so the item count and bound rows follow later changes to
        // it.
        this.observationDataArrayList = observationDataArrayList;
        this.context = _context;
        mFragment = fragment;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView doctorName;
        TextView note;
        TextView date;
        TextView tvDelete;
        ImageView personnelImage;
        ImageView detailIcon;

        MyViewHolder(View view) {
            super(view);
            doctorName = (TextView) view.findViewById(R.id.doctor_name);
            note = (TextView) view.findViewById(R.id.note);
            date = (TextView) view.findViewById(R.id.date);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
            personnelImage = (ImageView) view.findViewById(R.id.personnel_image);
            detailIcon = (ImageView) view.findViewById(R.id.detail_icon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_observation, parent, false);
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        // Cached whenever a holder is created; each bind builds the author image URL as this base
        // plus "/" plus the null-checked image path.
        apiUrl = SharedPrefs.getValueString("API_URL");
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type; onCreateViewHolder ignores it and always inflates
        // row_observation.
        return position;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final ObservationData observationData = observationDataArrayList.get(position);

        holder.doctorName.setText(NullChecker.checkStr(observationData.getPersonnel()));
        holder.note.setText(NullChecker.checkStr(observationData.getNote()));
        // Unlike the lab adapters, this keeps the time, turning the pattern yyyy-MM-dd'T'HH:mm:ss
        // into dd/MM/yyyy HH:mm.
        holder.date.setText(BaseApplication.setTime(NullChecker.checkStr(observationData.getDate()),
                "yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy HH:mm"));
        holder.doctorName.setTypeface(boldTypeface);
        holder.note.setTypeface(regularTypeface);
        holder.date.setTypeface(lightTypeface);

        Glide.with(context).load(apiUrl+"/"+NullChecker.checkStr(observationData.getDoctorImage()))
                .into(holder.personnelImage);

        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without the icon
        // stay aligned.
        if(observationData.getCanBeUpdate()) {
            holder.detailIcon.setVisibility(View.VISIBLE);
        }else {
            holder.detailIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Read from the caller's list on each call, so adds and removes made to it change the
        // count.
        return observationDataArrayList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library finds the swipeable layout inside each row by this id.
        return R.id.swipe;
    }
}
