/*
 * Drives the review request form: it fills the four fields, presses send, and checks the toast,
 * the request recorded in the server's pending list for account "1", and the cleared form. It also
 * checks the order of validation that stops bad input before any request, the capitalisation of
 * names when a field loses focus, hiding the keyboard on a touch outside the text fields, and the
 * totals stored in preferences and shown again on the list screen.
 */
package com.talronex.reviewmanagersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talronex.reviewmanagersystem.Activity.PendintListActivity;

import org.junit.Test;

/** Sending a review request, and the totals. */
public class ReviewRequestTest extends AppTestBase {

    /**
     * Reads the server's live pending list, so requests the app sends show up here, and edits made
     * here are seen by the app on its next load.
     */
    private JsonArray pending() {
        return host.server.account("1").getAsJsonArray("pending");
    }

    /**
     * Types all four fields each time, so an empty string clears a value left over from an earlier
     * attempt in the same test.
     */
    private void fill(String first, String last, String email, String cell) {
        type(R.id.nameEditText, first);
        type(R.id.lastNameEditText, last);
        type(R.id.emailEditText, email);
        type(R.id.cellNumberEditText, cell);
    }

    @Test
    public void requestWithNameAndEmailReachesTheServerAndClearsTheForm() throws Exception {
        login(ANNA, "secret1");
        ((Spinner) view(R.id.locationSpinner)).setSelection(1);
        fill("Mary", "Smith", "mary@mail.example", "");
        click(R.id.reviewSendButton);
        assertTrue(toast("Review request sent to Mary Smith"));
        // The newest request is read at index 0 of the pending list.
        JsonObject sent = pending().get(0).getAsJsonObject();
        assertEquals("mary@mail.example", sent.get("email").getAsString());
        // location_id follows the spinner selection made above.
        assertEquals("12", sent.get("location_id").getAsString());
        assertEquals("0", sent.get("request_type").getAsString());
        // The new request's social object marks the account's review site yelp as pending.
        assertEquals("pending", sent.getAsJsonObject("social").get("yelp").getAsString());
        assertEquals("", text(R.id.nameEditText));
        assertEquals("", text(R.id.emailEditText));
    }

    @Test
    public void nameWithOnlyACellNumberIsEnough() throws Exception {
        login(ANNA, "secret1");
        fill("Peter", "", "", "5551112222");
        click(R.id.reviewSendButton);
        assertTrue(toast("Review request sent to Peter"));
        assertEquals("5551112222", pending().get(0).getAsJsonObject().get("phone").getAsString());
        // Twelve pending requests before, plus this one, makes 13.
        assertEquals(13, pending().size());
    }

    @Test
    public void eachBadFieldStopsTheSendWithItsOwnMessage() throws Exception {
        login(ANNA, "secret1");
        // Each attempt changes a field, and the expected toast names the check that rejected it.
        fill("Amy", "", "amy@mail.example", "");
        click(R.id.reviewSendButton);
        assertTrue(toast(string(R.string.invalid_firstName)));
        fill("Mary", "", "mary@", "");
        click(R.id.reviewSendButton);
        assertTrue(toast(string(R.string.invalid_email)));
        fill("Mary", "", "", "55511");
        click(R.id.reviewSendButton);
        assertTrue(toast(string(R.string.invalid_cellNumber)));
        // A name alone, with neither email nor cell number, fails with the general invalid data
        // message.
        fill("Mary", "", "", "");
        click(R.id.reviewSendButton);
        assertTrue(toast(string(R.string.invalid_reviews_data)));
        // With an empty first name no toast is checked; after a short wait the test checks only
        // that nothing reached the server, which still holds 12.
        fill("", "", "mary@mail.example", "");
        click(R.id.reviewSendButton);
        host.settle(300);
        assertEquals(12, pending().size());
    }

    /**
     * Dispatches a single ACTION_DOWN at the view's origin; no ACTION_UP follows.
     */
    private void touch(int id) {
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void namesAreCapitalisedAndATouchOutsideTheFieldsHidesTheKeyboard() throws Exception {
        login(ANNA, "secret1");
        EditText first = view(R.id.nameEditText), last = view(R.id.lastNameEditText);
        InputMethodManager imm = (InputMethodManager) host.top().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Robolectric's activity reports only the focus that a test hands it.
        shadowOf(host.top()).setCurrentFocus(first);
        // The keyboard is shown for the focused first-name field before the touches.
        imm.showSoftInput(first, 0);
        touch(R.id.lastNameEditText);
        // A touch on another text field keeps the keyboard up.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        touch(R.id.requestTitle);
        // A touch on the title, outside the fields, hides the keyboard.
        assertFalse(shadowOf(imm).isSoftInputVisible());
        first.setText("mARY");
        // Calling the focus listener with false acts as leaving the field, which is when names are
        // capitalised: mARY becomes Mary and o'neil becomes O'neil, so the first letter is raised
        // and the rest lowered.
        first.getOnFocusChangeListener().onFocusChange(first, false);
        last.setText("o'neil");
        last.getOnFocusChangeListener().onFocusChange(last, false);
        assertEquals("Mary", first.getText().toString());
        assertEquals("O'neil", last.getText().toString());
    }

    @Test
    public void totalsAreShownStoredAndShownAgainOnTheOtherScreens() throws Exception {
        login(ANNA, "secret1");
        // Removing one request on the server and launching again shows that the total of 11 was
        // fetched anew, not kept from before.
        pending().remove(0);
        host.launch();
        assertTrue(host.await(() -> text(R.id.totalPendingReview).equals("11")));
        // Both totals are also written to preferences under the keys named by the string
        // resources: 11 pending and 12 complete.
        assertEquals(11, prefs().getInt(string(R.string.total_pending_reviews), 0));
        assertEquals(12, prefs().getInt(string(R.string.total_complete_reviews), 0));
        click(R.id.allRequestTextView);
        assertTrue(host.await(() -> host.top() instanceof PendintListActivity));
        // The list screen shows the same totals without another wait.
        assertEquals("11", text(R.id.totalPendingReview));
        assertEquals("12", text(R.id.totalCompleteReview));
    }
}
