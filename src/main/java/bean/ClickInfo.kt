package bean

/**
 * How one hand clicks: clickType names the sidebar that made it (2 multi-point), mode is the run
 * mode (1 endless, 2 time limit, 3 count limit) and handType 1 a one-point hand, 2 a two-point hand.
 */
data class ClickInfo(
    var clickType: Int,
    var mode: Int,
    var handType: Int,
) : StoredBean() {
    companion object {
        @JvmField
        val CREATOR = Creator(ClickInfo::class.java)
    }
}
