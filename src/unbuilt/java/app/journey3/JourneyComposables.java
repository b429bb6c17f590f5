/*
 * Builds content values once, when the class loads: a title from the cancel button lambda, a body
 * from the stop-journey content, and two further values that are not kept in fields.
 */
package app.journey3;

import app.pager.ComposeLambdaSingletons;

import app.ticket2.ScreenComposables;

import o0.b_2;

public abstract class JourneyComposables {
    public static final b_2 journeyTitle = z8.b_2.c0(ComposeLambdaSingletons.beOutCancelButtonLambda, false, 335632007);
    public static final b_2 journeyBody = z8.b_2.c0(ScreenComposables.stopJourneyContent, false, 2015818530);

    static {
        z8.b_2.c0(ScreenComposables.infoDialogContent, false, -1901397183);
        z8.b_2.c0(ScreenComposables.stationModule, false, 415286044);
    }
}
