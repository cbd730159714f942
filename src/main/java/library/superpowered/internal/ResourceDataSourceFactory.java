package library.superpowered.internal;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import q.g.b.b.z1.l;

public final class ResourceDataSourceFactory implements l.a {
  public final RawResourceDataSource source;

  public ResourceDataSourceFactory(RawResourceDataSource source) {
    this.source = source;
  }

  @Override
    public final l a() {
      // Returns the same source on every call, so all users share one instance.
      return source;
    }
}
