/*
 * Shows a doctor's appointments for one chosen day, fetched from the server, above a horizontal
 * strip of 37 day buttons. createTimelineButtons builds the strip and sets selectedDate to the
 * current day (hours before 04:00 count as the day before). getAppointments sends selectedDate and
 * shows the result in the RecyclerView. Tapping a button or swiping down changes or reuses
 * selectedDate and fetches again. Because the buttons set the first date, they must be built
 * before the first fetch.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.AppointmentAdapter;
import beldaro.com.comeddoctor.models.Appointment;
import beldaro.com.comeddoctor.models.PostBodyModels.AppointmentBody;
import beldaro.com.comeddoctor.models.submodels.AppointmentData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the views and the selected date that the timeline buttons and the fetch callbacks share.
 */
public class TabAppoitmentsFragment extends Fragment {
    View layout;
    Context context;
    AppointmentAdapter appointmentAdapter;
    ArrayList<AppointmentData> appointmentDataArrayList;
    RecyclerView recyclerView;
    ProgressDialogUtil progressDialogUtil;
    LinearLayoutManager mLayoutManager;
    CoordinatorLayout Snack;
    /**
     * Holds every inflated day button in timeline order, so clearTimelineButtonSelections can
     * reset all of them before one is highlighted.
     */
    ArrayList<View> timelineButtons;
    HorizontalScrollView scrollView;
    /**
     * The day sent to the server. It starts as the current day and is then replaced by the tag of
     * each tapped button.
     */
    String selectedDate;
    TextView month,noDataText;
    Typeface lightTypeface,regularTypeface,boldTypeface;
    private SwipeRefreshLayout swipeContainer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.fragment_tab_appoitments, container, false);
        context = getActivity();
        // Looked up in the host activity's views, not this fragment's layout, so snackbars attach
        // to the activity's coordinator.
        Snack =(CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);

        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new
                DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        noDataText=(TextView)layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(BaseApplication.getLightTypeFace());
        // The colour is read from preferences as hex digits without the '#'. Color.parseColor
        // throws IllegalArgumentException if the stored text is not a valid colour.
        noDataText.setTextColor(Color.parseColor("#"+ SharedPrefs.getValueString("APP_COLOR")));
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the current rows before refetching so stale appointments disappear. Both
                // checks are needed because no successful fetch may have happened yet.
                if (appointmentDataArrayList != null) {
                    appointmentDataArrayList.clear();
                }
                if (appointmentAdapter!=null) {
                    appointmentAdapter.notifyDataSetChanged();
                }
                getAppointments();
            }
        });
        // The typefaces are loaded before createTimelineButtons, which applies them to the month
        // header and every button, and that method runs before getAppointments because it sets
        // selectedDate.
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface= BaseApplication.getLightTypeFace();
        createTimelineButtons();
        getAppointments();
        return layout;
    }


    /**
     * Each call posts selectedDate and, on success, replaces both the list and the adapter. Both
     * callback paths end by hiding the progress dialog and stopping the swipe spinner. Only
     * onTimelineButtonClick shows the dialog, so on the first load and on swipe refresh hiding it
     * is just a reset.
     */
    private void getAppointments() {
        ClassicSingleton classicSingleton = new ClassicSingleton();
         classicSingleton.getNewInstance().postAppointmentJSON(new AppointmentBody(selectedDate), new Callback<Appointment>() {
             @Override
             public void success(Appointment appointmentModel, Response response) {
                 if (appointmentModel.getIsSuccessfull()) {
                     appointmentDataArrayList = appointmentModel.getData();
                     // An empty list shows the no-data text instead of a blank screen. The adapter
                     // is still set, so rows from the previous day are cleared.
                     if(appointmentDataArrayList.size()==0){
                         noDataText.setVisibility(View.VISIBLE);
                     }else{
                         noDataText.setVisibility(View.GONE);
                     }
                     appointmentAdapter = new AppointmentAdapter(appointmentDataArrayList,context);
                     recyclerView.setAdapter(appointmentAdapter);
                 } else {
                     // The last message's key and value are shown, the second's when there are two.
                     SnackBar.setSnackBar(appointmentModel.getMessagesDataArrayList().get(appointmentModel.getMessagesDataArrayList().size() - 1).getKey()+"\n"+appointmentModel.getMessagesDataArrayList().get(appointmentModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing",Snack,context);
                 }
                 // Runs for both a successful and an unsuccessful server answer.
                 progressDialogUtil.hideProgress();
                 swipeContainer.setRefreshing(false);
             }

             @Override
             public void failure(RetrofitError error) {
                 // Stops here once the fragment is detached, because getString below needs an
                 // attached fragment.
                 if (!isAdded()) return;
                 progressDialogUtil.hideProgress();
                 swipeContainer.setRefreshing(false);
                 Log.d("error",error.getMessage()+"");
                 SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing",Snack,context);
             }
         });

    }


    private void createTimelineButtons() {
        timelineButtons = new ArrayList<View>();
        scrollView = (HorizontalScrollView) layout.findViewById(R.id.timeline_view);
        scrollView.setSmoothScrollingEnabled(true);
        month = (TextView) layout.findViewById(R.id.month);

        LinearLayout layoutContainer = (LinearLayout)layout.findViewById(R.id.scrollview_container);
        // Index 7 lands on the current day because the start date is moved back 7 days below.
        // Example: at 15:00 on 10 March the strip runs from 3 March (index 0) through 10 March
        // (index 7) to 8 April (index 36).
        final int realToday = 7;
        final int itemCount = 37;
        final Calendar today = Calendar.getInstance();
        // Before 04:00 the strip treats yesterday as today. Example: at 02:30 on 10 March, 9 March
        // is selected and fetched.
        if (today.get(Calendar.HOUR_OF_DAY) < 4) {
            today.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Taken before the start date is moved back, so the first fetch and the header use the
        // day of the button at index 7, which is selected below.
        selectedDate =BaseApplication.formatDateToServerFormat(today.getTime());
        Log.d("selectedDate1",selectedDate);
        month.setText(today.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
        month.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        month.setTypeface(boldTypeface);
        // Calendar.add carries across month and year boundaries, so 3 January minus 7 days gives
        // 27 December of the previous year.
        today.add(Calendar.DAY_OF_YEAR, -7);
        for (int i = 0; i < itemCount; i++) {
            final View container = getActivity().getLayoutInflater().inflate(R.layout.timeline_button, layoutContainer, false);
            final TextView day = (TextView) container.findViewById(R.id.timeline_day_label);
            final TextView dayOfWeek = (TextView) container.findViewById(R.id.timeline_dayofweek_label);
            // This local shadows the header field of the same name, which onTimelineButtonClick
            // reaches as this.month.
            final TextView month = (TextView) container.findViewById(R.id.timeline_month_label);
            // The tag stores the same server-format string used for selectedDate, and a click
            // copies it back into selectedDate.
            container.setTag(BaseApplication.formatDateToServerFormat(today.getTime()));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTimelineButtonClick(view);
                }
            });




            day.setText(Integer.toString(today.get(Calendar.DAY_OF_MONTH)));
            dayOfWeek.setText(today.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
            month.setText(today.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));

            day.setTypeface(regularTypeface);
            dayOfWeek.setTypeface(regularTypeface);
            month.setTypeface(regularTypeface);


            // Only the button for the current day starts selected and coloured. Every other button
            // starts in the subnormal colour.
            if (i == realToday) {
                container.setSelected(true);
                day.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
                dayOfWeek.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
                month.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
            }else {
                day.setTextColor(getResources().getColor(R.color.subnormal_text));
                dayOfWeek.setTextColor(getResources().getColor(R.color.subnormal_text));
                month.setTextColor(getResources().getColor(R.color.subnormal_text));
            }


            layoutContainer.addView(container);
            timelineButtons.add(container);
            // Moves forward one day for the next button, rolling into the next month as needed.
            today.add(Calendar.DATE, 1);
        }

// scroll the timeline shortly after load
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls to a fixed offset of 550 pixels. This runs 100 ms after posting, once
                // the added buttons are on screen.
                scrollView.smoothScrollTo(550, 0);
            }
        }, 100L);
    }

    /**
     * Moves the highlight to the tapped button, takes its date as selectedDate, updates the month
     * header, and fetches with the progress dialog showing.
     */
    public void onTimelineButtonClick(View view) {
        this.clearTimelineButtonSelections();
        final TextView day = (TextView) view.findViewById(R.id.timeline_day_label);
        final TextView dayOfWeek = (TextView) view.findViewById(R.id.timeline_dayofweek_label);
        final TextView month = (TextView) view.findViewById(R.id.timeline_month_label);
        day.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        dayOfWeek.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        month.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        view.setSelected(true);
          // The tag is always the String set when the button was built.
          selectedDate= (String) view.getTag();
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // Treats the tag as a "yyyy/MM/dd" date and converts it to a full timestamp pattern,
            // so the month can be read from a Calendar. Example: tapping the 1 April button while
            // the header says March changes the header to April.
            date = sdf.parse(BaseApplication.setTime(selectedDate, "yyyy/MM/dd", "yyyy-MM-dd'T'HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        this.month.setText(cal.getDisplayName(Calendar.MONTH,Calendar.LONG,Locale.getDefault()));
        Log.d("selectedDate",selectedDate);
        progressDialogUtil.showProgress();
        getAppointments();
    }

    /**
     * Resets every button in timelineButtons to unselected with the subnormal text colour, so at
     * most one highlighted button remains after a click.
     */
    public void clearTimelineButtonSelections() {
        for(View  view :timelineButtons){
        final TextView day = (TextView) view.findViewById(R.id.timeline_day_label);
        final TextView dayOfWeek = (TextView)view.findViewById(R.id.timeline_dayofweek_label);
        final TextView month = (TextView)view.findViewById(R.id.timeline_month_label);
        view.setSelected(false);
        day.setTextColor(getResources().getColor(R.color.subnormal_text));
        dayOfWeek.setTextColor(getResources().getColor(R.color.subnormal_text));
        month.setTextColor(getResources().getColor(R.color.subnormal_text));}
    }
}
