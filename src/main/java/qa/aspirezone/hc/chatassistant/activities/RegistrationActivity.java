/*
 * Collects a name, an optional phone number, an email and a password, checks them, and posts them
 * as JSON to a registration endpoint. sendRegistration runs checkFields, encrypts the password
 * through encryptPass, prefixes the phone with the picker's calling code, and passes the body to
 * WebServiceManager with this activity as its delegate. processFinish then reads the reply's
 * "message" field. On the success text it saves the email and restarts at BaseActivity in a fresh
 * task. On any other reply, or a parse error, showMessage shows a failure dialog.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.utils.CryptLib;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

public class RegistrationActivity   extends LocalizationActivity  implements AsyncResponse, View.OnClickListener {
    private static final String SHARED_PREF_NAME = "AGCApp";
    /**
     * Bound in onCreate, read on submit, and read again in processFinish for the saved key.
     */
    EditText fullname, phone, email, password;
    TextView errMsg;
    private CountryCodePicker ccp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        fullname = findViewById(R.id.txtFullname);
        phone = findViewById(R.id.txtPhone);
        email = findViewById(R.id.txtEmail);
        password = findViewById(R.id.txtPassword);
        errMsg = findViewById(R.id.errorMessage);

        ccp = (CountryCodePicker) findViewById(R.id.ccp);
        // Preselects calling code 974; getSelectedCountryCode later yields this code, or the
        // user's choice, as the phone prefix.
        ccp.setCountryForPhoneCode(974);
        ccp.setOnClickListener(this);
    }

    public void loadLogin(View v) {
        Intent register_intent = new Intent(this, LoginActivity.class);
        startActivity(register_intent);
    }


    /**
     * Sends only when checkFields passes; otherwise it reveals errMsg and makes no request.
     */
    public void sendRegistration(View v) {
        Boolean isValid = false;
        isValid = checkFields();
        if (isValid) {


            // If encryption throws, encryptPass returns an empty string, and that string goes out
            // as encPwd.
            String encyPass = encryptPass(password.getText().toString());
            errMsg.setVisibility(View.INVISIBLE);
            String phoneNo = "";
            // The phone number is optional, and a blank or all-space entry sends an empty UserKey.
            // Otherwise the code and the untrimmed number are joined with no separator, so 974 and
            // 55512345 give 97455512345.
            if(!phone.getText().toString().trim().equalsIgnoreCase("")){
                phoneNo = ccp.getSelectedCountryCode()+phone.getText().toString();
            }

            // JSONObject.quote wraps each value in quotes and escapes it, so quotes or backslashes
            // in user input still give valid JSON.
            String jsonBodyString = "{\"UserKey\":" +
                    JSONObject.quote(phoneNo) + ",\"encPwd\":" +
                    JSONObject.quote(encyPass) + ",\"name\":" + JSONObject.quote(fullname.getText().toString()) +
                    ",\"Email\":" + JSONObject.quote(email.getText().toString()) + "}";
            WebServiceManager fetchURL = new WebServiceManager(this, "https://registry.example/api/Users/Register", jsonBodyString, "POST");
            // Setting the delegate before execute is what routes the reply string into
            // processFinish.
            fetchURL.delegate = this;
            fetchURL.execute(RegistrationActivity.this);
        } else {
            errMsg.setVisibility(View.VISIBLE);
        }
    }

    private String encryptPass(String password) {
        String encPass = "";
        try {
            CryptLib _crypt = new CryptLib();
            encPass = _crypt.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encPass;
    }

    @Override
    public void processFinish(String output) {
        Log.d("DANA LOG", "Process Finish " + output);
        try {
            // A non-JSON reply or a missing "message" key throws and lands in the catch below,
            // which shows the same failure dialog.
            JSONObject jsonObjectData = new JSONObject(output);
            String msg = jsonObjectData.getString("message");
            // Matched case-insensitively against one exact server text; any other message counts
            // as failure.
            if (msg.equalsIgnoreCase("User Added Sucessfully")) {
                // A toast, which outlives this screen once the task below is cleared.
                Toast.makeText(getApplicationContext(), "Registration Successful", Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
                // The entered email, not the phone-based UserKey, is saved as "userKey". apply
                // writes in the background.
                editor.putString("userKey", email.getText().toString());
                editor.apply();

                Intent base_intent = new Intent(getApplicationContext(), BaseActivity.class);
                // CLEAR_TASK with NEW_TASK removes this screen and everything beneath it, so Back
                // from BaseActivity cannot return to registration.
                base_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(base_intent);
            } else {
                showMessage("Failed", "Registration Failed");
            }

        } catch (Exception jsonEx) {
            Log.d("DANA LOG", "JSON Error " + jsonEx.toString());
            showMessage("Failed", "Registration Failed");
        }
    }

    private void showMessage(String msgTitle, String msgContent) {
        // The OK listener is empty, so pressing it only dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(RegistrationActivity.this).create();
        alertDialog.setTitle(msgTitle);
        alertDialog.setMessage(msgContent);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    /**
     * Requires a non-empty name, email and password plus a well-formed email, and ignores the
     * phone. An empty email fails both tests.
     */
    private boolean checkFields() {
        Boolean isValid = false;
        if (fullname.getText().length() > 0 &&
                email.getText().length() > 0 && password.getText().length() > 0) {
            isValid = true;
        }
        if (!isValidEmail(email.getText()))
            return false;
        return isValid;

    }

    /**
     * Returns false for null. Otherwise the whole text must match Android's email pattern, so
     * leading or trailing spaces fail.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Only logs; unlike SafetyActivity's backPressed, it does not leave the screen.
     */
    public void backPressed(View v) {
        Log.d("DANA LOG", "Back Pressed");
    }

    @Override
    public void onClick(View view) {
        // Only the country picker's id is handled; any other view routed here does nothing.
        switch (view.getId()) {
            case R.id.ccp: {
                openCountryPickerDialog();
                break;
            }
        }
    }


    private void openCountryPickerDialog() {
        boolean open = ccp.isShown();
    }


}
