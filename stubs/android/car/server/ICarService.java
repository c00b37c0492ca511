// A stand-in for the FYT head unit's car-service interface name (android.car.server.ICarService),
// not the real thing: only the name the unit's "car" service is declared under, so that the service
// manager hands the service out under that descriptor. The calls are CarServiceInterface's; the
// stand-in service is service.CarService.
package android.car.server;

import android.os.IInterface;

public interface ICarService extends IInterface {
}
