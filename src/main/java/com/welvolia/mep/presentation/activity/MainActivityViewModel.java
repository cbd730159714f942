/*
 * View model that merges two sources of screen type for the main activity. A
 * FragmentLifecycleListener, holding the view model only through a weak reference, attaches a
 * ScreenTypeObserver to each resumed ScreenTypeSource fragment's screen-type LiveData and clears
 * the shared fragment value when it pauses. Every holder is created lazily; the mediator, on first
 * access, seeds itself from GlobalScreenType and subscribes to the fragment and screen-type
 * LiveData through two LastValueObserver instances that share one ScreenTypeUpdate. A separate
 * boolean LiveData starts at false.
 */
package com.welvolia.mep.presentation.activity;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import screen.GlobalScreenType;
import screen.ScreenType;
import screen.ScreenTypeSource;

@HiltViewModel
public final class MainActivityViewModel extends ViewModel {
    public final GlobalScreenType globalScreenType;
    public final Lazy fragmentListener;
    public final Lazy fragmentLiveData;
    public final Lazy screenTypeLiveData;
    public final Lazy booleanLiveData;
    /**
     * Built on first getValue; its initializer reads fragmentLiveData and getScreenTypeLiveData at
     * that point, so those two lazies are forced as a side effect.
     */
    public final Lazy screenTypeMediator;

    public static final class FragmentLifecycleListener extends FragmentManager.FragmentLifecycleCallbacks {
        /**
         * If the view model has already been collected, get returns null and both callbacks do
         * nothing.
         */
        public final WeakReference<MainActivityViewModel> viewModelRef;

        public FragmentLifecycleListener(MainActivityViewModel mainActivityViewModel) {
            Intrinsics.checkNotNullParameter(mainActivityViewModel, "viewModel");
            viewModelRef = new WeakReference<>(mainActivityViewModel);
        }

        @Override
        public void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fm");
            Intrinsics.checkNotNullParameter(fragment, "f");
            MainActivityViewModel mainActivityViewModel = viewModelRef.get();
            // Only fragments of type ScreenTypeSource are handled; the shared fragment value is cleared to null
            // before the fragment's observers are removed.
            if (mainActivityViewModel != null && (fragment instanceof ScreenTypeSource)) {
                ((MutableLiveData) mainActivityViewModel.fragmentLiveData.getValue()).setValue(null);
                ((ScreenTypeSource) fragment).getScreenType().removeObservers(fragment);
            }
        }

        @Override
        public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fm");
            Intrinsics.checkNotNullParameter(fragment, "f");
            MainActivityViewModel mainActivityViewModel = viewModelRef.get();
            // Each handled fragment gets a new ScreenTypeObserver wrapping the current view model.
            if (mainActivityViewModel != null && (fragment instanceof ScreenTypeSource)) {
                ((ScreenTypeSource) fragment).getScreenType().observe(fragment, new ScreenTypeObserver<>(mainActivityViewModel));
            }
        }
    }

    @Inject
    public MainActivityViewModel(GlobalScreenType globalScreenType) {
        Intrinsics.checkNotNullParameter(globalScreenType, "globalScreenType");
        this.globalScreenType = globalScreenType;
        final class FragmentListenerInitializer extends Lambda implements Function0 {
            public FragmentListenerInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new FragmentLifecycleListener(MainActivityViewModel.this);
            }
        }
        // Lazy with its default synchronized mode, so every read of fragmentListener yields the
        // same listener instance.
        this.fragmentListener = LazyKt.lazy(new FragmentListenerInitializer());
        final class ScreenTypeMediatorInitializer extends Lambda implements Function0 {
            public ScreenTypeMediatorInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Seeded with the global screen type so observers see a value before either source
                // emits; LiveData setValue must run on the main thread, so the first access to
                // screenTypeMediator has to happen there.
                MediatorLiveData mediator = new MediatorLiveData<>();
                mediator.setValue(MainActivityViewModel.this.globalScreenType.getValue());
                // Mutable cells shared with the observers and onUpdate: lastFragmentEvent starts
                // null and lastScreenType starts at the same global value the mediator was seeded
                // with.
                Ref.ObjectRef lastFragmentEvent = new Ref.ObjectRef<>();
                lastFragmentEvent.element = null;
                Ref.ObjectRef lastScreenType = new Ref.ObjectRef<>();
                lastScreenType.element = MainActivityViewModel.this.globalScreenType.getValue();
                // The last argument is this initializer instance, not the view model.
                ScreenTypeUpdate onUpdate = new ScreenTypeUpdate(mediator, lastFragmentEvent, lastScreenType, this);
                // The fragment source is tagged 0 and the screen-type source 1; each is paired
                // with its own cell while both share onUpdate.
                mediator.addSource((MutableLiveData) MainActivityViewModel.this.fragmentLiveData.getValue(), new LastValueObserver<>(0, lastFragmentEvent, onUpdate));
                mediator.addSource(MainActivityViewModel.this.getScreenTypeLiveData(), new LastValueObserver<>(1, lastScreenType, onUpdate));
                return mediator;
            }
        }
        // Assigned before fragmentLiveData and screenTypeLiveData exist; this holds up because the
        // initializer reads them only when screenTypeMediator is first accessed, after the
        // constructor has finished.
        this.screenTypeMediator = LazyKt.lazy(new ScreenTypeMediatorInitializer());
        this.fragmentLiveData = LazyKt.lazy(LiveDataFactory.fragmentLiveDataFactory);
        this.screenTypeLiveData = LazyKt.lazy(LiveDataFactory.screenTypeLiveDataFactory);
        this.booleanLiveData = LazyKt.lazy(BooleanLiveDataFactory.booleanLiveDataFactory);
    }
    public final MutableLiveData<ScreenType> getScreenTypeLiveData() {
        // The first call creates the holder through LiveDataFactory; the cast is unchecked and
        // relies on that factory producing a MutableLiveData.
        return (MutableLiveData) screenTypeLiveData.getValue();
    }

    public final MutableLiveData<Boolean> getBooleanLiveData() {
        // The first call creates the holder with value false through BooleanLiveDataFactory.
        return (MutableLiveData) booleanLiveData.getValue();
    }
}
