/*
 * Shows the user's past rides in a list, or an empty-state panel when there are none. onCreateView
 * finds the two views, keeps the context and starts the request. The Retrofit callback then fills
 * the list, shows a dialog for a KO reply or hands errors to the host. The host must be a
 * RideActivity, since every loading, dialog and error step is cast to it, and the pending call is
 * kept so onDestroyView can cancel it.
 */
package com.tortabex.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.R;
import com.tortabex.user.activities.RideActivity;
import com.tortabex.user.adapters.RideHistoryAdapter;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.ResponseJson;
import com.tortabex.user.models.RideDetail;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentRealizedRides extends Fragment {

    /**
     * Found by ID in onCreateView rather than bound; both views are used from the network
     * callback.
     */
    RecyclerView rvRidesHistory;
    LinearLayout llEmpty;
    private Context context;
    /**
     * Holds only the latest request, because each call to getAllRealizedRides replaces it.
     */
    private Call<ResponseJson<ArrayList<RideDetail>>> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history_rides, container, false);

        rvRidesHistory = view.findViewById(R.id.rvRide);
        llEmpty = view.findViewById(R.id.llEmpty);
        context = getContext();

        getAllRealizedRides();

        return view;
    }

    public void getAllRealizedRides() {
        ((RideActivity) context).startLoadingToFragment();
        // The bearer token saved in preferences and the history filter select which rides come
        // back; an empty string is sent if no token is stored.
        call = RetrofitClient.getInstance().getApiServices().getRides(
                Prefs.getString("bearer", ""), "history");

        call.enqueue(new Callback<ResponseJson<ArrayList<RideDetail>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseJson<ArrayList<RideDetail>>> call,
                                   @NonNull Response<ResponseJson<ArrayList<RideDetail>>> response) {
                ((RideActivity) context).stopLoadingToFragment();
                // Any status other than 200 goes to the host's API error handler; a 200 with a
                // null body does nothing beyond stopping the loader.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // Objects.equals keeps a null message from throwing, and only the exact KO
                        // message shows the error text.
                        if (Objects.equals(response.body().getMessage(), "KO"))
                            ((RideActivity) context).simpleDialogToFragment(response.body().getError());
                        else {
                            ArrayList<RideDetail> data = response.body().getData();
                            // An empty list hides the recycler and shows the empty panel instead.
                            if (data.isEmpty()) {
                                rvRidesHistory.setVisibility(View.GONE);
                                // isShown is false while the view or any ancestor is hidden, so
                                // the panel is made visible unless it already shows.
                                if (!llEmpty.isShown())
                                    llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // A new adapter and layout manager are set on each successful
                                // reply, tagged with the history type and this fragment.
                                RideHistoryAdapter adapter = new RideHistoryAdapter(context, data, "history", FragmentRealizedRides.this);
                                rvRidesHistory.setAdapter(adapter);
                                rvRidesHistory.setLayoutManager(new LinearLayoutManager(context));
                                if (!rvRidesHistory.isShown())
                                    rvRidesHistory.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ((RideActivity) context).apiErrorToFragment(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseJson<ArrayList<RideDetail>>> call, @NonNull Throwable t) {
                ((RideActivity) context).stopLoadingToFragment();
                // A call cancelled with the view reports no error.
                if (!call.isCanceled()) ((RideActivity) context).connectionErrorToFragment();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is asked for again when the view is created again.
        if (call != null) call.cancel();
    }
}
