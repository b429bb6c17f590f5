/*
 * Serves NudgeWebViewClient as a Function, a Predicate and a Completable or Single subscribe body,
 * with kind choosing the target within each role. Every call forwards to a static
 * NudgeWebViewClient method with owner and the cast argument. Kind matters only inside the role in
 * use, so one instance with kind 2 maps a CommunityContent in apply and uses isExpectedError as a
 * Predicate.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableEmitter;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import com.cyletec.internal.BinaryPayload;
import com.cyletec.internal.CommunityContent;
import com.cyletec.service.NudgeDetailFragment.NudgeWebViewClient;


public final class SwitchDelegate implements Function, CompletableOnSubscribe, SingleOnSubscribe, Predicate {
    public final int kind;
    public final NudgeWebViewClient owner;

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // Single subscription ignores kind.
        NudgeWebViewClient.emitContent(this.owner, emitter);
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        // Kind 0 loads, 4 reloads, and any other kind, such as 1 or 2, awaits the content.
        switch (this.kind) {
            case 0: {
                NudgeWebViewClient.loadContent(this.owner, emitter);
                break;
            }
            case 4: {
                NudgeWebViewClient.reloadContent(this.owner, emitter);
                break;
            }
            default: {
                NudgeWebViewClient.awaitContent(this.owner, emitter);
                break;
            }
        }
    }

    @Override
    public final boolean test(Object object) {
        // Only kind 2 selects isExpectedError; every other kind uses isHandledError.
        switch (this.kind) {
            case 2: {
                return NudgeWebViewClient.isExpectedError(this.owner, (Throwable)object);
            }
            default: {
                return NudgeWebViewClient.isHandledError(this.owner, (Throwable)object);
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        // Kinds 0 and 3 both map a BinaryPayload through mapVoucher, and any kind above 3 treats
        // the value as a Throwable for mapError; an input whose type does not fit the kind fails
        // the cast.
        switch (this.kind) {
            case 0: {
                return NudgeWebViewClient.mapVoucher(this.owner, (BinaryPayload)object);
            }
            case 1: {
                return NudgeWebViewClient.mapTick(this.owner, (Long)object);
            }
            case 2: {
                return NudgeWebViewClient.mapEvent(this.owner, (CommunityContent)object);
            }
            case 3: {
                return NudgeWebViewClient.mapVoucher(this.owner, (BinaryPayload)object);
            }
        }
        return NudgeWebViewClient.mapError(this.owner, (Throwable)object);
    }

    public SwitchDelegate(NudgeWebViewClient nudgeWebViewClient, int n) {
        this.kind = n;
        this.owner = nudgeWebViewClient;
    }
}
