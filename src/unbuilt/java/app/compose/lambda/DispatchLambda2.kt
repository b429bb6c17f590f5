/*
 * Bundles many small callbacks into one class: the kind code set by a constructor decides which
 * branch of invoke runs and how the three captured values are cast. Kinds 24 and 25 go through
 * certificateChain, kinds 3 to 21 except 7 go through runAction, which only has side effects, so
 * invoke returns Unit for them. Any kind without its own branch falls to the dependency lookup at
 * the end of invoke. The fields are vals read and cast afresh on each call, so a captured value of
 * the wrong type for its kind fails with ClassCastException only when the callback runs.
 */
package app.compose.lambda

import timber.log.Timber

import android.content.Context
import android.graphics.Paint
import android.location.Location
import android.text.BoringLayout
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import app.compose.i3_2
import de.db.dbs.zalbevik.navigation.NavigationItem
import de.db.dbs.zalbevik.navigation.Screen
import de.db.dbs.traviolib.api.v1.model.News
import de.db.dbs.traviolib.api.v1.model.Station
import feature.FeatureViewModel
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import links.LinkHandler
import location.LocationRequestJob
import location.LocationViewModel
import location.PrepareLocationJob
import map.MapCamera
import news.NewsViewModel
import search.ConnectionSearchViewModel
import search.StationSearchViewModel
import snackbar.ShowSnackbarJob
import app.journey4.StationViewModel
import timer.CooldownTimer
import app.journey.ui.LoadState

/**
 * Shared body of several lambdas; [kind] selects the behaviour and the three
 * captured values are interpreted accordingly.
 */
