package stubs.minigame;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the mini-game SDK's game screen: it holds the game fragment.
 */
public class GameActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MiniGameSdk.newGameFragment())
                    .commit();
        }
    }
}
