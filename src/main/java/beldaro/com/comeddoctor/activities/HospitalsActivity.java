/*
 * Lists the saved hospital accounts and lets the user pick one, remove one, or go to QrActivity to
 * add or update accounts. Each account is stored in SharedPrefs as ten values whose keys are
 * prefixed by a slot index from 0 to USER_COUNT-1. Tapping a row copies that slot's values into
 * the unprefixed keys the rest of the app reads, then opens LoginActivity. Swiping a row asks for
 * confirmation, then deletes the slot and shifts the later slots down so the indices stay
 * contiguous. Pressing back with no saved accounts sends the user to QrActivity instead of
 * leaving.
 */
package beldaro.com.comeddoctor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.HospitalsAdapter;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.interfaces.OnSwipeDialogCallback;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.RecyclerViewHelper;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class HospitalsActivity extends AppCompatActivity {


    TextView pageInfo;
    TextView organizeHospitals;
    RelativeLayout organizeHospitalsLayout;
    SwipeLayout swipeLayout;
    /**
     * Read once in onCreate. deleteSelected and onBackPressed read USER_COUNT from prefs again, so
     * they see changes made after that point.
     */
    int userCount;

    Context context;
    HospitalsAdapter hospitalsAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Set to true at the start of each dialog callback and back to false before the callback
     * returns.
     */
    Boolean recViewOnSwipe = false;
    RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitals);

        context = this;
        userCount = SharedPrefs.getValueInt("USER_COUNT");


        // Must come before the listeners below, because setupView assigns organizeHospitalsLayout
        // and recyclerView, which would otherwise still be null.
        setupView();

        organizeHospitalsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalsActivity.this, QrActivity.class);
                // The header and the back button both open QrActivity with this flag set to true.
                intent.putExtra("CAME_FROM_FUTURE", true);
                startActivity(intent);
            }
        });


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Copies the tapped slot into the active keys; for example, position 2 copies
                // "2API_URL" into "API_URL". A new per-account field must be added here and in
                // both branches of deleteSelected, or it will not follow the account.
                SharedPrefs.setValue("API_URL", SharedPrefs.getValueString(position + "API_URL"));
                SharedPrefs.setValue("APP_COLOR", SharedPrefs.getValueString(position + "APP_COLOR"));
                SharedPrefs.setValue("GSM", SharedPrefs.getValueString(position + "GSM"));
                SharedPrefs.setValue("HOSPITAL", SharedPrefs.getValueString(position + "HOSPITAL"));
                SharedPrefs.setValue("HOSPITAL_IMAGE", SharedPrefs.getValueString(position + "HOSPITAL_IMAGE"));
                SharedPrefs.setValue("NAME", SharedPrefs.getValueString(position + "NAME"));
                SharedPrefs.setValue("USER_NAME", SharedPrefs.getValueString(position + "USER_NAME"));
                SharedPrefs.setValue("PERSONNEL_ID", SharedPrefs.getValueString(position + "PERSONNEL_ID"));
                SharedPrefs.setValue("PERSONNEL_SELECTED_ID", SharedPrefs.getValueString(position + "PERSONNEL_SELECTED_ID"));
                SharedPrefs.setValue("PERSONNEL_IMAGE", SharedPrefs.getValueString(position + "PERSONNEL_IMAGE"));



                // Started without finishing this activity, so it stays on the back stack behind
                // the login screen.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);


            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

    }

    @Override
    public void onBackPressed() {
        // Reads the count again so deletions made on this screen are taken into account; at zero
        // accounts, back opens QrActivity.
        if (SharedPrefs.getValueInt("USER_COUNT") > 0) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(HospitalsActivity.this, QrActivity.class);
            intent.putExtra("CAME_FROM_FUTURE", true);
            startActivity(intent);

        }

    }

    public void setupView() {

        // These getters need BaseApplication.onCreate to have stored the application context
        // first.
        Typeface boldTypeface = BaseApplication.getBoldTypeFace();
        Typeface regularTypeface = BaseApplication.getRegularTypeFace();


        //Recycler view
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // Uses the context field, which onCreate sets before calling setupView.
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        //Add the dividers between the rows
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getResources()));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        hospitalsAdapter = new HospitalsAdapter(context);
        // Single mode lets only one row's swipe layout be open at a time.
        hospitalsAdapter.setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(hospitalsAdapter);


        //Hospitals header items
        organizeHospitalsLayout = (RelativeLayout) findViewById(R.id.organize_hospitals_layout);
        pageInfo = (TextView) findViewById(R.id.page_info);
        organizeHospitals = (TextView) findViewById(R.id.organize_hospitals_text);
        // APP_COLOR is stored without the leading '#', so one is added here. A missing or
        // malformed value makes Color.parseColor throw and stops setup.
        organizeHospitalsLayout.setBackgroundColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        organizeHospitals.setTextColor(getResources().getColor(R.color.white));
        organizeHospitals.setText("Hastane Ekle/Güncelle");
        organizeHospitals.setTextSize(17);
        organizeHospitals.setTypeface(regularTypeface);
        pageInfo.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        pageInfo.setText("Hastane Seç");
        pageInfo.setTextSize(17);
        pageInfo.setTypeface(boldTypeface);


        // Here we start the swipe method
        recyclerViewHelper.setItemViewSwipeEnable(true);
        // On OK the slot is deleted. On cancel, all rows are rebound so the swiped row is drawn
        // again in place.
        recyclerViewHelper.initSwipe(recyclerView, context, "Hastaneyi kaldırmak istediğinizden emin misiniz?", new OnSwipeDialogCallback() {
            @Override
            public void onDialogButtonClick(Boolean isOkButtonClicked, int position) {
                recViewOnSwipe = true;
                if (isOkButtonClicked) {
                    deleteSelected(position);
                    recViewOnSwipe = false;
                } else {
                    hospitalsAdapter.notifyDataSetChanged();
                    recViewOnSwipe = false;
                }
            }


        });


    }


    /**
     * Removes slot position and keeps the slots contiguous. With USER_COUNT 3 and position 0, slot
     * 1 is copied into slot 0 and slot 2 into slot 1, then the count becomes 2; slot 2's keys stay
     * stored but fall outside the counted range. When the deleted row is the last slot, its keys
     * are removed instead.
     */
    void deleteSelected(int position) {

        //shift the rows after the deleted one up by one, or remove the last row's values
        if ((position + 1) != SharedPrefs.getValueInt("USER_COUNT")) {
            // The bound reads USER_COUNT on each pass; it stays the same during the loop because
            // the decrement happens only afterwards.
            for (int i = (position + 1); i < SharedPrefs.getValueInt("USER_COUNT"); i++) {
                SharedPrefs.setValue(String.valueOf(i - 1) + "API_URL", SharedPrefs.getValueString(String.valueOf(i) + "API_URL"));
                SharedPrefs.setValue(String.valueOf(i - 1) + "APP_COLOR", SharedPrefs.getValueString(String.valueOf(i) + "APP_COLOR"));
                SharedPrefs.setValue(String.valueOf(i - 1) + "GSM", SharedPrefs.getValueString(String.valueOf(i) + "GSM"));
                SharedPrefs.setValue(String.valueOf(i - 1) + "HOSPITAL", SharedPrefs.getValueString(String.valueOf(i) + "HOSPITAL"));
                SharedPrefs.setValue(String.valueOf(i - 1) + "HOSPITAL_IMAGE", SharedPrefs.getValueString(String.valueOf(i) + "HOSPITAL_IMAGE"));
                SharedPrefs.setValue(String.valueOf(i - 1) + "NAME", SharedPrefs.getValueString(String.valueOf(i) + "NAME"));
                SharedPrefs.setValue(String.valueOf(i - 1) + "USER_NAME", SharedPrefs.getValueString(String.valueOf(i) + "USER_NAME"));
                SharedPrefs.setValue(String.valueOf(i - 1) + "PERSONNEL_ID", SharedPrefs.getValueString(String.valueOf(i) + "PERSONNEL_ID"));
                SharedPrefs.setValue(String.valueOf(i - 1) + "PERSONNEL_SELECTED_ID", SharedPrefs.getValueString(String.valueOf(i) + "PERSONNEL_SELECTED_ID"));
                SharedPrefs.setValue(String.valueOf(i - 1) + "PERSONNEL_IMAGE", SharedPrefs.getValueString(String.valueOf(i) + "PERSONNEL_IMAGE"));
            }
        } else {
            SharedPrefs.removeValue(position + "API_URL");
            SharedPrefs.removeValue(position + "APP_COLOR");
            SharedPrefs.removeValue(position + "GSM");
            SharedPrefs.removeValue(position + "HOSPITAL");
            SharedPrefs.removeValue(position + "HOSPITAL_IMAGE");
            SharedPrefs.removeValue(position + "NAME");
            SharedPrefs.removeValue(position + "USER_NAME");
            SharedPrefs.removeValue(position + "PERSONNEL_ID");
            SharedPrefs.removeValue(position + "PERSONNEL_SELECTED_ID");
            SharedPrefs.removeValue(position + "PERSONNEL_IMAGE");

        }
        // Decremented only after the shift or removal, since both branches rely on the old count.
        SharedPrefs.setValue("USER_COUNT", SharedPrefs.getValueInt("USER_COUNT") - 1);

        // Redraws the list so it reflects the updated slots.
        hospitalsAdapter.notifyDataSetChanged();

    }


}
