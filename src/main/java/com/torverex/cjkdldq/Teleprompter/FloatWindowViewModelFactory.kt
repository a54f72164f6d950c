/*
 * Supplies FloatWindowViewModel instances built with the activity it was given, for use with
 * ViewModelProvider.
 */
package com.torverex.cjkdldq.Teleprompter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FloatWindowViewModelFactory(
    private val activity: AppCompatActivity
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for FloatWindowViewModel or any supertype such as ViewModel; any other class
        // throws.
        if (modelClass.isAssignableFrom(FloatWindowViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FloatWindowViewModel(activity) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
