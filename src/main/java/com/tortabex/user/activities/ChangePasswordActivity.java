/*
 * Lets the user set a new password in one of three modes, chosen from the launching intent's
 * extras. The modes are resetting an account named by an "id" extra, changing the password after
 * checking the current one against a "password" extra, or changing it when no extras arrive.
 * onCreate reads the extras into fields and sets up the toolbar, and the bound button calls
 * doChangePassword. That runs validateFields and then either resetAccount or changePassword. Both
 * network methods send the password field that validateFields fills, so validation must run first,
 * and on success both store a hash of the new password in preferences.
 */
package com.tortabex.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.R;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.ResponseJson;
import com.tortabex.user.models.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {

    Bundle extras;
    /**
     * A non-null id selects reset mode in both onCreate and doChangePassword. password is filled
     * by validateFields and read again inside the response callbacks, so it must stay unchanged
     * until the response arrives.
     */
    String id, oldPassword, password, anotherPassword, extraPassword;
    EditText tietConfirmPassword, tietPassword, tietOldPassword;
    @BindView(R.id.tilOldPassword)
    TextInputLayout tilOldPassword;
    @BindView(R.id.tilPassword)
    TextInputLayout tilPassword;
    @BindView(R.id.tilConfirmPassword)
    TextInputLayout tilConfirmPassword;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // These lines read the bound TextInputLayout fields, so those must already be set when
        // they run.
        tietPassword = tilPassword.getEditText();
        tietConfirmPassword = tilConfirmPassword.getEditText();
        tietPassword = tilPassword.getEditText();
        tietOldPassword = tilOldPassword.getEditText();

        extras = getIntent().getExtras();
        // The flag passed to setToolbar is true when the screen was opened with extras and false
        // when it was opened without them.
        if (extras != null) {
            setToolbar(ChangePasswordActivity.this, toolbar, true);
            id = extras.getString("id");
            extraPassword = extras.getString("password");
            // In reset mode the current-password layout keeps its layout default. Only the change
            // mode makes it visible, and validateFields checks the current password only while
            // that layout is shown.
            if (id != null) {
                toolbarTitle.setText(getString(R.string.reset_account));
            } else {
                tilOldPassword.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getString(R.string.change_password));
            }
        } else {
            setToolbar(ChangePasswordActivity.this, toolbar,false);
            toolbarTitle.setText(getString(R.string.change_password));
        }
    }

    @OnClick(R.id.buttonChangePassword)
    public void doChangePassword() {
        // Both branches validate and hide the keyboard in the same way; only the network call that
        // follows differs.
        if (id != null) {
                if (validateFields()) {
                    hideKeyboard(this);
                    resetAccount();
                }
        } else {
            if (validateFields()) {
                hideKeyboard(this);
                changePassword();
            }
        }
    }

    /**
     * Reads and trims all three inputs into the shared fields. It shows a snackbar and returns
     * false at the first rule that fails, in this order: current password (only when shown), empty
     * new password, new password under 6 characters, confirmation under 6 characters, and a
     * mismatch. Because of the trim, "  abc12 " counts as 5 characters and fails the length rule.
     * "abcdef" against "abcdeg" passes both length checks and fails only at the match.
     */
    private boolean validateFields() {
        oldPassword = tietOldPassword.getText().toString().trim();
        password = tietPassword.getText().toString().trim();
        anotherPassword = tietConfirmPassword.getText().toString().trim();
        // The stored password is a hash; one stored before hashing is still matched as it is.
        if (tilOldPassword.isShown() && !hashPassword(oldPassword).equals(extraPassword) && !oldPassword.equals(extraPassword)) {
            // If extraPassword is null, neither equals call can match, so any current password
            // typed here is rejected.
            showSnack(R.id.clView, getString(R.string.message_error_current_password_empty));
            return false;
        } else if (password.isEmpty()) {
            showSnack(R.id.clView, getString(R.string.message_error_password_empty));
            return false;
        } else if (password.length() < 6) {
            showSnack(R.id.clView, getString(R.string.message_error_password));
            return false;
        } else if (anotherPassword.length() < 6) {
            showSnack(R.id.clView, getString(R.string.message_error_new_password));
            return false;
        } else if (!password.equals(anotherPassword)) {
            showSnack(R.id.clView, getString(R.string.message_error_password_confirm));
            return false;
        }
        return true;
    }

    private void changePassword() {
        startLoading();
        // With no bearer token stored, an empty string is sent as the header value.
        RetrofitClient.getInstance().getApiServices().changePassword(Prefs.getString("bearer", ""), password)
                .enqueue(new Callback<ResponseJson<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseJson<String>> call, @NonNull Response<ResponseJson<String>> response) {
                        stopLoading();
                        if (response.isSuccessful()) {
                            Prefs.putString("password", hashPassword(password));
                            // With extras, the caller gets RESULT_OK with the original intent and
                            // this screen closes. Without extras, the session flag is set and
                            // RedirectActivity starts in a cleared task, so Back cannot return
                            // here.
                            if (extras != null) {
                                setResult(Activity.RESULT_OK, getIntent());
                                finish();
                            } else {
                                Prefs.putBoolean("session", true);
                                startActivity(new Intent(ChangePasswordActivity.this, RedirectActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        } else {
                            // apiError handles every non-successful HTTP status.
                            apiError(ChangePasswordActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseJson<String>> call, @NonNull Throwable t) {
                        stopLoading();
                        connectionError(ChangePasswordActivity.this);
                    }
                });
    }

    private void resetAccount() {
        startLoading();
        // Integer.parseInt throws NumberFormatException if the id extra is not a plain integer, so
        // that extra must hold digits.
        RetrofitClient.getInstance().getApiServices().resetAccount(Prefs.getString("bearer", ""),
                Integer.parseInt(id), password)
                .enqueue(new Callback<ResponseJson<User>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseJson<User>> call, @NonNull Response<ResponseJson<User>> response) {
                        stopLoading();
                        // Only status 200 is treated as a response to read; any other code goes to
                        // apiError.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                // A body message of "KO" marks a server-side failure, and its
                                // error text is shown as it is.
                                if (response.body().getMessage().equals("KO")) {
                                    showSnack(R.id.clView, response.body().getError());
                                } else if (response.body().getData() == null) {
                                    showSnack(R.id.clView, getString(R.string.message_error_api));
                                } else {
                                    User user = response.body().getData();
                                    String data = "" + user.getFull_photo_url();
                                    String coordinates = "" + user.getCoordinates();
                                    Prefs.putString("data", data.equals("null") ? "" : data);
                                    // The new token replaces the stored one with the "Bearer "
                                    // prefix added, because changePassword and the other calls
                                    // send the stored value without changing it.
                                    Prefs.putString("bearer", "Bearer " + user.getApi_token());
                                    Prefs.putInt("user_id", user.getId());
                                    Prefs.putString("username", user.getDisplay_name());
                                    Prefs.putString("email", user.getEmail());
                                    Prefs.putString("first_name", user.getFirst_name());
                                    Prefs.putString("last_name", user.getLast_name());
                                    Prefs.putString("phone", user.getPhone());
                                    Prefs.putString("cost_center", user.getCost_center());
                                    Prefs.putString("address", user.getAddress());
                                    Prefs.putString("coordinates", coordinates.equals("null") ? "" : coordinates);
                                    Prefs.putString("district_id", user.getDistrict_id());
                                    Prefs.putString("district_name", user.getDistrict_name());
                                    Prefs.putString("document_number", user.getDocument_number());
                                    Prefs.putInt("document_type_id", user.getDocument_type_id());
                                    Prefs.putInt("version_logged", -1);
                                    Prefs.putString("password", hashPassword(password));
                                    Prefs.putBoolean("session", true);

                                    startActivity(new Intent(ChangePasswordActivity.this, RedirectActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                }
                            } else {
                                showSnack(R.id.clView, getString(R.string.message_error_api));
                            }
                        } else {
                            apiError(ChangePasswordActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseJson<User>> call, @NonNull Throwable t) {
                        stopLoading();
                        connectionError(ChangePasswordActivity.this);
                    }
                });
    }
}
