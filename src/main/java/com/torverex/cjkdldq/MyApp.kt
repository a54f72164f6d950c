package com.torverex.cjkdldq

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import state.AppState

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        // MMKV must be set up before SettingsStore is first touched.
        MMKV.initialize(this)
        Utils.init(this)
        // The program is ready: the fragments may now follow the sidebars.
        AppState.running.value = true
    }

    companion object {
        lateinit var appContext: Context

        fun appContext(): Context = appContext

        fun getContext(): Context = appContext
    }
}
