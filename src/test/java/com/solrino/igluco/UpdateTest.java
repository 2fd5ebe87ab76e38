/*
 * Covers the update path: a server version above 125 makes the login screen ask about updating.
 * Pressing the neutral button downloads the package. Either the downloaded file is handed to the
 * installer, or a failed download closes the progress dialog and shows the error dialog.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class UpdateTest extends AppTest {

    @Test
    public void newerVersionOffersTheUpdateWhichDownloadsAndOpensTheInstaller() throws Exception {
        new File("/sdcard").mkdirs();
        // 126 is one above the default of 125 that the server reports, which is enough to trigger
        // the update offer.
        server.version = 126;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        finish(login.loginTask);
        assertEquals(login.getString(R.string.askExit), dialogMessage());

        press(DialogInterface.BUTTON_NEUTRAL);
        Intent[] installer = new Intent[1];
        // The download finishes off the main thread, so the test polls until an activity is
        // started; a one-element array carries the intent out of the lambda.
        waitUntil(() -> (installer[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        File apk = new File(installer[0].getData().getPath());
        // The installer's file must hold exactly the bytes the server served for the package.
        assertArrayEquals(server.updatePackage, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aFailedDownloadEndsTheProgressAndSaysSo() throws Exception {
        server.version = 126;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        finish(login.loginTask);
        // The server is stopped only after the version answer has arrived, so the offer is still
        // shown but the download itself fails.
        server.stop();
        press(DialogInterface.BUTTON_NEUTRAL);
        // the progress dialog has no message view; the error dialog has
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals(login.getString(R.string.dialogError), dialogMessage());
    }
}
