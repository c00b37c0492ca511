package actions

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import camera.Camera360Direction

/** ZestechCamera: open the Zestech 360 camera on the given view. */
class ZestechCameraAction(val camera: Camera360Direction) : Directive("ZestechCamera")
