package com.cyletec.internal;

import android.content.Context;
import android.os.Bundle;

public interface ContextFlagProvider {
    /**
     * Answers a boolean, as of.a0_2, for a context and its extras bundle.
     */
    of.a0_2<Boolean> checkContext(Context context, Bundle extras);
}
