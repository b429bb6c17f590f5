/*
 * Bundles many small zero-argument actions into one function object: the integer index picks the
 * behaviour, and the two captured values first and second are its operands. invoke runs UI side
 * effects for indices 0 to 12 and returns Unit. Index 13 returns a messaging instance, and the
 * remaining indices build or resolve reflection descriptors, either inline or through computeList,
 * resolveSimpleType and resolveTypeQualifiers. Each branch casts first and second to the types it
 * expects, so whoever creates an instance must pair each index with matching operands; a mismatch
 * only surfaces as a ClassCastException when invoke runs.
 */
package de.db.dbs.zalbevik.navigation

import account.AuthCodeView
import account.CheckInLaunchBlock
import account.CheckInViewModel
import account.ProfileView
import account.SurveyScreenState
import android.content.Context
import app.ui.compose.g1_2
import com.google.firebase.messaging.FirebaseMessaging
import config.FirebaseSettings
import app.ticket.NavigationExtensions
import de.db.dbs.traviolib.api.v1.model.Station
import app.serial.n1_2
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Collections
import jobs.LaunchBlock
import kotlin.jvm.internal.Lambda
import mh.k1_2
import mh.l1_2
import mh.s1_2
import mh.w1_2
import o1.v0_2
import payment.PaymentExpiryHandler
import preferences.AppPreferencesImpl
import state.UiState

/**
 * The arity passed to Lambda is 0, matching Function0. The instance holds no other state, so
 * calling it twice repeats the same work with the same operands.
 */
