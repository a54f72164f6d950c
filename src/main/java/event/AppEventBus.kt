package event

/**
 * The same bus as RxBus under the name the sidebars post to; activities receive the posted events
 * in BaseActivity.onAnyReceived.
 */
object AppEventBus {
    fun getDefault(): RxBus = RxBus.instance()
}
