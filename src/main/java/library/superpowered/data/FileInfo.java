/*
 * Reads and writes a FlatBuffers table with five fields: a type byte, a path string, and int file
 * offset, file length and resource id. To read, getRootAsFileInfo finds the table in a finished
 * buffer, and each getter looks up its field's slot in the vtable, returning a default when the
 * field was never written. To write, the Companion works on a FlatBufferBuilder in the order
 * startFileInfo, the add methods, endFileInfo, then a finish method; createFileInfo does the
 * middle steps in one call.
 */
package library.superpowered.data;

import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * FlatBuffers table describing a file: its type, path, offset, length and resource id.
 */
public final class FileInfo extends Table {
  public static final Companion Companion = new Companion(null);

  /**
   * Returns this so one instance can be re-pointed at another table and reused without allocating.
   */
  public final FileInfo __assign(int i, ByteBuffer byteBuffer) {
    Intrinsics.checkNotNullParameter(byteBuffer, "_bb");
    __init(i, byteBuffer);
    return this;
  }

  public final void __init(int i, ByteBuffer byteBuffer) {
    Intrinsics.checkNotNullParameter(byteBuffer, "_bb");
    __reset(i, byteBuffer);
  }

  /**
   * Each getter's vtable offset is 4 + 2 × slot, matching the writer's slot numbers: type slot 0 →
   * 4, path 1 → 6, offset 2 → 8, length 3 → 10, resId 4 → 12.
   */
  public final int getFileLength() {
    int __offset = __offset(10);
    // __offset gives 0 when the field is absent, and the builder omits an int equal to its default
    // of 0, so a stored 0 and a missing field both read back as 0.
    if (__offset != 0) {
      return this.bb.getInt(__offset + this.bb_pos);
    }
    return 0;
  }

  public final int getFileOffset() {
    int __offset = __offset(8);
    if (__offset != 0) {
      return this.bb.getInt(__offset + this.bb_pos);
    }
    return 0;
  }

  public final String getPath() {
    int __offset = __offset(6);
    if (__offset != 0) {
      // __string follows the stored relative offset to the length-prefixed UTF-8 bytes and decodes
      // them into a new String on each call.
      return __string(__offset + this.bb_pos);
    }
    return null;
  }

  public final ByteBuffer getPathAsByteBuffer() {
    // Gives a view of the raw path bytes (element size 1) without decoding them.
    ByteBuffer __vector_as_bytebuffer = __vector_as_bytebuffer(6, 1);
    Intrinsics.checkNotNullExpressionValue(__vector_as_bytebuffer, "__vector_as_bytebuffer(6, 1)");
    return __vector_as_bytebuffer;
  }

  public final int getResId() {
    int __offset = __offset(12);
    if (__offset != 0) {
      return this.bb.getInt(__offset + this.bb_pos);
    }
    return 0;
  }

  public final byte getType() {
    int __offset = __offset(4);
    if (__offset != 0) {
      return this.bb.get(__offset + this.bb_pos);
    }
    // The default of 1 matches addType's default, so a type written as 1 is omitted from the
    // buffer and still reads back as 1.
    return (byte) 1;
  }

