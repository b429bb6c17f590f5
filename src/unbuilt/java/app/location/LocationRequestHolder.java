/*
 * Supplies a listener's LocationRequestInfo, which the client reads, replaces through update when
 * a registration is reused, and finds detached after removal.
 */
package app.location;

import t6.LocationRequestInfo;

public interface LocationRequestHolder {

  void release();

  void update(LocationRequestInfo requestInfo);

  LocationRequestInfo getRequestInfo();
}
