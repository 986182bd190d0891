/*
 * Routes game setup, screen launching and fragment creation to XiaoWanZi when show_game is true
 * and game_type names that type. Both switches are mutable companion fields, so their values at
 * call time decide whether each call delegates.
 */
package com.norbelia.ads.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment

class AnguoGames private constructor() {
    enum class ENUM_GAME_TYPE {
        XiaoWanZi
    }

    companion object {
        /**
         * When false, init and gotoGameActivity return without acting and getGameFragment returns
         * null.
         */
        var show_game = true
        /**
         * Compared as an enum name string, so any other value makes every entry point skip
         * delegation.
         */
        var game_type: String = ENUM_GAME_TYPE.XiaoWanZi.name
        fun init(context: Application, token: String, gameId: Int, chuangShanJiaId: String, chuangShanJiaAppName: String, qqAdsId: String) {
            if (!show_game) {
                return
            }
            if (game_type == ENUM_GAME_TYPE.XiaoWanZi.name) {
                XiaoWanZi.init(context, token, gameId, chuangShanJiaId, chuangShanJiaAppName, qqAdsId)
            }
        }

        fun gotoGameActivity(context: Context) {
            if (!show_game) {
                return
            }
            if (game_type == ENUM_GAME_TYPE.XiaoWanZi.name) {
                XiaoWanZi.gotoGameActivity(context)
            }
        }

        fun getGameFragment(context: Activity): Fragment? {
            if (!show_game) {
                return null
            }
            if (game_type == ENUM_GAME_TYPE.XiaoWanZi.name) {
                return XiaoWanZi.getGameFragment(context)
            }
            return null
        }

        @get:JvmName("lazyInstance")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AnguoGames()
        }

        fun getInstance(): AnguoGames {
            return instance
        }

    }

}
