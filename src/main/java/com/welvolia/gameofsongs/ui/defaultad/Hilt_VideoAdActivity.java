/*
 * Wires dependency injection into a video ad FragmentActivity: the constructor registers a
 * listener that calls inject() once the activity's context is available, and inject() hands the
 * activity to the component reached through a lazily created ActivityComponentManager. The same
 * manager backs generatedComponent(), and the ViewModel factory override passes the inherited
 * default factory to ViewModelFactories.create.
 */
package com.welvolia.gameofsongs.ui.defaultad;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import adinjection.VideoAdActivityInjector;

import contextaware.ContextReadyListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import hiltlifecycle.ViewModelFactories;

import hiltsupport.Casts;
import hiltsupport.ComponentProvider;

public abstract class Hilt_VideoAdActivity extends FragmentActivity implements ComponentProvider {
  public volatile ActivityComponentManager componentManager;

  // Used for locking when we want to initialize our componentManager
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_VideoAdActivity() {
    super();
    addInjectionListener();
  }


  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }

  public final void addInjectionListener() {
    addOnContextAvailableListener(
        new ContextReadyListener() {
          @Override
          public void onContextReady(Context context) {
            Hilt_VideoAdActivity.this.inject();
          }
        });
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * recheck inside the lock stops racing first callers from creating two managers.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ActivityComponentManager. Override to return something else.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // Set before injecting, so later calls from the listener or elsewhere return without
      // injecting again; the activity must be a VideoAdActivity or the cast throws
      // ClassCastException.
      injected = true;
      ((VideoAdActivityInjector) generatedComponent()).inject((VideoAdActivity) Casts.cast(this));
    }
  }
}
