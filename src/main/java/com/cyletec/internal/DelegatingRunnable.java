/*
 * RxJava Action that runs one of two calls with a stored target and timeout, and the constructor
 * used fixes which one. The File constructor sets kind 0, and run passes both values to
 * BackupFileCache.logDeleteTiming. The WakeLock constructor sets kind 1, and run passes them to
 * VibeService.releaseLock.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;
import android.os.PowerManager;

import com.cyletec.service.VibeService;

import java.io.File;

public final  class DelegatingRunnable
implements Action {
    public final  int kind;
    public final  long timeout;
    /**
     * Held as Object and cast back in run; the cast matches because only the two constructors set
     * kind and target, and they set them together.
     */
    public final Object target;

    public DelegatingRunnable(long timeout, File file) {
        this.kind = 0;
        this.timeout = timeout;
        this.target = file;
    }

    public DelegatingRunnable(PowerManager.WakeLock wakeLock, long timeout) {
        this.kind = 1;
        this.target = wakeLock;
        this.timeout = timeout;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long timeout = this.timeout;
        Object target = this.target;
        switch (kind) {
            default: {
                VibeService.releaseLock((PowerManager.WakeLock)target, timeout);
                return;
            }
            
            case 0: {
                BackupFileCache.logDeleteTiming(timeout, (File)target);
                return;
            }
            
        }
        
    }
}
