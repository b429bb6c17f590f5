/*
 * Adapts a request holder to the p_2 callback type. When i() fires, it queues a ListenerTask with
 * code 7 on the holder's current request info.
 */
package app.location;

import holders.ListenerHolderBase;

public final class ListenerHolderWrapper extends com.google.android.gms.location.p_2 {
  public final LocationRequestHolder listenerSource;

  public ListenerHolderWrapper(ListenerHolderBase listenerSource) {
    this.listenerSource = listenerSource;
  }

  @Override
  public final void i() {
    listenerSource.getRequestInfo().execute(new ListenerTask(this, 7));
  }
}
