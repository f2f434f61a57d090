/*
 * Collects a contact request and posts it as JSON through WebServiceManager. The request holds
 * name, email, phone, description, a request type and a sub-type that only the accessibility type
 * shows. The two spinners write their chosen labels into selectedType and selectedSubType.
 * submitFeedback checks the fields with checkFields, builds the body and starts the request.
 * Because this activity is the request's delegate, the reply arrives in processFinish, and a reply
 * with code 1 opens a dialog whose OK button clears the text fields.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

/**
 * AsyncResponse supplies processFinish, the callback that receives the server's response string.
 */
public class ContactUsActivity extends LocalizationActivity implements  AsyncResponse {

    EditText fullname;
    EditText email;
    EditText phone;
    EditText description;
    TextView errMsg;
    Spinner spn1, spnType2;
    LinearLayout spn2Layout;

    /**
     * Both selections start empty and are set from the spinners' item-selected callbacks.
     * selectedSubType keeps its last value even after the type is switched away from
     * accessibility, and it is always sent.
     */
    String selectedSubType = "";
    String selectedType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        spn1 = (Spinner) findViewById(R.id.spnType);
        spnType2 = (Spinner)findViewById(R.id.spnType2);
        spn2Layout = (LinearLayout) findViewById(R.id.spin2Layout);

        fullname = (EditText)findViewById(R.id.txtFullname);
        phone = (EditText)findViewById(R.id.txtPhone);
        email = (EditText)findViewById(R.id.txtEmail);
        description = (EditText)findViewById(R.id.txtDescription);

        errMsg = (TextView)findViewById(R.id.errorMessage);

        // The spinner labels come from string resources, so they follow the active locale. The
        // chosen label text itself becomes ReqType or ReqSubType, so the value sent depends on the
        // app language.
        String[] arry = {getResources().getString(R.string.c_general), getResources().getString(R.string.c_privacy), getResources().getString(R.string.c_technical), getResources().getString(R.string.c_accessibility)};
        String[] arry2 = {getResources().getString(R.string.c_ticket_purchase), getResources().getString(R.string.c_accessible_public), getResources().getString(R.string.c_stadium_approach), getResources().getString(R.string.c_accessible_seating), getResources().getString(R.string.c_accessible_toilet), getResources().getString(R.string.c_concession), getResources().getString(R.string.c_departing_stadium), getResources().getString(R.string.c_customer_service)};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, arry);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn1.setAdapter(adapter);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, arry2);

        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnType2.setAdapter(adapter2);

        // density converts dp to pixels, so the 40 dp row below becomes 80 px on a screen with
        // density 2.0.
        final float scale = spn2Layout.getContext().getResources().getDisplayMetrics().density;

        spn1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is compared with the same localized resource string, so the
                // accessibility check works in every language. The sub-type row is shown by
                // setting its height to 40 dp and hidden by setting it to 0.
                selectedType = parent.getItemAtPosition(position).toString();
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);

                // The sub-type spinner is only shown for accessibility requests
                if(selectedType.equalsIgnoreCase(getResources().getString(R.string.c_accessibility))){
                    ViewGroup.LayoutParams params = spn2Layout.getLayoutParams();
                    params.height = (int) (40*scale);
                    spn2Layout.setLayoutParams(params);
                }else{
                    ViewGroup.LayoutParams params = spn2Layout.getLayoutParams();
                    params.height = 0;
                    spn2Layout.setLayoutParams(params);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                // The sub-type is recorded on every pick, whether or not the row is visible.
                selectedSubType = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Click handler from the layout. Nothing is sent unless checkFields passes, and a failed check
     * only shows the error message.
     */
    public void submitFeedback(View view){
        Log.d("Dev Log", "clicked submit feedback");
        Log.d("Dev Log", "checkfields : " + checkFields());

        if(checkFields()){
            errMsg.setVisibility(View.INVISIBLE);
            // JSONObject.quote escapes quotes, backslashes and control characters and wraps the
            // value in double quotes. For example, Ann "Jo" becomes "Ann \"Jo\"", so the built
            // body stays valid JSON whatever the user types.
            String data = "{ \"Fullname\":" +  JSONObject.quote(fullname.getText().toString()) + ",\"Email\":" +
                    JSONObject.quote(email.getText().toString()) + ",\"Phone\":" + JSONObject.quote(phone.getText().toString()) +
                    ",\"ReqType\":" + JSONObject.quote(selectedType) + ",\"ReqSubType\":" + JSONObject.quote(selectedSubType) +
                    ",\"Description\":" + JSONObject.quote(description.getText().toString()) + "}";

            WebServiceManager web = new WebServiceManager(this,"https://contact-api.example//api/ContactUs/InsertRequet",data,"POST");
            // The delegate has to be set before execute, or the reply has nowhere to go and
            // processFinish is never called.
            web.delegate = this;
            web.execute(this);
        }else{
            errMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processFinish(String output){
        Log.d("DEV LOG", "Process Finish " + output);
        try {
            // A dialog appears only when "code" is 1. Any other code, output that is not JSON, or
            // output that has no integer "code" shows the failure toast and keeps the typed fields.
            JSONObject data = new JSONObject(output);
            int code = data.getInt("code");
            if(code == 1){
                showMessage("Success","Login Successful");
            }else{
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            Log.d("DEV LOG", "JSON Error " + e.toString());
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a dialog with one OK button. Pressing OK clears the four text fields but leaves both
     * spinner selections as they are.
     */
    private void showMessage(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        fullname.setText("");
                        email.setText("");
                        description.setText("");
                        phone.setText("");
                    }
                });
        alertDialog.show();
    }

    private boolean checkFields(){
        Boolean retVal = false;
        Log.d("DEV LOG", "selectedType: " + selectedType);

        // The four text fields must each hold at least one character. A field with only spaces
        // still counts as filled.
        retVal = (fullname.getText().length() > 0 && phone.getText().length() > 0 &&
                email.getText().length() > 0 && description.getText().length() > 0) ? true:false;

        retVal = (selectedType != "")? retVal:false;

        return retVal;
    }

    /**
     * Click handler from the layout that runs the normal back behaviour.
     */
    public void backPressed(View view){
        super.onBackPressed();
        Log.d("DEV LOG", "Back Pressed");
    }
}
