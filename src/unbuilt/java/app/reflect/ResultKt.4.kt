package app.reflect

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.e2_2
import androidx.compose.ui.platform.l1_2
import androidx.lifecycle.a1_2

import app.config.FlavorConfig
import app.theme.TextStyles

import app.ui.compose.i2_2

import app.journey.n0_2
import app.journey.q0_2
import app.compose.b8_2
import app.compose.e8_2
import app.compose.f8_2
import app.compose.l0_2

import java.lang.reflect.Type

abstract class ResultKt {
    companion object {
        @JvmStatic
        fun requireNonPrimitive(type: Type) {
            // Only primitive Class objects are rejected; other Type implementations always pass.
            if (type is Class<*> && type.isPrimitive) throw IllegalArgumentException()
        }

        public const val NO_INDEX = 0

        @JvmField
        val INITIAL_VALUE: Int

        @JvmField
        val EMPTY_TYPES: Array<Type>

        @JvmField
        val LIFECYCLE_INSTANCE: a1_2

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            // Valid indices are 0 until size, so size 0 rejects every index.
            if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        }

        @JvmStatic
        fun <T> setOf(vararg elements: T): Set<T> {
            // Duplicate elements collapse into one entry; no arguments gives emptySet().
            return if (elements.isNotEmpty()) elements.toSet() else emptySet()
        }

        @JvmStatic
        public fun backHandler(isEnabled: Boolean, onBack: ch.a_2, composer: Composer, changed: Int, defaults: Int) {
            var enabled = isEnabled
            val impl = composer as h0.v_2
            impl.g0(1360806659)
            val enabledDefault = defaults and 1
            // Three bits per parameter: enabled in bits 1–3, onBack in bits 4–6, bit 0 taken from
            // changed. 18 = 2 + 16, so the skip below needs both fields coded 001 or 011 (the
            // 6/0x30 default code) and bit 0 clear.
            var dirty: Int
            if (enabledDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (impl.f(enabled)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (impl.e(onBack)) 32 else 16)
            }
            // Skips when no parameter changed since the last composition
            if ((dirty and 0x5b) == 18 && impl.C()) {
                impl.Y()
            } else {
                // The default is applied only on a full pass; a skipped pass keeps isEnabled and
                // passes defaults unchanged to the restart lambda, so the default is applied again
                // on restart.
                if (enabledDefault != 0) {
                    enabled = true
                }
                if (!(impl.j(l1_2.a) as Boolean)) {
                    // Only the two parameter fields are passed on; bit 0 and higher bits of dirty
                    // are dropped.
                    z8.b_2.c(enabled, onBack, impl, (dirty and 0xe) or (dirty and 0x70), 0)
                }
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = d.h_2(enabled, onBack, changed, defaults, 1)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkIndex, index == size is accepted, so size 3 allows 0..3 and size 0
            // allows only 0.
            if (index < 0 || index > size) throw IndexOutOfBoundsException("index: $index, size: $size")
        }

        @JvmStatic
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order, so fromIndex = -1, toIndex = -3 reports
            // IndexOutOfBoundsException rather than the ordering error. fromIndex == toIndex is an
            // allowed empty range.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun throwIfFatal(error: Throwable) {
            // Only these three families are rethrown; every other Throwable returns normally so
            // the caller may handle it.
            if (error is VirtualMachineError) {
                throw error
            }
            if (error is ThreadDeath) {
                throw error
            }
            if (error is LinkageError) {
                throw error
            }
        }

        @JvmStatic
        fun throwIfFailure(value: Any?) {
            // Any other value, including null, passes through without effect.
            if (value is qg.l_2) {
                throw value.a
            }
        }

