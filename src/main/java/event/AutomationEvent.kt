package event

/**
 * What a clicking run reports: a hand clicked (its index in the hand list), the run finished, or
 * a status code posted on the event bus.
 */
sealed class AutomationEvent {
    data class HandClicked(val index: Int) : AutomationEvent()

    object Finished : AutomationEvent()

    data class Status(val status: Int) : AutomationEvent()
}
