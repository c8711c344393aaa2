/*
 * Edits one medicine's order line in a form, and returns it to the calling screen only after the
 * server has computed its implementation times. onCreate first binds the views, then fills the
 * header and fields from the intent extras and the shared order object, then asks the server for
 * the medicine's order parameters. When they arrive, four spinners are filled. The id lists behind
 * the spinners are shared between that callback, the save validation and the final write-back.
 * Saving checks the required fields and then posts the form. Only a successful answer copies the
 * form into the order object and finishes the activity. The connectivity receiver is active only
 * between onResume and onPause.
 */
package beldaro.com.comeddoctor.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Locale;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.models.OrderImplementationTimes;
import beldaro.com.comeddoctor.models.OrderParameters;
import beldaro.com.comeddoctor.models.PostBodyModels.GetOrderParametersBody;
import beldaro.com.comeddoctor.models.PostBodyModels.OrderImplementationTimesBody;
import beldaro.com.comeddoctor.models.submodels.NewOrderGeneralData;
import beldaro.com.comeddoctor.models.submodels.getOrderParemeters.OrderParametersData;
import beldaro.com.comeddoctor.models.submodels.getOrderParemeters.PreprandialPostprandialStatusType;
import beldaro.com.comeddoctor.models.submodels.getOrderParemeters.RouteType;
import beldaro.com.comeddoctor.models.submodels.getOrderParemeters.SpeedType;
import beldaro.com.comeddoctor.models.submodels.getOrderParemeters.UnitOfMeasurementDose;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.CustomSpinnerAdapter;
import beldaro.com.comeddoctor.util.IntentHelper;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Order line form for one medicine of NewOrderActivity (request 17). The object comes in through
 * IntentHelper "CURRENT_OBJECT" and is only filled on save, after the implementation times arrive;
 * it then goes back as "CURRENT_OBJECT_FILLED" with IS_EDITED.
 */
