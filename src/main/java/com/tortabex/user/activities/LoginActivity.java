/*
 * Runs the sign-in screen: on creation it wires the password keyboard action to login and first
 * asks the server for app info, whose reply either sends a user with a stored session straight to
 * RedirectActivity or reveals the login form, sometimes with an update dialog. A login attempt
 * copies the trimmed fields into the shared email and password fields, posts them with fcm_token,
 * and on success writes the user profile into Prefs before opening ChangePasswordActivity or
 * RedirectActivity. The reset link posts the typed email and opens ChangePasswordActivity with the
 * id the server returns. The login button is disabled before the login request and re-enabled in
 * both callbacks.
 */
package com.tortabex.user.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.App;
import com.tortabex.user.R;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.AppInfo;
import com.tortabex.user.models.ResponseJson;
import com.tortabex.user.models.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    /**
     * Bound to the tvResetAccont view, whose clicks reach resetAccount.
     */
    @BindView(R.id.tvResetAccont)
    TextView tvForgetPassword;
    @BindView(R.id.tilEmail)
    TextInputLayout tilEmail;
    @BindView(R.id.tilPassword)
    TextInputLayout tilPassword;
    @BindView(R.id.buttonLogin)
    Button buttonLogin;
    @BindView(R.id.wvTermsAndConditions)
    WebView wvTermsAndConditions;
    @BindView(R.id.llContainerLogin)
    LinearLayout llContainerLogin;
    @BindView(R.id.llContainerImage)
    LinearLayout llContainerImage;
    @BindView(R.id.clView)
    CoordinatorLayout clView;
    /**
     * These two fields are not bound by id; onCreate fills them from the EditTexts inside tilEmail
     * and tilPassword.
     */
    EditText tietEmail;
    EditText tietPassword;
    /**
     * Kept as a field so the button listeners set up in showDialogUpdate can dismiss it; they read
     * it at click time, after the assignment in showDialogUpdate.
     */
    AlertDialog dialog;

    /**
     * Written by validateFields and read later by login and by its callback, so validateFields
     * must run before login.
     */
    String email;

    /**
     * Also read in the login callback, where a hash of it is stored once the server reports that
     * the user is not on a first login.
     */
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.tietEmail = this.tilEmail.getEditText();
        this.tietPassword = this.tilPassword.getEditText();

        // Fires for any editor action on the password field and consumes it; going through doLogin
        // keeps validation and button disabling the same as a tap on the button.
        this.tietPassword.setOnEditorActionListener((v, actionId, event) -> {
            hideKeyboard(this);
            this.doLogin();
            return true;
        });
        App.setContext(this);
        // The login container is made visible only by showLogin, which every outcome of this
        // request reaches except the redirect for a stored session.
        this.appInfoService();
    }

    /**
     * Trims both inputs and checks the email first, so only one snack shows per attempt; for
     * example " abc123 " becomes "abc123" (6 chars) and passes, while "abc12" is rejected.
     */
    private boolean validateFields() {
        this.email = this.tietEmail.getText().toString().trim();
        this.password = this.tietPassword.getText().toString().trim();
        if (!isValidEmail(email)) {
            showSnack(R.id.clView, getString(R.string.message_error_email_invalid));
            return false;
        }
        if (this.password.length() < 6) {
            showSnack(R.id.clView, getString(R.string.message_error_password));
            return false;
        }
        return true;
    }

    /**
     * The button is disabled before the request so repeated taps cannot queue a second call while
     * one is in flight.
     */
    @OnClick(R.id.buttonLogin)
    public void doLogin() {
        if (this.validateFields()) {
            this.buttonLogin.setEnabled(false);
            this.login();
        }
    }

    /**
     * Sends the credentials with the literal platform "android" and the fcm_token field inherited
     * from BaseActivity; startLoading here is balanced by stopLoading at the top of both
     * callbacks.
     */
    private void login() {
        this.startLoading();
        RetrofitClient.getInstance().getApiServices().login(this.email, this.password, "android", this.fcm_token).enqueue(new Callback<ResponseJson<User>>() {
            @Override
            public void onResponse(Call<ResponseJson<User>> call, Response<ResponseJson<User>> response) {
                stopLoading();
                // Only HTTP 200 is parsed; any other status goes to apiError, and a 200 with no
                // body shows the generic API error.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // A message of "KO" means the server refused the request and carries its
                        // reason in the error field, which is shown as is.
                        if (response.body().getMessage().equals("KO")) {
                            showSnack(R.id.clView, response.body().getError());
                        } else {
                            User data = response.body().getData();
                            // Concatenating with "" turns a null value into the text "null", which
                            // the checks below map back to an empty string; for example a null
                            // photo URL is stored as "".
                            String image = "" + data.getFull_photo_url();
                            String coordinates = "" + data.getCoordinates();
                            String firstLogin = "" + data.getFirst_login();

                            Prefs.putString("data", image.equals("null") ? "" : image);
                            // The token is stored with the "Bearer " prefix already applied.
                            Prefs.putString("bearer", "Bearer " + data.getApi_token());
                            Prefs.putInt("user_id", data.getId());
                            Prefs.putString("username", data.getDisplay_name());
                            Prefs.putString("email", data.getEmail());
                            Prefs.putString("first_name", data.getFirst_name());
                            Prefs.putString("last_name", data.getLast_name());
                            Prefs.putString("phone", data.getPhone());
                            Prefs.putString("cost_center", data.getCost_center());
                            Prefs.putString("address", data.getAddress());
                            Prefs.putString("coordinates", coordinates.equals("null") ? "" : coordinates);
                            Prefs.putString("district_id", data.getDistrict_id());
                            Prefs.putString("district_name", data.getDistrict_name());
                            Prefs.putString("document_number", data.getDocument_number());
                            Prefs.putInt("document_type_id", data.getDocument_type_id());
                            Prefs.putInt("version_logged", -1);


                            // When first_login is null, neither the session flag nor the password
                            // is saved, so a later launch does not auto-redirect and the user
                            // first goes through ChangePasswordActivity.
                            if (firstLogin.equals("null")) {
                                startActivity(new Intent(LoginActivity.this, ChangePasswordActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                Prefs.putString("password", hashPassword(password));
                                // This session flag is the one appInfoService checks on later
                                // launches to skip the login form.
                                Prefs.putBoolean("session", true);
                                // The clear-task flags remove this screen from the back stack, so
                                // Back does not return to login.
                                startActivity(new Intent(LoginActivity.this, RedirectActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        }
                    } else {
                        showSnack(R.id.clView, getString(R.string.message_error_api));
                    }
                } else {
                    apiError(LoginActivity.this, response);
                }
                // Runs on every response path, including after a successful redirect.
                buttonLogin.setEnabled(true);
            }

            @Override
            public void onFailure(Call<ResponseJson<User>> call, Throwable t) {
                stopLoading();
                connectionError(LoginActivity.this);
                buttonLogin.setEnabled(true);
            }

        });
    }

    /**
     * Sends the trimmed email text without calling validateFields, so the address reaches the
     * server unchecked.
     */
    @OnClick(R.id.tvResetAccont)
    public void resetAccount() {
        this.validateEmail();
    }

    private void validateEmail() {
        this.startLoading();
        RetrofitClient.getInstance().getApiServices().validateEmail(tietEmail.getText().toString().trim()).enqueue(new Callback<ResponseJson<String>>() {
            @Override
            public void onResponse(Call<ResponseJson<String>> call, Response<ResponseJson<String>> response) {
                stopLoading();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getMessage().equals("KO")) {
                            showSnack(R.id.clView, response.body().getError());
                        } else {
                            String data = response.body().getData();
                            // Nothing opens when the data is null or the text "null"; otherwise it
                            // is passed as the "id" extra.
                            if (data != null && !data.equals("null")) {
                                startActivity(new Intent(LoginActivity.this, ChangePasswordActivity.class).putExtra("id", data));
                            }
                        }
                    } else {
                        showSnack(R.id.clView, getString(R.string.message_error_api));
                    }
                } else {
                    apiError(LoginActivity.this, response);
                }
                buttonLogin.setEnabled(true);
            }

            @Override
            public void onFailure(Call<ResponseJson<String>> call, Throwable t) {
                stopLoading();
                connectionError(LoginActivity.this);
                buttonLogin.setEnabled(true);
            }
        });
    }

    /**
     * Requests app info for "passenger", stores the legal URLs and chooses between the session
     * redirect and the login form.
     */
    private void appInfoService() {
        this.startLoading();
        RetrofitClient.getInstance().getApiServices().appInfo("passenger").enqueue(new Callback<ResponseJson<AppInfo>>() {
            @Override
            public void onResponse(Call<ResponseJson<AppInfo>> call, Response<ResponseJson<AppInfo>> response) {
                stopLoading();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getMessage().equals("KO")) {
                            showSnack(R.id.clView, response.body().getError());
                            // Each failure path still calls showLogin so the form is not left
                            // hidden.
                            showLogin();
                        } else {
                            AppInfo data = response.body().getData();
                            loadWebView(data.getUrl_terms(), data.getUrl_politics());
                            Prefs.putString("url_terms", data.getUrl_terms());
                            Prefs.putString("url_politics", data.getUrl_politics());
                            // A stored session skips the form entirely. The stored "update" flag
                            // is true exactly when app_version is empty, and below the dialog
                            // appears only for a non-empty version.
                            if (Prefs.getBoolean("session", false)) {
                                Prefs.putBoolean("update", data.getApp_version().equals(""));
                                startActivity(new Intent(LoginActivity.this, RedirectActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                showLogin();
                                if (!data.getApp_version().equals("")) {
                                    showDialogUpdate();
                                }
                            }
                        }
                    } else {
                        showSnack(R.id.clView, getString(R.string.message_error_api));
                        showLogin();
                    }
                } else {
                    apiError(LoginActivity.this, response);
                    showLogin();
                }
            }

            @Override
            public void onFailure(Call<ResponseJson<AppInfo>> call, Throwable t) {
                stopLoading();
                connectionError(LoginActivity.this);
                showLogin();
            }
        });
    }

    /**
     * Fades from 0 to 1 over 250 ms and slides up from one own-height below over 500 ms. Only the
     * slide is started on the container itself; the combined set becomes the layout animation for
     * its children, each starting half an animation length after the previous one.
     */
    private void showLogin() {
        AnimationSet animation = new AnimationSet(true);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(250);
        animation.addAnimation(anim);
        Animation animTxt = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animTxt.setDuration(500);
        animation.addAnimation(animTxt);
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.5f);
        llContainerLogin.setLayoutAnimation(controller);
        llContainerLogin.startAnimation(animTxt);
        llContainerLogin.setVisibility(View.VISIBLE);
        // On displays under 1200 pixels tall the image container's weight drops to 0.6; the
        // existing params object is changed in place, so the value takes effect at the parent's
        // next layout pass.
        int height = getResources().getDisplayMetrics().heightPixels;
        if (height < 1200) {
            LinearLayout.LayoutParams paramsConfig = ((LinearLayout.LayoutParams) this.llContainerImage.getLayoutParams());
            paramsConfig.weight = 0.6f;
        }
    }

    /**
     * Builds a small HTML page with white 11px text linking the two URLs and shows it on a
     * transparent background, so the screen behind shows through.
     */
    private void loadWebView(String url_terms, String url_politics) {
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta charset='utf-8'>\n" +
                "<meta name='viewport' content='width=device-width'>\n" +
                "<style> body { font-family: 'Helvetica Neue', Helvetica, Arial, sans-serif; } </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<p style='font-size:11px; color:white;'>Al ingresar acepta nuestros <a href='" + url_terms + "' style='color:white;'>Términos y Condiciones</a>, así como las <a href='" + url_politics + "' style='color:white'>Políticas de privacidad.</a> </p>\n" +
                "</body>\n" +
                "</html>\n";

        this.wvTermsAndConditions.loadData(html, "text/html", "UTF-8");
        this.wvTermsAndConditions.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Inflates the update layout into a transparent-backed dialog whose update button opens the
     * store.
     */
    private void showDialogUpdate() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_update_app, null);
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.btnUpdate).setOnClickListener(v -> {
            try {
                // Tries the URI from playstore_app plus the package name first, and on
                // ActivityNotFoundException falls back to the playstore_web string plus the same
                // name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playstore_app) + "com.tortabex.user")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playstore_web) + "com.tortabex.user")));
            }
            dialog.dismiss();
        });

        builder.setView(dialogView);

        dialog = builder.create();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Skips showing when the activity is finishing, because the network reply can arrive after
        // the screen is closing.
        if (!isFinishing())
            dialog.show();
    }
}
