/*
 * Adds nothing to CarCallbackStub; it gives callback listeners a shared abstract base.
 */
package car.base;

import service.CarCallbackStub;

public abstract class BaseCallbackStub extends CarCallbackStub {

}
