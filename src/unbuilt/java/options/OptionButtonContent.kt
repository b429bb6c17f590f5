/*
 * Composable content for option entries, where a fixed variant number chooses which icon and label
 * to draw from one shared Compose state. Variants 0 and 1 show the two companion choices, variants
 * 2 to 3 and 5 to 6 show second and first class, variant 4 shows a minus icon for a
 * fellow-traveller count, and any other variant shows a time. Every icon branch picks a theme
 * color from LocalStoreSuspend inside its own keyed replaceable group and passes it to Image as a
 * tint. The option matching the current state gets the accent color. Branches that cast
 * state.value throw when it holds a different type.
 */
package options

import app.booking.TravelClass
import app.colors.getBackgroundColor
import app.compose.LocalStoreSuspend
import app.compose.LocalTextStyle
import app.compose.Text
import app.functions.Action3
import app.graphics.ColorFilterFactory
import app.image.Image
import app.resources.painterResource
import app.resources.readIntState
import app.runtime.ComposeState
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.state.stateOf
import app.theme2.AppTypography
import app.theme2.SpacingTokens
import app.theme2.ThemeSetup
import app.ticket.padding
import app.ticket.stringResource
import app.travel.SelectedOptions
import app.ui.journey.DropdownMenuScope
import app.ui.journey.paddingAll
import androidx.compose.ui.Modifier
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

// Reads the theme dimensions inside their own replaceable group.
internal fun consumeDimensions(composer: Composer) {
    // The fixed key pairs this start with the end call two lines below, keeping the composer's
    // group nesting balanced for each caller.
    composer.startReplaceableGroup(-475063437)
    // The consumed dimensions are discarded; callers read SpacingTokens right after this call.
    composer.consume(ThemeSetup.localDimensions)
    composer.endReplaceableGroup()
}

/**
 * The state holds a different type per variant: SelectedOptions for 0 to 3, an int count for 4, a
 * TravelClass for 5 and 6, and an OffsetDateTime for any other value.
 */
