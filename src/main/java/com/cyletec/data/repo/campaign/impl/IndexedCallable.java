/*
 * A Callable that returns the body of a Retrofit Response, cast by kind: 0 to GroupsResponse, 1 to
 * DataListResponse, 2 to BookmarkListResponse, and any other kind uncast. A body of the wrong type
 * throws ClassCastException, while a null body comes back as null.
 */
package com.cyletec.data.repo.campaign.impl;

import com.cyletec.internal.DataListResponse;
import com.cyletec.internal.BookmarkListResponse;
import com.cyletec.internal.GroupsResponse;

import retrofit2.Response;

import java.util.concurrent.Callable;

public final class IndexedCallable implements Callable {

  public final int kind;
  public final Response source;

  public IndexedCallable(Response response, int kind) {
    this.kind = kind;
    this.source = response;
  }

  @Override
  public final Object call() {
    int kind = this.kind;
    Response response = this.source;
    switch (kind) {
      case 0:
        return (GroupsResponse) response.body();
      case 1:
        return (DataListResponse) response.body();
      case 2:
        return (BookmarkListResponse) response.body();
      default:
        return response.body();
    }
  }
}
