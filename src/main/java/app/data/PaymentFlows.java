/*
 * Exposes payment info as a ResultFlow by passing the repository's paymentInfoFlow through
 * FlowMapping.mapWithErrors, with an identity mapping and the given error handler.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

import app.station.flow.PaymentInfoRepository;


import domain.ErrorHandler;

import domain.PaymentInfoSource;

import operators.FlowMapping;

import flow.ResultFlow;

public final class PaymentFlows implements PaymentInfoSource {
    public final ResultFlow paymentFlow;

    public PaymentFlows(PaymentInfoRepository paymentRepository, ErrorHandler errorHandler) {
        // Null arguments fail here, at construction, before any flow is built.
        Intrinsics.checkNotNullParameter(paymentRepository, "paymentRepository");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        PaymentLambda lambda = new PaymentLambda(null);
        this.paymentFlow = FlowMapping.mapWithErrors(paymentRepository.paymentInfoFlow, errorHandler, lambda);
    }
}
