/*
 * Stand-in for the CountryCodePicker widget, which no registry here serves: a view that holds
 * the chosen country's phone code and shows it as "+code".
 */
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountryCodePicker extends AppCompatTextView {
    private int phoneCode;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountryForPhoneCode(int phoneCode) {
        this.phoneCode = phoneCode;
        setText("+" + phoneCode);
    }

    public String getSelectedCountryCode() {
        return String.valueOf(phoneCode);
    }
}
