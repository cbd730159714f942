/*
 * Defines byte constants for the FlatBuffers file-type enum and a lookup from a value to its name.
 */
package library.superpowered.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * FlatBuffers enum of the kinds of file sources.
 */
public final class FileType {
  public static final byte ApkRes = 2;
  public static final Companion Companion = new Companion(null);
  public static final byte Uri = 1;
  private static final String[] names = {"Uri", "ApkRes"};

  private FileType() {
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final String[] getNames() {
      return FileType.names;
    }

    public final String name(int i) {
      // Values start at 1 and the array at 0, so name(2) reads names[1], "ApkRes"; a value outside
      // 1..2 throws ArrayIndexOutOfBoundsException.
      return getNames()[i - 1];
    }
  }
}
