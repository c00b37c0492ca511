package app.deviceinfo;

import app.model.DeviceInfo2;

/**
 * Each call takes a continuation and returns Object rather than a typed result.
 */
public interface AssistantApi {
  public Object sendDeviceInfo(DeviceInfo2 deviceInfo2, SuspendContinuation continuation);
  public Object fetch(SuspendContinuation continuation);
  public Object refresh(SuspendContinuation continuation);
}