internal class OptionButtonContent(
    private val state: ComposeState,
    private val variant: Int,
) : Action3<DropdownMenuScope, Composer, Int, Unit> {
    override fun invoke(scope: DropdownMenuScope, composer: Composer, changed: Int) {
        drawContent(scope, composer, changed)
    }

    fun drawContent(scope: DropdownMenuScope, `$composer`: Composer, `$changed`: Int) {
        // The skip check runs once, before the variant switch, so no branch draws when the changed
        // flags masked with 0x51 equal 16 and the composer may skip.
        if ((`$changed` and 0x51) == 16 && (`$composer` as ComposerImpl).skipping) {
            (`$composer` as ComposerImpl).skipToGroupEnd()
            return
        }
        // The variant is fixed per instance, so an instance always draws the same kind of option
        // and only its tint or style follows the state.
        when (variant) {
            0 -> {
                val icon = painterResource(R.drawable.ic_zalbevik_ein_erwachsener_24dp, `$composer`)
                // This option uses the options_traveler_no label and takes the accent color only
                // when companionCount is 0; a count of 2 gives contentColor.
                val tint = if ((state.value as SelectedOptions).companionCount != 0) {
                    `$composer`.startReplaceableGroup(1099314601)
                    val t = (`$composer`.consume(LocalStoreSuspend)).contentColor
                    `$composer`.endReplaceableGroup()
                    t
                } else {
                    `$composer`.startReplaceableGroup(1099314683)
                    val t = (`$composer`.consume(LocalStoreSuspend)).accentColor
                    `$composer`.endReplaceableGroup()
                    t
                }
                val colorFilter = ColorFilterFactory.tint(5, tint)
                consumeDimensions(`$composer`)
                // Only the third padding value is set, to iconSpacing, separating the icon from
                // the Text that follows it.
                Image(
                    icon,
                    "Keine Personenmitnahme Icon",
                    padding(Modifier, 0.0f, 0.0f, SpacingTokens.iconSpacing, 0.0f, 11),
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    `$composer`,
                    56,
                    56,
                )
                // The label uses bodyBaseStyle derived from the current LocalTextStyle, the same
                // as in variant 1.
                Text(
                    stringResource(R.string.options_traveler_no, `$composer`),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    AppTypography.bodyBaseStyle(`$composer`.consume(LocalTextStyle)),
                    `$composer`,
                    0,
                    0,
                    32766,
                )
            }
            1 -> {
                val icon = painterResource(R.drawable.ic_zalbevik_icon_erwachsene_24dp, `$composer`)
                // Mirror of variant 0: the accent applies when companionCount is not 0, so for any
                // count exactly one of the two companion options is accented.
                val tint = if ((state.value as SelectedOptions).companionCount != 0) {
                    `$composer`.startReplaceableGroup(1099316319)
                    val t = (`$composer`.consume(LocalStoreSuspend)).accentColor
                    `$composer`.endReplaceableGroup()
                    t
                } else {
                    `$composer`.startReplaceableGroup(1099316403)
                    val t = (`$composer`.consume(LocalStoreSuspend)).contentColor
                    `$composer`.endReplaceableGroup()
                    t
                }
                val colorFilter = ColorFilterFactory.tint(5, tint)
                consumeDimensions(`$composer`)
                Image(
                    icon,
                    "Eine Person mitnehmen Icon",
                    padding(Modifier, 0.0f, 0.0f, SpacingTokens.iconSpacing, 0.0f, 11),
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    `$composer`,
                    56,
                    56,
                )
                Text(
                    stringResource(R.string.options_traveler_yes, `$composer`),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    AppTypography.bodyBaseStyle(`$composer`.consume(LocalTextStyle)),
                    `$composer`,
                    0,
                    0,
                    32766,
                )
            }
            2 -> {
                val icon = painterResource(R.drawable.ic_db_journey_2nd_class_24dp, `$composer`)
                // Reads travelerClass through stateOf(); it is a TravelClassType from the API
                // model, not the TravelClass used by variants 5 and 6. Any value other than FIRST
                // accents this second-class option.
                val tint = when ((state.stateOf().value as SelectedOptions).travelerClass) {
                    TravelClassType.FIRST -> {
                        `$composer`.startReplaceableGroup(-292390817)
                        val t = (`$composer`.consume(LocalStoreSuspend)).contentColor
                        `$composer`.endReplaceableGroup()
                        t
                    }
                    else -> {
                        `$composer`.startReplaceableGroup(-292390719)
                        val t = (`$composer`.consume(LocalStoreSuspend)).accentColor
                        `$composer`.endReplaceableGroup()
                        t
                    }
                }
                val colorFilter = ColorFilterFactory.tint(5, tint)
                consumeDimensions(`$composer`)
                Image(
                    icon,
                    "Zweite Klasse Icon",
                    padding(Modifier, 0.0f, 0.0f, SpacingTokens.iconSpacing, 0.0f, 11),
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    `$composer`,
                    56,
                    56,
                )
                // Both class variants show the same ride_options_class string, so only the icon
                // and its description tell them apart. No text style is passed, unlike variants 0,
                // 1, 5 and 6.
                Text(
                    stringResource(R.string.ride_options_class, `$composer`),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    `$composer`,
                    0,
                    0,
                    65534,
                )
            }
            3 -> {
                val icon = painterResource(R.drawable.ic_db_journey_1st_class_24dp, `$composer`)
                // Accented only when travelerClass is FIRST, the opposite of variant 2, so the two
                // class options never share the accent color for the same state.
                val tint = when ((state.stateOf().value as SelectedOptions).travelerClass) {
                    TravelClassType.FIRST -> {
                        `$composer`.startReplaceableGroup(-292388726)
                        val t = (`$composer`.consume(LocalStoreSuspend)).accentColor
                        `$composer`.endReplaceableGroup()
                        t
                    }
                    else -> {
                        `$composer`.startReplaceableGroup(-292388626)
                        val t = (`$composer`.consume(LocalStoreSuspend)).contentColor
                        `$composer`.endReplaceableGroup()
                        t
                    }
                }
                val colorFilter = ColorFilterFactory.tint(5, tint)
                consumeDimensions(`$composer`)
                Image(
                    icon,
                    "Erste Klasse Icon",
                    padding(Modifier, 0.0f, 0.0f, SpacingTokens.iconSpacing, 0.0f, 11),
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    `$composer`,
                    56,
                    56,
                )
                Text(
                    stringResource(R.string.ride_options_class, `$composer`),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    `$composer`,
                    0,
                    0,
                    65534,
                )
            }
            4 -> {
                // Dimensions are consumed before SpacingTokens.iconSize is read, and that size is
                // then applied as padding on every side of the minus icon.
                consumeDimensions(`$composer`)
                val paddingValues = paddingAll(Modifier, SpacingTokens.iconSize)
                val icon = painterResource(R.drawable.ic_ride_options_traveller_count_minus, `$composer`)
                // The description joins the fellow-traveller string with a fixed suffix, matching
                // the minus icon drawn in IconLabelContent kind 0.
                val description = stringResource(R.string.ride_options_fellow_traveller, `$composer`) + " entfernen"
                // A count of 1 or more tints the minus icon with contentColor; at 0 it takes the
                // color returned by getBackgroundColor for the theme.
                val tint = if (readIntState(state) > 0) {
                    `$composer`.startReplaceableGroup(1088044676)
                    val t = (`$composer`.consume(LocalStoreSuspend)).contentColor
                    `$composer`.endReplaceableGroup()
                    t
                } else {
                    `$composer`.startReplaceableGroup(1088044710)
                    val t = getBackgroundColor((`$composer`.consume(LocalStoreSuspend)))
                    `$composer`.endReplaceableGroup()
                    t
                }
                Image(
                    icon,
                    description,
                    paddingValues,
                    null,
                    null,
                    0.0f,
                    ColorFilterFactory.tint(5, tint),
                    `$composer`, 8,
                    56,
                )
            }
            5 -> {
                val icon = painterResource(R.drawable.ic_second_class, `$composer`)
                // Compares with TravelClass.FIRST instead of casting, so null or a value of any
                // other type takes the accent branch without throwing.
                val tint = if (state.value == TravelClass.FIRST) {
                    `$composer`.startReplaceableGroup(-460966762)
                    val t = (`$composer`.consume(LocalStoreSuspend)).contentColor
                    `$composer`.endReplaceableGroup()
                    t
                } else {
                    `$composer`.startReplaceableGroup(-460966680)
                    val t = (`$composer`.consume(LocalStoreSuspend)).accentColor
                    `$composer`.endReplaceableGroup()
                    t
                }
                val colorFilter = ColorFilterFactory.tint(5, tint)
                consumeDimensions(`$composer`)
                // Dimensions are consumed before each SpacingTokens read: once for the iconSpacing
                // end padding and once for the iconSize padding added on top of it below.
                val modifier = padding(Modifier, 0.0f, 0.0f, SpacingTokens.iconSpacing, 0.0f, 11)
                consumeDimensions(`$composer`)
                Image(
                    icon,
                    "Zweite Klasse Icon",
                    paddingAll(modifier, SpacingTokens.iconSize),
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    `$composer`,
                    56,
                    56,
                )
                Text(
                    stringResource(R.string.ride_options_class, `$composer`),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    if (state.value == TravelClass.FIRST) {
                        // The selected class gets bodyStyle and the other gets bodyBaseStyle:
                        // FIRST gives bodyBaseStyle here, while SECOND or any other value gives
                        // bodyStyle.
                        `$composer`.startReplaceableGroup(-460966252)
                        val t = AppTypography.bodyBaseStyle(`$composer`.consume(LocalTextStyle))
                        `$composer`.endReplaceableGroup()
                        t
                    } else {
                        `$composer`.startReplaceableGroup(-460966168)
                        val t = AppTypography.bodyStyle(`$composer`.consume(LocalTextStyle))
                        `$composer`.endReplaceableGroup()
                        t
                    },
                    `$composer`,
                    0,
                    0,
                    32766,
                )
            }
            6 -> {
                val icon = painterResource(R.drawable.ic_first_class, `$composer`)
                // Accented only for TravelClass.FIRST, the opposite of variant 5, so the two class
                // buttons never share the accent color.
                val tint = if (state.value == TravelClass.FIRST) {
                    `$composer`.startReplaceableGroup(-460964798)
                    val t = (`$composer`.consume(LocalStoreSuspend)).accentColor
                    `$composer`.endReplaceableGroup()
                    t
                } else {
                    `$composer`.startReplaceableGroup(-460964714)
                    val t = (`$composer`.consume(LocalStoreSuspend)).contentColor
                    `$composer`.endReplaceableGroup()
                    t
                }
                val colorFilter = ColorFilterFactory.tint(5, tint)
                consumeDimensions(`$composer`)
                val modifier = padding(Modifier, 0.0f, 0.0f, SpacingTokens.iconSpacing, 0.0f, 11)
                consumeDimensions(`$composer`)
                Image(
                    icon,
                    "Erste Klasse Icon",
                    paddingAll(modifier, SpacingTokens.iconSize),
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    `$composer`,
                    56,
                    56,
                )
                Text(
                    stringResource(R.string.ride_options_class, `$composer`),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    if (state.value == TravelClass.SECOND) {
                        // This check is keyed on SECOND rather than FIRST: SECOND gives
                        // bodyBaseStyle, while FIRST or any other value gives bodyStyle.
                        `$composer`.startReplaceableGroup(-460964329)
                        val t = AppTypography.bodyBaseStyle(`$composer`.consume(LocalTextStyle))
                        `$composer`.endReplaceableGroup()
                        t
                    } else {
                        `$composer`.startReplaceableGroup(-460964245)
                        val t = AppTypography.bodyStyle(`$composer`.consume(LocalTextStyle))
                        `$composer`.endReplaceableGroup()
                        t
                    },
                    `$composer`,
                    0,
                    0,
                    32766,
                )
            }
            else -> {
                // Any variant above 6, or a negative one, formats state.value in 24-hour form with
                // HH:mm, so 14:05 prints as 14:05 and 9:30 as 09:30. A value that is not an
                // OffsetDateTime makes the cast throw.
                Text(
                    (state.value as OffsetDateTime).format(DateTimeFormatter.ofPattern("HH:mm")),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    AppTypography.fontFamily(`$composer`.consume(LocalTextStyle)),
                    `$composer`,
                    0,
                    0,
                    32766,
                )
            }
        }
    }
}
