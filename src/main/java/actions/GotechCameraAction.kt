package actions

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import camera.Camera360Direction

/** GotechCamera: open the Gotech 360 camera on the given view. */
class GotechCameraAction(val camera: Camera360Direction) : Directive("GotechCamera")
