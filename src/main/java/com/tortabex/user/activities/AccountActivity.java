/*
 * Shows and edits the signed-in user's profile, which is cached in Prefs, and sends changes to the
 * API. onCreate fills the fields from Prefs, sets the document-number length from the document
 * type, and starts loading the district list into arrDistrict for the district bottom sheet. Photo
 * changes go from camera or gallery through a square crop into photoUri, and updateProfile sends
 * that file only when photoUri is set. A successful save writes the server's User back to Prefs
 * through updateProfileData, so the next onCreate shows the saved values. The dialog field is
 * shared by the district sheet and the photo-options sheet.
 */
package com.tortabex.user.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.tortabex.user.App;
import com.tortabex.user.R;
import com.tortabex.user.adapters.DistrictsAdapter;
import com.tortabex.user.interfaces.RetrofitClient;
import com.tortabex.user.models.District;
import com.tortabex.user.models.ResponseJson;
import com.tortabex.user.models.SimpleItem;
import com.tortabex.user.models.User;
import com.tortabex.user.util.PhoneNumberTextWatcher;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountActivity extends BaseActivity {

    /**
     * Taken from the TextInputLayouts in onCreate, not bound directly. tietDocumentType is cast to
     * AutoCompleteTextView, so the tilDocumentType layout must hold one.
     */
    EditText tietLastNames, tietFirstNames, tietDocumentType, tietDocumentNumber, tietEmail, tietContactNumber, tietCostCenter, tietAddress, tietDistrict;
    @BindView(R.id.civPhoto)
    CircleImageView civPhoto;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    /**
     * coordinatesAddress holds latitude and longitude joined by the R.string.code_cut text, or ""
     * when no location is known. districtId is the id sent to the API, and it only changes through
     * setDistrict.
     */
    private String districtId, coordinatesAddress = "";
    private Uri photoUri;
    @BindView(R.id.tilLastNames)
    TextInputLayout tilLastNames;
    @BindView(R.id.tilFirstNames)
    TextInputLayout tilFirstNames;
    @BindView(R.id.tilDocumentType)
    TextInputLayout tilDocumentType;
    @BindView(R.id.tilDocumentNumber)
    TextInputLayout tilDocumentNumber;
    @BindView(R.id.tilEmail)
    TextInputLayout tilEmail;
    @BindView(R.id.tilContactNumber)
    TextInputLayout tilContactNumber;
    @BindView(R.id.tilAddress)
    TextInputLayout tilAddress;
    @BindView(R.id.tilDistrict)
    TextInputLayout tilDistrict;
    /**
     * Starts empty and is filled asynchronously by getAllDistricts. The district sheet shows
     * whatever has arrived by the time it opens.
     */
    private final ArrayList<District> arrDistrict = new ArrayList<>();
    /**
     * Fixed id/title pairs built by initArrayDocumentType. The titles must match the case labels
     * in onCreate that choose the document-number length.
     */
    private final ArrayList<SimpleItem> arrDocumentTypeId = new ArrayList<>();
    /**
     * Parsed from coordinatesAddress and only sent to LocationAddressActivity as its starting
     * point.
     */
    private double mLat, mLng;
    @BindView(R.id.tilCostCenter)
    TextInputLayout tilCostCenter;
    /**
     * The most recently opened bottom sheet, either the district list or the photo options;
     * setDistrict and the photo handlers dismiss whichever one this holds.
     */
    private BottomSheetDialog dialog;
    /**
     * Id sent as the document type. It stays 0 unless the stored id or a dropdown pick matches an
     * entry in arrDocumentTypeId.
     */
    private int documentTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        App.setContext(this);

        tvHeader.setText(getString(R.string.my_account));

        // Loads the cached photo URL stored under "data". An empty value leaves the placeholder
        // icon.
        Glide.with(this)
                .load(Prefs.getString("data", ""))
                .centerCrop()
                .placeholder(R.drawable.ic_user)
                .into(civPhoto);

        tietLastNames = tilLastNames.getEditText();
        tietFirstNames = tilFirstNames.getEditText();
        tietDocumentType = tilDocumentType.getEditText();
        tietDocumentNumber = tilDocumentNumber.getEditText();
        tietEmail = tilEmail.getEditText();
        tietContactNumber = tilContactNumber.getEditText();
        tietCostCenter = tilCostCenter.getEditText();
        tietAddress = tilAddress.getEditText();
        tietDistrict = tilDistrict.getEditText();


        // Must run before the stored-type loop below and before setupAutoComplete, because both
        // read arrDocumentTypeId.
        initArrayDocumentType();

        tietLastNames.setText(Prefs.getString("last_name", ""));
        tietFirstNames.setText(Prefs.getString("first_name", ""));
        tietEmail.setText(Prefs.getString("email", ""));
        tietCostCenter.setText(Prefs.getString("cost_center", ""));
        coordinatesAddress = Prefs.getString("coordinates", "");
        // String.split takes a regular expression, so the separator text is read as a pattern.
        // With a stored value made of -12.05 and -77.04 joined by it, mLat becomes -12.05 and mLng
        // -77.04.
        if (!coordinatesAddress.equals("")) {
            String[] coordinates = coordinatesAddress.split(getString(R.string.code_cut));
            mLat = Double.parseDouble(coordinates[0]);
            mLng = Double.parseDouble(coordinates[1]);
        }
        tietAddress.setText(Prefs.getString("address", ""));
        tietAddress.setOnClickListener(v -> {
            // Parses coordinatesAddress again on each click, because a result from the location
            // screen may have replaced it since onCreate. Request code 109 routes the answer back
            // to onActivityResult.
            if (!coordinatesAddress.equals("")) {
                String[] coordinates = coordinatesAddress.split(getString(R.string.code_cut));
                mLat = Double.parseDouble(coordinates[0]);
                mLng = Double.parseDouble(coordinates[1]);

                startActivityForResult(new Intent(this, LocationAddressActivity.class)
                        .putExtra("latitude", mLat)
                        .putExtra("longitude", mLng), 109);
            } else {
                startActivityForResult(new Intent(this, LocationAddressActivity.class), 109);
            }
        });
        tietDistrict.setText(Prefs.getString("district_name", ""));
        // Fetches the district list on every creation of this screen. The district field itself
        // shows the cached name, so the network is not needed to display it.
        getAllDistricts();
        districtId = Prefs.getString("district_id", "");
        tietDistrict.setOnClickListener(v -> showDistricts());

        // The watcher is attached before the stored phone is set, so the stored number also passes
        // through it.
        tietContactNumber.addTextChangedListener(new PhoneNumberTextWatcher(tietContactNumber));
        tietContactNumber.setText(Prefs.getString("phone", ""));

        // Picks the stored type by id and sets the length limit before the stored number is
        // written on the following line. TextView applies InputFilters on setText, so a
        // 10-character stored number under "Dni" (limit 8) shows only its first 8 characters.
        for (SimpleItem document : arrDocumentTypeId) {
            if (Prefs.getInt("document_type_id", 0) == document.getId()) {
                tietDocumentType.setText(document.getTitle());
                documentTypeId = document.getId();
                switch (document.getTitle()) {
                    case "Dni":
                        tietDocumentNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                        break;
                    case "Ruc":
                        tietDocumentNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        break;
                    case "Carnet ext.":
                    case "Pasaporte":
                        tietDocumentNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                        break;
                    default:
                        tietDocumentNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        break;
                }
            }
        }

        tietDocumentNumber.setText(Prefs.getString("document_number", ""));

        // Added only after the stored values are set, so loading the stored type does not clear
        // the stored number. A later change to the type empties the number and applies the new
        // limit.
        tietDocumentType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Empty text is skipped, so clearing the type field keeps the number and its
                // current limit.
                if (value.length() > 0) {
                    tietDocumentNumber.setText("");
                    // Any text outside the four titles, such as a partly typed word, gets the
                    // default limit of 15.
                    switch (value) {
                        case "Dni":
                            tietDocumentNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                            break;
                        case "Ruc":
                            tietDocumentNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                            break;
                        case "Carnet ext.":
                        case "Pasaporte":
                            tietDocumentNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                            break;
                        default:
                            tietDocumentNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                            break;
                    }
                }
            }
        });

        // Opens the full list on tap, without waiting for typed text to start filtering.
        tietDocumentType.setOnClickListener(v -> ((AutoCompleteTextView) tietDocumentType).showDropDown());

        setupAutoComplete((AutoCompleteTextView) tietDocumentType, arrDocumentTypeId);

        // The position is the one in the filtered list, so the type is found by its title.
        ((AutoCompleteTextView) tietDocumentType).setOnItemClickListener((parent, view, position, id) -> {
            for (SimpleItem document : arrDocumentTypeId)
                if (document.getTitle().equals(parent.getItemAtPosition(position))) documentTypeId = document.getId();
        });
    }

    /**
     * Wraps the SimpleItem list in a read-only list view that reads titles on demand. The adapter
     * therefore sees the items in their current order without a copied list of strings.
     */
    private void setupAutoComplete(AutoCompleteTextView editText, List<SimpleItem> objects) {
        List<String> titles = new AbstractList<String>() {
            @Override
            public String get(int index) {
                return objects.get(index).getTitle();
            }

            @Override
            public int size() {
                return objects.size();
            }
        };
        editText.setAdapter(new ArrayAdapter<>(this, R.layout.dropdown, titles));
    }

    public void initArrayDocumentType() {
        arrDocumentTypeId.add(new SimpleItem(1, "Carnet ext."));
        arrDocumentTypeId.add(new SimpleItem(2, "Dni"));
        arrDocumentTypeId.add(new SimpleItem(3, "Pasaporte"));
        arrDocumentTypeId.add(new SimpleItem(4, "Ruc"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. For request 102 that is CAMERA or
        // READ_EXTERNAL_STORAGE, depending on which array showPhotoOptions asked for.
        if (requestCode == 102) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        } else if (requestCode == 103) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            }
        }
    }

    @OnClick(R.id.civPhoto)
    public void showPhotoOptions(View view) {
        showPhotoOptions();
    }

    @OnClick(R.id.tvCloseSession)
    public void doLogout() {
        // Logout runs only after the user confirms; cancelling just closes the dialog.
        new AlertDialog.Builder(this, R.style.default_alert_dialog)
                .setTitle(getString(R.string.app_name))
                .setCancelable(true)
                .setMessage("¿Deseas cerrar sesión?")
                .setPositiveButton("Cerrar Sesión", (dialog, which) -> logout())
                .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @OnClick(R.id.clLeftAction)
    public void clLeftAction() {
        hideKeyboard(this);
        onBackPressed();
    }


    @OnClick(R.id.btnChangePassword)
    public void doChangePassword() {
        // Passes the cached password to the change screen. Request code 101 makes onActivityResult
        // show a success message when that screen returns RESULT_OK.
        startActivityForResult(new Intent(this, ChangePasswordActivity.class)
                .putExtra("password", Prefs.getString("password", "")), 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                showCustomSnack(this, findViewById(R.id.clAccountmain), getString(R.string.message_update_successful));
            }
        } else if (requestCode == 109) {
            if (resultCode == RESULT_OK) {
                // Only the text and coordinatesAddress change here; mLat and mLng are parsed from
                // it on the next click. A missing coordinate extra becomes 0, so the stored string
                // would read 0.0, the separator, and 0.0.
                tietAddress.setText(data.getStringExtra("address"));
                coordinatesAddress = data.getDoubleExtra("latitude", 0) + getString(R.string.code_cut) + data.getDoubleExtra("longitude", 0);
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                // The crop output goes to a new cache file named with the current time, so each
                // crop writes a file of its own. photoUri was set by openCamera before the camera
                // was launched.
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
                if (photoUri != null)
                    Crop.of(photoUri, destinationUri).asSquare().start(this);
            } else {
                // A cancelled capture drops the URI, so a later save does not send the empty temp
                // file.
                photoUri = null;
            }
        } else if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
                // The gallery returns the picked image's URI in the result data, unlike the
                // camera, whose output location was chosen in advance.
                photoUri = data.getData();
                if (photoUri != null)
                    Crop.of(photoUri, destinationUri).asSquare().start(this);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // photoUri now points to the cropped cache file, which is the file updateProfile
            // uploads.
            photoUri = Crop.getOutput(result);
            civPhoto.setImageURI(photoUri);
        } else if (resultCode == Crop.RESULT_ERROR) {
            showSnack(R.id.clView, getString(R.string.message_error_loading_photo));
        }
        // Without a cropped file there is no new photo to send.
        if (resultCode != RESULT_OK) photoUri = null;

    }

    public void updateProfileData(User user) {
        // Concatenating with "" turns a null value into the text "null", which is then replaced by
        // "". This stores "" rather than "null" for a missing photo or coordinates.
        String photo = "" + user.getFull_photo_url();
        if (photo.equals("null")) photo = "";

        String coordinates = "" + user.getCoordinates();
        if (coordinates.equals("null")) coordinates = "";

        // The other values are stored as the server sent them, so these keys must match the ones
        // onCreate reads.
        Prefs.putString("first_name", user.getFirst_name());
        Prefs.putString("last_name", user.getLast_name());
        Prefs.putString("phone", user.getPhone());
        Prefs.putString("data", photo);
        Prefs.putString("username", user.getDisplay_name());
        Prefs.putString("email", user.getEmail());
        Prefs.putString("cost_center", user.getCost_center());
        Prefs.putString("address", user.getAddress());
        Prefs.putString("coordinates", coordinates);
        Prefs.putString("district_id", user.getDistrict_id());
        Prefs.putString("district_name", user.getDistrict_name());
        Prefs.putString("document_number", user.getDocument_number());
        Prefs.putInt("document_type_id", user.getDocument_type_id());
    }

    @OnClick(R.id.btnSaveProfile)
    public void saveProfile() {
        if (validateFields()) {
            updateProfile();
        }
    }

    private boolean validateFields() {
        // Checks the fields in screen order and stops at the first empty one. It names that field
        // in the message by inserting the field's hint into the required-field format string.
        String lastNames = tietLastNames.getText().toString();
        if (lastNames.isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), tietLastNames.getHint()));
            return false;
        }

        String firstNames = tietFirstNames.getText().toString();
        if (firstNames.isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), tietFirstNames.getHint()));
            return false;
        }

        String documentType = tietDocumentType.getText().toString();
        if (documentType.isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), tietDocumentType.getHint()));
            return false;
        }

        String documentNumber = tietDocumentNumber.getText().toString();
        if (documentNumber.isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), tietDocumentNumber.getHint()));
            return false;
        }

        String email = tietEmail.getText().toString();
        if (email.isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), tietEmail.getHint()));
            return false;
        }

        String contactNumber = tietContactNumber.getText().toString();
        if (contactNumber.isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), tietContactNumber.getHint()));
            return false;
        }

        String costCenter = tietCostCenter.getText().toString();
        if (costCenter.isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), tietCostCenter.getHint()));
            return false;
        }

        String district = tietDistrict.getText().toString();
        if (district.isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), tietDistrict.getHint()));
            return false;
        }

        String address = tietAddress.getText().toString();
        if (address.isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), tietAddress.getHint()));
            return false;
        }

        return true;
    }

    private void getAllDistricts() {
        startLoading();

        RetrofitClient.getInstance().getApiServices().getAllDistricts(Prefs.getString("bearer", "")).enqueue(new Callback<ResponseJson<ArrayList<District>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseJson<ArrayList<District>>> call, @NonNull Response<ResponseJson<ArrayList<District>>> response) {
                stopLoading();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // A 200 reply can still carry a failure; message "KO" means the body's
                        // error text is shown and no districts are added.
                        if (Objects.equals(response.body().getMessage(), "KO")) {
                            simpleDialog(AccountActivity.this, response.body().getError());
                        } else {
                            ArrayList<District> districts = response.body().getData();

                            // Appends rather than replaces, so the list holds every district
                            // received from calls made on this instance.
                            arrDistrict.addAll(districts);
                        }
                    }
                } else {
                    // Any status other than 200 goes to apiError, including other 2xx codes.
                    apiError(AccountActivity.this, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseJson<ArrayList<District>>> call, @NonNull Throwable t) {
                stopLoading();
                connectionError(AccountActivity.this);
            }
        });
    }

    /**
     * Stores the chosen id and name and closes the sheet held in dialog, so it expects
     * showDistricts to have opened the current sheet.
     */
    public void setDistrict(String id, String title) {
        districtId = id;
        tietDistrict.setText(title);
        dialog.dismiss();
    }

    private void showDistricts() {
        final View view = getLayoutInflater().inflate(R.layout.bottom_dialog_recycler, findViewById(R.id.content), false);

        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        RecyclerView rvList = view.findViewById(R.id.rvAll);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter receives the current list and the trimmed district name now shown in the
        // field.
        rvList.setAdapter(new DistrictsAdapter(arrDistrict, tietDistrict.getText().toString().trim()));

        dialog.show();
    }

    private void showPhotoOptions() {
        final View view = getLayoutInflater().inflate(R.layout.bottom_dialog_options, findViewById(R.id.content), false);

        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        view.findViewById(R.id.tvTakePhoto).setOnClickListener((v) -> {
            dialog.dismiss();
            // The camera starts only when camera, read and write storage are all granted.
            // Otherwise all three are requested under code 102, and onRequestPermissionsResult
            // opens the camera if the first one was granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(
                            this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                }
            } else {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            }
        });

        view.findViewById(R.id.tvOpenGallery).setOnClickListener((v) -> {
            dialog.dismiss();
            // The gallery needs both storage permissions; on request code 103
            // onRequestPermissionsResult opens it if the first one is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
            }
        });

        dialog.show();
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app can handle image capture.
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            File photoFile = null;
            try {
                File storageDir = getFilesDir();
                // The capture goes to a new .jpeg temp file in the app's private files directory.
                // If creating it throws, photoFile stays null and the camera is not launched.
                photoFile = File.createTempFile(
                        getString(R.string.image),  /* prefix */
                        ".jpeg",   /* suffix */
                        storageDir /* directory */
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                // A FileProvider content URI under the R.string.provider authority lets the camera
                // app write into the private file. It is kept in photoUri so the result handler
                // can crop it.
                photoUri = FileProvider.getUriForFile(this, getString(R.string.provider), photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, 102);
            }
        }
    }

    private void openGallery() {
        // ACTION_PICK on the shared images collection; the chosen item comes back as the result
        // data under code 103.
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 103);
    }

    private void updateProfile() {
        // A null photoUri means no new photo was chosen or cropped, so the profile is sent without
        // one.
        if (photoUri != null) {
            String path = "";
            // After a crop, photoUri is a file URI whose path is the cropped cache file. An empty
            // path stops the save with an error and no request is sent.
            if (photoUri.getPath() != null) path = photoUri.getPath();
            if (path.equals("")) {
                showSnack(R.id.clView, getString(R.string.message_error_photo_required));
            } else {
                File file = new File(path);

                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

                MultipartBody.Part photo = MultipartBody.Part.createFormData("photo_url", file.getName(), requestFile);


                // Text fields are trimmed before sending; coordinatesAddress is sent as stored.
                updateProfileService(photo, tietFirstNames.getText().toString().trim(), tietLastNames.getText().toString().trim(),
                        documentTypeId, tietDocumentNumber.getText().toString().trim(), tietEmail.getText().toString().trim(),
                        tietContactNumber.getText().toString().trim(), tietCostCenter.getText().toString().trim(),
                        tietAddress.getText().toString().trim(), coordinatesAddress, districtId.trim());
            }
        } else {
            updateProfileService(null, tietFirstNames.getText().toString().trim(), tietLastNames.getText().toString().trim(),
                    documentTypeId, tietDocumentNumber.getText().toString().trim(), tietEmail.getText().toString().trim(),
                    tietContactNumber.getText().toString().trim(), tietCostCenter.getText().toString().trim(),
                    tietAddress.getText().toString().trim(), coordinatesAddress, districtId.trim());
        }
    }

    /**
     * Chooses between the photo and no-photo endpoints, and both use the bearer token from Prefs.
     * Their replies are handled the same way: "KO" shows the error, other 200 replies update the
     * Prefs cache and show success, and failures go to apiError or connectionError.
     */
    private void updateProfileService(MultipartBody.Part photo, String firstNames, String lastNames, int documentType, String documentNumber,
                                      String email, String phone, String costCenter, String address, String coordinates, String idDistrict) {

        startLoading();

        if (photo != null) {
            RetrofitClient.getInstance().getApiServices().updateProfileWithPhoto(photo, Prefs.getString("bearer", ""), email, documentType, documentNumber, firstNames, lastNames, phone, costCenter, address, coordinates, idDistrict)
                    .enqueue(new Callback<ResponseJson<User>>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseJson<User>> call, @NonNull Response<ResponseJson<User>> response) {
                            stopLoading();
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    if (Objects.equals(response.body().getMessage(), "KO")) {
                                        simpleDialog(AccountActivity.this, response.body().getError());
                                    } else {
                                        User user = response.body().getData();
                                        // Refreshes the Prefs cache from the server's copy of the
                                        // user, so the saved values are the ones shown the next
                                        // time this screen opens.
                                        updateProfileData(user);
                                        showCustomSnack(AccountActivity.this, findViewById(R.id.clAccountmain), getString(R.string.message_update_successful));
                                    }
                                }
                            } else {
                                apiError(AccountActivity.this, response);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseJson<User>> call, @NonNull Throwable t) {
                            stopLoading();
                            connectionError(AccountActivity.this);
                        }
                    });
        } else {
            RetrofitClient.getInstance().getApiServices().updateProfileWithoutPhoto(Prefs.getString("bearer", ""), email, documentType, documentNumber, firstNames, lastNames, phone, costCenter, address, coordinates, idDistrict)
                    .enqueue(new Callback<ResponseJson<User>>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseJson<User>> call, @NonNull Response<ResponseJson<User>> response) {
                            stopLoading();
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    if (Objects.equals(response.body().getMessage(), "KO")) {
                                        simpleDialog(AccountActivity.this, response.body().getError());
                                    } else {
                                        User user = response.body().getData();
                                        updateProfileData(user);
                                        showCustomSnack(AccountActivity.this, findViewById(R.id.clAccountmain), getString(R.string.message_update_successful));
                                    }
                                }
                            } else {
                                apiError(AccountActivity.this, response);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseJson<User>> call, @NonNull Throwable t) {
                            stopLoading();
                            connectionError(AccountActivity.this);
                        }
                    });
        }
    }

    private void logout() {
        startLoading();

        // Sends the cached bearer token so the server can end this session.
        RetrofitClient.getInstance().getApiServices().logout(Prefs.getString("bearer", "")).enqueue(new Callback<ResponseJson<User>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseJson<User>> call, @NonNull Response<ResponseJson<User>> response) {
                stopLoading();

                // isSuccessful accepts any 2xx status, unlike the 200-only checks elsewhere. Only
                // then are the session flag and token cleared locally.
                if (response.isSuccessful()) {
                    Prefs.putBoolean("session", false);
                    Prefs.putString("bearer", "");

                    // These flags clear the task, so back navigation cannot return to this or
                    // other signed-in screens after logout.
                    startActivity(new Intent(AccountActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    apiError(AccountActivity.this, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseJson<User>> call, @NonNull Throwable t) {
                stopLoading();
                connectionError(AccountActivity.this);
            }
        });
    }
}
