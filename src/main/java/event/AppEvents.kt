package event

import androidx.lifecycle.MutableLiveData
import state.AppState

/**
 * The single-point screen's name for AppState.running.
 */
object AppEvents {
    val liveData: MutableLiveData<Boolean> get() = AppState.running
}
