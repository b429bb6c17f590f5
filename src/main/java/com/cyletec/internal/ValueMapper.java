/*
 * RxJava Function that calls an `AccountRepository` operation chosen by the opcode fixed at
 * construction, casting the argument to the type that call takes. Opcodes 0, 1 and 3 call
 * `accountFor` with a `VisitorToken`, 2 passes a Long to `onLegacyExpiry`, and 4 passes a Boolean
 * to `callOnLogoutCheck`.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class ValueMapper implements Function {
    public final int opcode;
    public final AccountRepository owner;

    public ValueMapper(AccountRepository accountRepository, int opcode) {
        this.opcode = opcode;
        this.owner = accountRepository;
    }

    @Override
    public final Object apply(Object argument) {
        int i = this.opcode;
        AccountRepository owner = this.owner;
        switch (i) {
            case 0:
                return owner.accountFor((VisitorToken) argument);
            case 1:
                return owner.accountFor((VisitorToken) argument);
            case 2:
                return owner.onLegacyExpiry((Long) argument);
            case 3:
                return owner.accountFor((VisitorToken) argument);
            case 4:
                return AccountRepository.callOnLogoutCheck(owner, (Boolean) argument);
            // Any other opcode, such as 5 or -1, passes a Boolean to `callOnRefreshCheck`.
            default:
                return AccountRepository.callOnRefreshCheck(owner, (Boolean) argument);
        }
    }
}
