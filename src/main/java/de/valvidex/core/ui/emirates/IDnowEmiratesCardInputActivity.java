/*
 * Lets the user view and edit the card number, birth date and expiry date held in the shared
 * SessionConfig singleton. onCreate inflates the layout, finds the input fields, prefills them
 * (converting stored yyMMdd dates to dd/MM/yyyy) and then binds click listeners. Tapping a date
 * field opens a DatePickerFragment that writes the chosen date back into that field. Confirming
 * converts non-empty fields back to yyMMdd, stores them in SessionConfig and closes the activity.
 */
package de.valvidex.core.ui.emirates;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import de.valvidex.core.dto.SessionConfig;
import de.valvidex.render.IdRes;
import de.valvidex.render.LayoutRes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity that shows input fields for entering the Emirates ID card data manually.
 */
public class IDnowEmiratesCardInputActivity extends AppCompatActivity {
    public EditText cardNumberInput;
    public EditText birthDateInput;
    public EditText expiryDateInput;
    public Button confirmButton;

    //Date picker dialog that writes the chosen date into an input field
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Must be assigned before the dialog is shown, since onDateSet writes into it without a
         * check.
         */
        public EditText targetField = null;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker always opens on today's date, not on the date already in the field.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(requireActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so 2 becomes March (3). Only the month is
            // zero-padded, so 5 March 2024 gives "5/03/2024", which formatToYyMmDd still parses.
            month++;
            String monthZero = (month < 10) ? "0" : "";
            String monthText = new StringBuilder().append(monthZero).append(month).toString();
            String dateText = day + "/" + monthText + "/" + year;

            targetField.setText(dateText);
        }
    }

    //Shows input screen to type in data manually.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.emiratesCardInputActivity);

        this.cardNumberInput = findViewById(IdRes.emiratesCardNumberInput);
        this.birthDateInput = findViewById(IdRes.emiratesBirthDateInput);
        this.expiryDateInput = findViewById(IdRes.emiratesExpiryDateInput);
        this.confirmButton = findViewById(IdRes.confirmButton);

        // If a stored date is null or unparsable, formatFromYyMmDd returns "" and that field
        // starts empty.
        this.cardNumberInput.setText(SessionConfig.getInstance().cardNumber);
        this.birthDateInput.setText(formatFromYyMmDd(SessionConfig.getInstance().birthDate));
        this.expiryDateInput.setText(formatFromYyMmDd(SessionConfig.getInstance().expiryDate));


        bindListeners();
    }

    /**
     * Needs the fields looked up in onCreate first, otherwise the listener calls would hit null
     * views.
     */
    public final void bindListeners() {
        confirmButton.setOnClickListener (this::onConfirmClicked);
        birthDateInput.setOnClickListener (this::onBirthDateClicked);
        expiryDateInput.setOnClickListener (this::onExpiryDateClicked);
    }

    //dd/MM/yyyy -> yyMMdd
    public final String formatToYyMmDd(String dateString){
        try {
            SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdfDestination = new SimpleDateFormat("yyMMdd");
            Date date = sdfSource.parse(dateString);
            if (date != null) {
                return sdfDestination.format(date);
            }
        }
        catch(Exception ignored){

        }

        return "";
    }

    //yyMMdd -> dd/MM/yyyy
    public final String formatFromYyMmDd(String dateString){
        try {
            SimpleDateFormat sdfDestination = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdfSource = new SimpleDateFormat("yyMMdd");
            Date date = sdfSource.parse(dateString);
            if (date != null) {
                return sdfDestination.format(date);
            }
        }
        catch(Exception ignored){

        }

        return "";
    }

    /**
     * A new fragment is created on each tap, and the tag passed to show distinguishes the birth
     * and expiry pickers.
     */
    public final void onBirthDateClicked(View v){
        DialogFragment newFragment = new DatePickerFragment();
        ((DatePickerFragment) newFragment).targetField = birthDateInput;
        newFragment.show(getSupportFragmentManager(), "birthDatePicker");
    }

    public final void onExpiryDateClicked(View v){
        DialogFragment newFragment = new DatePickerFragment();
        ((DatePickerFragment) newFragment).targetField = expiryDateInput;
        newFragment.show(getSupportFragmentManager(), "expDatePicker");
    }

    public final void onConfirmClicked(View v){
        // A field left empty keeps the existing session value unchanged.
        if (!cardNumberInput.getText().toString().isEmpty()) {
            SessionConfig session = SessionConfig.getInstance();
            String cardNumber = this.cardNumberInput.getText().toString();
            if (cardNumber != null)
                session.cardNumber = cardNumber;
        }

        if (!birthDateInput.getText().toString().isEmpty()) {
            SessionConfig session = SessionConfig.getInstance();
            // Non-empty text that does not parse as dd/MM/yyyy is stored as "", because
            // formatToYyMmDd returns "" rather than null.
            String birthDate = formatToYyMmDd(this.birthDateInput.getText().toString());
            if (birthDate != null)
                session.birthDate = birthDate;
        }

        if (!expiryDateInput.getText().toString().isEmpty()) {
            SessionConfig session = SessionConfig.getInstance();
            String expiryDate = formatToYyMmDd(this.expiryDateInput.getText().toString());
            if (expiryDate != null)
                session.expiryDate = expiryDate;
        }

        // Closes the screen without setting a result, so callers read the values from
        // SessionConfig.
        finish();
    }


}
