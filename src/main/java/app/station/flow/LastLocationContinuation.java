package app.station.flow;

public final class LastLocationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final StationMapper owner;

    public LastLocationContinuation(StationMapper stationMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = stationMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label so that owner.emit, called with this continuation, resumes rather
        // than starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
