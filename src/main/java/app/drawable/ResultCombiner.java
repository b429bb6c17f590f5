package app.drawable;

import kotlin.ResultKt;


import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import result.Failure;
import result.Result;
import result.Success;

public final class ResultCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Result left;
    public Result right;

    public ResultCombiner(Continuation continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Result lResult = left;
        Result rResult = right;

        Result zipped;

        if (lResult instanceof Failure) {
            zipped = new Failure(((Failure) lResult).error);
        } else if (rResult instanceof Failure) {
            zipped = new Failure(((Failure) rResult).error);
        } else {
            zipped = new Success(new Pair(((Success) lResult).value, ((Success) rResult).value));
        }

        return zipped;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Result lResult = (Result) p1;
        Result rResult = (Result) p2;

        ResultCombiner resultCombiner = new ResultCombiner((Continuation) p3);
        resultCombiner.left = lResult;
        resultCombiner.right = rResult;
        return resultCombiner.invokeSuspend(Unit.INSTANCE);
    }
}
