package bean

/**
 * The sizes saved with a configuration: hand size and hand number size in pixels, the sidebar
 * size setting (0, 1, 2) and the slider scale.
 */
data class SideBarSize(
    var handSize: Int,
    var handNumSize: Int,
    var sideBarWidth: Int,
    var sliderSize: Float,
) : StoredBean() {
    companion object {
        @JvmField
        val CREATOR = Creator(SideBarSize::class.java)
    }
}
