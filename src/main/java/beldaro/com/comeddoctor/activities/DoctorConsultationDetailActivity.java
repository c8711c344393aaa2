/*
 * Loads one consultation by the id passed in the intent, shows the patient header and the
 * consultation rows, and lets the doctor answer it, edit its request or response text, or delete
 * it by swiping a row left. getConsultation posts the id and, on success, rebuilds the list and
 * adapter, fills the header and sets up the send button. The send button reads isForUpdate,
 * isRequestUpdate and isResponseUpdate, which the load and the two edit-button methods set, to
 * choose between responseConsultation, updateRequestConsultation and updateResponseConsultation.
 * Each of these three reloads through getConsultation on success, and a successful delete finishes
 * the activity with RESULT_OK. Speech input into the footer's text box is set up only after the
 * record-audio permission check passes.
 */
package beldaro.com.comeddoctor.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.DoctorConsultationDetailAdapter;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.models.ConsultationDetail;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.PostBodyModels.ConsultationDetailBody;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteObservationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.RequestConsultationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.ResponseConsultationBody;
import beldaro.com.comeddoctor.models.submodels.ConsultationDetailData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;
import beldaro.com.comeddoctor.util.SpeechOrbView;
import beldaro.com.comeddoctor.util.SpeechSetter;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * isOnline is the OnConnectivityStatusChangedListener callback, and the connectivity receiver
 * field is registered only between onResume and onPause.
 */
public class DoctorConsultationDetailActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {

    /**
     * Null until the first successful load, then replaced by a new adapter on each load; the swipe
     * dialog and the delete callbacks call notifyDataSetChanged on it.
     */
    DoctorConsultationDetailAdapter doctorConsultationDetailAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    TextView pageInfo;
    /**
     * Created once with the activity and registered again on each resume, so the register in
     * onResume and the unregister in onPause must stay paired.
     */
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    ImageView patientImage;
    private Context context;
    private TextView noDataText;
    private ProgressDialogUtil progressDialogUtil;
    private CoordinatorLayout Snack;
    /**
     * Read from the "CONSULTATION_ID" extra, defaulting to 0 when it is missing, and sent with
     * every load.
     */
    private int consultationId;

    TextView name, genderMain, ageMain, protocolIdMain;
    EditText updateEditText;
    TextView sendButton;
    RelativeLayout editFooterLayout;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Null until the first successful load, then holds one or two references to the same record;
     * getMovementFlags and deleteConsultation index it by adapter position.
     */
    ArrayList<ConsultationDetailData> consultationDetailDataArrayList;
    /**
     * Filled by the send button just before an update call, and read by the update methods to
     * build their request bodies.
     */
    int protocolId, doctorId, branchId, idHeader;
    /**
     * The most recently loaded record; the send button reads it when tapped, not when set up, so a
     * reload changes what is sent.
     */
    private ConsultationDetailData consDetailData;
    /**
     * While false, the send button posts a new response; once true, the two flags on the next line
     * choose which update is sent.
     */
    Boolean isForUpdate = false;
    Boolean isRequestUpdate = false, isResponseUpdate = false;
    /**
     * Text of the edit box, captured when send is tapped and passed in the request body.
     */
    String noteHeader;

    // Speech
    SpeechOrbView microphoneSign;
    /**
     * Null until setSpeech runs; setSpeech hands the current value to the SpeechSetter and keeps
     * what it returns.
     */
    SpeechRecognizer sr;
    SpeechSetter ss = new SpeechSetter();
    /**
     * Matched against the request code in onRequestPermissionsResult.
     */
    public final int REQUEST_CODE_RECORD_AUDIO = 123;

