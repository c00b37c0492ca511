/*
 * Maps a percentage to the service's scaleFactor, e.g. 50 gives 0.5, and moves the scale spring's
 * target to alphaFactor times scaleFactor.
 */
package ai.zalo.kiki.auto.ui.custom.chathead

class UpdateOpacityCoroutine(private val opacity: Int, private val service: ChatHeadService) {

    fun run() {
        service.apply {
            scaleFactor = opacity.toFloat() / 100
            val scaleSpring = scaleSpringLazy.value
            scaleSpring?.setEndValue((alphaFactor * scaleFactor).toDouble())
        }
    }
}
