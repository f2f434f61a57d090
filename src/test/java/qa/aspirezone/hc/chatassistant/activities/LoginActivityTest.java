/*
 * Drives the login and registration screens under Robolectric against the server held by the
 * Backend rule, and checks the "userKey" entry in the "AGCApp" preferences and which screen each
 * action starts. Helpers clear the stored key before building a login screen, type into fields by
 * view id, and press buttons by their label through Backend. Tests that need an account first go
 * through the whole registration flow and wait for the home screen. Server replies arrive
 * asynchronously, so each test waits with Backend.waitFor or drains pending work with
 * Backend.settle before it asserts.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * JUnit builds a new test instance, and so a new Backend, for every test method; server.users
     * and server.requests hold only this test's traffic.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * These are the preferences the screens read, so tests can seed or inspect "userKey" directly.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AGCApp", Context.MODE_PRIVATE);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens registration from the login screen, as its Register button does, and sends the form. */
    private RegistrationActivity register(String phone, String email) {
        // commit writes the removal before the login screen is built. A leftover key would make
        // that screen jump straight to home, as aStoredUserKeyOpensHomeAtOnce shows.
        prefs().edit().remove("userKey").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.click(login, "Register");
        // getNextStartedActivity takes the intent off the queue, and the registration screen is
        // then built from that exact intent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), intent.getComponent().getClassName());
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        type(activity, R.id.txtFullname, "Hamad Al-Kuwari");
        type(activity, R.id.txtPhone, phone);
        type(activity, R.id.txtEmail, email);
        type(activity, R.id.txtPassword, "s3cret!");
        Backend.click(activity, "Register");
        return activity;
    }

    /**
     * Takes the next started intent off the queue and gives its target class name, or null when
     * nothing was started; two calls therefore check two different starts.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Registers through the screens and waits for the home screen to open. */
    private void registerAndWait(String phone, String email) {
        RegistrationActivity activity = register(phone, email);
        // peek leaves the intent queued, so nextStarted on the next line can still take it and
        // check it.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BaseActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void registeringStoresTheUserAndOpensHomeAndASecondIsRefused() {
        registerAndWait("55512345", "hamad@example.com");

        assertEquals("hamad@example.com", prefs().getString("userKey", null));
        // The device stores the email, while the server's user key is the typed phone with 974 in
        // front: "55512345" becomes "97455512345".
        assertEquals("97455512345", backend.server.users.get(0).getAsJsonObject().get("UserKey").getAsString());

        // This uses the same phone with a different email; the server refuses it, so no home
        // screen opens, the screen stays open and the user count stays at 1.
        RegistrationActivity second = register("55512345", "other@example.com");
        // A second request means the form reached the server; settle then lets the failure dialog
        // appear before the checks.
        Backend.waitFor(() -> backend.server.requests.size() == 2);
        Backend.settle();
        assertNull(nextStarted(second));
        assertFalse(second.isFinishing());
        assertEquals("Registration Failed", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(1, backend.server.users.size());
    }

    @Test
    public void anInvalidEmailShowsTheErrorAndSendsNothing() {
        // Validation runs before any request, so the error view shows and the server sees nothing.
        RegistrationActivity activity = register("55512345", "not-an-email");
        Backend.settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorMessage).getVisibility());
        assertTrue(backend.server.requests.isEmpty());
    }

    private LoginActivity logIn(String key, String password) {
        prefs().edit().remove("userKey").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtUsername, key);
        type(login, R.id.txtPassword, password);
        Backend.click(login, "Log in");
        return login;
    }

    @Test
    public void theRegisteredKeyAndPasswordLogIn() {
        registerAndWait("55512345", "hamad@example.com");

        // Login uses the server-side key, not the registration email, and the stored userKey
        // becomes that key.
        LoginActivity login = logIn("97455512345", "s3cret!");
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(BaseActivity.class.getName(), nextStarted(login));
        assertEquals("97455512345", prefs().getString("userKey", null));
    }

    @Test
    public void aWrongPasswordShowsTheFailureDialog() {
        registerAndWait("55512345", "hamad@example.com");

        LoginActivity login = logIn("97455512345", "guess");
        // A wrong password shows a dialog rather than the inline error, so the wait is for any
        // dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals("Login Failed", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertNull(nextStarted(login));
    }

    @Test
    public void anEmptyFieldShowsTheError() {
        // The empty password is caught on the device, so no request is sent.
        LoginActivity login = logIn("97455512345", "");
        Backend.settle();

        assertEquals(View.VISIBLE, login.findViewById(R.id.errorMessage).getVisibility());
        assertTrue(backend.server.requests.isEmpty());
    }

    @Test
    public void aStoredUserKeyOpensHomeAtOnce() {
        // With a key already stored, setup alone starts home, with no click and no server call.
        prefs().edit().putString("userKey", "hamad@example.com").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), home.getComponent().getClassName());
        // Masking checks that both flags are set and ignores any others on the intent; together
        // they clear the task, so back does not return to login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
