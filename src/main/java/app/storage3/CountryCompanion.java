package app.storage3;

/** Country's companion object; it holds nothing that callers use. */
public final class CountryCompanion {
}
