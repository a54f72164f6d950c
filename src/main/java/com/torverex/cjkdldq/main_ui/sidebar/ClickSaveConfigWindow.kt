/*
 * A floating window that either saves the caller's current click setup as a named entry or loads a
 * stored entry back into the running sidebars. The constructor parameters form the snapshot: the
 * save control appends it to one of three lists in SettingsStore, chosen by type, and writes that
 * list back. The two tab controls switch multipMode and the list shown in the recycler. Tapping a
 * row stops the running automations, copies that entry's sizes and pattern into the matching
 * SettingsStore keys, reopens the multi or sync sidebar with its points, and closes this window.
 * Setup runs in the init block, not in onInit.
 */
package com.torverex.cjkdldq.main_ui.sidebar

import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import bean.ClickConfig
import bean.ConfigBeanList
import bean.PatternSetting
import bean.SettingBean
import bean.SideBarSize
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseFloatWindow
import com.torverex.cjkdldq.databinding.DialogSaveConfigBinding
import com.torverex.cjkdldq.dialog.ToastHelper
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import java.util.ArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.settings.DebouncedClickListener
import app.settings.SettingsStore

/**
 * Every parameter except type is stored unchanged in the ConfigBean that a save appends, so the
 * caller must pass exactly the state it wants to keep.
 */
