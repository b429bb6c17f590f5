/*
 * Maps a fixed integer index to one Compose UI fragment and renders it, with the companion object
 * supplying a named, prebuilt instance for each index from 0 to 29. The index is set once at
 * construction and read only by render, so an instance always shows the same branch. Every
 * callback passed down is an empty lambda and every state object is freshly constructed, so the
 * rendered pieces only display and react to nothing. render reads resources, LocalContext and
 * MaterialTheme, so it must run inside a composition.
 */
package app.debug

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import components.CheckboxState
import components.FormState
import components.MenuEntryState
import components.SectionState
import controls.SwitchRow
import app.ticket.DateRangeSheet
import app.ticket.ListSection
import app.ticket.LocalizedHeader
import app.ticket.MenuEntry
import app.ticket.TariffRegionFilter
import app.ticket.regionSelectionOf
import de.db.dbs.zalbevik.R
import locale.Language
import screen.ScreenModel
import selection.SearchableOptions
import selection.SelectionDialog
import selection.SelectionPlaceholder
import selection.SingleChoiceOptions
import sheet.BottomSheetContent
import tariff.TariffRegion
import widgets.CheckboxRow
import widgets.DropdownField
import widgets.NavigationScreen

// Renders one of several fixed pieces of content, chosen by index.
class ComposableContent(
    private val index: Int,
) {
    /**
     * Holds no state of its own; each call re-evaluates the when on the stored index and emits
     * that branch's composables into the current composition.
     */
    @Composable
    fun render() {
        // Indexes 0 to 28 have their own branch; any other value, negative or 29 and above, falls
        // through to the else branch, so both index 29 and index 100 render a CheckboxRow.
        when (index) {
            // The string is looked up through stringResource during composition, so it follows the
            // current configuration's resources.
            0 -> Text(stringResource(R.string.debug_info_send_info_by_mail))
            // The content description here is a fixed literal rather than a string resource.
            1 -> Icon(Icons.Filled.ArrowForward, "Send")
            // The tint comes from a color resource at composition time; index 4 emits this exact
            // same call.
            2 -> Image(
                painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = stringResource(R.string.back_button),
                colorFilter = ColorFilter.tint(colorResource(R.color.colorPrimary))
            )
            // A new NavHostController is built from the current Context, with a fresh ScreenModel,
            // each time this branch composes, so no navigation state survives between
            // recompositions.
            3 -> NavigationScreen(NavHostController(LocalContext.current), ScreenModel())
            4 -> Image(
                painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = stringResource(R.string.back_button),
                colorFilter = ColorFilter.tint(colorResource(R.color.colorPrimary))
            )
            // Indexes 5, 6 and 7 differ only in the string passed to regionSelectionOf; index 6
            // takes the enum constant's name, so it tracks that constant.
            5 -> TariffRegionFilter(
                selection = regionSelectionOf("vrn"),
                onSelect = {},
                onDismiss = {}
            )
            6 -> TariffRegionFilter(
                selection = regionSelectionOf(TariffRegion.SPNVNORD.name),
                onSelect = {},
                onDismiss = {}
            )
            7 -> TariffRegionFilter(
                selection = regionSelectionOf("ALL"),
                onSelect = {},
                onDismiss = {}
            )
            // Index 8 emits nothing at all.
            8 -> {}
            9 -> SelectionPlaceholder()
            // Index 10 uses single-choice options, while index 11 passes searchable options plus
            // an onSearch callback.
            10 -> SelectionDialog(
                options = SingleChoiceOptions(),
                enabled = true,
                onConfirm = {}
            )
            11 -> SelectionDialog(
                options = SearchableOptions(),
                enabled = true,
                onConfirm = {},
                onSearch = {}
            )
            // Indexes 12 and 13 emit identical calls, each with its own new FormState.
            12 -> DateRangeSheet(
                state = FormState(),
                onConfirm = {},
                onDismiss = {}
            )
            13 -> DateRangeSheet(
                state = FormState(),
                onConfirm = {},
                onDismiss = {}
            )
            14 -> DropdownField(
                content = {},
                state = FormState()
            )
            15 -> DropdownField(
                content = {},
                state = FormState()
            )
            16 -> BottomSheetContent(
                state = SectionState(),
                header = {},
                content = {},
                footer = {}
            )
            17 -> ListSection(
                title = {},
                state = SectionState()
            )
            // This branch differs from 17 and 19 only in that isSelected is set to true on the new
            // SectionState before it is passed in.
            18 -> ListSection(
                title = {},
                state = SectionState().apply { isSelected = true }
            )
            19 -> ListSection(
                title = {},
                state = SectionState()
            )
            // The tint is read from the current MaterialTheme colors, not from a resource.
            20 -> Image(
                painter = painterResource(R.drawable.ic_cross),
                contentDescription = "Kreuz",
                colorFilter = ColorFilter.tint(MaterialTheme.colors.g())
            )
            // Indexes 21 to 23 share a language and empty slots; 21 passes an empty string, while
            // 22 and 23 pass the same non-empty string.
            21 -> LocalizedHeader(
                Language.DE,
                "",
                title = {},
                subtitle = {},
                action = {}
            )
            22 -> LocalizedHeader(
                Language.DE,
                "1713920029",
                title = {},
                subtitle = {},
                action = {}
            )
            23 -> LocalizedHeader(
                Language.DE,
                "1713920029",
                title = {},
                subtitle = {},
                action = {}
            )
            // A null contentDescription leaves this icon without a spoken label for accessibility
            // services.
            24 -> Icon(
                imageVector = Icons.Filled.DateRange,
                contentDescription = null,
                tint = MaterialTheme.colors.h()
            )
            25 -> MenuEntry(
                state = MenuEntryState(),
                title = {},
                subtitle = {}
            )
            26 -> MenuEntry(
                state = MenuEntryState(),
                title = {},
                subtitle = {}
            )
            // Both SwitchRow branches render unchecked with empty labels.
            27 -> SwitchRow(
                checked = false,
                checkedLabel = {},
                uncheckedLabel = {}
            )
            28 -> SwitchRow(
                checked = false,
                checkedLabel = {},
                uncheckedLabel = {}
            )
            else -> CheckboxRow(
                state = CheckboxState(),
                label = {}
            )
        }
    }

    /**
     * The instances are created once, when the companion is first initialized, and are shared by
     * every caller.
     */
    companion object {
        val debugInfoMail = ComposableContent(0)
        val sendButton = ComposableContent(1)
        val backButton = ComposableContent(2)
        val contextPreview = ComposableContent(3)
        val backButtonSecond = ComposableContent(4)
        val vrnFilterChip = ComposableContent(5)
        val spnvNordFilterChip = ComposableContent(6)
        val allFilterChip = ComposableContent(7)
        val emptyContent = ComposableContent(8)
        val placeholderContent = ComposableContent(9)
        val selectionDialog = ComposableContent(10)
        val confirmationDialog = ComposableContent(11)
        val dateRangeSheet = ComposableContent(12)
        val dateRangeField = ComposableContent(13)
        val dropdownA = ComposableContent(14)
        val dropdownB = ComposableContent(15)
        val bottomSheetContent = ComposableContent(16)
        val listSection = ComposableContent(17)
        val checkedListSection = ComposableContent(18)
        val listSectionPlain = ComposableContent(19)
        val crossIcon = ComposableContent(20)
        val deTitle = ComposableContent(21)
        val deHint = ComposableContent(22)
        val deLabel = ComposableContent(23)
        val dateRangeIcon = ComposableContent(24)
        val menuEntry = ComposableContent(25)
        val menuEntryAlt = ComposableContent(26)
        val switchRow = ComposableContent(27)
        val switchRowAlt = ComposableContent(28)
        /**
         * Index 29 has no branch of its own and reaches CheckboxRow only through else.
         */
        val checkboxRow = ComposableContent(29)
    }
}
