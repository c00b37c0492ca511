package gm

import qk.z0_2

class w0_2(parameters: ArrayList<g1_2>) : i1_2() {
 private val c: List<g1_2> = parameters

 // Only keys held in the list get a projection; any other key yields null
 override fun g(key: g1_2): n1_2? =
  if (c.contains(key)) {
   w1_2.m(key.u() as z0_2)
  } else null
}