@Suppress("UNCHECKED_CAST")
public class DispatchLambda2 private constructor(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes kind 15, whose runAction branch reads firstArg as the map holder and secondArg as the
     * target point, and writes false to thirdArg.
     */
    constructor(first: h0.a1_2<*>, second: h0.a1_2<*>, third: h0.a1_2<*>) : this(15, first, second, third)

    /**
     * Fixes kind 1 and reorders the arguments: itemScope is stored as firstArg, range as secondArg
     * and content as thirdArg, the order the kind-1 branch of invoke reads them in.
     */
    constructor(content: h0.a1_2<*>, range: h0.a1_2<*>, itemScope: w.h_2) : this(1, itemScope, range, content)

    /**
     * The caller passes first in second position; it is still stored as firstArg, and the caller
     * picks the kind.
     */
    constructor(second: Any?, first: h0.a1_2<*>, third: Any?, kind: Int) : this(kind, first, second, third)

    /**
     * Same reordering as the constructor above, but first is untyped, so callers of any kind can
     * use it.
     */
    constructor(second: Any?, third: Any?, first: Any?, kind: Int) : this(kind, first, second, third)

    /**
     * Kind 24 hands the host in firstArg and the list in thirdArg to secondArg's b when b exists,
     * and keeps the unchanged list when b is missing or B0 returns null; the result is copied into
     * a new list. Kind 25 returns B0's result as it is.
     */
    fun certificateChain(): List<*> {
        when (kind) {
            24 -> {
                val pinner = secondArg as nk.g_2
                val cleaner = pinner.b
                val cleanedList: List<*>? = if (cleaner == null) {
                    null
                }
                else {
                    cleaner.B0(firstArg as String, thirdArg as List<*>)
                }
                val list: List<*> = cleanedList ?: thirdArg as List<*>
                val arrayList = ArrayList<X509Certificate>(list.size)
                val it = (list as Iterable<Certificate>).iterator()
                while (it.hasNext()) {
                    val certificate = it.next()
                    // Every entry must be an X509Certificate; any other Certificate type throws
                    // ClassCastException and no partial list is returned.
                    arrayList.add(certificate as X509Certificate)
                }
                return arrayList
            }
            else -> {
                // Unlike kind 24, b must be present here; the !! throws NullPointerException when
                // it is null.
                val chainCleaner = (secondArg as nk.g_2).b!!
                val list = (thirdArg as nk.u_2).a()
                val host: String = (firstArg as nk.a_2).i.d
                return chainCleaner.B0(host, list)
            }
        }
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val multiplayerVerb = (thirdArg as h0.p2_2<*>).value as (Any?) -> Any?
                val userReaction = secondArg as g2.b_2
                val reaction = firstArg as h0.a1_2<*>
                // Applies the function held by thirdArg to secondArg and keeps only field a of the
                // x0.c_2 it returns.
                val it = (multiplayerVerb.invoke(userReaction) as x0.c_2).a
                // The two values are combined only when A1 accepts both the stored value and the
                // new one; otherwise the constant d is wrapped instead.
                val reactionValue =
                    if (z8.b_2.A1((reaction.value as x0.c_2).a) && z8.b_2.A1(it)) {
                        x0.c_2.g((reaction.value as x0.c_2).a, it)
                    }
                    else {
                        x0.c_2.d
                    }
                return x0.c_2(reactionValue)
            }
            1 -> {
                // The fresh l0 must be filled by thirdArg's function before l0.b is read, so that
                // call has to stay ahead of the w.w_2 construction.
                val l0 = w.l0_2()
                ((thirdArg as h0.p2_2<*>).value as (Any?) -> Any?).invoke(l0)
                val multiplayerVerb = (secondArg as h0.p2_2<*>).value as ih.i_2
                val userReaction = firstArg as w.h_2
                return w.w_2(l0.b, multiplayerVerb, userReaction)
            }
            2 -> {
                val rectSize = ((secondArg as () -> Any?).invoke() as Number).toInt()
                val itemSize = ((thirdArg as () -> Any?).invoke() as Number).toInt()
                val itemIndex = ((firstArg as () -> Any?).invoke() as Number).toInt()
                // Integer division rounds rectSize down to a multiple of itemSize. With rectSize
                // 250, itemSize 100 and itemIndex 10, first is 200 and M gets 190 and 310; the
                // lower bound is clamped at 0. An itemSize of 0 throws ArithmeticException.
                val first = rectSize / itemSize * itemSize
                return y4.f_2.M(
                    kotlin.math.max(
                        first - itemIndex, 0
                    ), first + itemSize + itemIndex
                )
            }
            7 -> {
                // Cached metrics win when present; only without them is the width measured and
                // rounded up with ceil.
                val metrics = (secondArg as u1.h_2).a.value as BoringLayout.Metrics?
                val measured: Float? = if (metrics != null) metrics.width.toFloat() else null
                val width: Float = measured ?: (thirdArg as CharSequence).let {
                    kotlin.math.ceil(
                        Layout.getDesiredWidth(it, 0, it.length, firstArg as TextPaint).toDouble()
                    ).toFloat()
                }
                val text = thirdArg as CharSequence
                val paint: Paint = firstArg as TextPaint
                // Non-empty spanned text with letter spacing gets half a pixel extra room.
                var addPadding = false
                // Padding needs a non-zero width and Spanned text, plus either a non-zero
                // letterSpacing or g1 returning true for w1.f_2 or w1.e_2. For example, 41.2 with
                // letterSpacing 0.05 becomes 41.7, while plain String text never gets padding.
                if (width != 0f && text is Spanned) {
                    if (paint.letterSpacing == 0.0F) {
                        if (db.p_2.g1(text, w1.f_2::class.java) || db.p_2.g1(text, w1.e_2::class.java)) {
                            addPadding = true
                        }
                    }
                    else {
                        addPadding = true
                    }
                }
                return if (addPadding) width + 0.5f else width
            }
            22 -> {
                val supertypeHolder = secondArg as hj.b0_2
                // Three failures throw qg.j_2: the supertype is not an sh.g_2, j finds no class
                // for it, or that class is neither the superclass nor a direct interface.
                val simpleRequest = supertypeHolder.z0().l()
                if (simpleRequest is sh.g_2) {
                    val clazz = mh.y1_2.j(simpleRequest)
                    if (clazz != null) {
                        val position = firstArg as mh.x_2
                        val genericType: Type = if (position.b.superclass == clazz) {
                            position.b.genericSuperclass
                        }
                        else {
                            // Java reflection returns getInterfaces and getGenericInterfaces in
                            // the same order, so the index found in one selects the matching
                            // generic type in the other; -1 means the class is not a direct
                            // interface.
                            val startPoint = position.b.interfaces.indexOf(clazz)
                            if (startPoint >= 0) position.b.genericInterfaces[startPoint]
                            else throw qg.j_2(
                                "No superclass of ${thirdArg as mh.u_2} in Java reflection for $simpleRequest", 1
                            )
                        }
                        return genericType
                    }
                    throw qg.j_2("Unsupported superclass of ${thirdArg as mh.u_2}: $simpleRequest", 1)
                }
                throw qg.j_2("Supertype not a class: $simpleRequest", 1)
            }
            23 -> {
                val deserializer = secondArg as ri.b0_2
                val byteArrayInputStream = thirdArg as ByteArrayInputStream
                return (deserializer as ri.d_2).a(
                    byteArrayInputStream,
                    ((firstArg as fj.q_2).b.b as dj.n_2).p
                )
            }
            24, 25 -> return certificateChain()
            3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 -> runAction()
            else -> {
                val type = secondArg as Class<*>
                val qualifier = thirdArg as yl.a_2?
                val reaction = firstArg as (() -> Any?)?
                val kClass = type.kotlin
                // Throws IllegalStateException when ni.i_2.j is null. The lookup passes firstArg's
                // optional parameter function, secondArg's Kotlin class and the optional
                // qualifier.
                val koinApplication = ni.i_2.j
                    ?: throw IllegalStateException("KoinApplication has not been started")
                var instance = koinApplication.a.g().a(reaction, kClass, qualifier)
                if (instance == null) {
                    val retryApplication = ni.i_2.j
                        ?: throw IllegalStateException("KoinApplication has not been started")
                    instance = retryApplication.a.g().a(reaction, kClass, qualifier)
                }
                return instance
            }
        }
        return Unit
    }

    fun runAction() {
        when (kind) {
            3 -> {
                val idea = (secondArg as ch.n_2?)
                val shortPressState = thirdArg as h0.v_2
                // With idea present, the state goes through b0, T and r(false) in that order.
                // Without it, l grows by D.o() when r is empty; otherwise the group at D's current
                // position is processed.
                if (idea != null) {
                    shortPressState.b0(200, db.k0_2.d)
                    idea.T(shortPressState, 1)
                    shortPressState.r(false)
                }
                else {
                    if (shortPressState.r.isEmpty()) {
                        shortPressState.l += shortPressState.D.o()
                    }
                    else {
                        val groupData = shortPressState.D
                        val itemIndex = groupData.f()
                        val supportsRtl = groupData.g
                        val groups = groupData.b
                        // The value at g is read only while g is below h; past that, null is
                        // passed on as width.
                        val width: Any? = if (supportsRtl < groupData.h) groupData.l(
                            groups, supportsRtl
                        ) else null
                        val objectKey = groupData.e()
                        // l0 and n0 get the same index, width and key, all captured before
                        // groupData.d() runs, so both calls see identical values.
                        shortPressState.l0(itemIndex, width, objectKey)
                        val longPressTip = gl.h_2.j0(groups, groupData.g)
                        shortPressState.e0(null, longPressTip)
                        shortPressState.L()
                        groupData.d()
                        shortPressState.n0(itemIndex, width, objectKey)
                    }
                }
            }
            4 -> {
                val verticalDots = secondArg as o1.k0_2
                val itemSize = verticalDots.o.a.q()
                val count = itemSize.c
                if (count > 0) {
                    val content = itemSize.a
                    // The do-while loops rely on the count > 0 guard, so empty child lists skip
                    // them. This first pass saves each delegate's i into j and clears i; the !!
                    // throws when a child has no l.
                    var i = 0
                    do {
                        val item = content[i] as o1.f0_2
                        val delegate = item.J.l!!
                        delegate.j = delegate.i
                        delegate.i = false
                        ++i
                    } while (i < count)
                }
                val p1 = (thirdArg as o1.o0_2).a.q()
                val value = p1.c
                if (value > 0) {
                    val content = p1.a
                    var i = 0
                    do {
                        val outerWrapper = content[i] as o1.f0_2
                        // Children still marked InLayoutBlock are reset to NotUsed before the work
                        // between the two p0 calls runs.
                        if (outerWrapper.x == o1.d0_2.InLayoutBlock) {
                            val placeable = o1.d0_2.NotUsed
                            outerWrapper.x = placeable
                        }
                        ++i
                    } while (i < value)
                }
                // firstArg's work runs between p0(e) and p0(f); afterwards x0 is called only for
                // children whose i was not set again during that work.
                verticalDots.p0(o1.f_2.e)
                (firstArg as o1.q0_2).C0().e()
                verticalDots.p0(o1.f_2.f)
                val children = verticalDots.o.a.q()
                val value2 = children.c
                if (value2 > 0) {
                    val content = children.a
                    var i = 0
                    do {
                        val item = content[i] as o1.f0_2
                        val delegate = item.J.l!!
                        if (!delegate.i) {
                            delegate.x0()
                        }
                        ++i
                    } while (i < value2)
                }
            }
            5 -> {
                val verticalSpan = (secondArg as o1.o0_2)
                val root = verticalSpan.a
                // Each child's t is moved into u and t is set to Int.MAX_VALUE, so any child whose
                // t is not reassigned during the call below keeps the sentinel.
                root.v = 0
                val children = root.q()
                val animatorSet = children.c
                if (animatorSet > 0) {
                    val content = children.a
                    var i = 0
                    do {
                        val outerWrapper = content[i] as o1.f0_2
                        outerWrapper.u = outerWrapper.t
                        outerWrapper.t = Int.MAX_VALUE
                        if (outerWrapper.w == o1.d0_2.InLayoutBlock) {
                            outerWrapper.w = o1.d0_2.NotUsed
                        }
                        ++i
                    } while (i < animatorSet)
                }
                val horizontalSpan = (thirdArg as o1.n0_2)
                horizontalSpan.p0(o1.f_2.i)
                (firstArg as o1.f0_2).m().C0().e()
                val node = verticalSpan.a
                val value = node.q()
                val value2 = value.c
                if (value2 > 0) {
                    val content = value.a
                    var i = 0
                    do {
                        val outerWrapper2 = content[i] as o1.f0_2
                        // Example: t was 3, so u is 3. If the call sets t to 3 again, nothing
                        // happens; if it sets 5, E and t run; if t stays Int.MAX_VALUE, B runs as
                        // well.
                        val placeChanged = outerWrapper2.u != outerWrapper2.t
                        if (placeChanged) {
                            node.E()
                            node.t()
                            if (outerWrapper2.t == Int.MAX_VALUE) {
                                outerWrapper2.B()
                            }
                        }
                        ++i
                    } while (i < value2)
                }
                horizontalSpan.p0(o1.f_2.j)
            }
            6 -> {
                // Detaching undoes two registrations: the listener on the view and p2 in the
                // collection reached through w1.
                val composeView: View = (secondArg as androidx.compose.ui.platform.a_2)
                val dragStartPixel = (thirdArg as j.f_2)
                composeView.removeOnAttachStateChangeListener(dragStartPixel)
                val p2 = firstArg as em.c_2
                b0.g1_2.w1(composeView).a.remove(p2)
            }
            8 -> {
                val holder = (secondArg as la.f_2)
                val detectDrag = holder.a as la.s_2
                // secondArg's handler gets thirdArg only when flag b is set; firstArg's callback
                // runs in both cases.
                if (detectDrag.b) {
                    detectDrag.a.b(thirdArg as w0.e_2)
                }
                (firstArg as () -> Any?).invoke()
            }
            // The selection is set before the callback runs, and a null Station clears it.
            9 -> {
                (secondArg as StationViewModel).selectedStation().value = thirdArg as Station?
                (firstArg as () -> Any?).invoke()
            }
            // The flag is cleared before thirdArg's text is handed to the function.
            10 -> {
                (firstArg as h0.a1_2<Any?>).value = false
                (secondArg as (Any?) -> Any?).invoke(thirdArg as String)
            }
            11 -> {
                (firstArg as h0.a1_2<Any?>).value = (secondArg as Station?)
                (thirdArg as h0.a1_2<Any?>).value = false
            }
            12 -> (secondArg as LinkHandler).openLink(
                firstArg as Context,
                thirdArg as String
            )

            13 -> {
                val viewModel = (secondArg as LocationViewModel)
                // The preparation job is started before loading state is set. The location request
                // job starts only when a current location, an origin (manualOrigin before
                // detectedOrigin) and a session are all present; firstArg's callback runs
                // regardless.
                b0.g1_2.N1(b7.a_2.H1(viewModel), null, null, PrepareLocationJob(viewModel, null), 3)
                val verifyAndRefreshAuthState = thirdArg as (Any?) -> Any?
                viewModel.updateLoadingState(LoadState.LOADING)
                val location: Location? = viewModel.locationProvider().client.source.getCurrentLocation()
                if (location != null) {
                    val sPoint = viewModel.uiState
                    var point = sPoint.value.manualOrigin
                    if (point == null) {
                        point = sPoint.value.detectedOrigin
                    }
                    if (point != null) {
                        val boolean = sPoint.value.session
                        if (boolean != null) {
                            b0.g1_2.N1(
                                b7.a_2.H1(viewModel),
                                null,
                                null,
                                LocationRequestJob(viewModel, point, location, boolean, verifyAndRefreshAuthState, null),
                                3
                            )
                        }
                    }
                }
                (firstArg as () -> Any?).invoke()
            }
            // Clears the flag, starts the cooldown, then runs the callback, in that order.
            14 -> {
                (firstArg as h0.a1_2<Any?>).value = false
                Timber.d("Standort neu ermitteln Button disabled")
                (secondArg as CooldownTimer).start()
                (thirdArg as () -> Any?).invoke()
            }
            15 -> {
                val mapState = (firstArg as h0.a1_2<*>)
                // Without a map the camera move is skipped, but thirdArg's flag is still reset to
                // false.
                val map = mapState.value as MapboxMap?
                if (map != null) {
                    MapCamera.moveTo(map, (secondArg as h0.a1_2<*>).value as Point)
                }
                (thirdArg as h0.a1_2<Any?>).value = false
            }
            16 -> {
                val featureViewModel = (secondArg as FeatureViewModel)
                // Exactly one of the two flags is set to true, firstArg's when the feature is
                // disabled; neither is reset here.
                if (!featureViewModel.isEnabled()) {
                    (firstArg as h0.a1_2<Any?>).value = true
                }
                else {
                    (thirdArg as h0.a1_2<Any?>).value = true
                }
            }
            17 -> {
                Timber.d("Open News Details.")
                val newsViewModel = (secondArg as NewsViewModel)
                val news = (thirdArg as News)
                // The news is selected and marked read before navigating, so the detail screen can
                // find the selection.
                newsViewModel.setSelectedNews(news)
                newsViewModel.markAsRead(news.id)
                y3.m_2.k(firstArg as y3.m_2, Screen.NewsDetailScreen.route, null, 6)
            }
            18 -> {
                (secondArg as () -> Any?).invoke()
                // secondArg's callback runs before navigation to the item's route with y3.l_2
                // options.
                val navController = thirdArg as y3.m_2
                navController.i((firstArg as NavigationItem).screen.route, y3.l_2(navController, 2))
            }
            // A null secondArg skips a(); the search still runs with the holder's current text.
            19 -> {
                (secondArg as androidx.compose.ui.platform.c1_2?)?.a()
                (thirdArg as StationSearchViewModel).search((firstArg as h0.a1_2<*>).value as String)
            }
            20 -> {
                (secondArg as androidx.compose.ui.platform.c1_2?)?.a()
                (thirdArg as ConnectionSearchViewModel).search(firstArg as String)
            }
            else -> {
                // From invoke this is reached only for kind 21; it launches the snackbar job in
                // the scope held by secondArg.
                val scope = secondArg as tj.w_2
                val visibleState = firstArg as h0.a1_2<*>
                val hostState = thirdArg as i3_2
                b0.g1_2.N1(scope, null, null, ShowSnackbarJob(hostState, visibleState, null), 3)
            }
        }
    }
}
