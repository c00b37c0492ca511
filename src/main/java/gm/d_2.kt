/*
 * Provides a timing helper and two mutually recursive comparisons that work only through the n_2
 * context. c compares two h_2 values: it calls b when context.f gives non-null results for both,
 * or calls b on both the d and c results when context.Q gives non-null results for both. b checks
 * two i_2 values step by step and calls c for each index pair.
 */
package gm

import jm.h_2
import jm.i_2
import jm.n_2

/**
 * Runs [block] and returns its result paired with the elapsed time in milliseconds.
 */
suspend fun a(block: suspend () -> Any?): Pair<Any?, Long> {
    val start = System.currentTimeMillis()
    val result = block()
    val elapsedTime = System.currentTimeMillis() - start
    return result to elapsedTime
}

/**
 * Returns false at the first mismatch in j0, in P, in the nullness of k, or when o rejects the b
 * values, and returns true as soon as s holds. Otherwise each index pair must match on r, and
 * where r is false, also on Y and on c of their t values.
 */
fun b(context: n_2, a: i_2, b: i_2): Boolean {

    if (context.j0(a) != context.j0(b)) return false

    if (context.P(a) != context.P(b)) return false
    if ((context.k(a) == null) != (context.k(b) == null)) return false

    if (!context.o(context.b(a), context.b(b))) return false

    if (context.s(a, b)) return true

    for (i in 0 until context.j0(a)) {
        val aArg = context.U(a, i)
        val bArg = context.U(b, i)

        if (context.r(aArg) != context.r(bArg)) return false

        if (!context.r(aArg)) {
            if (context.Y(aArg) != context.Y(bArg)) return false
            if (!c(context, context.t(aArg), context.t(bArg))) return false
        }
    }

    return true
}

fun c(context: n_2, c1: h_2, c2: h_2): Boolean {
    if (c1 === c2) return true

    val simpleType1 = context.f(c1)
    val simpleType2 = context.f(c2)

    if (simpleType1 != null && simpleType2 != null) {
        return b(context, simpleType1, simpleType2)
    }

    // both types are flexible
    val flexibleType1 = context.Q(c1)
    val flexibleType2 = context.Q(c2)

    if (flexibleType1 != null && flexibleType2 != null) {
        return b(context, context.d(flexibleType1), context.d(flexibleType2)) &&
                b(context, context.c(flexibleType1), context.c(flexibleType2))
    }

    return false
}
