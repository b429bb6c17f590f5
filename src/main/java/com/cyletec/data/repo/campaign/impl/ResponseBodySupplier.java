package com.cyletec.data.repo.campaign.impl;

import java.util.concurrent.Callable;
import retrofit2.Response;

/**
 * Reads the body of a Retrofit response; null (an empty Maybe) when it has none.
 */
public final class ResponseBodySupplier implements Callable {
    public final Response response;
    public final int kind;

    public ResponseBodySupplier(Response response, int kind) {
        this.response = response;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return response.body();
    }
}
