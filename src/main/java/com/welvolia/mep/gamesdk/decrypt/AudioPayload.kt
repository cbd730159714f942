/*
 * Reads an AudioPayload FlatBuffers table from a byte buffer: a root lookup finds the table, then
 * each field is read through its vtable slot. Slots 4, 6 and 8 hold the notebotVersion string, the
 * meta string and a byte vector named payload. A field missing from the vtable reads as null, zero
 * or length zero.
 */
package com.welvolia.mep.gamesdk.decrypt

import com.google.flatbuffers.Constants
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Suppress("unused")
internal class AudioPayload : Table() {
  fun __assign(_i: Int, _bb: ByteBuffer): AudioPayload {
    __init(_i, _bb)
    return this
  }

  fun __init(_i: Int, _bb: ByteBuffer) {
    __reset(_i, _bb)
  }

  val notebotVersion: String?
    get() {
      // __offset returns 0 when this table's vtable has no entry for the field, which maps to
      // null.
      val o = __offset(4)
      return if (o != 0) __string(o + bb_pos) else null
    }

  val notebotVersionAsByteBuffer: ByteBuffer
    get() = __vector_as_bytebuffer(4, 1)

  fun notebotVersionInByteBuffer(_bb: ByteBuffer): ByteBuffer =
    __vector_in_bytebuffer(_bb, 4, 1)

  val meta: String?
    get() {
      val o = __offset(6)
      return if (o != 0) __string(o + bb_pos) else null
    }

  val metaAsByteBuffer: ByteBuffer
    get() = __vector_as_bytebuffer(6, 1)

  fun metaInByteBuffer(_bb: ByteBuffer): ByteBuffer = __vector_in_bytebuffer(_bb, 6, 1)

  /**
   * Callers keep j between 0 and payloadLength; the byte is read at the vector start plus j, one
   * byte per element.
   */
  fun payload(j: Int): UByte {
    val o = __offset(8)
    return if (o != 0) bb.get(__vector(o) + j * 1).toUByte() else 0u
  }

  val payloadLength: Int
    get() {
      val o = __offset(8)
      return if (o != 0) __vector_len(o) else 0
    }

  /**
   * The element size 1 means the returned buffer shares the backing bytes, positioned at the
   * vector start with its limit at the vector end.
   */
  val payloadAsByteBuffer: ByteBuffer
    get() = __vector_as_bytebuffer(8, 1)

  fun payloadInByteBuffer(_bb: ByteBuffer): ByteBuffer =
    __vector_in_bytebuffer(_bb, 8, 1)

  companion object {
    fun validateVersion() = Constants.FLATBUFFERS_1_12_0()

    fun getRootAsAudioPayload(_bb: ByteBuffer): AudioPayload =
      getRootAsAudioPayload(_bb, AudioPayload())

    // Switches the passed buffer to little-endian, as FlatBuffers requires, and reads the root
    // offset at its position; for example, position 0 holding 12 puts the table at byte 12.
    fun getRootAsAudioPayload(_bb: ByteBuffer, obj: AudioPayload): AudioPayload {
      _bb.order(ByteOrder.LITTLE_ENDIAN)
      return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)
    }

    fun startAudioPayload(builder: FlatBufferBuilder) {
      throw NullPointerException()
    }

    fun addNotebotVersion(builder: FlatBufferBuilder, notebotVersionOffset: Int) {
      throw NullPointerException()
    }

    fun addMeta(builder: FlatBufferBuilder, metaOffset: Int) {
      throw NullPointerException()
    }

    fun addPayload(builder: FlatBufferBuilder, payloadOffset: Int) {
      throw NullPointerException()
    }

    fun createPayloadVector(builder: FlatBufferBuilder, data: UByteArray): Int {
      throw NullPointerException()
    }

    fun startPayloadVector(builder: FlatBufferBuilder, numElems: Int) {
      throw NullPointerException()
    }

    fun endAudioPayload(builder: FlatBufferBuilder): Int {
      throw NullPointerException()
    }

    fun createAudioPayload(
      builder: FlatBufferBuilder,
      notebotVersionOffset: Int,
      metaOffset: Int,
      payloadOffset: Int
    ): Int {
      throw NullPointerException()
    }
  }
}
