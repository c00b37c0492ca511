package app.deviceinfo;

import java.util.Set;

/**
 * checkPermission yields a plain Boolean here, unlike the KResult in SearchRepository.
 */
public interface ConversationStore {
  public Object checkPermission(String cctId, Set<String> permission, sj.d_2<? super Boolean> continuation);
  public Object getDeviceInfo(String cctId, String deviceId, Set permission, ConversationRecord record);
}
