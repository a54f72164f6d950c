package bean

/**
 * One hand of a run or of a saved configuration: its points, how it clicks, its interval, its
 * position in the hand list, and the count limit (mode 3) or time limit in seconds (mode 2).
 */
data class SettingBean(
    var points: ArrayList<ClickPoint>,
    var clickInfo: ClickInfo,
    var interval: IntervalConfig,
    var index: Int,
    var countLimit: Int,
    var timeLimit: Long,
) : StoredBean() {
    companion object {
        @JvmField
        val CREATOR = Creator(SettingBean::class.java)
    }
}
