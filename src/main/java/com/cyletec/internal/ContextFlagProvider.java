package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import android.content.Context;
import android.os.Bundle;

public interface ContextFlagProvider {
    /**
     * Answers a boolean, as Single, for a context and its extras bundle.
     */
    Single<Boolean> checkContext(Context context, Bundle extras);
}
