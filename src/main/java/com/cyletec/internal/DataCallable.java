package com.cyletec.internal;

import java.util.concurrent.Callable;

/**
 * Both kinds return response.getData(), so kind does not change the result.
 */
public final class DataCallable implements Callable {
    public final int kind;
    public final DataResponse5 response;

    public DataCallable(DataResponse5 dataResponse, int i) {
        this.kind = i;
        response = dataResponse;
    }

    @Override
    public final Object call() {
        int i = kind;
        DataResponse5 target = response;
        switch (i) {
            case 0:
                return target.getData();

            default:
                return target.getData();
        }
    }
}
