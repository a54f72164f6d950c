package com.torverex.cjkdldq.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding a base class is declared with. The owner's class extends the base directly
 * with a concrete binding type, such as BaseFragment<FragmentAutosingleBinding>, so the binding
 * class is read from its superclass by reflection and its static inflate is called.
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(owner: Any, inflater: LayoutInflater, container: ViewGroup?): VB {
    val type = owner.javaClass.genericSuperclass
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
