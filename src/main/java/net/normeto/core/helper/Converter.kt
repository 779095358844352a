/*
 * Converts between bytes, integers, booleans and uppercase hex text for byte-level protocols.
 * Every multi-byte conversion here uses little-endian order, unlike Java's default big-endian
 * ByteBuffer. The hex encoders share one lookup table, and the hex decoder reverses them, two
 * characters per byte.
 */
package net.normeto.core.helper

import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("MemberVisibilityCanBePrivate")
class Converter {

    companion object {
        private const val TAG = "Converter"

        private val hexArray = "0123456789ABCDEF".toCharArray()

        //region === Public methods
        @JvmStatic fun intToHexString(value:Int?) = if (value != null) Integer.toHexString(value) else ""

        /**
         * Assembles the first four bytes little-endian and ignores the rest. The result is still a
         * signed Int, so [01, 00, 00, 80] gives 0x80000001, which is negative. Fewer than four
         * bytes throws.
         */
        @JvmStatic fun bytesToUnsignedInt(raw:ByteArray):Int {
            if(raw.size < 4) {
                throw IllegalArgumentException("Cannot convert raw data to int")
            }
            var parsed = 0x00000000 or (raw[0].toInt() and 0xFF)
            parsed = parsed or(((raw[1].toInt() and 0xFF) shl 8))
            parsed = parsed or(((raw[2].toInt() and 0xFF) shl 16))
            parsed = parsed or(((raw[3].toInt() and 0xFF) shl 24))
            return parsed
        }

        /**
         * Reads the first two bytes little-endian: [0x34, 0x12] gives 0x1234.
         */
        @JvmStatic fun bytesToShort(bytes:ByteArray):Short = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short

        /**
         * Inverse of bytesToShort: 0x1234 gives [0x34, 0x12].
         */
        @JvmStatic fun bytesFromShort(value:Short):ByteArray = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array()

        @JvmStatic fun bytesFromInt(value:Int):ByteArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()

        /**
         * Each character pair becomes one byte, with the first character as the high nibble, so
         * "0A1F" gives [0x0A, 0x1F]. An odd-length string throws on the last, unpaired character.
         */
        @JvmStatic fun bytesFromHexString(s:String): ByteArray {
            val len = s.length
            val data = ByteArray(len / 2)
            var i = 0
            while (i < len) {
                data[i / 2] = ((Character.digit(s[i], 16) shl 4) + Character.digit(s[i + 1], 16)).toByte()
                i += 2
            }
            return data
        }

        /**
         * Formatter treats a negative Byte as unsigned, so -1 gives "FF".
         */
        @JvmStatic fun byteToHexString(bytes:Byte):String = String.format("%02X", bytes)

        /**
         * Masking with 0xFF stops sign extension. For byte 0xAF, `ushr 4` picks 'A' and `and 0x0F`
         * picks 'F'. A null array gives "".
         */
        @JvmStatic fun bytesToHexString(bytes:ByteArray?):String {
            bytes?.let {
                val chars = CharArray(it.size * 2)
                it.forEachIndexed { ii, bb ->
                    val value = bb.toInt() and 0xFF
                    chars[ii * 2] = hexArray[value ushr 4]
                    chars[ii * 2 + 1] = hexArray[value and 0x0F]
                }
                return String(chars)
            } ?: run {
                return ""
            }
        }

        /**
         * Encodes only the first `len` bytes. A `len` larger than the array throws, and 0 gives
         * "".
         */
        @JvmStatic fun bytesToHexString(bytes:ByteArray?, len: Int):String {
            bytes?.let {
                val chars = CharArray(len * 2)
                (0 until len).forEach { i ->
                    val value = bytes[i].toInt() and 0xFF
                    chars[i * 2] = hexArray[value ushr 4]
                    chars[i * 2 + 1] = hexArray[value and 0x0F]
                }
                return String(chars)
            } ?:run {
                return ""
            }
        }

        @JvmStatic fun boolToInt(v:Boolean) = if (v) 1 else 0

        @JvmStatic fun boolToShort(v:Boolean) = if (v) 1.toShort() else 0.toShort()

        /**
         * For 0x1234 this gives 0x34, and extractIntByte1 gives 0x12.
         */
        @JvmStatic fun extractIntByte0(v:Int) = (v and 0x000000FF).toByte()

        @JvmStatic fun extractIntByte1(v:Int) = ((v shr 8) and 0x000000FF).toByte()

        /**
         * Any nonzero value, including negatives, is true.
         */
        @JvmStatic fun intToBool(v:Int) = v != 0

        @JvmStatic fun shortToBool(v:Short) = v != 0.toShort()
        //endregion
    }
}
