/*
 * Shows three membership plans from GoodsCatalog, lets the user pick one plan and one payment
 * platform, and sends the order through ApiClient before opening WebActivity on the returned
 * payment URL. The click handlers write payType, payPlatform and agree, and submitOrder reads all
 * three when the submit button is pressed. A discount countdown runs alongside; its deadline is
 * kept in SettingsStore.discountTime so it survives reopening the screen. When the countdown ends,
 * SettingsStore.isVipShow is set to false.
 */
package com.torverex.cjkdldq.main_ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.CountDownTimer
import android.text.Html
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.network.ApiClient
import app.settings.SettingsStore
import logging.LogHelper
import com.torverex.cjkdldq.MyApp
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivityVipBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import goods.GoodsCatalog

class VipActivity : BaseActivity<ActivityVipBinding>() {

    /**
     * Starts at 1 to match plan 1. submitOrder maps 1 and 2 to their own plans and any other value
     * to plan 3. After a successful order it is copied to SettingsStore.vipSelected.
     */
    private var payType =  1 //充值的档位
    /**
     * Sent to the server as pay_platform; the handlers only ever set "wx" or "alipay".
     */
    private var payPlatform =  "wx" //支付平台
    /**
     * Starts true, and onSubmitClick sends an order only while it is true.
     */
    private var agree =  true
    private val logTag = "VipDialog-TAG"

    // 初始化方法
    override fun initView() {
        initListener()
    }

    private fun initListener() {
        binding.toolbar.icBack.setOnClickListener { // 返回按钮点击事件
            onBackClick(it)
        }
        binding.toolbar.text.text = "购买会员"
        // Each plan row reads goods_title and total from its catalog map. A missing total shows as
        // "￥null", because toString on null yields "null".
        binding.tvTime11.text = GoodsCatalog.goodsPlan1["goods_title"]
        binding.tvPrice11.text = "￥"+ GoodsCatalog.goodsPlan1["total"].toString()
        // The single-argument Html.fromHtml renders the strike tag as struck-through text. The
        // original prices are fixed strings and are not read from the catalog.
        binding.tvOriginalPrice11.text = Html.fromHtml("<strike>原价:18元</strike>")

        binding.tvTime21.text = GoodsCatalog.goodsPlan2["goods_title"]
        binding.tvPrice21.text = "￥"+ GoodsCatalog.goodsPlan2["total"].toString()
        binding.tvOriginalPrice21.text = Html.fromHtml("<strike>原价:40元</strike>")

        binding.tvTime31.text = GoodsCatalog.goodsPlan3["goods_title"]
        binding.tvPrice31.text = "￥"+ GoodsCatalog.goodsPlan3["total"].toString()
        binding.tvOriginalPrice31.text = Html.fromHtml("<strike>原价:60元</strike>")


        binding.ll1.setOnClickListener{
            onPlan1Click(it)
        }

        binding.ll2.setOnClickListener{
            onPlan2Click(it)
        }
        binding.ll3.setOnClickListener{
            onPlan3Click(it)
        }
        binding.llWechatPay.setOnClickListener {
            onWechatPayClick(it)
        }
        binding.llAlipay.setOnClickListener {
            onAlipayClick(it)
        }

        binding.ivSelect.setOnClickListener{
            onAgreeToggleClick(it)
        }
        binding.tvMembershipAgreement.setOnClickListener{
            onAgreementClick(it)
        }
        binding.tvSubmit.setOnClickListener{
            onSubmitClick(it)
        }

        //开始倒计时
        val now = System.currentTimeMillis()
        val fifteenMinutesLater = now + 15 * 60 * 1000  // 当前时间 + 15分钟

        // A stored deadline that is still in the future is reused, so the countdown carries on
        // across visits. For example, opening the screen at t, leaving, and reopening at t+5 min
        // shows about 10 minutes left. Once the deadline has passed, a new 15-minute deadline is
        // saved and used.
        val targetTimestamp = if (SettingsStore.discountTime > System.currentTimeMillis()) {
            SettingsStore.discountTime
        } else {
            SettingsStore.discountTime = fifteenMinutesLater
            fifteenMinutesLater
        }

        // The tick callback writes the formatted time to the view each second. The finish callback
        // shows zeros and clears isVipShow.
        startCountdown(
            targetTimestamp,
            onTickCallback = { time ->
                //  即时更新UI（时间格式化字符串）
                binding.tvDiscountTime.text = "限时优惠："+time
            },
            onFinishCallback = {
                //  倒计时结束后的逻辑
                binding.tvDiscountTime.text = "限时优惠："+"00:00:00"
                SettingsStore.isVipShow = false
            }
        )


    }

