/*
 * Lists a doctor's consultation requests in a paged, pull-to-refresh RecyclerView, and lets each
 * row be opened or deleted with a swipe. onCreateView builds the list, then calls setupListeners
 * and getDoctorConsData. Each fetch appends one server page to
 * consultationRequestDataArrayListTotal, which the adapter displays, and the shared offset field
 * picks which page is requested. Scrolling to the end advances offset. Pull-to-refresh and an OK
 * result from the detail screen both clear the list and reset offset to 1 before fetching again.
 * Swipeable rows ask for confirmation and then call deleteConsultation, which removes the row only
 * after the server reports success.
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
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DoctorConsultationDetailActivity;
import beldaro.com.comeddoctor.adapters.ConsultationAdapter;
import beldaro.com.comeddoctor.constants.GeneralValues;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.models.ConsultationDoctor;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.PostBodyModels.ConsultationDoctorBody;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteObservationBody;
import beldaro.com.comeddoctor.models.submodels.ConsultationRequestData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.EndlessRecyclerViewScrollListener;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TabDoctorConsultationsFragment extends Fragment {

    Context context;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    ProgressDialogUtil progressDialogUtil;
    View layout;
    /**
     * Holds only the most recent page returned by the server; onLoadMore checks its size to decide
     * whether another page may exist.
     */
    ArrayList<ConsultationRequestData> consultationRequestDataArrayList;
    CoordinatorLayout Snack;
    /**
     * Start index sent in ConsultationDoctorBody; it begins at 1 and grows by 20 per extra page,
     * so pages are requested at 1, 21, 41 and so on.
     */
    int offset = 1;
    private SwipeRefreshLayout swipeContainer;
    ConsultationAdapter consultationAdapter;
    /**
     * Every row fetched since the last reset, in arrival order; the adapter shows this list, and
     * click, swipe and delete positions index into it.
     */
    ArrayList<ConsultationRequestData> consultationRequestDataArrayListTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.fragment_consultation_request, container, false);
        Snack = (CoordinatorLayout) layout.findViewById(R.id.snackbarlocation);
        // The hosting activity serves as context for the adapter, dialogs, progress dialog and
        // Snackbars.
        context = getActivity();

        progressDialogUtil = new ProgressDialogUtil(context);

        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);

        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);

        consultationRequestDataArrayList = new ArrayList<>();
        consultationRequestDataArrayListTotal = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Listeners are attached before the first fetch, so scroll, refresh and touch handling are
        // ready when rows arrive.
        setupListeners();
        getDoctorConsData();
        return layout;
    }

    public void customLoadMoreDataFromApi(int page) {
        // Moves the request window forward by one page of 20; the fetch appends rather than
        // replaces, so earlier rows stay in the list.
        offset += 20;
        getDoctorConsData();
    }


    public void setupListeners() {

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Loads more only when the last page came back with exactly 20 rows; a shorter
                // page, for example 13 rows, ends further paging.
                if (consultationRequestDataArrayList.size() == 20) {
                    progressDialogUtil.showProgress();
                    customLoadMoreDataFromApi(page);
                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Clearing and notifying first empties the view at once; the adapter already wraps
                // this same list object, so the list is reused rather than replaced.
                consultationRequestDataArrayListTotal.clear();
                if (consultationAdapter != null) {
                    consultationAdapter.notifyDataSetChanged();
                }
                offset = 1;
                getDoctorConsData();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DoctorConsultationDetailActivity.class);
                // position is an adapter position, so it indexes the accumulated list, not the
                // last page.
                intent.putExtra("CONSULTATION_ID", consultationRequestDataArrayListTotal.get(position).getId());
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent, GeneralValues.REQ_CODE_FOR_CONS_DETAIL);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        initSwipe();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the detail screen triggers a full reload from offset 1; any other
        // result leaves the list as it was.
        if (requestCode == GeneralValues.REQ_CODE_FOR_CONS_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                consultationRequestDataArrayListTotal.clear();
                if (consultationAdapter != null) {
                    consultationAdapter.notifyDataSetChanged();
                }
                offset = 1;
                getDoctorConsData();
            }

        }
    }

    /**
     * Requests one page at the current offset and appends it to the accumulated list. The first
     * answer for this view builds the adapter over the whole list; later pages update it, so the
     * list keeps its scroll position.
     */
    private void getDoctorConsData() {
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The request body carries the current offset field, so callers set offset before calling
        // this method.
        classicSingleton.getNewInstance().postGetDoctorConsJSON(new ConsultationDoctorBody(offset), new Callback<ConsultationDoctor>() {
            @Override
            public void success(ConsultationDoctor consultationDoctorModel, Response response) {
                if (consultationDoctorModel.getIsSuccessfull()) {
                    consultationRequestDataArrayList = consultationDoctorModel.getData();
                    consultationRequestDataArrayListTotal.addAll(consultationRequestDataArrayList);
                    // The adapter is created once per view, on the first successful reply; it
                    // holds the accumulated list itself, so later appends only need a notify.
                    if (recyclerView.getAdapter() == null) {
                        consultationAdapter = new ConsultationAdapter(consultationRequestDataArrayListTotal, context, TabDoctorConsultationsFragment.this, null, true);
                        recyclerView.setAdapter(consultationAdapter);
                    } else consultationAdapter.notifyDataSetChanged();
                } else {
                    // On a server-side failure, shows the key and value of the last message entry
                    // in the Snackbar.
                    SnackBar.setSnackBar(consultationDoctorModel.getMessagesDataArrayList().get(consultationDoctorModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + consultationDoctorModel.getMessagesDataArrayList().get(consultationDoctorModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                // Runs after both success and a server-side refusal, so the progress dialog and
                // refresh indicator stop after every reply.
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // Skips all view work when the fragment is no longer attached, since getString
                // needs an attached fragment.
                if (!isAdded()) return;
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
                Log.d("error", "" + error.getMessage());
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    void initSwipe() {
        // Only left swipes are declared, and onMove returning false turns off drag-to-reorder.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int swipeFlags;
                int position = viewHolder.getAdapterPosition();
                // Rows whose getCanBeDeleteDemand is false get no swipe flags, so they cannot be
                // swiped at all.
                if (consultationRequestDataArrayListTotal.get(position).getCanBeDeleteDemand()) {
                    swipeFlags = ItemTouchHelper.LEFT;
                    return makeMovementFlags(0, swipeFlags);
                } else {
                    return makeMovementFlags(0, 0);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is captured here because the dialog callbacks run later, after the
                // user answers.
                final int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    new AlertDialog.Builder(context)
                            .setMessage("Konsültasyon isteği silinsin mi?")
                            .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteConsultation(position);
                                }
                            })
                            .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Notifying rebinds the swiped-away row, so it slides back
                                    // into place when the user declines.
                                    consultationAdapter.notifyDataSetChanged();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Dismissing the dialog without choosing also restores the
                                    // row, the same as declining.
                                    consultationAdapter.notifyDataSetChanged();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    // One third of the row height serves as both margin and icon size: for a 150
                    // px row, height is 50, giving a 50 by 50 icon box inset 50 px from the edge.
                    float height = (float) (itemView.getBottom() - itemView.getTop()) / 3;

                    Paint p = new Paint();
                    // A positive dX is a rightward drag; that branch paints from the left edge to
                    // dX with its own icon placed one third in from the left.
                    if (dX > 0) {

                        p.setColor(Color.parseColor("#388E3C"));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.stop_icon);

                        RectF icon_dest = new RectF(itemView.getLeft() + height, itemView.getTop() + height, itemView.getLeft() + 2 * height, itemView.getBottom() - height);
                        c.drawBitmap(icon, null, icon_dest, p);
                    } else {
                        p.setColor(Color.parseColor("#D32F2F"));
                        // A left swipe has negative dX, so right plus dX marks where the revealed
                        // strip starts: with right at 1080 and dX at -300, the strip spans 780 to
                        // 1080.
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete_for_swipe_background);

                        RectF icon_dest = new RectF(itemView.getRight() - 2 * height, itemView.getTop() + height, itemView.getRight() - height, itemView.getBottom() - height);
                        c.drawBitmap(icon, null, icon_dest, p);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(40);
                        // The label starts 80 px left of the icon box and sits 20 px below its
                        // vertical center, so the text baseline lands near the middle of the row.
                        c.drawText("SİL", icon_dest.left - 80, icon_dest.centerY() + 20, paint);
                    }
                }
                // The super call draws the row itself shifted by dX, on top of the background
                // painted above.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void deleteConsultation(int position) {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The id is read from the accumulated list at the position captured when the row was
        // swiped.
        classicSingleton.getNewInstance().postDeleteConsultationJSON(new DeleteObservationBody(consultationRequestDataArrayListTotal.get(position).getId()), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation deleteConsultationModel, Response response) {
                if (deleteConsultationModel.getIsSuccessfull()) {
                    // The row is dropped locally only after the server confirms the delete; the
                    // notify below then shows either the shortened list or the restored row.
                    consultationRequestDataArrayListTotal.remove(position);
                    SnackBar.showSnack("Konsültasyon İsteği Başarıyla Silindi", Snack, "done");
                } else {
                    SnackBar.setSnackBar(deleteConsultationModel.getMessagesDataArrayList().get(deleteConsultationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + deleteConsultationModel.getMessagesDataArrayList().get(deleteConsultationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                consultationAdapter.notifyDataSetChanged();
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                // As in the fetch, view and resource work is skipped once the fragment is
                // detached.
                if (!isAdded()) return;
                // The swiped row is put back, as when the server refuses the delete.
                consultationAdapter.notifyDataSetChanged();
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

}
