/*
 * A Compose VisualTransformation that shows a phone number formatted as it is typed, using
 * libphonenumber's AsYouTypeFormatter for the country's ISO code. Each filter call resets the
 * formatter and, unless the text starts with '0', adds the country's dial prefix in front. It
 * strips separators, feeds the remaining characters through the formatter one at a time and keeps
 * the last output, with the prefix removed again. It then builds cursor offset tables between the
 * two texts and returns the formatted text with a TransformedOffsetMapping over them.
 */
package account;

import android.telephony.PhoneNumberUtils;

import app.storage3.Country;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class PhoneNumberVisualTransformation implements VisualTransformation {

    public final Country country;
    /**
     * One formatter serves every filter call and keeps its own state, which is why filter clears
     * it first.
     */
    public final AsYouTypeFormatter formatter;

    public PhoneNumberVisualTransformation(Country country) {
        Intrinsics.checkNotNullParameter(country, "country");
        this.country = country;
        this.formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(country.getIso());
    }

    @Override
    public final TransformedText filter(AnnotatedString text) {
        CharSequence input = text;
        AsYouTypeFormatter formatter = this.formatter;

        // Reset the formatter before formatting the new input
        formatter.clear();
        String empty = "";

        // Text starting with '0' is formatted as it stands. Any other text gets the dial prefix so
        // the formatter sees an international number; that prefix is taken off again after
        // formatting.
        boolean startsWithZero = StringsKt.startsWith(text, '0', false);
        Country country = this.country;
        if (!startsWithZero) {
            input = country.getDialPrefix() + text;
        }

        StringBuilder builder = new StringBuilder();
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char ch = input.charAt(i);
            // isNonSeparator keeps digits and dialable characters such as '+', '*' and '#', and
            // drops spaces, dashes and brackets.
            if (PhoneNumberUtils.isNonSeparator(ch)) {
                builder.append(ch);
            }
        }

        // Feed the characters one by one, keeping each intermediate result
        ArrayList<String> results = new ArrayList<>(builder.length());
        for (int index = 0; index < builder.length(); index++) {
            results.add(formatter.inputDigit(builder.charAt(index)));
        }

        // Empty input gives no results, so formatted is null and an empty string is shown.
        String formatted = CollectionsKt.lastOrNull(results);
        if (!startsWithZero) {
            if (formatted != null) {
                formatted = StringsKt.trim((CharSequence) StringsKt.removePrefix(formatted, country.getDialPrefix())).toString();
            } else {
                formatted = null;
            }
        }

        ArrayList originalToTransformed = new ArrayList<>();
        ArrayList transformedToOriginal = new ArrayList<>();
        if (formatted != null) {
            // Example: formatted "30 1234". The space at index 2 raises separators to 1, so
            // originalToTransformed becomes [0,1,3,4,5,6] and transformedToOriginal becomes
            // [0,1,1,2,3,4,5]. The lines after the loop then append 7 and 6.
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
        Integer lastTransformed = (Integer) CollectionsKt.lastOrNull(originalToTransformed);
        // Adds the end-of-text entry: one past the last mapped position, or 0 when the list is
        // empty.
        originalToTransformed.add(Integer.valueOf(lastTransformed != null ? lastTransformed.intValue() + 1 : 0));
        Integer lastOriginal = (Integer) CollectionsKt.lastOrNull(transformedToOriginal);
        transformedToOriginal.add(Integer.valueOf(lastOriginal != null ? lastOriginal.intValue() + 1 : 0));
        PhoneNumberTransformation transformation = new PhoneNumberTransformation(formatted, originalToTransformed, transformedToOriginal);
        return new TransformedText(new AnnotatedString(formatted != null ? formatted : empty, CollectionsKt.emptyList(), CollectionsKt.emptyList()), new TransformedOffsetMapping(transformation));
    }
}
