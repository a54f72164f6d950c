/*
 * Hosts a web page in a WebView, hands Alipay and WeChat payment links to their apps, and, when
 * the user returns, asks the server whether the order was paid and extends VIP time in
 * SettingsStore. onCreate binds the views, reads the url and title extras, then configures the
 * WebView and loads the url. A payment link sets payPending, and the next onResume clears it and
 * runs performQuery when an orderId is stored. File inputs in the page open a system chooser whose
 * result arrives through onActivityResult.
 */
package com.torverex.cjkdldq.main_ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.torverex.cjkdldq.R

import app.settings.SettingsStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import goods.GoodsCatalog

import app.network.ApiClient

import java.time.LocalDateTime
import java.time.ZoneOffset

class WebActivity : AppCompatActivity() {
    private var filePathCallback: ValueCallback<Uri>? = null
    /**
     * Held from onShowFileChooser until the chooser returns; it is set to null after each
     * delivery, so a result is passed to the page at most once.
     */
    private var filePathCallbacks: ValueCallback<Array<Uri?>>? = null
    private lateinit var webView: WebView
    private lateinit var nameTxt: TextView
    private lateinit var ivBack: ImageView
    private var url: String? = null
    /**
     * Set only when a payment link is handed to an external app, so that onResume queries the
     * order once the user comes back.
     */
    private var payPending = false
    private val TAG = "WebActivity-TAG"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.u)

        // Order matters: nameTxt must exist before readIntentExtras sets its text, and url must be
        // read before setupWebView loads it.
        initViews()
        readIntentExtras()
        setupWebView()
        setBackClickListener()

    }
    private fun initViews() {
        nameTxt = findViewById(R.id.V1)!!
        webView = findViewById(R.id.Z3)!!
        ivBack = findViewById(R.id.a0)!!
    }

    private fun setBackClickListener() {
        ivBack.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }
    private fun setupWebView() {
        // JavaScript and script-opened windows are allowed while file and content access stay off.
        webView.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = false
            allowContentAccess = false
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Any url starting with alipay, which covers alipays:, is sent to the system;
                // returning true stops the WebView from loading the scheme itself.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    payPending = true
                    Log.e(TAG,"alipays")
                    try {
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        payPending = false
                        val builder = AlertDialog.Builder(this@WebActivity)
                        builder.setTitle("通知")
                        builder.setMessage("未安装支付宝客户端")
                        builder.setCancelable(false)
                        builder.setPositiveButton("确定") { _, _ ->
                            finish()
                        }
                        builder.show()
                    }
                    return true
                } else if (url.startsWith("weixin://")) {
                    payPending = true
                    Log.e(TAG,"weixin")
                    try {
                        val uri = Uri.parse(url)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                        payPending = false
                        val builder = AlertDialog.Builder(this@WebActivity)
                        builder.setTitle("通知")
                        builder.setMessage("未安装微信客户端")
                        builder.setCancelable(false)
                        builder.setPositiveButton("确定") { _, _ ->
                            finish()
                        }
                        builder.show()
                    }
                    return true
                } else {
                    // Any other url keeps loading inside the WebView.
                    return false
                }
            }
        }
        // A page's file input opens the system chooser; its result comes back in onActivityResult.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
                // Without params there is no chooser intent, and returning false tells the WebView
                // that no chooser was shown.
                val chooser = params?.createIntent() ?: return false
                @Suppress("UNCHECKED_CAST")
                filePathCallbacks = callback as ValueCallback<Array<Uri?>>?
                startActivityForResult(chooser, FILE_CHOOSER_REQUEST_CODE)
                return true
            }
        }
        url?.let {
            webView.loadUrl(it)
        }
    }
    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Runs only while a callback is waiting, so a stray result with the same request code is
        // ignored.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallbacks != null) {
            var results: Array<Uri?>? = null
            if (resultCode == RESULT_OK && intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    // A multi-select returns a ClipData, and each of its items gives one URI.
                    results = arrayOfNulls(clipData.itemCount)
                    for (i in results.indices) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }
                // A data string replaces any clip list, so a result carrying both yields an array
                // of exactly one URI.
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
            // A cancelled result or a missing intent delivers null.
            filePathCallbacks?.onReceiveValue(results)
            filePathCallbacks = null
        }
    }
    private fun readIntentExtras() {
        url = intent.getStringExtra("url")
        nameTxt.text = intent.getStringExtra("title")

    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback == null && filePathCallbacks == null) return
            var results: Uri? = null
            if (data != null && resultCode == RESULT_OK) results = data.data
            // The array callback takes priority, and the single-URI branch runs only when no array
            // callback is waiting.
            if (filePathCallbacks != null)
                handleFileChooserResult(requestCode, resultCode, data)
            else if (filePathCallback != null) {
                filePathCallback!!.onReceiveValue(results)
                filePathCallback = null
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
    }
    override fun onResume() {
        super.onResume()
        // onResume also runs on first start, but payPending is false until a payment link has left
        // the app.
        if (payPending) {
            Log.e("=======","===============")
            // Cleared before querying, so later resumes do not repeat the request.
            payPending = false
                if (SettingsStore.orderId != null && SettingsStore.orderId!!.isNotEmpty()) {
                    performQuery()
                }
        }
    }
    private fun performQuery() {
        lifecycleScope.launch {
                try {
                    // Only the network call runs on the IO dispatcher. The rest runs on the main
                    // thread in lifecycleScope, which is cancelled when the activity is destroyed.
                    val response = withContext(Dispatchers.IO) {
                        ApiClient.apiService.queryPayStatus(SettingsStore.orderId.toString())
                    }

                    Log.e(TAG,"orderId="+SettingsStore.orderId)
                    if (response.msg == "success") {
                        Log.e(TAG,"response"+response.toString())
                        var tt = "支付失败"
                        // Only is_pay equal to "done" counts as paid. Any other value keeps the
                        // failure message.
                        if(response.data["is_pay"] == "done"){
                            tt = "支付成功"
                            SettingsStore.isVipState = true
                            // vipSelected 1 and 2 pick their plans, and every other value falls to
                            // plan 3.
                            val goodsType = if (SettingsStore.vipSelected ==1) GoodsCatalog.goodsPlan1["goods_title"]
                            else if (SettingsStore.vipSelected ==2) GoodsCatalog.goodsPlan2["goods_title"]
                            else GoodsCatalog.goodsPlan3["goods_title"]
                            // A title like "30天" becomes 30 days. A missing title, or one without
                            // 天, marks the VIP as forever with 5*365 = 1825 days. Leftover
                            // non-digits make toInt throw, which the catch below only logs.
                            val num = if (goodsType!== null && goodsType.contains("天")) goodsType.replace("天", "").toInt()
                            else{
                                SettingsStore.isVipForever = true
                                (5*365)
                            }

                            // If the VIP has already expired, the new end is now plus num days.
                            if(SettingsStore.vipTime < LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()){
                                SettingsStore.vipTime = LocalDateTime.now().plusDays(num.toLong()).toInstant(ZoneOffset.UTC).toEpochMilli()
                            }else{
                                // If the VIP is still active, the new end is the remaining time
                                // plus (now + num days), which is about vipTime + num days. For
                                // example, 10 days left on a 30-day plan gives 40 days from now.
                                SettingsStore.vipTime = SettingsStore.vipTime - LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli() +  LocalDateTime.now().plusDays(num.toLong()).toInstant(ZoneOffset.UTC).toEpochMilli()
                            }
                        }
                        // The order is cleared whether or not it was paid, so it is never queried
                        // again.
                        SettingsStore.orderId = ""
                        val builder = AlertDialog.Builder(this@WebActivity)
                        builder.setTitle("通知")
                        builder.setMessage(tt)
                        builder.setCancelable(false)
                        builder.setPositiveButton("确定") { _, _ ->
                            if (tt.contains("成功")){
                                startActivity(Intent(builder.context, MainActivity::class.java))
                            }
                            finish()
                        }
                        builder.show()
                    } else {
                        Log.e(TAG,"response"+response.toString())
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "e = " + e)
                    Log.e(TAG,"请求失败: ${e.message}")
                }
        }
    }

    companion object {
        /**
         * The request code used by the chooser and checked in onActivityResult.
         */
        private const val FILE_CHOOSER_REQUEST_CODE = 10000
    }
}
