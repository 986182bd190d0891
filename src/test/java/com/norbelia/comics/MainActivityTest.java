/*
 * Runs MainActivity through agreement under Robolectric and checks the reader's home URL in the
 * embedded view and in the launched reader, then the exit sheet on back.
 */
package com.norbelia.comics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talnedex.bbnovel.views.BBWebView;
import com.talnedex.bbsdk.activity.BBNovel;
import com.talnedex.bbsdk.settings.SdkTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void onceAgreedComicsOpensTheReaderOnTheConfiguredHomeAndTheEmbeddedViewShowsIt() throws Exception {
        // Clears SDK state left by other tests so that the init really runs.
        SdkTestHelper.reset();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BBWebView embedded = main.findViewById(R.id.web_view);
        // The SDK init completes on a worker thread and posts back, so the looper runs until a URL
        // has loaded.
        SdkTestHelper.awaitMainLooper(() -> shadowOf(embedded).getLastLoadedUrl() != null);
        assertEquals("https://reader.example/cartoon/home", shadowOf(embedded).getLastLoadedUrl());

        main.findViewById(R.id.comics).performClick();
        // Tapping comics starts the reader screen with the home URL as its url extra.
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(BBNovel.class.getName(), reader.getComponent().getClassName());
        assertEquals("https://reader.example/cartoon/home", reader.getStringExtra("url"));

        main.onBackPressed();
        // Runs pending main-looper work before the sheet is checked.
        ShadowLooper.idleMainLooper();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof BottomSheetDialog && exit.isShowing());
    }
}
