package bean

/**
 * A run time limit as hours, minutes and seconds.
 */
data class TimeBean(
    var hour: Int,
    var minute: Int,
    var second: Int,
) : StoredBean() {
    companion object {
        @JvmField
        val CREATOR = Creator(TimeBean::class.java)
    }
}
