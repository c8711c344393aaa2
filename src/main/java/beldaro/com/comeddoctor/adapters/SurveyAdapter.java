/*
 * Shows an anamnesis survey as one flat list with four row kinds: parameter key/value pairs,
 * question group headings, questions with an optional written answer, and selections drawn with a
 * selected or unselected icon. getItemViewType reads flags on each entry to choose the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it after checking
 * the holder class. The list belongs to the caller and is only read here.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.models.submodels.AnamnesisCustomizedData;

public class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; TYPE_SELECTIONS is also what any entry with no flag set becomes.
     */
    private static final int TYPE_SURVEY_PARAMETERS = 0;
    private static final int TYPE_QUESTION_GROUP_REPORTS = 1;
    private static final int TYPE_QUESTIONS = 2;
    private static final int TYPE_SELECTIONS = 3;
    /**
     * Filled in onCreateViewHolder and used by every bind.
     */
    private Typeface boldTypeface, regularTypeface;

    private Context context;
    private ArrayList<AnamnesisCustomizedData> anamnesisCustomizedDataArrayList;

    public SurveyAdapter(ArrayList<AnamnesisCustomizedData> anamnesisCustomizedDataArrayList, Context context) {
        this.anamnesisCustomizedDataArrayList = anamnesisCustomizedDataArrayList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        if (viewType == TYPE_SURVEY_PARAMETERS) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_survey_parameters, parent, false);
            holder = new SurveyAdapter.SurveyParametersHolder(itemView);
        } else if (viewType == TYPE_QUESTION_GROUP_REPORTS) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_question_group_reports, parent, false);
            holder = new SurveyAdapter.QuestionGroupReportsHolder(itemView);
        } else if (viewType == TYPE_QUESTIONS) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_survey_question, parent, false);
            holder = new SurveyAdapter.QuestionHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_survey_selection, parent, false);
            holder = new SurveyAdapter.SelectionHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch reads the entry itself, since which getters apply depends on the row kind.
        if (holder instanceof SurveyParametersHolder) {
            SurveyParametersHolder mHolder = (SurveyParametersHolder) holder;
            AnamnesisCustomizedData anamnesisCustomizedData = anamnesisCustomizedDataArrayList.get(position);
            mHolder.keyParam.setText(anamnesisCustomizedData.getSurveyParameterKey());
            mHolder.valueParam.setText(anamnesisCustomizedData.getSurveyParameterValue());
            mHolder.keyParam.setTypeface(boldTypeface);
            mHolder.valueParam.setTypeface(regularTypeface);
        } else if (holder instanceof QuestionGroupReportsHolder) {
            QuestionGroupReportsHolder mHolder = (QuestionGroupReportsHolder) holder;
            AnamnesisCustomizedData anamnesisCustomizedData = anamnesisCustomizedDataArrayList.get(position);
            mHolder.nameParam.setText(anamnesisCustomizedData.getQuesGroupReportName());
            mHolder.nameParam.setTypeface(boldTypeface);
        } else if (holder instanceof QuestionHolder) {
            QuestionHolder mHolder = (QuestionHolder) holder;
            AnamnesisCustomizedData anamnesisCustomizedData = anamnesisCustomizedDataArrayList.get(position);
            mHolder.question.setText(anamnesisCustomizedData.getQuestionName());
            // The answer field is shown only when the stored text is not empty, and hidden
            // otherwise so a reused holder drops an earlier answer.
            if (!anamnesisCustomizedData.getQuestionTextArea().equals("")) {
                mHolder.answer.setVisibility(View.VISIBLE);
                mHolder.answer.setText(anamnesisCustomizedData.getQuestionTextArea());
            } else
                mHolder.answer.setVisibility(View.GONE);
            mHolder.question.setTypeface(boldTypeface);
            mHolder.answer.setTypeface(regularTypeface);
        } else if (holder instanceof SelectionHolder) {
            SelectionHolder mHolder = (SelectionHolder) holder;
            AnamnesisCustomizedData anamnesisCustomizedData = anamnesisCustomizedDataArrayList.get(position);
            mHolder.name.setText(anamnesisCustomizedData.getSelectionsName());
            // The background is set either way, so a recycled row never keeps the other state's
            // icon.
            if (anamnesisCustomizedData.getSelectionsIsSelected())
                mHolder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_icon));
            else
                mHolder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_icon));
            mHolder.name.setTypeface(boldTypeface);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Flags are checked in order, so an entry with several set takes the first match:
        // parameters, then group report, then question, and an entry with none set is a selection.
        // For example isQuestionGroupReports and isQuestions both true give
        // TYPE_QUESTION_GROUP_REPORTS.
        return anamnesisCustomizedDataArrayList.get(position).getIsSurveyParameters() ? TYPE_SURVEY_PARAMETERS
                : anamnesisCustomizedDataArrayList.get(position).getIsQuestionGroupReports() ? TYPE_QUESTION_GROUP_REPORTS
                : anamnesisCustomizedDataArrayList.get(position).getIsQuestions() ? TYPE_QUESTIONS
                : TYPE_SELECTIONS;
    }

    @Override
    public int getItemCount() {
        return anamnesisCustomizedDataArrayList.size();
    }

    /**
     * Holds the key and value views of a survey parameter row.
     */
    private class SurveyParametersHolder extends RecyclerView.ViewHolder {
        private TextView keyParam;
        private TextView valueParam;

        SurveyParametersHolder(View view) {
            super(view);
            keyParam = (TextView) view.findViewById(R.id.key_param);
            valueParam = (TextView) view.findViewById(R.id.value_param);
        }
    }

    /**
     * Holds the heading text of a question group row.
     */
    private class QuestionGroupReportsHolder extends RecyclerView.ViewHolder {
        private TextView nameParam;

        QuestionGroupReportsHolder(View view) {
            super(view);
            nameParam = (TextView) view.findViewById(R.id.name_param);
        }
    }

    /**
     * Holds a question and its answer; the answer is an EditText filled from stored data.
     */
    private class QuestionHolder extends RecyclerView.ViewHolder {
        private TextView question;
        private EditText answer;

        QuestionHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.question_param);
            answer = (EditText) view.findViewById(R.id.answer_param);
        }
    }

    /**
     * Holds a selection's name and the image view whose background shows whether it is chosen.
     */
    private class SelectionHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView checkbox;
        private LinearLayout selectionContainer;

        SelectionHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name_param);
            checkbox = (ImageView) view.findViewById(R.id.checkbox);
            selectionContainer = (LinearLayout) view.findViewById(R.id.selection_container);
        }
    }
}
