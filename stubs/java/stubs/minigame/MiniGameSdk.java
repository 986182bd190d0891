package stubs.minigame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the mini-game SDK behind XiaoWanZi (a game platform with its ad networks), which
 * can't be had here. It keeps the game it is given (the token is not checked) and opens a plain game screen (GameActivity,
 * GameFragment) that shows which game was opened; the ad networks' ids are taken and not used.
 */
public final class MiniGameSdk {
    static int gameId;

    private MiniGameSdk() {
    }

    public static void init(Application application, String token, int gameId, String adAppId, String adAppName, String qqAdsId) {
        MiniGameSdk.gameId = gameId;
    }

    public static void openGame(Context context) {
        Intent intent = new Intent(context, GameActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Fragment newGameFragment() {
        return new GameFragment();
    }
}
