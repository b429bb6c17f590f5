package app.ipc;

import android.os.Build;

public abstract class ParcelFlags {
    /**
     * Flag value used on API 31 and later; 0 on older platforms.
     */
    public static final int SDK31_FLAG = (Build.VERSION.SDK_INT >= 31) ? (1 << 25) : 0;
}
