package com.torverex.cjkdldq.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Subclasses extend this directly with a concrete binding type, such as
 * BaseFragment<FragmentAutosingleBinding>, because the binding class is read by reflection.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    /**
     * Runs once the view exists, so binding can be used here.
     */
    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 创建ViewBinding
     */
    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            val vbClass = type.actualTypeArguments[0] as Class<VB>
            val inflateMethod = vbClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            // inflate is static, so it is invoked with a null receiver.
            return inflateMethod.invoke(null, inflater, container, false) as VB
        } else throw Exception("Error View Binding Class!!")
    }
}
