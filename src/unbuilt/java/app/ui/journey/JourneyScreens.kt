/*
 * Routes one shared two-argument lambda class to many unrelated bodies, chosen by lambdaId, which
 * is fixed at construction together with the single captured target. invoke forwards both
 * arguments to T. T handles ids 0 to 5, id 16 and any other id itself; ids 6 to 15 go to
 * renderContent with the arguments cast to a Composer and an Int. Each body casts target and the
 * arguments to the types it needs, so a mismatched id and target fail with ClassCastException.
 * Bodies with a result return it from their branch, and the rest fall through to returning
 * qg.z_2.a.
 */
package app.ui.journey

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.e2_2
import answer.Answer
import checkin.CheckInStationMeta1
import app.compose.b8_2
import app.compose.p4_2
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.NavigationItem
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.api.v1.model.UserProfile
import java.time.OffsetDateTime
import kotlin.jvm.internal.Lambda
import options.JourneyOptions2
import question.QuestionHandler
import title.TitleItem
import app.travel.BahnCardType
import app.ui.journey.e1_2
import app.ui.journey.i1_2
import app.ui.journey.l_2
import app.ui.journey.s_2
import app.ui.journey.y_2

/** Shared two-argument lambda; [lambdaId] selects which body runs. */
class JourneyScreens(
    @JvmField val target: Any?,
    @JvmField val lambdaId: Int,
) : Lambda<Any?>(2), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(o2: Any?, o3: Any?): Any? = T(o2, o3)

    fun T(o2: Any?, o3: Any?): Any? {
        when (lambdaId) {
            0 -> {
                // Body 0 reads the packed value a of the size, passes it with 0L and the layout
                // direction to the target's a, and boxes the resulting offset in a new g2.g_2.
                val size = (o2 as g2.i_2).a
                val layoutDirection = o3 as g2.j_2
                val offset = (target as t0.d_2).a(0L, size, layoutDirection)
                return g2.g_2(offset)
            }
            1 -> {
                val scope = o2 as x.w_2
                (o3 as Number).toInt()
                // Calls the captured Function1 with the scope, takes field a of the x.f_2 it must
                // return, and wraps that value in a fresh x.f_2; a result of any other type throws
                // ClassCastException.
                val value = ((target as kotlin.jvm.functions.Function1<Any?, Any?>).invoke(scope) as x.f_2).a
                return x.f_2(value)
            }
            2 -> {
                o2 as q0.c_2
                // Returns the same long back when c0.q0_2.a accepts it for the target, otherwise
                // null, so the result is a nullable Long rather than a Boolean.
                val longValue = (o3 as Number).toLong()
                return if (c0.q0_2.a(target as c0.n0_2, longValue)) longValue else null
            }
            3 -> {
                // Stores the first float through setValue on the target's field g and then returns
                // qg.z_2.a.
                val floatValue = (o2 as Number).toFloat()
                (o3 as Number).toFloat()
                (target as f0.m_2).g.setValue(floatValue)
                return qg.z_2.a
            }
            4 -> {
                val applied = o2 as Set<*>
                o3 as r0.i_2
                val observer = target as r0.z_2
                var hasChanges = false
                // The scan holds the monitor of observer.d, so the count c and the array a are
                // read together under one lock; the notification below runs only after the lock is
                // released.
                synchronized(observer.d) {
                    val observedScopes = observer.d
                    val count = observedScopes.c
                    // With a count of zero the do-while is skipped entirely, because its body
                    // would otherwise run once; hasChanges then stays false and nothing is
                    // notified.
                    if (count > 0) {
                        val content = observedScopes.a
                        var index = 0
                        hasChanges = false
                        do {
                            // every scope sees the applied set, even after a match
                            hasChanges = (content[index] as r0.y_2).b(applied) || hasChanges
                        } while (++index < count)
                    }
                }
                // Only when at least one scope's b returned true is observer.a invoked, with a new
                // r.i0_2 built from the observer and the constant 7.
                if (hasChanges) {
                    observer.a.invoke(r.i0_2(observer, 7))
                }
                return qg.z_2.a
            }
            5 -> {
                // Folds one element into the accumulator. A plain element goes to acc.F unchanged.
                // A t0.f_2 is first replaced: its factory r is called with t0.h_2.a and the
                // captured composer, and the result is passed through z8.b_2.M1.
                val acc = o2 as t0.k_2
                var element: t0.k_2 = o3 as t0.i_2
                if (element is t0.f_2) {
                    val factory = element.r
                    val modifier = t0.h_2.a
                    val composer = target as Composer
                    element = z8.b_2.M1(composer, factory.u(modifier, composer, 0) as t0.k_2)
                }
                return acc.F(element)
            }
            // Ids 6 to 15 take the same path: the arguments become the composer and the changed
            // flags, and renderContent selects the body by lambdaId again. Their result is
            // qg.z_2.a, taken from the end of T.
            6 -> renderContent(o2 as Composer, (o3 as Number).toInt())
            7 -> renderContent(o2 as Composer, (o3 as Number).toInt())
            8 -> renderContent(o2 as Composer, (o3 as Number).toInt())
            9 -> renderContent(o2 as Composer, (o3 as Number).toInt())
            10 -> renderContent(o2 as Composer, (o3 as Number).toInt())
            11 -> renderContent(o2 as Composer, (o3 as Number).toInt())
            12 -> renderContent(o2 as Composer, (o3 as Number).toInt())
            13 -> renderContent(o2 as Composer, (o3 as Number).toInt())
            14 -> renderContent(o2 as Composer, (o3 as Number).toInt())
            15 -> renderContent(o2 as Composer, (o3 as Number).toInt())
            16 -> {
                // Forwards the index and the answer to the captured QuestionHandler; like the
                // render ids, this branch falls through to the final return.
                val index = (o2 as Number).toInt()
                val answer = o3 as Answer
                (target as QuestionHandler).onAnswer(index, answer)
            }
            else -> {
                // Counts context elements and checks that emissions come from the collecting coroutine
                var count = (o2 as Number).toInt()
                // Each context element is looked up by its key through k on the target's b, so
                // collectElement is whatever the collector holds under the same key, or null.
                val element = o3 as ug.f_2
                val key = element.getKey()
                val collectElement = (target as xj.z_2).b.k(key)
                // Only the element stored under ni.i_2.V is treated as a job and gets the
                // parent-chain check; for every other key the element must be the identical
                // instance.
                if (key === ni.i_2.V) {
                    val collectJob = collectElement as tj.x0_2?
                    var found: Any? = null
                    // Walks up from the emitting job through getParent. It stops at the collecting
                    // job or at the first job that is not a yj.w_2; if the chain runs out first,
                    // found stays null.
                    var job: tj.x0_2? = element as tj.x0_2?
                    while (job != null) {
                        if (job === collectJob || job !is yj.w_2) {
                            found = job
                            break
                        }
                        job = job.getParent()
                    }
                    // Worked case: emitter E and its parent P are both yj.w_2, and P's parent is
                    // the collect job C, so the walk visits E, P, C, finds C, and passes. If E is
                    // not a yj.w_2 and is not C, found is E and the exception is thrown.
                    if (found !== collectJob) {
                        throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + found + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            .toString())
                    }
                    // A job element adds to the count only when the collector also has a job; two
                    // null jobs pass the check without raising the count.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Int.MIN_VALUE marks a mismatch, and it stays negative as long as fewer than
                    // 2^31 increments follow it.
                    count = Int.MIN_VALUE
                } else {
                    // Example: two elements, each identical to the collector's and neither a job,
                    // take the count from 0 to 1 to 2.
                    count++
                }
                return count
            }
        }
        // Only ids 6 to 16 reach this return; every other branch has already returned a value.
        return qg.z_2.a
    }

    /**
     * Each body starts with the same skip check. When changed masked with 0xb equals 2 and C() on
     * the composer cast to h0.v_2 returns true, Y() is called and nothing else runs. For example,
     * changed 2 or 6 gives 2 and allows the skip, while changed 4 gives 0 and always renders.
     */
    fun renderContent(composer: Composer, changed: Int) {
        val modifier = t0.h_2.a
        when (lambdaId) {
            6 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                (target as androidx.compose.ui.platform.a_2).a(composer, 8)
                return
            }
            7 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                val entry = target as y3.h_2
                (entry.b as z3.d_2).j.u(entry, composer, 8)
                return
            }
            8 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                // Renders the app content for the captured activity through the static
                // ZalbevikApp, with the constant 8 as its flags.
                MainNavActivity.ZalbevikApp(target as MainNavActivity, composer, 8)
                return
            }
            9 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                val name = (target as Station).getName()
                // A station without a name passes the empty string instead of failing.
                h1.c_2.T(0, composer, name ?: "")
                return
            }
            10 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                val composerImpl = composer as h0.v_2
                // In this body every f0 with a constant key is matched by a later r(false),
                // including the nested one in the children branch, so the calls stay balanced
                // whichever rows appear. Any new conditional row needs the same pairing.
                composerImpl.f0(-1380971492)
                val journeyOptions = target as JourneyOptions2
                // The travel class is compared as a string against the enum constant's name.
                // Exactly "SECOND" passes false to db.p_2.b0, and any other value, including null,
                // passes true.
                if (journeyOptions.getTravelClass() == TravelClassType.SECOND.name) {
                    composerImpl.f0(-1380971416)
                    db.p_2.b0(false, composerImpl, 6)
                } else {
                    composerImpl.f0(-1380971333)
                    db.p_2.b0(true, composerImpl, 6)
                }
                composerImpl.r(false)
                composerImpl.r(false)
                composerImpl.f0(-1380971162)
                // Each count row appears only for a value above zero. With 2 additional travellers
                // the label is "2 " followed by the additional_traveller string; with 0 the row is
                // left out.
                if (journeyOptions.getAdditionalTraveler() > 0) {
                    db.p_2.t(
                        tj.z_2.L1(R.drawable.ic_fahrtoptionen_mitfahrer, composerImpl),
                        "${journeyOptions.getAdditionalTraveler()} ${h1.c_2.C1(R.string.additional_traveller, composerImpl)}",
                        null, null, composerImpl, 8, 12
                    )
                }
                composerImpl.r(false)
                composerImpl.f0(-1380970859)
                if (journeyOptions.getAdditionalChildren() > 0) {
                    composerImpl.f0(-1380970520)
                    // The label and icon are resolved inside a nested f0 group that is closed
                    // before db.p_2.t is called, unlike the traveller and bicycle rows, which
                    // resolve them in the call itself.
                    val childrenLabel = h1.c_2.C1(R.string.options_children, composerImpl)
                    val childIcon = tj.z_2.L1(R.drawable.ic_fahrtoptionen_kind, composerImpl)
                    composerImpl.r(false)
                    db.p_2.t(childIcon, "${journeyOptions.getAdditionalChildren()} $childrenLabel", null, null, composerImpl, 8, 12)
                }
                composerImpl.r(false)
                composerImpl.f0(-1380970220)
                if (journeyOptions.getAdditionalBicycles() > 0) {
                    db.p_2.t(
                        tj.z_2.L1(R.drawable.ic_fahrtoptionen_fahrrad, composerImpl),
                        "${journeyOptions.getAdditionalBicycles()} ${h1.c_2.C1(R.string.options_bicycle, composerImpl)}",
                        null, null, composerImpl, 8, 12
                    )
                }
                composerImpl.r(false)
                // The travel card is mapped to a BahnCardType. NONE shows no row; any other type
                // supplies both the icon and the label resource.
                val cardType = BahnCardType.Companion.fromTravelCard(journeyOptions.getTravelCard())
                if (cardType != BahnCardType.NONE) {
                    db.p_2.t(
                        tj.z_2.L1(cardType.getImageResource(), composerImpl),
                        h1.c_2.C1(cardType.getStringResource(), composerImpl),
                        null, null, composerImpl, 8, 12
                    )
                }
                return
            }
            11 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                val downloadIcon = tj.z_2.L1(R.drawable.ic_download, composer)
                y0.s_2.b
                val colorsLocal = d0.l0_2.a
                val composerImpl = composer as h0.v_2
                // The tint takes h() of the colours read from the local d0.l0_2.a and passes it
                // with 5 to d8.e_2.A.
                val tint = d8.e_2.A(5, (composerImpl.j(colorsLocal) as d0.k0_2).h())
                val boxScope = target as s_2
                composerImpl.f0(-475063437)
                composerImpl.j(wa.g_2.a) as wa.a_2
                composerImpl.r(false)
                // The icon modifier goes through the captured box scope's a, combining size
                // wa.c_2.y with ni.i_2.o.
                z8.b_2.k(
                    downloadIcon, "Download Button", boxScope.a(i1_2.o(modifier, wa.c_2.y), ni.i_2.o), null, null, 0.0f, tint,
                    composer, 56, 56
                )
                return
            }
            12 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                // Builds a full-width column padded by wa.c_2.A. It holds the entitlement, a
                // spacer, the verified check-in time, the station line, a spacer, a row with the
                // user icon and name, a smaller spacer, then the journey options.
                val fillMaxWidth = i1_2.i(modifier, 1.0f)
                tj.z_2.X0(composer)
                val spacing = wa.c_2.A
                val padding = h1.c_2.i1(fillMaxWidth, spacing)
                val checkInStationMeta1 = target as CheckInStationMeta1
                val composerImpl = composer as h0.v_2
                composerImpl.f0(-483455358)
                val columnMeasurePolicy = y_2.a(l_2.c, ni.i_2.x, composerImpl)
                composerImpl.f0(-1323940314)
                val densityLocal = androidx.compose.ui.platform.b1_2.e
                val density = composerImpl.j(densityLocal) as g2.b_2
                val layoutDirectionLocal = androidx.compose.ui.platform.b1_2.k
                val layoutDirection = composerImpl.j(layoutDirectionLocal) as g2.j_2
                val viewConfigurationLocal = androidx.compose.ui.platform.b1_2.o
                val viewConfiguration = composerImpl.j(viewConfigurationLocal) as e2_2
                o1.h_2.R
                val nodeConstructor = o1.g_2.b
                val materializerOf = b0.g1_2.P1(padding)
                // The applier check runs once and its result is reused for the inner row; a
                // mismatch calls gl.h_2.H1 and then throws NullPointerException.
                val hasValidApplier = composerImpl.a is h0.d_2
                if (!hasValidApplier) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                composerImpl.i0()
                // When L is set, k creates a node from nodeConstructor; otherwise v0() is called
                // instead. Either way x is cleared before the node's policies are set.
                if (composerImpl.L) {
                    composerImpl.k(nodeConstructor)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                val setMeasurePolicy = o1.g_2.e
                gl.h_2.C2(composerImpl, columnMeasurePolicy, setMeasurePolicy)
                val setDensity = o1.g_2.d
                gl.h_2.C2(composerImpl, density, setDensity)
                val setLayoutDirection = o1.g_2.f
                gl.h_2.C2(composerImpl, layoutDirection, setLayoutDirection)
                val setViewConfiguration = o1.g_2.g
                ea.a_2.z(composerImpl, viewConfiguration, setViewConfiguration, composerImpl, materializerOf, composerImpl, 0, 2058660585)
                composerImpl.f0(-1163856341)
                // The journey is fetched again for each part, and each use tolerates null: a
                // missing journey gives a null entitlement, an empty time and an empty station
                // name.
                val journey: Journey? = checkInStationMeta1.getJourney()
                b7.a_2.l0(0, composerImpl, journey?.getEntitlement())
                tj.z_2.X0(composerImpl)
                h1.c_2.V(i1_2.k(modifier, spacing), composerImpl, 0)
                val checkInJourney: Journey? = checkInStationMeta1.getJourney()
                val verifiedCheckInTime: OffsetDateTime? = checkInJourney?.getVerifiedCheckInTime()
                // The time is formatted only when the journey carries a verified check-in time;
                // otherwise the shown text is empty.
                val formattedTime: String? = if (verifiedCheckInTime != null) z8.b_2.J0(verifiedCheckInTime) else null
                val timeText = formattedTime ?: ""
                val timeStyle = wa.h_2.g(h1.c_2.P0(composerImpl))
                b8_2.c(
                    timeText, null, h1.c_2.H0(composerImpl).c(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    timeStyle, composerImpl, 0, 0, 32762
                )
                val stationJourney: Journey? = checkInStationMeta1.getJourney()
                // With no journey or no station name, the "von " prefix is passed with an empty
                // name to q.t_2.j.
                val stationText = q.t_2.j("von ", stationJourney?.getCheckInStationName() ?: "")
                val stationStyle = wa.h_2.g(h1.c_2.P0(composerImpl))
                b8_2.c(
                    stationText, null, h1.c_2.H0(composerImpl).c(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    stationStyle, composerImpl, 0, 0, 32762
                )
                tj.z_2.X0(composerImpl)
                h1.c_2.V(i1_2.k(modifier, spacing), composerImpl, 0)
                val fillMaxWidth2 = i1_2.i(modifier, 1.0f)
                val verticalAlignment = ni.i_2.v
                composerImpl.f0(693286680)
                val rowMeasurePolicy = e1_2.a(l_2.a, verticalAlignment, composerImpl)
                composerImpl.f0(-1323940314)
                val rowDensity = composerImpl.j(densityLocal) as g2.b_2
                val rowLayoutDirection = composerImpl.j(layoutDirectionLocal) as g2.j_2
                val rowViewConfiguration = composerImpl.j(viewConfigurationLocal) as e2_2
                val rowMaterializerOf = b0.g1_2.P1(fillMaxWidth2)
                // Reuses the applier result computed for the column, so the row fails the same way
                // the column would.
                if (!hasValidApplier) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                composerImpl.i0()
                if (composerImpl.L) {
                    composerImpl.k(nodeConstructor)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                q.t_2.x(
                    composerImpl, rowMeasurePolicy, setMeasurePolicy, composerImpl, rowDensity, setDensity, composerImpl,
                    rowLayoutDirection, setLayoutDirection, composerImpl, rowViewConfiguration, setViewConfiguration,
                    composerImpl, rowMaterializerOf, composerImpl, 0, 2058660585
                )
                composerImpl.f0(-678309503)
                val userIcon = tj.z_2.L1(R.drawable.ic_ticket_user, composerImpl)
                tj.z_2.X0(composerImpl)
                val iconSize = wa.c_2.z
                val iconWidth = i1_2.r(modifier, iconSize)
                tj.z_2.X0(composerImpl)
                val iconModifier = i1_2.k(iconWidth, iconSize)
                y0.s_2.b
                z8.b_2.k(
                    userIcon, "Nutzer icon", iconModifier, null, null, 0.0f,
                    d8.e_2.A(5, y0.r_2.b(h1.c_2.H0(composerImpl).g(), 0.7f)), composerImpl, 56, 56
                )
                tj.z_2.X0(composerImpl)
                val smallSpacing = wa.c_2.C
                h1.c_2.V(i1_2.r(modifier, smallSpacing), composerImpl, 0)
                // First and last name come from separate getUserProfile calls; a null profile
                // yields null parts, which are passed to q.t_2.k with a single space between them.
                val profile: UserProfile? = checkInStationMeta1.getUserProfile()
                val firstName = profile?.getFirstName()
                val profile1: UserProfile? = checkInStationMeta1.getUserProfile()
                val fullName = q.t_2.k(firstName, " ", profile1?.getLastName())
                val nameStyle = wa.h_2.d(h1.c_2.P0(composerImpl))
                b8_2.c(
                    fullName, null, y0.r_2.b(h1.c_2.H0(composerImpl).g(), 0.7f), 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, null, nameStyle, composerImpl, 0, 0, 32762
                )
                ea.a_2.A(composerImpl, false, false, true, false)
                composerImpl.r(false)
                tj.z_2.X0(composerImpl)
                h1.c_2.V(i1_2.k(modifier, smallSpacing), composerImpl, 0)
                val optionsJourney: Journey? = checkInStationMeta1.getJourney()
                composerImpl.f0(-1846948566)
                // The options block is drawn only for a non-null journey, but its f0 group is
                // opened and closed either way.
                if (optionsJourney != null) {
                    h1.c_2.S(
                        optionsJourney.getAdditionalAdultTravelers(), optionsJourney.getChildrenCount(),
                        optionsJourney.getBicyclesCount(), optionsJourney.getTravelClass(), optionsJourney.getTravelCard(), null,
                        null, false, composerImpl, 12582912, 96
                    )
                }
                ea.a_2.A(composerImpl, false, false, false, true)
                composerImpl.r(false)
                composerImpl.r(false)
                return
            }
            13 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                // Falls back to an empty title when TitleItem.title is null.
                val title = (target as TitleItem).title
                tj.z_2.L(0, composer, title ?: "")
                return
            }
            14 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                // Passes the target's text a as the only explicit value; the remaining arguments
                // are zeros and nulls.
                b8_2.c(
                    (target as p4_2).a, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer,
                    0, 0, 65534
                )
                return
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as h0.v_2
                    if (skipping.C()) {
                        skipping.Y()
                        return
                    }
                }
                // This branch is reached through T only as id 15: the navigation item's title
                // resource is resolved to a string and then shown.
                b8_2.c(
                    h1.c_2.C1((target as NavigationItem).titleRes, composer), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 2, false, 1, null, null, composer, 0, 3120, 55294
                )
                return
            }
        }
    }
}
