/*
 * Standalone helpers for hashing, string building and driving composer objects. Hash helpers fold
 * one value's hashCode into a running hash, and string helpers either append to a caller's builder
 * or join strings. Composer helpers call gl.h_2.C2 once per target, value and scope, then call q()
 * on the first target, and only then wrap or forward a result. Draw helpers call u on an o0.b_2
 * with an index, then call f0 with the given group keys in order.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.e2_2
import app.compose.h3_2
import h0.v_2
import h0.z1_2
import app.ui.journey.i1_2
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.HashSet

fun throwClassCast(value: Any?) {
    throw ClassCastException()
}

/**
 * The set drops duplicates, so between zero and four entries are added; passing "x", "y", "x", "x"
 * adds at most two.
 */
fun addStrings(set: HashSet<String>, a: String, b: String, c: String, d: String) {
    set.add(a)
    set.add(b)
    set.add(c)
    set.add(d)
}

/**
 * Returns normally only for null; any non-null value throws ClassCastException.
 */
fun throwIfNotNull(value: ug.f_2?) {
    if (value != null) throw ClassCastException()
}

fun doNothing() { /* no-op */ }

fun hashFloat(floatValue: Float, base: Int, mult: Int): Int =
    (base + floatValue.hashCode()) * mult

/**
 * Like every hash helper here, this computes (base + hashCode) * mult with wrapping Int overflow.
 * For example, hashInt(7, 31, 31) gives (31 + 7) * 31 = 1178, since an Int hashes to itself.
 */
fun hashInt(intValue: Int, base: Int, mult: Int): Int =
    (base + intValue.hashCode()) * mult

fun hashLong(longValue: Long, base: Int, mult: Int): Int =
    (base + longValue.hashCode()) * mult

fun hashDecimal(decimalValue: BigDecimal, base: Int, mult: Int): Int =
    (base + decimalValue.hashCode()) * mult

fun hashOffsetDateTime(dateTime: OffsetDateTime, base: Int, mult: Int): Int =
    (base + dateTime.hashCode()) * mult

/**
 * The same ec.n_2 instance that composer.t0 receives is returned, so the caller holds the object
 * the composer got.
 */
fun insertNode(factory: () -> Any?, data: Int, composer: v_2): ec.n_2 {
    val node = ec.n_2(factory, data)
    composer.t0(node)
    return node
}

/**
 * C2 runs on h0, q() runs on composer, and the returned z1_2 wraps h1, so three distinct objects
 * may be involved.
 */
fun layoutAndWrapH(
    h0: Composer,
    context: e2_2,
    scopeInfo: h3_2,
    composer: v_2,
    h1: Composer,
): z1_2 {
    gl.h_2.C2(h0, context, scopeInfo)
    composer.q()
    return z1_2(h1)
}

fun layoutAndWrap(
    composer: v_2,
    context: e2_2,
    scopeInfo: h3_2,
    v1: v_2,
): z1_2 {
    gl.h_2.C2(composer, context, scopeInfo)
    composer.q()
    return z1_2(v1)
}

/**
 * C2 runs for policy, modifier, direction and context in that order, each with its own target and
 * scope; q() runs on v0 only after all four.
 */
fun composeLayout(
    v0: v_2,
    measurePolicy: m1.e0,
    scopeInfo: h3_2,
    v1: v_2,
    modifier: g2.b_2,
    scopeInfo2: h3_2,
    v2: v_2,
    layoutDirection: g2.j_2,
    scopeInfo3: h3_2,
    v3: v_2,
    context: e2_2,
    scopeInfo4: h3_2,
    v4: v_2,
): z1_2 {
    gl.h_2.C2(v0, measurePolicy, scopeInfo)
    gl.h_2.C2(v1, modifier, scopeInfo2)
    gl.h_2.C2(v2, layoutDirection, scopeInfo3)
    gl.h_2.C2(v3, context, scopeInfo4)
    v0.q()
    return z1_2(v4)
}

fun concat2(a: String, b: String): String = StringBuilder(a).append(b).toString()

