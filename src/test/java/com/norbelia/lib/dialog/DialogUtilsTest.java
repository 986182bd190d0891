/*
 * Checks DialogUtils under Robolectric: the privacy dialog's answers, what it remembers and its
 * links to the text page, the text page itself, and the exit sheet's rows, flags and cancel.
 * Callbacks are recorded in one list, so each test asserts both what was called and in which
 * order.
 */
package com.norbelia.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbelia.lib.R;
import com.norbelia.lib.activity.ShowTextActivity;
import com.norbelia.lib.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    /**
     * Any colour resource works; it is passed as an id and checked both as the extra and as the
     * resolved bar colour.
     */
    private static final int BAR = android.R.color.holo_blue_dark;
    /**
     * Collects callback values in call order; each test gets a fresh list because JUnit builds a
     * new instance for each.
     */
    private final List<Object> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // DialogUtils stores the agreement through SpUtils, which needs its context first.
        SpUtils.init(activity);
    }

    private AlertDialog showPrivacy(Activity on) {
        DialogUtils.initFirstPrivate(on, "Agreement text", "Policy text", BAR, calls::add);
        // The dialog is read back as the latest one shown; if no new dialog appears, that is still
        // the earlier one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Depth-first search for a TextView with exactly this text; returns null when none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void agreeingIsRememberedAndCalledBackTrue() {
        AlertDialog dialog = showPrivacy(activity);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs click work posted to the main looper before the callback is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true), calls);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Once the user has agreed, a new call shows no dialog, so the latest one is still the
        // first.
        assertSame(dialog, showPrivacy(Robolectric.setupActivity(Activity.class)));
    }

    @Test
    public void laterFinishesTheActivityAndTheDialogShowsAgain() {
        AlertDialog dialog = showPrivacy(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(false), calls);
        // Declining finishes the activity, and since nothing is remembered, the next call shows a
        // new dialog.
        assertTrue(activity.isFinishing());
        AlertDialog again = showPrivacy(Robolectric.setupActivity(Activity.class));
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void theDialogsLinksOpenTheTextPage() {
        View content = showPrivacy(activity).getWindow().getDecorView();
        // The links are the titles set in 《》 inside the dialog's text; each opens the text page
        // with its body, the bare title and the bar colour id.
        findText(content, "《User Agreement》").performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowTextActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("Agreement text", agreement.getStringExtra("text"));
        assertEquals("User Agreement", agreement.getStringExtra("sub_text"));
        assertEquals(BAR, agreement.getIntExtra("toobar_bg_id", 0));
        findText(content, "《Privacy Policy》").performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals("Policy text", policy.getStringExtra("text"));
        assertEquals("Privacy Policy", policy.getStringExtra("sub_text"));
    }

    @Test
    public void theTextPageShowsTheTextUnderItsTitleInTheBarsColour() {
        // Started from the application context, so the intent must carry FLAG_ACTIVITY_NEW_TASK.
        DialogUtils.openShowTextPage(RuntimeEnvironment.getApplication(), "Terms", "Read me.", BAR);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        View page = Robolectric.buildActivity(ShowTextActivity.class, intent).setup().get().getWindow().getDecorView();
        TextView title = findText(page, "Terms");
        // The page resolves the id to a colour before using it as the title's background.
        assertEquals(activity.getColor(BAR), ((ColorDrawable) title.getBackground()).getColor());
        assertTrue(findText(page, "Read me.").isShown());
    }

    @Test
    public void theExitSheetIsExpandedItsRowsCallTheirListenersAndOkFinishes() {
        BottomSheetDialog dialog = DialogUtils.exitDialog(activity, v -> calls.add("other"), v -> calls.add("share"), true, true);
        assertTrue(dialog.isShowing());
        // The sheet opens fully expanded rather than peeking.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, dialog.getBehavior().getState());
        dialog.findViewById(R.id.action_share).performClick();
        dialog.findViewById(R.id.action_other_app).performClick();
        // The order shows that each row calls only its own listener.
        assertEquals(List.of("share", "other"), calls);
        dialog.findViewById(R.id.action_ok).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFlagsHideTheirRows() {
        // The fourth argument hides the app-list row and the fifth hides the share row; null
        // listeners are allowed.
        BottomSheetDialog noApps = DialogUtils.exitDialog(activity, null, null, false, true);
        assertEquals(View.GONE, noApps.findViewById(R.id.rl_da_dev_applist).getVisibility());
        assertEquals(View.VISIBLE, noApps.findViewById(R.id.rl_da_share).getVisibility());
        BottomSheetDialog noShare = DialogUtils.exitDialog(activity, null, null, true, false);
        assertEquals(View.VISIBLE, noShare.findViewById(R.id.rl_da_dev_applist).getVisibility());
        assertEquals(View.GONE, noShare.findViewById(R.id.rl_da_share).getVisibility());
    }

    @Test
    public void swipingTheSheetAwayCancelsIt() {
        BottomSheetDialog dialog = DialogUtils.exitDialog(activity, null, null, true, true);
        dialog.setOnCancelListener(d -> calls.add("cancel"));
        // Lets the sheet show and lay out before its state changes.
        ShadowLooper.idleMainLooper();
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        // Two seconds of looper time let the hide settle and the cancel fire.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isShowing());
    }
}
