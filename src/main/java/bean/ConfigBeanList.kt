package bean

/**
 * The saved configurations of one mode.
 */
data class ConfigBeanList(
    var items: ArrayList<ConfigBean>,
) : StoredBean() {

    /**
     * One saved configuration: its name, its hands, the run mode (check 1, 2, 3), the limits, the
     * sizes and the click settings.
     */
    data class ConfigBean(
        var name: String,
        var settingBeans: ArrayList<SettingBean>,
        var check: Int,
        var pattern: PatternSetting,
        var sideBarSize: SideBarSize,
        var clickConfig: ClickConfig,
    ) : StoredBean() {
        companion object {
            @JvmField
            val CREATOR = Creator(ConfigBean::class.java)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator(ConfigBeanList::class.java)
    }
}