public class NewOrderDetailActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {
    /**
     * Registered in onResume and unregistered in onPause, so it listens only while this screen is
     * in the foreground.
     */
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    Context context;
    CoordinatorLayout Snack;
    ProgressDialogUtil progressDialogUtil;
    TextView patientName, pageInfo, gender, age, protocolIdTextView, medicineName, startDate, startTime, saveButton;
    EditText dose, perDay, speed, necessaryConditionDescription, description;
    CheckBox necessaryCondition;
    Spinner routeSpinner, speedTypeSpinner, prandialSpinner, doseUnitSpinner;
    Typeface boldTypeface = BaseApplication.getBoldTypeFace();
    Typeface lightTypeface = BaseApplication.getLightTypeFace();
    /**
     * Taken from the IS_FOR_EDIT extra. It decides whether the start date and time come from the
     * order object instead of the extras, and it is sent back unchanged as IS_EDITED.
     */
    boolean isForEdit;
    /**
     * The save path writes to this same instance, which is then put back under
     * "CURRENT_OBJECT_FILLED". It must be non-null, because setPatientTitle and getOrderParameters
     * read it without a check.
     */
    NewOrderGeneralData currentObject;
    // Each spinner shows a placeholder at 0, so the id of position p is at p - 1 in its id list.
    ArrayList<String> routeList = new ArrayList<>(), speedTypeList = new ArrayList<>(), prandialList = new ArrayList<>(), doseUnitList = new ArrayList<>();
    /**
     * Each id list is filled in the same order as its name list. fillSpinner inserts the
     * placeholder only into the name list, so after filling each name list is one entry longer
     * than its id list.
     */
    ArrayList<Integer> routeIds = new ArrayList<>(), speedTypeIds = new ArrayList<>(), prandialIds = new ArrayList<>(), doseUnitIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_detail);
        context = this;
        // Read before setPatientTitle and getOrderParameters, which both dereference it.
        currentObject = (NewOrderGeneralData) IntentHelper.getObjectForKey("CURRENT_OBJECT");
        setupView();
        setPatientTitle();
        setupListeners();
        // Runs last and asynchronously. Until the callback fills the spinners, routeIds is empty
        // and every spinner has no adapter.
        getOrderParameters();
    }

    public void setupView() {
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);
        patientName = (TextView) findViewById(R.id.patient_name);
        gender = (TextView) findViewById(R.id.gender);
        age = (TextView) findViewById(R.id.age);
        protocolIdTextView = (TextView) findViewById(R.id.protocol_id);
        pageInfo = (TextView) findViewById(R.id.page_info);
        medicineName = (TextView) findViewById(R.id.medicine_name);
        startDate = (TextView) findViewById(R.id.start_date);
        startTime = (TextView) findViewById(R.id.start_time);
        saveButton = (TextView) findViewById(R.id.save_button);
        dose = (EditText) findViewById(R.id.dose);
        perDay = (EditText) findViewById(R.id.per_day);
        speed = (EditText) findViewById(R.id.speed);
        necessaryConditionDescription = (EditText) findViewById(R.id.necessary_condition_description);
        description = (EditText) findViewById(R.id.description);
        necessaryCondition = (CheckBox) findViewById(R.id.necessary_condition);
        routeSpinner = (Spinner) findViewById(R.id.route_spinner);
        speedTypeSpinner = (Spinner) findViewById(R.id.speed_type_spinner);
        prandialSpinner = (Spinner) findViewById(R.id.prandial_spinner);
        doseUnitSpinner = (Spinner) findViewById(R.id.dose_unit_spinner);

        patientName.setTypeface(boldTypeface);
        gender.setTypeface(lightTypeface);
        age.setTypeface(lightTypeface);
        protocolIdTextView.setTypeface(lightTypeface);
        pageInfo.setTypeface(lightTypeface);
        medicineName.setTypeface(boldTypeface);

        // Builds the colour from the stored hex value. Color.parseColor throws
        // IllegalArgumentException if the stored text is not a valid colour.
        int appColor = Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR"));
        patientName.setTextColor(appColor);
        gender.setTextColor(appColor);
        age.setTextColor(appColor);
        protocolIdTextView.setTextColor(appColor);
        pageInfo.setTextColor(appColor);
        saveButton.setBackgroundColor(appColor);

        // Sets the normal background that the save validation later switches to red for a missing
        // selection.
        for (Spinner spinner : new Spinner[]{routeSpinner, speedTypeSpinner, prandialSpinner, doseUnitSpinner}) {
            ViewBackgroundType.setSpinnerBackground(spinner);
        }
        for (EditText editText : new EditText[]{dose, perDay, speed, necessaryConditionDescription, description}) {
            ViewBackgroundType.setEditTextBackground(editText);
        }
    }

    private void setPatientTitle() {
        Intent i = getIntent();
        patientName.setText(i.getStringExtra("NAME"));
        gender.setText(i.getStringExtra("GENDER"));
        age.setText("(" + i.getStringExtra("AGE") + ")");
        // getIntExtra falls back to 0 when the extra is absent.
        protocolIdTextView.setText(String.valueOf(i.getIntExtra("PROTOCOLID", 0)));
        pageInfo.setText("Order Detay");
        // Must be read before the edit check below, which uses it.
        isForEdit = i.getBooleanExtra("IS_FOR_EDIT", false);
        medicineName.setText(i.getStringExtra("MEDICINE_NAME"));

        // The extras give the default start. The edit branch below may overwrite it.
        startDate.setText(i.getStringExtra("START_DATE"));
        startTime.setText(i.getStringExtra("START_TIME"));
        // An edited line keeps its own start, "MM/dd/yyyy HH:mm".
        if (isForEdit && currentObject.getPlannedStartDate() != null) {
            // Splitting on the single space gives the date part in start[0] and the "HH:mm" part
            // in start[1]. These are the same two pieces getImplementationTimes joins.
            String[] start = currentObject.getPlannedStartDate().split(" ");
            startDate.setText(start[0]);
            startTime.setText(start[1]);
        }
        // A null or zero dose counts as unset and leaves the field empty. Per day below follows
        // the same rule.
        if (currentObject.getDose() != null && currentObject.getDose() != 0)
            dose.setText(BaseApplication.decideFloatOrInt(currentObject.getDose()));
        if (currentObject.getPerday() != null && currentObject.getPerday() != 0)
            perDay.setText(String.valueOf(currentObject.getPerday()));
        speed.setText(currentObject.getSpeed());
        // Comparing with Boolean.TRUE keeps the box unchecked when the stored value is null,
        // instead of failing on unboxing.
        necessaryCondition.setChecked(Boolean.TRUE.equals(currentObject.getIsNecessaryCondition()));
        necessaryConditionDescription.setText(currentObject.getNecessaryConditionDescription());
        description.setText(currentObject.getDescription());
    }

    public void setupListeners() {
        // Dates are MM/dd/yyyy and times HH:mm, the PlannedStartDate format of NewOrderActivity.
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splitting "MM/dd/yyyy" on "/" gives month, day, year. The picker wants year,
                // zero-based month and day, so it gets d[2], d[0] - 1 and d[1]; for example, month
                // text "03" opens the picker at month 2.
                String[] d = startDate.getText().toString().split("/");
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's zero-based month goes back to 1-based with zero padding, so
                        // month 2 becomes "03". Locale.US keeps the digits ASCII, so the later
                        // split and parse still work.
                        startDate.setText(String.format(Locale.US, "%02d/%02d/%04d", month + 1, dayOfMonth, year));
                    }
                }, Integer.parseInt(d[2]), Integer.parseInt(d[0]) - 1, Integer.parseInt(d[1])).show();
            }
        });
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "HH:mm" splits into hour and minute. The final true argument opens the dialog in
                // 24-hour mode, which matches the %02d hour written back.
                String[] t = startTime.getText().toString().split(":");
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        startTime.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                    }
                }, Integer.parseInt(t[0]), Integer.parseInt(t[1]), true).show();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dose, per day and route (when the medicine offers any) give the implementation
                // times.
                boolean isValid = true;
                // trim makes a field of only spaces count as empty.
                if (dose.getText().toString().trim().equals("")) {
                    ViewBackgroundType.setEditTextBackgroundRed(dose);
                    isValid = false;
                }
                if (perDay.getText().toString().trim().equals("")) {
                    ViewBackgroundType.setEditTextBackgroundRed(perDay);
                    isValid = false;
                }
                // A route is required only when the parameters listed route types. Position 0 is
                // the placeholder, and position -1 means no adapter or no selection, so both fail.
                if (routeSpinner.getSelectedItemPosition() < 1 && !routeIds.isEmpty()) {
                    ViewBackgroundType.setSpinnerBackgroundRed(routeSpinner);
                    isValid = false;
                }
                if (isValid) {
                    // Nothing is written to the order object here. The write happens only in
                    // getImplementationTimes' success branch.
                    getImplementationTimes();
                } else {
                    SnackBar.showSnack("Lütfen Gerekli Alanları Doldurun", Snack, "warning");
                }
            }
        });
    }

    /**
     * Posts the medicine's material id. For each parameter category the server returns, it appends
     * the id/name pairs to the shared lists in the same order. Then it fills all four spinners,
     * preselecting the ids already stored on the order object, so an edited line reopens with its
     * earlier choices. The progress dialog is hidden on success, on a server-side error and on a
     * network failure.
     */
    private void getOrderParameters() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postGetOrderParametersJSON(new GetOrderParametersBody(currentObject.getMedicalMaterialId()), new Callback<OrderParameters>() {
            @Override
            public void success(OrderParameters orderParametersModel, Response response) {
                if (orderParametersModel.getIsSuccessfull()) {
                    OrderParametersData data = orderParametersModel.getData();
                    // With no data, all four lists stay empty, and the spinners below get only
                    // their placeholder.
                    if (data != null) {
                        if (data.getRouteTypes() != null)
                            for (RouteType type : data.getRouteTypes()) {
                                routeIds.add(type.getId());
                                routeList.add(type.getName());
                            }
                        // A null category leaves its lists empty rather than failing, so that
                        // spinner offers only the placeholder.
                        if (data.getSpeedTypes() != null)
                            for (SpeedType type : data.getSpeedTypes()) {
                                speedTypeIds.add(type.getId());
                                speedTypeList.add(type.getName());
                            }
                        if (data.getPreprandialPostprandialStatusTypes() != null)
                            for (PreprandialPostprandialStatusType type : data.getPreprandialPostprandialStatusTypes()) {
                                prandialIds.add(type.getId());
                                prandialList.add(type.getName());
                            }
                        if (data.getUnitOfMeasurementDoses() != null)
                            for (UnitOfMeasurementDose type : data.getUnitOfMeasurementDoses()) {
                                doseUnitIds.add(type.getId());
                                doseUnitList.add(type.getName());
                            }
                    }
                    // Runs even when data was null. The stored id then matches nothing and each
                    // spinner stays on its placeholder.
                    fillSpinner(routeSpinner, "Uygulama Yolu Seçiniz", routeList, routeIds, currentObject.getRouteId());
                    fillSpinner(speedTypeSpinner, "Hız Tipi Seçiniz", speedTypeList, speedTypeIds, currentObject.getSpeedTypeId());
                    fillSpinner(prandialSpinner, "Aç/Tok Durumu Seçiniz", prandialList, prandialIds, currentObject.getPreprandialPostprandialStatusId());
                    fillSpinner(doseUnitSpinner, "Doz Birimi Seçiniz", doseUnitList, doseUnitIds, currentObject.getUnitOfMeasurementDoseId());
                } else {
                    // Shows the key and value of the last message in the server's list, on two
                    // lines.
                    SnackBar.setSnackBar(orderParametersModel.getMessagesDataArrayList().get(orderParametersModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + orderParametersModel.getMessagesDataArrayList().get(orderParametersModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    /**
     * Puts the placeholder at index 0 of the name list itself, which shifts every name by one
     * relative to its id. A stored id found at index i is selected at position i + 1; for example,
     * ids [4, 9] with selectedId 9 select position 2. A null or unknown id leaves the spinner on
     * the placeholder.
     */
    private void fillSpinner(Spinner spinner, String placeholder, ArrayList<String> names, ArrayList<Integer> ids, Integer selectedId) {
        names.add(0, placeholder);
        ArrayAdapter<String> adapter = new CustomSpinnerAdapter(context, R.layout.spinner_item, names);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
        if (selectedId != null && ids.contains(selectedId))
            spinner.setSelection(ids.indexOf(selectedId) + 1);
    }

    /**
     * Undoes fillSpinner's shift: position 2 maps to ids.get(1). Position 0 (the placeholder) and
     * -1 (no selection) both give null.
     */
    private Integer getSelectedId(Spinner spinner, ArrayList<Integer> ids) {
        int position = spinner.getSelectedItemPosition();
        return position > 0 ? ids.get(position - 1) : null;
    }

    /**
     * Snapshots the start, dose, route and prandial values into finals. The callback then stores
     * exactly what was sent. The other fields are read only when the answer arrives.
     */
    private void getImplementationTimes() {
        progressDialogUtil.showProgress();
        // Joins date and time with one space, the form that setPatientTitle splits when the line
        // is edited again.
        final String plannedStartDate = startDate.getText() + " " + startTime.getText();
        // A decimal comma becomes a dot, so "2,5" is sent as "2.5" and Float.valueOf can parse it
        // later.
        final String doseString = dose.getText().toString().trim().replace(",", ".");
        final Integer routeId = getSelectedId(routeSpinner, routeIds);
        final Integer prandialId = getSelectedId(prandialSpinner, prandialIds);
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The arguments are per day, prandial id, route id, start and dose. An unselected prandial
        // or route is sent as 0.
        classicSingleton.getNewInstance().postGetOrderImplementationTimesJSON(new OrderImplementationTimesBody(perDay.getText().toString().trim(),
                prandialId == null ? 0 : prandialId, routeId == null ? 0 : routeId, plannedStartDate, doseString), new Callback<OrderImplementationTimes>() {
            @Override
            public void success(OrderImplementationTimes timesModel, Response response) {
                progressDialogUtil.hideProgress();
                if (timesModel.getIsSuccessfull()) {
                    // Dose and per day must be numeric text here, because Float.valueOf and
                    // Integer.valueOf throw NumberFormatException otherwise.
                    currentObject.setDose(Float.valueOf(doseString));
                    currentObject.setPerday(Integer.valueOf(perDay.getText().toString().trim()));
                    // Unlike the request body, the object keeps null for an unselected route or
                    // prandial, not 0.
                    currentObject.setRouteId(routeId);
                    currentObject.setSpeedTypeId(getSelectedId(speedTypeSpinner, speedTypeIds));
                    currentObject.setSpeed(speed.getText().toString());
                    currentObject.setPreprandialPostprandialStatusId(prandialId);
                    currentObject.setUnitOfMeasurementDoseId(getSelectedId(doseUnitSpinner, doseUnitIds));
                    currentObject.setIsNecessaryCondition(necessaryCondition.isChecked());
                    currentObject.setNecessaryConditionDescription(necessaryConditionDescription.getText().toString());
                    currentObject.setDescription(description.getText().toString());
                    currentObject.setPlannedStartDate(plannedStartDate);
                    currentObject.setOrderImplementationTimesData(timesModel.getData());

                    // Stored before finish, so the calling activity can read the filled object
                    // once it gets RESULT_OK.
                    IntentHelper.addObjectForKey(currentObject, "CURRENT_OBJECT_FILLED");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("IS_EDITED", isForEdit);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    // On a rejected request, the order object is left untouched and the form stays
                    // open for another try.
                    SnackBar.setSnackBar(timesModel.getMessagesDataArrayList().get(timesModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + timesModel.getMessagesDataArrayList().get(timesModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.retry), "nothing", Snack, context);
            }
        });
    }

    /**
     * Only the offline case acts: it shows a snackbar with the "restart" action. Coming back
     * online does nothing.
     */
    @Override
    public void isOnline(boolean isOnline) {
        if (!isOnline) {
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
        }
    }

    @Override
    protected void onResume() {
        // Pairs with the unregister in onPause. Registering in onResume rather than onCreate keeps
        // the two calls balanced across pause/resume cycles.
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(ICBroadcastReceiver, connectivityIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }
}
