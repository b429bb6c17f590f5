package domain;

/** The source of the check-in payment info flow (app.data.PaymentFlows). */
public interface PaymentInfoSource {
}
