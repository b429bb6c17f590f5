package app.reflect

import androidx.compose.runtime.Composer
import android.content.Context
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.k1_2
import androidx.lifecycle.SavedStateHandleController
import androidx.lifecycle.h1_2
import app.ui.compose.q1_2
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.more.userprofile.remainingbalancepresentation.RemainingBalancePresentationModel
import de.db.dbs.traviolib.api.v1.model.RemainingBalance
import de.db.dbs.traviolib.api.v1.model.UserProfile
import java.lang.reflect.GenericArrayType
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.time.format.FormatStyle
import java.util.Collections
import app.flow.t1_2
import app.compose.lambda.l2_2

lateinit var activeResolver: c1.e_2

@JvmField
val EMPTY_TYPES: Array<Type> = arrayOf()

lateinit var cacheStore: androidx.lifecycle.a1_2

fun UserProfile.toRemainingBalanceModels(context: Context): ArrayList<RemainingBalancePresentationModel> {
  val balances: Iterable<RemainingBalance?> = remainingBalance
  val list = ArrayList<RemainingBalancePresentationModel>(rg.s_2.n2(balances, 10))
  for (balance in balances) {
    var disclaimer: String? = null
    val amount = m6.b_2.d(balance?.remainingAmount)
    // A missing date falls back to the text of the empty model.
    val validUntil = if (balance?.validUntil != null)
      context.getString(R.string.user_profile_remaining_balance_valid_date) + " " +
          gl.h_2.L2(balance.validUntil, FormatStyle.MEDIUM)
    else emptyRemainingBalanceModel(context).validUntilString
    // A disclaimer is shown only when an amount is present.
    if (balance?.remainingAmount != null) {
      disclaimer = context.getString(R.string.user_profile_remaining_balance_disclaimer)
    }
    list.add(RemainingBalancePresentationModel(amount, validUntil, disclaimer))
  }
  return list
}

/** Walks up the parents of [node] and returns the first one accepted by [predicate], or null. */
fun findParentMatching(node: o1.f0_2, predicate: ch.k_2): o1.f0_2? {
  var current = node
  while (true) {
    // The start node itself is never tested. Reaching the root returns null.
    current = current.o() ?: return null
    if (predicate.invoke(current) as Boolean) return current
  }
}

fun methodException(method: Method, cause: Exception?, message: String, vararg args: Any?): IllegalArgumentException {
  // The message is formatted before the method name is appended, so '%' in a name is never read as
  // a format specifier.
  val formatted = String.format(message, *args)
  return IllegalArgumentException(StringBuilder(formatted).append("\n    for method ")
      .append(method.declaringClass.simpleName).append(".").append(method.name).toString(), cause)
}

fun cursorRect(
    scope: m1.h0_2,
    offset: Int,
    transformedText: z1.c0_2,
    textLayoutResult: t1.z_2?,
    rtl: Boolean,
    textFieldWidth: Int
): x0.d_2 {
  val rect = if (textLayoutResult != null) {
    // The offset is mapped through the transformed text before the layout lookup, because the
    // layout holds transformed characters.
    textLayoutResult.c(transformedText.b.c(offset))
  } else {
    x0.d_2.e
  }
  val thickness = scope.a0(q1_2.b)
  val left = rect.a
  // In RTL the caret is mirrored. With width 100, left 10 and thickness 2, RTL gives 88..90 and
  // LTR gives 10..12.
  val start = if (rtl) textFieldWidth - left - thickness else left
  val end = if (rtl) textFieldWidth - left else thickness + left
  return x0.d_2(start, rect.b, end, rect.d)
}