        /**
         * Converts value expressed in unit to a Long duration; NaN is rejected with
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toDuration(value: Double, unit: sj.c_2): Long {
            val nanos = convertDurationUnit(value, unit, sj.c_2.NANOSECONDS)
            require(!nanos.isNaN()) { "Duration value cannot be NaN." }
            if (nanos.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Math.round saturates at Long.MIN_VALUE/Long.MAX_VALUE for huge values, so the range
            // test below sees them as out of range.
            val rounded = Math.round(nanos)
            val duration: Long
            // Within ±4611686018426999999 ns the value keeps nanosecond precision. For example,
            // 1.5 seconds becomes 1_500_000_000 ns.
            if (ih.l_2(-4611686018426999999L, 4611686018426999999L).k(rounded)) {
                duration = durationOfNanos(rounded)
            } else {
                // Out-of-range values are converted again from the original value and unit, not
                // from the rounded nanoseconds, and keep only millisecond precision.
                val millis = convertDurationUnit(value, unit, sj.c_2.MILLISECONDS)
                if (millis.isNaN()) {
                    throw IllegalArgumentException("Cannot round NaN value.")
                }
                duration = durationOfMillis(Math.round(millis))
            }
            return duration
        }

        @JvmStatic
        fun basicText(
            text: String,
            modifier: t0.k_2,
            style: t1.b0_2,
            spawnRipple: ch.k_2,
            minLines: Int,
            overflow: Boolean,
            maxLines: Int,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as h0.v_2
            impl.g0(1022429478)
            var dirty: Int
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (impl.e(text)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefault = defaults and 2
            var modifierValue: t0.k_2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
                modifierValue = modifier
            } else if ((changed and 0x70) == 0) {
                modifierValue = modifier
                dirty = dirty or (if (impl.e(modifier)) 32 else 16)
            } else {
                modifierValue = modifier
            }
            val styleDefault = defaults and 4
            var styleValue: t1.b0_2
            if (styleDefault != 0) {
                dirty = dirty or 0x180
                styleValue = style
            } else if ((changed and 0x380) == 0) {
                styleValue = style
                dirty = dirty or (if (impl.e(style)) 256 else 128)
            } else {
                styleValue = style
            }
            val rippleDefault = defaults and 8
            var rippleValue: ch.k_2
            if (rippleDefault != 0) {
                dirty = dirty or 0xc00
                rippleValue = spawnRipple
            } else if ((changed and 0x1c00) == 0) {
                rippleValue = spawnRipple
                dirty = dirty or (if (impl.e(spawnRipple)) 2048 else 1024)
            } else {
                rippleValue = spawnRipple
            }
            var minLinesValue = minLines
            val minLinesDefault = defaults and 0x10
            if (minLinesDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (impl.c(minLines)) 16384 else 8192)
            }
            var overflowValue = overflow
            val overflowDefault = defaults and 0x20
            if (overflowDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (impl.f(overflow)) 131072 else 65536)
            }
            var maxLinesValue = maxLines
            val maxLinesDefault = defaults and 0x40
            if (maxLinesDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (impl.c(maxLines)) 1048576 else 524288)
            }
            // 0x2db6db keeps bit 0 plus the outer two bits of each of the seven 3-bit fields, and
            // 599186 (0x92492) asks for 001 in every field. A field coded 010 (4, 32, 256, …
            // above) blocks the skip, while the 011 default code (6, 0x30, 0x180, …) passes the
            // mask.
            if ((dirty and 0x2db6db) == 599186 && impl.C()) {
                impl.Y()
            } else {
                val defaultModifier = t0.h_2.a
                if (modifierDefault != 0) {
                    modifierValue = defaultModifier
                }
                if (styleDefault != 0) {
                    styleValue = t1.b0_2.d
                }
                if (rippleDefault != 0) {
                    rippleValue = b0.f_2.a
                }
                if (minLinesDefault != 0) {
                    minLinesValue = 1
                }
                if (overflowDefault != 0) {
                    overflowValue = true
                }
                if (maxLinesDefault != 0) {
                    maxLinesValue = Int.MAX_VALUE
                }
                // Checked after defaulting, so an omitted maxLines (Int.MAX_VALUE) always passes.
                // minLines is not compared with maxLines here.
                require(maxLinesValue > 0) { "maxLines should be greater than 0" }
                val selectionRegistrar = impl.j(q0_2.a) as n0_2?
                val densityLocal = b1_2.e
                val density = impl.j(densityLocal) as g2.b_2
                val fontFamilyResolver = impl.j(b1_2.h) as y1.q_2
                impl.f0(959238313)
                val selectableId: Long
                // Without a registrar the selectable id is 0.
                if (selectionRegistrar == null) {
                    selectableId = 0L
                } else {
                    val inputs = arrayOf<Any?>(text, selectionRegistrar)
                    val saver = v.h1_2(selectionRegistrar, 2)
                    val restore = r.v1_2.t
                    selectableId = (db.p_2.D1(inputs, q0.o_2(saver, restore), b0.k_2(selectionRegistrar, 0), impl, 4) as Number).toLong()
                }
                impl.r(false)
                impl.f0(-492369756)
                var cached = impl.F()
                // The controller is built only when impl.F() returns gj.b_2.b and is then given to
                // impl.t0. Otherwise the existing controller is reused and its parameters are
                // patched below.
                if (cached == gj.b_2.b) {
                    val annotated = t1.f_2(text, null, 6)
                    val params = b0.m1_2(annotated, styleValue, maxLinesValue, overflowValue, minLinesValue, density, fontFamilyResolver, 128)
                    val layoutState = i2_2(params, selectableId)
                    cached = b0.l1_2(layoutState)
                    impl.t0(cached)
                }
                impl.r(false)
                val controller = cached as b0.l1_2
                val state = controller.a
                if (!impl.L) {
                    var params = state.a
                    // Rebuilds the layout parameters only when an input differs
                    if (params.a.a != text || params.b != styleValue || params.d != overflowValue || params.e != minLinesValue
                            || params.c != maxLinesValue || params.f != density || params.g !== fontFamilyResolver) {
                        val annotated = t1.f_2(text, null, 6)
                        params = b0.m1_2(annotated, styleValue, maxLinesValue, overflowValue, minLinesValue, density, fontFamilyResolver, 128)
                    }
                    val current = controller.a
                    // Compared by identity: params is a new object only when an input differed
                    // above, so controller.f is rebuilt only then.
                    if (current.a !== params) {
                        current.a = params
                        val paramsText = params.a
                        controller.f = b0.g1_2.s2(defaultModifier, false, q.m_2(13, paramsText, controller))
                    }
                }
                // The ripple value and registrar are applied on every pass, not only when the
                // layout parameters change.
                state.c = rippleValue
                controller.e(selectionRegistrar)
                impl.f0(959239630)
                if (selectionRegistrar != null) {
                    // Unlike Text, the highlight color is read only when a registrar is present;
                    // otherwise state.h keeps its previous value.
                    state.h = (impl.j(c0.b1_2.a) as c0.a1_2).b
                }
                impl.r(false)
                val height = modifierValue.F(controller.e.F(controller.f).F(controller.g))
                impl.f0(544976794)
                val localDensity = impl.j(densityLocal) as g2.b_2
                val layoutDirection = impl.j(b1_2.k) as g2.j_2
                val viewConfiguration = impl.j(b1_2.o) as e2_2
                val materializedModifier = z8.b_2.M1(impl, height)
                val constructor = o1.g_2.b
                impl.f0(1405779621)
                // Emission requires impl.a to be an h0.d_2; any other value ends in a
                // NullPointerException after gl.h_2.H1().
                if (impl.a !is h0.d_2) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(s.e0(constructor, 2))
                } else {
                    impl.v0()
                }
                impl.x = false
                gl.h_2.C2(impl, controller.d, o1.g_2.e)
                gl.h_2.C2(impl, localDensity, o1.g_2.d)
                gl.h_2.C2(impl, layoutDirection, o1.g_2.f)
                gl.h_2.C2(impl, viewConfiguration, o1.g_2.g)
                gl.h_2.C2(impl, materializedModifier, o1.g_2.c)
                impl.q()
                // Every impl.f0 above is closed by an impl.r(false) in reverse order, and impl.i0
                // by impl.r(true). Keep them paired when moving or removing a step.
                impl.r(true)
                impl.r(false)
                impl.r(false)
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = b0.g_2(text, modifierValue, styleValue, rippleValue, minLinesValue, overflowValue, maxLinesValue, changed, defaults)
            }
        }

        /**
         * Lays out [charged] text with [style] and places the inline content that [richContent] maps to its annotations.
         */
        @JvmStatic
        fun Text(
            charged: t1.f_2,
            modifier: t0.k_2,
            style: t1.b0_2,
            spawnRipple: ch.k_2,
            minLines: Int,
            overflow: Boolean,
            maxLines: Int,
            richContent: Map<Any?, *>,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as h0.v_2
            impl.g0(-648605928)
            var dirty: Int
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (impl.e(charged)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefault = defaults and 2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (impl.e(modifier)) 32 else 16)
            }
            val styleDefault = defaults and 4
            if (styleDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (impl.e(style)) 256 else 128)
            }
            val rippleDefault = defaults and 8
            if (rippleDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (impl.e(spawnRipple)) 2048 else 1024)
            }
            val minLinesDefault = defaults and 0x10
            if (minLinesDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (impl.c(minLines)) 16384 else 8192)
            }
            val overflowDefault = defaults and 0x20
            if (overflowDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (impl.f(overflow)) 131072 else 65536)
            }
            val maxLinesDefault = defaults and 0x40
            if (maxLinesDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (impl.c(maxLines)) 1048576 else 524288)
            }
            val contentDefault = defaults and 0x80
            if (contentDefault != 0) {
                dirty = dirty or 0x400000
            }
            val modifierValue: t0.k_2
            val styleValue: t1.b0_2
            val rippleValue: ch.k_2
            val contentValue: Map<Any?, *>
            var minLinesValue = minLines
            var overflowValue = overflow
            var maxLinesValue = maxLines
            // Skipping also requires contentDefault == 128, so a caller-supplied richContent map
            // always runs the body. Bit 22 set by the default gives that field the 001 code that
            // 4793490 (0x492492) expects in all eight fields.
            if (contentDefault == 128 && (0x16db6db and dirty) == 4793490 && impl.C()) {
                impl.Y()
                modifierValue = modifier
                styleValue = style
                rippleValue = spawnRipple
                contentValue = richContent
            } else {
                impl.a0()
                val defaultModifier = t0.h_2.a
                if ((changed and 1) != 0 && !impl.A()) {
                    impl.Y()
                    modifierValue = modifier
                    rippleValue = spawnRipple
                    dirty = if (contentDefault != 0) dirty and 0xfe3fffff.toInt() else dirty
                    styleValue = style
                    contentValue = richContent
                } else {
                    modifierValue = if (modifierDefault != 0) defaultModifier else modifier
                    styleValue = if (styleDefault != 0) t1.b0_2.d else style
                    rippleValue = if (rippleDefault != 0) b0.h_2.a else spawnRipple
                    minLinesValue = if (minLinesDefault != 0) 1 else minLines
                    overflowValue = if (overflowDefault != 0) true else overflow
                    maxLinesValue = if (maxLinesDefault != 0) Int.MAX_VALUE else maxLines
                    // 0xfe3fffff clears bits 22–24, the richContent field, so the dirty value
                    // handed to b0.i_2 below carries no code for it.
                    if (contentDefault != 0) {
                        contentValue = rg.y_2.a
                        dirty = dirty and 0xfe3fffff.toInt()
                    } else {
                        contentValue = richContent
                    }
                }
                impl.s()
                require(maxLinesValue > 0) { "maxLines should be greater than 0" }
                val selectionRegistrar = impl.j(q0_2.a) as n0_2?
                val density = impl.j(b1_2.e) as g2.b_2
                val fontFamilyResolver = impl.j(b1_2.h) as y1.q_2
                val highlightColor = (impl.j(c0.b1_2.a) as c0.a1_2).b
                val inlineContent: qg.k_2
                // An empty map yields b0.i0_2.a without scanning the text's annotations.
                if (contentValue.isEmpty()) {
                    inlineContent = b0.i0_2.a
                } else {
                    // Only annotations tagged with this key, over the whole text from 0 to its
                    // length, are matched against contentValue.
                    val border = charged.a("androidx.compose.foundation.text.inlineContent", 0, charged.length)
                    val contains_ = ArrayList<Any?>()
                    val minHash = ArrayList<Any?>()
                    val size = border.size
                    for (k in 0 until size) {
                        unnamed.a_2.B(contentValue[(border[k] as t1.e_2).a])
                    }
                    inlineContent = qg.k_2(contains_, minHash)
                }
                val placeholders = inlineContent.a as List<*>
                val names = inlineContent.b as List<*>
                impl.f0(959243020)
                val selectableId: Long
                if (selectionRegistrar == null) {
                    selectableId = 0L
                } else {
                    val inputs = arrayOf<Any?>(charged, selectionRegistrar)
                    val saver = v.h1_2(selectionRegistrar, 2)
                    val restore = r.v1_2.t
                    selectableId = (db.p_2.D1(inputs, q0.o_2(saver, restore), b0.k_2(selectionRegistrar, 1), impl, 4) as Number).toLong()
                }
                impl.r(false)
                impl.f0(-492369756)
                var cached = impl.F()
                if (cached == gj.b_2.b) {
                    val layoutState = b0.l1_2(i2_2(b0.m1_2(charged, styleValue, maxLinesValue, overflowValue, minLinesValue, density, fontFamilyResolver, placeholders), selectableId))
                    impl.t0(layoutState)
                    cached = layoutState
                }
                impl.r(false)
                val controller = cached as b0.l1_2
                val state = controller.a
                if (!impl.L) {
                    val params = b0.i0_2.b(state.a, charged, styleValue, density, fontFamilyResolver, overflowValue, minLinesValue, maxLinesValue, placeholders)
                    val current = controller.a
                    if (current.a !== params) {
                        current.a = params
                        controller.f = b0.g1_2.s2(defaultModifier, false, q.m_2(13, params.a, controller))
                    }
                }
                state.c = rippleValue
                state.h = highlightColor
                controller.e(selectionRegistrar)
                val trackedPosition: o0.b_2 = if (names.isEmpty()) b0.p_2.a else z8.b_2.b0(impl, 1892283635, b0.i_2(charged, names, dirty, 0))
                val height = modifierValue.F(controller.e.F(controller.f).F(controller.g))
                impl.f0(-1323940314)
                val copied = impl.j(b1_2.e) as g2.b_2
                val layoutDirection = impl.j(b1_2.k) as g2.j_2
                val viewConfiguration = impl.j(b1_2.o) as e2_2
                val constructor = o1.g_2.b
                val model = b0.g1_2.P1(height)
                if (impl.a !is h0.d_2) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(constructor)
                } else {
                    impl.v0()
                }
                impl.x = false
                gl.h_2.C2(impl, controller.d, o1.g_2.e)
                gl.h_2.C2(impl, copied, o1.g_2.d)
                gl.h_2.C2(impl, layoutDirection, o1.g_2.f)
                model.u(q.t_2.h(impl, viewConfiguration, o1.g_2.g, impl), impl, 0)
                impl.f0(2058660585)
                trackedPosition.T(impl, 0)
                // Closes in reverse of the opens at 507, 496 and 486.
                impl.r(false)
                impl.r(true)
                impl.r(false)
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = b0.j_2(charged, modifierValue, styleValue, rippleValue, minLinesValue, overflowValue, maxLinesValue, contentValue, changed, defaults)
            }
        }

        /**
         * Shows the string resource [textRes] formatted with the current flavor's app name.
         */
        @JvmStatic
        fun AppNameText(textRes: Int, highlighted: Boolean, composer: Composer, changed: Int, defaults: Int) {
            var highlightedValue = highlighted
            val impl = composer as h0.v_2
            impl.g0(1611865265)
            var dirty: Int
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (impl.c(textRes)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val highlightedDefault = defaults and 2
            if (highlightedDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (impl.f(highlighted)) 32 else 16)
            }
            if ((dirty and 0x5b) == 18 && impl.C()) {
                impl.Y()
            } else {
                if (highlightedDefault != 0) {
                    highlightedValue = false
                }
                val formatArgs = arrayOfNulls<Any>(1)
                val appName = FlavorConfig.flavor.appName
                // A null app name is formatted as an empty string, so textRes always receives
                // exactly one argument.
                formatArgs[0] = appName ?: ""
                val label = h1.c_2.D1(textRes, formatArgs, impl)
                val textStyle: t1.b0_2
                // Each branch opens its own key, so the single impl.r(false) below closes
                // whichever one ran.
                if (highlightedValue) {
                    impl.f0(415906549)
                    textStyle = TextStyles.highlighted(impl.j(f8_2.a) as e8_2)
                } else {
                    impl.f0(415906590)
                    textStyle = TextStyles.regular(impl.j(f8_2.a) as e8_2)
                }
                impl.r(false)
                b8_2.c(label, null, (impl.j(l0_2.a) as d0.k0_2).g(), 0L, null, null, null, 0L, null, e2.l_2(3), 0L, 0, false,
                        0, null, textStyle, impl, 0, 0, 32250)
            }
            val scope = impl.v()
            if (scope != null) {
                // Restarts pass changed or 1, and bit 0 survives into dirty and is inside the 0x5b
                // mask, so a restarted pass never takes the skip branch.
                scope.d = { restartComposer: Composer, _: Int ->
                    AppNameText(textRes, highlightedValue, restartComposer, changed or 1, defaults)
                }
            }
        }
    }
}
