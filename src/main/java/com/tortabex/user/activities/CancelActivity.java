/*
 * Lets the user pick a reason for cancelling a ride and confirm it. onCreate binds the views, asks
 * the API for the list of reasons and reads rideId from the intent extras; setReason stores the
 * chosen reason. Confirming with no reason chosen shows a snack; otherwise the ride is cancelled
 * through the API, and after a success the matching Rides document in Firestore gets status
 * cancelUser and the reason title while ResponseActivity opens.
 */
package com.tortabex.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.App;
import com.tortabex.user.R;
import com.tortabex.user.adapters.ReasonAdapter;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.Reason;
import com.tortabex.user.models.ResponseJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelActivity extends BaseActivity {

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.rvReason)
    RecyclerView rvReason;

    /**
     * Stays 0 when the intent carries no rideId extra, because getInt defaults to 0.
     */
    int rideId = 0;
    /**
     * 0 means no reason chosen yet; doCancelRide checks this before sending anything.
     */
    int reasonId = 0;

    String reasonTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel);
        App.setContext(this);
        tvHeader.setText(getString(R.string.reason_to_cancel));
        // The request runs asynchronously and doesn't use rideId, so reading the extra after it is
        // fine.
        getAllReasons();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            rideId = bundle.getInt("rideId");
        }
    }


    @OnClick(R.id.clLeftAction)
    public void clLeftAction() {
        onBackPressed();
    }

    /**
     * Sends the stored bearer token, which is empty when none is saved, and shows the loading
     * overlay until a reply or a failure arrives.
     */
    private void getAllReasons() {
        startLoading();
        RetrofitClient.getInstance()
                .getApiServices()
                .getAllReasons(Prefs.getString("bearer", ""))
                .enqueue(new Callback<ResponseJson<ArrayList<Reason>>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseJson<ArrayList<Reason>>> call,
                                           @NonNull Response<ResponseJson<ArrayList<Reason>>> response) {
                        // Called first in both callbacks, so the overlay never outlives the
                        // request.
                        stopLoading();
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                // A 200 reply can still carry message KO, which shows the server's
                                // error text instead of the list.
                                if (Objects.equals(response.body().getMessage(), "KO")) {
                                    simpleDialog(CancelActivity.this, response.body().getError());
                                } else {
                                    ArrayList<Reason> reasons = response.body().getData();
                                    // An empty list leaves rvReason with no adapter, so it shows
                                    // nothing.
                                    if (response.body().getData().size() > 0) {
                                        rvReason.setLayoutManager(new LinearLayoutManager(CancelActivity.this));
                                        rvReason.setAdapter(new ReasonAdapter(CancelActivity.this, reasons));
                                    }
                                }

                            }
                        } else {
                            apiError(CancelActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseJson<ArrayList<Reason>>> call, @NonNull Throwable t) {
                        stopLoading();
                        connectionError(CancelActivity.this);
                    }
                });
    }

    @OnClick(R.id.buttonAction)
    public void doCancelRide() {
        // Only reasonId is checked; a missing rideId still goes through as 0.
        if (reasonId == 0) {
            showSnack(R.id.clView, getString(R.string.message_error_reason_empty));
        } else {
            cancelRide();
        }

    }

    /**
     * Sends rideId and reasonId with the bearer token; the reply codes are handled the same way as
     * in getAllReasons.
     */
    private void cancelRide() {
        startLoading();
        RetrofitClient.getInstance()
                .getApiServices()
                .cancelRide(Prefs.getString("bearer", ""), rideId, reasonId)
                .enqueue(new Callback<ResponseJson<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseJson<String>> call,
                                           @NonNull Response<ResponseJson<String>> response) {
                        stopLoading();
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                if (Objects.equals(response.body().getMessage(), "KO")) {
                                    simpleDialog(CancelActivity.this, response.body().getError());
                                } else {
                                    // This query runs in the background; ResponseActivity below
                                    // starts without waiting for it.
                                    db.collection("Rides")
                                            .whereEqualTo("rideId", rideId)
                                            .get().addOnCompleteListener(queryDocumentSnapshotTask -> {
                                        if (queryDocumentSnapshotTask.isSuccessful()) {
                                            for (QueryDocumentSnapshot queryDocumentSnapshot : Objects.requireNonNull(queryDocumentSnapshotTask.getResult())) {
                                               // Writes into the documentId field this class
                                               // inherits from BaseActivity; with several matches
                                               // the last one read wins.
                                               documentId = String.valueOf(queryDocumentSnapshot.get("documentId"));
                                            }
                                            // A missing documentId field reads as the text "null"
                                            // and means no document is updated.
                                            if (documentId != null && !documentId.equals("null")) {
                                                Map<String, Object> rideMap = new HashMap<>();
                                                // Only status and reason are written, so the
                                                // document's other fields stay as they are.
                                                rideMap.put("status", "cancelUser");
                                                rideMap.put("reason", reasonTitle);
                                                db.collection("Rides").document(documentId).update(rideMap);
                                            }
                                        }
                                    });
                                    // Opened with the extra parent set to cancel; this activity is
                                    // not finished here and stays on the back stack.
                                    startActivity(new Intent(CancelActivity.this, ResponseActivity.class)
                                            .putExtra("parent", "cancel"));
                                }
                            }
                        } else {
                            apiError(CancelActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseJson<String>> call, @NonNull Throwable t) {
                        stopLoading();
                        connectionError(CancelActivity.this);
                    }
                });
    }

    /**
     * Stores the reason id and title together; the title is what goes into the Firestore update
     * after a cancel.
     */
    public void setReason(int reasonId, String reasonTitle) {
        this.reasonId = reasonId;
        this.reasonTitle = reasonTitle;
    }
}
