/*
 * During static initialisation, passes onboardingUnderstoodButton and two ComposableFactory slots
 * to z8.b_2.c0, each with false and a fixed integer. Only the first result is kept.
 */
package ui.composition;

import app.debug.ButtonContent;
import app.di2.ComposableFactory;

public abstract class ProvidedLocalsB {

	public static final o0.b_2 defaultLocalD = z8.b_2.c0(
		ButtonContent.onboardingUnderstoodButton, false, 767249555);

	static {
		z8.b_2.c0(ComposableFactory.Companion.getTwelfthSlot(), false, 671899879);
		z8.b_2.c0(ComposableFactory.Companion.getThirteenthSlot(), false, -396110110);
	}

}
