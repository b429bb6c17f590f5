/*
 * Renders one row as a Compose function of (Composer, Int). For kind 0 it builds an outer box.
 * Inside the box are a start-aligned column, with a title and a subtitle resolved from resource
 * ids, and an arrow icon aligned to the end. The box and the column are each created by the same
 * sequence of calls on the cast composer: node creation, then setters for measure policy, density,
 * layout direction and view configuration. The composition locals read for the box are read again
 * for the column, and one typography local feeds both text styles. For any other kind the work
 * goes to AppContainer.ArrowItem.
 */
package app.ticket

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.e2_2

import app.ui.compose.g1_2

import app.compose.b8_2
import app.compose.e8_2
import app.compose.f8_2

import de.db.dbs.zalbevik.R

import app.ui.journey.i1_2

/**
 * Function2 of (Composer, Int). Kind 0 draws the arrow row inline; any other kind hands everything
 * to AppContainer.ArrowItem.
 */
class ArrowItemContent(
    val text: String,
    val titleRes: Int,
    val secondRes: Int,
    val subtitleRes: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                // Masking p2 with 0xb selects the skip check: p2 = 2 gives 2 and 11 = 2, so the
                // composer may skip the body, while p2 = 0 or 3 gives 0 or 3 and always renders.
                if ((p2 and 0xb) == 2) {
                    // The cast throws ClassCastException for any other Composer implementation,
                    // and the body repeats the same cast.
                    val skippingComposer = p1 as h0.v_2
                    if (skippingComposer.C()) {
                        skippingComposer.Y()
                        return
                    }
                }
                // The same modifier and spacing are used again in the call between title and
                // subtitle.
                val modifier = t0.h_2.a
                tj.z_2.X0(p1)
                val spacing = wa.c_2.A
                val paddedModifier = h1.c_2.i1(modifier, spacing)
                val composer = p1 as h0.v_2

                // Outer box holding the text column and the arrow icon
                composer.f0(733328855)
                val boxPolicy = v.r_2.c(ni.i_2.l, false, composer)
                composer.f0(-1323940314)
                // These three keys are read again for the column, so the box and the column each
                // receive their own density, layout direction and view configuration values.
                val densityLocal = b1_2.e
                val density = composer.j(densityLocal) as g2.b_2
                val layoutDirectionLocal = b1_2.k
                val layoutDirection = composer.j(layoutDirectionLocal) as g2.j_2
                val viewConfigurationLocal = b1_2.o
                val viewConfiguration = composer.j(viewConfigurationLocal) as e2_2
                val nodeConstructor = o1.g_2.b
                val boxContent = g1_2.P1(paddedModifier)
                // Computed once and reused for the column; when composer.a is not an h0.d_2,
                // gl.h_2.H1 is called before the node is started.
                val hasApplier = composer.a is h0.d_2
                if (!hasApplier) {
                    gl.h_2.H1()
                }
                // The column repeats this exact sequence of node creation and setters, so an edit
                // to one must keep both in the same order.
                composer.i0()
                if (composer.L) {
                    composer.k(nodeConstructor)
                } else {
                    composer.v0()
                }
                composer.x = false
                val setMeasurePolicy = o1.g_2.e
                // The setters run in a fixed order: measure policy, density, layout direction,
                // then view configuration inside q.t_2.h, whose result is passed with boxContent
                // into q.t_2.v.
                gl.h_2.C2(composer, boxPolicy, setMeasurePolicy)
                val setDensity = o1.g_2.d
                gl.h_2.C2(composer, density, setDensity)
                val setLayoutDirection = o1.g_2.f
                gl.h_2.C2(composer, layoutDirection, setLayoutDirection)
                val setViewConfiguration = o1.g_2.g
                q.t_2.v(
                    0,
                    boxContent,
                    q.t_2.h(composer, viewConfiguration, setViewConfiguration, composer),
                    composer,
                    2058660585,
                    -2137368960
                )

                // Title and subtitle column, aligned to the start
                val centerStart = ni.i_2.o
                val columnAlignModifier = v.n_2(centerStart, false)
                tj.z_2.X0(composer)
                // Of the four floats, only the third is non-zero, taken from wa.c_2.w, so only one
                // side gets an inset.
                val columnModifier = h1.c_2.m1(columnAlignModifier, 0.0f, 0.0f, wa.c_2.w, 0.0f, 11)
                composer.f0(-483455358)
                val columnPolicy = v.y_2.a(v.l_2.c, ni.i_2.x, composer)
                composer.f0(-1323940314)
                val columnDensity = composer.j(densityLocal) as g2.b_2
                val columnLayoutDirection = composer.j(layoutDirectionLocal) as g2.j_2
                val columnViewConfiguration = composer.j(viewConfigurationLocal) as e2_2
                val columnContent = g1_2.P1(columnModifier)
                if (!hasApplier) {
                    gl.h_2.H1()
                }
                composer.i0()
                if (composer.L) {
                    composer.k(nodeConstructor)
                } else {
                    composer.v0()
                }
                composer.x = false
                // Here q.t_2.i takes all four setters in one call, whereas the box set three of
                // them separately first.
                q.t_2.v(
                    0,
                    columnContent,
                    q.t_2.i(
                        composer, columnPolicy, setMeasurePolicy,
                        composer, columnDensity, setDensity,
                        composer, columnLayoutDirection, setLayoutDirection,
                        composer, columnViewConfiguration, setViewConfiguration,
                        composer
                    ),
                    composer,
                    2058660585,
                    -1163856341
                )
                val typographyLocal = f8_2.a
                // Title and subtitle read the same typography local but derive different styles
                // through e and f.
                val titleStyle = wa.h_2.e(composer.j(typographyLocal) as e8_2)
                // Both text calls pass identical arguments apart from the string and the style, so
                // a layout change must be made in both.
                b8_2.c(
                    h1.c_2.C1(titleRes, composer), null, 0L, 0L, null, null, null, 0L, null, e2.l_2(5), 0L, 0, false, 0,
                    null, titleStyle, composer, 0, 0, 32254
                )
                tj.z_2.X0(composer)
                h1.c_2.V(i1_2.k(modifier, spacing), composer, 0)
                val subtitleStyle = wa.h_2.f(composer.j(typographyLocal) as e8_2)
                b8_2.c(
                    h1.c_2.C1(subtitleRes, composer), null, 0L, 0L, null, null, null, 0L, null, e2.l_2(5), 0L, 0, false, 0,
                    null, subtitleStyle, composer, 0, 0, 32254
                )
                // This pair comes after the subtitle and before the icon, and the same pair ends
                // the box after the icon, so content meant for the column must be placed above it.
                ea.a_2.A(composer, false, false, true, false)
                composer.r(false)

                // Arrow icon at the end; falls back to the title as content description
                val centerEnd = ni.i_2.n
                val iconModifier = v.n_2(centerEnd, false)
                val arrowPainter = tj.z_2.L1(R.drawable.ic_arrow_right, composer)
                composer.f0(1685883529)
                // With text = "" the description becomes the resolved title string; with text =
                // "Details" it stays "Details". The lookup runs only inside the f0 and r(false)
                // bracket.
                val contentDescription = if (text.isEmpty()) h1.c_2.C1(titleRes, composer) else text
                composer.r(false)
                z8.b_2.k(
                    arrowPainter,
                    contentDescription,
                    iconModifier,
                    null,
                    null,
                    0.0f,
                    d8.e_2.A(5, (composer.j(d0.l0_2.a) as d0.k0_2).h()),
                    composer,
                    8,
                    56
                )
                ea.a_2.A(composer, false, false, true, false)
                composer.r(false)
            }
            else -> AppContainer.ArrowItem(text, titleRes, secondRes, p1, subtitleRes or 1)
        }
    }
}