class ClickSaveConfigWindow(
    val type: Int,// 保存目标：1 简单配置 2 多点配置 3 同步配置
    val settingBean: ArrayList<SettingBean>,
    val check: Int,
    val patternBean: PatternSetting,
    val sideBarSize: SideBarSize,
    val timeSelect: ClickConfig,
) : BaseFloatWindow<DialogSaveConfigBinding>() {

    /**
     * Both lists are read once, at construction. The !! throws if either is still null, so the
     * store must hold them before this window is built. They feed the recycler and row loads,
     * while saving reads the store again.
     */
    val superConfig = SettingsStore.superConfiguration!!
    val syncConfig = SettingsStore.syncConfiguration!!
    // 协程异常直接忽略
    val scope =
        CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    /**
     * Starts true to match initRecycler, which shows the multi list first. Each tab handler sets
     * this flag together with the adapter list, so a row index is looked up in the list named by
     * the current mode.
     */
    private var multipMode = true
    val rcyAdapter: BaseQuickAdapter<ConfigBeanList.ConfigBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<ConfigBeanList.ConfigBean, BaseViewHolder>(R.layout.V) {
            override fun convert(holder: BaseViewHolder, item: ConfigBeanList.ConfigBean) {
                holder.getView<TextView>(R.id.f3).text = item.name
            }
        }
    }

    init {
        bindListeners()
        initRecycler()
    }

    /**
     * Both tab handlers swap the same pair of drawables and bold styles, so only one tab looks
     * selected at a time.
     */
    private fun selectMultip(view: View) {
        multipMode = true
        binding.tvMultipModule.background = ContextCompat.getDrawable(context, R.drawable.R)
        binding.tvSyncModule.background = ContextCompat.getDrawable(context, R.drawable.Q)
        binding.tvMultipModule.setTypeface(null, Typeface.BOLD)
        binding.tvSyncModule.setTypeface(null, Typeface.NORMAL)
        rcyAdapter.setList(superConfig.items)
    }

    private fun selectSync(view: View) {
        multipMode = false
        binding.tvMultipModule.background = ContextCompat.getDrawable(context, R.drawable.Q)
        binding.tvSyncModule.background = ContextCompat.getDrawable(context, R.drawable.R)
        binding.tvMultipModule.setTypeface(null, Typeface.NORMAL)
        binding.tvSyncModule.setTypeface(null, Typeface.BOLD)
        rcyAdapter.setList(syncConfig.items)
    }

    private fun closeWindow(view: View) {
        dismiss()
    }

    /**
     * Each branch reads its list, appends to it, then assigns it back so the store keeps the
     * change. Any exception, a null list included, shows the failure toast and leaves the window
     * open.
     */
    private fun saveSetting(view: View) {
        when (type) {
            1 -> {
                try {
                    val simpleConfiguration = SettingsStore.simpleConfiguration
                    // The simple list gets no null check here; if it is null, addSetting's !!
                    // throws into the catch below. Entries saved here are all named "Setting 0".
                    addSetting(simpleConfiguration, 0)
                    SettingsStore.simpleConfiguration = simpleConfiguration
                    Log.d("TAG", "initView: ${SettingsStore.simpleConfiguration!!}")
                    Toast.makeText(
                        context, context.getString(R.string.k1), Toast.LENGTH_SHORT
                    ).show()
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.show(context, R.string.j1, context, Toast.LENGTH_SHORT)
                }
            }

            2 -> {
                try {
                    val superConfiguration = SettingsStore.superConfiguration!!
                    // The name number is one past the count before adding: with two saved entries,
                    // the new one is named "Setting 3".
                    addSetting(superConfiguration, superConfiguration.items.size + 1)
                    SettingsStore.superConfiguration = superConfiguration
                    Log.d("TAG", "initView: ${SettingsStore.superConfiguration!!}")
                    Toast.makeText(
                        context, context.getString(R.string.k1), Toast.LENGTH_SHORT
                    ).show()
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.show(context, R.string.j1, context, Toast.LENGTH_SHORT)
                }
            }

            3 -> {
                try {
                    val syncConfiguration = SettingsStore.syncConfiguration!!
                    addSetting(syncConfiguration, syncConfiguration.items.size + 1)
                    SettingsStore.syncConfiguration = syncConfiguration
                    Log.d("TAG", "initView: ${SettingsStore.syncConfiguration!!}")
                    Toast.makeText(
                        context, context.getString(R.string.k1),
                        Toast.LENGTH_SHORT
                    ).show()
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.show(context, R.string.j1, context, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Order matters here. The simple sidebar is closed through its close button and both
     * automations are stopped before anything changes. A 300 ms pause follows, and only then are
     * the sizes and pattern replaced and a sidebar shown again.
     */
    private fun loadSetting(
        position: Int,
        configBean: ConfigBeanList
    ) {
        scope.launch {
            ClickSideBarDialog.getInstance().binding.sidebarClose.performClick()
            //停止
            ClickMultipSideBarDialog.INSTANCE.stopAutomation()
            ClickSyncSideBarDialog.getInstance().stopAutomation()
            delay(300)
            // The four size settings are written for either mode; the pattern, selection and check
            // go only to the keys of the current mode.
            SettingsStore.clickHandSize = configBean.items[position].sideBarSize.handSize
            SettingsStore.clickHandNumSize = configBean.items[position].sideBarSize.handNumSize
            SettingsStore.clickSideBarSize = configBean.items[position].sideBarSize.sideBarWidth
            SettingsStore.clickSliderSize = configBean.items[position].sideBarSize.sliderSize
            if (multipMode) {
                SettingsStore.clickHandSuperClickIntervalMs = configBean.items[position].pattern.interval
                SettingsStore.clickSuperCountLimit = configBean.items[position].pattern.countLimit
                SettingsStore.superTime = configBean.items[position].pattern.timeLimit
                // The run reads the limit in seconds, as the time picker stores it beside the time.
                SettingsStore.clickSuperTimeLimit = configBean.items[position].pattern.timeLimit.let { it.hour * 3600L + it.minute * 60L + it.second }
                SettingsStore.superSelect = configBean.items[position].clickConfig
                SettingsStore.superCheck = configBean.items[position].check
                ClickMultipSideBarDialog.INSTANCE
                    .show(configBean.items[position].settingBeans)
            } else if (!multipMode) {
                SettingsStore.clickHandSyncClickIntervalMs = configBean.items[position].pattern.interval
                SettingsStore.clickSyncCountLimit = configBean.items[position].pattern.countLimit
                SettingsStore.syncTime = configBean.items[position].pattern.timeLimit
                SettingsStore.clickSyncTimeLimit = configBean.items[position].pattern.timeLimit.let { it.hour * 3600L + it.minute * 60L + it.second }
                SettingsStore.syncSelect = configBean.items[position].clickConfig
                SettingsStore.syncCheck = configBean.items[position].check

                ClickSyncSideBarDialog.getInstance()
                    .show(configBean.items[position].settingBeans)
            }
            // Dismiss runs only after the sidebar is shown. If an earlier step throws, the handler
            // swallows it and this line is skipped.
            dismiss()
        }
    }

    /**
     * The position indexes whichever stored list the current mode names, not the adapter's own
     * data.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = if (multipMode) superConfig else syncConfig
        loadSetting(position, data)
    }

    /**
     * Appends the constructor snapshot. The same settingBean list, pattern and size objects are
     * passed in as they are; no copy is made here.
     */
    private fun addSetting(configList: ConfigBeanList?, position: Int) {
        configList!!.items.add(
            ConfigBeanList.ConfigBean(
                "Setting $position",
                settingBean,
                check,
                patternBean,
                sideBarSize,
                timeSelect
            )
        )
    }

    private fun bindListeners() {
        binding.tvMultipModule.setOnClickListener(::selectMultip)
        binding.tvSyncModule.setOnClickListener(::selectSync)
        binding.tvClose.setOnClickListener(::closeWindow)
        // The 1000 ms debounce keeps a quick double tap from saving the same snapshot twice.
        binding.tvSave.setOnClickListener(DebouncedClickListener(1000L) { saveSetting(it) })
        // 拦截点击，不做处理
        binding.clLayout2.setOnClickListener { }
    }

    /**
     * focusable lets the window take input focus. Width and height fill the screen, while dpHeight
     * is set to 288.
     */
    override fun createLayoutParams() = WindowParams().apply {
        focusable = true
        dpHeight = 288
        height = WindowManager.LayoutParams.MATCH_PARENT
        width = WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun onInit() {
    }

    /**
     * The list opens on the multi entries, matching multipMode's starting value.
     */
    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvRcy.layoutManager = layoutManager
        binding.rvRcy.adapter = rcyAdapter
        rcyAdapter.setNewInstance(superConfig.items)

        rcyAdapter.setOnItemClickListener(::onItemClick)
    }
}
