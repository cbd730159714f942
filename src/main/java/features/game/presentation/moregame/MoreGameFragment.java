/*
 * Lists other games for the current game and opens one when tapped. onViewCreated builds the
 * adapter from the bound RecyclerView, wires the toolbar back action, observes the view model's
 * items and asks it to load games for the gameId argument. List events drive the rest: refresh
 * reloads for the same game id, and an item click is tracked and then turned into navigation.
 */
package features.game.presentation.moregame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import presentation.component.GosToolbar;

import recycler.list.adapter.RowAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentViewModelLazyKt;

import analytics.tracking.Tracker;
import analytics.tracking.TrackingSource;
import analytics.tracking.events.GameClickEvent;

import recycler.Lists;
import recycler.events.ListEvent;
import recycler.events.ListEventListener;

import app.game.databinding.MoreGameBinding;
import app.game.ui.moregame.BackAction;
import app.game.ui.moregame.BaseFragment;
import app.game.ui.moregame.ItemsObserver;
import app.game.ui.moregame.MoreGameArgs;
import app.game.ui.moregame.NavigateAction;
import app.util.Extensions;

public final class MoreGameFragment extends BaseFragment implements ListEventListener {
    public static final int DEFAULT_ARG;
    /**
     * Has no initializer here; an item click throws if it is still unset.
     */
    public Tracker tracking;
    public MoreGameBinding binding;
    /**
     * Set in onViewCreated; null if the binding or its RecyclerView is missing.
     */
    public RowAdapter<Object> adapter;
    public final Lazy viewModelLazy;
    public final Lazy argsLazy;

    static {
        DEFAULT_ARG = 0;
    }

    @Override
    public void onListEvent(ListEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Refresh reloads with the same gameId argument; events other than ItemClick are ignored.
        if (Intrinsics.areEqual(event, ListEvent.Refresh.INSTANCE)) {
            getViewModel().loadOtherGames(getArgs().gameId);
        } else if (event instanceof ListEvent.ItemClick) {
            ListEvent.ItemClick click = (ListEvent.ItemClick) event;
            // The clicked item's id is both the tracked game id and the target passed to
            // NavigateAction.
            String id = click.id;
            int position = click.position;
            Tracker tracking = this.tracking;
            if (tracking == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tracking");
                throw null;
            }
            // Tracking happens before navigation and tags the click with the MoreGames source.
            tracking.track(new GameClickEvent(id, TrackingSource.MoreGames));
            Fragment fragment = this;
            if (fragment != null) {
                Intrinsics.checkNotNullParameter(fragment, "$this$findNavController");
                NavController controller = NavHostFragment.findNavController(fragment);
                Intrinsics.checkNotNullExpressionValue(controller, "NavHostFragment.findNavController(this)");
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // navigateToGame gets the nav controller, a context, the navId argument and a
                // NavigateAction holding this fragment plus the clicked id and position.
                Extensions.navigateToGame(controller, context, getArgs().navId, new NavigateAction(this, id, position));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(com.innovation.gameofsongs.R.layout.fragment_more_game, container, false);
        if (inflate != null) {
            // missingId names the view being looked up, so the exception reports the first one not
            // found: the RecyclerView, then the toolbar.
            int missingId = com.innovation.gameofsongs.R.id.rcvOtherGames;
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(com.innovation.gameofsongs.R.id.rcvOtherGames);
            if (recyclerView != null) {
                missingId = com.innovation.gameofsongs.R.id.toolbar;
                GosToolbar gosToolbar = (GosToolbar) inflate.findViewById(com.innovation.gameofsongs.R.id.toolbar);
                if (gosToolbar != null) {
                    // The root is cast to LinearLayout for the binding, so the layout's root view
                    // must be one.
                    binding = new MoreGameBinding((LinearLayout) inflate, recyclerView, gosToolbar);
                    return inflate;
                }
            }
            String resourceName = inflate.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached only if inflation returned null.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        MoreGameBinding binding = this.binding;
        RecyclerView rcvOtherGames;
        RowAdapter<Object> adapter;
        if (binding != null && (rcvOtherGames = binding.rcvOtherGames) != null) {
            adapter = Lists.setup(rcvOtherGames, this);
        } else {
            adapter = null;
        }
        this.adapter = adapter;
        MoreGameBinding currentBinding = this.binding;
        if (currentBinding != null) {
            GosToolbar gosToolbar = currentBinding.toolbar;
            if (gosToolbar != null) {
                gosToolbar.setBackAction(new BackAction(this));
            }
        }
        // ItemsObserver is given this fragment; the observation ends with the view's lifecycle.
        getViewModel().getItems().observe(getViewLifecycleOwner(), new ItemsObserver<>(this));
        // Loading starts on every view creation, not only the first.
        getViewModel().loadOtherGames(getArgs().gameId);
    }

    public MoreGameFragment() {
        FragmentProvider provider = new FragmentProvider(this);
        // Same scoping as the leaderboard screen: the view model lives in this fragment's own
        // ViewModelStore.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MoreGameViewModel.class), new ViewModelStoreGetter(provider), this::getDefaultViewModelCreationExtras, null);
        final class ArgsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                Bundle bundle = MoreGameFragment.this.requireArguments();
                Intrinsics.checkNotNullExpressionValue(bundle, "requireArguments()");
                return MoreGameArgs.Companion.fromBundle(bundle);
            }

            public ArgsProvider() {
                super(0);
            }
        }
        // Arguments are parsed into MoreGameArgs once, on the first getArgs call.
        argsLazy = LazyKt.lazy(new ArgsProvider());
    }

    public final MoreGameArgs getArgs() {
        return (MoreGameArgs) argsLazy.getValue();
    }

    public final MoreGameViewModel getViewModel() {
        return (MoreGameViewModel) viewModelLazy.getValue();
    }
}
