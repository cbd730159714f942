/*
 * Decrypts a file: the bytes between the first newline and a fixed distance before the end marker
 * are AES-CBC decrypted. The result is read as an AudioPayload FlatBuffer, and its payload vector
 * is returned. One decrypt overload writes that vector to a file; the other copies it into an
 * array.
 */
package com.welvolia.mep.gamesdk.decrypt

import logging.Logger as L
import okio.ByteString.Companion.encode
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

const val VALID_EOF = "AMANOTESEOF"

const val VALID_HEADER_LAST_BYTE = '\n'.code.toByte()

private fun aesOpenSSL(encryptedFile: File, key: String, iv: String): ByteBuffer {
  // The encrypted data starts after the first newline and ends 64 + 8 bytes before the EOF marker
  val encrypted =
      encryptedFile.source().buffer().use { source ->
        val validHeaderPosition = source.indexOf(VALID_HEADER_LAST_BYTE) + 1
        // If the file has no newline, indexOf gives -1, so reading starts at 0; for example, a
        // newline at 9 and the marker at 1082 read bytes 10 to 1009, 1000 in all.
        val validFooterPosition =
            source.indexOf(VALID_EOF.encode()) - 64 - 8
        val targetHexSize = validFooterPosition - validHeaderPosition
        source.skip(validHeaderPosition)
        source.readByteArray(targetHexSize)
      }
  // The key bytes are zero-padded to 16; a key longer than 16 bytes makes arraycopy throw.
  val keySpec = ByteArray(16)
  val keyInBytes = key.toByteArray()
  System.arraycopy(keyInBytes, 0, keySpec, 0, keyInBytes.size)
  val keyFinal = SecretKeySpec(keySpec, "AES")
  // The IV must be 16 bytes long for AES-CBC, or init throws.
  val ivSpec = IvParameterSpec(iv.toByteArray())
  val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
  cipher.init(Cipher.DECRYPT_MODE, keyFinal, ivSpec)
  val fbbByteArray = cipher.doFinal(encrypted)
  val flatBufferByteBuffer = ByteBuffer.wrap(fbbByteArray)
  val audioFlatBufferPayloadData = AudioPayload.getRootAsAudioPayload(flatBufferByteBuffer)
  return audioFlatBufferPayloadData.payloadAsByteBuffer
}

@Throws(IOException::class)
fun decrypt(encryptedFile: File, password: String, iv: String, outputFile: File) {
  L.d(
    "decrypt() called on ${Thread.currentThread().name} " +
        "with: encryptedFile = $encryptedFile, iv = $iv, outputFile = $outputFile"
  )
  if (outputFile.exists()) {
    outputFile.delete()
  }
  outputFile.parentFile?.also { parentFile ->
    if (!parentFile.exists() && !parentFile.mkdirs()) {
      throw IOException("can't create ${parentFile.absolutePath}")
    }
  }
  val payload = aesOpenSSL(encryptedFile, password, iv)
  outputFile.sink().buffer().use { it.write(payload) }
}

fun decrypt(encryptedFile: File, key: String, iv: String): ByteArray {
  L.d("decryptPreview() called with: encryptedFile = $encryptedFile, iv = $iv")
  return aesOpenSSL(encryptedFile, key, iv).run {
    ByteArray(remaining()).apply { get(this, 0, size) }
  }
}
