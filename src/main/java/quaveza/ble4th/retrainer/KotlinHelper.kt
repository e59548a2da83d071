package quaveza.ble4th.retrainer

/**
 * Some convenient functions.
 */

// Type converter.
fun Int.lowByte(): Byte = (this and 0x00ff).toByte()
/**
 * Takes bits 8 to 15 only: 0x12345 gives 0x23.
 */
fun Int.highByte(): Byte = ((this shr 8) and 0x00ff).toByte()
fun UShort.lowByte(): Byte = (this.toInt() and 0x00ff).toByte()
/**
 * A UShort fits 16 bits, so no mask is needed: 0x1234 gives 0x12.
 */
fun UShort.highByte(): Byte = (this.toInt() shr 8).toByte()

/**
 * Two lowercase digits per byte: 0x0A, 0xFF gives "0aff".
 */
@OptIn(ExperimentalUnsignedTypes::class)
fun ByteArray.toHexString() =
        this.asUByteArray().joinToString("") { ubyte -> ubyte.toString(16).padStart(2, '0') }

// Extension functions for UShort.
infix fun UShort.shl(b: Int): UShort = this.toInt().shl(b).toUShort()
infix fun UShort.shr(b: Int): UShort = this.toInt().shr(b).toUShort()

// Extension functions to validate nullable objects.
inline infix fun <reified R> R?.otherwise(block: () -> R): R = this ?: block()
