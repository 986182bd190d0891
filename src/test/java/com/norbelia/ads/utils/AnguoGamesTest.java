/*
 * Checks under Robolectric that AnguoGames opens the game screen and returns a game fragment only
 * after an init made while games are shown and the type is XiaoWanZi.
 */
package com.norbelia.ads.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.minigame.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AnguoGamesTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // XiaoWanZi is a process-wide object, so its private initialized flag is reset by
        // reflection before each test; the flag is a static field on the class, hence the null
        // target.
        Field initialized = XiaoWanZi.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    @After
    public void restore() {
        // Puts back the defaults that the second test changes.
        AnguoGames.Companion.setShow_game(true);
        AnguoGames.Companion.setGame_type("XiaoWanZi");
    }

    private void init() {
        AnguoGames.Companion.init(RuntimeEnvironment.getApplication(), "token", 7, "csj-id", "Comics", "qq-id");
    }

    private void assertNoGame() {
        AnguoGames.Companion.gotoGameActivity(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(AnguoGames.Companion.getGameFragment(activity));
    }

    @Test
    public void afterInitTheGameScreenAndTheFragmentShowTheGame() {
        init();
        AnguoGames.Companion.gotoGameActivity(activity);
        // Builds the started GameActivity from the recorded intent; its text carries the game id 7
        // passed to init.
        GameActivity screen = Robolectric.buildActivity(GameActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals("Game 7", ((TextView) content.getChildAt(0)).getText().toString());

        Fragment fragment = AnguoGames.Companion.getGameFragment(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Game 7", ((TextView) fragment.getView()).getText().toString());
    }

    @Test
    public void nothingOpensBeforeInitWhenGamesAreHiddenOrTheTypeIsUnknown() {
        assertNoGame();
        // Each later step checks that both entry points give nothing: init while games are hidden,
        // showing games again without a new init, init with another type, and restoring the type
        // without an init.
        AnguoGames.Companion.setShow_game(false);
        init();
        assertNoGame();
        AnguoGames.Companion.setShow_game(true);
        assertNoGame();
        AnguoGames.Companion.setGame_type("Other");
        init();
        assertNoGame();
        AnguoGames.Companion.setGame_type("XiaoWanZi");
        assertNoGame();
    }
}