    /**
     * The layout is set before setupView because setupView looks up views in it, and context is
     * set before setupView because ProgressDialogUtil and the layout manager are built from it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_consultation_detail);

        context = this;

        // A missing extra gives 0, which is then posted as the consultation id.
        consultationId = getIntent().getIntExtra("CONSULTATION_ID", 0);

        setupView();
        // Swipe handling is attached once. getMovementFlags reads consultationDetailDataArrayList,
        // and a swipe needs rows, which come with the data.
        initSwipe();

        // Pull-to-refresh reloads the same consultation; every outcome of getConsultation, success
        // or failure, turns the refresh indicator off.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getConsultation();
            }
        });
        // First load on creation.
        getConsultation();
    }

    /**
     * Looks up the views, sets the list's layout manager, divider and animator, and applies fonts
     * and the app colour; it needs setContentView to have run first.
     */
    public void setupView() {
        Typeface regularTypeface = BaseApplication.getRegularTypeFace();
        Typeface boldTypeface = BaseApplication.getBoldTypeFace();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        editFooterLayout = (RelativeLayout) findViewById(R.id.edit_footer_layout);
        microphoneSign = (SpeechOrbView) findViewById(R.id.speech_orb_view);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Color And Custom Fonts
        patientImage = (ImageView) findViewById(R.id.patient_image);
        noDataText = (TextView) findViewById(R.id.no_data_text);
        pageInfo = (TextView) findViewById(R.id.page_info);
        name = (TextView) findViewById(R.id.name);
        genderMain = (TextView) findViewById(R.id.gender_main);
        ageMain = (TextView) findViewById(R.id.age_main);
        protocolIdMain = (TextView) findViewById(R.id.protocol_id_main);
        updateEditText = (EditText) findViewById(R.id.update_edit_text);
        sendButton = (TextView) findViewById(R.id.send_button);
        // The colour is built by putting "#" before the stored APP_COLOR, so a stored "RRGGBB"
        // becomes "#RRGGBB"; Color.parseColor throws IllegalArgumentException if the result is not
        // a colour it can parse.
        noDataText.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        ViewBackgroundType.setTextViewBackgroundActiveForOneButton(sendButton);
        name.setTypeface(boldTypeface);
        genderMain.setTypeface(regularTypeface);
        ageMain.setTypeface(regularTypeface);
        protocolIdMain.setTypeface(regularTypeface);
        sendButton.setTypeface(boldTypeface);
        pageInfo.setText("Konsültasyon Detayı");
        pageInfo.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        pageInfo.setTextSize(17);
        pageInfo.setTypeface(boldTypeface);
    }

