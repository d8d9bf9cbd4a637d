/*
 * Checks the profile screen reached from the main screen's profile link: the two-coloured name,
 * the company, the contact rows built from the signed-in user's data, and the totals. A second
 * account shows which rows are dropped: a mobile equal to the work phone, and empty address lines.
 */
package com.talronex.reviewmanagersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talronex.reviewmanagersystem.Activity.ProfileActivity;

import org.junit.Test;

/** The profile. */
public class ProfileTest extends AppTestBase {

    /**
     * Reads the text of the contact row at this position in clientInformationList.
     */
    private String info(int position) {
        return ((TextView) row(R.id.clientInformationList, position).findViewById(R.id.profileInfoTextView)).getText().toString();
    }

    private void openProfile() {
        click(R.id.profileTextView);
        assertTrue(host.await(() -> host.top() instanceof ProfileActivity));
    }

    @Test
    public void profileShowsNameCompanyContactRowsAndTotals() throws Exception {
        login(ANNA, "secret1");
        // The totals are awaited on the main screen before the profile opens, so the profile's
        // totals are compared once they have loaded.
        assertTrue(host.await(() -> text(R.id.totalPendingReview).equals("12")));
        openProfile();
        Spanned name = (Spanned) ((TextView) view(R.id.profileNameTextView)).getText();
        assertEquals("Anna Baker", name.toString());
        // The span order matters: the first colour span must be colorAccent and the second
        // colorPrimaryDark.
        ForegroundColorSpan[] colours = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(ContextCompat.getColor(host.top(), R.color.colorAccent), colours[0].getForegroundColor());
        assertEquals(ContextCompat.getColor(host.top(), R.color.colorPrimaryDark), colours[1].getForegroundColor());
        assertEquals("Baker Dental Care", text(R.id.designationTextView));

        // Four rows for this account: two phone numbers, the email, then the address.
        assertEquals(4, ((ListView) view(R.id.clientInformationList)).getCount());
        assertEquals("5551230001", info(0));
        assertEquals("5551230002", info(1));
        assertEquals("anna@bakerdental.example", info(2));
        // Address parts are joined with newlines, one part per line.
        assertEquals("12 Main St\nSuite 4\nSpringfield\nIL\n62701", info(3));
        ImageView icon = row(R.id.clientInformationList, 3).findViewById(R.id.profileIconImageView);
        assertEquals(R.drawable.addressicon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("12", text(R.id.totalPendingReview));
        assertEquals("12", text(R.id.totalCompleteReview));
    }

    @Test
    public void mobileEqualToWorkPhoneAndEmptyAddressLinesAreLeftOut() throws Exception {
        login(CARL, "secret2");
        openProfile();
        // Three rows, not four: the equal mobile number is left out, and the empty address lines
        // do not appear in the joined address.
        assertEquals(3, ((ListView) view(R.id.clientInformationList)).getCount());
        assertEquals("5559870001", info(0));
        assertEquals("carl@diazcare.example", info(1));
        assertEquals("40 Oak Ave\nRiverton\nWY\n82501", info(2));
    }
}
