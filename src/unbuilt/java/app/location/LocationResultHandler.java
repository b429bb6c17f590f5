/*
 * Passes the outcome of a finished task on to the task source it holds. h forwards a success
 * result through d, or the failure's exception through c. f forwards failures only.
 */
package app.location;

import android.location.Location;

import app.cursor.CursorUtil;

public final class LocationResultHandler implements o7.b_2, o7.d_2 {
    public final o7.j_2 taskSource;

    public LocationResultHandler(o7.j_2 taskCompletionSource) {
        CursorUtil.checkNotNull(taskCompletionSource);
        this.taskSource = taskCompletionSource;
    }

    // Only forwards a failure; a successful result is left alone.
    @Override
    public final void f(o7.i_2 task) {
        boolean isSuccessful = task.isSuccessful();
        o7.j_2 taskCompletionSource = this.taskSource;
        if (!isSuccessful) {
            Exception exception = task.getException();
            taskCompletionSource.c(exception);
        }
    }

    @Override
    public final Object h(o7.i_2 task) {
        boolean isSuccessful = task.isSuccessful();
        o7.j_2 taskCompletionSource = this.taskSource;
        if (isSuccessful) {
            // The result is cast to Location, so a successful task holding another type throws
            // ClassCastException here and never completes taskSource.
            taskCompletionSource.d((Location) task.getResult());
            return null;
        }
        Exception exception = task.getException();
        taskCompletionSource.c(exception);
        return null;
    }

    // Same as the one-argument form, without the null check.
    public LocationResultHandler(o7.j_2 taskCompletionSource, int i2) {
        this.taskSource = taskCompletionSource;
    }
}
