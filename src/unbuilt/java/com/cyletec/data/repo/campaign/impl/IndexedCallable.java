package com.cyletec.data.repo.campaign.impl;

import com.cyletec.internal.DataListResponse;
import com.cyletec.internal.DataResponse2;
import com.cyletec.internal.GroupsResponse;

import app.beacon.u0_2;

import java.util.concurrent.Callable;

/**
 * Kind chooses the cast of the response body; a body of another type throws ClassCastException in
 * call(). Kind 3 and up return the body uncast, and a null body passes through as null.
 */
public final class IndexedCallable implements Callable {

  public final int kind;
  public final u0_2 source;

  public IndexedCallable(u0_2 response, int kind) {
    this.kind = kind;
    this.source = response;
  }

  @Override
  public final Object call() {
    int kind = this.kind;
    u0_2 response = this.source;
    switch (kind) {
      case 0:
        return (GroupsResponse) response.b;
      case 1:
        return (DataListResponse) response.b;
      case 2:
        return (DataResponse2) response.b;
      default:
        return response.b;
    }
  }
}
