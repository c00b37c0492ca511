/*
 * Display data as a tree: a GroupFrame nests child frames under a name and subName, and an
 * ItemListFrame holds a flat list of label and value FrameItems.
 */
package ai.zalo.kiki.core.app.directive_handler.data

interface Frame {
    sealed class NamedFrame : Frame {
        val title: CharSequence = ""
        val subtitle: CharSequence = ""
    }

    class ItemListFrame(
        val items: List<FrameItem>
    ) : NamedFrame()

    class FrameItem(
        label: String,
        val value: CharSequence
    ) {
        val label: CharSequence = label
        /**
         * Every item gets the text type, and no constructor parameter can change it.
         */
        val type: Int = LIST_ITEM_TYPE_TEXT

        companion object {
            const val LIST_ITEM_TYPE_TEXT = 3
        }
    }

    class GroupFrame(
        val name: CharSequence,
        val subName: CharSequence,
        val children: List<Frame>
    ) : Frame
}
