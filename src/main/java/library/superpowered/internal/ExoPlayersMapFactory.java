package library.superpowered.internal;

import java.util.LinkedHashMap;

import r0.u.b.a;
import r0.u.c.k;

public final class ExoPlayersMapFactory extends k implements a {
  public static final ExoPlayersMapFactory INSTANCE = new ExoPlayersMapFactory();

  public ExoPlayersMapFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    // Each call gives a new empty map that keeps players in insertion order.
    return new LinkedHashMap();
  }
}
