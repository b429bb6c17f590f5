package app.reflect

import androidx.compose.runtime.Composer
import android.graphics.Canvas
import android.os.Build
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.e2_2
import app.compose.a4_2
import app.compose.b8_2
import app.compose.e8_2
import app.compose.f8_2
import app.compose.l0_2
import app.compose.v3_2
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.registration.survey.SurveyAnswerPresentation
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation
import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Arrays
import text.QuestionText
import theme.AppDimensions
import theme.DimensionLocals
import theme.Dimens
import theme.TypographyStyles
import ui.ThemeAccess
import app.ui.journey.e1_2
import app.ui.journey.i1_2

@JvmField
var reorderBarrierMethod: Method? = null

@JvmField
var inorderBarrierMethod: Method? = null

/**
 * Set once the reflective lookup has been tried, whatever its outcome.
 */
@JvmField
var reorderBarrierReady: Boolean = false

fun SectionTitle(text: String, onClick: ch.a_2?, composer: Composer, changed: Int, defaultMask: Int) {
    val composerImpl = composer as h0.v_2
    composerImpl.g0(-1703604253)
    // Compose change flags: which arguments are known to be unchanged
    var dirty: Int
    if ((defaultMask and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = changed or (if (composerImpl.e(text)) 4 else 2)
    } else {
        dirty = changed
    }
    val onClickDefaulted = defaultMask and 2
    var clickAction: ch.a_2?
    if (onClickDefaulted != 0) {
        dirty = dirty or 0x30
        clickAction = onClick
    } else if ((changed and 0x70) == 0) {
        clickAction = onClick
        dirty = dirty or (if (composerImpl.e(onClick)) 32 else 16)
    } else {
        clickAction = onClick
    }
    // composerImpl.e gives 4 when an argument changed and 2 when it did not. The mask test equals
    // 18 (2 | 16) only when neither text nor onClick changed, and only then may the body be
    // skipped.
    if ((dirty and 0x5b) == 18 && composerImpl.C()) {
        composerImpl.Y()
    } else {
        // A defaulted onClick is replaced by ld.m_2.a only inside the body. The recompose scope
        // still receives the original changed and defaultMask, so it applies the default again.
        clickAction = if (onClickDefaulted != 0) ld.m_2.a else clickAction
        ThemeAccess.dimensions(composerImpl)
        val borderWidth = Dimens.borderWidth
        val border = z8.b_2.f(z8.b_2.a0(R.color.dividerColor, composerImpl), borderWidth)
        val colors = d0.c0_2.a(y0.r_2.g, 0L, 0L, composerImpl, 6, 14)
        val modifierCompanion = t0.h_2.a
        ThemeAccess.dimensions(composerImpl)
        val widthModifier = i1_2.r(modifierCompanion, Dimens.tileWidth)
        ThemeAccess.dimensions(composerImpl)
        val sizeModifier = i1_2.k(widthModifier, Dimens.tileHeight)
        ThemeAccess.dimensions(composerImpl)
        // The last argument moves onClick's two flag bits into the first slot; for example, dirty
        // 0x30 gives 0x6.
        b7.a_2.b0(clickAction, sizeModifier, a0.h_2.a(Dimens.itemSpacing), border, colors,
            z8.b_2.b0(composerImpl, -676101291, sa.j_2(text, dirty, 4)), composerImpl,
            ((dirty shr 3) and 0xe) or 0x30000000)
    }
    val scope = composerImpl.v()
    if (scope != null) {
        scope.d = a4_2(text, clickAction, changed, defaultMask, 14)
    }
}

// Values that fit as nanoseconds are stored as nanoseconds, the rest as clamped milliseconds.
fun fromMillis(milliseconds: Long): Long {
    // The bounds ±4611686018426 ms times 1,000,000 stay below 2^62 ns, so neither the product nor
    // its doubling in doubleRaw can overflow. For example, 1500 ms becomes 1,500,000,000 ns and is
    // stored as 3,000,000,000. Anything outside the bounds goes through toOddLong after clamping
    // to ±4611686018427387903.
    return if (ih.l_2(-4611686018426L, 4611686018426L).k(milliseconds)) doubleRaw(milliseconds * 1000000)
    else toOddLong(y4.f_2.t(milliseconds, -4611686018427387903L, 4611686018427387903L))
}

fun vectorPath(
    pathData: List<*>,
    pathFillType: Int,
    nameStrResId: String?,
    fillColorICon: y0.n_2?,
    fillAlpha: Float,
    strokeColorICon: y0.n_2?,
    strokeAlpha: Float,
    strokeLineWidth: Float,
    strokeLineCap: Int,
    strokeLineJoin: Int,
    strokeLineMiter: Float,
    trimPathStart: Float,
    trimPathEnd: Float,
    trimPathOffset: Float,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaultMask: Int
) {
    var pathFillType: Int = pathFillType
    var nameStrResId: String? = nameStrResId
    var fillColorICon: y0.n_2? = fillColorICon
    var fillAlpha: Float = fillAlpha
    var strokeColorICon: y0.n_2? = strokeColorICon
    var strokeAlpha: Float = strokeAlpha
    var strokeLineWidth: Float = strokeLineWidth
    var strokeLineCap: Int = strokeLineCap
    var strokeLineJoin: Int = strokeLineJoin
    var strokeLineMiter: Float = strokeLineMiter
    var trimPathStart: Float = trimPathStart
    var trimPathEnd: Float = trimPathEnd
    var trimPathOffset: Float = trimPathOffset
    val composerImpl = composer as h0.v_2
    composerImpl.g0(-1478270750)
    // Each defaultMask bit from 2 to 8192 selects the default for one parameter, in declaration
    // order. pathData has no default. The miter defaults to 4 and trimPathEnd to 1.
    if ((defaultMask and 2) != 0) pathFillType = 0
    if ((defaultMask and 4) != 0) nameStrResId = ""
    if ((defaultMask and 8) != 0) fillColorICon = null
    if ((defaultMask and 16) != 0) fillAlpha = 1.0f
    if ((defaultMask and 32) != 0) strokeColorICon = null
    if ((defaultMask and 64) != 0) strokeAlpha = 1.0f
    if ((defaultMask and 128) != 0) strokeLineWidth = 0.0f
    if ((defaultMask and 256) != 0) strokeLineCap = 0
    if ((defaultMask and 512) != 0) strokeLineJoin = 0
    if ((defaultMask and 1024) != 0) strokeLineMiter = 4.0f
    if ((defaultMask and 2048) != 0) trimPathStart = 0.0f
    if ((defaultMask and 4096) != 0) trimPathEnd = 1.0f
    if ((defaultMask and 8192) != 0) trimPathOffset = 0.0f
    val factory = c1.r0_2.a
    composerImpl.f0(1886828752)
    // Any applier other than c1.d0_2 ends in a NullPointerException before a node is touched.
    if (composerImpl.a !is c1.d0_2) {
        gl.h_2.H1()
        throw NullPointerException()
    }
    composerImpl.d0()
    // A new node is created only while inserting; otherwise the existing node is reused. All
    // fourteen properties are handed to gl.h_2.C2 on every pass.
    if (composerImpl.L) {
        composerImpl.k(s.e0(factory, 3))
    } else {
        composerImpl.v0()
    }
    gl.h_2.C2(composerImpl, nameStrResId, c1.x0_2.a)
    gl.h_2.C2(composerImpl, pathData, c1.y0_2.a)
    gl.h_2.C2(composerImpl, y0.c0_2(pathFillType), c1.z0_2.a)
    gl.h_2.C2(composerImpl, fillColorICon, c1.a1_2.a)
    gl.h_2.C2(composerImpl, fillAlpha, c1.b1_2.a)
    gl.h_2.C2(composerImpl, strokeColorICon, c1.c1_2.a)
    gl.h_2.C2(composerImpl, strokeAlpha, c1.d1_2.a)
    gl.h_2.C2(composerImpl, strokeLineWidth, c1.e1_2.a)
    gl.h_2.C2(composerImpl, y0.n0_2(strokeLineJoin), c1.f1_2.a)
    gl.h_2.C2(composerImpl, y0.m0_2(strokeLineCap), c1.s0_2.a)
    gl.h_2.C2(composerImpl, strokeLineMiter, c1.t0_2.a)
    gl.h_2.C2(composerImpl, trimPathStart, c1.u0_2.a)
    gl.h_2.C2(composerImpl, trimPathEnd, c1.v0_2.a)
    gl.h_2.C2(composerImpl, trimPathOffset, c1.w0_2.a)
    composerImpl.r(true)
    composerImpl.r(false)
    val scope = composerImpl.v()
    if (scope != null) {
        scope.d = c1.g1_2(pathData, pathFillType, nameStrResId, fillColorICon, fillAlpha, strokeColorICon, strokeAlpha,
            strokeLineWidth, strokeLineCap, strokeLineJoin, strokeLineMiter, trimPathStart, trimPathEnd, trimPathOffset,
            changed, changed1, defaultMask)
    }
}

/**
 * Shifts left by one, so the low bit is always 0. The sign is kept only for values within ±2^62;
 * larger values lose their top bit. For example, 5 becomes 10.
 */
fun doubleRaw(value: Long): Long {
    return value shl 1
}

fun SurveyQuestion(
    question: SurveyQuestionPresentation,
    index: Int,
    onClick: ch.n_2,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as h0.v_2
    composerImpl.g0(1946442857)
    val modifierCompanion = t0.h_2.a
    val fillWidth = i1_2.i(modifierCompanion, 1.0f)
    val horizontalAlignment = ni.i_2.x
    composerImpl.f0(-483455358)
    val verticalArrangement = v.l_2.c
    val columnPolicy = v.y_2.a(verticalArrangement, horizontalAlignment, composerImpl)
    composerImpl.f0(-1323940314)
    val localDensity = b1_2.e
    val density = composerImpl.j(localDensity) as g2.b_2
    val localLayoutDirection = b1_2.k
    val layoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
    val localViewConfiguration = b1_2.o
    val viewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
    val nodeFactory = o1.g_2.b
    val columnContent = b0.g1_2.P1(fillWidth)
    val hasValidApplier = composerImpl.a is h0.d_2
    if (!hasValidApplier) {
        gl.h_2.H1()
        throw NullPointerException()
    }
    composerImpl.i0()
    if (composerImpl.L) {
        composerImpl.k(nodeFactory)
    } else {
        composerImpl.v0()
    }
    composerImpl.x = false
    val setMeasurePolicy = o1.g_2.e
    gl.h_2.C2(composerImpl, columnPolicy, setMeasurePolicy)
    val setDensity = o1.g_2.d
    gl.h_2.C2(composerImpl, density, setDensity)
    val setLayoutDirection = o1.g_2.f
    gl.h_2.C2(composerImpl, layoutDirection, setLayoutDirection)
    val setViewConfiguration = o1.g_2.g
    q.t_2.v(0, columnContent, q.t_2.h(composerImpl, viewConfiguration, setViewConfiguration, composerImpl),
        composerImpl, 2058660585, -1163856341)
    // question and questionDetail must hold QuestionText, or the casts throw. A null
    // questionDetail yields a null subtitle.
    val questionText = (question.question as QuestionText).value
    val questionDetail = question.questionDetail
    TitleWithSubtitle(questionText, if (questionDetail != null) (questionDetail as QuestionText).value else null,
        composerImpl, 0)
    composerImpl.f0(-475063437)
    composerImpl.j(DimensionLocals.localDimensions) as AppDimensions
    composerImpl.r(false)
    h1.c_2.V(i1_2.k(modifierCompanion, Dimens.contentSpacing), composerImpl, 0)
    val answersModifier = b0.g1_2.s2(modifierCompanion, false, r.v1_2.s)
    val answersPolicy = q.t_2.o(composerImpl, -483455358, verticalArrangement, horizontalAlignment, composerImpl,
        -1323940314)
    val answersDensity = composerImpl.j(localDensity) as g2.b_2
    val answersLayoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
    val answersViewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
    val answersContent = b0.g1_2.P1(answersModifier)
    if (!hasValidApplier) {
        gl.h_2.H1()
        throw NullPointerException()
    }
    composerImpl.i0()
    if (composerImpl.L) {
        composerImpl.k(nodeFactory)
    } else {
        composerImpl.v0()
    }
    composerImpl.x = false
    q.t_2.v(0, answersContent,
        q.t_2.i(composerImpl, answersPolicy, setMeasurePolicy, composerImpl, answersDensity, setDensity, composerImpl,
            answersLayoutDirection, setLayoutDirection, composerImpl, answersViewConfiguration, setViewConfiguration,
            composerImpl),
        composerImpl, 2058660585, -1163856341)
    composerImpl.f0(-1077790912)
    // Each answer is followed by an itemSpacing gap, the last one included. The sectionSpacing gap
    // after the loop adds to it.
    for (presentation: SurveyAnswerPresentation in question.answers) {
        // isSelected.value must hold a Boolean, or the cast throws.
        SurveyAnswerRow(presentation.isSelected.value as Boolean, u1.g_2(onClick, index, presentation, 2),
            (presentation.answer as QuestionText).value, composerImpl, 0)
        composerImpl.f0(-475063437)
        composerImpl.j(DimensionLocals.localDimensions) as AppDimensions
        composerImpl.r(false)
        h1.c_2.V(i1_2.k(modifierCompanion, Dimens.itemSpacing), composerImpl, 0)
    }
    composerImpl.r(false)
    composerImpl.f0(-475063437)
    composerImpl.j(DimensionLocals.localDimensions) as AppDimensions
    composerImpl.r(false)
    h1.c_2.V(i1_2.k(modifierCompanion, Dimens.sectionSpacing), composerImpl, 0)
    composerImpl.r(false)
    composerImpl.r(false)
    composerImpl.r(true)
    composerImpl.r(false)
    composerImpl.r(false)
    ea.a_2.A(composerImpl, false, false, true, false)
    composerImpl.r(false)
    val scope = composerImpl.v()
    if (scope != null) {
        scope.d = a4_2(question, index, onClick, changed, 12)
    }
}

/**
 * Below SDK 29 the hidden Canvas barrier methods are reached by reflection. Lookup runs only on
 * the first call, and every failure is swallowed.
 */
fun invokeReorderBarrier(canvas: Canvas, beforeContent: Boolean) {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 29) {
        y0.q_2.a.a(canvas, beforeContent)
    } else {
        // The flag is set even when lookup threw, so a missing method is never searched for again.
        // Its field stays null and later calls skip it without error.
        if (!reorderBarrierReady) {
            try {
                val inorderMethod: Method?
                if (sdkInt == 28) {
                    // Looked up through reflection on getDeclaredMethod itself
                    val getDeclaredMethod = Class::class.java.getDeclaredMethod("getDeclaredMethod", String::class.java,
                        arrayOfNulls<Class<*>>(0).javaClass)
                    // Each result may be null. The isAccessible and invoke steps below check for
                    // null before use.
                    reorderBarrierMethod = getDeclaredMethod.invoke(Canvas::class.java, "insertReorderBarrier",
                        arrayOfNulls<Class<*>>(0)) as Method?
                    inorderMethod = getDeclaredMethod.invoke(Canvas::class.java, "insertInorderBarrier",
                        arrayOfNulls<Class<*>>(0)) as Method?
                } else {
                    reorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                    inorderMethod = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                }
                inorderBarrierMethod = inorderMethod
                val reorderMethod = reorderBarrierMethod
                if (reorderMethod != null) {
                    reorderMethod.isAccessible = true
                }
                val inorderAccessible = inorderBarrierMethod
                if (inorderAccessible != null) {
                    inorderAccessible.isAccessible = true
                }
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            } catch (e: NoSuchMethodException) {
            }
            reorderBarrierReady = true
        }
        // beforeContent true calls only the reorder barrier; false calls only the inorder barrier.
        // Errors raised while invoking are ignored, so drawing goes on without the barrier.
        try {
            if (beforeContent) {
                val reorderMethod = reorderBarrierMethod
                if (reorderMethod != null) {
                    reorderMethod.invoke(canvas)
                }
            }
            if (!beforeContent) {
                val inorderMethod = inorderBarrierMethod
                if (inorderMethod != null) {
                    inorderMethod.invoke(canvas)
                }
            }
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
    }
}

fun SurveyAnswerRow(
    isSelected: Boolean,
    onClick: ch.a_2,
    text: String,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as h0.v_2
    composerImpl.g0(-1619886073)
    var dirty: Int
    if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.f(isSelected)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.e(onClick)) 32 else 16)
    }
    val dirtyAll = if ((changed and 0x380) == 0) dirty or (if (composerImpl.e(text)) 256 else 128) else dirty
    // 146 is 2 | 16 | 128: the body is skipped only when isSelected, onClick and text were all
    // reported unchanged.
    if ((dirtyAll and 0x2db) == 146 && composerImpl.C()) {
        composerImpl.Y()
    } else {
        val modifierCompanion = t0.h_2.a
        val fillWidth = i1_2.i(modifierCompanion, 1.0f)
        ThemeAccess.dimensions(composerImpl)
        val sizedModifier = i1_2.m(fillWidth, Dimens.sectionSpacing, 0.0f, 2)
        val radioRole = r1.h_2(3)
        composerImpl.f0(1157296644)
        val onClickChanged = composerImpl.e(onClick)
        val remembered = composerImpl.F()
        // The wrapped click action is rebuilt only when onClick changed or the slot is still empty
        // (gj.b_2.b). Otherwise the stored instance is reused.
        val rememberedClick = if (onClickChanged || remembered == gj.b_2.b) q.t_2.f(onClick, 20, composerImpl)
        else remembered
        composerImpl.r(false)
        val selectAction = rememberedClick as ch.a_2
        val selectableModifier = z8.b_2.d0(sizedModifier, o1.f_2.M,
            z.a_2(isSelected, true, radioRole, selectAction, 0))
        ThemeAccess.dimensions(composerImpl)
        val paddedModifier = h1.c_2.k1(selectableModifier, Dimens.horizontalPadding, 0.0f, 2)
        val verticalAlignment = ni.i_2.v
        composerImpl.f0(693286680)
        val rowPolicy = e1_2.a(v.l_2.a, verticalAlignment, composerImpl)
        composerImpl.f0(-1323940314)
        val density = composerImpl.j(b1_2.e) as g2.b_2
        val layoutDirection = composerImpl.j(b1_2.k) as g2.j_2
        val viewConfiguration = composerImpl.j(b1_2.o) as e2_2
        val nodeFactory = o1.g_2.b
        val rowContent = b0.g1_2.P1(paddedModifier)
        if (composerImpl.a !is h0.d_2) {
            gl.h_2.H1()
            throw NullPointerException()
        }
        composerImpl.i0()
        if (composerImpl.L) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.v0()
        }
        composerImpl.x = false
        gl.h_2.C2(composerImpl, rowPolicy, o1.g_2.e)
        gl.h_2.C2(composerImpl, density, o1.g_2.d)
        gl.h_2.C2(composerImpl, layoutDirection, o1.g_2.f)
        q.t_2.v(0, rowContent, q.t_2.h(composerImpl, viewConfiguration, o1.g_2.g, composerImpl), composerImpl,
            2058660585, -678309503)
        val localColors = l0_2.a
        // Passes isSelected's own flag bits on to the first slot.
        v3_2.a(isSelected, null, null, false, null,
            rememberContentColor((composerImpl.j(localColors) as d0.k0_2).h(), composerImpl, 6), composerImpl,
            (dirtyAll and 0xe) or 0x30, 28)
        ThemeAccess.dimensions(composerImpl)
        val textModifier = h1.c_2.m1(modifierCompanion, Dimens.contentSpacing, 0.0f, 0.0f, 0.0f, 14)
        val textStyle = TypographyStyles.textStyle(composerImpl.j(f8_2.a) as e8_2)
        // Unselected answers are drawn with reduced alpha
        b8_2.c(text, textModifier,
            y0.r_2.b((composerImpl.j(localColors) as d0.k0_2).g(), if (!isSelected) 0.7f else 1.0f), 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, null, textStyle, composerImpl, (dirtyAll shr 6) and 0xe, 0, 32760)
        ea.a_2.A(composerImpl, false, false, true, false)
        composerImpl.r(false)
    }
    val scope = composerImpl.v()
    if (scope != null) {
        scope.d = c0.x0_2(isSelected, onClick, text, changed, 3)
    }
}

