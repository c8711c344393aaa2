/*
 * Fills a swipeable list of doctor rows from SharedPrefs instead of from an in-memory list. The
 * row count comes from the "USER_COUNT" int, and each row reads its name, hospital and image path
 * under keys that begin with its position. onCreateViewHolder caches the typefaces and the API
 * base URL in fields, and onBindViewHolder reads them, so binding relies on a holder having been
 * created first, as RecyclerView always does.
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

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class HospitalsAdapter extends RecyclerSwipeAdapter<HospitalsAdapter.MyViewHolder> {

    private Context context;

    private Typeface regularTypeface;
    private Typeface boldTypeface;

    private String apiUrl;

    public HospitalsAdapter(Context _context) {
        context = _context;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView doctorName;
        TextView hospitalName;
        TextView tvDelete;
        ImageView personnelImage;

        MyViewHolder(View view) {
            super(view);
            doctorName = (TextView) view.findViewById(R.id.doctor_name);
            hospitalName = (TextView) view.findViewById(R.id.hospital_name);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
            personnelImage = (ImageView) view.findViewById(R.id.personnel_image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hospitals, parent, false);
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        // Read again each time a holder is created and shared by all rows; an image URL is this
        // base plus "/" plus the stored path.
        apiUrl = SharedPrefs.getValueString("API_URL");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Keys are the position number followed by a suffix, so row 2 reads "2NAME", "2HOSPITAL"
        // and "2PERSONNEL_IMAGE", for positions 0 through USER_COUNT minus one.
        holder.doctorName.setText(SharedPrefs.getValueString(position+"NAME"));
        holder.hospitalName.setText(SharedPrefs.getValueString(position+"HOSPITAL"));

        holder.doctorName.setTypeface(boldTypeface);
        holder.hospitalName.setTypeface(regularTypeface);

        Glide.with(context).load(apiUrl+"/"+SharedPrefs.getValueString(position+"PERSONNEL_IMAGE"))
                .into(holder.personnelImage);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, but onCreateViewHolder ignores the type and always
        // inflates row_hospitals.
        return position;
    }

    @Override
    public int getItemCount() {
        return SharedPrefs.getValueInt("USER_COUNT");
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library finds the swipeable layout inside each row by this id.
        return R.id.swipe;
    }
}
