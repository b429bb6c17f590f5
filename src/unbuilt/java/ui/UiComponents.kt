/*
 * Lays out two Compose screens and offers two lookup helpers, all as static companion functions on
 * an abstract base. listRouteSection draws a header row with "now" and "back" entries, a divider,
 * one row per route paired with its tariff, and a footer row with a "continue" entry. stationList
 * draws a bottom sheet that shows either a titled station list or an empty-state block. Both
 * composables thread one composer through every step. Each ends by storing an object built from
 * its arguments on the scope returned by v(). The last two helpers walk up a chain of coordinate
 * parents and find the generic supertype through which a class reaches a given superclass.
 */
package ui

import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.e2_2
import app.compose.a4_2
import app.compose.b8_2
import app.compose.i3_2
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.route.model.ParsedTariffInformation
import de.db.dbs.zalbevik.route.model.Route
import app.claim.s1_2
import java.lang.reflect.Type
import app.compose.lambda.a3_2
import app.ui.journey.e1_2
import app.ui.journey.i1_2

abstract class UiComponents {

  companion object {

    /**
     * Draws the route section in a fixed order: header row, divider, route rows, then footer row.
     * All three pagination entries forward to the same onPaginationClick with different integer
     * tags. Each route row receives a shared item height and a selection wrapper built from
     * selectionState, the route, routeScope, detailState and pageTabsState.
     */
    @JvmStatic
    fun listRouteSection(
      modifier: t0.k_2?,
      routes: List<Route>,
      tariffs: List<ParsedTariffInformation>,
      onRouteClick: ch.k_2?,
      selectionState: h0.a1_2?,
      onPaginationClick: ch.k_2?,
      routeScope: tj.w_2?,
      detailState: h0.a1_2?,
      pageTabsState: i3_2?,
      composer: h0.h_2?,
      changedFlags: Int,
      defaultFlags: Int,
    ) {
      val composerImpl = composer as h0.v_2
      composerImpl.g0(2018803091)
      val baseModifier = t0.h_2.a
      // Bit 1 of defaultFlags marks the modifier as defaulted. When it is set, the passed modifier
      // is ignored and the plain base modifier t0.h_2.a is used instead.
      val resolvedModifier: t0.k_2? = if ((defaultFlags and 1) != 0) baseModifier else modifier
      composerImpl.f0(-492369756)
      var heightHolder: Any? = composerImpl.F()
      val emptyMarker = gj.b_2.b
      // A new holder, starting from g2.d_2(0f), is built only when the value read back equals the
      // shared emptyMarker, and that holder is passed to t0. Otherwise the object read back is
      // used as is, so the height starts at zero only on the first pass.
      if (heightHolder === emptyMarker) {
        heightHolder = gl.h_2.V1(g2.d_2(0f))
        composerImpl.t0(heightHolder)
      }
      composerImpl.r(false)
      val itemHeight = heightHolder as h0.a1_2
      tj.z_2.X0(composerImpl)
      val spacing = wa.c_2.A
      val headerModifier = h1.c_2.m1(resolvedModifier, 0.0f, 0.0f, spacing, 0.0f, 11)

      // Header row with the "now" and "back" pagination entries
      composerImpl.f0(693286680)
      val arrangement = v.l_2.a
      val verticalAlignment = ni.i_2.u
      val headerPolicy = e1_2.a(arrangement, verticalAlignment, composerImpl)
      composerImpl.f0(-1323940314)
      val density = composerImpl.j(b1_2.e) as g2.b_2
      val layoutDirection = composerImpl.j(b1_2.k) as g2.j_2
      val viewConfiguration = composerImpl.j(b1_2.o) as e2_2
      val nodeFactory = o1.g_2.b
      val headerContent = b0.g1_2.P1(headerModifier)
      // The check on composerImpl.a is computed once here and reused for the footer row. If
      // composerImpl.a is not an h0.d_2, H1 is called and a NullPointerException is thrown before
      // any row node is set up.
      val validApplier = composerImpl.a is h0.d_2
      if (!validApplier) {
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
      gl.h_2.C2(composerImpl, headerPolicy, o1.g_2.e)
      gl.h_2.C2(composerImpl, density, o1.g_2.d)
      gl.h_2.C2(composerImpl, layoutDirection, o1.g_2.f)
      q.t_2.v(0, headerContent, q.t_2.h(composerImpl, viewConfiguration, o1.g_2.g, composerImpl), composerImpl, 2058660585, -678309503)
      val nowLabel = h1.c_2.C1(R.string.route_pagination_now, composerImpl)
      composerImpl.f0(1157296644)
      // The "now" callback is rebuilt only when e reports a change for onPaginationClick or
      // nothing is stored yet. It wraps onPaginationClick with tag 2; "back" uses tag 3 and
      // "continue" uses tag 4.
      val nowChanged = composerImpl.e(onPaginationClick)
      var onNowClick: Any? = composerImpl.F()
      if (nowChanged || onNowClick === emptyMarker) {
        onNowClick = o1.z0_2(2, onPaginationClick)
        composerImpl.t0(onNowClick)
      }
      composerImpl.r(false)
      SectionTitle(nowLabel, onNowClick as ch.a_2?, composerImpl, 0, 0)
      tj.z_2.X0(composerImpl)
      h1.c_2.V(i1_2.r(baseModifier, spacing), composerImpl, 0)
      val backLabel = h1.c_2.C1(R.string.route_pagination_back, composerImpl)
      composerImpl.f0(1157296644)
      val backChanged = composerImpl.e(onPaginationClick)
      var onBackClick: Any? = composerImpl.F()
      if (backChanged || onBackClick === emptyMarker) {
        onBackClick = o1.z0_2(3, onPaginationClick)
        composerImpl.t0(onBackClick)
      }
      composerImpl.r(false)
      SectionTitle(backLabel, onBackClick as ch.a_2?, composerImpl, 0, 0)
      composerImpl.r(false)
      composerImpl.r(false)
      composerImpl.r(true)
      composerImpl.r(false)
      composerImpl.r(false)

      tj.z_2.X0(composerImpl)
      val topPadded = h1.c_2.m1(baseModifier, 0.0f, wa.c_2.z, 0.0f, 0.0f, 13)
      tj.z_2.X0(composerImpl)
      val dividerModifier = h1.c_2.k1(topPadded, spacing, 0.0f, 2)
      tj.z_2.X0(composerImpl)
      val dividerThickness = wa.c_2.E
      b7.a_2.F(dividerModifier, z8.b_2.a0(R.color.lineColorLight, composerImpl), dividerThickness, 0.0f, composerImpl, 0, 8)

      composerImpl.f0(-428457360)
      routes.map { route ->
        val information = tariffs.firstOrNull { it.retrieveRouteId() == route.id }
        // The height is read from the shared holder on each iteration, so every route row in one
        // pass gets the same value. Each row also gets a callback built around that same holder.
        val height = (itemHeight.value as g2.d_2).a
        composerImpl.f0(1157296644)
        val heightChanged = composerImpl.e(itemHeight)
        var onHeightChanged: Any? = composerImpl.F()
        if (heightChanged || onHeightChanged === emptyMarker) {
          onHeightChanged = ea.a_2.v(itemHeight, 19, composerImpl)
        }
        composerImpl.r(false)
        db.p_2.F(
          route,
          information,
          onRouteClick,
          height,
          onHeightChanged as ch.k_2?,
          i2.f_2(selectionState, route, routeScope, detailState, pageTabsState, 2),
          composerImpl,
          ((changedFlags shr 3) and 0x380) or 0x48,
          0
        )
      }
      composerImpl.r(false)

      // Footer row with the "continue" pagination entry
      tj.z_2.X0(composerImpl)
      val footerSpacing = wa.c_2.A
      q.t_2.w(composerImpl, composerImpl)
      val footerModifier = h1.c_2.m1(resolvedModifier, 0.0f, footerSpacing, footerSpacing, footerSpacing, 1)
      composerImpl.f0(693286680)
      val footerPolicy = e1_2.a(v.l_2.a, verticalAlignment, composerImpl)
      composerImpl.f0(-1323940314)
      val footerDensity = composerImpl.j(b1_2.e) as g2.b_2
      val footerLayoutDirection = composerImpl.j(b1_2.k) as g2.j_2
      val footerViewConfiguration = composerImpl.j(b1_2.o) as e2_2
      val footerNodeFactory = o1.g_2.b
      val footerContent = b0.g1_2.P1(footerModifier)
      // This reuses the applier result from the header row instead of checking composerImpl.a
      // again. The footer is laid out on the resolved modifier, as the header is, so a caller's
      // modifier applies to both rows.
      if (!validApplier) {
        gl.h_2.H1()
        throw NullPointerException()
      }
      composerImpl.i0()
      if (composerImpl.L) {
        composerImpl.k(footerNodeFactory)
      } else {
        composerImpl.v0()
      }
      composerImpl.x = false
      gl.h_2.C2(composerImpl, footerPolicy, o1.g_2.e)
      gl.h_2.C2(composerImpl, footerDensity, o1.g_2.d)
      gl.h_2.C2(composerImpl, footerLayoutDirection, o1.g_2.f)
      q.t_2.v(0, footerContent, q.t_2.h(composerImpl, footerViewConfiguration, o1.g_2.g, composerImpl), composerImpl, 2058660585, -678309503)
      tj.z_2.X0(composerImpl)
      h1.c_2.V(i1_2.r(baseModifier, footerSpacing), composerImpl, 0)
      val continueLabel = h1.c_2.C1(R.string.route_pagination_continue, composerImpl)
      composerImpl.f0(1157296644)
      val continueChanged = composerImpl.e(onPaginationClick)
      var onContinueClick: Any? = composerImpl.F()
      if (continueChanged || onContinueClick === emptyMarker) {
        onContinueClick = o1.z0_2(4, onPaginationClick)
        composerImpl.t0(onContinueClick)
      }
      composerImpl.r(false)
      SectionTitle(continueLabel, onContinueClick as ch.a_2?, composerImpl, 0, 0)
      composerImpl.r(false)
      composerImpl.r(false)
      composerImpl.r(true)
      composerImpl.r(false)
      composerImpl.r(false)
      // When v() returns a scope, its d is set to an s1_2 holding the resolved modifier and every
      // other argument except the composer.
      val restartScope = composerImpl.v()
      if (restartScope != null) {
        restartScope.d = s1_2(
          resolvedModifier,
          routes,
          tariffs,
          onRouteClick,
          selectionState,
          onPaginationClick,
          routeScope,
          detailState,
          pageTabsState,
          changedFlags,
          defaultFlags
        )
      }
    }

    /**
     * Returns the topmost coordinates by following O() until it returns null. If that top is an
     * o1.a1_2, the chain of i references is then followed to its last non-null link. For example,
     * in a chain C → B → A where A has no O(), A is returned directly unless it is an o1.a1_2 with
     * a non-null i.
     */
    @JvmStatic
    fun m1.q_2.findRootCoordinates(): m1.q_2 {
      var root: m1.q_2 = this
      while (true) {
        val parent = root.O() ?: break
        root = parent
      }
      // Roots that are not o1.a1_2 are returned as soon as the parent walk ends.
      var node = root as? o1.a1_2 ?: return root
      while (true) {
        val wrapper = node.i ?: return node
        node = wrapper
      }
    }

    /**
     * Draws the station bottom sheet: a handle, a title, and then either a subtitle with a lazy
     * station list or an empty-state block. The decision depends only on whether the resolved
     * stations list is null or empty. Bit 1 of defaultFlags marks stations as defaulted, and bit 2
     * marks onStationClicked as defaulted.
     */
    @JvmStatic
    fun stationList(
      stations: List<*>?,
      onStationClicked: ch.k_2,
      composer: h0.h_2?,
      changedFlags: Int,
      defaultFlags: Int,
    ) {
      val composerImpl = composer as h0.v_2
      composerImpl.g0(-1117886108)
      val stationsDefault = defaultFlags and 1
      // Worked example: with changedFlags = 0 and defaultFlags = 1, dirty becomes 2. If
      // e(onStationClicked) is false, dirty becomes 2 or 16 = 18; if it is true, dirty becomes 2
      // or 32 = 34. When bit 2 of defaultFlags is set, 0x30 is ORed in without calling e at all.
      var dirty = if (stationsDefault != 0) changedFlags or 2 else changedFlags
      if ((defaultFlags and 2) != 0) {
        dirty = dirty or 0x30
      } else if ((changedFlags and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.e(onStationClicked)) 32 else 16)
      }
      val resolvedStations: List<*>?
      // Skips the content when nothing changed since the last composition
      if (stationsDefault == 1 && (dirty and 0x5b) == 18 && composerImpl.C()) {
        composerImpl.Y()
        resolvedStations = stations
      } else {
        // A defaulted stations argument is replaced by null, which sends drawing into the
        // empty-state branch below.
        val currentStations = if (stationsDefault != 0) null else stations
        val listState = q8.t_2.l0(composerImpl)
        val baseModifier = t0.h_2.a
        val sheetModifier = i1_2.j(i1_2.f(b7.a_2.V0(baseModifier, h1.c_2.H0(composerImpl).l(), b7.a_2.m), 0.9f))
        tj.z_2.X0(composerImpl)
        val spacing = wa.c_2.A
        q.t_2.w(composerImpl, composerImpl)
        val sheetPadded = h1.c_2.m1(sheetModifier, spacing, spacing, spacing, 0.0f, 8)
        composerImpl.f0(733328855)
        val boxPolicy = v.r_2.c(ni.i_2.l, false, composerImpl)
        composerImpl.f0(-1323940314)
        val localDensity = b1_2.e
        val density = composerImpl.j(localDensity) as g2.b_2
        val localLayoutDirection = b1_2.k
        val layoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
        val localViewConfiguration = b1_2.o
        val viewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
        val nodeFactory = o1.g_2.b
        val boxContent = b0.g1_2.P1(sheetPadded)
        val validApplier = composerImpl.a is h0.d_2
        if (!validApplier) {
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
        gl.h_2.C2(composerImpl, boxPolicy, setMeasurePolicy)
        val setDensity = o1.g_2.d
        gl.h_2.C2(composerImpl, density, setDensity)
        val setLayoutDirection = o1.g_2.f
        gl.h_2.C2(composerImpl, layoutDirection, setLayoutDirection)
        val setViewConfiguration = o1.g_2.g
        q.t_2.v(0, boxContent, q.t_2.h(composerImpl, viewConfiguration, setViewConfiguration, composerImpl), composerImpl, 2058660585, -2137368960)
        val topAlignment = ni.i_2.m
        val handleModifier = v.n_2(topAlignment, false)
        tj.z_2.X0(composerImpl)
        val smallSpacing = wa.c_2.y
        gl.h_2.J(h1.c_2.m1(handleModifier, 0.0f, 0.0f, 0.0f, smallSpacing, 7), composerImpl, 0, 0)

        composerImpl.f0(-483455358)
        val columnArrangement = v.l_2.c
        val columnPolicy = v.y_2.a(columnArrangement, ni.i_2.x, composerImpl)
        composerImpl.f0(-1323940314)
        val columnDensity = composerImpl.j(localDensity) as g2.b_2
        val columnLayoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
        val columnViewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
        val columnContent = b0.g1_2.P1(baseModifier)
        if (!validApplier) {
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
        q.t_2.v(
          0,
          columnContent,
          q.t_2.i(
            composerImpl, columnPolicy, setMeasurePolicy, composerImpl, columnDensity, setDensity,
            composerImpl, columnLayoutDirection, setLayoutDirection, composerImpl, columnViewConfiguration,
            setViewConfiguration, composerImpl
          ),
          composerImpl,
          2058660585,
          -1163856341
        )
        tj.z_2.X0(composerImpl)
        val titleModifier = i1_2.j(h1.c_2.k1(baseModifier, 0.0f, smallSpacing, 1))
        val title = h1.c_2.C1(R.string.station_bottom_sheet_title, composerImpl)
        val titleStyle = wa.h_2.i(h1.c_2.P0(composerImpl))
        b8_2.c(
          title, titleModifier, h1.c_2.H0(composerImpl).c(), 0L, null, null, null, 0L, null, e2.l_2(3), 0L, 0,
          false, 0, null, titleStyle, composerImpl, 0, 0, 32248
        )
        // A null list and an empty list both take the else branch. Only a list with at least one
        // entry shows the subtitle and the station list.
        if (!currentStations.isNullOrEmpty()) {
          composerImpl.f0(1832671129)
          tj.z_2.X0(composerImpl)
          val subtitleModifier = i1_2.j(h1.c_2.k1(baseModifier, 0.0f, wa.c_2.C, 1))
          val subtitle = h1.c_2.C1(R.string.station_bottom_sheet_subtitle, composerImpl)
          val subtitleStyle = wa.h_2.f(h1.c_2.P0(composerImpl))
          b8_2.c(
            subtitle, subtitleModifier, y0.r_2.b(h1.c_2.H0(composerImpl).g(), 0.6f), 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, null, subtitleStyle, composerImpl, 0, 0, 32760
          )
          resolvedStations = currentStations
          // The list is given a fixed modifier and listState. Its item content, an a3_2, captures
          // the stations, the click callback and the current dirty flags.
          z8.b_2.l(
            i1_2.i(baseModifier, 1.0f), listState, null, false, null, null, null, false,
            a3_2(currentStations, onStationClicked, dirty, 6), composerImpl, 6, 252
          )
        } else {
          resolvedStations = currentStations
          composerImpl.f0(1832672196)
          // The empty-state column is labelled with the string "Placeholder". It stacks a spacer,
          // the db.k0_2.q content, a title and a subtitle, both centred by e2.l_2(3).
          val placeholderModifier = b7.a_2.q2(i1_2.i(baseModifier, 1.0f), "Placeholder")
          val placeholderPolicy = q.t_2.o(composerImpl, -483455358, columnArrangement, ni.i_2.y, composerImpl, -1323940314)
          val placeholderDensity = composerImpl.j(localDensity) as g2.b_2
          val placeholderLayoutDirection = composerImpl.j(localLayoutDirection) as g2.j_2
          val placeholderViewConfiguration = composerImpl.j(localViewConfiguration) as e2_2
          val placeholderContent = b0.g1_2.P1(placeholderModifier)
          if (!validApplier) {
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
          q.t_2.v(
            0,
            placeholderContent,
            q.t_2.i(
              composerImpl, placeholderPolicy, setMeasurePolicy, composerImpl, placeholderDensity, setDensity,
              composerImpl, placeholderLayoutDirection, setLayoutDirection, composerImpl,
              placeholderViewConfiguration, setViewConfiguration, composerImpl
            ),
            composerImpl,
            2058660585,
            -1163856341
          )
          tj.z_2.X0(composerImpl)
          h1.c_2.V(i1_2.k(baseModifier, wa.c_2.z), composerImpl, 0)
          db.k0_2.q(composerImpl, 0)
          tj.z_2.X0(composerImpl)
          val emptyTopSpacing = wa.c_2.v
          tj.z_2.X0(composerImpl)
          val emptyTitleModifier = h1.c_2.m1(baseModifier, 0.0f, emptyTopSpacing, 0.0f, spacing, 5)
          val emptyTitle = h1.c_2.C1(R.string.station_bottom_sheet_no_stations_title, composerImpl)
          val emptyTitleStyle = wa.h_2.g(h1.c_2.P0(composerImpl))
          b8_2.c(
            emptyTitle, emptyTitleModifier, h1.c_2.H0(composerImpl).g(), 0L, null, null, null, 0L, null,
            e2.l_2(3), 0L, 0, false, 0, null, emptyTitleStyle, composerImpl, 0, 0, 32248
          )
          val emptySubtitle = h1.c_2.C1(R.string.station_bottom_sheet_no_stations_subtitle, composerImpl)
          val emptySubtitleStyle = wa.h_2.h(h1.c_2.P0(composerImpl))
          b8_2.c(
            emptySubtitle, null, h1.c_2.H0(composerImpl).g(), 0L, null, null, null, 0L, null, e2.l_2(3), 0L, 0,
            false, 0, null, emptySubtitleStyle, composerImpl, 0, 0, 32250
          )
          ea.a_2.A(composerImpl, false, false, true, false)
          composerImpl.r(false)
        }
        ea.a_2.A(composerImpl, false, false, false, true)
        ea.a_2.A(composerImpl, false, false, false, false)
        q.t_2.z(composerImpl, true, false, false)
      }
      // resolvedStations is the untouched stations argument on the skip path and the possibly null
      // currentStations otherwise. It is stored on the scope from v() together with the original
      // flags.
      val restartScope = composerImpl.v()
      if (restartScope != null) {
        restartScope.d = a4_2(resolvedStations, onStationClicked, changedFlags, defaultFlags, 10)
      }
    }

    /**
     * Returns the generic Type through which derivedClass reaches superClass, searching directly
     * implemented interfaces before superclasses. If no path is found, it returns superClass
     * itself. Example: for class A : ArrayList<String>() and superClass List, the superclass step
     * recurses into ArrayList. ArrayList lists List among its interfaces, so List<E> is returned
     * with E still unresolved; binding E to String is left to the caller.
     */
    @JvmStatic
    fun findGenericSuper(
      derived: Type?,
      derivedClass: Class<*>,
      superClass: Class<*>,
    ): Type? {
      // When the classes are equal, the derived type passed in is returned unchanged. This also
      // ends every recursive call that reaches the target exactly.
      if (superClass == derivedClass) {
        return derived
      }
      // Only interfaces declared directly on derivedClass are scanned. Deeper interfaces are
      // reached by recursing into the first one that is assignable to superClass, so later
      // candidates at that level are never tried.
      if (superClass.isInterface) {
        val interfaces = derivedClass.interfaces
        val length = interfaces.size
        var i = 0
        while (i < length) {
          val interfaceClass = interfaces[i]
          if (interfaceClass == superClass) {
            // The result relies on getGenericInterfaces listing the same interfaces in the same
            // order as getInterfaces, so index i names the same interface in both arrays.
            return derivedClass.genericInterfaces[i]
          }
          if (superClass.isAssignableFrom(interfaceClass)) {
            return findGenericSuper(
              derivedClass.genericInterfaces[i],
              interfaces[i],
              superClass
            )
          }
          i++
        }
      }
      // Interfaces skip this walk, because their superclass chain does not lead to Object. For
      // classes, the loop climbs one superclass per step and stops before going past Object.
      if (!derivedClass.isInterface) {
        var origPrevious: Class<*> = derivedClass
        while (origPrevious != Any::class.java) {
          val rawType: Class<*> = origPrevious.superclass
          if (rawType == superClass) {
            return origPrevious.genericSuperclass
          }
          if (superClass.isAssignableFrom(rawType)) {
            return findGenericSuper(
              origPrevious.genericSuperclass,
              rawType,
              superClass
            )
          }
          origPrevious = rawType
        }
      }
      // The bare Class is returned when no generic path is found, so callers get a Type that has
      // no type arguments.
      return superClass
    }
  }

  /**
   * No companion function calls provideValue or write.
   */
  abstract fun provideValue(): Any?

  abstract fun write(target: em.r0_2?, value: Any?)
}
