/*
 * Shows one consultation as a list, lets the doctor named as responder answer it, lets the request
 * or response text be edited, and deletes it after a confirmed left swipe, with optional voice
 * dictation into the text box. onCreateView binds the views, attaches the swipe handler and loads
 * the record. Every successful send or edit reloads it the same way, so the list, adapter and
 * footer are rebuilt from the server each time. The send button's behaviour depends on three
 * shared flags that the two edit-click methods set and a fresh load may clear. It copies ids and
 * text into header fields that the post methods then read, and every network callback returns
 * early once the fragment is detached.
 */
package beldaro.com.comeddoctor.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.DoctorConsultationDetailAdapter;
import beldaro.com.comeddoctor.models.ConsultationDetail;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.PostBodyModels.ConsultationDetailBody;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteObservationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.RequestConsultationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.ResponseConsultationBody;
import beldaro.com.comeddoctor.models.submodels.ConsultationDetailData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;
import beldaro.com.comeddoctor.util.SpeechOrbView;
import beldaro.com.comeddoctor.util.SpeechSetter;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PatientConsultationDetailFragment extends Fragment {
    View layout;
    /**
     * Snackbar anchor taken from the host activity's layout, not from this fragment's, so the
     * activity must contain that view.
     */
    CoordinatorLayout Snack;
    Context context;
    /**
     * Read once from the arguments in onCreateView and sent with each load.
     */
    int consultationId;
    RecyclerView recyclerView;
    ProgressDialogUtil progressDialogUtil;
    SwipeRefreshLayout swipeContainer;
    LinearLayout responseLayout;
    RelativeLayout editFooterLayout;
    LinearLayoutManager mLayoutManager;
    DoctorConsultationDetailAdapter doctorConsultationDetailAdapter;
    TextView noDataText;
    /**
     * Most recent loaded record; the send button's listener reads its ids at click time, not at
     * load time.
     */
    ConsultationDetailData consDetailData;
    /**
     * Filled by the send button's listener just before a post method runs; the post methods read
     * these fields instead of taking parameters.
     */
    int idHeader, protocolId, doctorId, branchId;
    String  noteHeader;
    EditText updateEditText;
    TextView sendButton;
    /**
     * Backing list for the adapter and for the swipe callback, which indexes it by adapter
     * position; it holds one or two references to the same record.
     */
    ArrayList<ConsultationDetailData> consultationDetailDataArrayList;
    //SpeechRecognizer
    SpeechRecognizer sr;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public final int REQUEST_CODE_RECORD_AUDIO = 123;
    SpeechSetter ss = new SpeechSetter();
    /**
     * Send-mode flags: while isForUpdate is false a send posts a new response; otherwise
     * isRequestUpdate or isResponseUpdate picks which text is edited. The edit-click methods set
     * all three together.
     */
    Boolean isForUpdate = false, isRequestUpdate = false, isResponseUpdate = false;
    SpeechOrbView microphoneSign;

    public PatientConsultationDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the activity as context before setupView, which needs it for the progress dialog and
     * the layout manager; pull-to-refresh and the first load both go through getConsultation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        layout = inflater.inflate(R.layout.fragment_patient_consultation_detail, container, false);
        context = getActivity();
        // Needs an arguments bundle; if the key is absent, getInt yields 0.
        consultationId = getArguments().getInt("CONSULTATION_ID");
        setupView();
        initSwipe();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getConsultation();
            }
        });
        getConsultation();
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recognizer keeps its speech service connection and listener until destroyed.
        if (sr != null) {
            sr.destroy();
        }
    }

    /**
     * Sets up dictation only when audio recording is allowed. From API 23 the permission is
     * checked at run time: the mic is hidden first, and if permission is missing the method
     * returns before setSpeech, leaving setup to onRequestPermissionsResult. When
     * shouldShowRequestPermissionRationale is false a dialog appears and only its OK button sends
     * the request; otherwise the request goes out at once. Below API 23 the permission is granted
     * at install, so setSpeech runs directly.
     */
    private void checkRecordPermission(){
        if(android.os.Build.VERSION.SDK_INT >= 23){
            microphoneSign.setVisibility(View.GONE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    showMessageOKCancel("Ses kaydı için izin vermeniz gerekiyor",
                            new DialogInterface.OnClickListener() {
                                @Override
                                @RequiresApi(api = 23)
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO},
                                            REQUEST_CODE_RECORD_AUDIO);
                                }
                            }, context);
                    return;
                }
                requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_RECORD_AUDIO);
                return;
            }
            setSpeech();
        }
        else{
            setSpeech();
        }
    }

    /**
     * An empty grantResults array, which a cancelled request yields, is handled like a denial and
     * the mic stays hidden.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case REQUEST_CODE_RECORD_AUDIO:
                if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    setSpeech();
                }
                else{
                    microphoneSign.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Cancel has no listener, so declining just closes the dialog; no permission request is made
     * and the mic stays hidden.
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
     * Shows the mic and binds the recognizer: SpeechSetter receives the current one and returns
     * the one stored in sr, which onDestroy releases. The click toggles on the orb's own playing
     * state: when idle it starts listening with SpeechSetter's intent and plays the animation, and
     * when playing it stops both.
     */
    private void setSpeech() {
        microphoneSign.setVisibility(View.VISIBLE);
        sr = ss.setSpeecListener(sr, updateEditText, context, microphoneSign);
        microphoneSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!microphoneSign.isPlaying()){
                    sr.startListening(ss.getIntent());
                    microphoneSign.play();
                }
                else{
                    microphoneSign.stop();
                    sr.stopListening();
                }
            }
        });
    }

    /**
     * Must run after the layout is inflated and context is set, and before initSwipe and
     * getConsultation, which use the views it finds.
     */
    public void setupView(){
        Typeface lightTypeface = BaseApplication.getLightTypeFace();
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        progressDialogUtil = new ProgressDialogUtil(context);
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        responseLayout = (LinearLayout) layout.findViewById(R.id.response_layout);
        editFooterLayout = (RelativeLayout) layout.findViewById(R.id.edit_footer_layout);
        microphoneSign = (SpeechOrbView) layout.findViewById(R.id.speech_orb_view);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);
        updateEditText = (EditText) layout.findViewById(R.id.update_edit_text);
        sendButton = (TextView) layout.findViewById(R.id.send_button);
        ViewBackgroundType.setTextViewBackgroundActiveForOneButton(sendButton);
        // A '#' is prefixed here, so the preference must hold only the hex digits, e.g. 1E88E5
        // becomes #1E88E5; Color.parseColor throws IllegalArgumentException on text it cannot
        // parse.
        noDataText.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
    }

    /**
     * Loads the record for consultationId and rebuilds the list and adapter from it. It never
     * shows the progress dialog itself, but hides it and the refresh spinner on every path, so it
     * also closes a dialog a caller opened.
     */
    public void getConsultation(){
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postConsultationJSON(new ConsultationDetailBody(consultationId), new Callback<ConsultationDetail>() {
            @Override
            public void success(ConsultationDetail consultationDetailModel, Response response) {
                // Callbacks can arrive after the fragment is detached, when its views and
                // resources are no longer usable.
                if (!isAdded()) return;
                consDetailData = consultationDetailModel.getData();
                if(consultationDetailModel.getIsSuccessfull()){
                    // With no data the early return skips the shared hide calls at the end, so
                    // they are repeated here; the previous adapter and footer stay as they were.
                    if (consDetailData == null) {
                        noDataText.setVisibility(View.VISIBLE);
                        progressDialogUtil.hideProgress();
                        swipeContainer.setRefreshing(false);
                        return;
                    } else{
                        noDataText.setVisibility(View.GONE);
                    }
                    // The same record is added once, and a second time when its response text is
                    // non-empty, so the adapter gets either one row or two.
                    consultationDetailDataArrayList = new ArrayList<>();
                    consultationDetailDataArrayList.add(consDetailData);
                    if(!TextUtils.isEmpty(consDetailData.getResponse())){
                        consultationDetailDataArrayList.add(consDetailData);
                    }
                    doctorConsultationDetailAdapter = new DoctorConsultationDetailAdapter(consultationDetailDataArrayList, context, PatientConsultationDetailFragment.this);
                    recyclerView.setAdapter(doctorConsultationDetailAdapter);
                    // The footer opens only for an unanswered consultation whose responder id, as
                    // text, equals the stored PERSONNEL_ID, e.g. 42 matches "42".
                    if(TextUtils.isEmpty(consDetailData.getResponse()) && String.valueOf(consDetailData.getResponseDoctorId()).equals(SharedPrefs.getValueString("PERSONNEL_ID"))) {
                        editFooterLayout.setVisibility(View.VISIBLE);
                        microphoneSign.setVisibility(View.VISIBLE);
                        checkRecordPermission();
                        // This footer sends a new response, whatever an earlier edit chose.
                        isForUpdate = false;
                    }
                    // The listener is replaced on each load and reads the editor text at click
                    // time. A new response needs only the record id, while an edit also copies the
                    // protocol, responding doctor and requesting branch ids for the request body.
                    sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isForUpdate) {
                                noteHeader = updateEditText.getText().toString();
                                idHeader = consDetailData.getId();
                                responseConsultation();
                            } else{
                                noteHeader = updateEditText.getText().toString();
                                protocolId = consDetailData.getProtocolId();
                                doctorId = consDetailData.getResponseDoctorId();
                                branchId = consDetailData.getRequestBranchId();
                                idHeader = consDetailData.getId();
                                if(isRequestUpdate) {
                                    updateRequestConsultation();
                                } else if(isResponseUpdate) {
                                    updateResponseConsultation();
                                }
                            }
                        }
                    });
                }
                else{
                    // Reads the last entry of the message list, the only one when a failed reply
                    // carries a single message.
                    SnackBar.setSnackBar(consultationDetailModel.getMessagesDataArrayList().get(consultationDetailModel.getMessagesDataArrayList().size() - 1).getKey()+"\n"+
                                    consultationDetailModel.getMessagesDataArrayList().get(consultationDetailModel.getMessagesDataArrayList().size() - 1).getValue(),
                            "TAMAM","nothing", Snack,context);
                }

                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }


            // Shows the network error text; the list already on screen stays.
            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(),getString(R.string.ok)
                        , "nothing", Snack,context);
            }
        });
    }

    /**
     * Row dragging is off; whether a row may be swiped is decided per row in getMovementFlags.
     */
    void initSwipe() {
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
                // Only rows whose record allows deletion can be swiped, and the rest get no
                // movement at all. The list indexed here is the one the adapter was built from, so
                // positions line up.
                int position = viewHolder.getAdapterPosition();


                if(consultationDetailDataArrayList.get(position).getCanBeDeleteDemand()) {
                    return makeMovementFlags(0, ItemTouchHelper.LEFT);
                } else{
                    return makeMovementFlags(0, 0);
                }
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is captured at swipe time and passed to deleteConsultation only if
                // the user confirms.
                final int position = viewHolder.getAdapterPosition();

                if (direction == ItemTouchHelper.LEFT) {
                    new android.support.v7.app.AlertDialog.Builder(context)
                            .setMessage("Konsültasyon silinsin mi?")
                            .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteConsultation(position);

                                }
                            }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        // ItemTouchHelper leaves a swiped row off-screen. Declining, or cancelling
                        // by back press or a touch outside, refreshes the adapter so the row is
                        // drawn back in place.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doctorConsultationDetailAdapter.notifyDataSetChanged();
                        }
                    })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    doctorConsultationDetailAdapter.notifyDataSetChanged();
                                }
                            })
                            .show();
                }

            }


            // While swiping, it paints the exposed area before super moves the row, so the row
            // slides over the painting. The strip runs from right + dX to the right edge, so its
            // width equals the swipe distance. width is a third of the row height: for a 150 px
            // row it is 50, giving a 50 x 50 icon box from right - 100 to right - 50 and from top
            // + 50 to bottom - 50. The label sits 80 px left of that box, with its baseline 20 px
            // below the box centre.
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {


                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    Paint p = new Paint();


                    // A non-positive dX means a leftward offset or none.
                    if (dX <= 0) {
                        p.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background, p);

                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete_for_swipe_background);
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(40);
                        c.drawText("SİL", icon_dest.left - 80, icon_dest.centerY() + 20, paint);
                    }
                }


                super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                        actionState, isCurrentlyActive);
            }

        };

        // Attached once, it stays bound to recyclerView while later loads replace the adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Deletes the record at the given list position. If the server accepts, the fragment leaves by
     * popping the back stack; if it refuses, its message is shown and the adapter refresh brings
     * the swiped row back.
     */
    public void deleteConsultation(int position){
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postDeleteConsultationJSON(new DeleteObservationBody(consultationDetailDataArrayList.get(position).getId()), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation deleteConsultationModel, Response response) {
                if (!isAdded()) return;
                if(deleteConsultationModel.getIsSuccessfull()){
                    SnackBar.showSnack("Konsültasyon Başarıyla Silindi",
                            Snack,"done");
                    // popBackStack is asynchronous, so the adapter and progress calls below still
                    // run while the fragment is attached.
                    getFragmentManager().popBackStack();

                } else{
                    SnackBar.setSnackBar(deleteConsultationModel.getMessagesDataArrayList().get(deleteConsultationModel.getMessagesDataArrayList().size() - 1).getKey()+"\n"+
                                    deleteConsultationModel.getMessagesDataArrayList().get(deleteConsultationModel.getMessagesDataArrayList().size() - 1).getValue(),
                            "TAMAM","nothing", Snack,context);
                }
                doctorConsultationDetailAdapter.notifyDataSetChanged();
                progressDialogUtil.hideProgress();

            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(),getString(R.string.ok)
                        , "nothing", Snack,context);
            }
        });

    }

    /**
     * Toggles the footer for editing the request text. If the footer is hidden, it opens prefilled
     * with the given text, the keyboard is forced up, the box takes focus and the cursor goes to
     * the end (after 12 characters for a 12-character text); if shown, it is hidden. Either way it
     * rechecks the recording permission and puts the send button into request-edit mode until the
     * other edit method, or a load that opens the reply footer, changes it.
     */
    public void requestEditButtonClick(String requestMessage) {
        if(editFooterLayout.getVisibility() == View.GONE) {
            editFooterLayout.setVisibility(View.VISIBLE);
            microphoneSign.setVisibility(View.VISIBLE);
            updateEditText.setText(requestMessage);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than only showing it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
            updateEditText.requestFocus();
            updateEditText.setSelection(updateEditText.getText().length());
        } else{
            editFooterLayout.setVisibility(View.GONE);
            microphoneSign.setVisibility(View.GONE);
        }
        // On API 23 and up this first hides the mic, which reappears only through setSpeech once
        // permission is granted.
        checkRecordPermission();
        isForUpdate = true;
        isRequestUpdate = true;
        isResponseUpdate = false;
    }

    /**
     * Same toggle as requestEditButtonClick, but it puts the send button into response-edit mode,
     * so a send goes to updateResponseConsultation.
     */
    public void responseEditButtonClick(String responseMessage) {
        if(editFooterLayout.getVisibility() == View.GONE) {
            editFooterLayout.setVisibility(View.VISIBLE);
            microphoneSign.setVisibility(View.VISIBLE);
            updateEditText.setText(responseMessage);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
            updateEditText.requestFocus();
            updateEditText.setSelection(updateEditText.getText().length());
        } else{
            editFooterLayout.setVisibility(View.GONE);
            microphoneSign.setVisibility(View.GONE);
        }
        checkRecordPermission();
    isForUpdate = true;
    isRequestUpdate = false;
    isResponseUpdate = true;
        }

    /**
     * Posts the edited request using the header fields that the send listener fills just before
     * this call. If the edit is accepted, it closes the footer, mic and keyboard and reloads; if
     * refused, the footer stays open with the text so it can be sent again.
     */
    private void updateRequestConsultation() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postRequestConsultationJSON(new RequestConsultationBody(idHeader, protocolId, doctorId, branchId, noteHeader), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation newObservationModel, Response response) {
                if (!isAdded()) return;
                if (newObservationModel.getIsSuccessfull()) {
                    SnackBar.showSnack("Konsültasyon İsteği Başarıyla Değiştirildi",
                            Snack, "done");
                    editFooterLayout.setVisibility(View.GONE);
                    microphoneSign.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getView() supplies the window token the keyboard is attached to.
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    getConsultation();

                } else {
                    SnackBar.setSnackBar(newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getKey()+"\n"+
                                    newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getValue(),
                            "TAMAM", "nothing", Snack, context);
                }
                // By this point getConsultation has only been started, so the dialog closes before
                // the reload finishes.
                progressDialogUtil.hideProgress();

            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok)
                        , "nothing", Snack, context);
            }
        });
    }

    /**
     * Sends the same body to the same endpoint as responseConsultation; it differs only in its
     * success text and in being reached from response-edit mode.
     */
    private void updateResponseConsultation() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postResponseConsultationJSON(new ResponseConsultationBody(idHeader, noteHeader), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation newObservationModel, Response response) {
                if (!isAdded()) return;
                if (newObservationModel.getIsSuccessfull()) {
                    SnackBar.showSnack("Konsültasyon İsteği Başarıyla Değiştirildi",
                            Snack, "done");
                    editFooterLayout.setVisibility(View.GONE);
                    microphoneSign.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    getConsultation();

                } else {
                    SnackBar.setSnackBar(newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getKey()+"\n"+
                                    newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getValue(),
                            "TAMAM", "nothing", Snack, context);
                }
                progressDialogUtil.hideProgress();

            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok)
                        , "nothing", Snack, context);
            }
        });
    }

    /**
     * Posts a first reply to an unanswered consultation, using the record id and editor text set
     * by the send listener. The reload after success finds a response, so it does not reopen the
     * footer, and the list gains its second row when the reply text is not empty.
     */
    public void responseConsultation(){
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postResponseConsultationJSON(new ResponseConsultationBody(idHeader,noteHeader), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation newObservationModel, Response response) {
                if (!isAdded()) return;
                if(newObservationModel.getIsSuccessfull()){
                    SnackBar.showSnack("Cevap Başarıyla Gönderildi",
                            Snack,"done");
                    editFooterLayout.setVisibility(View.GONE);
                    microphoneSign.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    getConsultation();

                } else{
                    SnackBar.setSnackBar(newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getKey()+"\n"+
                                    newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getValue(),
                            "TAMAM","nothing", Snack,context);
                }
                progressDialogUtil.hideProgress();

            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(),getString(R.string.ok)
                        , "nothing", Snack,context);
            }
        });
    }

}
