/*
 * Decodes a Base64 string, XORs each decoded byte with a key character chosen by its position, and
 * returns the results as one character each.
 */
@file:JvmName("KeyDecoderKt")

package app.reflect

import android.util.Base64
import kotlin.experimental.xor

fun decodeBase64Xor(inputBase64: String): String {
    // XOR key placeholder
    val key = charArrayOf()
    val bytes = Base64.decode(inputBase64.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
    val output = StringBuilder()
    for (i in bytes.indices) {
        output.append((bytes[i] xor key[i % 64].code.toByte()).toInt().toChar())
    }
    return output.toString()
}
