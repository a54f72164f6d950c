package bean

/**
 * A point on the screen, in pixels.
 */
data class ClickPoint(
    var x: Int,
    var y: Int,
) : StoredBean() {
    companion object {
        @JvmField
        val CREATOR = Creator(ClickPoint::class.java)
    }
}
