/*
 * Base for screens built on view binding. onCreate inflates the binding from the subclass's type
 * argument, applies status-bar and portrait setup, sets the content, then calls initView and
 * subscribes to the event bus. Subclasses supply initView and may override onAnyReceived.
 */
package com.torverex.cjkdldq.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.annotation.CallSuper
import androidx.annotation.RequiresApi
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ktx.immersionBar
import com.torverex.cjkdldq.R
import com.torverex.cjkdldq.utils.kt.hideKeyboard
import com.torverex.cjkdldq.utils.kt.isShouldHideKeyboard
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import event.RxBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {


    /**
     * Set in onCreate before initView; reading it or binding earlier throws.
     */
    lateinit var mBinding: VB
    val binding: VB
        get() = mBinding

    abstract fun initView()

    /**
     * You must call this function before setContentView();
     * 必须在setContentView()之前调用此函数
     * @param skipImmersion skip the immersive status bar setup
     */
    @CallSuper
    @SuppressLint("SourceLockedOrientationActivity")
    open fun beforeSetContent(skipImmersion: Boolean = false) {
        if (!skipImmersion)
            immersionBar {
                statusBarColor(R.color.b)
                statusBarDarkFont(true, 0.2f)
                fitsSystemWindows(true)
            }
        // Portrait is fixed even when skipImmersion skips the status-bar styling.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
    }

    open val pageTitle: String
        get() = ""

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // The !! holds only if isShouldHideKeyboard returns false for a null view.
            if (v.isShouldHideKeyboard(ev)) {
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 接收事件总线的事件
     * 子类可重写此方法处理事件
     */
    @UiThread
    open fun onAnyReceived(any: Any) {}

    /**
     * 在这里完成事件总线的订阅
     */
    fun subscribeEvents() {
        // bindToLifecycle ends the subscription at the lifecycle event matching onCreate, which is
        // onDestroy.
        RxBus.instance().toObservable(Any::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle<Any>())
            .subscribe { any ->
                onAnyReceived(any)
            }
    }


    val context: Context
        get() = this
    val activity: AppCompatActivity
        get() = this

    /**
     * 创建ViewBinding
     */
    fun inflateBinding(): VB {
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            // Reads the direct superclass's first type argument, so FillLightActivity yields
            // ActivityFillLightBinding; a subclass of a generic intermediate class gets a type
            // variable and the cast fails.
            val vbClass = type.actualTypeArguments[0] as Class<VB>
            val inflateMethod =
                vbClass.getMethod("inflate", LayoutInflater::class.java)
            // inflate is called with a null receiver because the generated method is static.
            return inflateMethod.invoke(null, layoutInflater) as VB
        } else throw Exception("Error View Binding Class!!")
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding()
        beforeSetContent()
        setContentView(mBinding.root)
        initView()
        subscribeEvents()
    }
}
