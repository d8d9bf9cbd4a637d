/*
 * Checks the update check that follows launch or sign-in against a store page. A newer version
 * name opens a modal dialog whose positive button opens the store listing, an equal version shows
 * nothing, and a page for another package shows nothing. The result is observed through the
 * ResultAPPMAIN log tag.
 */
package com.talronex.reviewmanagersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.talronex.reviewmanagersystem.AppVersionCall.GooglePlayStoreAppVersionNameLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The update check against the app store's stand-in. */
public class UpdateCheckTest extends AppTestBase {
    private static final String PACKAGE = "com.talronex.reviewmanagersystem";

    /**
     * Waiting for the first ResultAPPMAIN log entry is the only sign here that the check has
     * finished.
     */
    private boolean checked() {
        return host.await(() -> !ShadowLog.getLogsForTag("ResultAPPMAIN").isEmpty());
    }

    @Test
    public void newerStoreVersionShowsTheUpdateDialog() throws Exception {
        // The store version is set before login so that the first check sees it.
        host.store.setVersion(PACKAGE, "2.10.0");
        login(ANNA, "secret1");
        assertTrue(host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog is not cancelable, so the user must pick a button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(string(R.string.update_message), shadowOf(dialog).getMessage().toString());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // The last started intent must be an ACTION_VIEW on the market URI for this package.
        assertTrue(host.await(() -> !host.started.isEmpty() && Intent.ACTION_VIEW.equals(host.started.get(host.started.size() - 1).getAction())));
        assertEquals("market://details?id=" + PACKAGE, host.started.get(host.started.size() - 1).getDataString());

        // A new launch runs the check again and shows a new dialog, which the negative button
        // closes.
        host.launch();
        assertTrue(host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog));
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        login(ANNA, "secret1");
        assertTrue(checked());
        assertEquals("false", ShadowLog.getLogsForTag("ResultAPPMAIN").get(0).msg);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storePageWithoutThisAppShowsNothing() throws Exception {
        // Appending other.app&x= makes the id parameter name another package, and the package name
        // the loader appends lands in x, so the store is asked for other.app instead.
        GooglePlayStoreAppVersionNameLoader.STORE_URL = host.store.url() + "other.app&x=";
        host.launch();
        assertTrue(checked());
        assertEquals("false", ShadowLog.getLogsForTag("ResultAPPMAIN").get(0).msg);
    }
}
