package com.torverex.cjkdldq.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * Dialog built from a view binding. Subclasses extend this directly with a concrete binding type,
 * describe the window in getWindowConfig and wire the views in initView.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    lateinit var binding: VB

    /**
     * Window placement and cancel behaviour; the defaults are a centred, content-sized dialog that
     * back and outside taps can close.
     */
    open fun getWindowConfig(): DialogConfig = DialogConfig()

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflateBinding(this, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val config = getWindowConfig()
        isCancelable = config.cancelable
        dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val config = getWindowConfig()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(config.width, config.height)
            setGravity(config.gravity)
        }
    }

    /**
     * Shows the dialog unless it is already added, so a shared instance is not added twice.
     */
    fun showDialog(manager: FragmentManager, tag: String?) {
        if (isAdded) return
        show(manager, tag)
    }

    /**
     * width and height take pixels or the ViewGroup.LayoutParams constants.
     */
    class DialogConfig {
        var gravity: Int = Gravity.CENTER
        var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var cancelable: Boolean = true
        var canceledOnTouchOutside: Boolean = true
    }
}
