/*
 * Contract for opening the 360 camera in a given direction, with one method for each of two camera
 * integrations, each reporting an ExecuteResult.
 */
package camera.directive;

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;

import camera.Camera360Direction;

public interface CameraDirectiveHandler {
    ExecuteResult openCameraGotech(Camera360Direction camera360Direction);

    ExecuteResult openCameraZestech(Camera360Direction camera360Direction);
}
