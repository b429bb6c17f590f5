package com.cyletec.internal;

import com.cyletec.model.api.data.UserCheckResult;

/**
 * fetchConfig takes no arguments. The user calls each take two strings.
 */
public interface ConfigApi {
    of.a0_2<VisitorToken> fetchConfig();

    of.a0_2<UserCheckResult> checkUser(String str, String str2);

    of.a0_2<VisitorToken> updateUser(String str, String str2);

    of.a0_2<VisitorToken> createUser(String str, String str2);

    of.b_2 deleteUser(String str, String str2);
}
