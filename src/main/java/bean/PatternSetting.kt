package bean

/**
 * The limits saved with a configuration: hand interval, count limit and time limit.
 */
data class PatternSetting(
    var interval: IntervalConfig,
    var countLimit: Long,
    var timeLimit: TimeBean,
) : StoredBean() {
    companion object {
        @JvmField
        val CREATOR = Creator(PatternSetting::class.java)
    }
}
