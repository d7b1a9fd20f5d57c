/*
 * A friend-search screen. The user types a query and submits it from the keyboard's search action
 * or the right header button, and searchFriend calls the search API with the stored bearer token
 * and lists the returned users through FilterFriendAdapter. Picking a user ends the screen through
 * sendPassenger, which returns that user's name and id. arrFriends is the list handed to the
 * adapter: each refresh binds a new adapter over it, and clearing replaces the list itself. The
 * clear icon and the right action are shown only while the query is non-empty.
 */
package com.tortabex.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.App;
import com.tortabex.user.R;
import com.tortabex.user.adapters.FilterFriendAdapter;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.ResponseJson;
import com.tortabex.user.models.User;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterFriendActivity extends BaseActivity {
    @BindView(R.id.rvFriends)
    RecyclerView rvFriends;
    @BindView(R.id.etSearchFriend)
    TextView etSearchFriend;
    @BindView(R.id.ivSearchFriend)
    ImageView ivSearchFriend;
    @BindView(R.id.ivClearFriend)
    ImageView ivClearFriend;
    @BindView(R.id.clRightAction)
    ConstraintLayout clRightAction;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    /**
     * Extras of the launching intent. sendPassenger reads requestCode from it, so the screen must
     * be started with extras, or that call dereferences null.
     */
    private Bundle extras;
    private ArrayList<User> arrFriends = new ArrayList<>();
    private FilterFriendAdapter filterFriendAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_friend);
        ButterKnife.bind(this);
        App.setContext(this);
        this.extras = getIntent().getExtras();
        setView();
    }

    private void setView() {
        tvHeader.setText(getString(R.string.find_friend));
        filterFriendAdapter = new FilterFriendAdapter(this, arrFriends);
        rvFriends.setAdapter(filterFriendAdapter);
        rvFriends.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        //Search
        etSearchFriend.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard search action runs a query, and it returns true to mark the action
            // handled. Any other editor action returns false, so the default handling still
            // applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchFriend(v.getText().toString());
                hideKeyboard(this);
                return true;
            }
            return false;
        });
        etSearchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the search icon and hides the right action with INVISIBLE,
                // which keeps its layout space, while the clear icon is removed with GONE. Any
                // text reverses all three.
                if (s.length() == 0) {
                    ivSearchFriend.setVisibility(View.VISIBLE);
                    ivClearFriend.setVisibility(View.GONE);
                    clRightAction.setVisibility(View.INVISIBLE);
                } else {
                    ivSearchFriend.setVisibility(View.GONE);
                    ivClearFriend.setVisibility(View.VISIBLE);
                    clRightAction.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.clLeftAction)
    public void clLeftAction() {
        hideKeyboard(this);
        onBackPressed();
    }

    @OnClick(R.id.clRightAction)
    public void clRightAction() {
        hideKeyboard(this);
        // An empty box sends no request; the tap only closes the keyboard.
        if (etSearchFriend.getText().toString().length() > 0) {
            searchFriend(etSearchFriend.getText().toString());
        }
    }

    /**
     * Returns the picked user as RESULT_OK with passengerName and passengerId, echoing back the
     * requestCode this screen was started with.
     */
    public void sendPassenger(User friend) {
        hideKeyboard(this);
        Intent intent = new Intent();
        intent.putExtra("requestCode", extras.getInt("requestCode"));
        intent.putExtra("passengerName", friend.getDisplay_name());
        intent.putExtra("passengerId", friend.getId());
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.ivClearFriend)
    public void clearFriend() {
        etSearchFriend.setText("");
        ivSearchFriend.setVisibility(View.VISIBLE);
        ivClearFriend.setVisibility(View.GONE);
        clRightAction.setVisibility(View.INVISIBLE);
        // Swaps in a new empty list and binds a new adapter over it, which blanks the results
        // without any request.
        arrFriends = new ArrayList<>();
        filterFriendAdapter = new FilterFriendAdapter(this, arrFriends);
        rvFriends.setAdapter(filterFriendAdapter);
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
    }


    public void searchFriend(String lastName) {
        // startLoading here is paired with stopLoading on both the response and the failure path.
        // The bearer token comes from Prefs and is sent as an empty string when none is stored;
        // lastName is passed unchanged as the query.
        startLoading();
        RetrofitClient.getInstance()
                .getApiServices()
                .searchFriend(Prefs.getString("bearer", ""),
                        lastName)
                .enqueue(new Callback<ResponseJson<ArrayList<User>>>() {
                    @Override
                    public void onResponse(Call<ResponseJson<ArrayList<User>>> call, Response<ResponseJson<ArrayList<User>>> response) {
                        stopLoading();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                ArrayList<User> data = response.body().getData();
                                // Refills arrFriends in place, so the reference stays the same,
                                // then binds a fresh adapter. A new search therefore replaces the
                                // previous results and never appends to them; a 2xx response with
                                // a null body leaves everything as it was.
                                arrFriends.clear();
                                arrFriends.addAll(data);
                                filterFriendAdapter = new FilterFriendAdapter(FilterFriendActivity.this, arrFriends);
                                rvFriends.setAdapter(filterFriendAdapter);
                                rvFriends.setLayoutManager(new LinearLayoutManager(FilterFriendActivity.this));
                            }
                        } else apiError(FilterFriendActivity.this, response);
                    }

                    @Override
                    public void onFailure(Call<ResponseJson<ArrayList<User>>> call, Throwable t) {
                        stopLoading();
                        // Only the field is swapped for an empty list, and no adapter is rebound
                        // here, before connectionError reports the failure.
                        arrFriends = new ArrayList<>();
                        connectionError(FilterFriendActivity.this);
                    }
                });
    }
}
