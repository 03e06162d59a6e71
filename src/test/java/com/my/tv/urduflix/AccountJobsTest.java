/*
 * Runs the account screens of MainActivity against the backend StartUp launches: login,
 * registration with mailed verification, forgotten and changed passwords, profile with logout, the
 * contact form, and cancelled third-party sign-in. Each test opens MainActivity with a req_frag
 * extra choosing the screen, types into its fields, clicks and idles. It then checks the user kept
 * by the app's helper, the next started activity, or the backend's JSON read through BackendData.
 * A new StartUp is built before and stopped after every test.
 */
package com.my.tv.urduflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.ui.LoginFragment;

import backend.BackendData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.my.tv.urduflix.views.EditTextWithImage;

import com.wwwurduflixcom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Created per test; its backend holds the users, outbox and contact messages the helpers below
     * read.
     */
    private StartUp startUp;

    @Before
    public void setUp() throws Exception {
        startUp = new StartUp();
    }

    @After
    public void tearDown() throws Exception {
        startUp.stop();
    }

    /**
     * Opens MainActivity on the screen chosen by req_frag; 19 is the login screen, as the first
     * test asserts.
     */
    private static MainActivity open(int screen) throws InterruptedException {
        return StartUp.startMain(new Intent().putExtra("req_frag", screen));
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /**
     * Each click is followed by 1500 ms of idling so the request and its effect on the screen
     * finish before assertions.
     */
    private static void click(MainActivity main, int id) throws InterruptedException {
        main.findViewById(id).performClick();
        StartUp.idle(1500);
    }

    @Test
    public void logInWithTheRightPasswordSavesTheUserAndOpensHome() throws Exception {
        MainActivity main = open(19);
        assertTrue(main.currentFragment instanceof LoginFragment);
        type(main, R.id.et_login_email, "sara@example.com");
        type(main, R.id.et_login_password, "lahore123");
        click(main, R.id.btn_login);
        // A successful login stores the user in the helper, and the next activity asks for screen
        // 4, the number BrowseJobsTest opens as the home screen.
        assertEquals("sara@example.com", MyApplication.getInstance().getHelper().getUserData().email);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(4, next.getIntExtra("req_frag", -1));
    }

    @Test
    public void logInWithAWrongPasswordShowsTheRefusalAndAnEmptyFieldSendsNothing() throws Exception {
        MainActivity main = open(19);
        type(main, R.id.et_login_email, "sara@example.com");
        // With the password empty the click only sets an error on the password field; the wrong
        // password then brings the refusal text onto the screen and stores no user.
        click(main, R.id.btn_login);
        assertNotNull(((EditText) main.findViewById(R.id.et_login_password)).getError());
        type(main, R.id.et_login_password, "wrong-pass");
        click(main, R.id.btn_login);
        assertTrue(StartUp.texts(main).contains("These credentials do not match our records."));
        assertNull(MyApplication.getInstance().getHelper().getUserData());
    }

    /**
     * Returns the secret of the last mail of that kind to that address, matching the address
     * ignoring case, or null when none was sent.
     */
    private String mailed(String to, String kind) {
        String secret = null;
        for (JsonElement mail : BackendData.of(startUp.backend).getAsJsonArray("outbox")) {
            JsonObject m = mail.getAsJsonObject();
            if (m.get("to").getAsString().equalsIgnoreCase(to) && m.get("kind").getAsString().equals(kind)) {
                secret = m.get("secret").getAsString();
            }
        }
        return secret;
    }

    /**
     * First backend user whose email matches ignoring case, or null.
     */
    private JsonObject user(String email) {
        for (JsonElement user : BackendData.of(startUp.backend).getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void registerVerifyWithTheMailedCodeLogInAndChangePassword() throws Exception {
        MainActivity main = open(20);
        type(main, R.id.et_register_first_name, "Ali");
        type(main, R.id.et_register_last_name, "Raza");
        type(main, R.id.et_register_email, "ali@example.com");
        type(main, R.id.et_register_password, "Multan789");
        type(main, R.id.et_register_confirm_password, "Multan789");
        // Registering moves to screen 26 and creates the user at the backend, still unverified.
        click(main, R.id.btn_register);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(26, next.getIntExtra("req_frag", -1));
        assertNotNull(user("ali@example.com"));
        assertTrue(!user("ali@example.com").get("verified").getAsBoolean());

        // The mailed verification secret travels in the season_id extra to screen 26; afterwards
        // the user is verified and a dialog is showing.
        StartUp.startMain(new Intent().putExtra("req_frag", 26)
                .putExtra("season_id", mailed("ali@example.com", "verification")));
        assertTrue(user("ali@example.com").get("verified").getAsBoolean());
        assertNotNull(ShadowDialog.getLatestDialog());

        // The new account logs in, then screen 25 changes its password; the backend's stored
        // password is checked directly.
        MainActivity login = open(19);
        type(login, R.id.et_login_email, "ali@example.com");
        type(login, R.id.et_login_password, "Multan789");
        click(login, R.id.btn_login);
        MainActivity change = open(25);
        type(change, R.id.et_view_old_password, "Multan789");
        type(change, R.id.et_view_password, "Multan2025");
        type(change, R.id.et_view_confirm_password, "Multan2025");
        click(change, R.id.btn_reset);
        assertEquals("Multan2025", user("ali@example.com").get("password").getAsString());
    }

    @Test
    public void verifyingWithAWrongCodeDoesNotSayTheAccountIsVerified() throws Exception {
        // A code that was never mailed must not bring up the dialog the right code shows.
        StartUp.startMain(new Intent().putExtra("req_frag", 26).putExtra("season_id", "no-such-code"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordThenResetWithTheMailedCode() throws Exception {
        // Screen 22 is the forgotten-password form; its email field is an EditTextWithImage, so
        // text goes into its inner editField rather than through type.
        MainActivity main = open(22);
        ((EditTextWithImage) main.findViewById(R.id.et_view_email)).editField.setText("sara@example.com");
        click(main, R.id.btn_send);
        // Sending moves to screen 23, and that intent is started as it is so the reset screen gets
        // all of its extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(23, next.getIntExtra("req_frag", -1));

        MainActivity reset = StartUp.startMain(next);
        // The reset code is read from the backend outbox; after the reset the app goes to screen
        // 19, the login.
        type(reset, R.id.et_view_code, mailed("sara@example.com", "reset_code"));
        type(reset, R.id.et_view_password, "Lahore2024");
        type(reset, R.id.et_view_confirm_password, "Lahore2024");
        click(reset, R.id.btn_reset);
        assertEquals("Lahore2024", user("sara@example.com").get("password").getAsString());
        assertEquals(19, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("req_frag", -1));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndTakesTheRightOne() throws Exception {
        // The user is signed in before screen 25 opens.
        startUp.signIn("sara@example.com", "lahore123");
        MainActivity main = open(25);
        type(main, R.id.et_view_old_password, "not-mine");
        type(main, R.id.et_view_password, "Lahore2024");
        type(main, R.id.et_view_confirm_password, "Lahore2024");
        click(main, R.id.btn_reset);
        // A wrong old password brings up a dialog and leaves the stored password as it was; the
        // screen's texts become the assertion message.
        assertTrue(StartUp.texts(main).toString(), ShadowDialog.getLatestDialog().isShowing());
        assertEquals("lahore123", user("sara@example.com").get("password").getAsString());
        // Dismissed so the second attempt starts without it; the new-password fields keep their
        // text, so only the old password is retyped.
        ShadowDialog.getLatestDialog().dismiss();

        type(main, R.id.et_view_old_password, "lahore123");
        click(main, R.id.btn_reset);
        assertEquals("Lahore2024", user("sara@example.com").get("password").getAsString());
    }

    @Test
    public void profileShowsTheUsersPlanAndLogOutClearsTheUser() throws Exception {
        startUp.signIn("vip@example.com", "karachi456");
        StartUp.startFacebookSdk();
        MainActivity main = open(18);
        // The signed-in user's plan shows as Monthly on screen 18; logout then clears the helper's
        // user and asks for screen 4.
        assertTrue(StartUp.texts(main).toString(), StartUp.texts(main).contains("Monthly"));
        click(main, R.id.btn_logout);
        assertNull(MyApplication.getInstance().getHelper().getUserData());
        assertEquals(4, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("req_frag", -1));
    }

    @Test
    public void contactUsSendsItsForm() throws Exception {
        MainActivity main = open(30);
        type(main, R.id.et_contact_name, "Sara Khan");
        type(main, R.id.et_contact_email, "sara@example.com");
        type(main, R.id.et_contact_mobile, "3001234567");
        type(main, R.id.et_contact_message, "Subtitles are missing.");
        click(main, R.id.btn_contact_send);
        // The first stored contact message must carry the form's fields.
        JsonObject sent = BackendData.of(startUp.backend).getAsJsonArray("contact_messages").get(0).getAsJsonObject();
        assertEquals("Subtitles are missing.", sent.get("message").getAsString());
        assertEquals("Sara Khan", sent.get("name").getAsString());
    }

    @Test
    public void googleAndFacebookSignInThatAnswerCancelledLeaveTheUserOut() throws Exception {
        StartUp.startFacebookSdk();
        MainActivity main = open(19);
        // Each button starts a sign-in activity for result; answering RESULT_CANCELED with no data
        // must leave no user and keep the login fragment open.
        for (int button : new int[] {R.id.btn_google, R.id.btn_facebook}) {
            click(main, button);
            Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).receiveResult(signIn, android.app.Activity.RESULT_CANCELED, null);
            StartUp.idle(500);
        }
        assertNull(MyApplication.getInstance().getHelper().getUserData());
        assertTrue(!main.isFinishing() && main.currentFragment instanceof LoginFragment);
    }
}
