package event

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Process-wide event bus. Subscribers get the events posted after they subscribe, filtered by
 * type.
 */
class RxBus private constructor() {

    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T : Any> toObservable(type: Class<T>): Observable<T> = bus.ofType(type)

    companion object {
        private val default by lazy { RxBus() }

        fun instance(): RxBus = default
    }
}
