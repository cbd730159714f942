/*
 * Returns a new empty LinkedHashMap on invoke. Kind 0 is the shared instance for
 * ExoPlayerViewModel's requested-state map and kind 1 for its applied-state map.
 */
package library.superpowered.internal;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LinkedHashMapFactory extends Lambda implements Function0 {
  public static final LinkedHashMapFactory appliedStatesInit = new LinkedHashMapFactory(1);
  public static final LinkedHashMapFactory playingStatesInit = new LinkedHashMapFactory(0);
  public final int kind;

  public LinkedHashMapFactory(int kind) {
    super(0);
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    int i = this.kind;
    if (i != 0) {
      if (i == 1) {
        return new LinkedHashMap();
      }
      throw null;
    }
    return new LinkedHashMap();
  }
}
