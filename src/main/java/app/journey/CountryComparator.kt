package app.journey

import androidx.lifecycle.LiveData
import app.storage3.Country

/** Orders the phone-number country picker: the selected country first, the others in declaration order. */
class CountryComparator(
    private val selected: LiveData<Country>,
    @Suppress("unused") private val kind: Int,
) : Comparator<Country> {
    override fun compare(a: Country, b: Country): Int {
        val first = selected.value
        return when {
            a == b -> 0
            a == first -> -1
            b == first -> 1
            else -> a.compareTo(b)
        }
    }
}
