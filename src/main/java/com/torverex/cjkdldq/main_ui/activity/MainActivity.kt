/*
 * Hosts the app's main screen: a drawer layout, a bottom navigation bar that swaps one of three
 * mode fragments into flMain, and drawer entries that stop the running automation sidebars before
 * opening other screens. The drawer's VIP icon and text are rebuilt from SettingsStore each time
 * updateVipStatus runs. Full-screen video ads run in a fixed order: startAdCountdown waits six
 * seconds, requestFullScreenAd installs the listeners and loads, the load callback stores the ad
 * and calls showFullScreenAd, and onDestroy releases the stored ad's mediation manager.
 * checkAndRequestPermissions shows a rationale first and asks for the permission two seconds
 * later.
 */
package com.torverex.cjkdldq.main_ui.activity

import android.Manifest
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.base.BaseFragment
import com.torverex.cjkdldq.databinding.ActivityMainBinding
import com.torverex.cjkdldq.dialog.PermissionDialog
import com.torverex.cjkdldq.main_ui.drawer.LanguageActivity
import com.torverex.cjkdldq.main_ui.drawer.SimpleSettingActivity
import com.torverex.cjkdldq.main_ui.fragment.MultipFragment
import com.torverex.cjkdldq.main_ui.fragment.SingleFragment
import com.torverex.cjkdldq.main_ui.fragment.SyncFragment
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import com.torverex.cjkdldq.utils.kt.startActivity
import app.settings.PermissionChecker
import settings.PermissionRationale
import app.settings.SettingsStore
import logging.LogHelper
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * Tag shared by every Log call here, including the ad callbacks.
     */
    var logTag: String = "MainActivity-TAG"
    /**
     * The navigation handler in the companion object reaches this manager through the activity
     * reference to replace fragments.
     */
    private val fragmentManager: FragmentManager =
        supportFragmentManager
    /**
     * The listener is installed before selectedItemId is set because setting the id fires it,
     * which loads SingleFragment and its title on start.
     */
    override fun initView() {
        initClickListeners()
        initSidebar()
        // The !! throws if the layout has no bottomNavView.
        val navView =
            findViewById<BottomNavigationView>(R.id.bottomNavView)!!
        navView.setOnNavigationItemSelectedListener(
            NavItemSelectedListener(this)
        )
        navView.selectedItemId = R.id.bottom_navigation_single
        updateVipStatus()
    }

    private fun initClickListeners() {
        // The settings entry is gated: without the permission, ensurePermission shows its dialog
        // and the click ends there.
        binding.llSetting.setOnClickListener { v ->
            if (!ensurePermission()) return@setOnClickListener
            // Closes the single-mode sidebar by simulating a click on its close button, then halts
            // multi and sync automation, so nothing keeps running behind the settings screen.
            ClickSideBarDialog.getInstance().binding.sidebarClose.performClick()
            ClickMultipSideBarDialog.INSTANCE.stopAutomation()
            ClickSyncSideBarDialog.getInstance().stopAutomation()
            startActivity(this, SimpleSettingActivity::class.java)
            binding.dlLayout.close()
            Log.d(logTag, "initEvent: 通用设置")
        }
        binding.llLanguage.setOnClickListener { v ->
            if (PermissionChecker.isPermissionGranted(context)) {
                ClickSideBarDialog.getInstance().binding.sidebarClose.performClick()
                ClickMultipSideBarDialog.INSTANCE.stopAutomation()
                ClickSyncSideBarDialog.getInstance().stopAutomation()
            }
            startActivity(this, LanguageActivity::class.java)
            Log.d(logTag, "initEvent: 语言选择")
            binding.dlLayout.close()
        }
        binding.llAbout.setOnClickListener { v ->
            startActivity(this, AboutActivity::class.java)
            Log.d(logTag, "initEvent: 关于我们")
            binding.dlLayout.close()
        }
        // The help screen is opened with the extra "int" set to 4.
        binding.tvOpenHelp.setOnClickListener { startActivity(Intent(this, IntroduceActivity::class.java).putExtra("int", 4)) }
        binding.llVip.setOnClickListener { startActivity(Intent(this, VipActivity::class.java)) }
    }

    /**
     * 广告id
     */
    private var adCodeId = "YOUR_AD_CODE_ID"

    /**
     * 全屏视频广告对象
     */
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null

    /**
     * 全屏视频广告加载监听器
     */
    private var fullScreenVideoAdListener: TTAdNative.FullScreenVideoAdListener? = null

    /**
     * 全屏视频交互监听器
     */
    private var fullScreenVideoInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null

    /**
     * Releases the mediation manager of whichever ad was last stored; both the ad and its manager
     * are null-checked.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (fullScreenVideoAd != null) {
            val mediationManager = fullScreenVideoAd!!.mediationManager
            if (mediationManager != null) {
                mediationManager.destroy()
            }
        }
    }

    /**
     * 广告加载监听器
     */
    private fun initAdListeners() {
        // Load callbacks: an error is only logged and no ad is stored, so nothing is shown for
        // that request.
        fullScreenVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                LogHelper.log("onError code = ", code, " msg = ", message, logTag)
            }


            // A loaded ad is stored and shown at once; showFullScreenAd still checks readiness and
            // may only log.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoAdLoad")
                fullScreenVideoAd = ad
                showFullScreenAd()
            }

            @Deprecated("Deprecated in Java", ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log"))
            override fun onFullScreenVideoCached() {
                Log.i(logTag, "onFullScreenVideoCached")
            }

            // The cached callback replaces the stored ad without showing it, so onDestroy releases
            // this newer instance.
            override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoCached")
                fullScreenVideoAd = ttFullScreenVideoAd
            }
        }
        // Playback callbacks only log; closing or skipping the ad triggers nothing else.
        fullScreenVideoInteractionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                Log.e(logTag, "onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.e(logTag, "onAdVideoBarClick")
            }

            override fun onAdClose() {
                Log.e(logTag, "onAdClose")
            }

            override fun onVideoComplete() {
                Log.e(logTag, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                Log.e(logTag, "onSkippedVideo")
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The toggle is registered as a drawer listener and synced so its state matches the drawer.
     */
    fun initSidebar() {
        val actionBarDrawerToggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(this, binding.dlLayout,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        }
        binding.dlLayout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
        // Opening the drawer refreshes the VIP line, so an expiry that passed while the app was
        // running shows up here.
        binding.tvOpenSide.setOnClickListener { v ->
            binding.dlLayout.open()
            updateVipStatus()
        }
    }

    fun updateVipStatus() {
        // 获取当前时间并判断是否成为 VIP
        val now = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
        // Both the flag and a strictly later expiry are required: with vipTime equal to now the
        // VIP icon stays hidden. Forever members also need vipTime > now and only get different
        // text.
        if (SettingsStore.isVipState && SettingsStore.vipTime > now) {
            binding.ivVip.visibility = View.VISIBLE
            // 格式化 VIP 到期时间
            val formattedTime =
                if (SettingsStore.isVipForever) "无限期" else LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(SettingsStore.vipTime),
                    ZoneId.systemDefault()
                )
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            // Otherwise the expiry is formatted in the device zone, e.g. a vipTime that falls on 5
            // March 2025 local time prints 2025-03-05.
            binding.tvVip.text = "Vip到期时间：$formattedTime"
        } else {
            // 隐藏 VIP 图标; an expiry passed while running also takes the expiry text back
            binding.ivVip.visibility = View.INVISIBLE
            binding.tvVip.text = "开通会员，免除广告"
        }
    }

    /**
     * Returns true when the permission is held; otherwise it shows PermissionDialog under the tag
     * "Power" and returns false, so callers must return early.
     */
    fun ensurePermission(): Boolean {
        if (!PermissionChecker.isPermissionGranted(context)) {
            val permissionDialog = PermissionDialog.getInstance()
            permissionDialog.showDialog(this.supportFragmentManager, "Power")
            return false
        }
        return true
    }


    /**
     * Holds the activity and hands each selection to the companion's handler.
     */
    class NavItemSelectedListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            return handleNavItemSelected(this.activity, item)
        }
    }
    /**
     * Maps the fragment's type to the title; null or any other type shows "未知模式".
     */
    fun updateNavTitle(fragment: Fragment?) {
        when (fragment) {
            is SingleFragment -> binding.tvNavTitle.setText(R.string.single_mode)
            is SyncFragment -> binding.tvNavTitle.setText(R.string.sync_mode)
            is MultipFragment -> binding.tvNavTitle.setText(R.string.multip_mode)
            else -> binding.tvNavTitle.text = "未知模式"
        }
    }

    companion object {
        /**
         * Request code passed with the delayed permission request.
         */
        const val PERMISSION_REQUEST_CODE = 1024

        /**
         * Each tap builds a new fragment and replaces whatever is in flMain, even when the same
         * item is tapped again.
         */
        private fun handleNavItemSelected(activity: MainActivity, item: MenuItem): Boolean {
            val selectedFragment: BaseFragment<*>?

            when (item.itemId) {
                R.id.bottom_navigation_single -> selectedFragment = SingleFragment()
                R.id.bottom_navigation_sync -> selectedFragment = SyncFragment()
                R.id.bottom_navigation_multip -> selectedFragment = MultipFragment()
                else -> selectedFragment = null
            }

            // For an unknown id the container and title stay unchanged, but true is still
            // returned, so the bar still marks that item selected.
            if (selectedFragment != null) {
                activity.fragmentManager.beginTransaction()
                    .replace(R.id.flMain, selectedFragment)
                    .commit()

                activity.updateNavTitle(selectedFragment)
            }

            return true // 表示已处理点击事件
        }

    }

    /**
     * The stored firstRequestPermission value decides the request: 1 asks for coarse location, 2
     * for external storage writes, and any other value requests nothing and shows no rationale.
     */
    fun checkAndRequestPermissions() {
        val permissionsToRequest: MutableList<String?> = ArrayList<String?>()
        var requiredPermission = ""

        if (SettingsStore.firstRequestPermission == 1) {
            permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            requiredPermission = "模糊定位"
        }

        if (SettingsStore.firstRequestPermission == 2) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requiredPermission = "文件读写"
        }

        if (!permissionsToRequest.isEmpty()) {
            PermissionRationale.show(
                this, requiredPermission + "权限的申请说明",
                "为了提供更加个性化和相关的广告体验，我们将申请" + requiredPermission + "权限，以便根据您在本应用中的浏览习惯和偏好，向您推荐合适的广告内容。不授权该权限将不影响APP的正常使用。"
            )
            // The system request is posted 2000 ms after the rationale appears, on the main
            // looper.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                this@MainActivity.requestPermissions(
                    permissionsToRequest.toTypedArray<String?>(),
                    PERMISSION_REQUEST_CODE
                )
            }, 2000)
        }
    }

    /**
     * 展示广告
     */
    private fun showFullScreenAd() {
        // A null ad only logs a hint; the next check then skips showing.
        if (fullScreenVideoAd == null) {
            Log.i(logTag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }

        if (fullScreenVideoAd != null) {
            val mediationManager = fullScreenVideoAd!!.mediationManager
            // When the ad is not ready it stays stored and this method only logs, with no retry
            // here.
            if (mediationManager.isReady) {
                // The interaction listener is attached before showing so its callbacks fire for
                // this playback.
                fullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(
                    fullScreenVideoInteractionListener
                )
                //展示广告
                fullScreenVideoAd!!.showFullScreenVideoAd(this@MainActivity)
            } else {
                Log.i(logTag, "video is not ready")
            }
        }
    }

    /**
     * 请求广告
     */
    private fun requestFullScreenAd() {
        /**
         * 创建广告位参数并获取TTNative对象调用广告接口
         */
        val adSlot = AdSlot.Builder()
            .setCodeId(adCodeId) //         广告位 Id
            .setOrientation(TTAdConstant.VERTICAL) //         设置广告期望视频播放的方向
            .build()
        // initAdListeners runs before the load so the load listener is non-null; every request
        // builds a new pair of listeners.
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(this)
        initAdListeners()
        //加载广告，设置回调监听器
        ttAdNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
    }

    /**
     * 开启倒计时
     */
    private fun startAdCountdown() {
        // With the tick interval equal to the six-second total, the timer acts as a single delay:
        // onTick does nothing and onFinish starts the ad request.
        object : CountDownTimer(6000L, 6000L) {
            override fun onTick(millisUntilFinished: Long) {
                // 可以在这里更新界面显示剩余时间
            }

            override fun onFinish() {
                // 当计时器完成时，请求广告
                requestFullScreenAd()
            }
        }.start()
    }
}
