/*
 * Supplies, as an RxJava Supplier, the result of one of two static ServiceController calls made
 * with the stored controller and flag. Kind 0 picks the first call and every other kind the
 * second. The call is made afresh on each get, not at construction.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Supplier;


public final class BooleanValueSupplier implements Supplier {
  public final int kind;
  public final VibeService.ServiceController service;
  public final Boolean flag;

  public BooleanValueSupplier(VibeService.ServiceController service, Boolean flag, int kind) {
    this.kind = kind;
    this.service = service;
    this.flag = flag;
  }

  @Override
  public final Object get() {
    int kind = this.kind;
    Boolean flag = this.flag;
    VibeService.ServiceController service = this.service;
    switch (kind) {
      case 0:
        return VibeService.ServiceController.invokeResumeIfActive(service, flag);
      default:
        return VibeService.ServiceController.invokeStartWhenActive(service, flag);
    }
  }
}