fun concat3(a: String, b: String, c: String): String = "$a$b$c"

/**
 * Appends to the caller's builder and returns its whole contents, earlier text included: a builder
 * holding "x", given 12 and ':', yields "x12:" and keeps it.
 */
fun appendIntChar(sb: StringBuilder, intValue: Int, c: Char): String {
    sb.append(intValue)
    sb.append(c)
    return sb.toString()
}

fun appendStrings(left: StringBuilder, a: String, b: String): String {
    left.append(a)
    left.append(b)
    return left.toString()
}

fun reflectProperty(clazz: Class<*>, syntheticName: String, signature: String, memberIndex: Int): jh.j_2 =
    kotlin.jvm.internal.u_2.b(kotlin.jvm.internal.k_2(clazz, syntheticName, signature, memberIndex))

fun composeNode(
    composer: v_2,
    groupKey: Int,
    scope: v.d_2,
    layoutState: t0.b_2,
    inner1: v_2,
    groupKey2: Int,
): m1.e0 {
    composer.f0(groupKey)
    val policy = v.y_2.a(scope, layoutState, inner1)
    composer.f0(groupKey2)
    return policy
}

fun applyModifier(
    chain: t0.k_2,
    label: String,
    data: t0.d_2,
    marker: Boolean,
): t0.k_2 = chain.F(v.n_2(data, marker))

fun rememberNew(composer: v_2): u.m_2 =
    u.m_2().also { composer.t0(it) }

fun addModifier(
    data: t0.d_2,
    marker: Boolean,
    chain: t0.h_2,
): v.n_2 = v.n_2(data, marker).also { chain.F(it) }

fun noOp() { }

/**
 * v1, not composer, is passed to u; composer only receives f0 afterwards.
 */
fun drawWithIndex(index: Int, drawer: o0.b_2, v0: z1_2, v1: Composer, composer: v_2, groupKey: Int) {
    drawer.u(v0, v1, index)
    composer.f0(groupKey)
}

fun drawItem(index: Int, list: o0.b_2, v0: z1_2, composer: v_2, groupKey: Int) {
    list.u(v0, composer, index)
    composer.f0(groupKey)
}

fun drawItemPair(index: Int, list: o0.b_2, v0: z1_2, composer: v_2, keyOuter: Int, keyInner: Int) {
    list.u(v0, composer, index)
    composer.f0(keyOuter)
    composer.f0(keyInner)
}

fun checkNonNullPair(left: v_2, right: v_2) {
    tj.z_2.X0(left)
    tj.z_2.X0(right)
}

/**
 * Runs the same C2 sequence and q() as composeLayout. Then set.u gets a z1_2 wrapping v4, with
 * value forwarded as is, null included, and f0 on v0 runs last.
 */
fun composeNodeWithCallback(
    v0: v_2,
    factory: m1.e0,
    scopeInfo: h3_2,
    v1: v_2,
    modifier: g2.b_2,
    scopeInfo2: h3_2,
    v2: v_2,
    layoutDirection: g2.j_2,
    scopeInfo3: h3_2,
    v3: v_2,
    context: e2_2,
    scopeInfo4: h3_2,
    v4: v_2,
    set: o0.b_2,
    v5: v_2,
    value: Int?,
    groupKey: Int,
) {
    gl.h_2.C2(v0, factory, scopeInfo)
    gl.h_2.C2(v1, modifier, scopeInfo2)
    gl.h_2.C2(v2, layoutDirection, scopeInfo3)
    gl.h_2.C2(v3, context, scopeInfo4)
    v0.q()
    set.u(z1_2(v4), v5, value)
    v0.f0(groupKey)
}

fun drawWithFloat(a: v_2, chain: t0.h_2, floatValue: Float, b: v_2, index: Int) {
    tj.z_2.X0(a)
    h1.c_2.V(i1_2.k(chain, floatValue), b, index)
}

fun setFlags(composer: v_2, a: Boolean, b: Boolean, c: Boolean) {
    composer.r(a)
    composer.r(b)
    composer.r(c)
}
