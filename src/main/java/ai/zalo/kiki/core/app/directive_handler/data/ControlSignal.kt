/*
 * Signals sent to the assistant display: a frame built from a GroupFrame, or progress that hides
 * or shows text.
 */
package ai.zalo.kiki.core.app.directive_handler.data

interface ControlSignal {

    /**
     * Takes a GroupFrame but exposes it only as the wider Frame type.
     */
    class FrameSignal(frame: Frame.GroupFrame) : ControlSignal {
        val frame: Frame = frame
    }

    interface Progress : ControlSignal {
        object Hide : Progress

        sealed interface Show : Progress

        class ShowText(text: String) : Show {
            val text: CharSequence = text
        }
    }
}
