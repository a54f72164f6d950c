/*
 * Tests the VIP purchase flow against a local AppServer. VipActivity creates an order for the
 * chosen plan and opens WebActivity on the server's pay page. Coming back from a wallet link makes
 * the app query the order, then set or clear the VIP fields in SettingsStore. setUp points
 * ApiClient at the server, creates the device UUID orders are placed under, and clears all order
 * and VIP state so each test starts as a non-VIP user. Payment is simulated with server.markPaid,
 * and expiry times are checked to within a minute.
 */
package com.torverex.cjkdldq.net

import android.content.Intent
import android.webkit.WebView
import app.network.ApiClient
import app.settings.SettingsStore
import app.settings.UuidUtils
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.main_ui.activity.MainActivity
import com.torverex.cjkdldq.main_ui.activity.VipActivity
import com.torverex.cjkdldq.main_ui.activity.WebActivity
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class VipOrderTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer(0).start()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl())
        // made at start, as SplashActivity does; orders are placed for it
        UuidUtils.getDeviceUuid(RuntimeEnvironment.getApplication())
        SettingsStore.orderId = ""
        SettingsStore.isVipState = false
        SettingsStore.isVipForever = false
        SettingsStore.vipTime = 0
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /** Picks a plan on VipActivity and submits; returns the Intent it opens the pay page with. */
    private fun submitOrder(pick: (VipActivity) -> Unit = {}): Intent {
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        pick(vip)
        vip.mBinding.tvSubmit.performClick()
        waitFor { shadowOf(vip).peekNextStartedActivity() != null }
        // nextStartedActivity takes the Intent that peek only looked at.
        return shadowOf(vip).nextStartedActivity
    }

    /** Opens the pay page, follows its pay-platform link and comes back; returns the dialog's message. */
    private fun payAndReturn(payPage: Intent): String? {
        val web = Robolectric.buildActivity(WebActivity::class.java, payPage).setup()
        val webView = web.get().findViewById<WebView>(R.id.Z3)
        shadowOf(webView).webViewClient
            .shouldOverrideUrlLoading(webView, "weixin://wxpay/bizpayurl?order_id=${SettingsStore.orderId}")
        web.pause().resume()
        waitFor { dialogMessage() != null }
        return dialogMessage()
    }

    private fun daysFromNow(days: Long) =
        LocalDateTime.now().plusDays(days).toInstant(ZoneOffset.UTC).toEpochMilli()

    @Test
    fun createdOrderIsQueriedBackUnpaidAndGivesNoVip() {
        // ll2 picks the 365-day plan, saved as vipSelected 2.
        val payPage = submitOrder { it.mBinding.ll2.performClick() }

        val order = server.orders().single()
        assertEquals("365天", order.body["goods_title"])
        assertEquals(SettingsStore.customDeviceUuid, order.body["buyer"])
        assertEquals(order.orderId, SettingsStore.orderId)
        assertEquals(2, SettingsStore.vipSelected)
        // The pay page URL is the server's pay path followed by the new order id.
        assertEquals("${server.baseUrl()}pay/${order.orderId}", payPage.getStringExtra("url"))

        // An unpaid order gives the failure dialog and no VIP, and clears the saved order id.
        assertEquals("支付失败", payAndReturn(payPage))
        assertFalse(SettingsStore.isVipState)
        assertEquals(0L, SettingsStore.vipTime)
        assertEquals("", SettingsStore.orderId)
    }

    @Test
    fun paidOrderMakesUserVipForThePlansDays() {
        val payPage = submitOrder()
        server.markPaid(SettingsStore.orderId!!)

        assertEquals("支付成功", payAndReturn(payPage))
        assertTrue(SettingsStore.isVipState)
        assertFalse(SettingsStore.isVipForever)
        // With no plan picked, the order grants 30 days from now.
        assertTrue(abs(SettingsStore.vipTime - daysFromNow(30)) < 60_000)
    }

    @Test
    fun paidOrderExtendsARunningVip() {
        SettingsStore.isVipState = true
        SettingsStore.vipTime = daysFromNow(10)
        val payPage = submitOrder()
        server.markPaid(SettingsStore.orderId!!)

        payAndReturn(payPage)
        // A VIP with 10 days left plus a 30-day plan should end 40 days out, so the new days are
        // added to the running expiry.
        assertTrue(abs(SettingsStore.vipTime - daysFromNow(40)) < 60_000)
    }

    @Test
    fun singleModeQueriesAPaidLifetimeOrderAtStartLikeThePayPage() {
        submitOrder { it.mBinding.ll3.performClick() }
        server.markPaid(SettingsStore.orderId!!)

        // MainActivity queries the pending lifetime order at start without the pay page; the
        // cleared orderId marks the query as done.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { SettingsStore.orderId == "" }
        assertTrue(SettingsStore.isVipState)
        assertTrue(SettingsStore.isVipForever)
    }

    @Test
    fun payPageSaysSoWhenTheWalletAppIsMissing() {
        val payPage = submitOrder()
        // checkActivities(true) makes starting an activity with no handler fail, as it would with
        // the wallet app missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val web = Robolectric.buildActivity(WebActivity::class.java, payPage).setup().get()
        val webView = web.findViewById<WebView>(R.id.Z3)
        // The client takes the link itself, returning true, and shows the not-installed dialog.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?appId=20000067"))
        assertEquals("未安装支付宝客户端", dialogMessage())
    }

    @Test
    fun untickedAgreementBlocksTheOrder() {
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        // One click on the agreement box unticks it, so submit must be refused with a dialog and
        // no order.
        vip.mBinding.ivSelect.performClick()
        vip.mBinding.tvSubmit.performClick()

        assertEquals("请先同意会员服务协议", dialogMessage())
        assertTrue(server.orders().isEmpty())
    }

    @Test
    fun serverDownShowsNetworkError() {
        // With the server stopped, the order request fails: a network error dialog, and no order
        // id saved.
        server.stop()
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        vip.mBinding.tvSubmit.performClick()

        waitFor { dialogMessage() != null }
        assertEquals("网络错误，请稍后重试", dialogMessage())
        assertEquals("", SettingsStore.orderId)
    }
}
