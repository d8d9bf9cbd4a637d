/*
 * Checks the start and sign-in. With no stored user the launch shows LoginActivity, whose email
 * and password checks fire before any request. A good login stores the user as JSON in
 * preferences, and the home screen then loads the totals and the locations. With a stored user a
 * later launch skips login. A refused login shows the server's message, while a reply without a
 * body or no network gives a generic toast with the loading view hidden.
 */
package com.talronex.reviewmanagersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.talronex.reviewmanagersystem.Activity.LoginActivity;
import com.talronex.reviewmanagersystem.Activity.MainActivity;
import com.talronex.reviewmanagersystem.Activity.ReviewRequestSendActivity;
import com.talronex.reviewmanagersystem.Model.Location;
import com.talronex.reviewmanagersystem.Model.User;

import org.junit.Test;

/** The start and the login. */
public class StartLoginTest extends AppTestBase {

    @Test
    public void startWithoutUserAsksForLoginWhichChecksFieldsBeforeAnyRequest() throws Exception {
        host.launch();
        assertTrue(host.top() instanceof LoginActivity);
        // host.started records started intents, and the first must name LoginActivity.
        assertEquals(LoginActivity.class.getName(), host.started.get(0).getComponent().getClassName());

        type(R.id.editTextEmailAddress, "anna@");
        type(R.id.passwordTextField, "secret1");
        click(R.id.loginButton);
        assertTrue(toast(string(R.string.invalid_email)));

        type(R.id.editTextEmailAddress, ANNA);
        // A five-character password is refused on the field itself, and the loading view stays
        // hidden.
        type(R.id.passwordTextField, "12345");
        click(R.id.loginButton);
        assertEquals(string(R.string.wrong_password), ((EditText) view(R.id.passwordTextField)).getError().toString());
        assertEquals(View.INVISIBLE, view(R.id.loadingView).getVisibility());
    }

    @Test
    public void loginStoresUserAndHomeLoadsTotalsAndLocations() throws Exception {
        login(ANNA, "secret1");
        // The stored user is the sign-in reply's user, serialised as JSON under the user_info key
        // and read back with Gson.
        User user = new Gson().fromJson(prefs().getString(string(R.string.user_info), ""), User.class);
        assertEquals(1, user.getId());
        assertTrue(host.await(() -> text(R.id.totalPendingReview).equals("12")));
        assertEquals("12", text(R.id.totalCompleteReview));
        Spinner locations = view(R.id.locationSpinner);
        // Two locations for this account, in the order the server lists them.
        assertEquals(2, locations.getCount());
        assertEquals("Downtown", ((Location) locations.getItemAtPosition(0)).getLocation());
    }

    @Test
    public void startWithStoredUserShowsTheFormWithoutLogin() throws Exception {
        login(ANNA, "secret1");
        // Counts the intents so far, because the second launch must start none and show the form
        // directly.
        int startedBefore = host.started.size();
        host.launch();
        assertTrue(host.await(() -> view(R.id.locationSpinner).getVisibility() == View.VISIBLE
                && text(R.id.totalPendingReview).equals("12")));
        assertTrue(host.top() instanceof ReviewRequestSendActivity);
        assertEquals(startedBefore, host.started.size());
    }

    @Test
    public void refusedLoginShowsTheServerMessageAndNoBodyOrNoNetworkAGenericOne() throws Exception {
        host.launch();
        type(R.id.editTextEmailAddress, ANNA);
        type(R.id.passwordTextField, "wrong-password");
        click(R.id.loginButton);
        assertTrue(toast("Wrong email or password"));
        assertTrue(host.top() instanceof LoginActivity);
        // A refused login must store nothing under user_info.
        assertNull(prefs().getString(string(R.string.user_info), null));

        // A BASE_URL under a path the server does not serve gives a 404 with an empty body, which
        // yields the generic message instead of a server one.
        MainActivity.BASE_URL = host.server.url() + "missing/";
        type(R.id.passwordTextField, "secret1");
        click(R.id.loginButton);
        assertTrue(toast(string(R.string.something_going_wrong_try_again)));
        // The login screen stays open for another attempt.
        assertFalse(host.top().isFinishing());

        // With no network, the same generic message appears and the loading view is hidden again.
        offline();
        click(R.id.loginButton);
        assertTrue(toast(string(R.string.something_going_wrong_try_again)));
        assertEquals(View.INVISIBLE, view(R.id.loadingView).getVisibility());
    }
}
