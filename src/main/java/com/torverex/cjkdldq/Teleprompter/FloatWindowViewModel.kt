package com.torverex.cjkdldq.Teleprompter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean

// The activity is not kept: this view model outlives it across configuration changes.
class FloatWindowViewModel(activity: AppCompatActivity) : ViewModel() {

    //当前状态
    var state = 0

    /**
     * Atomic so reads and updates stay consistent across threads.
     */
    val isRunning = AtomicBoolean(false)
    val isPaused = AtomicBoolean(false)

    // 协程任务引用
    var job: Job? = null
}
