/*
 * Holds the suspended state of NewsImpl.getAllNews: invokeSuspend stores the resumed value in
 * result, sets label's sign bit and calls getAllNews again with this same continuation.
 */
package app.api2;

public final class AllNewsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public NewsImpl L$0;
    public int label;
    public final NewsImpl this$0;
    public Object result;

    public AllNewsContinuation(NewsImpl newsImpl, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = newsImpl;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAllNews(this);
    }
}
