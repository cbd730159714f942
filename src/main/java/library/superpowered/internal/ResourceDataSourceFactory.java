/*
 * Adapts one RawResourceDataSource to ExoPlayer's DataSource.Factory, and every createDataSource
 * call returns that same given instance.
 */
package library.superpowered.internal;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ResourceDataSourceFactory implements DataSource.Factory {
  public final RawResourceDataSource source;

  public ResourceDataSourceFactory(RawResourceDataSource source) {
    this.source = source;
  }

  @Override
    public final DataSource createDataSource() {
      return source;
    }
}
