/*
 * Holds two final ComposeState fields, each created once at construction by
 * AppContainer.createState with a different a1_2 constant.
 */
package app.state3;

import androidx.compose.ui.platform.a1_2;
import androidx.lifecycle.h1_2;

import app.ticket.AppContainer;

import states.ComposeState;

public final class ComposeStateHolder extends h1_2 {

    public final ComposeState primaryState = AppContainer.createState(a1_2.D);

    public final ComposeState secondaryState = AppContainer.createState(a1_2.A);
}
