package app.list

/**
 * What a row of a settings page reports to the page's view model (handleViewEvent). The
 * speed-limit page calls a flipped row CheckedChanged and a tap Clicked; the floating-button page
 * uses the narrower SwitchChanged and WarningActionClicked.
 */
sealed interface ItemEvent : ListEvent {
    /** A tap on a row; it is a ListEvent.ItemEvent, so a drawer row opens its drawer. */
    open class Clicked(item: ListItem) : ListEvent.ItemEvent(item), ItemEvent

    /** A tap on the action of the warning shown with a row; item is the row that carries it. */
    class WarningActionClicked(item: ListItem) : Clicked(item)

    /** A row's check box or switch was flipped to isChecked. */
    open class CheckedChanged(val item: ListItem, val isChecked: Boolean) : ItemEvent

    /** A row's switch was flipped to isChecked. */
    class SwitchChanged(item: ListItem, isChecked: Boolean) : CheckedChanged(item, isChecked)
}
