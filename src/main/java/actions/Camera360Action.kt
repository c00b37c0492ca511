package actions

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import camera.Camera360Direction

/** Camera360: open the head unit's own 360 camera view through its vendor library. */
class Camera360Action(val camera360View: Camera360Direction) : Directive("Camera360")
