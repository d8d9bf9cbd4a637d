package com.talronex.reviewmanagersystem;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talronex.reviewmanagersystem.Activity.ReviewRequestSendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Runs each test against fresh stand-ins, with the app started through AppHost as its users start
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Sign-in emails known to the review server; the second belongs to an ABC client.
     */
    protected static final String ANNA = "anna@bakerdental.example", CARL = "carl@diazcare.example";
    protected AppHost host;

    @Before
    public void startHost() throws Exception {
        // A new host per test gives a fresh server and store, so nothing from an earlier test is
        // seen.
        host = new AppHost();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** Starts the app, signs in on the login screen and waits for the home screen to load. */
    protected Activity login(String email, String password) throws Exception {
        host.launch();
        type(R.id.editTextEmailAddress, email);
        type(R.id.passwordTextField, password);
        click(R.id.loginButton);
        // Waiting for the location spinner to show means the locations reply has been handled, not
        // just that the screen changed.
        assertTrue(host.await(() -> host.top() instanceof ReviewRequestSendActivity
                && view(R.id.locationSpinner).getVisibility() == View.VISIBLE));
        return host.top();
    }

    protected <T extends View> T view(int id) {
        // Searches only the top activity, not a dialog over it; returns null when the id isn't
        // there.
        return host.top().findViewById(id);
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected void click(int id) {
        view(id).performClick();
    }

    /** Clicks the control that shows this text or has it as its description. */
    protected void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        host.top().getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Clicks the first match; throws IndexOutOfBoundsException when nothing matches.
        found.get(0).performClick();
    }

    /** Presses a button of the dialog shown last and waits for the dialog to close. */
    protected void answerDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Waits on the dialog taken before the click, not on whichever dialog is latest
        // afterwards.
        assertTrue(host.await(() -> !dialog.isShowing()));
    }

    /** The row that a list shows at this position. */
    protected View row(int listId, int position) {
        ListView list = view(listId);
        // Builds a fresh row through the adapter rather than reading one on screen, so off-screen
        // positions work too.
        return list.getAdapter().getView(position, null, list);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Takes the review server away, as a device that is offline finds it, and forgets the toasts shown so far. */
    protected void offline() {
        // Every later call to the server fails, as it would on a device with no network.
        host.server.stop();
        // Afterwards toast() waits for a new toast, not one already shown with the same text.
        ShadowToast.reset();
    }

    /** Waits for a toast with this text. */
    protected boolean toast(String text) {
        // Only the latest toast counts; an earlier one with this text that has since been replaced
        // doesn't.
        return host.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(string(R.string.shared_preferences_name), Context.MODE_PRIVATE);
    }
}
