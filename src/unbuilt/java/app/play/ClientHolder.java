/*
 * Lazily builds one shared e_2 and returns it on every later call; the check and the creation run
 * under the holder's lock, so concurrent first calls create only one.
 */
package app.play;

import android.content.Context;

import com.google.android.gms.common.e_2;

public final class ClientHolder {
    public static final ClientHolder instance = new ClientHolder();
    public e_2 client = null;

    public static e_2 getClient(Context context) {
        ClientHolder holder = instance;
        e_2 result;
        synchronized (holder) {
            if (holder.client == null) {
                // Uses the given context only when getApplicationContext returns null.
                Context context2 = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                holder.client = new e_2(context2);
            }
            result = holder.client;
        }
        return result;
    }
}
