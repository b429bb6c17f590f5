package constants

import app.storage3.Country

/** The names of the countries whose phone numbers can register: every Country. */
val supportedCountries: List<String> = Country.values().map { it.name }
