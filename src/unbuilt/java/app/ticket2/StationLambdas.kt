package app.ticket2

import androidx.lifecycle.o1_2
import de.db.dbs.traviolib.api.v1.ApplicationConfigApi
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.internal.remote.device.dto.KeyValuePairs
import java.lang.reflect.Method
import java.time.LocalDate
import java.util.Arrays
import kotlin.jvm.internal.Lambda
import mh.v1_2
import mh.w1_2
import sh.g1_2
import sh.r0_2
import vh.a1_2

/**
 * One Lambda class serves every kind; invoke and the helpers switch on kind, so a kind with no
 * branch of its own falls to the else branch.
 */
class StationLambdas(val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kinds 10, 11 and 13 have no named instance here, so they are reached only by constructing
     * StationLambdas with that number.
     */
    companion object {

        val STATION_NAME = StationLambdas(0)

        val MODULE_DEFINITIONS = StationLambdas(1)

        val SERVICE_MODULE = StationLambdas(2)

        val FACTORY_MODULE = StationLambdas(3)

        val NULL_RESULT = StationLambdas(4)

        val APP_MODULE = StationLambdas(5)

        val NAVIGATE_OPTIONS = StationLambdas(6)

        val POP_UP_TO_INCLUSIVE = StationLambdas(7)

        val IS_DATE_SELECTABLE = StationLambdas(8)

        val IS_DATE_ENABLED = StationLambdas(9)

        val HAS_VALUE = StationLambdas(12)

        val IGNORE = StationLambdas(14)

        val IS_WITHIN_RANGE = StationLambdas(15)

        val PAIR_STATION = StationLambdas(16)

        val STATION_LABEL = StationLambdas(17)

        val MAX_FLOAT = StationLambdas(18)

        val RETURN_TYPE_DESCRIPTOR = StationLambdas(19)

        val CLASS_DESCRIPTOR = StationLambdas(20)

        val FUNCTION_SIGNATURE = StationLambdas(21)

        val PROPERTY_SIGNATURE = StationLambdas(22)

        val PARAMETER_TYPE = StationLambdas(23)

        val PARAMETER_TYPE_TEXT = StationLambdas(24)

        val CLASS_DESCRIPTOR_TEXT = StationLambdas(25)

        val ENTRY_TO_STRING = StationLambdas(26)

        val SEQUENCE_ITERATOR = StationLambdas(27)

        val IDENTITY = StationLambdas(28)

        val IS_NULL = StationLambdas(29)
    }

    /**
     * Both branches produce the same text, so kinds 23 and 24 format a parameter identically.
     */
    fun formatType(parameter: g1_2): CharSequence {
        when (kind) {
            23 -> {
                val type = (parameter as a1_2).type
                return v1_2.d(type)
            }
            else -> {
                val type = (parameter as a1_2).type
                return v1_2.d(type)
            }
        }
    }

    fun stationName(station: Station): String {
        return station.name
    }

    fun typeName(type: Class<*>): String {
        return yh.c_2.b(type)
    }

    /**
     * Each definition is appended to module.f under scope module.c. Kind 1 registers only Factory
     * entries, kinds 2 and 5 register Single entries before Factory ones, and kind 3 registers a
     * single Factory entry.
     */
    fun defineModules(module: wl.a_2) {
        when (kind) {
            1 -> {
                val scope = module.c
                val factory = tl.b_2.Factory
                val definitions = module.f
                db.p_2.j0(definitions, tl.a_2(scope, qb.b_2::class, null, g_2.y, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, qb.k_2::class, null, g_2.z, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, qb.i_2::class, null, g_2.A, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, qb.l_2::class, null, g_2.D, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, qb.g_2::class, null, g_2.J, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, qb.e_2::class, null, g_2.M, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, rb.h_2::class, null, g_2.V, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, rb.j_2::class, null, pb.e_2.b, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, rb.b_2::class, null, pb.e_2.c, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, qb.a_2::class, null, g_2.w, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, qb.c_2::class, null, g_2.x, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, CheckInCheckOutApi::class, null, pb.a_2.a, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, StationApi::class, null, pb.b_2.a, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, UserProfileApi::class, null, pb.c_2.a, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, ApplicationConfigApi::class, null, pb.d_2.a, factory, module.a(false)))
            }
            2 -> {
                val scope = module.c
                val single = tl.b_2.Single
                val definitions = module.f
                db.p_2.j0(definitions, tl.a_2(scope, sb.b_2::class, null, pb.e_2.d, single, module.a(false)))
                val factory = tl.b_2.Factory
                db.p_2.j0(definitions, tl.a_2(scope, sb.c_2::class, null, pb.e_2.e, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, nb.s_2::class, null, pb.e_2.f, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, sb.e_2::class, null, pb.e_2.g, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, sb.d_2::class, null, pb.e_2.h, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, sb.a_2::class, null, pb.e_2.i, factory, module.a(false)))
            }
            3 -> {
                val scope = module.c
                val factory = tl.b_2.Factory
                db.p_2.j0(module.f, tl.a_2(scope, tc.b_2::class, null, pb.e_2.j, factory, module.a(false)))
            }
            else -> {
                val scope = module.c
                val single = tl.b_2.Single
                val definitions = module.f
                db.p_2.j0(definitions, tl.a_2(scope, td.c_2::class, null, pc.a_2.t, single, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, td.e_2::class, null, pc.a_2.v_3, single, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, eb.e_2::class, null, pc.a_2.w, single, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, ud.a_2::class, null, pc.a_2.x, single, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, dd.a_2::class, null, pc.a_2.y, single, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, fd.b0_2::class, null, pc.a_2.z, single, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, wa.e_2::class, null, pc.a_2.A, single, module.a(false)))
                val factory = tl.b_2.Factory
                db.p_2.j0(definitions, tl.a_2(scope, rd.a_2::class, null, pc.a_2.D, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, rd.f_2::class, null, pc.a_2.J, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, rd.u_2::class, null, pc.a_2.j, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, rd.b0_2::class, null, pc.a_2.k, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, qa.j_2::class, null, pc.a_2.l, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, eb.a_2::class, null, pc.a_2.m, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, rd.w_2::class, null, pc.a_2.n, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, lb.a_2::class, null, pc.a_2.o, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, rd.q_2::class, null, pc.a_2.p, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, rd.m_2::class, null, pc.a_2.q, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, hb.b_2::class, null, pc.a_2.r, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, hb.d_2::class, null, pc.a_2.s, factory, module.a(false)))
                db.p_2.j0(definitions, tl.a_2(scope, jd.a_2::class, null, pc.a_2.u, factory, module.a(false)))
            }
        }
    }

    override fun invoke(a: Any?): Any? {
        // Kinds that act only by side effect return this shared value rather than null, so callers
        // can tell them apart from kind 4.
        val unit = qg.z_2.a
        when (kind) {
            0 -> return stationName(a as Station)
            1 -> {
                defineModules(a as wl.a_2)
                return unit
            }
            2 -> {
                defineModules(a as wl.a_2)
                return unit
            }
            3 -> {
                defineModules(a as wl.a_2)
                return unit
            }
            4 -> return null
            5 -> {
                defineModules(a as wl.a_2)
                return unit
            }
            6 -> {
                val navOptions = a as y3.b0_2
                navOptions.a(0, o1_2.m)
                return unit
            }
            7 -> {
                val popUpTo = a as y3.g0_2
                popUpTo.a = true
                return unit
            }
            8 -> {
                // The cast only enforces the argument type, so a non-LocalDate throws
                // ClassCastException; every date is accepted.
                a as LocalDate
                return true
            }
            9 -> {
                a as LocalDate
                return true
            }
            10 -> {
                // A null argument is allowed and skips close().
                val closeable = a as se.a_2?
                closeable?.close()
                return unit
            }
            11 -> {
                val closeable = a as je.c_2?
                (closeable as je.d_2?)?.close()
                return unit
            }
            12 -> {
                val keyValue = a as KeyValuePairs
                // True only when the pair's second component is present; an empty key still
                // counts.
                return keyValue.component2() != null
            }
            13 -> {
                return unit
            }
            14 -> {
                return unit
            }
            15 -> {
                val pair = a as qg.k_2<*, *>
                // Strict bound: 299.5 gives true, 300 gives false.
                return (pair.b as Number).toFloat() < 300.0f
            }
            16 -> return (a as qg.k_2<*, *>).a as Station
            17 -> return stationName(a as Station)
            18 -> {
                // The argument is type-checked and then ignored; the result is always
                // Float.MAX_VALUE.
                a as mf.l_2
                return Float.MAX_VALUE
            }
            19 -> return yh.c_2.b((a as Method).returnType)
            20 -> return typeName(a as Class<*>)
            21 -> return "${si.n_2.d.w(a as sh.w_2)} | ${w1_2.c(a).g()}"
            22 -> return "${si.n_2.d.w(a as r0_2)} | ${w1_2.b(a).g()}"
            23 -> return formatType(a as g1_2)
            24 -> return formatType(a as g1_2)
            25 -> return typeName(a as Class<*>)
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val entry = a as Map.Entry<String, Any>
                return "${entry.key}=${when (val v = entry.value) {
                    is BooleanArray -> Arrays.toString(v)
                    is CharArray -> Arrays.toString(v)
                    is ByteArray -> Arrays.toString(v)
                    is ShortArray -> Arrays.toString(v)
                    is IntArray -> Arrays.toString(v)
                    is FloatArray -> Arrays.toString(v)
                    is LongArray -> Arrays.toString(v)
                    is DoubleArray -> Arrays.toString(v)
                    is Array<*> -> Arrays.toString(v)
                    else -> v.toString()
                }}"
            }
            27 -> return (a as qj.l_2).iterator()
            28 -> return a
            29 -> return a == null
            else -> return a == null
        }
    }

}
