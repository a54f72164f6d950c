package bean

/**
 * The click settings of one mode: the unit spinner position (0 ms, 1 s, 2 min), the click
 * interval, the second interval and the "cheat" flag.
 */
data class ClickConfig(
    var selectedIndex: Int,
    var interval: Long,
    var interval2: Long,
    var cheat: Boolean,
) : StoredBean() {
    companion object {
        @JvmField
        val CREATOR = Creator(ClickConfig::class.java)
    }
}