    //----- SPEECH-SETUP -----
    // This method for check permission at run time which is above Marshmallow
    private void checkRecorPermission() {
        // From API 23 on, the microphone is hidden first and shown again only through setSpeech
        // once permission is held; below 23 permissions are granted at install, so setSpeech runs
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            microphoneSign.setVisibility(View.GONE);
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale is false on the first ask and after the
                // user chose not to be asked again; in that case a dialog explains the need first,
                // otherwise the request goes out at once.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    showMessageOKCancel("Ses kaydı için izin vermeniz gerekiyor",
                            new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The answer to this request arrives in
                                    // onRequestPermissionsResult.
                                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                                            REQUEST_CODE_RECORD_AUDIO);
                                }
                            }, context);
                } else requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_RECORD_AUDIO);
            } else setSpeech();
        } else setSpeech();
    }

    /**
     * grantResults can be empty when the request is interrupted, which the length check covers;
     * only the first entry is read because only RECORD_AUDIO is requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_RECORD_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) setSpeech();
                else microphoneSign.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog and the microphone stays hidden.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Shows the microphone, builds the recognizer on the edit box and sets a tap to toggle
     * listening; it runs again on each passing permission check, so the click listener is replaced
     * each time.
     */
    private void setSpeech() {
        microphoneSign.setVisibility(View.VISIBLE);
        // this code is for Speech to Text
        sr = ss.setSpeecListener(sr, updateEditText, this, microphoneSign);
        microphoneSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orb's playing state stands for the listening state, so the orb and the
                // recognizer start and stop together.
                if (!microphoneSign.isPlaying()) {
                    sr.startListening(ss.getIntent());
                    microphoneSign.play();
                } else {
                    microphoneSign.stop();
                    sr.stopListening();
                }
            }
        });
    }

    /**
     * Hides the soft keyboard for the window that holds the given view; the send button passes
     * itself.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Posts the consultation id and handles the reply on Retrofit's callback; no progress dialog
     * is shown here, but both outcomes hide it and stop the refresh indicator.
     */
    public void getConsultation() {

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postConsultationJSON(new ConsultationDetailBody(consultationId), new Callback<ConsultationDetail>() {
            @Override
            public void success(ConsultationDetail consultationDetailModel, Response response) {
                // When the reply reports failure, the snackbar shows the key and value of the last
                // message; with three messages, index 2 is used.
                if (consultationDetailModel.getIsSuccessfull()) {

                    consDetailData = consultationDetailModel.getData();
                    // With no data, the no-data text shows and the method returns early, so the
                    // list, adapter, header and send button keep whatever the last good load set.
                    if (consDetailData == null) {
                        noDataText.setVisibility(View.VISIBLE);
                        progressDialogUtil.hideProgress();
                        swipeContainer.setRefreshing(false);
                        return;
                    }
                    else noDataText.setVisibility(View.GONE);

                    // A new list is built on each load, so a reload after a response goes from one
                    // row to two.
                    consultationDetailDataArrayList = new ArrayList<>();
                    consultationDetailDataArrayList.add(consDetailData);
                    // The list holds one entry when the response text is empty or null and two when
                    // it is not. Both entries are the same object, so a consultation with an answer
                    // fills two rows from one record.
                    if (!TextUtils.isEmpty(consDetailData.getResponse())) consultationDetailDataArrayList.add(consDetailData);
                    doctorConsultationDetailAdapter = new DoctorConsultationDetailAdapter(consultationDetailDataArrayList, context, null);
                    recyclerView.setAdapter(doctorConsultationDetailAdapter);
                    name.setText(consDetailData.getPatientName());
                    genderMain.setText(consDetailData.getGender());
                    // The age is shown in parentheses, so 34 becomes "(34)".
                    ageMain.setText("(" + consDetailData.getAge() + ")");
                    protocolIdMain.setText(String.valueOf(consDetailData.getProtocolId()));

                    // The image address is API_URL, a slash, then the checked image path, so an
                    // API_URL of "A" and a path "p.jpg" load "A/p.jpg".
                    Glide.with(context)
                            .load((SharedPrefs.getValueString("API_URL") + "/" + NullChecker.checkStr(consDetailData.getPatientImage())))
                            .into(patientImage);

                    // The edit footer opens only while no response exists and the signed-in user
                    // is the responding doctor. The id is turned into a string to compare with the
                    // stored preference, so an id of 42 must match a stored "42". The footer opened
                    // here sends a new response, whatever edit came before.
                    if (TextUtils.isEmpty(consDetailData.getResponse()) && String.valueOf(consDetailData.getResponseDoctorId()).equals(SharedPrefs.getValueString("PERSONNEL_ID"))) {
                        // Resets any earlier edit mode so send posts a new response.
                        isForUpdate = false;
                        editFooterLayout.setVisibility(View.VISIBLE);
                        microphoneSign.setVisibility(View.VISIBLE);
                        // On API 23 and up this hides the microphone just shown and brings it back
                        // only if recording is allowed.
                        checkRecorPermission();
                    }

                    // Set again on every successful load, replacing the listener from the previous
                    // load.
                    sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Until an edit button sets isForUpdate, the send button posts a new
                            // response. After that it sends an update of the request or the
                            // response, whichever edit button was tapped last.
                            if (!isForUpdate) {
                                noteHeader = updateEditText.getText().toString();
                                // A new response needs only the record id and the text.
                                idHeader = consDetailData.getId();
                                responseConsultation();
                            } else {
                                noteHeader = updateEditText.getText().toString();
                                protocolId  = consDetailData.getProtocolId();
                                doctorId  = consDetailData.getResponseDoctorId();
                                branchId = consDetailData.getRequestBranchId();
                                idHeader = consDetailData.getId();
                                // isForUpdate is set true only by the two edit-button methods, and
                                // each sets exactly one of these flags, so one branch always runs
                                // here.
                                if (isRequestUpdate) updateRequestConsultation();
                                else if (isResponseUpdate) updateResponseConsultation();
                            }
                            // The keyboard is hidden right away, while the request is still
                            // pending.
                            hideKeyboard(v);
                        }
                    });

                } else
                    SnackBar.setSnackBar(consultationDetailModel.getMessagesDataArrayList().get(consultationDetailModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + consultationDetailModel.getMessagesDataArrayList().get(consultationDetailModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                // Reached after a successful reply with data and after a failure reply; the
                // no-data case returned after doing the same steps.
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                // A network or conversion failure shows the Retrofit error message with an OK
                // action.
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    /**
     * Rows can only be swiped left, never dragged; getMovementFlags decides per row whether the
     * swipe is allowed at all.
     */
    void initSwipe() {
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // The adapter position is used as an index into consultationDetailDataArrayList,
                // the list the adapter was built from.
                final int position = viewHolder.getAdapterPosition();

                int dragFlags = 0;
                int swipeFlags;

                // Both rows point to the same record, so with two rows both give the same answer.
                if (consultationDetailDataArrayList.get(position).getCanBeDeleteDemand())
                    swipeFlags = ItemTouchHelper.LEFT;
                else
                    swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is captured now and used later, when Yes is tapped in the dialog.
                final int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    // A swiped row stays slid away until the adapter is notified, so No and
                    // cancelling both call notifyDataSetChanged to draw it back.
                    new android.support.v7.app.AlertDialog.Builder(context)
                            .setMessage("Konsültasyon silinsin mi?")
                            .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Sends the delete for the record at the swiped position.
                                    deleteConsultation(position);
                                }
                            }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            doctorConsultationDetailAdapter.notifyDataSetChanged();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            doctorConsultationDetailAdapter.notifyDataSetChanged();
                        }
                    }).show();
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Custom drawing happens only while swiping; super is called last so the row is
                // still moved by dX over the drawn background.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    // The icon box is a third of the row height on each side; a 150 px row gives
                    // width 50, so the icon sits from right-100 to right-50 and from top+50 to
                    // bottom-50, centred vertically.
                    float width = height / 3;
                    Paint p = new Paint();

                    // A left swipe has dX at or below zero; the background spans from right+dX to
                    // right, so at dX -200 it fills the last 200 px and grows as the row slides.
                    if (dX <= (float) 0) {
                        p.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background, p);
                        // The icon bitmap is decoded again on every frame drawn during the swipe.
                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete_for_swipe_background);
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(40);
                        // The label is drawn 80 px left of the icon box, with its baseline 20 px
                        // below the box centre; for the 150 px row above it starts at right-180.
                        c.drawText("SİL", icon_dest.left - 80, icon_dest.centerY() + 20, paint);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        // Attaching once is enough; the helper asks getMovementFlags per row whenever a touch
        // begins.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Posts the id of the record at the given position; on success the activity returns RESULT_OK
     * and closes.
     */
    public void deleteConsultation(int position) {
        progressDialogUtil.showProgress();

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postDeleteConsultationJSON(new DeleteObservationBody(consultationDetailDataArrayList.get(position).getId()), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation deleteConsultationModel, Response response) {
                if (deleteConsultationModel.getIsSuccessfull()) {
                    // The snackbar is shown and the activity finishes right after, in the same
                    // step.
                    SnackBar.showSnack("Konsültasyon Başarıyla Silindi", Snack, "done");
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else
                    SnackBar.setSnackBar(deleteConsultationModel.getMessagesDataArrayList().get(deleteConsultationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + deleteConsultationModel.getMessagesDataArrayList().get(deleteConsultationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                // Runs after both outcomes, so a refused delete puts the swiped row back.
                doctorConsultationDetailAdapter.notifyDataSetChanged();
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                // The swiped row is put back, as when the server refuses the delete.
                doctorConsultationDetailAdapter.notifyDataSetChanged();
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }



    /**
     * Toggles the footer: if hidden, it opens filled with requestMessage, forces the keyboard up
     * and places the cursor at the end; if shown, it closes.
     */
    public void requestEditButtonClick(String requestMessage) {
        if (editFooterLayout.getVisibility() == View.GONE) {
            editFooterLayout.setVisibility(View.VISIBLE);
            microphoneSign.setVisibility(View.VISIBLE);
            updateEditText.setText(requestMessage);
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            updateEditText.requestFocus();
            // The cursor goes after the last character, so a 12-character text gets selection 12.
            updateEditText.setSelection(updateEditText.getText().length());
        }
        else {
            editFooterLayout.setVisibility(View.GONE);
            microphoneSign.setVisibility(View.GONE);
        }
        // Runs after the toggle, so a missing permission hides the microphone it just showed.
        checkRecorPermission();
        // These flags stay set whether the footer was just opened or closed. Every later send goes
        // through the request update path, until another edit button or a new response footer.
        isForUpdate = true;
        isRequestUpdate = true;
        isResponseUpdate = false;
    }

    /**
     * Same toggle as requestEditButtonClick, filled with responseMessage, and it leaves the send
     * button in response-update mode.
     */
    public void responseEditButtonClick(String responseMessage) {
        if (editFooterLayout.getVisibility() == View.GONE)
        {
            editFooterLayout.setVisibility(View.VISIBLE);
            microphoneSign.setVisibility(View.VISIBLE);
            updateEditText.setText(responseMessage);
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            updateEditText.requestFocus();
            updateEditText.setSelection(updateEditText.getText().length());
        }
        else {
            editFooterLayout.setVisibility(View.GONE);
            microphoneSign.setVisibility(View.GONE);
        }
        // Runs after the toggle, so on API 23 and up a missing permission hides the microphone the
        // toggle just showed.
        checkRecorPermission();
        isForUpdate = true;
        isResponseUpdate = true;
        isRequestUpdate = false;
    }

    /**
     * Sends the record id, protocol, doctor, branch and new text, all set by the send button just
     * before this call.
     */
    private void updateRequestConsultation() {
        progressDialogUtil.showProgress();

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postRequestConsultationJSON(new RequestConsultationBody(idHeader, protocolId, doctorId, branchId, noteHeader), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation newObservationModel, Response response) {
                if (newObservationModel.getIsSuccessfull()) {
                    SnackBar.showSnack("Konsültasyon İsteği Başarıyla Değiştirildi", Snack, "done");
                    editFooterLayout.setVisibility(View.GONE);
                    microphoneSign.setVisibility(View.GONE);
                    // Keeps the keyboard hidden when the window next gets focus.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Reloads so the list shows the changed text from the server.
                    getConsultation();
                } else
                    SnackBar.setSnackBar(newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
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
     * Uses the same endpoint and body as responseConsultation with the stored id and text; only
     * the success message differs.
     */
    private void updateResponseConsultation() {
        progressDialogUtil.showProgress();

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postResponseConsultationJSON(new ResponseConsultationBody(idHeader, noteHeader), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation newObservationModel, Response response) {
                if (newObservationModel.getIsSuccessfull()) {
                    SnackBar.showSnack("Konsültasyon İsteği Başarıyla Değiştirildi", Snack, "done");
                    editFooterLayout.setVisibility(View.GONE);
                    microphoneSign.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    getConsultation();
                } else
                    SnackBar.setSnackBar(newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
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
     * Posts the new answer; after a successful reload the response is no longer empty, so the list
     * shows two rows and the footer stays closed.
     */
    public void responseConsultation() {
        progressDialogUtil.showProgress();

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postResponseConsultationJSON(new ResponseConsultationBody(idHeader, noteHeader), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation newObservationModel, Response response) {
                if (newObservationModel.getIsSuccessfull()) {
                    SnackBar.showSnack("Cevap Başarıyla Gönderildi", Snack, "done");
                    editFooterLayout.setVisibility(View.GONE);
                    microphoneSign.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    getConsultation();
                } else
                    SnackBar.setSnackBar(newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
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
     * Only the offline case acts, showing a snackbar with a retry action; coming back online does
     * nothing here.
     */
    @Override
    public void isOnline(boolean isOnline) {
        if (!isOnline)
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
    }

    /**
     * Registers for connectivity broadcasts each time the activity comes to the front.
     */
    @Override
    protected void onResume() {
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(ICBroadcastReceiver, connectivityIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on the matching register in onResume.
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The recognizer exists only once setSpeech has run.
        if (sr != null) sr.destroy();
        super.onDestroy();
    }
}
