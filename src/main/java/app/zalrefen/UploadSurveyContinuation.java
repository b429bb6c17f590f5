/*
 * Saved state for UploadSurveyWorker.doWork: L$0 and L$1 can hold a worker and a SurveyDto across
 * a suspension, and each resume stores the result, sets the label's sign bit and calls doWork on
 * the owning worker with this object.
 */
package app.zalrefen;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import de.db.dbs.traviolib.internal.asyncworkers.UploadSurveyWorker;
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto;

public final class UploadSurveyContinuation extends ContinuationImpl {
    public UploadSurveyWorker L$0;
    public SurveyDto L$1;
    public int label;
    public Object result;
    public final UploadSurveyWorker this$0;

    public UploadSurveyContinuation(UploadSurveyWorker uploadSurveyWorker, Continuation continuation) {
        super(continuation);
        this.this$0 = uploadSurveyWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }
}
