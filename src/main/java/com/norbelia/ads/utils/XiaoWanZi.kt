package com.norbelia.ads.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import stubs.minigame.MiniGameSdk

/**
 * The XiaoWanZi game type of AnguoGames: keeps the game's settings and hands them to the
 * mini-game SDK, whose screen and fragment show the game. Before init it opens nothing.
 */
object XiaoWanZi {
    private var initialized = false

    /**
     * The flag is set only after the SDK's init returns, so if that init throws, the game screen
     * and fragment stay closed.
     */
    fun init(context: Application, token: String, gameId: Int, chuangShanJiaId: String, chuangShanJiaAppName: String, qqAdsId: String) {
        MiniGameSdk.init(context, token, gameId, chuangShanJiaId, chuangShanJiaAppName, qqAdsId)
        initialized = true
    }

    fun gotoGameActivity(context: Context) {
        if (initialized) {
            MiniGameSdk.openGame(context)
        }
    }

    /**
     * Returns null until init has run; callers must handle that.
     */
    fun getGameFragment(context: Activity): Fragment? {
        return if (initialized) MiniGameSdk.newGameFragment() else null
    }
}
