/*
 * Covers stored configuration lists. It saves through the sync sidebar's save window and picks an
 * entry back from that window. It copies, renames, deletes and loads entries on
 * LoadingSettingActivity in multi mode ("int" 2), and checks that dialogs are gone after
 * recreation. Because the sidebars are singletons, each test begins with ClickHost.resetSidebars
 * and ends by stopping both sidebars and resetting again. Helpers build hands and entries with
 * fixed values, read row names from the f3 text views, and find the save window among the views
 * added to the window manager. Assertions check SettingsStore's lists and fields, and that the
 * hands' points survive a save and load unchanged.
 */
package com.torverex.cjkdldq.settings

import com.torverex.cjkdldq.ClickHost
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsStore
import bean.ClickConfig
import bean.ClickInfo
import bean.ClickPoint
import bean.ConfigBeanList
import bean.IntervalConfig
import bean.PatternSetting
import bean.SettingBean
import bean.SideBarSize
import bean.TimeBean
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.databinding.DialogSaveConfigBinding
import com.torverex.cjkdldq.dialog.ChangeNameDialog
import com.torverex.cjkdldq.dialog.CloseDialog
import com.torverex.cjkdldq.dialog.DeleteSettingDialog
import com.torverex.cjkdldq.main_ui.activity.LoadingSettingActivity
import com.torverex.cjkdldq.main_ui.sidebar.automultip.ClickMultipSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosingle.ClickSideBarDialog
import com.torverex.cjkdldq.main_ui.sidebar.autosync.ClickSyncSideBarDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SavedConfigTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun resetSidebars() = ClickHost.resetSidebars()

    @Before
    fun setUp() = resetSidebars()

    @After
    fun tearDown() {
        // Closes the sidebars with their hands before they are dropped.
        ClickMultipSideBarDialog.INSTANCE.stopAutomation()
        ClickSyncSideBarDialog.getInstance().stopAutomation()
        idle()
        resetSidebars()
    }

    /**
     * Defaults to 20 ms, so each idle also runs work that is delayed by a few milliseconds.
     */
    private fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * handType 1 gives one point; any other type gives two, the second offset by (100, 150), so
     * hand(300, 500, 1, handType = 2) holds (300, 500) and (400, 650).
     */
    private fun hand(x: Int, y: Int, i: Int, handType: Int = 1) = SettingBean(
        if (handType == 1) arrayListOf(ClickPoint(x, y)) else arrayListOf(ClickPoint(x, y), ClickPoint(x + 100, y + 150)),
        ClickInfo(2, 3, handType), IntervalConfig(250, 500), i, 4, 0
    )

    /**
     * Two hands, check 3, a count of 4, and a time of 0 h 1 min 30 s; loading should turn that
     * time into a 90-second limit.
     */
    private fun entry(name: String) = ConfigBeanList.ConfigBean(
        name, arrayListOf(hand(100, 200, 0), hand(300, 500, 1, handType = 2)), 3,
        PatternSetting(IntervalConfig(250, 500), 4, TimeBean(0, 1, 30)),
        SideBarSize(60, 20, 2, 1.5f), ClickConfig(0, 250, 500, true)
    )

    /**
     * Reads each row's f3 text; the grid must already be laid out, or the !! on a missing holder
     * throws.
     */
    private fun rows(rv: RecyclerView): List<String> = (0 until rv.adapter!!.itemCount).map {
        rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.f3)!!.text.toString()
    }

    private fun button(rv: RecyclerView, row: Int, id: Int): View =
        rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id)!!

    /** The save window the sidebar put on screen. */
    private fun saveWindow(): DialogSaveConfigBinding =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .views.last { it.findViewById<View>(R.id.tvSave) != null }.let { DialogSaveConfigBinding.bind(it) }

    /**
     * Mode 2 reads the multi ("super") list and any other mode the sync list; the !! assumes the
     * list has been set.
     */
    private fun storedNames(mode: Int) =
        (if (mode == 2) SettingsStore.superConfiguration else SettingsStore.syncConfiguration)!!.items.map { it.name }

    /** Hands stand exactly where the points say, so a save and load does not move them. */
    private fun assertHandsAt(expected: List<List<ClickPoint>>, actual: List<List<ClickPoint>>) {
        // Compares only the x and y pairs, hand by hand and point by point.
        assertEquals(expected.map { l -> l.map { it.x to it.y } }, actual.map { l -> l.map { it.x to it.y } })
    }

    @Test
    fun savingFromTheSyncSidebarAppendsAnEntryThatItsListLoadsBack() {
        // These values should be captured into the saved entry and later brought back over the
        // changes made after saving.
        SettingsStore.syncCheck = 3
        SettingsStore.clickSyncCountLimit = 9
        SettingsStore.clickHandSize = 70
        val sync = ClickSyncSideBarDialog.getInstance()
        sync.show(arrayListOf(hand(150, 400, 0), hand(500, 900, 1)))
        idle()
        // The hands' points are read before saving so they can be compared with the stored entry
        // and, later, with the reloaded hands.
        val points = sync.getConfigs(3).map { it.points }

        sync.binding.sidebarSave.performClick()
        idle()
        val window = saveWindow()
        // Both buttons must end within the window's height, measured from their position inside
        // the window.
        for (button in listOf(window.tvClose, window.tvSave)) {
            val at = IntArray(2).also { button.getLocationInWindow(it) }
            assertTrue("button below the window's edge", at[1] + button.height <= window.root.height)
        }
        window.tvSave.performClick()
        idle()
        val saved = SettingsStore.syncConfiguration!!.items.single()
        // The first entry saved receives the name "Setting 1" and goes only into the sync list.
        assertEquals("Setting 1", saved.name)
        assertEquals(points, saved.settingBeans.map { it.points })
        assertEquals(3, saved.check)
        assertEquals(9L, saved.pattern.countLimit)
        assertEquals(70, saved.sideBarSize.handSize)
        assertTrue(SettingsStore.superConfiguration!!.items.isEmpty())

        // Later changes, then the entry is picked from the sync tab of the save window's list.
        SettingsStore.syncCheck = 1
        SettingsStore.clickSyncCountLimit = 1
        SettingsStore.clickHandSize = 40
        sync.binding.sidebarSave.performClick()
        idle()
        val list = saveWindow()
        // The reopened window first lists nothing, since the sync entry only appears after
        // switching to the sync tab.
        assertEquals(emptyList<String>(), rows(list.rvRcy))
        list.tvSyncModule.performClick()
        idle()
        assertEquals(listOf("Setting 1"), rows(list.rvRcy))
        list.rvRcy.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits 400 ms so the delayed load completes before the restored values are read.
        idle(400)

        assertEquals(3, SettingsStore.syncCheck)
        assertEquals(9L, SettingsStore.clickSyncCountLimit)
        assertEquals(70, SettingsStore.clickHandSize)
        assertTrue(sync.isShowing())
        assertHandsAt(points, sync.getConfigs(3).map { it.points })
        // Picking an entry also removes the save window from the screen.
        assertFalse(list.root.isAttachedToWindow)
    }

    @Test
    fun copyRenameAndDeleteChangeTheStoredListAndTheRowsFollow() {
        SettingsStore.superConfiguration = ConfigBeanList(arrayListOf(entry("Setting 1")))
        val screen = Robolectric.buildActivity(
            LoadingSettingActivity::class.java,
            Intent(app, LoadingSettingActivity::class.java).putExtra("int", 2)
        ).setup().get()
        idle()
        val rv = screen.binding.rvRcy
        assertEquals(listOf("Setting 1"), rows(rv))
        // llLayout stays invisible while the list has entries and becomes visible once the last
        // one is deleted.
        assertEquals(View.INVISIBLE, screen.binding.llLayout.visibility)

        // q2 on row 0 appends a copy with the same name, and the rows must follow the stored list.
        button(rv, 0, R.id.q2).performClick()
        idle()
        assertEquals(listOf("Setting 1", "Setting 1"), storedNames(2))
        assertEquals(storedNames(2), rows(rv))

        // S2 on row 1 opens the rename dialog already filled with the current name.
        button(rv, 1, R.id.S2).performClick()
        idle()
        val rename = screen.supportFragmentManager.findFragmentByTag("Change Name") as ChangeNameDialog
        assertEquals("Setting 1", rename.binding.etName.text.toString())
        rename.binding.etName.setText("Copy")
        rename.binding.tvConfirm.performClick()
        idle()
        assertEquals(listOf("Setting 1", "Copy"), storedNames(2))
        assertEquals(storedNames(2), rows(rv))

        // Deleting row 0 twice first leaves only "Copy", then an empty list.
        for (left in listOf(listOf("Copy"), emptyList())) {
            button(rv, 0, R.id.s2).performClick()
            idle()
            (screen.supportFragmentManager.findFragmentByTag("Delete Setting") as DeleteSettingDialog)
                .binding.tvConfirm.performClick()
            idle()
            assertEquals(left, storedNames(2))
            assertEquals(left, rows(rv))
        }
        assertEquals(View.VISIBLE, screen.binding.llLayout.visibility)
    }

    @Test
    fun dialogsShownWhenTheScreenIsRecreatedCloseWithoutACrash() {
        SettingsStore.superConfiguration = ConfigBeanList(arrayListOf(entry("Setting 1")))
        val screen = Robolectric.buildActivity(
            LoadingSettingActivity::class.java,
            Intent(app, LoadingSettingActivity::class.java).putExtra("int", 2)
        ).setup()
        idle()
        // An id of 0 marks the close dialog, which is shown directly since no row button opens it.
        for ((id, tag) in listOf(R.id.S2 to "Change Name", R.id.s2 to "Delete Setting", 0 to "Close")) {
            if (id == 0) CloseDialog { _ -> }.show(screen.get().supportFragmentManager, tag)
            else button(screen.get().binding.rvRcy, 0, id).performClick()
            idle()
            screen.recreate()
            idle()
            // After recreation no dialog with that tag is restored into the new screen's fragment
            // manager.
            assertNull(screen.get().supportFragmentManager.findFragmentByTag(tag))
        }
        // None of the dialogs changed the stored list.
        assertEquals(listOf("Setting 1"), storedNames(2))
    }

    @Test
    fun loadingAnEntryRestoresItsValuesAndOpensTheSidebarWithItsHands() {
        val stored = entry("Setting 1")
        SettingsStore.superConfiguration = ConfigBeanList(arrayListOf(stored))
        // Set to 1 so the test can see loading overwrite it with the entry's check of 3.
        SettingsStore.superCheck = 1
        val screen = Robolectric.buildActivity(
            LoadingSettingActivity::class.java,
            Intent(app, LoadingSettingActivity::class.java).putExtra("int", 2)
        ).setup().get()
        idle()

        button(screen.binding.rvRcy, 0, R.id.C2).performClick()
        idle()

        // Loading an entry finishes the list screen and shows the multi sidebar with the entry's
        // hands.
        assertTrue(screen.isFinishing)
        assertEquals(stored.clickConfig, SettingsStore.superSelect)
        assertEquals(3, SettingsStore.superCheck)
        assertEquals(4L, SettingsStore.clickSuperCountLimit)
        assertEquals(TimeBean(0, 1, 30), SettingsStore.superTime)
        // The stored time of 0 h 1 min 30 s becomes a limit of 90 seconds.
        assertEquals(90L, SettingsStore.clickSuperTimeLimit)
        assertEquals(IntervalConfig(250, 500), SettingsStore.clickHandSuperClickIntervalMs)
        assertEquals(SideBarSize(60, 20, 2, 1.5f), SideBarSize(
            SettingsStore.clickHandSize, SettingsStore.clickHandNumSize,
            SettingsStore.clickSideBarSize, SettingsStore.clickSliderSize
        ))
        val sidebar = ClickMultipSideBarDialog.INSTANCE
        assertTrue(sidebar.isShowing())
        assertHandsAt(stored.settingBeans.map { it.points }, sidebar.getConfigs(3)!!.map { it.points })
    }

    @Test
    fun goingBackBeforeTheAdDelayLoadsNoFullScreenAdForTheClosedScreen() {
        val screen = Robolectric.buildActivity(
            LoadingSettingActivity::class.java,
            Intent(app, LoadingSettingActivity::class.java).putExtra("int", 2)
        ).setup()
        screen.get().binding.toolbar.icBack.performClick()
        // The screen is torn down at once, before any delayed ad work would run.
        screen.pause().stop().destroy()
        // Clears the log so only entries written after the screen closed are counted.
        ShadowLog.clear()
        // Runs the looper 1.5 s ahead, past the delay the screen would wait before asking for an
        // ad.
        idle(1500)
        // A full-screen ad request would end in the stand-in's "no ad" error.
        assertTrue(ShadowLog.getLogsForTag("TAG").none { it.msg.startsWith("onError") })
    }
}
