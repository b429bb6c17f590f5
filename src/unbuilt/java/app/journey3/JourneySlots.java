/*
 * Builds four static slot values once, when the class loads. Each comes from its own button lambda
 * and its own integer, built the same way and with the same false flag.
 */
package app.journey3;

import app.pager.ComposeLambdaSingletons;

import o0.b_2;

public abstract class JourneySlots {
    public static final b_2 stationSlot = z8.b_2.c0(ComposeLambdaSingletons.journeyTicketButtonLambda, false, -1468522829);
    public static final b_2 ticketSlot = z8.b_2.c0(ComposeLambdaSingletons.checkInLocationButtonLambda, false, 1538373010);
    public static final b_2 priceSlot = z8.b_2.c0(ComposeLambdaSingletons.checkInActivityButtonLambda, false, -1517519429);
    public static final b_2 footerSlot = z8.b_2.c0(ComposeLambdaSingletons.checkInAirplaneModeButtonLambda, false, 601531546);
}
