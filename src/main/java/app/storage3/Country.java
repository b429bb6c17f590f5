/*
 * Lists the supported countries, each with ISO code, dialling prefix, English name, string
 * resource, Unicode code points and flag emoji, and names DE as the default. Static helpers return
 * all constants as a list in declaration order and build a comparator tied to a LiveData holding
 * the selected country.
 */
package app.storage3;

import androidx.lifecycle.MutableLiveData;

import de.db.dbs.zalbevik.R;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.ArraysKt;

public enum Country {
  DE("DE", "+49", "Germany", R.string.germany, "U+1F1E9 U+1F1EA", "🇩🇪"),
  FR("FR", "+33", "France", R.string.france, "U+1F1EB U+1F1F7", "🇫🇷"),
  CH("CH", "+41", "Switzerland", R.string.switzerland, "U+1F1E8 U+1F1ED", "🇨🇭"),
  LU("LU", "+352", "Luxembourg", R.string.luxembourg, "U+1F1F1 U+1F1FA", "🇱🇺"),
  BE("BE", "+32", "Belgium", R.string.belgium, "U+1F1E7 U+1F1EA", "🇧🇪");

  public static final CountryCompanion Companion;
  public static final Country DEFAULT_COUNTRY;

  private final String dialPrefix;

  private final String nameValue;

  private final String flag;

  private final String iso;

  private final int stringRes;

  private final String unicode;

  static {
    Companion = new CountryCompanion();
    // Enum static fields are initialised after the constants, so DE already exists when it is
    // assigned here.
    DEFAULT_COUNTRY = DE;
  }

  /**
   * Arguments come in this order: ISO code, dial prefix, English name, string resource, code
   * points, emoji. That differs from the order the fields are declared in.
   */
  Country(String str, String str2, String str3, int i, String str4, String str5) {
    this.iso = str;
    this.dialPrefix = str2;
    this.nameValue = str3;
    this.stringRes = i;
    this.unicode = str4;
    this.flag = str5;
  }

  /**
   * Delegates to CountryComparator with kind 1; that class decides how the selected country
   * affects ordering.
   */
  public static final Comparator<Country> getComparator(MutableLiveData selectedCountry) {
    Companion.getClass();
    return new app.journey.CountryComparator(selectedCountry, 1);
  }

  public static final List<Country> getDefaultList() {
    Companion.getClass();
    // Keeps declaration order, so the list is DE, FR, CH, LU, BE.
    return ArraysKt.toList(values().clone());
  }

  public final String getDialPrefix() {
    return this.dialPrefix;
  }

  public final String getFlag() {
    return this.flag;
  }

  public final String getIso() {
    return this.iso;
  }

  public final String getNameValue() {
    return this.nameValue;
  }

  public final int getStringRes() {
    return this.stringRes;
  }

  public final String getUnicode() {
    return this.unicode;
  }
}
