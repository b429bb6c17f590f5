/*
 * Sets the default LocaleList to a known order and compares the header that
 * ApiRequestInterceptor.acceptLanguageHeader builds from it.
 */
package com.cyletec.internal;

import static org.junit.Assert.assertEquals;

import android.os.LocaleList;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The accept-language header every SDK request carries (ApiRequestInterceptor). */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestInterceptorTest {
    /**
     * Captured when the test instance is created and restored afterwards, so later tests see the
     * original locales.
     */
    private final LocaleList before = LocaleList.getDefault();

    @After
    public void tearDown() {
        LocaleList.setDefault(before);
    }

    @Test
    public void namesEachPreferredLanguageOnceWithFallingWeights() {
        LocaleList.setDefault(new LocaleList(Locale.GERMANY, new Locale("de", "AT"), Locale.US, Locale.FRANCE));

        // de-DE and de-AT merge into a single "de"; en and fr follow with weights falling by 0.1
        // from 0.9.
        assertEquals("de, en;q=0.9, fr;q=0.8", ApiRequestInterceptor.acceptLanguageHeader());
    }
}
