/*
 * Shows the signed-in doctor's hospital, name, phone and photo, all read from SharedPrefs and
 * tinted with the stored app color, and offers logout. onCreateView inflates the layout and runs
 * setupView, which binds the views, before it wires the logout click. Logout clears the two login
 * flags and starts LoginActivity as a fresh task, then finishes the current activity.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.LoginActivity;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class TabProfileFragment extends Fragment {
    View layout;
    TextView logout, hospitalName, doctorName, phoneNumber;
    Context context;
    ImageView personnelImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.fragment_tab_profile, container, false);
        context = getActivity();
        // setupView assigns logout, so it must run before the click listener is set on it.
        setupView();

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared before LoginActivity starts, so the login screen starts
                // from a logged-out state.
                SharedPrefs.setValue("LOGIN_IS_SHOWN", false);
                SharedPrefs.setValue("USER_IS_LOGGED", false);
                Intent i = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing back stack, so Back
                // cannot return to the profile after logout.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                getActivity().finish();
            }
        });

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupView() {
        Typeface boldTypeface = BaseApplication.getBoldTypeFace();
        Typeface regularTypeface = BaseApplication.getRegularTypeFace();
        logout = (TextView) layout.findViewById(R.id.logout_button);
        hospitalName = (TextView) layout.findViewById(R.id.hospital_name);
        doctorName = (TextView) layout.findViewById(R.id.doctor_name);
        phoneNumber = (TextView) layout.findViewById(R.id.doctor_phone_number);
        personnelImage = (ImageView) layout.findViewById(R.id.personnel_image);
        hospitalName.setTypeface(boldTypeface);
        doctorName.setTypeface(boldTypeface);
        phoneNumber.setTypeface(regularTypeface);
        // APP_COLOR is stored without the leading '#'; Color.parseColor throws
        // IllegalArgumentException if the combined string is not a valid color.
        logout.setBackgroundColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        hospitalName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        doctorName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        phoneNumber.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        // The photo URL joins the stored API base and the image path with a single slash; Glide
        // loads it asynchronously into the image view.
        Glide.with(context).load(SharedPrefs.getValueString("API_URL") + "/" + SharedPrefs.getValueString("PERSONNEL_IMAGE")).into(personnelImage);
        hospitalName.setText(SharedPrefs.getValueString("HOSPITAL"));
        doctorName.setText(SharedPrefs.getValueString("NAME"));
        phoneNumber.setText(SharedPrefs.getValueString("GSM"));
    }

}
