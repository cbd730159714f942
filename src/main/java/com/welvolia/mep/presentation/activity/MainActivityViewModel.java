package com.welvolia.mep.presentation.activity;

import androidx.fragment.app.Fragment;

import h0.n.b.q_2;
import h0.r.h0_2;
import h0.r.j0_2;
import h0.r.u0_2;

import java.lang.ref.WeakReference;
import java.util.Objects;

import n0.l;
import n0.n;
import n0.o_2;

import q.c.a.d.a.m;

import r0.f;
import r0.u.b.a;
import r0.u.c.j;
import r0.u.c.k;
import r0.u.c.x_2;

import unnamed.h;

public final class MainActivityViewModel extends u0_2 {
    public final n globalScreenType;
    public final f fragmentListener;
    public final f fragmentLiveData;
    public final f screenTypeLiveData;
    public final f booleanLiveData;
    public final f screenTypeMediator;

    /**
     * Holds the view model only weakly, so this listener does not keep it reachable; once it is
     * collected, both callbacks do nothing.
     */
    public static final class FragmentLifecycleListener extends q_2.e {
        public final WeakReference<MainActivityViewModel> viewModelRef;

        public FragmentLifecycleListener(MainActivityViewModel mainActivityViewModel) {
            j.e(mainActivityViewModel, "viewModel");
            viewModelRef = new WeakReference<>(mainActivityViewModel);
        }

        @Override
        public void a(q_2 fragmentManager, Fragment fragment) {
            j.e(fragmentManager, "fm");
            j.e(fragment, "f");
            MainActivityViewModel mainActivityViewModel = viewModelRef.get();
            // Only fragments of type o_2 are handled; the shared fragment value is cleared to null
            // before k is called on the fragment.
            if (mainActivityViewModel != null && (fragment instanceof o_2)) {
                ((j0_2) mainActivityViewModel.fragmentLiveData.getValue()).l(null);
                ((o_2) fragment).m().k(fragment);
            }
        }

        @Override
        public void b(q_2 fragmentManager, Fragment fragment) {
            j.e(fragmentManager, "fm");
            j.e(fragment, "f");
            MainActivityViewModel mainActivityViewModel = viewModelRef.get();
            // Each handled fragment gets a new q.c.a.d.a.n wrapping the current view model.
            if (mainActivityViewModel != null && (fragment instanceof o_2)) {
                ((o_2) fragment).m().f(fragment, new q.c.a.d.a.n<>(mainActivityViewModel));
            }
        }
    }

    public MainActivityViewModel(n globalScreenType) {
        j.e(globalScreenType, "globalScreenType");
        this.globalScreenType = globalScreenType;
        final class FragmentListenerInitializer extends k implements a {
            public FragmentListenerInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new FragmentLifecycleListener(MainActivityViewModel.this);
            }
        }
        this.fragmentListener = w.i.b.i0(new FragmentListenerInitializer());
        final class ScreenTypeMediatorInitializer extends k implements a {
            public ScreenTypeMediatorInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Seeded with the current globalScreenType value before any source is attached.
                h0_2 mediator = new h0_2<>();
                mediator.l((l) MainActivityViewModel.this.globalScreenType.d());
                MainActivityViewModel model = MainActivityViewModel.this;
                l currentType = (l) mediator.d();
                Objects.requireNonNull(model);
                // Built for logging only; not used further
                String message = "[onScreenTypeUpdated] type = " + currentType;
                // The last seen values start as null for the fragment source and as the global
                // screen type for the screen-type source.
                x_2 lastFragmentEvent = new x_2<>();
                lastFragmentEvent.h = null;
                x_2 lastScreenType = new x_2<>();
                lastScreenType.h = (l) MainActivityViewModel.this.globalScreenType.d();
                m onUpdate = new m(mediator, lastFragmentEvent, lastScreenType, this);
                // Both sources feed the same onUpdate, each with its own last-value holder.
                mediator.n((j0_2) MainActivityViewModel.this.fragmentLiveData.getValue(), new h<>(0, lastFragmentEvent, onUpdate));
                mediator.n(MainActivityViewModel.this.getScreenTypeLiveData(), new h<>(1, lastScreenType, onUpdate));
                return mediator;
            }
        }
        // This initializer reads fragmentLiveData and screenTypeLiveData, which are assigned only
        // below, so it must not run before those assignments.
        this.screenTypeMediator = w.i.b.i0(new ScreenTypeMediatorInitializer());
        this.fragmentLiveData = w.i.b.i0(LiveDataFactory.fragmentLiveDataFactory);
        this.screenTypeLiveData = w.i.b.i0(LiveDataFactory.screenTypeLiveDataFactory);
        this.booleanLiveData = w.i.b.i0(BooleanLiveDataFactory.booleanLiveDataFactory);
    }
    public final j0_2<l> getScreenTypeLiveData() {
        return (j0_2) screenTypeLiveData.getValue();
    }

    public final j0_2<Boolean> getBooleanLiveData() {
        return (j0_2) booleanLiveData.getValue();
    }
}
