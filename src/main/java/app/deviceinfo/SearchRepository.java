package app.deviceinfo;

import ai.zalo.kiki.core.data.type.KResult;

import app.model.DeviceInfo2;

import java.util.Set;

/**
 * Both calls take a continuation and return Object. Results arrive wrapped in KResult.
 */
public interface SearchRepository {
  public Object getDeviceInfo(String cctId, String deviceId, Set<String> permission,
      sj.d_2<? super KResult<DeviceInfo2>> continuation);
  public Object checkPermission(String cctId, Set<String> permission,
      sj.d_2<? super KResult<Boolean>> continuation);
}
