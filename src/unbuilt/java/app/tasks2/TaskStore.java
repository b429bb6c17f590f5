/*
 * Contract for a string-keyed task store that can list its keys, apply keys against a
 * NetworkMonitor, and shrink or report its size.
 */
package app.tasks2;

import java.util.Set;

import app.tasks2.common.NetworkMonitor;

public interface TaskStore {
   Set getKeys();

   void apply(NetworkMonitor monitor, Set keys);

   void remove(String key);

   void clear();

   int size();

   boolean isEmpty();
}
