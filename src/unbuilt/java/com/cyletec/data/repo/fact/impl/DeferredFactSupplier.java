package com.cyletec.data.repo.fact.impl;

import com.cyletec.internal.ResultMapper;

import sf.j_2;

/**
 * Supplier which provides the given completable as a source, depending on the mode
 */
public final class DeferredFactSupplier implements j_2 {

    public final int mode;

    public final of.b_2 source;

    public DeferredFactSupplier(of.b_2 source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object get() {
        // Mode 0 returns the completable unchanged; any other mode passes it to
        // ResultMapper.unwrapFlowableOut.
        switch (mode) {
            case 0:
                return FactRepository.accessAsSource(source);
            default:
                return ResultMapper.unwrapFlowableOut(source);
        }
    }
}
