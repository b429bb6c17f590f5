// Stand-in for work-rxjava3's RxWorker (androidx.work:work-rxjava3 is not served): a worker whose
// work is the Single that createWork() returns, subscribed on the worker's background executor
// when WorkManager starts it, and disposed when the work is stopped.
package androidx.work.rxjava3;

import android.content.Context;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {
    private Disposable running;

    public RxWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract Single<ListenableWorker.Result> createWork();

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        ResolvableFuture<ListenableWorker.Result> future = ResolvableFuture.create();
        running = Single.defer(this::createWork)
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .subscribe(future::set, future::setException);
        return future;
    }

    @Override
    public void onStopped() {
        Disposable work = running;
        if (work != null) {
            work.dispose();
        }
        super.onStopped();
    }
}
