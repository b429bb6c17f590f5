package strings

/** This code at exactly [length] characters: padded with leading zeros, or cut to its last [length] characters. */
fun String.fixedLength(length: Int): String = padStart(length, '0').takeLast(length)
