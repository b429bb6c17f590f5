/*
 * Routes commands by kind. With kind 0, target must be an AppSettings and each command is posted
 * to its Handler. With any other kind, target is treated as an Executor and runs each command
 * wrapped in a RunnableWrapper.
 */
package app.concurrency;

import android.os.Handler;

import app.timepicker2.AppSettings;

import wrappers.RunnableWrapper;

import java.util.concurrent.Executor;

public final class PostingExecutor implements Executor {
    public final int kind;
    public final Object target;

    public PostingExecutor(Object delegate, int kind) {
        this.kind = kind;
        this.target = delegate;
    }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 0:
                ((Handler) ((AppSettings) target).handler).post(command);
                break;
            default:
                ((Executor) target).execute(new RunnableWrapper((Runnable) command));
                break;
        }
    }
}
