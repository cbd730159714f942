/*
 * Returns a new empty LinkedHashMap on each call; ExoPlayerViewModel uses its shared INSTANCE to
 * build the player map lazily.
 */
package library.superpowered.internal;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExoPlayersMapFactory extends Lambda implements Function0 {
  public static final ExoPlayersMapFactory INSTANCE = new ExoPlayersMapFactory();

  public ExoPlayersMapFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new LinkedHashMap();
  }
}
