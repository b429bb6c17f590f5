/*
 * Draws a user profile through a composer passed as the first argument of T, with kind choosing
 * between an inline layout and two shared profile views. T unboxes its two arguments, calls
 * Content and returns z_2.a. For kind 1, Content opens nested layout blocks, each with the same
 * setup sequence, and fills them with a headline, a spacer and rows for the full name, the email
 * address and an optional phone number. The fields are fixed at construction. For kind 1, changed
 * is the length limit past which the email is split; for every other kind, it is passed on with
 * its lowest bit set.
 */
package app.journey3

import android.content.Context
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.e2_2
import androidx.compose.ui.platform.i0_2
import app.ui.compose.g1_2
import app.compose.b8_2
import app.ticket.TicketScreens
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.UserProfile
import h0.z1_2
import kotlin.jvm.internal.Lambda
import o1.g_2
import app.ui2.t_2
import qg.z_2
import rj.o_2
import screens.ProfileComposables
import app.userprofile.ProfileSemanticsLabels
import app.theme2.AppTypography
import app.ui.journey.e1_2
import app.ui.journey.i1_2
import app.ui.journey.r_2
import app.ui.journey.y_2

/**
 * The 2 given to Lambda matches the two parameters of T. A null profile still shows the headline,
 * the spacer and the mail label, but no name, email value or phone row.
 */
class UserProfileContent(val profile: UserProfile?, val changed: Int, val kind: Int) : Lambda<Any?>(2), ch.n_2<Any?, Any?, Any?> {


  /**
   * The casts mean any other argument types fail with a ClassCastException. Every kind takes the
   * same call here; the real choice is made inside Content.
   */
  override fun T(p1: Any?, p2: Any?): Any? {
    val unit = z_2.a
    when (kind) {
      1 -> Content(p1 as h0.h_2, (p2 as Number).toInt())
      0 -> Content(p1 as h0.h_2, (p2 as Number).toInt())
      else -> Content(p1 as h0.h_2, (p2 as Number).toInt())
    }
    return unit
  }

