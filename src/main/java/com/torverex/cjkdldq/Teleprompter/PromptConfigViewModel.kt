/*
 * Holds six prompt settings as nullable LiveData: font size, speed, mirror, flip, alpha and width.
 * Each getter returns the same mutable instance, so one screen can write a value and every
 * observer of that field sees it.
 */
package com.torverex.cjkdldq.Teleprompter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PromptConfigViewModel() : ViewModel() {
    /**
     * Assigning null still counts as a set value, so an observer attached before any write is
     * called once with null.
     */
    private val fontSizeLiveData = MutableLiveData<Int?>().apply {
        value = null
    }

    private val speedLiveData = MutableLiveData<Int?>().apply {
        value = null
    }

    private val mirrorLiveData = MutableLiveData<Boolean?>().apply {
        value = null
    }

    private val flipLiveData = MutableLiveData<Boolean?>().apply {
        value = null
    }

    private val alphaLiveData = MutableLiveData<Float?>().apply {
        value = null
    }

    private val widthLiveData = MutableLiveData<Float?>().apply {
        value = null
    }

    fun getSpeedLiveData(): MutableLiveData<Int?> {
        return speedLiveData
    }

    fun getWidthLiveData(): MutableLiveData<Float?> {
        return widthLiveData
    }

    fun getAlphaLiveData(): MutableLiveData<Float?> {
        return alphaLiveData
    }

    fun getMirrorLiveData(): MutableLiveData<Boolean?> {
        return mirrorLiveData
    }

    fun getFontSizeLiveData(): MutableLiveData<Int?> {
        return fontSizeLiveData
    }

    fun getFlipLiveData(): MutableLiveData<Boolean?> {
        return flipLiveData
    }
}
