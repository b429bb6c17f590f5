/*
 * Keeps the result of z8.b_2.c0 for ComposableLambdas.firstContent in content. The static block
 * calls z8.b_2.c0 for five more lambdas and throws each result away.
 */
package app.ui.actions;

import app.api.ComposableLambdas;

public abstract class StartupSettings {

    public static final o0.b_2 content = z8.b_2.c0(ComposableLambdas.firstContent, false, -378298362);

    static {
        z8.b_2.c0(ComposableLambdas.secondContent, false, 1007459579);
        z8.b_2.c0(ComposableLambdas.thirdContent, false, -796223847);
        z8.b_2.c0(ComposableLambdas.fourthContent, false, 1303217419);
        z8.b_2.c0(ComposableLambdas.fifthContent, false, 1362438156);
        z8.b_2.c0(ComposableLambdas.sixthContent, false, 1421658893);
    }
}
