// A stand-in for the head-unit vendor SDK's device library type, not the real thing: the vendor
// SDK is not available, so this only names the contract NativeLibAdapter wraps.
package device;

import ai.zalo.kiki.core.kiki_car_native_lib.internal.FactoryFenbeNixLib;

public interface DeviceNativeLib extends FactoryFenbeNixLib {
}
