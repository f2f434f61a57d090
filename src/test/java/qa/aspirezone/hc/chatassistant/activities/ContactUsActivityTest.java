/*
 * Fills ContactUsActivity's form and submits it against the Backend rule's server. It checks the
 * JSON body the server received and that confirming the dialog clears the form. A second test
 * checks that a missing field shows the error and blocks sending. Fields are filled by id, the
 * button is pressed by its shown text, and results are awaited through Backend's looper helpers.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
    @Rule
    public Backend backend = new Backend();

    private ContactUsActivity open() {
        return Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    }

    private static void type(ContactUsActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aFilledFormIsSentAndTheDialogClearsIt() {
        ContactUsActivity activity = open();
        type(activity, R.id.txtFullname, "Mariam Al-Sulaiti");
        type(activity, R.id.txtPhone, "55512345");
        type(activity, R.id.txtEmail, "mariam@example.com");
        type(activity, R.id.txtDescription, "Where is the accessible entrance?");

        Backend.click(activity, "Submit");
        // The dialog appears only after the send completes, so the server's record can be read
        // next.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // One submission sends exactly one request; its JSON carries the typed email and the
        // General request type.
        assertEquals(1, backend.server.contactRequests.size());
        assertEquals("mariam@example.com",
                backend.server.contactRequests.get(0).getAsJsonObject().get("Email").getAsString());
        assertEquals("General", backend.server.contactRequests.get(0).getAsJsonObject().get("ReqType").getAsString());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog is what clears the form, and settle lets the clearing run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals("", ((EditText) activity.findViewById(R.id.txtFullname)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.txtDescription)).getText().toString());
    }

    @Test
    public void anEmptyFieldShowsTheErrorAndSendsNothing() {
        ContactUsActivity activity = open();
        type(activity, R.id.txtFullname, "Mariam Al-Sulaiti");
        type(activity, R.id.txtEmail, "mariam@example.com");
        // The phone field is left empty.
        type(activity, R.id.txtDescription, "No phone given");

        Backend.click(activity, "Submit");
        Backend.settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorMessage).getVisibility());
        // No request of any kind reached the server, so the check happens before any network call.
        assertTrue(backend.server.requests.isEmpty());
    }
}
