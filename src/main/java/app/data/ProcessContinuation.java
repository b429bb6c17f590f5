/*
 * Keeps the suspended state of ApplicationConfigRepository.loadConfig: the repository, a
 * MutableStateFlow, an input, an ApplicationConfigMapper, the resumed result and the step label.
 * Resuming sets label's top bit and calls loadConfig again with this object.
 */
package app.data;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.Continuation;


import kotlin.coroutines.jvm.internal.ContinuationImpl;

import travel.mapping.ApplicationConfigMapper;

public final class ProcessContinuation extends ContinuationImpl {
    public ApplicationConfigRepository configRepository;
    public MutableStateFlow channel;
    public Object input;
    public ApplicationConfigMapper mapper;
    public Object result;
    public int label;
    public final ApplicationConfigRepository owner;

    public ProcessContinuation(ApplicationConfigRepository repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadConfig(this);
    }
}
