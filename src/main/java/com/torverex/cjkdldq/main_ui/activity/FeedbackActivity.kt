/*
 * Collects a feedback category, message text, name and phone on one screen and submits them
 * through ApiClient. The spinner listener stores the chosen category in a field that
 * performFeedback later reads along with the text fields. The submit click validates the message,
 * applies a five-second throttle through lastSubmitTime and starts the request. The request's
 * outcome, and every validation message, is shown in a modal dialog.
 */
package com.torverex.cjkdldq.main_ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.base.BaseActivity
import com.torverex.cjkdldq.databinding.ActivityFeedbackBinding
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiClient

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {
    private val tag = "FeedbackActivity-TAG"
    /**
     * Set only by SpinnerItemSelectedListener; until that listener first runs, the request sends
     * an empty type.
     */
    private var feedbackType = ""
    /**
     * Starting at 0 lets the first click pass, since any current epoch time minus 0 is far above
     * 5000 ms.
     */
    private var lastSubmitTime = 0L

    override fun initView() {
        setupViews()
    }

    private fun setupViews() {
        binding.toolbar.icBack.setOnClickListener {
            finish()
        }
        binding.toolbar.text.setText(R.string.X)
        binding.tvSpinner1.apply {
            adapter = ArrayAdapter(
                this@FeedbackActivity,
                R.layout.a0,
                mutableListOf("功能异常", "功能建议", "支付异常")
            ).apply {
                setDropDownViewResource(R.layout.b0)
            }
            setSelection(0)
            onItemSelectedListener = SpinnerItemSelectedListener()
        }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val count = s?.length ?: 0
                // Only displays the length against 200; nothing here stops typing past that.
                binding.tvWordCount.text = "${count}/200"
            }
        })
        binding.tvSubmit.setOnClickListener {
            // 防止重复点击（5秒内限制）
            val content = binding.etContent.text
            // Whitespace-only text counts as non-empty and is submitted.
            if (content.isNotEmpty()) {
                val currentTime = System.currentTimeMillis()
                // The comparison is strict: a click at 10,000 ms followed by one at 15,000 ms
                // gives exactly 5000, which is rejected, while 15,001 passes.
                if (currentTime - lastSubmitTime > TimeUnit.SECONDS.toMillis(5)) {
                    // The time is stamped before the request starts; a submit that fails clears it
                    // again, so only a sent feedback blocks the next five seconds.
                    lastSubmitTime = currentTime
                    performFeedback()
                } else {
                    showAlertDialog("请稍后再试")
                }
            } else {
                showAlertDialog("反馈内容不能为空")
            }
        }
    }


    inner class SpinnerItemSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            val selectedItem = parent?.getItemAtPosition(position).toString()
            val parentId = parent?.id
            // Only the category spinner's id is matched; a null parent gives a null id, so nothing
            // is assigned.
            when (parentId) {
                binding.tvSpinner1.id -> {
                    feedbackType = selectedItem
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    fun performFeedback() {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // The map holds the field values as they are when the request runs, not when
                    // submit was clicked.
                    ApiClient.apiService.submitFeedback(
                        mapOf(
                            "type" to feedbackType,
                            "content" to binding.etContent.text.toString(),
                            "name" to binding.etName.text.toString(),
                            "phone" to binding.etPhone.text.toString(),
                        )
                    )
                }
                Log.e(tag, "response=$response")
                showAlertDialog(response.tip)
            } catch (e: Exception) {
                logging.LogHelper.log("e = ", e, tag)
                Log.e(tag, "请求失败: ${e.message}")
                // Cancellation from the lifecycle scope is rethrown before the reset, so a
                // cancelled request keeps its timestamp and shows no error dialog.
                if (e is CancellationException) throw e
                lastSubmitTime = 0L
                showAlertDialog("网络错误，请稍后重试")
            }
        }
    }

    fun showAlertDialog(msg: String, title: String = "提示") {
        AlertDialog.Builder(this).apply {
            setTitle(title)
            setMessage(msg)
            // Not cancelable, so the dialog closes only through its button, whose empty handler
            // relies on the default dismissal.
            setCancelable(false)
            setPositiveButton("确认") { _, _ -> }
        }.show()
    }
}
