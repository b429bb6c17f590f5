/*
 * Adapts a LocationRequestHolder to the m_2 callback type. When e() is invoked, it queues a
 * ListenerTask with code 6 on the holder's request info.
 */
package app.location;

import com.google.android.gms.location.m_2;

public final class ListenerHolder extends m_2 {
  public final LocationRequestHolder listenerSource;

  public ListenerHolder(LocationRequestHolder listenerSource) {
    this.listenerSource = listenerSource;
  }

  @Override
  public final void e() {
    listenerSource.getRequestInfo().execute(new ListenerTask(this, 6));
  }
}
