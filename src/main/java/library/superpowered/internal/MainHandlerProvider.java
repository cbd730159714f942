package library.superpowered.internal;

import android.os.Handler;
import android.os.Looper;

import r0.u.b.a;
import r0.u.c.k;

public final class MainHandlerProvider extends k implements a {
  public static final MainHandlerProvider INSTANCE = new MainHandlerProvider();

  public MainHandlerProvider() {
    super(0);
  }

  @Override
  public Object invoke() {
    // Each call makes a new Handler, and work posted to it runs on the main thread.
    return new Handler(Looper.getMainLooper());
  }
}
