/*
 * Abstract wrapper that forwards S0, U0, t, V0 and T0 to d1(). Both refinement overrides pass d1()
 * through kotlinTypeRefiner.i and wrap the result again with f1.
 */
package gm

import hm.f_2
import zl.i_2

abstract class u_2 : p0_2() {
 final override fun S0(): List<n1_2> = d1().S0()

 final override fun U0(): g1_2 = d1().U0()
 final override fun t(): i_2 = d1().t()
 override fun V0(): Boolean = d1().V0()

 override fun T0(): e1_2 = d1().T0()

 override fun W0(kotlinTypeRefiner: f_2): h0_2 = e1_3(kotlinTypeRefiner)

 override fun Z0(kotlinTypeRefiner: f_2): y1_2 = e1_3(kotlinTypeRefiner)

 open fun e1_3(kotlinTypeRefiner: f_2): p0_2 {
  val entityWithNewInside = f1(kotlinTypeRefiner.i(d1()) as p0_2)
  return entityWithNewInside
 }

 // The wrapped type that the members above forward to
 abstract fun d1(): p0_2


 abstract fun f1(delegate: p0_2): u_2
}
