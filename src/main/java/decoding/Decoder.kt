package decoding

/**
 * Tells the lobby feed's base64 (zlib) payloads from plain text.
 */
class Decoder {
    companion object {
        private val base64 = Regex("^[A-Za-z0-9+/\\r\\n]+={0,2}$")

        fun isBase64(input: String): Boolean = input.isNotEmpty() && input.length % 4 == 0 && base64.matches(input)
    }
}