/**
 * The second parameter is just the other type to compare, whatever its name. Any Type
 * implementation not handled below is equal only to the identical instance.
 */
fun typesEqual(a: Type?, ownerType: Type?): Boolean {
    if (a === ownerType) {
        return true
    }
    if (a is Class<*>) {
        return a == ownerType
    }
    if (a is ParameterizedType) {
        if (ownerType !is ParameterizedType) {
            return false
        }
        val firstOwner = a.ownerType
        val secondOwner = ownerType.ownerType
        // Owners match when both are null or equal. Type arguments are compared with equals
        // through Arrays.equals, not through this function.
        return (firstOwner === secondOwner || (firstOwner != null && firstOwner == secondOwner))
                && a.rawType == ownerType.rawType
                && Arrays.equals(a.actualTypeArguments, ownerType.actualTypeArguments)
    }
    if (a is GenericArrayType) {
        if (ownerType !is GenericArrayType) {
            return false
        }
        return typesEqual(a.genericComponentType, ownerType.genericComponentType)
    }
    if (a is WildcardType) {
        if (ownerType !is WildcardType) {
            return false
        }
        return Arrays.equals(a.upperBounds, ownerType.upperBounds)
                && Arrays.equals(a.lowerBounds, ownerType.lowerBounds)
    }
    if (a is TypeVariable<*>) {
        if (ownerType !is TypeVariable<*>) {
            return false
        }
        // Type variables match only when their generic declaration is the same instance and their
        // names are equal.
        return a.genericDeclaration === ownerType.genericDeclaration && a.name == ownerType.name
    }
    return false
}

