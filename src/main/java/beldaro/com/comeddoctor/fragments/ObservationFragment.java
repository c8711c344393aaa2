/*
 * Shows the observation notes of the patient held by the host DetailActivity in a paged list,
 * filtered by doctor or nurse with two segment buttons. Every load goes through getNotesList,
 * which posts the patient id, personnel type and offset, then appends the returned page to
 * observationDataArrayListTotal, the list the adapter is bound to. The tab buttons,
 * pull-to-refresh and an edit result first clear that list and reset offset to 1. Scrolling to the
 * end advances offset by 20 and appends the next page. Tapping an editable row opens
 * NewObservationActivity to edit it, and swiping a deletable row left asks for confirmation before
 * posting a delete and removing the row.
 */
package beldaro.com.comeddoctor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.activities.NewObservationActivity;
import beldaro.com.comeddoctor.adapters.ObservationAdapter;
import beldaro.com.comeddoctor.constants.GeneralValues;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.Observation;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteObservationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.ObservationBody;
import beldaro.com.comeddoctor.models.submodels.ObservationData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.EndlessRecyclerViewScrollListener;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.SettingSegmentButtons;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ObservationFragment extends Fragment {

    Context context;
    RecyclerView recyclerView;
    TextView doctorButton, nurseButton, noDataText;
    CoordinatorLayout Snack;
    LinearLayoutManager mLayoutManager;
    /**
     * observationDataArrayList holds only the last page the server returned, and the scroll
     * listener checks it for a full page. observationDataArrayListTotal gathers every loaded page
     * and is the list handed to the adapter, and each load and delete changes it in place before
     * calling notifyDataSetChanged.
     */
    ArrayList<ObservationData> observationDataArrayList, observationDataArrayListTotal;
    private SwipeRefreshLayout swipeContainer;
    /**
     * personnelType is 1 while the doctor tab is selected and 0 for the nurse tab. offset is sent
     * as the start of the requested page: it begins at 1 and grows by 20 for each further page (1,
     * 21, 41, ...).
     */
    int personnelType = 1, patientId, offset = 1;
    ObservationAdapter observationAdapter;
    ProgressDialogUtil progressDialogUtil;
    View layout;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.fragment_with_two_button, container, false);
        context = getActivity();
        progressDialogUtil = new ProgressDialogUtil(context);
        LinearLayout search = (LinearLayout) layout.findViewById(R.id.search_box_layout);
        search.setVisibility(View.GONE);

        // The host must be a DetailActivity, or the cast throws. patientId is read from it once
        // here, so the list stays on that patient until the view is created again.
        DetailActivity detailActivity = (DetailActivity) getActivity();
        patientId = detailActivity.getPatientId();

        observationDataArrayList = new ArrayList<>();
        observationDataArrayListTotal = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(context);
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Because the adapter shows the total list, pages appended by getNotesList appear after
        // its notifyDataSetChanged.
        observationAdapter = new ObservationAdapter(observationDataArrayListTotal, context, this);
        recyclerView.setAdapter(observationAdapter);

        setupView();
        setupListeners();

        // The dialog opened for the first load is closed by either callback of getNotesList.
        progressDialogUtil.showProgress();
        getNotesList();

        return layout;
}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is non-null here because onCreateView returned the inflated layout, so its
        // window token can be used to close the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

    }

    /**
     * Moves the server offset forward by one page of 20 rows and fetches that page, and
     * getNotesList appends the rows. Example: after the first page (offset 1), a call requests
     * offset 21.
     */
    public void customLoadMoreDataFromApi(int page) {

        offset += 20;
        getNotesList();

    }

    public void setupView() {

        Typeface regularTypeface = BaseApplication.getRegularTypeFace();
        Typeface lightTypeface = BaseApplication.getLightTypeFace();
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);
        // The colour is built by putting '#' in front of the string stored under APP_COLOR, and
        // Color.parseColor throws if that string is not a valid hex colour.
        noDataText.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        doctorButton = (TextView) layout.findViewById(R.id.patient_button);
        doctorButton.setText(getActivity().getResources().getString(R.string.doctor));
        doctorButton.setTypeface(regularTypeface);

        nurseButton = (TextView) layout.findViewById(R.id.inpatient_button);
        nurseButton.setText(getActivity().getResources().getString(R.string.nurse));
        nurseButton.setTypeface(regularTypeface);

        // The doctor segment starts selected, matching the initial personnelType of 1.
        SettingSegmentButtons.setSegmentButtons(doctorButton, nurseButton, 1);

    }

    public void setupListeners() {
        /*
         * pagination
         */
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // A further page is requested only when the last response held exactly 20 rows,
                // and a shorter page is taken as the end of the list. Example: pages of 20 then 7
                // rows lead to one extra request, then no more.
                if(observationDataArrayList.size() == 20) {
                    progressDialogUtil.showProgress();
                    customLoadMoreDataFromApi(page);
                }
            }
        });

        /*
         * For when you refresh your recyclerview
         */
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The rows are cleared and the adapter notified before reloading, so the list
                // never binds positions of removed rows. No progress dialog is opened here because
                // the refresh spinner is showing, and both callbacks stop it.
                observationDataArrayListTotal.clear();
                if (observationAdapter != null)
                    observationAdapter.notifyDataSetChanged();
                offset =1 ;
                    getNotesList();
            }
        });

        doctorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialogUtil.showProgress();
                // Switching tabs restarts from the first page of the other personnel type.
                // Clearing first keeps the previous tab's rows from mixing with the new ones.
                observationDataArrayListTotal.clear();
                SettingSegmentButtons.setSegmentButtons(doctorButton, nurseButton, 1);
                personnelType = 1;
                offset = 1;

                getNotesList();
            }
        });

        nurseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialogUtil.showProgress();
                observationDataArrayListTotal.clear();

                SettingSegmentButtons.setSegmentButtons(nurseButton, doctorButton, 2);
                // The nurse tab sends personnel type 0, while the segment helper receives 2.
                personnelType = 0;
                offset = 1;
                getNotesList();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context.getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Only rows the server marks as updatable open the editor, which receives the
                // row's id and current note text.
                if (observationDataArrayListTotal.get(position).getCanBeUpdate())
                    updateObservation(observationDataArrayListTotal.get(position).getId(), observationDataArrayListTotal.get(position).getNote());
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        initSwipe();
    }

    void initSwipe(){
        // No drag directions are allowed, and left is the only swipe direction.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rows whose getCanBeDelete is false get no swipe flags, so they cannot be swiped.
                // Deletable rows may be swiped only to the left.
                int swipeFlags = ItemTouchHelper.LEFT;
                int position = viewHolder.getAdapterPosition();
                if(observationDataArrayListTotal.get(position).getCanBeDelete())
                    return makeMovementFlags(0,swipeFlags);
                else
                    return makeMovementFlags(0, 0);
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {

                //Ask before deleting the swiped item; otherwise restore the row
                final int position = viewHolder.getAdapterPosition();
                // The position is captured at swipe time and used later when the dialog is
                // confirmed. deleteObservation therefore relies on the list not changing while the
                // dialog is open.
                if(direction == ItemTouchHelper.LEFT){
                    new AlertDialog.Builder(context)
                            .setMessage("Gözlem notu silinsin mi?")
                            .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteObservation(position);

                                }
                            })
                            .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining rebinds the adapter, so the row swiped off screen
                                    // is drawn back in place. Dismissing the dialog without a
                                    // choice does the same.
                                    observationAdapter.notifyDataSetChanged();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    observationAdapter.notifyDataSetChanged();
                                }
                            })
                            .show();
                }

            }


            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // The background and icon are painted only while swiping, not during a drag.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE){

                    View itemView = viewHolder.itemView;
                    float height = (float) (itemView.getBottom()) - itemView.getTop();
                    // The icon is a square one third of the row height, set in from the row edge
                    // and top by the same amount. Example: a 150 px row gives width 50, so on a
                    // left swipe the icon spans from right−100 to right−50 and from top+50 to
                    // bottom−50.
                    float width = height / 3;
                    Paint p = new Paint();
                    if(dX > 0){
                        /* Set your color for positive displacement */

                        p.setColor(Color.parseColor("#388E3C"));

                        // Draw Rect from the item's left side up to the displacement dX
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX,itemView.getBottom());
                        c.drawRect(background,p);

                        //Set your icon pictures
                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.stop_icon);

                        RectF icon_dest = new RectF(itemView.getLeft() + width ,itemView.getTop() + width ,itemView.getLeft()+ 2*width,itemView.getBottom() - width);
                        c.drawBitmap(icon,null,icon_dest,p);

                    } else {

                        /* Set your color for negative displacement */

                        p.setColor(Color.parseColor("#D32F2F"));

                        // Draw Rect with varying left side, equal to the item's right side plus negative displacement dX
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        // The red area grows from the right edge as dX becomes more negative.
                        // Example: dX = −200 fills the last 200 px of the row.
                        c.drawRect(background, p);

                        //Set your icon pictures

                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete_for_swipe_background);

                        RectF icon_dest = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);

                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(40);
                        // The 40 px label is drawn 80 px left of the icon, with its baseline 20 px
                        // below the icon's vertical centre.
                        c.drawText("SİL", icon_dest.left - 80, icon_dest.centerY() + 20, paint);
                    }
                }
                // The super call moves the row itself by dX after the background is painted, so
                // the row is drawn on top of it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Posts the patient id, personnel type and current offset, and appends the returned rows to
     * the total list. Callers decide beforehand whether to clear the list and reset offset, so the
     * same call serves a fresh load, a refresh and a following page.
     */
    public void getNotesList() {

        /**
         * for GetObservation Response we are using POST method
         * */

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance()
                .postObservationJSON(new ObservationBody(patientId, personnelType,offset), new Callback<Observation>() {
                    @Override
                    public void success(Observation observationModel, Response response) {

                        if (observationModel.getIsSuccessfull()) {

                            // The last page is kept on its own for the full-page check in the
                            // scroll listener before being appended.
                            observationDataArrayList = observationModel.getData();
                            observationDataArrayListTotal.addAll(observationDataArrayList);

                            // The empty-text visibility follows the total list, so an empty later
                            // page does not show the text while earlier rows are on screen.
                            if (observationDataArrayListTotal.size() == 0)
                                noDataText.setVisibility(View.VISIBLE);
                            else
                                noDataText.setVisibility(View.GONE);

                            // The adapter is normally created in onCreateView, and this branch
                            // creates and sets a new one only if it is null.
                            if (observationAdapter == null) {
                                observationAdapter = new ObservationAdapter(observationDataArrayListTotal, context, ObservationFragment.this);
                                recyclerView.setAdapter(observationAdapter);
                            }
                            else
                                observationAdapter.notifyDataSetChanged();

                        } else {

                            // The last entry of the message list is shown as key and value.
                            SnackBar.setSnackBar(observationModel.getMessagesDataArrayList().get(observationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + observationModel.getMessagesDataArrayList().get(observationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);

                        }

                        // Both outcomes close the progress dialog and stop the refresh spinner,
                        // whichever of the two started the load.
                        progressDialogUtil.hideProgress();
                        swipeContainer.setRefreshing(false);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A detached fragment returns before getString, which needs an attached
                        // fragment, and leaves its views untouched.
                        if (!isAdded()) return;
                        progressDialogUtil.hideProgress();
                        swipeContainer.setRefreshing(false);
                        SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
                    }
                });

    }

    /**
     * Deletes the observation at the given position.
     */


    public void deleteObservation(final int position) {
        // Posts the id of the row at the captured position. The row is removed from the total list
        // only after the server reports success, and any other outcome just rebinds the adapter.
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postDeleteObservationJSON(new DeleteObservationBody(observationDataArrayListTotal.get(position).getId()), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation newObservationModel, Response response) {
                if (newObservationModel.getIsSuccessfull()) {

                    // Removing the row before notifying keeps the adapter's item count in step
                    // with the list.
                    observationDataArrayListTotal.remove(position);
                    observationAdapter.notifyDataSetChanged();
                    SnackBar.showSnack("Gozlem Notu Silindi", Snack, "done");

                } else {

                    // A rejected delete leaves the list unchanged, and the last server message is
                    // shown as key and value.
                    observationAdapter.notifyDataSetChanged();
                    SnackBar.setSnackBar(newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);

                }

                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                // As on a rejected delete, a rebind slides the swiped row back.
                observationAdapter.notifyDataSetChanged();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });

    }


    /**
     * Opens NewObservationActivity in edit mode with the row's id and note, plus patient details
     * read from the host DetailActivity. The request is started on the activity with the shared
     * request code that onActivityResult checks.
     */
    public void updateObservation(int id, String previousNote) {


        DetailActivity detailActivity = (DetailActivity) getActivity();
        Intent i = new Intent(getActivity(), NewObservationActivity.class);
        int requestCode = GeneralValues.NEW_OBSERVATION_ACTIVITY_REQUEST_CODE;
        i.putExtra("UPDATE_ID", id);
        i.putExtra("UPDATE_TEXT",previousNote);
        i.putExtra("NAME", detailActivity.getName());
        i.putExtra("GENDER", detailActivity.getGender());
        i.putExtra("AGE", detailActivity.getAge());
        i.putExtra("PROTOCOLID", detailActivity.getProtocolIdInt());
        i.putExtra("PATIENT_ID", detailActivity.getPatientId());
        getActivity().startActivityForResult(i, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result with this request code clears the list and reloads from offset
        // 1, so the edited note is shown from the server.
        if( requestCode == GeneralValues.NEW_OBSERVATION_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK){

            observationDataArrayListTotal.clear();
            offset = 1;
            getNotesList();
            SnackBar.showSnack("Gözlem Notunuz Güncellendi", Snack, "done");

        }
    }
}
