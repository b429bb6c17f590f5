/*
 * The four static instances differ only in index, which picks the qualifier class used to look up
 * an Executor in a container; the Executor found is wrapped in a new r0_2 on each call.
 */
package app.executor;

import b9.b_2;
import b9.c_2;
import b9.d_2;

import app.navkey.f_2;
import app.navkey.r_2;

import java.util.concurrent.Executor;

import tj.r0_2;

public final class ExecutorFactory implements f_2 {

    /**
     * Values 0 to 2 pick b9.a_2, c_2 and b_2; any other value, 3 included, picks d_2.
     */
    public final int index;

    public ExecutorFactory(int index) {
        this.index = index;
    }

    public static final ExecutorFactory BLOCKING_EXECUTOR_FACTORY = new ExecutorFactory(0);

    public static final ExecutorFactory LIGHTWEIGHT_EXECUTOR_FACTORY = new ExecutorFactory(1);

    public static final ExecutorFactory BACKGROUND_EXECUTOR_FACTORY = new ExecutorFactory(2);

    public static final ExecutorFactory UI_EXECUTOR_FACTORY = new ExecutorFactory(3);

    public final r0_2 createExecutor(fb.f_2 container) {
        switch (this.index) {
            case 0:
                return new r0_2((Executor) container.c(new r_2(b9.a_2.class, Executor.class)));
            case 1:
                return new r0_2((Executor) container.c(new r_2(c_2.class, Executor.class)));
            case 2:
                return new r0_2((Executor) container.c(new r_2(b_2.class, Executor.class)));
            default:
                return new r0_2((Executor) container.c(new r_2(d_2.class, Executor.class)));
        }
    }

    @Override
    public final Object f(fb.f_2 container) {
        // Every branch calls createExecutor, so the choice by index is made only there.
        switch (this.index) {
            case 0:
                return createExecutor(container);
            case 1:
                return createExecutor(container);
            case 2:
                return createExecutor(container);
            default:
                return createExecutor(container);
        }
    }

}
