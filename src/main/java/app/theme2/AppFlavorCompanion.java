/*
 * Picks the first flavor, in declaration order, whose upper-cased name is a case-sensitive prefix
 * of a fixed upper-cased build string.
 */
package app.theme2;

import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

public final class AppFlavorCompanion {
    public static AppFlavor findFlavor(){
        for (AppFlavor flavor: AppFlavor.values()){
            // Here TICKINPRD starts with TICKIN, so the first pass of the loop returns TICKIN.
            String appFlavor= "tickinPrd".toUpperCase(Locale.ROOT);
            String flavorName = flavor.getFlavorName().toUpperCase(Locale.ROOT);
            if (StringsKt.startsWith(appFlavor, flavorName, false)){
                return flavor;
            }
        }
        // throws if no flavor found
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
    }
