package app.constants;

import h1.c_2;

import app.state2.h_2;
import app.state2.k_2;

import app.ui.journey.i1_2;

public abstract class AppConstants {
    /**
     * Built once when the class loads and then shared by every reader.
     */
    public static final k_2 sharedSettings = c_2.B1(i1_2.h(h_2.a));
}
