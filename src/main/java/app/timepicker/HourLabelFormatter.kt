/*
 * Turns an hour value into a dial label, showing 0 as 12.
 */
package app.timepicker

internal object HourLabelFormatter: (Int) -> String{
    override fun invoke(hour: Int): String{
        return if (hour == 0) "12"
        else hour.toString()
    }
}
