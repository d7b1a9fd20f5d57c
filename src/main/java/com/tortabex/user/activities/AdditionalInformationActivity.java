/*
 * Edits optional flight details (airline, flight number and reference) and returns them to the
 * caller as Intent extras. onCreate fills the fields from incoming extras and decides what a blank
 * field is returned as. Confirm and back both run validateFields; if it passes, they put the
 * trimmed values into the launching Intent and finish. Confirm returns RESULT_OK and back returns
 * RESULT_CANCELED. If validation fails the screen stays open, so back cannot leave while only one
 * of airline and flight is filled.
 */
package com.tortabex.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.tortabex.user.R;

public class AdditionalInformationActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.tilAirlineName)
    TextInputLayout tilAirlineName;
    @BindView(R.id.tilFlightNumber)
    TextInputLayout tilFlightNumber;
    @BindView(R.id.tilReference)
    TextInputLayout tilReference;

    /**
     * Edit texts taken from the bound layouts in onCreate. Later calls dereference them, so each
     * layout must contain one.
     */
    EditText tietAirlineName;
    EditText tietFlightNumber;
    EditText tietReference;

    Bundle extras;
    /**
     * Value returned for a blank field: the not_shown string when the screen opened without
     * extras, otherwise an empty string.
     */
    String valueEmpty = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_information);
        setToolbar(this, toolbar, true);
        toolbarTitle.setText(getString(R.string.additional_information));

        tietAirlineName = tilAirlineName.getEditText();
        tietFlightNumber = tilFlightNumber.getEditText();
        tietReference = tilReference.getEditText();


        extras = getIntent().getExtras();
        if (extras != null) {
            // Concatenating with "" turns a missing key into the text "null", which the next lines
            // map back to an empty field. A stored value that is literally the word null is
            // cleared too.
            String airline = ""+extras.getString("airlineName");
            String flight = ""+extras.getString("flightNumber");
            String references = ""+extras.getString("references");

            tietAirlineName.setText(airline.equals("null")?"":airline);
            tietFlightNumber.setText(flight.equals("null")?"":flight);
            tietReference.setText(references.equals("null")?"":references);
        }

        // Example: opened with no extras and confirmed with both fields blank, each extra returns
        // the not_shown text. Opened with extras, the same blanks return empty strings.
        valueEmpty = extras==null?getString(R.string.not_shown):"";
    }

    @OnClick(R.id.buttonConfirm)
    public void doConfirm(View view) {
        if (validateFields()) {

            Intent intent = getIntent();
            // Reuses the incoming Intent as the result, so extras it arrived with stay present
            // alongside the ones written here.
            intent.putExtra("airlineName", tietAirlineName.getText().toString().trim().isEmpty() ? valueEmpty : tietAirlineName.getText().toString().trim());
            intent.putExtra("flightNumber", tietFlightNumber.getText().toString().trim().isEmpty() ? valueEmpty : tietFlightNumber.getText().toString().trim());
            intent.putExtra("reference", tietReference.getText().toString().trim().isEmpty() ? valueEmpty : tietReference.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Both airline and flight empty is valid, and exactly one filled is not. The reference is
     * never checked. The check uses trimmed text, as the returned values do, so spaces count as
     * empty.
     */
    private boolean validateFields() {
        if (tietAirlineName.getText().toString().trim().isEmpty() && tietFlightNumber.getText().toString().trim().isEmpty()) {
            return true;
        } else if (tietAirlineName.getText().toString().trim().isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), getString(R.string.airline_name)));
            return false;
        } else if (tietFlightNumber.getText().toString().trim().isEmpty()) {
            showSnack(R.id.clView, String.format(getString(R.string.message_error_required_field), getString(R.string.flight_number)));
            return false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Back is blocked while validation fails: the snackbar shows and super.onBackPressed is
        // never called.
        if (validateFields()) {
            Intent intent = getIntent();
            intent.putExtra("airlineName", tietAirlineName.getText().toString().trim().isEmpty() ? valueEmpty : tietAirlineName.getText().toString().trim());
            intent.putExtra("flightNumber", tietFlightNumber.getText().toString().trim().isEmpty() ? valueEmpty : tietFlightNumber.getText().toString().trim());
            intent.putExtra("reference", tietReference.getText().toString().trim().isEmpty() ? valueEmpty : tietReference.getText().toString().trim());
            // Returns the same values as confirm; the caller tells back from confirm only by the
            // result code.
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }
}
