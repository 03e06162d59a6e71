/*
 * Date-picker listener that formats the chosen date as year-month-day joined by hyphens. It writes
 * the result to both the account fragment's birthday field and its birth-date text view.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AccountFragment fragment;

    public BirthDateSetListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        // DatePicker months start at zero, hence the +1. The "00" pattern pads to two digits, so
        // month index 0 and day 5 become "01" and "05", while a four-digit year stays whole.
        this.fragment.birthday = ((String.valueOf(decimalFormat.format((double) i)) + "-") + decimalFormat.format((double) (i2 + 1))) + "-" + decimalFormat.format((double) i3);
        this.fragment.birthDateText.setText(this.fragment.birthday);
    }
}
