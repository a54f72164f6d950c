package state

import androidx.lifecycle.MutableLiveData

/**
 * Whether the program is ready for the fragments to follow the sidebars. MyApp sets it true once
 * its set-up is done.
 */
object AppState {
    val running = MutableLiveData(false)
}