  fun Content(compo: h0.h_2, i: Int) {
    val profile = profile
    val changed = changed
    when (kind) {
      1 -> {
        // When i masked with 11 equals 2 (i = 2 or i = 6, but not i = 3) and C() returns true,
        // only Y() runs and nothing below is emitted.
        if ((i and 11) == 2 && (compo as h0.v_2).C()) compo.Y()
        else {
          // all calls below go to the runtime composer implementation
          compo as h0.v_2
          // The resources taken from this context are used only to build the
          // ProfileSemanticsLabels on the value texts.
          val context = compo.j(i0_2.b) as Context
          val resources = context.resources
          val spacing = ProfileComposables.dimens(compo).spacing
          val mod = h1.c_2.i1(t0.h_2.a, spacing)
          compo.f0(733328855)
          val m1 = r_2.c(ni.i_2.l, false, compo)
          compo.f0(-1323940314)
          val px1 = compo.j(b1_2.e) as g2.b_2
          val px2 = compo.j(b1_2.k) as g2.j_2
          val px3 = compo.j(b1_2.o) as e2_2
          val m = g_2.b
          val m2 = g1_2.P1(mod)
          // This is computed once and checked before each block's i0 call. If it is false, H1 runs
          // and a NullPointerException ends the layout at the first block.
          val hasApplier = compo.a is h0.d_2
          if (!hasApplier) {
            gl.h_2.H1()
            throw NullPointerException()
          }
          compo.i0()
          // L chooses between k(m) and v0(), and m is the same g_2.b value in every block.
          if (compo.L) compo.k(m) else compo.v0()
          compo.x = false
          gl.h_2.C2(compo, m1, g_2.e)
          gl.h_2.C2(compo, px1, g_2.d)
          gl.h_2.C2(compo, px2, g_2.f)
          // In this first block, px3 goes through t_2.g instead of a C2 call with g_2.g, as the
          // later blocks do.
          t_2.t(0, m2, t_2.g(compo, px3, g_2.g, compo, compo), compo, compo, 2058660585)
          compo.f0(-2137368960)
          val a = v.n_2(ni.i_2.o, false)
          // Of the four values given to m1, only endSpacing is non-zero.
          val a2 = h1.c_2.m1(a, 0f, 0f, ProfileComposables.dimens(compo).endSpacing, 0f, 11)
          compo.f0(-483455358)
          val h = y_2.a(v.l_2.c, ni.i_2.x, compo)
          compo.f0(-1323940314)
          val px4 = compo.j(b1_2.e) as g2.b_2
          val px5 = compo.j(b1_2.k) as g2.j_2
          val px6 = compo.j(b1_2.o) as e2_2
          val m3 = g1_2.P1(a2)
          if (!hasApplier) {
            gl.h_2.H1()
            throw NullPointerException()
          }
          compo.i0()
          if (compo.L) compo.k(m) else compo.v0()
          compo.x = false
          gl.h_2.C2(compo, h, g_2.e)
          gl.h_2.C2(compo, px4, g_2.d)
          gl.h_2.C2(compo, px5, g_2.f)
          gl.h_2.C2(compo, px6, g_2.g)
          compo.q()
          t_2.t(0, m3, z1_2(compo), compo, compo, 2058660585)
          compo.f0(-1163856341)
          val style = AppTypography.headline(h1.c_2.P0(compo))
          val c = h1.c_2.C1(R.string.user_profile_stammdaten_headline, compo)

          b8_2.c(
            c, null, 0L, 0L, null, null, null, 0L,
            null, e2.l_2(5), 0L, 0, false, 0, null,
            style, compo, 0, 0, 32254
          )
          // The spacer height and the padding from the start both come from the same
          // ProfileComposables.dimens spacing.
          val spacerHeight = ProfileComposables.dimens(compo).spacing
          h1.c_2.V(i1_2.k(t0.h_2.a, spacerHeight), compo, 0)
          compo.f0(-189827122)
          compo.f0(693286680)
          val h2 = e1_2.a(v.l_2.a, ni.i_2.u, compo)
          compo.f0(-1323940314)
          val px7 = compo.j(b1_2.e) as g2.b_2
          val px8 = compo.j(b1_2.k) as g2.j_2
          val px9 = compo.j(b1_2.o) as e2_2
          val m4 = g1_2.P1(t0.h_2.a)
          if (!hasApplier) {
            gl.h_2.H1()
            throw NullPointerException()
          }
          compo.i0()
          if (compo.L) compo.k(m) else compo.v0()
          compo.x = false
          gl.h_2.C2(compo, h2, g_2.e)
          gl.h_2.C2(compo, px7, g_2.d)
          gl.h_2.C2(compo, px8, g_2.f)
          gl.h_2.C2(compo, px9, g_2.g)
          compo.q()
          t_2.t(0, m4, z1_2(compo), compo, compo, 2058660585)
          compo.f0(-678309503)
          compo.f0(-189827021)
          // With a null profile, this row's block is still opened and closed but holds no text.
          if (profile != null) {

            val style2 = AppTypography.body(h1.c_2.P0(compo))
            val mod2 = g1_2.s2(t0.h_2.a, false, ProfileSemanticsLabels(7, resources))
            // D1 fills the format with firstName first and lastName second, each passed through Z2
            // and toString, so their order must match the placeholders of more_profile_full_name.
            val c2 = h1.c_2.D1(
              R.string.more_profile_full_name,
              (arrayOf(
                rj.n_2.Z2(profile.firstName).toString(),
                rj.n_2.Z2(profile.lastName).toString()
              )),
              compo
            )
            b8_2.c(
              c2, mod2, 0L, 0L, null, null, null, 0L,
              null, null, 0L, 0, false, 0, null, style2, compo, 0, 0, 32764
            )
          }
          // These closing calls sit outside the null check, so they run on both paths.
          ea.a_2.A(compo, false, false, false, true)
          compo.r(false)
          compo.r(false)
          compo.r(false)
          compo.f0(693286680)
          val h3 = e1_2.a(v.l_2.a, ni.i_2.u, compo)
          compo.f0(-1323940314)
          val px10 = compo.j(b1_2.e) as g2.b_2
          val px11 = compo.j(b1_2.k) as g2.j_2
          val px12 = compo.j(b1_2.o) as e2_2
          val m5 = g1_2.P1(t0.h_2.a)
          if (!hasApplier) {
            gl.h_2.H1()
            throw NullPointerException()
          }
          compo.i0()
          if (compo.L) compo.k(m) else compo.v0()
          compo.x = false
          gl.h_2.C2(compo, h3, g_2.e)
          gl.h_2.C2(compo, px10, g_2.d)
          gl.h_2.C2(compo, px11, g_2.f)
          gl.h_2.C2(compo, px12, g_2.g)
          compo.q()
          t_2.t(0, m5, z1_2(compo), compo, compo, 2058660585)
          compo.f0(-678309503)
          val style5 = AppTypography.body(h1.c_2.P0(compo))
          // ": " is appended to the localized label, so the address follows it in the same row.
          val c3 = h1.c_2.C1(R.string.user_profile_stammdaten_mail, compo) + ": "

          b8_2.c(
            c3, null, 0L, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, null,
            style5, compo, 0, 0, 32766
          )
          compo.f0(-189826050)
          if (profile != null) {
            // When D2 holds for profile.email, the first pending mail is shown instead, which
            // requires pendingMails to hold at least one entry.
            var email =
              if (rj.n_2.D2(profile.email)) profile.pendingMails[0] else profile.email
            val buildAnnotatedString: t1.d_2
            // addresses longer than the limit are split after the first part, which gets its own style
            if (email.length > changed) {

              buildAnnotatedString = t1.d_2()
              val j = buildAnnotatedString.f(
                t1.w_2(
                  0L, 0L, null, null, null, null, null, 0L,
                  null, null, null, 0L, e2.m_2.d, null, 12287
                )
              )
              // The finally block makes sure d is called with the j returned by f even if c3 or
              // the append throws.
              try {
                buildAnnotatedString.a(o_2.c3(changed, email))
              } finally {
                buildAnnotatedString.d(j)
              }
              buildAnnotatedString.a("\n")
              // Reassigning email lets the shared append below add only the remainder after the
              // newline. In the else branch, the builder starts empty and gets the whole address.
              email = o_2.a3(changed, email)
            } else {
              buildAnnotatedString = t1.d_2()
            }
            buildAnnotatedString.a(email)
            // The built value is drawn with b8_2.b rather than b8_2.c, which the plain strings
            // use.
            val annotated = buildAnnotatedString.g()
            val mod4 = g1_2.s2(t0.h_2.a, false, ProfileSemanticsLabels(8, resources))
            val style6 = AppTypography.body(h1.c_2.P0(compo))
            b8_2.b(
              annotated, mod4, 0L, 0L, null, null, null, 0L,
              null, null, 0L, 0, false, 0, null, null, style6, compo, 0, 0, 65532
            )
          }
          ea.a_2.A(compo, false, false, false, true)
          compo.r(false)
          compo.r(false)
          val phoneNumber = if (profile == null) null else profile.phoneNumber
          // Both null and a value for which D2 holds count as no phone. For example, a profile
          // with phoneNumber null yields phone = null.
          val phone = if (profile != null && phoneNumber != null && !rj.n_2.D2(phoneNumber)) {
            phoneNumber
          } else null
          compo.f0(502606592)
          // Unlike the email label, the whole phone row, label included, is left out when phone is
          // null.
          if (phone != null) {
            compo.f0(693286680)
            val h4 = e1_2.a(v.l_2.a, ni.i_2.u, compo)
            compo.f0(-1323940314)
            val px13 = compo.j(b1_2.e) as g2.b_2
            val px14 = compo.j(b1_2.k) as g2.j_2
            val px15 = compo.j(b1_2.o) as e2_2
            val m6 = g1_2.P1(t0.h_2.a)
            if (!hasApplier) {
              gl.h_2.H1()
              throw NullPointerException()
            }
            compo.i0()
            if (compo.L) compo.k(m) else compo.v0()
            compo.x = false
            gl.h_2.C2(compo, h4, g_2.e)
            gl.h_2.C2(compo, px13, g_2.d)
            gl.h_2.C2(compo, px14, g_2.f)
            gl.h_2.C2(compo, px15, g_2.g)
            compo.q()
            t_2.t(0, m6, z1_2(compo), compo, compo, 2058660585)
            compo.f0(-678309503)
            val style8 = AppTypography.body(h1.c_2.P0(compo))
            val c4 = h1.c_2.C1(
              R.string.user_profile_stammdaten_phone,
              compo
            ) + ": "
            b8_2.c(
              c4, null, 0L, 0L, null, null, null, 0L,
              null, null, 0L, 0, false,
              0, null, style8, compo, 0, 0, 32766
            )
            val style9 = AppTypography.body(h1.c_2.P0(compo))
            b8_2.c(
              phone,
              g1_2.s2(
                t0.h_2.a,
                false,
                ProfileSemanticsLabels(9, resources)
              ),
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
              style9,
              compo,
              0,
              0,
              32764
            )
            // The phone row is closed with a different flag pattern on A than the other rows.
            ea.a_2.A(compo, false, false, true, false)
            compo.r(false)
          }
          // These final calls close the outer blocks opened at the start, after the optional phone
          // row.
          ea.a_2.A(compo, false, false, false, true)
          ea.a_2.A(compo, false, false, false, false)
          t_2.z(compo, true, false, false)
        }
      }

      // Setting the lowest bit gives 7 for changed = 6 and leaves 7 unchanged.
      0 -> TicketScreens.showUserDetails(profile, compo, changed or 1)
      else -> {
        // This branch covers every kind other than 0 and 1, negative values included, and passes
        // changed with its lowest bit set, as the kind 0 branch does.
        ProfileComposables.UserProfileSection(
          profile,
          compo,
          changed or 1
        )
      }
    }

  }
}
