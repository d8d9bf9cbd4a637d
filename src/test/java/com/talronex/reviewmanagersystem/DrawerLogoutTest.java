/*
 * Checks the navigation drawer on the four drawer screens and the logout flow from the profile and
 * home screens, waiting on AppHost for drawer state and the top activity and reading shared
 * preferences to see what logout clears.
 */
package com.talronex.reviewmanagersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talronex.reviewmanagersystem.Activity.CompleteReviewListActivity;
import com.talronex.reviewmanagersystem.Activity.LoginActivity;
import com.talronex.reviewmanagersystem.Activity.PendintListActivity;
import com.talronex.reviewmanagersystem.Activity.ProfileActivity;
import com.talronex.reviewmanagersystem.Activity.ReviewRequestSendActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer on the four drawer screens, and logging out. */
public class DrawerLogoutTest extends AppTestBase {

    /**
     * Waits until the start-edge drawer matches the wanted state, since open and close animate and
     * only settle as AppHost draws frames.
     */
    private boolean drawerOpen(boolean open) {
        return host.await(() -> ((DrawerLayout) view(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START) == open);
    }

    @Test
    public void drawerOpensClosesAndEachEntryOpensItsScreen() throws Exception {
        login(ANNA, "secret1");
        // The first screen repeats at the end so entries[i + 1] always exists; both arrays hold
        // five items while the loop runs four times.
        int[] entries = {R.id.requestTitleTextView, R.id.allRequestTextView, R.id.completeReview, R.id.profileTextView, R.id.requestTitleTextView};
        Class<?>[] screens = {ReviewRequestSendActivity.class, PendintListActivity.class, CompleteReviewListActivity.class, ProfileActivity.class, ReviewRequestSendActivity.class};
        for (int i = 0; i < 4; i++) {
            Activity screen = host.top();
            assertTrue(screens[i].isInstance(screen));
            click("Menu");
            assertTrue(drawerOpen(true));
            click("Close");
            assertTrue(drawerOpen(false));
            click("Menu");
            assertTrue(drawerOpen(true));
            // Counting started intents first proves that picking the current screen's own entry
            // starts nothing and only closes the drawer.
            int started = host.started.size();
            click(entries[i]);
            assertTrue(drawerOpen(false));
            assertSame(screen, host.top());
            assertEquals(started, host.started.size());

            click("Menu");
            assertTrue(drawerOpen(true));
            click(entries[i + 1]);
            Class<?> next = screens[i + 1];
            // Waits for an activity of the next class to be on top; on the last step that is the
            // send screen again.
            assertTrue(host.await(() -> next.isInstance(host.top()) && host.top() != screen));
        }
    }

    @Test
    public void logoutAsksFirstThenClearsUserAndTotalsAndLeadsToLogin() throws Exception {
        login(ANNA, "secret1");
        // Logging in loads the totals, and the pending total of 12 is awaited so the later checks
        // see it kept and then cleared.
        assertTrue(host.await(() -> prefs().getInt(string(R.string.total_pending_reviews), 0) == 12));
        click(R.id.profileTextView);
        assertTrue(host.await(() -> host.top() instanceof ProfileActivity));

        click(R.id.logoutTextView);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(prefs().getString(string(R.string.user_info), null));
        assertEquals(12, prefs().getInt(string(R.string.total_pending_reviews), 0));

        click(R.id.logoutImageView);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertNull(prefs().getString(string(R.string.user_info), null));
        // A default of -1 tells a stored 0 apart from a removed key, so these asserts require both
        // totals to be kept as 0 rather than removed.
        assertEquals(0, prefs().getInt(string(R.string.total_pending_reviews), -1));
        assertEquals(0, prefs().getInt(string(R.string.total_complete_reviews), -1));
        assertTrue(host.await(() -> host.top() instanceof LoginActivity));
    }

    @Test
    public void logoutFromTheHomeScreenRecreatesItIntoTheLogin() throws Exception {
        login(ANNA, "secret1");
        click(R.id.logoutTextView);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(host.await(() -> host.top() instanceof LoginActivity));
        assertNull(prefs().getString(string(R.string.user_info), null));
    }
}
