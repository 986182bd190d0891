package com.norbelia.comics;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnedex.bbsdk.settings.SdkTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;

import stubs.configserver.ConfigServer;

/**
 * The app's start under Robolectric, not a test (the test run leaves it out): README's start
 * command runs it alone, in a JVM of its own. It starts the stand-in config server, points the
 * SDK at it, starts MainActivity on a phone-sized screen, agrees to the privacy dialog, and for
 * each screen prints its texts and writes a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ConfigServer server = ConfigServer.start();
        System.setProperty("bbsdk.base.url", server.baseUrl());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Lets the privacy dialog appear before it is looked up.
        ShadowLooper.idleMainLooper();
        show("privacy-dialog", ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Init answers from a background thread through the main looper, so the looper is run
        // until it is done.
        SdkTestHelper.awaitMainLooper(SdkTestHelper::initialized);
        show("main", main.getWindow().getDecorView());
        server.stop();
    }

    private static void show(String name, View screen) throws IOException {
        System.out.println("== " + name);
        printTexts(screen);
        // The view must already be laid out; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream creates no directories; target/ must exist.
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: target/start-" + name + ".png)");
    }

    private static void printTexts(View view) {
        // Only visible, non-empty texts are printed, depth first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The instanceof check in the condition gives leaf views zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