/**
 * Right and bottom are the offset plus the size. For example, offset 10,20 with size 30,40 gives
 * 10,20,40,60.
 */
fun rectFromOffsetAndSize(offset: Long, size: Long): x0.d_2 {
    val left = x0.c_2.d(offset)
    val top = x0.c_2.e(offset)
    val offsetX = x0.c_2.d(offset)
    val right = x0.f_2.d(size) + offsetX
    val offsetY = x0.c_2.e(offset)
    val bottom = x0.f_2.b(size) + offsetY
    return x0.d_2(left, top, right, bottom)
}

/**
 * Joins elements with "," and adds no spaces, prefix or suffix. An empty list gives "". Null
 * elements are appended as "null", so [a, null, 3] gives "a,null,3".
 */
fun List<Any?>.joinList(): String {
    val builder = StringBuilder()
    builder.append("")
    val size = this.size
    var count = 0
    for (index in 0 until size) {
        val element = this[index]
        if (++count > 1) {
            builder.append(",")
        }
        // Null goes down the CharSequence branch; StringBuilder writes it as "null".
        val isCharSequence = if (element != null) element is CharSequence else true
        if (isCharSequence) {
            builder.append(element as CharSequence?)
        } else if (element is Char) {
            builder.append(element)
        } else {
            builder.append(element.toString())
        }
    }
    builder.append("")
    return builder.toString()
}
