package app.crypto.strings

import app.crypto.strings.encoding.Base64Decoder

/**
 * Base64-decodes [src], then decrypts the result with key [i].
 */
fun decodeString(src: ByteArray, i: Int): String {
        val bytes: ByteArray =
            Base64Decoder.decodeString(src, 0)
        return XorStringDecoder.decodeString(bytes, i)
    }

fun decode(src: ByteArray, i: Int): String = decodeString(src, i)

fun decodeWithNonce(src: ByteArray, i: Int): String = decodeString(src, i)
