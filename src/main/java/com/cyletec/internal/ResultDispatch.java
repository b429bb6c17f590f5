/*
 * Routes an RxJava Function call to one of four NudgeManager static handlers chosen by index,
 * passing along the manager and string fixed at construction.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class ResultDispatch implements Function {
    public final int index;
    public final NudgeManager nudgeManager;
    public final String value;

    public ResultDispatch(NudgeManager nudgeManager, String value, int index) {
        this.index = index;
        this.nudgeManager = nudgeManager;
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        int index = this.index;
        NudgeManager nudgeManager = this.nudgeManager;
        String value = this.value;
        // Indices 0, 1 and 2 pick handleNudge, handleService and handleFragmentResult, and any
        // other value falls to handleServiceUpdate. The input is cast to that handler's type, so a
        // mismatch throws ClassCastException.
        switch (index) {
            case 0:
                return NudgeManager.handleNudge((CampaignNudge) obj, nudgeManager, value);
            case 1:
                return NudgeManager.handleService((ServiceHolder) obj, nudgeManager, value);
            case 2:
                return NudgeManager.handleFragmentResult(nudgeManager, value, (androidx.fragment.app.FragmentActivity) obj);
            default:
                return NudgeManager.handleServiceUpdate((ServiceHolder) obj, nudgeManager, value);
        }
    }
}
