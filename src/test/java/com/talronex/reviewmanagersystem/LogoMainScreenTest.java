/*
 * Checks that the client logo downloaded after sign-in replaces the bundled app_logo in the drawer
 * and on the profile, and that a logo URL that fails keeps app_logo. It also checks the main
 * screen's drawer: Menu opens it, Logo closes it, Home starts a new main screen and All Requests
 * opens the list. The tests use the login, view and click calls inherited from AppTestBase.
 */
package com.talronex.reviewmanagersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talronex.reviewmanagersystem.Activity.MainActivity;
import com.talronex.reviewmanagersystem.Activity.PendintListActivity;
import com.talronex.reviewmanagersystem.Activity.ProfileActivity;

import org.junit.Test;

/** The client logo, and the main screen. */
public class LogoMainScreenTest extends AppTestBase {

    /**
     * Polls until the view holds a BitmapDrawable that was not created from R.drawable.app_logo,
     * so a decoded download counts and the bundled default does not; the tests assert that
     * host.await reports true.
     */
    private boolean downloaded(int id) {
        return host.await(() -> {
            Drawable logo = ((ImageView) view(id)).getDrawable();
            return logo instanceof BitmapDrawable && shadowOf(logo).getCreatedFromResId() != R.drawable.app_logo;
        });
    }

    @Test
    public void logoIsDownloadedIntoTheDrawerAndProfile() throws Exception {
        login(ANNA, "secret1");
        assertTrue(downloaded(R.id.clientLogoImageView));
        click(R.id.profileTextView);
        assertTrue(host.await(() -> host.top() instanceof ProfileActivity));
        assertTrue(downloaded(R.id.profileImage));
        assertTrue(downloaded(R.id.clientLogoImageView));
    }

    @Test
    public void logoThatFailsLeavesTheAppLogo() throws Exception {
        // The account's logo_url is pointed at a path with no logo before login, so the sign-in
        // reply carries a URL whose download fails.
        host.server.account("1").getAsJsonObject("user").addProperty("logo_url", "logo/missing.png");
        login(ANNA, "secret1");
        // No event marks a failed download, so the test waits a fixed second and then checks that
        // the default is still shown.
        host.settle(1000);
        ImageView logo = view(R.id.clientLogoImageView);
        assertEquals(R.drawable.app_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mainScreenMenuOpensTheDrawerLogoClosesItHomeRecreatesItAndAllRequestsOpensTheList() throws Exception {
        login(ANNA, "secret1");
        Activity main = host.open(MainActivity.class);
        DrawerLayout drawer = view(R.id.drawer_layout);
        click("Menu");
        assertTrue(host.await(() -> drawer.isDrawerOpen(GravityCompat.START)));
        click("Logo");
        assertTrue(host.await(() -> !drawer.isDrawerOpen(GravityCompat.START)));
        click("Menu");
        assertTrue(host.await(() -> drawer.isDrawerOpen(GravityCompat.START)));
        click("Home");
        assertTrue(host.await(() -> host.top() instanceof MainActivity));
        // Home must start a new MainActivity rather than return to the instance opened above.
        assertNotSame(main, host.top());
        click("All Requests");
        assertTrue(host.await(() -> host.top() instanceof PendintListActivity));
    }
}
