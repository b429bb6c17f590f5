/*
 * Holds a completer plus either a target stub with an explicit mode or a Boolean value with mode
 * 0. The stub form uses mode 2 for registration, and the Boolean form with true is used for
 * removal.
 */
package app.location;

import app.ipc.RemoteStub;

public final class PendingResultCallback extends ResultCallbackBase {
  public final int mode;
  public final Object target;
  public final o7.j_2 completer;

  public PendingResultCallback(o7.j_2 completer, RemoteStub target, int mode) {
    this.mode = mode;
    this.completer = completer;
    this.target = target;
  }

  public PendingResultCallback(Boolean value, o7.j_2 completer) {
    this.mode = 0;
    this.target = value;
    this.completer = completer;
  }
}
