/*
 * Packs a three-field bus command (a short `what`, a short `sArg` and an int `iArg`) into a fixed
 * 8-byte frame and reads it back, and also converts it to and from JSON with Gson. The companion
 * holds the real converters. The instance methods only forward to them, so both forms produce
 * identical bytes or text.
 */
package net.normeto.core

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.nio.ByteBuffer

/**
 * Fields are mutable `var`s with zero defaults. Gson and the byte decoder both rebuild instances
 * through this primary constructor.
 */
data class BusMessage(
    var what: Short = 0,
    var sArg: Short = 0,
    var iArg: Int = 0
) {
    companion object {
        /**
         * 2 bytes for `what` + 2 for `sArg` + 4 for `iArg`.
         */
        const val BUS_MESSAGE_SIZE = 8
        private const val TAG = "BusMessage"

        /**
         * ByteBuffer writes big-endian by default, so what=1, sArg=2, iArg=3 gives 00 01 00 02 00
         * 00 00 03.
         */
        fun toBytes(what:Short, sArg:Short = 0, iArg:Int = 0): ByteArray {
            val buffer = ByteBuffer.allocate(BUS_MESSAGE_SIZE)
            buffer.putShort(what)
            buffer.putShort(sArg)
            buffer.putInt(iArg)
            return buffer.array()
        }

        fun toBytes(msg:BusMessage): ByteArray {
            val buffer = ByteBuffer.allocate(BUS_MESSAGE_SIZE)
            buffer.putShort(msg.what)
            buffer.putShort(msg.sArg)
            buffer.putInt(msg.iArg)
            return buffer.array()
        }

        /**
         * Reads the first 8 bytes in big-endian order and ignores any extra bytes. An array
         * shorter than 8 throws BufferUnderflowException.
         */
        fun fromBytes(bytes:ByteArray): BusMessage {
            val buffer = ByteBuffer.wrap(bytes)
            val what = buffer.getShort()
            val sArg = buffer.getShort()
            val iArg = buffer.getInt()
            Log.d(TAG, "what=$what, sArg=$sArg, iArg=$iArg")
            return BusMessage(what, sArg, iArg)
        }

        /**
         * Returns null instead of throwing when Gson raises IllegalArgumentException.
         */
        fun toGson(msg: BusMessage): String? {
            val gson = Gson()
            var result: String? = null
            try {
                result = gson.toJson(msg)
            } catch(e: IllegalArgumentException) {
                Log.e(TAG, e.toString())
            }
            return result
        }

        /**
         * A null input returns null without parsing. Malformed JSON is logged and also yields
         * null.
         */
        fun fromGson(msg:String?): BusMessage? {
            val gson = Gson()
            var result: BusMessage? = null
            try {
                result = if (msg != null) gson.fromJson(msg, BusMessage::class.java) else null
            } catch(e: JsonParseException) {
                Log.e(TAG, e.toString())
            }
            return result
        }
    }

    /**
     * Delegates to the primary constructor, leaving the omitted arguments at 0.
     */
    constructor(what:Short): this(what, 0, 0) {
        this.what = what
    }

    constructor(what:Short, sArg:Short): this(what, sArg, 0) {
        this.what = what
        this.sArg = sArg
    }

    fun toGson(): String? = toGson(this)
    /**
     * Does not read this instance; it parses a new object from the string.
     */
    fun fromGson(msg:String?): BusMessage? = Companion.fromGson(msg)

    fun toBytes(what:Short, sArg:Short, iArg:Int): ByteArray = Companion.toBytes(what, sArg, iArg)

    fun toBytes(): ByteArray = toBytes(this)
}