    //返回按钮点击事件
    fun onBackClick(view: View) {
        finish()
    }

    //档位1点击事件
    fun onPlan1Click(view: View) {
        // Each plan handler sets payType and gives the chosen row drawable m and the other two
        // rows drawable l, so only one row differs at a time.
        payType = 1
        binding.ll1.setBackgroundResource(R.drawable.m)
        binding.ll2.setBackgroundResource(R.drawable.l)
        binding.ll3.setBackgroundResource(R.drawable.l)
    }

    //档位2点击事件
    fun onPlan2Click(view: View) {
        payType = 2
        binding.ll1.setBackgroundResource(R.drawable.l)
        binding.ll2.setBackgroundResource(R.drawable.m)
        binding.ll3.setBackgroundResource(R.drawable.l)
    }

    //档位3点击事件
    fun onPlan3Click(view: View) {
        payType = 3
        binding.ll1.setBackgroundResource(R.drawable.l)
        binding.ll2.setBackgroundResource(R.drawable.l)
        binding.ll3.setBackgroundResource(R.drawable.m)
    }

    //提交按钮点击事件
    fun onSubmitClick(view: View) {

        // While agree is false, no order is sent. Instead a non-cancelable dialog appears, and its
        // single button's handler does nothing beyond closing the dialog.
        if (agree) {
            Log.e(logTag, "performCreate")
            submitOrder()
        } else {
            val builder = AlertDialog.Builder(this) // 使用 Activity 作为 Context
            builder.setTitle("通知")
            builder.setMessage("请先同意会员服务协议")
            builder.setCancelable(false) // 禁止通过点击外部取消

            builder.setPositiveButton("确定") { di: DialogInterface?, i: Int ->
                onEmptyDialogClick(
                    di,
                    i
                )
            }
            builder.show() // 显示对话框
        }
    }

    //空的对话框点击事件
    fun onEmptyDialogClick(dialog: DialogInterface?, which: Int) {
        // 空事件，什么都不做
    }

    // 微信支付点击事件
    fun onWechatPayClick(view: View) {
        // The two payment handlers swap the dot drawables e and f and the row backgrounds k and l
        // between the two options, then record the chosen platform.
        binding.ivWechatDot.setBackgroundResource(R.drawable.e)
        binding.ivAlipayDot.setBackgroundResource(R.drawable.f)
        binding.llWechatPay.setBackgroundResource(R.drawable.k)
        binding.llAlipay.setBackgroundResource(R.drawable.l)
        // 更新支付平台信息
        payPlatform = "wx"
    }

    // 支付宝支付点击事件
    fun onAlipayClick(view: View) {
        binding.ivWechatDot.setBackgroundResource(R.drawable.f)
        binding.ivAlipayDot.setBackgroundResource(R.drawable.e)
        binding.llWechatPay.setBackgroundResource(R.drawable.l)
        binding.llAlipay.setBackgroundResource(R.drawable.k)
        // 更新支付平台信息
        payPlatform = "alipay"
    }

    //点击同意的事件
    fun onAgreeToggleClick(view: View) {
        // Flips agree and swaps the checkbox drawable between e and f to match the new value.
        if (agree) {
            binding.ivSelect.setBackgroundResource(R.drawable.f)
            agree = false
        } else {
            binding.ivSelect.setBackgroundResource(R.drawable.e)
            agree = true
        }
    }

    //点击协议的事件
    fun onAgreementClick(view: View) {

        // Uses the same "title" and "url" extras that submitOrder passes to WebActivity.
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("title", "会员协议")
        intent.putExtra("url", "https://service.example/html/sjhfds/hyxy.html")
        startActivity(intent)
    }

