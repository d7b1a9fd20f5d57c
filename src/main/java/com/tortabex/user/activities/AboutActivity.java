/*
 * Shows the about screen: a header, an app-name line, rows that open the store listing or a terms
 * or privacy page, and a list of frequently asked questions fetched from the API. onCreate sets
 * the layout before touching the bound views, then starts the question request. The request's
 * callback fills the RecyclerView, and shows the FAQ title and card only when the list is
 * non-empty. The terms and privacy handlers read a URL from Prefs and pass it to openAlertDialog.
 * openAlertDialog keeps the shown dialog in the dialog field so its close button can dismiss it.
 */
package com.tortabex.user.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.R;
import com.tortabex.user.adapters.QuestionAdapter;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.Question;
import com.tortabex.user.models.ResponseJson;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvFrequentsQuestions)
    TextView tvFrequentsQuestions;
    @BindView(R.id.cvFrequentsQuestions)
    CardView cvFrequentsQuestions;
    @BindView(R.id.rvQuestions)
    RecyclerView rvQuestions;

    /**
     * Most recent dialog built by openAlertDialog. The close button's lambda reads this field when
     * tapped, not when it was created.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        tvHeader.setText(getString(R.string.about));
        tvVersion.setText(getString(R.string.app_name).concat("\nV. ").concat(""));
        getAllQuestion();
    }

    @OnClick(R.id.clLeftAction)
    public void clLeftAction() {
        onBackPressed();
    }

    @OnClick(R.id.llRateApp)
    public void showRateApp(View view){
        try {
            // Builds the URI from the store base string in resources plus this package name. If no
            // app can handle it, startActivity throws and the catch retries with the web base.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playstore_app) + "com.tortabex.user"));
            startActivity(intent);
        }catch (ActivityNotFoundException ex){
            // No store app installed: fall back to the web store page
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playstore_web) + "com.tortabex.user"));
            startActivity(intent);
        }
    }

    @OnClick({R.id.llTermsService})
    public void showTermsService(View view) {
        // Prefs falls back to an empty string when no terms URL has been stored.
        String urlTerms = Prefs.getString("url_terms", "");
        openAlertDialog(urlTerms);
    }

    @OnClick(R.id.llPrivacyPolicy)
    public void showPrivacyPolicy(View view) {
        String urlPolitics = Prefs.getString("url_politics", "");
        openAlertDialog(urlPolitics);
    }

    /**
     * Shows the loading indicator, then sends an asynchronous request for questions with the
     * literal "approver". Both callback paths stop loading first, so the indicator does not
     * outlive the request.
     */
    private void getAllQuestion() {
        startLoading();
        RetrofitClient.getInstance().getApiServices()
                .getAllQuestion("approver").enqueue(new Callback<ResponseJson<ArrayList<Question>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseJson<ArrayList<Question>>> call, @NonNull Response<ResponseJson<ArrayList<Question>>> response) {
                stopLoading();
                // Only HTTP 200 counts as success; any other code goes to apiError. A 200 with a
                // null body does nothing. A body whose message equals "KO" shows its error text
                // instead of the list.
                if (response.code() == 200) {
                    if (response.body() != null)
                        if (Objects.equals(response.body().getMessage(), "KO")) {
                            simpleDialog(AboutActivity.this, response.body().getError());
                        }else{
                            ArrayList<Question> arrayList = response.body().getData();
                            // With an empty list the FAQ title and card keep their layout
                            // visibility. The section is made visible only when there is at least
                            // one question.
                            if(response.body().getData().size() > 0){
                                rvQuestions.setLayoutManager(new LinearLayoutManager(AboutActivity.this));
                                rvQuestions.setAdapter(new QuestionAdapter(arrayList));
                                tvFrequentsQuestions.setVisibility(View.VISIBLE);
                                cvFrequentsQuestions.setVisibility(View.VISIBLE);
                            }
                        }
                } else {
                    apiError(AboutActivity.this, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseJson<ArrayList<Question>>> call, @NonNull Throwable t) {
                stopLoading();
                // Reached on network or conversion failure, not on an HTTP error status, which
                // onResponse handles.
                connectionError(AboutActivity.this);
            }
        });
    }

    private void openAlertDialog(String url) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_terms_policy, null);
        WebView wvUrl = view.findViewById(R.id.wvUrl);
        // The page starts loading before the dialog is built and shown.
        wvUrl.loadUrl(url);

        View ibClose = view.findViewById(R.id.ibClose);

        ibClose.setOnClickListener(view1 -> dialog.dismiss());

        startLoading();
        // The indicator stops after a fixed 1500 ms, whether or not the WebView has finished
        // loading.
        new Handler(Looper.getMainLooper()).postDelayed(this::stopLoading, 1500);
        alertDialogBuilder.setView(view);

        dialog = alertDialogBuilder.create();

        if (dialog.getWindow() != null) {
            // The transparent window background lets only the inflated layout's own drawing show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }
}
