/*
 * Loads the signed-in user's reserved rides ("bookings") from the API and shows them either as a
 * list or as an empty-state panel. onCreateView inflates the layout, hands the list and empty
 * panel to the host RideActivity, then starts the first load without a loading indicator. Each
 * response or failure is routed back through RideActivity for loading, dialogs and error display.
 * The fragment reuses one layout resource and swaps only the empty-state text.
 */
package com.tortabex.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class FragmentReservedRides extends Fragment {
    /**
     * Set in onCreateView; the response callback falls back to the copies registered with
     * RideActivity if these are null when it runs.
     */
    RecyclerView rvRidesBooking;
    LinearLayout llEmpty;
    TextView tvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_rides, parent, false);
        rvRidesBooking = view.findViewById(R.id.rvRide);
        llEmpty = view.findViewById(R.id.llEmpty);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        // The shared history layout is reused, so only the empty-state message is specific to
        // reserved rides.
        tvEmpty.setText(getString(R.string.request_empty_rides_reserved_empty));
        Context context = getContext();
        // The cast requires the host to be a RideActivity; any other host throws
        // ClassCastException here.
        RideActivity rideActivity = (RideActivity) context;
        // Registering the views with the activity gives the callback a second source for them if
        // the fragment's own fields are null.
        rideActivity.setRecyclerView(rvRidesBooking);
        rideActivity.setLinearLayout(llEmpty);
        // The first load passes false, so no loading indicator is started and updateMessage is not
        // called afterwards.
        getAllReservedRides(context,false);
        return view;
    }

    /**
     * With update true (a refresh), the activity's loading indicator is shown around the request
     * and updateMessage runs after a successful load; context must be a RideActivity for every
     * callback path.
     */
    public void getAllReservedRides(Context context, boolean update) {
        if(update)
            ((RideActivity) context).startLoadingToFragment();
        // The bearer token comes from preferences and is an empty string if none was stored; a 401
        // reply is handled by the client's interceptor before this callback.
        Call<ResponseJson<ArrayList<RideDetail>>> call = RetrofitClient.getInstance().getApiServices().getRides(Prefs.getString("bearer", ""), "bookings");
        call.enqueue(new Callback<ResponseJson<ArrayList<RideDetail>>>() {
            @Override
            public void onResponse(Call<ResponseJson<ArrayList<RideDetail>>> call, Response<ResponseJson<ArrayList<RideDetail>>> response) {
                if(update)
                    ((RideActivity) context).stopLoadingToFragment();
                // Non-200 codes go to apiErrorToFragment; a 200 with a null body falls through and
                // changes nothing on screen.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // A "KO" message is the server's error signal, and its error text is shown
                        // in a dialog instead of updating the list.
                        if (Objects.equals(response.body().getMessage(), "KO")) {
                            ((RideActivity) context).simpleDialogToFragment(response.body().getError());
                            if (update)
                                ((RideActivity) context).stopLoadingToFragment();
                        } else {
                            ArrayList<RideDetail> rideList = response.body().getData();
                            // An empty list hides the recycler and shows the empty panel; isShown
                            // avoids re-setting a panel already visible on screen.
                            if (rideList.isEmpty()) {
                                if(rvRidesBooking == null)
                                    rvRidesBooking = ((RideActivity) context).getRecyclerView();
                                if(llEmpty == null)
                                    llEmpty = ((RideActivity) context).getLinearLayout();
                                rvRidesBooking.setVisibility(View.GONE);
                                if(!llEmpty.isShown())
                                    llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // A new adapter is built on every load, replacing the previous
                                // list, and it receives this fragment along with the "bookings"
                                // type.
                                RideHistoryAdapter rideHistoryAdapter = new RideHistoryAdapter(context, rideList, "bookings", FragmentReservedRides.this);
                                if(rvRidesBooking == null)
                                    rvRidesBooking = ((RideActivity) context).getRecyclerView();
                                if(llEmpty == null)
                                    llEmpty = ((RideActivity) context).getLinearLayout();
                                rvRidesBooking.setAdapter(rideHistoryAdapter);
                                rvRidesBooking.setLayoutManager(new LinearLayoutManager(context));
                                if(!rvRidesBooking.isShown())
                                    rvRidesBooking.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            }
                            ((RideActivity) context).stopLoadingToFragment();
                            if (update)
                                ((RideActivity) context).updateMessage();
                        }
                    }
                } else {
                    ((RideActivity) context).apiErrorToFragment(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseJson<ArrayList<RideDetail>>> call, Throwable t) {
                // Also reached when the client's interceptor throws for a 401, so an expired
                // session ends here as a connection error.
                if(update)
                    ((RideActivity) context).stopLoadingToFragment();
                ((RideActivity) context).connectionErrorToFragment();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