class LambdaDispatcher(
    @JvmField val index: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The range 0..12 is tested first, then the single indices 13 to 28. Index 21 and any negative
     * or larger index fall to computeList, whose own else branch handles them.
     */
    override fun invoke(): Any? = when (index) {
        in 0..12 -> {
            // The action's result is discarded, so every index in this range yields Unit to the
            // caller.
            runAction()
            Unit
        }

        13 -> {
            val builder = fb.f_2(4)
            val settings = first as FirebaseSettings
            // The fields d through g are never assigned in this branch, so the options receive
            // whatever the builder holds after fb.f_2(4).
            builder.h = "YOUR_FIREBASE_PROJECT_ID"
            val applicationId = settings.appInfo.getApplicationId()
            z8.b_2.T("ApplicationId must be set.", applicationId)
            builder.c = applicationId
            z8.b_2.T("ApiKey must be set.", "YOUR_FIREBASE_API_KEY")
            builder.b = "YOUR_FIREBASE_API_KEY"
            // The arguments are positional: application id, API key, d, e, f, g, then the project
            // id stored in builder.h. The key string is passed directly rather than read back from
            // builder.b.
            val options = z8.h_2(
                builder.c as String?,
                "YOUR_FIREBASE_API_KEY",
                builder.d as String?,
                builder.e as String?,
                builder.f as String?,
                builder.g as String?,
                builder.h as String?
            )
            val context = second as Context
            // The app is created under the name "zalbevik-lib", and the messaging instance is looked
            // up from that app's d.
            val firebaseApp = z8.g_2.f(context, options, "zalbevik-lib")
            firebaseApp.a()
            // The lookup result is cast, and that cast is what this branch returns.
            firebaseApp.d.get(FirebaseMessaging::class.java) as FirebaseMessaging
        }

        // Resolves exactly one member of function.e whose JVM signature equals function.f. The
        // special name "<init>" takes its candidates from container.q(); any other name goes
        // through container.r.
        14 -> {
            val function = first as mh.e0
            val container = function.e
            val name = second as String
            val signature = function.f
            val members = (if (name == "<init>") rg.v_2.i3(container.q()) as Collection<*>
            else container.r(qi.g_2.i(name))) as Iterable<*>
            val matching = ArrayList<Any?>()
            for (member in members) {
                if (w1_2.c(member as sh.w_2).g() == signature) {
                    matching.add(member)
                }
            }
            // Zero matches and several matches both throw. For example, name "foo" in a container
            // with no members produces "Function 'foo' (JVM signature: …) not resolved in X: no
            // members found". Otherwise the message lists every candidate, not only the matching
            // ones, with one per line.
            if (matching.size != 1) {
                val candidates = rg.v_2.M2(members, "\n", null, null, ib.w_2.t, 30)
                val message = StringBuilder()
                    .append("Function '").append(name)
                    .append("' (JVM signature: ").append(signature)
                    .append(") not resolved in ")
                    .append(container).append(':')
                    .append(if (candidates.length == 0) " no members found" else "\n" + candidates)
                    .toString()
                throw qg.j_2(message, 1)
            }
            // By this point the list holds exactly one element.
            rg.v_2.a3(matching) as sh.w_2
        }

        15, 26, 28 -> computeList()

        // Renders an annotation as '@' plus the class's canonical name, followed by the map
        // entries joined with ", " inside parentheses. A class without a canonical name appends
        // the text "null", because StringBuilder.append does so for a null String.
        16 -> {
            val annotationClass = first as Class<*>
            val values = second as Map<*, *>
            val builder = StringBuilder()
            builder.append('@')
            builder.append(annotationClass.canonicalName)
            rg.v_2.L2(values.entries, builder, ", ", "(", ")", ib.w_2.y, 48)
            builder.toString()
        }

        17 -> {
            // Builds an abstract interface descriptor named rh.f_2.g inside the declaration that
            // settings.b produces from the module. The storage manager comes from second.
            val settings = first as rh.f_2
            val moduleDescriptor = settings.a
            val containingDeclaration = settings.b.invoke(moduleDescriptor) as sh.m_2
            val storageManager = second as gj.u_2
            val classDescriptor = vh.n_2(
                containingDeclaration,
                rh.f_2.g,
                sh.b0_2.ABSTRACT,
                sh.h_2.INTERFACE,
                tj.z_2.z1(moduleDescriptor.k().f()),
                storageManager
            )
            // The descriptor is initialised with an rh.a_2 bound to the same storage manager
            // before it is returned.
            classDescriptor.x0(rh.a_2(storageManager, classDescriptor), rg.z_2.a, null)
            classDescriptor
        }

        18 -> {
            val builtIns = first as rh.j_2
            // The result wraps the built-ins module, the storage manager from second, and a z5.c_2
            // that captures builtIns with the argument 25.
            val builtInsModule = builtIns.l()
            rh.r_2(builtInsModule, second as gj.u_2, z5.c_2(builtIns, 25))
        }

        19, 22 -> resolveSimpleType()

        20 -> {
            val scope = first as ei.i_2
            val classDescriptor = second as sh.g_2
            val context = scope.k
            // The constructor is fed fields a to f and then h to w, 22 values in total. Field g is
            // not among them.
            val components = context.a as di.a_2
            // Copies the resolver components into a fresh context for the class scope
            val copiedComponents = di.a_2(
                components.a, components.b, components.c, components.d, components.e, components.f,
                components.h, components.i, components.j, components.k, components.l, components.m,
                components.n, components.o, components.p, components.q, components.r, components.s,
                components.t, components.u, components.v, components.w
            )
            val copiedContext = o.f_2(copiedComponents, context.b as di.g_2, context.c as Lazy<*>)
            // The new scope reuses the old scope's l_3() and i but belongs to the given class
            // descriptor.
            ei.i_2(copiedContext, scope.l_3(), scope.i, classDescriptor)
        }

        23, 24 -> resolveTypeQualifiers()

        // Needs first's field a and the yh.b0_2 in second; no other state is read.
        25 -> ei.r_2((first as di.d_2).a, second as yh.b0_2)

        27 -> {
            // The finder knows no class names for a package, so there is nothing to list
            val finder = ((first as o.f_2).a as di.a_2).b
            val packageFqName = (second as ei.w_2).o.e
            null
        }

        else -> computeList()
    }

    /**
     * Reached for 15, 26, 28 and every index that invoke sends to its else branch. The last group
     * includes 21 and goes to the deserialized-class branch here.
     */
    fun computeList(): List<Any?> = when (index) {
        15 -> {
            val kType = first as l1_2
            val typeArguments = kType.a.x0()
            // A type with no arguments yields an empty list without creating the lazy value below.
            if (typeArguments.isEmpty()) {
                emptyList()
            } else {
                // PUBLICATION mode lets concurrent callers compute the value more than once, but
                // all of them see the first published result.
                val parameterizedType = lazy(LazyThreadSafetyMode.PUBLICATION, k1_2(kType, 0))
                val computeJavaType = second as Function0<*>?
                typeArguments.mapIndexed { i, typeProjection ->
                    if (typeProjection.c()) {
                        jh.x_2.c
                    } else {
                        // A Java-type supplier for argument i is built only when second is
                        // non-null; otherwise the argument type carries null.
                        val type = l1_2(
                            typeProjection.type,
                            if (computeJavaType == null) null else u1.g_2(kType, i, parameterizedType, 3)
                        )
                        // Variance maps one to one: INVARIANT to INVARIANT, IN_VARIANCE to IN,
                        // OUT_VARIANCE to OUT.
                        when (typeProjection.b()) {
                            n1_2.INVARIANT -> jh.x_2(jh.y_2.INVARIANT, type)
                            n1_2.IN_VARIANCE -> jh.x_2(jh.y_2.IN, type)
                            n1_2.OUT_VARIANCE -> jh.x_2(jh.y_2.OUT, type)
                        }
                    }
                }
            }
        }

        // Builds constructor descriptors for a Java class in three stages: its declared
        // constructors, then a synthesized record constructor, then, if the list is still empty,
        // an annotation default constructor. The result is passed through signature enhancement.
        26 -> {
            val scope = first as ei.o_2
            val declaredConstructors = (scope.o as yh.q_2).a.declaredConstructors
            val javaConstructors = qj.n_2.k0(
                qj.n_2.f0(qj.h_2(rg.r_2.z2(declaredConstructors), false, yh.j_2.a), yh.k_2.a)
            ) as Collection<*>
            val result = ArrayList<ci.b_2>(javaConstructors.size)
            var constructors: Collection<ci.b_2> = result
            val c = scope.b
            val classDescriptor = scope.n
            for (element in javaConstructors) {
                val javaConstructor = element as yh.t_2
                val constructorDescriptor = ci.b_2.M0(
                    classDescriptor,
                    s1_2.f0(c, javaConstructor),
                    false,
                    ((c.a as di.a_2).j as uk.c0_2).t(javaConstructor)
                )
                // The class's type-parameter count is handed to the constructor context, so the
                // constructor's own type parameters are indexed after the class's.
                val outerTypeParameterCount = classDescriptor.p().size
                val constructorContext = o.f_2(
                    c.a as di.a_2,
                    di.e_2(c, constructorDescriptor, javaConstructor, outerTypeParameterCount),
                    c.c as Lazy<*>
                )
                val constructor = javaConstructor.a
                var types = constructor.genericParameterTypes
                val valueParameters = if (types.isEmpty()) {
                    emptyList()
                } else {
                    val declaringClass = constructor.declaringClass
                    // Inner classes carry the outer instance as an extra first parameter
                    if (declaringClass.declaringClass != null && !Modifier.isStatic(declaringClass.modifiers)) {
                        // For example, an inner class constructor with generic types [Outer, A, B]
                        // keeps two entries here, using the bounds 1 and 3.
                        types = rg.r_2.J2(1, types.size, types) as Array<Type>
                    }
                    var parameterAnnotations = constructor.parameterAnnotations
                    // Fewer annotation entries than parameter types means the arrays cannot be
                    // aligned, so resolution stops here.
                    if (parameterAnnotations.size < types.size) {
                        throw IllegalStateException("Illegal generic signature: $constructor")
                    }
                    if (parameterAnnotations.size > types.size) {
                        // Extra leading annotation entries are dropped so the counts match. For
                        // example, 3 annotation entries against 2 types gives the bounds 1 and 3.
                        parameterAnnotations = rg.r_2.J2(
                            parameterAnnotations.size - types.size,
                            parameterAnnotations.size,
                            parameterAnnotations
                        ) as Array<Array<Annotation>>
                    }
                    javaConstructor.g(types, parameterAnnotations, constructor.isVarArgs)
                }
                // The resolved result supplies both the parameter list (b) and the value passed to
                // E0 (a).
                val resolvedValueParameters = ei.c0_2.u(constructorContext, constructorDescriptor, valueParameters)
                val declaredTypeParameters = classDescriptor.p()
                val typeParameterDescriptors = javaConstructor.typeParameters.map {
                    (constructorContext.b as di.g_2).g(it)!!
                }
                // The class's type parameters come before the constructor's own type parameters.
                val allTypeParameters = rg.v_2.W2(declaredTypeParameters, typeParameterDescriptors)
                // K0 receives the parameters, the visibility derived from the Java constructor,
                // and the combined type parameters; D0, E0 and F0 then complete the descriptor.
                constructorDescriptor.K0(
                    resolvedValueParameters.b as List<Nothing>,
                    db.p_2.h2(db.p_2.d1(javaConstructor)),
                    allTypeParameters
                )
                constructorDescriptor.D0(false)
                constructorDescriptor.E0(resolvedValueParameters.a)
                constructorDescriptor.F0(classDescriptor.o())
                (constructorContext.a as di.a_2).g as qg.s_2
                result.add(constructorDescriptor)
            }
            val javaClass = scope.o
            val isRecord = (javaClass as yh.q_2).j()
            val noAnnotations = ni.i_2.D
            // Record classes get a canonical constructor unless one with the same signature exists
            if (isRecord) {
                // Record parameters take indices 0, 1, 2 and so on, in component order, with no
                // annotations.
                val recordConstructor = ci.b_2.M0(
                    classDescriptor,
                    noAnnotations,
                    true,
                    ((c.a as di.a_2).j as uk.c0_2).t(javaClass)
                )
                val components = javaClass.h()
                val parameters = ArrayList<vh.z0_2>(components.size)
                val attributes = fi.c_2.b(bi.n_2.COMMON, false, null, 2)
                var i = 0
                for (component in components) {
                    val type = (c.e as y4.o_2).n(component.h(), attributes)
                    val name = component.f()
                    val source = ((c.a as di.a_2).j as uk.c0_2).t(component)
                    parameters.add(
                        vh.z0_2(recordConstructor, null, i, noAnnotations, name, type, false, false, false, null, source)
                    )
                    i++
                }
                recordConstructor.E0(false)
                var visibility = classDescriptor.visibility
                // One visibility value is replaced by another before J0, and the annotation
                // constructor below applies the same substitution.
                if (visibility == ai.u_2.b) {
                    visibility = ai.u_2.c
                }
                recordConstructor.J0(parameters, visibility)
                recordConstructor.D0(false)
                recordConstructor.F0(classDescriptor.o())
                val signature = vk.e_2.j(recordConstructor, 2)
                // Signatures are compared with vk.e_2.j(…, 2), so an explicitly declared
                // constructor matching the record components keeps the synthesized one out.
                if (result.none { vk.e_2.j(it, 2) == signature }) {
                    result.add(recordConstructor)
                    ((second as o.f_2).a as di.a_2).g as qg.s_2
                }
            }
            // The collected list, including any record constructor, goes to the component's x
            // handler together with the class before the emptiness check.
            val context = second as o.f_2
            ((context.a as di.a_2).x as yi.a_2).a(classDescriptor, result)
            val signatureEnhancement = (context.a as di.a_2).r
            // Only an empty list triggers the fallback. Non-annotation classes then end up with
            // the result of B1(null).
            if (result.isEmpty()) {
                val javaClassImpl = javaClass as yh.q_2
                val isAnnotation = javaClassImpl.i()
                // Annotation classes get a default constructor built from their methods
                val defaultConstructor = if (!isAnnotation) {
                    null
                } else {
                    val annotationConstructor = ci.b_2.M0(
                        classDescriptor,
                        noAnnotations,
                        true,
                        ((c.a as di.a_2).j as uk.c0_2).t(javaClass)
                    )
                    val valueParameters: List<vh.z0_2> = if (isAnnotation) {
                        val methods = javaClass.g()
                        val parameters = ArrayList<vh.z0_2>(methods.size)
                        val attributes = fi.c_2.b(bi.n_2.COMMON, true, null, 2)
                        val namedValue = ArrayList<yh.z_2>()
                        val otherMethods = ArrayList<yh.z_2>()
                        for (method in methods) {
                            // Methods whose f() equals ai.d0_2.b are set aside. The one I2 picks
                            // from them becomes parameter 0, and every other method follows.
                            if (method.f() == ai.d0_2.b) {
                                namedValue.add(method)
                                continue
                            }
                            otherMethods.add(method)
                        }
                        val methodNamedValue = rg.v_2.I2(namedValue)
                        if (methodNamedValue != null) {
                            val returnType = methodNamedValue.h()
                            // An hi.f_2 return type yields both a parameter type, computed with
                            // the flag true, and a vararg element type taken from its b. Any other
                            // return type gets no vararg type.
                            val (parameterType, varargType) = if (returnType is hi.f_2) {
                                Pair<hj.b0_2, hj.b0_2?>(
                                    (c.e as y4.o_2).l(returnType, attributes, true),
                                    (c.e as y4.o_2).n((returnType as yh.i_2).b, attributes)
                                )
                            } else {
                                Pair<hj.b0_2, hj.b0_2?>((c.e as y4.o_2).n(returnType, attributes), null)
                            }
                            scope.x(parameters, annotationConstructor, 0, methodNamedValue, parameterType, varargType)
                        }
                        // For example, that method plus two others gives indices 0, 1 and 2;
                        // without it, the two others get 0 and 1.
                        val offset = if (methodNamedValue != null) 1 else 0
                        var i = 0
                        for (method in otherMethods) {
                            scope.x(
                                parameters,
                                annotationConstructor,
                                i + offset,
                                method,
                                (c.e as y4.o_2).n(method.h(), attributes),
                                null
                            )
                            i++
                        }
                        parameters
                    } else {
                        Collections.emptyList()
                    }
                    annotationConstructor.E0(false)
                    var visibility = classDescriptor.visibility
                    if (visibility == ai.u_2.b) {
                        visibility = ai.u_2.c
                    }
                    annotationConstructor.J0(valueParameters, visibility)
                    // Unlike the other constructors, this descriptor gets true in D0.
                    annotationConstructor.D0(true)
                    annotationConstructor.F0(classDescriptor.o())
                    (c.a as di.a_2).g as qg.s_2
                    annotationConstructor
                }
                constructors = tj.z_2.B1(defaultConstructor) as Collection<ci.b_2>
            }
            rg.v_2.i3(signatureEnhancement.y(context, constructors))
        }

        28 -> {
            // Reads the e member of the components' b and applies it to the proto in second and
            // the resolver held in components.c.
            val components = (first as fb.f_2).b as v0_2
            (components.b as dj.n_2).e.c(second as li.s0_2, components.c as ni.f_2)
        }

        else -> {
            // Handles 21 and any index not matched elsewhere, reading the class's w together with
            // the value in second.
            val deserializedClass = first as fj.j_2
            rg.v_2.i3((deserializedClass.l.b as dj.n_2).e.h(deserializedClass.w, second as li.u_2))
        }
    }

    /**
     * Runs the side effect for indices 0 to 12; invoke never calls this method with any other
     * index.
     */
    fun runAction() {
        when (index) {
            0 -> {
                val viewModel = first as CheckInViewModel
                val action = m1.v_2(second as d.n_2, 21)
                // The check-in block is launched in the scope that b7.a_2.H1 derives from the view
                // model, with an action wrapping second and the tag 21.
                g1_2.N1(b7.a_2.H1(viewModel), null, null, CheckInLaunchBlock(viewModel, action, null), 3)
            }

            1 -> g1_2.N1(first as tj.w_2, null, null, LazyLaunchBlock(second as Lazy<*>, null), 3)

            2 -> {
                // A null preference store skips the write, but navigation below still happens.
                // SharedPreferences.apply commits asynchronously.
                val sharedPreferences =
                    ((first as PaymentExpiryHandler).preferences.value as AppPreferencesImpl).sharedPreferences
                if (sharedPreferences != null) {
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("WAS_PAYMENT_EXPIRE_SHOWN", true)
                    editor.apply()
                }
                (second as y3.x_2).l()
            }

            3 -> {
                val arguments = (first as y3.h_2).c
                val type = arguments?.getString("type")
                // An argument of "CHECKIN" opens CheckedInScreen and "CHECKOUT" opens
                // CheckInScreenNew. A missing bundle or any other value calls l() on the
                // controller instead.
                val screen = when (type) {
                    "CHECKIN" -> Screen.CheckedInScreen
                    "CHECKOUT" -> Screen.CheckInScreenNew
                    else -> null
                }
                val navController = second as y3.x_2
                if (screen != null) {
                    NavigationExtensions.navigateTo(navController, screen)
                } else {
                    navController.l()
                }
            }

            // Resend is enabled before the callback runs, so the callback already sees the enabled
            // state.
            4 -> {
                (first as AuthCodeView).setResendEnabled(true)
                (second as Function0<*>).invoke()
            }

            5 -> {
                // A null controller skips only the a() call; the callback always runs.
                val keyboardController = first as androidx.compose.ui.platform.c1_2?
                keyboardController?.a()
                (second as Function0<*>).invoke()
            }

            // The flag is cleared before logout starts.
            6 -> {
                (second as h0.a1_2<Boolean>).value = false
                (first as ProfileView).logout()
            }

            7 -> {
                w0.e_2.a(first as w0.e_2)
                val profileView = second as ProfileView
                // Refresh happens only for a locked account, after the w0.e_2 call on first.
                if (profileView.isAccountLocked()) {
                    profileView.refresh()
                }
            }

            8 -> {
                val surveyState = first as SurveyScreenState
                // currentResult is read after clearSurvey, so the callback receives what the state
                // reports once cleared.
                surveyState.clearSurvey()
                (second as (Any?) -> Any?).invoke(surveyState.currentResult())
            }

            9 -> (first as h0.a1_2<UiState>).value = second as UiState

            10 -> (first as (Station) -> Any?).invoke(second as Station)

            11 -> {
                // The permission object is cast to d_2 only when it is non-null; the callback
                // always runs.
                val permissionState = first as com.google.accompanist.permissions.a_2?
                if (permissionState != null) {
                    (permissionState as com.google.accompanist.permissions.d_2).a()
                }
                (second as Function0<*>).invoke()
            }

            else -> g1_2.N1(first as tj.w_2, null, null, LaunchBlock(second as z5.v_2, null), 3)
        }
    }

    /**
     * Both branches read the default qualifiers from the lazy context.d and combine them through
     * the q member with annotations. Index 23 takes the annotations from a descriptor, while index
     * 24 receives them directly.
     */
    fun resolveTypeQualifiers(): ai.a0_2 = when (index) {
        23 -> {
            val context = first as o.f_2
            val annotations = (second as sh.i_2).annotations
            (context.a as di.a_2).q.b((context.d as Lazy<*>).value as ai.a0_2, annotations)
        }

        else -> {
            val context = first as o.f_2
            val annotations = second as th.i_2
            (context.a as di.a_2).q.b((context.d as Lazy<*>).value as ai.a0_2, annotations)
        }
    }

    /**
     * Index 19 looks up rh.f_2.h in the customizer's module. The else branch, used for 22, looks
     * up second.a among the context's f().k() and returns the o() of that result.
     */
    fun resolveSimpleType(): hj.f0_2 = when (index) {
        19 -> {
            val customizer = first as rh.r_2
            val moduleDescriptor = customizer.c().a
            b7.a_2.r1(
                moduleDescriptor,
                rh.f_2.h,
                com.google.firebase.messaging.p_2(second as gj.u_2, customizer.c().a)
            ).o()
        }

        else -> (first as o.f_2).f().k().j((second as bi.b_2).a).o()
    }
}
