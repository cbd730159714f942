package hiltsupport;

import dagger.hilt.internal.UnsafeCasts;

/** The unchecked cast the hand-written Hilt_* bases use. */
public final class Casts {
  private Casts() {}

  public static <T> T cast(Object obj) {
    return UnsafeCasts.unsafeCast(obj);
  }
}
