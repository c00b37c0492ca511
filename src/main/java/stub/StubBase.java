/*
 * A final subclass of StubSupport whose only constructor passes null to the base.
 */
package stub;

import support.StubSupport;

public final class StubBase extends StubSupport {
  protected StubBase() {
    super(null);
  }
}
