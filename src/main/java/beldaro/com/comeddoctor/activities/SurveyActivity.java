/*
 * Loads one anamnesis result for the process id and patient name passed in the launching Intent,
 * and shows it as a single scrolling list. getSurveyData posts the id, and on a successful reply
 * rebuildModel flattens the survey parameters, question groups, questions and selections into one
 * list of AnamnesisCustomizedData rows that a new SurveyAdapter displays. A pull to refresh
 * empties the current list and runs the same request again. The field
 * anamnesisCustomizedDataArrayList is shared by the load callback and the refresh listener, and is
 * null until the first successful load.
 */
package beldaro.com.comeddoctor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.SurveyAdapter;
import beldaro.com.comeddoctor.models.GetAnamnesisResult;
import beldaro.com.comeddoctor.models.PostBodyModels.AnamnesisResult;
import beldaro.com.comeddoctor.models.submodels.AnamnesisCustomizedData;
import beldaro.com.comeddoctor.models.submodels.anamnesisResult.GetAnamnesisResultData;
import beldaro.com.comeddoctor.models.submodels.anamnesisResult.QuestionGroupReport;
import beldaro.com.comeddoctor.models.submodels.anamnesisResult.Selection;
import beldaro.com.comeddoctor.models.submodels.anamnesisResult.SurveyParameter;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SurveyActivity extends AppCompatActivity {

    Context context;
    /**
     * Flat list of rows given to the adapter; replaced by a new list on each successful load and
     * cleared in place by a refresh.
     */
    ArrayList<AnamnesisCustomizedData> anamnesisCustomizedDataArrayList;

    TextView patientName;

    RelativeLayout mainLayout;
    CoordinatorLayout Snack;
    ProgressDialogUtil progressDialogUtil;
    SwipeRefreshLayout swipeContainer;

    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    SurveyAdapter surveyAdapter;


    Typeface boldTypeface, regularTypeface, lightTypeface;

    /**
     * Both come from the launching Intent in onCreate; either is null when that extra was not
     * supplied.
     */
    String anamnesisProcessId, patientNameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        context = SurveyActivity.this;

        Intent intent = getIntent();
        // The extras are read before setupView because setupView puts patientNameStr into the
        // header, and getSurveyData sends anamnesisProcessId in the request body.
        anamnesisProcessId = intent.getStringExtra("ANAMNESIS_PROCESS_ID");
        patientNameStr = intent.getStringExtra("PATIENT_NAME");

        // setupView must run first: the listener setup and the request both use swipeContainer,
        // and the request also uses progressDialogUtil.
        setupView();
        setupListeners();
        getSurveyData();
    }

    public void setupView() {
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        mLayoutManager = new LinearLayoutManager(context);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The list does not pass nested scroll events on to its parent views.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();

        patientName = (TextView) findViewById(R.id.patient_name);
        patientName.setText(patientNameStr);
        // APP_COLOR is stored without the leading hash; Color.parseColor throws
        // IllegalArgumentException if the stored text is not a valid hex color.
        patientName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        patientName.setTextSize(17);
        patientName.setTypeface(boldTypeface);
    }

    public void setupListeners() {
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is still null when no load has succeeded yet
                if (anamnesisCustomizedDataArrayList != null) {
                    // Clearing and notifying blanks the screen while the request runs; a
                    // successful reply then installs a fresh list and adapter.
                    anamnesisCustomizedDataArrayList.clear();
                    surveyAdapter.notifyDataSetChanged();
                }
                getSurveyData();
            }
        });
    }

    //This code hides the virtual keyboard so when user presses out of EditText (or anywhere on the screen) keyboard will be closed.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only acts when an EditText holds focus; any other touch passes straight through.
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The raw coordinates of the press are tested against the field's visible
                // rectangle, so a press inside the field keeps the keyboard open and shows the
                // cursor again.
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    ((EditText) v).setCursorVisible(false);
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else {
                    ((EditText) v).setCursorVisible(true);
                }
            }
        }
        // Always forwarded, so the press still reaches the view under it after the keyboard is
        // dismissed.
        return super.dispatchTouchEvent( event );
    }

    private void getSurveyData() {
        // During a pull to refresh the swipe spinner is already visible, so the progress dialog is
        // shown only for a load not started by a swipe, which avoids two indicators at once.
        if(!swipeContainer.isRefreshing()) {
            progressDialogUtil.showProgress();
        }

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postAnamnesisResultJSON(new AnamnesisResult(anamnesisProcessId), new retrofit.Callback<GetAnamnesisResult>() {
            @Override
            public void success(GetAnamnesisResult anamnesisResultModel, Response response) {

                // A reply can arrive with isSuccessfull false; in that case the reply's messages
                // are shown instead of data.
                if(anamnesisResultModel.getIsSuccessfull()) {
                    GetAnamnesisResultData anamnesisResultData = anamnesisResultModel.getData();
                    anamnesisCustomizedDataArrayList = rebuildModel(anamnesisResultData);

                    // A new adapter is built on every successful load rather than updating the old
                    // one, so the refresh listener's notify call only affects the adapter from the
                    // previous load.
                    surveyAdapter = new SurveyAdapter(anamnesisCustomizedDataArrayList, context);
                    recyclerView.setAdapter(surveyAdapter);
                } else {
                    // On a reported failure, the key and value of the last message entry are
                    // shown on two lines, and the previous list stays on screen.
                    SnackBar.setSnackBar(anamnesisResultModel.getMessagesDataArrayList().get(anamnesisResultModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" +
                                    anamnesisResultModel.getMessagesDataArrayList().get(anamnesisResultModel.getMessagesDataArrayList().size() - 1).getValue(),
                                    "TAMAM", "nothing", Snack, context);
                }

                // Both indicators are cleared on every reply, whichever one was showing.
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);

                // Retrofit reports network, HTTP and conversion errors here; the current list is
                // left as it was.
                SnackBar.setSnackBar(error.getMessage(),
                                        getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    /**
     * Flattens the nested result into one list in display order: every survey parameter first,
     * then for each question group its group row, followed by each of its questions with that
     * question's selections directly after it. Each row has one kind flag set to true to mark what
     * it holds. For example, 2 parameters and one group with two questions holding 3 and 0
     * selections give 2 + 1 + (1 + 3) + (1 + 0) = 8 rows.
     */
    public ArrayList<AnamnesisCustomizedData> rebuildModel(GetAnamnesisResultData anamnesisResultData) {
        ArrayList<AnamnesisCustomizedData> anamnesisCustomizedDataArrayList = new ArrayList<>();

        ArrayList<SurveyParameter> surveyParamAL;
        ArrayList<QuestionGroupReport> quesGroupRepAL;

        surveyParamAL = anamnesisResultData.getSurveyParameters();
        quesGroupRepAL = anamnesisResultData.getQuestionGroupReports();

        for(int i = 0; i < surveyParamAL.size(); i++) {
            AnamnesisCustomizedData anamnesisCustomizedData = new AnamnesisCustomizedData();
            anamnesisCustomizedData.setSurveyParameterKey(surveyParamAL.get(i).getKey());
            anamnesisCustomizedData.setSurveyParameterValue(surveyParamAL.get(i).getValue());
            // Parameter rows carry only a key and a value.
            anamnesisCustomizedData.setIsSurveyParameters(true);
            anamnesisCustomizedDataArrayList.add(anamnesisCustomizedData);
        }

        for(int i = 0; i < quesGroupRepAL.size(); i++) {
            AnamnesisCustomizedData anamnesisCustomizedData = new AnamnesisCustomizedData();
            anamnesisCustomizedData.setQuesGroupReportName(quesGroupRepAL.get(i).getName());
            anamnesisCustomizedData.setQuesGroupReportCalculatedScore(quesGroupRepAL.get(i).getCalculatedScore());
            anamnesisCustomizedData.setQuesGroupReportId(quesGroupRepAL.get(i).getId());
            // Group rows carry the group's name, id and score but not its questions; those follow
            // as separate rows.
            anamnesisCustomizedData.setIsQuestionGroupReports(true);
            anamnesisCustomizedDataArrayList.add(anamnesisCustomizedData);

            for(int j = 0; j < quesGroupRepAL.get(i).getQuestions().size(); j++) {
                AnamnesisCustomizedData anamnesisCustomizedData2 = new AnamnesisCustomizedData();
                anamnesisCustomizedData2.setQuestionQuestionGroupId(quesGroupRepAL.get(i).getQuestions().get(j).getQuestionGroupId());
                anamnesisCustomizedData2.setQuestionName(quesGroupRepAL.get(i).getQuestions().get(j).getName());
                anamnesisCustomizedData2.setQuestionCalculatedScore(quesGroupRepAL.get(i).getQuestions().get(j).getCalculatedScore());
                anamnesisCustomizedData2.setQuestionId(quesGroupRepAL.get(i).getQuestions().get(j).getId());

                // An empty text area is skipped, so the row keeps whatever default its model gives
                // for that field.
                if(!quesGroupRepAL.get(i).getQuestions().get(j).getTextArea().equals("")) {
                    anamnesisCustomizedData2.setQuestionTextArea(quesGroupRepAL.get(i).getQuestions().get(j).getTextArea());
                }

                anamnesisCustomizedData2.setIsQuestions(true);
                anamnesisCustomizedDataArrayList.add(anamnesisCustomizedData2);

                // Selections are added right after their question row, keeping them grouped under
                // it.
                if(quesGroupRepAL.get(i).getQuestions().get(j).getSelections().size() > 0) {
                    for(int k = 0; k < quesGroupRepAL.get(i).getQuestions().get(j).getSelections().size(); k++) {
                        Selection selectionModel = quesGroupRepAL.get(i).getQuestions().get(j).getSelections().get(k);

                        AnamnesisCustomizedData anamnesisCustomizedData3 = new AnamnesisCustomizedData();
                        anamnesisCustomizedData3.setSelectionsId(selectionModel.getId());
                        anamnesisCustomizedData3.setSelectionsName(selectionModel.getName());
                        anamnesisCustomizedData3.setSelectionsPercentageOfDistribution(selectionModel.getPercentageOfDistribution());
                        anamnesisCustomizedData3.setSelectionsQuestionId(selectionModel.getQuestionId());
                        anamnesisCustomizedData3.setSelectionsScore(selectionModel.getScore());
                        anamnesisCustomizedData3.setSelectionsTotalCount(selectionModel.getTotalCount());
                        anamnesisCustomizedData3.setSelectionsIsSelected(selectionModel.getIsSelected());
                        anamnesisCustomizedData3.setIsSelections(true);
                        anamnesisCustomizedDataArrayList.add(anamnesisCustomizedData3);
                    }
                }
            }
        }

        // A new list is built and returned on each call.
        return anamnesisCustomizedDataArrayList;
    }
}
