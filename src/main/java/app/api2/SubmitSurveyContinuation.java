/*
 * Holds the suspended state of SurveySubmitter.submitSurvey: invokeSuspend keeps the resumed value
 * in result, sets label's sign bit and calls submitSurvey again with a null argument and this
 * continuation.
 */
package app.api2;

public final class SubmitSurveyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SurveySubmitter L$0;
    public int label;
    public final SurveySubmitter this$0;
    public Object result;

    public SubmitSurveyContinuation(SurveySubmitter surveySubmitter, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = surveySubmitter;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.submitSurvey(null, this);
    }
}