  /**
   * Like getPathAsByteBuffer, but it sets up the caller's buffer instead of creating a new view.
   */
  public final ByteBuffer pathInByteBuffer(ByteBuffer byteBuffer) {
    Intrinsics.checkNotNullParameter(byteBuffer, "_bb");
    ByteBuffer __vector_in_bytebuffer = __vector_in_bytebuffer(byteBuffer, 6, 1);
    Intrinsics.checkNotNullExpressionValue(__vector_in_bytebuffer, "__vector_in_bytebuffer(_bb, 6, 1)");
    return __vector_in_bytebuffer;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final void addFileLength(FlatBufferBuilder flatBufferBuilder, int i) {
      Intrinsics.checkNotNullParameter(flatBufferBuilder, "builder");
      // addInt(slot, value, default) writes nothing when value equals default, unless the builder
      // forces defaults.
      flatBufferBuilder.addInt(3, i, 0);
    }

    public final void addFileOffset(FlatBufferBuilder flatBufferBuilder, int i) {
      Intrinsics.checkNotNullParameter(flatBufferBuilder, "builder");
      flatBufferBuilder.addInt(2, i, 0);
    }

    public final void addPath(FlatBufferBuilder flatBufferBuilder, int i) {
      Intrinsics.checkNotNullParameter(flatBufferBuilder, "builder");
      // The int is the builder offset of a string that has already been built, not a byte position
      // in the path.
      flatBufferBuilder.addOffset(1, i, 0);
    }

    public final void addResId(FlatBufferBuilder flatBufferBuilder, int i) {
      Intrinsics.checkNotNullParameter(flatBufferBuilder, "builder");
      flatBufferBuilder.addInt(4, i, 0);
    }

    public final void addType(FlatBufferBuilder flatBufferBuilder, byte b) {
      Intrinsics.checkNotNullParameter(flatBufferBuilder, "builder");
      flatBufferBuilder.addByte(0, b, 1);
    }

    /**
     * pathOffset is the offset of a string already created in this builder. It must be made before
     * startTable, because nested objects cannot be built inside an open table. Fields are added
     * largest first to reduce padding.
     */
    public final int createFileInfo(FlatBufferBuilder flatBufferBuilder, byte type, int pathOffset, int fileOffset, int fileLength, int resId) {
      Intrinsics.checkNotNullParameter(flatBufferBuilder, "builder");
      // The 5 reserves one vtable slot for each field and must equal the highest slot number plus
      // one.
      flatBufferBuilder.startTable(5);
      addResId(flatBufferBuilder, resId);
      addFileLength(flatBufferBuilder, fileLength);
      addFileOffset(flatBufferBuilder, fileOffset);
      addPath(flatBufferBuilder, pathOffset);
      addType(flatBufferBuilder, type);
      return endFileInfo(flatBufferBuilder);
    }

    public final int endFileInfo(FlatBufferBuilder flatBufferBuilder) {
      Intrinsics.checkNotNullParameter(flatBufferBuilder, "builder");
      // endTable writes the vtable and returns the table's offset, which goes to a finish method
      // or into a parent table.
      return flatBufferBuilder.endTable();
    }

    public final void finishFileInfoBuffer(FlatBufferBuilder flatBufferBuilder, int i) {
      Intrinsics.checkNotNullParameter(flatBufferBuilder, "builder");
      flatBufferBuilder.finish(i);
    }

    /**
     * The buffer gets a leading 4-byte size, so a reader must skip it before calling
     * getRootAsFileInfo, which expects the root offset at the current position.
     */
    public final void finishSizePrefixedFileInfoBuffer(FlatBufferBuilder flatBufferBuilder, int i) {
      Intrinsics.checkNotNullParameter(flatBufferBuilder, "builder");
      flatBufferBuilder.finishSizePrefixed(i);
    }

    public final FileInfo getRootAsFileInfo(ByteBuffer byteBuffer) {
      Intrinsics.checkNotNullParameter(byteBuffer, "_bb");
      return getRootAsFileInfo(byteBuffer, new FileInfo());
    }

    public final FileInfo getRootAsFileInfo(ByteBuffer byteBuffer, FileInfo fileInfo) {
      Intrinsics.checkNotNullParameter(byteBuffer, "_bb");
      Intrinsics.checkNotNullParameter(fileInfo, "obj");
      // FlatBuffers data is little-endian; this changes the order of the caller's buffer itself.
      byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
      // The root offset is relative to where it is stored: at position 0 a stored 12 puts the
      // table at byte 12.
      return fileInfo.__assign(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public final void startFileInfo(FlatBufferBuilder flatBufferBuilder) {
      Intrinsics.checkNotNullParameter(flatBufferBuilder, "builder");
      flatBufferBuilder.startTable(5);
    }

    /**
     * Calling it fails at link time if the runtime library lacks this version marker.
     */
    public final void validateVersion() {
      Constants.FLATBUFFERS_1_12_0();
    }
  }
}
