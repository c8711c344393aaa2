/*
 * Shows one patient's history for one lab test as a list and, where the results carry a reference
 * value, as a bar chart of the numeric results. onCreateView reads the test and patient ids from
 * the fragment arguments, builds the views and the adapter, and then calls getLaboratoryDetail.
 * That method posts both ids through Retrofit. Its success callback adds the returned rows to the
 * list that backs the adapter, builds the chart and refreshes the list. A progress dialog covers
 * the request, and a server message or a network error is shown in a snackbar.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.LabResultDetailAdapter;
import beldaro.com.comeddoctor.models.LaboratoryDetail;
import beldaro.com.comeddoctor.models.PostBodyModels.LaboratoryDetailBody;
import beldaro.com.comeddoctor.models.submodels.LaboratoryDetailData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LabResultDetailFragment extends Fragment {


    private View layout;
    private Context context;
    private CoordinatorLayout Snack;
    LinearLayout chartView;
    BarChart chart;
    int testId;
    int patientId;
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Chart labels are kept between calls and cleared before each rebuild, so label i always
     * belongs to row i of the full list.
     */
    ArrayList<String> labels = new ArrayList<String>();
    ArrayList<Integer> resultList = new ArrayList<Integer>();
    LabResultDetailAdapter labResultDetailAdapter;
    ArrayList<LaboratoryDetailData> laboratoryDetailDataArrayList;
    /**
     * The adapter holds this same list object, so it must only be changed in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    ArrayList<LaboratoryDetailData> laboratoryDetailDataArrayListTotal;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        layout = inflater.inflate(R.layout.fragment_lab_result_detail, container, false);
        context = getActivity();
        chart = (BarChart) layout.findViewById(R.id.chart);
        chartView = (LinearLayout)layout.findViewById(R.id.chart_view);
        Bundle bundle = getArguments();
        // getArguments must not be null here, or this line throws; a missing key gives 0.
        testId = bundle.getInt("TEST_ID");
        patientId= bundle.getInt("PATIENT_ID");

        progressDialogUtil = new ProgressDialogUtil(context);
        // The snackbar anchor comes from the host activity's layout, not from this fragment, so
        // every host activity needs a view with this id.
        Snack = (CoordinatorLayout)getActivity().findViewById(R.id.snackbarlocation);

        laboratoryDetailDataArrayList = new ArrayList<>();
        laboratoryDetailDataArrayListTotal = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(context);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        labResultDetailAdapter = new LabResultDetailAdapter(laboratoryDetailDataArrayListTotal, context);
        recyclerView.setAdapter(labResultDetailAdapter);
        getLaboratoryDetail();
        return layout;
    }


    public void getLaboratoryDetail() {
        // The dialog is hidden in both callbacks, and in both branches of success, so each request
        // closes the dialog it opened.
        progressDialogUtil.showProgress();

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postLaboratoryDetailJSON(new LaboratoryDetailBody(patientId, testId), new Callback<LaboratoryDetail>() {
            @Override
            public void success(LaboratoryDetail laboratoryDetailModel, Response response) {
                if (laboratoryDetailModel.getIsSuccessfull()) {
                    laboratoryDetailDataArrayList = laboratoryDetailModel.getData();
                    // Appends to what is already there, so each further call adds the same results
                    // again; labels are made anew from the whole list below.
                    laboratoryDetailDataArrayListTotal.addAll(laboratoryDetailDataArrayList);



                    ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

                    // The chart is only shown when the results carry a reference value
                    if(laboratoryDetailDataArrayListTotal.size()>0&&!laboratoryDetailDataArrayListTotal.get(0).getReferenceValue().equals("")) {


                            labels.clear();
                            for (int i = 0; i < laboratoryDetailDataArrayListTotal.size(); i++) {
                                LaboratoryDetailData data = laboratoryDetailDataArrayListTotal.get(i);

                                try{
                                    // The bar's x position is the row index. A result that cannot
                                    // be parsed as a float gets no bar, but its date label is
                                    // still added, so bars and labels stay aligned by index.
                                    entries.add(new BarEntry(Float.parseFloat(data.getResult()), i));

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // The date is reformatted from the server's ISO-like pattern to
                                // day/month for the axis label.
                                labels.add(BaseApplication.setTime(NullChecker.checkStr(data.getDate()),"yyyy-MM-dd'T'HH:mm:ss","dd/MM"));
                            }



                        if(entries .size()>0) {
                            chart.enableScroll();
                            // Zoom in horizontally depending on how many results there are
                            if(laboratoryDetailDataArrayListTotal.size()<8&&laboratoryDetailDataArrayListTotal.size()>3) {
                                // With 5 rows the zoom factor is 5 - 3 = 2; with 2 rows it is 0;
                                // with 10 rows it is capped at 5.
                                chart.zoom(laboratoryDetailDataArrayListTotal.size()-3, 0, 0, 0);
                            }else if(laboratoryDetailDataArrayListTotal.size()<4){
                                chart.zoom(0, 0, 0, 0);
                            }else{
                                chart.zoom(5, 0, 0, 0);
                            }


                        BarDataSet dataset = new BarDataSet(entries, "");
                        dataset.setBarSpacePercent(80f);
                        dataset.setValueTextSize(16f);
                        // The stored color must be a hex string without the leading '#', because
                        // Color.parseColor throws for a string it cannot read.
                        dataset.setColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
                        // Labels serve as the x values, so label i names the bar whose x index is
                        // i.
                        BarData data = new BarData(labels, dataset);
                        data.setValueTextSize(16f);
                        data.setHighlightEnabled(false);

                        chart.setData(data);
                        chart.setDescription("");
                        chart.setPinchZoom(false);
                        // Data is set before animating so the animation runs on the new bars.
                        // notifyDataSetChanged is called last so the chart takes in the new data.
                        chart.animateY(1000);
                        chart.setScaleEnabled(false);
                        chart.getLegend().setEnabled(false);

                        chart.notifyDataSetChanged();
                        }

                    }else {
                        // Hidden when the list is empty or the first row has an empty reference
                        // value; the list below is still refreshed.
                        chartView.setVisibility(View.GONE);
                    }
                    labResultDetailAdapter.notifyDataSetChanged();
                } else {
                    // Reads the last message, the second when the response carries two.
                    SnackBar.setSnackBar(laboratoryDetailModel.getMessagesDataArrayList().get(laboratoryDetailModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + laboratoryDetailModel.getMessagesDataArrayList().get(laboratoryDetailModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                // getString needs an attached fragment, so a response that comes back after the
                // fragment is removed is dropped here, before the dialog and the snackbar are
                // touched.
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

}
