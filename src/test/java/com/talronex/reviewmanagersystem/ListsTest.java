/*
 * Checks the all-requests list, a request's details with resend, and the completed reviews list,
 * each reached from the send screen after signing in, by reading row views that each list's
 * adapter builds and the state the server keeps per account. The last test makes one stored review
 * unparseable to show how a failed page is reported and fetched again, both in the activity and in
 * a CompleteReviewFragment added to it.
 */
package com.talronex.reviewmanagersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.talronex.reviewmanagersystem.Activity.CompleteReviewListActivity;
import com.talronex.reviewmanagersystem.Activity.PendingDetailsActivity;
import com.talronex.reviewmanagersystem.Activity.PendintListActivity;
import com.talronex.reviewmanagersystem.Model.PendingReview;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.CompleteReviewFragment;

/** All requests, a request's details with resend, and completed reviews. */
public class ListsTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row, int id) {
        // Returns the resource id the drawable was inflated from, using Robolectric's record of
        // it, so tests can compare icons by R.drawable id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean listed(int listId, int count) {
        // Holds only once the list has an adapter and exactly the given number of items, so a
        // partly loaded list keeps it waiting.
        return host.await(() -> ((ListView) view(listId)).getAdapter() != null && ((ListView) view(listId)).getCount() == count);
    }

    @Test
    public void allRequestsArePagedAndATapOpensTheDetails() throws Exception {
        login(ANNA, "secret1");
        click(R.id.allRequestTextView);
        assertTrue(host.await(() -> host.top() instanceof PendintListActivity));
        assertTrue(listed(R.id.pendingReviewList, 12));
        ListView list = view(R.id.pendingReviewList);
        assertEquals("Emma Stone", ((PendingReview) list.getItemAtPosition(0)).getName());
        assertEquals("James Kent", ((PendingReview) list.getItemAtPosition(11)).getName());
        View row = row(R.id.pendingReviewList, 3);
        assertEquals("Liam Cole", text(row, R.id.reviewNameTextView));
        assertEquals("liam@mail.example", text(row, R.id.emailTextView));

        list.performItemClick(row, 3, 3);
        assertTrue(host.await(() -> host.top() instanceof PendingDetailsActivity));
        assertEquals("Liam Cole", text(R.id.pendingDetailsReviewTitle));
        assertEquals("5550001004", text(R.id.pendingPhoneTextView));
    }

    @Test
    public void detailsShowEachStepAndSiteAndResendReachesTheServer() throws Exception {
        login(ANNA, "secret1");
        click(R.id.allRequestTextView);
        assertTrue(listed(R.id.pendingReviewList, 12));
        ListView list = view(R.id.pendingReviewList);
        list.performItemClick(row(R.id.pendingReviewList, 0), 0, 0);
        assertTrue(host.await(() -> host.top() instanceof PendingDetailsActivity));
        assertEquals("emma@mail.example", text(R.id.pendingEmailTextView));
        // Six detail rows; the checks below read rows 0, 2, 3 and 4 by position, so their order is
        // part of what is tested.
        assertEquals(6, ((ListView) view(R.id.pendingDetails)).getCount());

        View sms = row(R.id.pendingDetails, 0);
        assertEquals("Text Clicked", text(sms, R.id.reviewTypeName));
        assertEquals("2026/11/12", text(sms, R.id.dateStingText));
        assertEquals(R.drawable.check, image(sms, R.id.statuImageIcon));
        assertEquals("Experience", text(row(R.id.pendingDetails, 2), R.id.reviewTypeName));
        View google = row(R.id.pendingDetails, 3);
        // A site row hides its text label and shows the site's image instead.
        assertEquals(View.INVISIBLE, google.findViewById(R.id.reviewTypeName).getVisibility());
        assertEquals(R.drawable.google_map, image(google, R.id.reviewTypeImage));
        // A step not yet done shows the not_yet string and the pending icon instead of a date and
        // check mark.
        assertEquals(string(R.string.not_yet), text(google, R.id.dateStingText));
        assertEquals(R.drawable.pending, image(google, R.id.statuImageIcon));
        assertEquals(R.drawable.facebook, image(row(R.id.pendingDetails, 4), R.id.reviewTypeImage));

        click(R.id.resendReviewButton);
        assertTrue(toast("Review request sent again to Emma Stone"));
        String sentAt = host.server.account("1").getAsJsonArray("pending").get(0).getAsJsonObject()
                .getAsJsonObject("social").get("request_sent_at").getAsString();
        // The stored send time must differ from its seeded value, which shows resend wrote a new
        // time on the server.
        assertNotEquals("2026-11-12 09:15:00", sentAt);

        click("Back");
        assertTrue(host.await(() -> host.top() instanceof PendintListActivity));
    }

    @Test
    public void completedReviewsShowSiteRatingAuthorDateAndText() throws Exception {
        login(ANNA, "secret1");
        click(R.id.completeReview);
        assertTrue(host.await(() -> host.top() instanceof CompleteReviewListActivity));
        assertTrue(listed(R.id.completeReviewList, 12));
        View row = row(R.id.completeReviewList, 1);
        assertEquals("Facebook", text(row, R.id.siteNameTextView));
        assertEquals(R.drawable.facebook, image(row, R.id.siteImage));
        assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.reviewRating)).getRating(), 0);
        assertEquals("by: Henry B.", text(row, R.id.authorAndDateText));
        // This field shows the stored created_at as month/day/year, apart from the author line
        // above.
        assertEquals("10/26/2026", text(row, R.id.authorDateTextView));
        assertEquals("Clean office, easy booking.", text(row, R.id.messageTextView));
        assertEquals(R.drawable.yelp, image(row(R.id.completeReviewList, 11), R.id.siteImage));
    }

    @Test
    public void aPageThatFailsShowsAMessageAndAFailedLaterPageIsAskedForAgainOnTheNextScroll() throws Exception {
        login(ANNA, "secret1");
        JsonObject review = host.server.account("1").getAsJsonArray("reviews").get(10).getAsJsonObject();
        // A text rating for the eleventh stored review makes its page fail to parse, while the
        // first ten still load.
        review.addProperty("rating", "high");
        click(R.id.completeReview);
        assertTrue(toast(string(R.string.something_going_wrong_try_again)));
        ListView list = view(R.id.completeReviewList);
        // After a failure the loading view must be hidden again and the ten items from the earlier
        // page kept.
        assertEquals(View.INVISIBLE, view(R.id.loadingView).getVisibility());
        assertEquals(10, list.getCount());

        ShadowToast.reset();
        // The same failure is checked in the fragment, added over the activity's content with
        // commitNow so its view exists at once.
        CompleteReviewFragment fragment = new CompleteReviewFragment();
        ((FragmentActivity) host.top()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(toast(string(R.string.something_going_wrong_try_again)));
        ListView fragmentList = (ListView) fragment.getView();
        assertEquals(10, fragmentList.getCount());

        // Restoring a numeric rating and then scrolling both lists makes each ask again for the
        // page that failed.
        review.addProperty("rating", 4);
        list.scrollListBy(100);
        fragmentList.scrollListBy(100);
        assertTrue(host.await(() -> list.getCount() == 12 && fragmentList.getCount() == 12));

        // With the server stopped, even the first page of a list fails, and the loading view must
        // still be hidden.
        offline();
        click(R.id.allRequestTextView);
        assertTrue(host.await(() -> host.top() instanceof PendintListActivity));
        assertTrue(toast(string(R.string.something_going_wrong_try_again)));
        assertEquals(View.INVISIBLE, view(R.id.loadingView).getVisibility());
    }
}