/** Parses an ISO-8601 duration string into the raw value of a duration. */
fun parseIsoDuration(value: String): Long {
  val length = value.length
  if (length == 0) {
    throw IllegalArgumentException("The string is empty")
  }
  sj.a_2.d
  val first = value[0]
  val start = if (first == '+' || first == '-') 1 else 0
  val isNegative = start > 0 && rj.n_2.S2(value, '-')
  if (length <= start) {
    throw IllegalArgumentException("No components")
  }
  if (value[start] != 'P') {
    throw IllegalArgumentException()
  }
  var index = start + 1
  if (index == length) {
    throw IllegalArgumentException()
  }
  var prevUnit: sj.c_2? = null
  var result = 0L
  var isTimeComponent = false
  while (index < length) {
    if (value[index] == 'T') {
      // A second 'T', or a 'T' with nothing after it, throws.
      if (isTimeComponent || ++index == length) {
        throw IllegalArgumentException()
      }
      isTimeComponent = true
      continue
    }
    var end = index
    while (end < value.length) {
      val c = value[end]
      // Signs and dots are collected with the digits, so signed and fractional numbers reach the
      // unit check together.
      if (!ih.c_2('0', '9').k(c) && !rj.n_2.r2("+-.", c)) break
      end++
    }
    val component = value.substring(index, end)
    if (component.length == 0) {
      throw IllegalArgumentException()
    }
    index = component.length + index
    // The unit letter must follow the number; running out of characters here throws.
    if (index < 0 || index > rj.n_2.x2(value)) {
      throw IllegalArgumentException("Missing unit for value " + component)
    }
    val unitChar = value[index]
    index++
    val unit: sj.c_2
    // Before 'T' only days are accepted, so "P1Y" or "P1M" throws.
    if (!isTimeComponent) {
      if (unitChar != 'D') {
        throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: " + unitChar)
      }
      unit = sj.c_2.DAYS
    } else if (unitChar == 'H') {
      unit = sj.c_2.HOURS
    } else if (unitChar == 'M') {
      unit = sj.c_2.MINUTES
    } else {
      if (unitChar != 'S') {
        throw IllegalArgumentException("Invalid duration ISO time unit: " + unitChar)
      }
      unit = sj.c_2.SECONDS
    }
    // Units must strictly shrink from left to right, so "PT1M1H" and a repeated unit such as
    // "PT1H1H" both throw; the unit enum orders DAYS above HOURS.
    if (prevUnit != null && prevUnit.compareTo(unit) <= 0) {
      throw IllegalArgumentException("Unexpected order of duration components")
    }
    val dotIndex = rj.n_2.A2(component, '.', 0, false, 6)
    val part: Long
    // A fractional seconds value like "1.5" is split into a whole part "1" and a fraction ".5",
    // each converted and added. A leading dot (dotIndex 0) takes the whole-number path instead.
    if (unit == sj.c_2.SECONDS && dotIndex > 0) {
      val whole = component.substring(0, dotIndex)
      result = sj.a_2.j(result, longToDuration(parseComponentValue(whole), unit))
      val fraction = component.substring(dotIndex)
      part = doubleToDuration(java.lang.Double.parseDouble(fraction), unit)
    } else {
      part = longToDuration(parseComponentValue(component), unit)
    }
    result = sj.a_2.j(result, part)
    prevUnit = unit
  }
  // The sign is applied once to the total, not to each component.
  return if (isNegative) sj.a_2.l(result) else result
}

fun t0.k_2.withOverscroll(overscrollEffect: l2_2): t0.k_2 = F(overscrollEffect.d())

fun typeName(type: Type): String {
  val name: String
  if (type is Class<*>) {
    if (type.isArray) {
      // Arrays are named as their innermost component followed by brackets, not in the JVM "[I"
      // form.
      val components = qj.o_2.Y(type) { c: Class<*> -> c.componentType }
      name = (qj.n_2.e0(components) as Class<*>).name + rj.n_2.L2(qj.n_2.a0(components), "[]")
    } else {
      name = type.name
    }
  } else {
    name = type.toString()
  }
  return name
}

/**
 * The index is zero-based, and the message numbers parameters from one: index 0 reads "(parameter
 * #1)".
 */
fun parameterException(method: Method, index: Int, message: String, vararg args: Any?): IllegalArgumentException =
    methodException(method, null,
        StringBuilder(message).append(" (parameter #").append(index + 1).append(")").toString(), *args)

fun t0.k_2.composedWith(config: t1_2?): t0.k_2 = z8.b_2.d0(this, o1.f_2.M, q.n_2(0, null, config))

fun parameterExceptionWithCause(
    method: Method,
    cause: Exception?,
    index: Int,
    message: String,
    vararg args: Any?
): IllegalArgumentException =
    methodException(method, cause,
        StringBuilder(message).append(" (parameter #").append(index + 1).append(")").toString(), *args)

/**
 * Parses a numeric duration component; digit-only values too long for a Long saturate to
 * [Long.MIN_VALUE] or [Long.MAX_VALUE].
 */
