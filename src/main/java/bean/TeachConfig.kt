package bean

/**
 * Which tutorial hints still have to be shown.
 */
data class TeachConfig(
    var need: Boolean,
    var accessibility: Boolean,
    var runningWindows: Boolean,
) : StoredBean() {
    companion object {
        @JvmField
        val CREATOR = Creator(TeachConfig::class.java)
    }
}
