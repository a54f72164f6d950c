package state

import androidx.lifecycle.MutableLiveData

/**
 * The sync screen's name for AppState.running.
 */
object FloatWindowState {
    val ready: MutableLiveData<Boolean> get() = AppState.running
}
