package bean

/**
 * The interval of one hand in milliseconds, and the second interval kept beside it.
 */
data class IntervalConfig(
    var interval: Long,
    var interval2: Long,
) : StoredBean() {
    companion object {
        @JvmField
        val CREATOR = Creator(IntervalConfig::class.java)
    }
}