fun parseComponentValue(value: String): Long {
  val length = value.length
  val start = if (length > 0 && rj.n_2.r2("+-", value[0])) 1 else 0
  // A digit-only value longer than 16 characters after its sign saturates without parsing, even
  // when it would fit in a Long.
  if (length - start > 16) {
    val positions: ih.g_2 = ih.i_2(start, rj.n_2.x2(value))
    var allDigits = true
    if (positions !is Collection<*> || !positions.isEmpty()) {
      val iterator = positions.iterator()
      while (iterator.c) {
        val position = iterator.b()
        if (!ih.c_2('0', '9').k(value[position])) {
          allDigits = false
          break
        }
      }
    }
    if (allDigits) {
      // The saturation direction comes from the first character, so "-" plus 17 digits gives
      // Long.MIN_VALUE.
      return if (value[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
    }
  }
  // A leading '+' is removed before parseLong.
  return java.lang.Long.parseLong(if (rj.n_2.R2(value, "+", false)) rj.o_2.a3(1, value) else value)
}

fun h1_2.attachSavedStateRegistry(registry: f4.c_2, lifecycle: androidx.lifecycle.x_2) {
  val tags = this.a
  val tag: Any? = if (tags == null) {
    null
  } else {
    // The tag map is read under its own lock.
    synchronized(tags) {
      this.a.get("androidx.lifecycle.savedstate.vm.tag")
    }
  }
  val controller = tag as SavedStateHandleController?
  if (controller != null && !controller.c) {
    controller.b(lifecycle, registry)
    scheduleRecreator(lifecycle, registry)
  }
}

fun m1.q_2.localToWindowOffset(): Long {
  x0.c_2.e
  return j0(x0.c_2.b)
}

fun o1.q_2.layoutBounds(): x0.d_2 {
  val coordinator = O()
  if (coordinator != null) {
    return coordinator.k0(this, true)
  }
  val size = c
  // Width sits in the upper 32 bits of the packed size.
  return x0.d_2(0.0f, 0.0f, (size shr 32).toInt().toFloat(), g2.i_2.b(size).toFloat())
}

fun rememberPullToRefreshState(
    refreshing: Boolean,
    onRefresh: ch.a_2,
    refreshingOffset: Float,
    composer: Composer,
    defaults: Int
): f0.m_2 {
  var offset = refreshingOffset
  val v = composer as h0.v_2
  v.f0(-174977512)
  // Bit 4 of defaults selects the default threshold. Without it the threshold is 0 and the check
  // below throws.
  val threshold = if ((defaults and 4) != 0) f0.a_2.a else 0.0f
  if ((defaults and 8) != 0) {
    offset = f0.a_2.b
  }
  if (threshold.compareTo(0f) <= 0) {
    throw IllegalArgumentException("The refresh trigger must be greater than zero!")
  }
  val remembered = ea.a_2.f(v, 773894976, -492369756)
  val emptySlot = gj.b_2.b
  val scopeHolder = if (remembered == emptySlot) ea.a_2.e(h1.c_2.w0(v), v) else remembered
  v.r(false)
  val scope = (scopeHolder as h0.c0_2).a
  v.r(false)
  val onRefreshState = gl.h_2.w2(onRefresh, v)
  val density = v.j(b1_2.e) as g2.b_2
  val thresholdPx = density.Q(threshold)
  val offsetPx = density.Q(offset)
  v.f0(1157296644)
  val changed = v.e(scope)
  var state = app.ui.journey.F()
  // The state is rebuilt whenever the coroutine scope changes.
  if (changed || state == emptySlot) {
    state = f0.m_2(scope, onRefreshState, offsetPx, thresholdPx)
    v.t0(state)
  }
  v.r(false)
  val pullState = state as f0.m_2
  h1.c_2.U(f0.e_2(pullState, refreshing), v)
  v.r(false)
  return pullState
}

fun m1.q_2.boundsInRoot(): x0.d_2 = rootCoordinates(this).k0(this, true)

/** Resolves the type variables in [toResolve] against [context]; null resolves to null. */
fun resolveTypeArgument(context: Type, contextRawType: Class<*>, toResolve: Type?): Type? {
  var resolving = toResolve
  // Chained type variables are followed until one cannot be resolved. A variable declared on a
  // method or constructor, or one whose supertype is not parameterized, is returned as is.
  while (resolving is TypeVariable<*>) {
    val variable: TypeVariable<*> = resolving
    val declaration: GenericDeclaration = variable.genericDeclaration
    val declaringClass = declaration as? Class<*>
    var resolved: Type = variable
    if (declaringClass != null) {
      val supertype = resolveGenericSupertype(context, contextRawType, declaringClass)
      if (supertype is ParameterizedType) {
        val typeParameters = declaringClass.typeParameters
        var index = 0
        while (true) {
          if (index >= typeParameters.size) {
            // A variable missing from its own declaring class's type parameters throws.
            throw NoSuchElementException()
          }
          if (variable == typeParameters[index]) break
          index++
        }
        resolved = supertype.actualTypeArguments[index]
      }
    }
    if (resolved === variable) return resolved
    resolving = resolved
  }
  if (resolving is Class<*>) {
    if (resolving.isArray) {
      val componentType = resolving.componentType
      val newComponentType = resolveTypeArgument(context, contextRawType, componentType)
      // Identity comparison means an unchanged input comes back as the same instance, which lets
      // callers detect "no change" cheaply.
      return if (componentType !== newComponentType) em.a1_2(newComponentType) else resolving
    }
  }
  if (resolving is GenericArrayType) {
    val componentType = resolving.genericComponentType
    val newComponentType = resolveTypeArgument(context, contextRawType, componentType)
    return if (componentType !== newComponentType) em.a1_2(newComponentType) else resolving
  }
  if (resolving is ParameterizedType) {
    val ownerType = resolving.ownerType
    val newOwnerType = resolveTypeArgument(context, contextRawType, ownerType)
    var changed = newOwnerType !== ownerType
    var typeArgs: Array<Type?> = resolving.actualTypeArguments
    val length = typeArgs.size
    for (i in 0 until length) {
      val resolvedArg = resolveTypeArgument(context, contextRawType, typeArgs[i])
      if (resolvedArg !== typeArgs[i]) {
        if (!changed) {
          // The argument array is copied once, at the first changed argument. Later changes write
          // into that copy.
          typeArgs = typeArgs.clone()
          changed = true
        }
        typeArgs[i] = resolvedArg
      }
    }
    return if (changed) em.b1_2(newOwnerType, resolving.rawType, typeArgs) else resolving
  }
  if (resolving is WildcardType) {
    val lowerBounds = resolving.lowerBounds
    val upperBounds = resolving.upperBounds
    // Lower bounds are checked first, because a "? super" wildcard still has the single upper
    // bound Object.
    if (lowerBounds.size == 1) {
      val lower = resolveTypeArgument(context, contextRawType, lowerBounds[0])
      if (lower !== lowerBounds[0]) {
        // A rebuilt lower-bounded wildcard keeps Object as its upper bound.
        return em.c1_2(arrayOf<Type?>(Any::class.java), arrayOf(lower))
      }
    } else if (upperBounds.size == 1) {
      val upper = resolveTypeArgument(context, contextRawType, upperBounds[0])
      if (upper !== upperBounds[0]) {
        return em.c1_2(arrayOf(upper), EMPTY_TYPES)
      }
    }
  }
  return resolving
}

fun t0.k_2.applyBringIntoView(bringIntoViewRequester: y.e_2): t0.k_2 {
  k1_2.a
  return z8.b_2.d0(this, o1.f_2.M, q.v_2(bringIntoViewRequester, 1))
}

/**
 * A value of zero returns the modifier unchanged, so no layer is added.
 */
fun t0.k_2.layerIfNonZero(value: Float): t0.k_2 =
    if (value != 0.0f) b0.g1_2.G1(this, 0.0f, 0.0f, 0.0f, 0.0f, value, null, false, 65279) else this

/** Marks the backing map of [builder] read-only and returns the shared empty set when nothing was added. */
fun buildMap(builder: sg.g_2): sg.g_2 {
  val backing = builder.a
  backing.b()
  backing.l = true
  // The builder is always made read-only. When empty, the shared instance is returned instead.
  return if (backing.h <= 0) sg.g_2.b else builder
}

fun singletonSet(element: Any?): Set<Any?> = Collections.singleton(element)

/** Hosts the view created by [factory] inside the composition. */
fun EmbeddedView(
    factory: ch.k_2,
    modifier: t0.k_2?,
    update: ch.k_2?,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
  val v = composer as h0.v_2
  v.g0(-1783766393)
  var dirty: Int = if ((defaults and 1) != 0) {
    changed or 6
  } else if ((changed and 0xe) == 0) {
    (if (v.e(factory)) 4 else 2) or changed
  } else {
    changed
  }
  val modifierDefault = defaults and 2
  var currentModifier = modifier
  if (modifierDefault != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x70) == 0) {
    dirty = dirty or (if (v.e(modifier)) 32 else 16)
  }
  val updateDefault = defaults and 4
  var currentUpdate = update
  if (updateDefault != 0) {
    dirty = dirty or 0x180
  } else if ((changed and 0x380) == 0) {
    dirty = dirty or (if (v.e(update)) 256 else 128)
  }
  // 146 under mask 0x2db means all three arguments are unchanged. When the composer can skip,
  // nothing is re-emitted.
  if ((dirty and 0x2db) == 146 && app.ui.journey.C()) {
    app.ui.journey.Y()
  } else {
    val emptyModifier = t0.h_2.a
    if (modifierDefault != 0) {
      currentModifier = emptyModifier
    }
    currentUpdate = if (updateDefault != 0) r1.o_2.A else currentUpdate
    val context = v.j(androidx.compose.ui.platform.i0_2.b) as Context?
    v.f0(-492369756)
    var dispatcherSlot = app.ui.journey.F()
    val emptySlot = gj.b_2.b
    // Each remembered slot is created only when empty, so the dispatcher, nested-scroll connection
    // and holder survive recomposition.
    if (dispatcherSlot == emptySlot) {
      dispatcherSlot = h2.j_2()
      v.t0(dispatcherSlot)
    }
    v.r(false)
    val dispatcher = dispatcherSlot as h2.j_2
    v.f0(-492369756)
    var nestedScrollSlot = app.ui.journey.F()
    if (nestedScrollSlot == emptySlot) {
      nestedScrollSlot = i1.d_2()
      v.t0(nestedScrollSlot)
    }
    v.r(false)
    val nestedScroll = nestedScrollSlot as i1.d_2
    val materializedModifier = z8.b_2.M1(v,
        b0.g1_2.s2(currentModifier!!.F(h1.c_2.c1(emptyModifier, dispatcher, nestedScroll)), true, h2.i_2.a))
    val density = v.j(b1_2.e) as g2.b_2?
    val layoutDirection = v.j(b1_2.k) as g2.j_2?
    val compositionContext = gl.h_2.u2(v)
    val saveableRegistry = v.j(q0.n_2.a) as q0.k_2?
    val stateKey = java.lang.String.valueOf(app.ui.journey.M)
    v.f0(-492369756)
    var holderSlot = app.ui.journey.F()
    if (holderSlot == emptySlot) {
      holderSlot = o1.k1_2()
      v.t0(holderSlot)
    }
    v.r(false)
    val holderRef = holderSlot as o1.k1_2
    val lifecycleOwner = v.j(androidx.compose.ui.platform.i0_2.d) as androidx.lifecycle.d0_2?
    val savedStateOwner = v.j(androidx.compose.ui.platform.i0_2.e) as f4.e_2?
    val nodeFactory = h2.f_2(context, compositionContext, nestedScroll, factory, saveableRegistry, stateKey,
        holderRef, 0)
    v.f0(1886828752)
    // Only the o1.o1_2 applier can host this node; any other applier throws.
    if (v.a !is o1.o1_2) {
      gl.h_2.H1()
      throw NullPointerException()
    }
    v.d0()
    // A new node is created while inserting; otherwise the existing node is reused.
    if (app.ui.journey.L) {
      v.k(s.e0(nodeFactory, 5))
    } else {
      v.v0()
    }
    // Each value is pushed to the hosted view through its own setter, indexed 0 to 5.
    gl.h_2.C2(v, materializedModifier, h2.g_2(holderRef, 0))
    gl.h_2.C2(v, density, h2.g_2(holderRef, 1))
    gl.h_2.C2(v, lifecycleOwner, h2.g_2(holderRef, 2))
    gl.h_2.C2(v, savedStateOwner, h2.g_2(holderRef, 3))
    gl.h_2.C2(v, currentUpdate, h2.g_2(holderRef, 4))
    gl.h_2.C2(v, layoutDirection, h2.g_2(holderRef, 5))
    v.r(true)
    v.r(false)
    if (saveableRegistry != null) {
      h1.c_2.E(saveableRegistry, stateKey, d.g_2(saveableRegistry, stateKey, holderRef, 16), v)
    }
  }
  val scope = v.v()
  if (scope != null) {
    // The restart lambda recomposes with the original arguments and defaults.
    scope.d = d0.r_2(factory, currentModifier, currentUpdate, changed, defaults, 4)
  }
}
