/*
 * Signs in as the ABC client account and checks, on the send, all-requests, details, completed and
 * profile screens, that headers, drawer, logout text and rows use abc_colorPrimary and
 * colorAccent, and that the picked request type reaches the server. Helpers read resolved colours
 * and ColorDrawable backgrounds, and reach each screen through the drawer by waiting for AppHost's
 * top activity.
 */
package com.talronex.reviewmanagersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talronex.reviewmanagersystem.Activity.CompleteReviewListActivity;
import com.talronex.reviewmanagersystem.Activity.PendingDetailsActivity;
import com.talronex.reviewmanagersystem.Activity.PendintListActivity;
import com.talronex.reviewmanagersystem.Activity.ProfileActivity;
import com.talronex.reviewmanagersystem.Model.RequestType;

import org.junit.Test;

/** The ABC client look and request type. */
public class AbcClientTest extends AppTestBase {

    /**
     * Resolves a colour resource through the top activity, giving the packed ARGB int that views
     * report, so the two can be compared with assertEquals.
     */
    private int colour(int id) {
        return ContextCompat.getColor(host.top(), id);
    }

    /**
     * Casts to ColorDrawable, so it throws ClassCastException when a view's background is an image
     * or shape rather than a plain colour.
     */
    private int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private void assertAbcHeader(int imageId) {
        ImageView header = view(imageId);
        // A null drawable shows the header image was removed, leaving only the background colour.
        assertNull(header.getDrawable());
        assertEquals(colour(R.color.abc_colorPrimary), background(header));
        assertEquals(colour(R.color.colorAccent), background(view(R.id.navdrawerLayout)));
        assertEquals(colour(R.color.abc_colorPrimary), ((TextView) view(R.id.logoutTextView)).getCurrentTextColor());
    }

    private void openFromDrawer(int entry, Class<?> screen) {
        click(entry);
        assertTrue(host.await(() -> screen.isInstance(host.top())));
    }

    @Test
    public void abcClientGetsTheRequestTypeAndAlternateColoursOnEveryScreen() throws Exception {
        login(CARL, "secret2");
        assertAbcHeader(R.id.requestBGimageView);
        Spinner types = view(R.id.employeeTypeSpinner);
        assertEquals(View.VISIBLE, types.getVisibility());
        // Position 1 must be the second request type; the test then selects it, so its id is what
        // the server should record.
        assertEquals("Caregiver", ((RequestType) types.getItemAtPosition(1)).getType());
        types.setSelection(1);
        // Selection fires its listener through the main looper, so the test lets it run before
        // filling the form.
        host.settle(200);
        type(R.id.nameEditText, "Nora");
        type(R.id.emailEditText, "nora@mail.example");
        click(R.id.reviewSendButton);
        assertTrue(toast("Review request sent to Nora"));
        // The chosen type's id, read from the first pending entry of account 2, shows the
        // selection went out with the request.
        assertEquals("1", host.server.account("2").getAsJsonArray("pending").get(0).getAsJsonObject().get("request_type").getAsString());

        openFromDrawer(R.id.allRequestTextView, PendintListActivity.class);
        assertAbcHeader(R.id.pendingListimageView);
        // The list loads over the network, so the count of 2 is awaited rather than read at once.
        assertTrue(host.await(() -> ((ListView) view(R.id.pendingReviewList)).getCount() == 2));
        View row = row(R.id.pendingReviewList, 0);
        assertEquals(colour(R.color.abc_colorPrimary), ((TextView) row.findViewById(R.id.reviewNameTextView)).getCurrentTextColor());
        ((ListView) view(R.id.pendingReviewList)).performItemClick(row, 0, 0);
        assertTrue(host.await(() -> host.top() instanceof PendingDetailsActivity));
        assertEquals(colour(R.color.abc_colorPrimary), ((TextView) view(R.id.resendReviewButton)).getCurrentTextColor());
        assertEquals(colour(R.color.colorAccent), background(row(R.id.pendingDetails, 0)));
        click("Back");
        assertTrue(host.await(() -> host.top() instanceof PendintListActivity));

        openFromDrawer(R.id.completeReview, CompleteReviewListActivity.class);
        assertAbcHeader(R.id.completeReviewBGimageView);
        assertTrue(host.await(() -> ((ListView) view(R.id.completeReviewList)).getCount() == 1));
        assertEquals(colour(R.color.colorAccent), background(row(R.id.completeReviewList, 0)));

        openFromDrawer(R.id.profileTextView, ProfileActivity.class);
        assertAbcHeader(R.id.profileBGimageView);
        assertEquals(colour(R.color.colorAccent), background(view(R.id.clientInformationList)));
        TextView info = row(R.id.clientInformationList, 0).findViewById(R.id.profileInfoTextView);
        assertEquals(colour(R.color.abc_colorPrimary), info.getCurrentTextColor());
    }
}
