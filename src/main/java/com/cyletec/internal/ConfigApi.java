/*
 * Remote calls for config and the user lifecycle. Fetch, update and create each yield one
 * VisitorToken, check yields a UserCheckResult, and delete only completes or fails.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.api.data.UserCheckResult;

public interface ConfigApi {
    Single<VisitorToken> fetchConfig();

    Single<UserCheckResult> checkUser(String str, String str2);

    Single<VisitorToken> updateUser(String str, String str2);

    Single<VisitorToken> createUser(String str, String str2);

    Completable deleteUser(String str, String str2);
}
