package app.data;

import app.station.flow.PaymentInfoRepository;

import app.ticket.TicketScreens;

import domain.ErrorHandler;

import domain.PaymentInfoSource;

import operators.FlowMapping;

import flow.ResultFlow;

public final class PaymentFlows implements PaymentInfoSource {
    public final ResultFlow paymentFlow;

    /**
     * Both arguments must be non-null. paymentFlow is paymentInfoFlow mapped through
     * PaymentLambda, with errors going to errorHandler.
     */
    public PaymentFlows(PaymentInfoRepository paymentRepository, ErrorHandler errorHandler) {
        TicketScreens.checkNotNullParam(paymentRepository, "paymentRepository");
        TicketScreens.checkNotNullParam(errorHandler, "errorHandler");
        PaymentLambda lambda = new PaymentLambda(null);
        this.paymentFlow = FlowMapping.mapWithErrors(paymentRepository.paymentInfoFlow, errorHandler, lambda);
    }
}
