package app.list

/**
 * The rows of the settings sub-pages (report, help/FAQ, compound command) that their view models
 * build with named arguments, so they are Kotlin classes beside the Java ListItem rows.
 */
object PageRows {
    /** A clickable row with a title; its decor says what it shows at the end (arrow, switch). */
    class Title(id: Int, val text: CharSequence) : ListItem.Item(id), ListItem.Clickable

    /** A grey explanation under the row before it. */
    class Hint(id: Int, val text: CharSequence) : ListItem.Item(id)

    /** A hint with a button beside it. */
    class Button(id: Int, val hint: CharSequence, val text: CharSequence) : ListItem.Item(id), ListItem.Clickable

    /** Empty space of heightDp at the end of a page. */
    class Spacer(id: Int = -1, val heightDp: Int = 6) : ListItem.Item(id)

    /** A row that opens a section of the page (leading/trailing in its decor). */
    class Section(id: Int, val text: CharSequence) : ListItem.Item(id), ListItem.Clickable

    /** A switch row; a flip comes back as ListEvent.ItemWithDivider with the new state. */
    class Toggle(
        id: Int,
        val title: CharSequence,
        val topDivider: Boolean,
        val checked: Boolean
    ) : ListItem.Item(id) {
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
}