    //空的对话框点击事件
    fun onNoOpDialogClick(dialog: DialogInterface?, which: Int) {
        // 空事件，什么都不做
    }

    // 将 Long 类型的时间间隔转换为 HH:MM:SS 格式
    private fun formatDuration(millis: Long): String {
        // Integer division truncates, and hours are not wrapped at 24. For example, 3,725,000 ms
        // gives 1 h, then 125,000 ms left gives 2 min, then 5,000 ms gives 5 s, shown as
        // "01:02:05".
        val hours = millis / (1000 * 60 * 60)
        val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millis % (1000 * 60)) / 1000
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    //提交请求
    private fun submitOrder() {
        // lifecycleScope ties the coroutine to this activity, so it is cancelled when the activity
        // is destroyed. The base body holds buyer, package_name and pay_platform.
        lifecycleScope.launch {
            try {
                // 异步请求


                var postBody =
                    mapOf(
                        "buyer" to SettingsStore.customDeviceUuid.toString(),  // customDeviceUuid
                        "package_name" to MyApp.getContext().getPackageName()
                            .toString(),  // packageName
                        "pay_platform" to payPlatform
                    )
                Log.e(logTag, "postBody=$postBody")

                // The plan map is merged in on the IO dispatcher before the request is sent. With
                // map plus, any plan key that matches a base key replaces the base value. The
                // result returns to the main thread for the UI work below.
                val response = withContext(Dispatchers.IO) {
                    if (payType == 1) {
                        postBody = postBody + GoodsCatalog.goodsPlan1
                    } else if (payType == 2) {
                        postBody = postBody + GoodsCatalog.goodsPlan2
                    } else {
                        postBody = postBody + GoodsCatalog.goodsPlan3
                    }
                    ApiClient.apiService.createOrder(postBody)
                }
                Log.e(logTag, "response=" + response)


                // 更新 UI
                if (response.msg == "success") {
                    Log.e(logTag, "response" + response)
                    SettingsStore.orderId = (response.data as Map<*, *>)["order_id"].toString()
                    SettingsStore.vipSelected = payType

                    val intent = Intent(this@VipActivity, WebActivity::class.java)
                    intent.putExtra("title", "订单支付")
                    intent.putExtra("url", (response.data as Map<*, *>)["url"].toString())
                    startActivity(intent)

                } else {
                    // Any other msg is only logged, and the screen stays as it is.
                    Log.e(logTag, "response=" + response)
                }


            } catch (e: Exception) {
                // Any exception from the request, the casts or starting the activity ends up here
                // and shows the same non-cancelable network-error dialog.
                LogHelper.log("e = ", e, logTag)
                Log.e(logTag, "请求失败: " + e.message)

                val builder = AlertDialog.Builder(this@VipActivity) // 使用 Activity 作为 Context
                builder.setTitle("通知")
                builder.setMessage("网络错误，请稍后重试")
                builder.setCancelable(false) // 禁止通过点击外部取消

                builder.setPositiveButton("确定") { di: DialogInterface?, i: Int ->
                    onNoOpDialogClick(
                        di,
                        i
                    )
                }
                builder.show() // 显示对话框
            }
        }
    }


    //倒计时
    // 启动倒计时
    private fun startCountdown(
        targetTimestamp: Long,
        onTickCallback: (timeLeft: String) -> Unit,  // 传递剩余时间字符串，其他 UI 更新逻辑在 Activity 内部执行
        onFinishCallback: () -> Unit  // 定时结束时的回调
    ) {
        val currentTime = System.currentTimeMillis()
        // If the target is already past, the finish callback runs at once and no timer is created.
        if (targetTimestamp <= currentTime) {
            onFinishCallback()
            return
        }

        // The timer ticks every 1000 ms for the remaining span. It is created on the main thread,
        // so both callbacks can update views directly.
        val timer = object : CountDownTimer(targetTimestamp - currentTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val remainingTime = formatDuration(millisUntilFinished)
                onTickCallback(remainingTime)  //  即时通知剩余时间
            }

            override fun onFinish() {
                onFinishCallback()
            }
        }
        timer.start()
    }


}
