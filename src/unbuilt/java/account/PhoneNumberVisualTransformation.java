package account;

import android.telephony.PhoneNumberUtils;

import app.storage3.Country;

import app.ticket.k0_2;

import java.util.ArrayList;

public final class PhoneNumberVisualTransformation implements z1.d0_2 {

    public final Country country;
    public final u9.a_2 formatter;

    /**
     * The formatter is built once for the country's ISO code, then reset and reused on every call
     * to d.
     */
    public PhoneNumberVisualTransformation(Country country) {
        k0_2.V0(country, "country");
        this.country = country;
        u9.h_2 phoneNumberUtil = u9.h_2.f();
        String iso = country.getIso();
        phoneNumberUtil.getClass();
        this.formatter = new u9.a_2(iso);
    }

    @Override // z1.d0_2
    public final z1.c0_2 d(t1.f_2 text) {
        CharSequence input = text;
        u9.a_2 formatter = this.formatter;

        // Reset the formatter before formatting the new input
        StringBuilder typed = formatter.c;
        typed.setLength(0);
        StringBuilder digits = formatter.d;
        digits.setLength(0);
        StringBuilder template = formatter.a;
        template.setLength(0);
        formatter.m = 0;
        String empty = "";
        formatter.b = "";
        StringBuilder prefix = formatter.n;
        prefix.setLength(0);
        formatter.p = "";
        StringBuilder nationalNumber = formatter.q_3;
        nationalNumber.setLength(0);
        formatter.e = true;
        formatter.f = false;
        formatter.g = false;
        formatter.h = false;
        ArrayList candidates = formatter.r;
        candidates.clear();
        formatter.o = false;
        // Recomputes formatter.l from formatter.j only when it no longer equals formatter.k.
        if (!formatter.l.equals(formatter.k)) {
            formatter.l = formatter.f(formatter.j);
        }

        // Input that does not start with '0' gets the country's dial prefix in front before
        // formatting. The prefix is taken off again after the loop.
        boolean startsWithZero = rj.n_2.S2(text, '0');
        Country country = this.country;
        if (!startsWithZero) {
            input = country.getDialPrefix() + text;
        }

        // Only non-separator characters are passed on, so spaces or dashes the user typed never
        // reach the formatter. For example, "030-12" becomes "03012".
        StringBuilder builder = new StringBuilder();
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char ch = input.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(ch)) {
                builder.append(ch);
            }
        }

        // Feed the characters one by one, keeping each intermediate result
        ArrayList<String> results = new ArrayList<>(builder.length());
        for (int index = 0; index < builder.length(); index++) {
            char ch = builder.charAt(index);
            typed.append(ch);
            // Any non-digit stops formatting. The one exception is a first character that matches
            // u9.h_2.l.
            if (!Character.isDigit(ch)
                    && (typed.length() != 1 || !u9.h_2.l.matcher(Character.toString(ch)).matches())) {
                formatter.e = false;
                formatter.f = true;
            } else if (ch == '+') {
                digits.append(ch);
            } else {
                // Turns any Unicode decimal digit into its ASCII form, e.g. an Arabic-Indic four
                // becomes '4'.
                ch = Character.forDigit(Character.digit(ch, 10), 10);
                digits.append(ch);
                nationalNumber.append(ch);
            }
            String current;
            formatting:
            {
                if (!formatter.e) {
                    if (!formatter.f) {
                        if (formatter.d()) {
                            if (!formatter.c()) {
                                current = typed.toString();
                                break formatting;
                            }
                        } else {
                            if (formatter.p.length() > 0) {
                                nationalNumber.insert(0, formatter.p);
                                prefix.setLength(prefix.lastIndexOf(formatter.p));
                            }
                            if (formatter.p.equals(formatter.k())) {
                                current = typed.toString();
                                break formatting;
                            }
                            prefix.append(' ');
                        }
                        formatter.e = true;
                        formatter.h = false;
                        candidates.clear();
                        formatter.m = 0;
                        template.setLength(0);
                        formatter.b = "";
                        current = formatter.b();
                    } else {
                        current = typed.toString();
                    }
                } else {
                    // With fewer than three digits, the typed text is shown unchanged.
                    int digitCount = digits.length();
                    if (digitCount != 0 && digitCount != 1 && digitCount != 2) {
                        if (digitCount == 3) {
                            if (!formatter.d()) {
                                formatter.p = formatter.k();
                                current = formatter.b();
                                break formatting;
                            }
                            formatter.h = true;
                        }
                        if (formatter.h) {
                            if (formatter.c()) {
                                formatter.h = false;
                            }
                            current = prefix + nationalNumber.toString();
                        } else if (candidates.size() > 0) {
                            String digitPlaceholder = formatter.h(ch);
                            current = formatter.e();
                            if (current.length() <= 0) {
                                formatter.j(nationalNumber.toString());
                                if (formatter.i()) {
                                    current = formatter.g();
                                } else if (formatter.e) {
                                    current = formatter.a(digitPlaceholder);
                                } else {
                                    current = typed.toString();
                                }
                            }
                        } else {
                            current = formatter.b();
                        }
                    } else {
                        current = typed.toString();
                    }
                }
            }
            results.add(current);
        }

        // Only the result after the last character is used. The null checks below cover the case
        // where there were no characters.
        String formatted = (String) rg.v_2.P2(results);
        if (!startsWithZero) {
            if (formatted != null) {
                // Takes off the dial prefix added above, so the displayed text begins the way the
                // user typed it.
                formatted = rj.n_2.Z2(rj.n_2.K2(country.getDialPrefix(), formatted)).toString();
            } else {
                formatted = null;
            }
        }

        // Worked example: "030 12" gives originalToTransformed [0,1,2,4,5] and
        // transformedToOriginal [0,1,2,2,3,4]. Each separator repeats the previous original
        // offset.
        ArrayList originalToTransformed = new ArrayList<>();
        ArrayList transformedToOriginal = new ArrayList<>();
        if (formatted != null) {
            int index = 0;
            int transformedOffset = 0;
            int separators = 0;
            while (index < formatted.length()) {
                char ch = formatted.charAt(index);
                if (!PhoneNumberUtils.isNonSeparator(ch)) {
                    separators++;
                } else {
                    originalToTransformed.add(Integer.valueOf(transformedOffset));
                }
                transformedToOriginal.add(Integer.valueOf(transformedOffset - separators));
                index++;
                transformedOffset++;
            }
        }
        // Appends the end-of-text entries: 6 and 5 in that example. With no formatted text, both
        // lists become [0].
        Integer lastTransformed = (Integer) rg.v_2.Q2(originalToTransformed);
        originalToTransformed.add(Integer.valueOf(lastTransformed != null ? lastTransformed.intValue() + 1 : 0));
        Integer lastOriginal = (Integer) rg.v_2.Q2(transformedToOriginal);
        transformedToOriginal.add(Integer.valueOf(lastOriginal != null ? lastOriginal.intValue() + 1 : 0));
        PhoneNumberTransformation transformation = new PhoneNumberTransformation(formatted, originalToTransformed, transformedToOriginal);
        // A null formatted text is displayed as an empty string.
        return new z1.c0_2(new t1.f_2(formatted != null ? formatted : empty, null, 6), new TransformedOffsetMapping(transformation));
    }
}
