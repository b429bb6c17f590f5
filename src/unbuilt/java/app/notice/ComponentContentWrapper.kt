/*
 * Packs the arguments of two different composable calls into nine generic slots and replays the
 * chosen call when invoked with a `Composer`. Each public constructor fixes `kind` and decides
 * which slot holds which argument. `renderContent` casts the slots back and forwards them.
 */
package app.notice

import androidx.compose.runtime.Composer
import app.reflect.TravelClassComposables
import app.ticket.AppContainer
import de.db.dbs.traviolib.api.v1.model.TravelClassType as TravelClass
import app.ui.RegionFunction
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionType

class ComponentContentWrapper private constructor(
    private val kind: Int,
    private val target: Any?,
    private val option: Any?,
    private val firstInt: Int,
    private val secondInt: Int,
    private val content: Any?,
    private val extra: Any?,
    private val trailing: Any?,
    private val lastInt: Int
) : (Composer, Int) -> Unit {

    /**
     * Kind 0 slots: target holds the region function, option the permission type, content the
     * notice kind, extra and trailing the two optional ints, and lastInt the defaults.
     */
    constructor(
        regionFunction: RegionFunction?,
        permType: PermissionType?,
        contentType: NoticeContentKind?,
        firstOptional: Int?,
        value: Int,
        secondOptional: Int?,
        changed: Int,
        defaults: Int
    ) : this(
        kind = 0,
        target = regionFunction,
        option = permType,
        firstInt = value,
        secondInt = changed,
        content = contentType,
        extra = firstOptional,
        trailing = secondOptional,
        lastInt = defaults
    )

    /**
     * Kind 1 slots: target holds the travel class, and option, content, extra and trailing hold
     * the four function arguments in order.
     */
    constructor(
        travelClass: TravelClass?,
        listener: Function1<*, *>?,
        firstValue: Int,
        secondValue: Int,
        callback: Function1<*, *>?,
        action: Function0<*>?,
        composable: Function2<*, *, *>?,
        changed: Int
    ) : this(
        kind = 1,
        target = travelClass,
        option = listener,
        firstInt = firstValue,
        secondInt = secondValue,
        content = callback,
        extra = action,
        trailing = composable,
        lastInt = changed
    )

    override fun invoke(composer: Composer, flags: Int) = renderContent(composer, flags)

    /**
     * The incoming `flags` are ignored; only the stored ints are passed on.
     */
    fun renderContent(composer: Composer, flags: Int) {
        when (kind) {
            // The nullable region function, permission type and content kind must be non-null
            // here, or the casts throw; the lowest bit of the stored changed value is set, and
            // defaults are passed unchanged.
            0 -> AppContainer.permissionContent(
                target as RegionFunction,
                option as PermissionType,
                content as NoticeContentKind,
                extra as Int?,
                firstInt,
                trailing as Int?,
                composer,
                secondInt or 1,
                lastInt
            )

            else -> TravelClassComposables.travelClassContent(
                target as TravelClass,
                option as Function1<*, *>,
                firstInt,
                secondInt,
                content as Function1<*, *>,
                extra as Function0<*>,
                trailing as Function2<*, *, *>,
                composer,
                lastInt or 1
            )
        }
    }
}
