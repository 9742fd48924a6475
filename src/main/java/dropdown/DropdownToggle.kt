package dropdown

/**
 * The dropdown end icon that SwitchingTouchListener opens and closes (Material keeps its own
 * class package-private): when it last toggled, whether that was recent, and the toggle itself.
 */
interface DropdownToggle {
    var lastToggleTime: Long
    var recentlyToggled: Boolean

    fun toggle()
}
