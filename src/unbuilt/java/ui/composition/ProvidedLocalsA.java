/*
 * During static initialisation, passes onboardingButtonFour and two ComposableFactory slots to
 * z8.b_2.c0, each with false and a fixed integer. Only the first result is kept.
 */
package ui.composition;

import app.debug.ButtonContent;
import app.di2.ComposableFactory;

public abstract class ProvidedLocalsA {

	public static final o0.b_2 defaultLocalA = z8.b_2.c0(
		ButtonContent.onboardingButtonFour, false, 2061571663);

	static {
		z8.b_2.c0(ComposableFactory.Companion.getTenthSlot(), false, -1818918117);
		z8.b_2.c0(ComposableFactory.Companion.getEleventhSlot(), false, 1310934134);
	}

}
