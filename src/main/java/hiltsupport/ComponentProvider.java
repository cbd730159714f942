package hiltsupport;

import dagger.hilt.internal.GeneratedComponentManager;

/** Hilt's component holder, under the name the hand-written Hilt_* bases implement. */
public interface ComponentProvider extends GeneratedComponentManager<Object> {
}
