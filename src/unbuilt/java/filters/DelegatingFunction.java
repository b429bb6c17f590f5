/*
 * Wraps one delegate, which each method casts to the type it needs: a pattern source, a
 * DeviceInfo2, a Converter or a String label. A call that does not fit the wrapped delegate throws
 * ClassCastException. kind records which constructor chose the delegate, and toString returns the
 * label only for kind 2.
 */
package filters;

import app.beacon.Converter;
import app.ticket.TicketScreens;

import body.ResponseBodySource;

import consumer.OnNextConsumer;

import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import location.LocationService;

import network.NetworkMonitor;

import rules.PatternRule;

import sensor.DeviceInfo2;
import sensor.LocationSensor;

import size.ItemSize;

public final class DelegatingFunction implements LocationSensor, Converter {
    public final Object delegate;
    public int kind;

    // Kind 3 wraps a minute-based ItemSize, every other kind a pattern cache.
    public DelegatingFunction(int kind) {
        // The kind argument is stored unchanged. Example: kind 1 wraps OnNextConsumer(100) with
        // kind 1, and kind 3 wraps an ItemSize built from NetworkMonitor.DEFAULT and minutes.
        this(kind == 3 ? new ItemSize(NetworkMonitor.DEFAULT, TimeUnit.MINUTES) : new OnNextConsumer(100), kind);
    }

    public DelegatingFunction(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public DelegatingFunction(String label) {
        this.kind = 2;
        this.delegate = label;
    }

    public DelegatingFunction(TimeUnit timeUnit) {
        // The null check on timeUnit runs only after ItemSize has been built with it, because the
        // this(...) call must come first.
        this(new ItemSize(NetworkMonitor.DEFAULT, timeUnit));
        TicketScreens.checkNotNullParam(timeUnit, "timeUnit");
    }

    public DelegatingFunction(ItemSize cls) {
        this.kind = 3;
        this.delegate = cls;
    }

    // The rule's pattern has to match the whole sequence; an empty pattern never matches.
    public final boolean matchesRegex(CharSequence label, PatternRule categorizedRule) {
        String pattern = categorizedRule.pattern;
        if (pattern.length() == 0) {
            return false;
        }
        // The compiled pattern comes from the delegate's getPattern, so this method needs an
        // OnNextConsumer delegate.
        Matcher matcher = ((OnNextConsumer) this.delegate).getPattern(pattern).matcher(label);
        // Both checks must pass, and matches() demands a full match. Example: pattern ab against
        // label abc passes lookingAt but fails matches, so the result is false.
        return matcher.lookingAt() && matcher.matches();
    }

    @Override
    public final Object apply(Object o, Object o1) {
        LocationService location = (LocationService) o1;
        ((DeviceInfo2) this.delegate).accept(location);
        return o;
    }

    @Override
    public final Object convert(Object o) {
        ResponseBodySource response = (ResponseBodySource) o;
        // The delegate's result is wrapped in an Optional, which is empty when the delegate
        // returns null.
        return Optional.ofNullable(((Converter) this.delegate).convert(response));
    }

    @Override
    public final String toString() {
        // Every other kind falls back to Object's default string.
        return this.kind == 2 ? (String) this.delegate : super.toString();
    }
}
