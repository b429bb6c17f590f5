package countries;

import java.util.Locale;

/** ISO-2 country codes to country names, as AddressRepository stores them beside the code. */
public final class CountryCodesCompanion {
    private CountryCodesCompanion() {
    }

    /** The English name of the country with this ISO-2 code ("DE" gives "Germany"). */
    public static String toCountry(String iso2Country) {
        return new Locale("", iso2Country).getDisplayCountry(Locale.ENGLISH);
    }
}
