package state

import androidx.lifecycle.MutableLiveData

/**
 * Whether the program is ready for the fragments to follow the sidebars. MyApp sets it true once
 * its set-up is done; AppEvents.liveData and FloatWindowState.ready are this same value.
 */
object AppState {
    val running = MutableLiveData(false)
}
