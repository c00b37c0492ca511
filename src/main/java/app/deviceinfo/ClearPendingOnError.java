/*
 * Failure callback that clears the owning presenter's cacheJob reference whatever throwable
 * arrives, then returns Unit.
 */
package app.deviceinfo;

import app.response.o_2;

public final class ClearPendingOnError extends o_2 implements ak.l_2 {
  public final DeviceInfoPresenter owner;

  public ClearPendingOnError(DeviceInfoPresenter owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object obj) {
    Throwable cause = (Throwable) obj;
    this.owner.cacheJob = null;
    return kotlin.Unit.INSTANCE;
  }
}
