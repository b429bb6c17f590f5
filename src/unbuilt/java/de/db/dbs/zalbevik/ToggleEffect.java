package de.db.dbs.zalbevik;

import ch.n_2;

import h0.a1_2;
import h0.p2_2;

import app.reflect.f0_2;

import qg.z_2;

import tj.w_2;

/**
 * Coroutine body; create builds a fresh copy sharing the same two state holders.
 */
public final class ToggleEffect extends wg.h_2 implements n_2 {
    public final a1_2 enabledState;
    public final a1_2 toggleState;

    public ToggleEffect(a1_2 toggleState, a1_2 enabledState, ug.d_2 continuation) {
        super(2, continuation);
        this.toggleState = toggleState;
        this.enabledState = enabledState;
    }

    @Override
    public final ug.d_2 create(Object value, ug.d_2 continuation) {
        return new ToggleEffect(this.toggleState, this.enabledState, continuation);
    }

    @Override
    public final Object T(Object scope, Object continuation) {
        // The body never suspends, so running it directly finishes the update before unit is
        // returned.
        ToggleEffect effect = (ToggleEffect)this.create((w_2)scope, (ug.d_2)continuation);
        z_2 unit = z_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        vg.a_2 suspended = vg.a_2.COROUTINE_SUSPENDED;
        f0_2.c1(result);
        int stability = MainNavActivity.stability;
        p2_2 enabled = this.enabledState;
        boolean enabledValue = (Boolean)enabled.getValue();
        a1_2 toggle = this.toggleState;
        // Keeps the toggle as the inverse of the enabled state
        if (!enabledValue && !(Boolean)toggle.getValue()) {
            // Example: enabled false and toggle false sets toggle true.
            toggle.setValue(Boolean.TRUE);
        } else if ((Boolean)toggle.getValue() && (Boolean)enabled.getValue()) {
            // Both true sets toggle false; mismatched pairs already fit and stay untouched.
            toggle.setValue(Boolean.FALSE);
        }
        return z_2.a;
    }
}
