/*
 * Signs a user in by posting the typed user key and an encrypted password to a credentials
 * endpoint, and skips the form when an earlier login was saved. sendLogin checks the two fields,
 * encrypts the password with CryptLib and starts WebServiceManager with this activity as delegate.
 * processFinish reads the reply's message field and, on a match, stores the user key in the
 * "AGCApp" preferences before opening BaseActivity in a fresh task. That stored key is the only
 * login state, and onCreate checks it on every start. A null reply, bad JSON and any other message
 * all show the same failure dialog.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.utils.CryptLib;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

public class LoginActivity extends LocalizationActivity implements AsyncResponse {

    /**
     * onCreate and processFinish must both use this same preferences file, or a saved login would
     * not be found.
     */
    private static final String SHARED_PREF_NAME = "AGCApp";

    EditText userName, password;
    TextView errMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupLoginScreen();
        userName = (EditText) findViewById(R.id.txtUsername);
        password = (EditText) findViewById(R.id.txtPassword);
        errMsg = (TextView) findViewById(R.id.errorMessage);

        SharedPreferences sharedPref = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        String userKey = sharedPref.getString("userKey", null);
        // Any stored value counts as logged in, so a returning user goes straight to the home
        // screen with no new server check.
        if (userKey != null) {
            goToHomeScreen();
        }
    }

    public void loadRegister(View v) {
        Intent registerIntent = new Intent(this, RegistrationActivity.class);
        startActivity(registerIntent);
    }

    public void sendLogin(View v) {

        if (checkFields()) {

            // If CryptLib throws, encryptPass returns the empty string it started with, and the
            // request is still sent.
            String encPwd = encryptPass(password.getText().toString());
            // INVISIBLE hides the error text but keeps its space in the layout.
            errMsg.setVisibility(View.INVISIBLE);
            // JSONObject.quote escapes the text and wraps it in quotes, so a user name like a"b
            // becomes "a\"b" and cannot break the JSON.
            String jsonStr = "{\"UserKey\":" + JSONObject.quote(userName.getText().toString()) + ",\"encPwd\":" + JSONObject.quote(encPwd) + "}";

            WebServiceManager myServiceCaller = new WebServiceManager(LoginActivity.this, "https://api.example/api/Users/validatecredentials", jsonStr, "POST");
            myServiceCaller.delegate = LoginActivity.this;
            // The delegate is set before execute so the reply arrives in processFinish.
            myServiceCaller.execute(this);

        } else {
            errMsg.setVisibility(View.VISIBLE);
        }

    }

    private String encryptPass(String plainTxt) {

        String encrypted = "";

        try {
            CryptLib _crypt = new CryptLib();
            encrypted = _crypt.encrypt(plainTxt);
            Log.d("DEV LOG", "password encrypted");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypted;
    }

    private void setupLoginScreen() {
    }

    /**
     * This method recieved the AsyncTask complete results
     *
     * @param output
     */
    @Override
    public void processFinish(String output) {
        Log.d("DEV LOG", "Process Finish " + output);

        if (output == null) {
            Log.d("DEV LOG", "output null");
            showMessage("Failed", "Login Failed");
        } else {
            try {
                JSONObject jObject = new JSONObject(output);
                String response = jObject.getString("message");
                Log.d("DEV LOG", "output: " + response);

                // Only a message equal to "Sucess", ignoring case, counts as success. Any other
                // text is treated as a failed login.
                if (response.equalsIgnoreCase("Sucess")) {
                    Log.d("DEV LOG", "login success");

                    SharedPreferences sharedPref = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // Stores the typed user name, not a value from the reply. apply writes in the
                    // background.
                    editor.putString("userKey", userName.getText().toString());
                    editor.apply();

                    goToHomeScreen();

                } else {
                    Log.d("DEV LOG", "login failed");
                    showMessage("Failed", "Login Failed");
                }

            } catch (Exception e) {
                // A malformed reply or a missing "message" key shows the failure dialog too.
                Log.d("DEV LOG", "JSON Error " + e.toString());
                showMessage("Failed", "Login Failed");
            }

        }
    }

    public void goToHomeScreen() {
        Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
        // CLEAR_TASK only works together with NEW_TASK. Together they drop this screen from the
        // back stack, so back from the home screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showMessage(String title, String message) {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(title);
        alert.setMessage(message);

        // The OK listener does nothing itself. Pressing the button just closes the dialog.
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alert.show();

    }

    private boolean checkFields() {

        boolean _isValid = true;

        // Only emptiness is checked, so a single space passes.
        if (userName.getText().length() <= 0 || password.getText().length() <= 0) {
            _isValid = false;
        }

        return _isValid;   //isValid
    }

    public void backPressed(View v) {
        // Unlike the other screens' backPressed, this only logs and does not leave the screen.
        Log.d("DEV LOG", "Back Pressed");
    }

}
