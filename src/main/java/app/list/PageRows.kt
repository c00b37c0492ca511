package app.list

/**
 * The rows of the settings sub-pages (report, help/FAQ, compound command) that their view models
 * build with named arguments, so they are Kotlin classes beside the Java ListItem rows.
 */
object PageRows {
    /** A clickable row with a title; its decor says what it shows at the end (arrow, switch). */
    class Title(id: Int, val text: CharSequence) : ListItem.Item(id), ListItem.Clickable

    /** A grey explanation under the row before it. */
    class Hint(id: Int, val text: CharSequence) : Entry(id)

    /** A hint with a button beside it. */
    class Button(id: Int, val hint: CharSequence, val text: CharSequence) : ListItem.Item(id), ListItem.Clickable

    /** Empty space of heightDp at the end of a page. */
    class Spacer(id: Int = -1, val heightDp: Int = 6) : ListItem.Item(id)

    /** A row that opens a section of the page (leading/trailing in its decor). */
    class Section(id: Int, val text: CharSequence) : ListItem.Item(id), ListItem.Clickable

    /**
     * A switch row; a flip comes back as ListEvent.ItemWithDivider with the new state (that event
     * carries a TextItem, so the row is one).
     */
    class Toggle(
        id: Int,
        val title: CharSequence,
        val topDivider: Boolean,
        val checked: Boolean
    ) : ListItem.TextItem(id, title, false, false, 0) {
        val style = ListItem.Style()
    }

    /** The description under a toggle. */
    class Footer(id: Int, val text: CharSequence) : ListItem.Item(id)

    /** A common question with its answer and the link (shown as a QR code) to the full FAQ. */
    class FaqItem(
        val textQuestion: CharSequence,
        val textQuestionContent: CharSequence,
        val url: String
    ) : ListItem.Item(0)

    /** How to reach support, with the link (shown as a QR code) to the support chat. */
    class ContactSupport(
        val text: CharSequence,
        val subText: CharSequence,
        val qrCodeUrl: String
    ) : ListItem.Item(0)

    /**
     * A row of a section of a settings page (DataSection). Its borders say where it joins the
     * warning shown with it; corners is the speed-limit page's name for them.
     */
    abstract class Entry(id: Int) : ListItem.Item(id) {
        val borders = Borders()
        val corners: Borders get() = borders
    }

    /** The top and bottom edges of a row: rounded as usual, or flat where a warning joins it. */
    class Borders {
        var top = TopBorder.Normal
        var bottom = BottomBorder.Normal
    }

    enum class TopBorder { Normal, Joined }

    enum class BottomBorder { Normal, Joined }

    /** The speed-limit page's names for a joined (flat) edge. */
    object TopCorner {
        @JvmField val Flat = TopBorder.Joined
    }

    object BottomCorner {
        @JvmField val Flat = BottomBorder.Joined
    }

    /** What is missing for a row to work (a permission...) and the action that mends it. */
    class Warning(itemId: Int, val message: CharSequence, val action: CharSequence) : Entry(itemId)

    /**
     * The switch that turns a page's feature on or off. While enabled is false (a permission is
     * missing) it can't be flipped; its warning is shown under it and reports
     * ItemEvent.WarningActionClicked for this row. Open, so that other pages' switch rows are
     * shown (PageSettingAdapter) and report (SwitchChanged) like it.
     */
    open class SwitchHeader(
        id: Int,
        val title: CharSequence,
        val isChecked: Boolean,
        val isEnabled: Boolean,
        val warning: Warning?
    ) : Entry(id)

    /** One option of a drawer (ListItem.Action); value is what picking it stores. */
    interface DrawerOption : ListItem.Action {
        val value: Any?
    }

    /** A row that opens a drawer of options; a pick goes to PageSettingViewModel.handleSelectDrawerItem. */
    abstract class DrawerOwner(id: Int, title: CharSequence, options: List<DrawerOption>) :
        ListItem.Drawer(id, title, options)

    /** An option of a dropdown: type is its value's id, id the text shown for it, item the value. */
    class Decor<T : Any>(val type: Int, val id: String, val item: T) : DrawerOption {
        override val value: Any get() = item
    }

    /**
     * A row with a title and the text of the selected option; a tap opens the options. Open, so
     * that other pages' option rows are shown like it.
     */
    open class Dropdown(
        id: Int,
        title: CharSequence,
        val selectedText: CharSequence,
        val selected: DrawerOption?,
        val options: List<DrawerOption>
    ) : DrawerOwner(id, title, options)
}
