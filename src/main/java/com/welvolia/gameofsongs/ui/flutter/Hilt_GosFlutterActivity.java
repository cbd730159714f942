/*
 * Gives a Flutter fragment activity the same injection setup: construction registers a listener
 * that runs inject() when the context becomes available, and inject() passes the activity to the
 * component from a lazily built ActivityComponentManager. generatedComponent() and inject() share
 * that single manager, and the ViewModel factory override hands the inherited default factory to
 * ViewModelFactories.create.
 */
package com.welvolia.gameofsongs.ui.flutter;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import contextaware.ContextReadyListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import flutterinjection.GosFlutterActivityInjector;

import hiltlifecycle.ViewModelFactories;

import hiltsupport.Casts;
import hiltsupport.ComponentProvider;

import io.flutter.embedding.android.FlutterFragmentActivity;

public abstract class Hilt_GosFlutterActivity extends FlutterFragmentActivity implements ComponentProvider {
  public volatile ActivityComponentManager componentManager;

  // Used for locking when we want to initialize our componentManager
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_GosFlutterActivity() {
    super();
    addInjectionListener();
  }


  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final void addInjectionListener() {
    addOnContextAvailableListener(
        new ContextReadyListener() {
          @Override
          public void onContextReady(Context context) {
            Hilt_GosFlutterActivity.this.inject();
          }
        });
  }

  /**
   * The volatile field lets later calls return without locking; rechecking inside the lock means
   * racing first calls still create exactly one manager.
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
    // The flag makes the listener and any direct call together inject only once; the activity must
    // be a GosFlutterActivity for the cast to succeed.
    if (!injected) {
      injected = true;
      ((GosFlutterActivityInjector) generatedComponent()).inject((GosFlutterActivity) Casts.cast(this));
    }
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }
}
