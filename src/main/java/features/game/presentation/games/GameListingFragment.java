/*
 * A fragment that shows the game list and handles GameListEvent values. onViewCreated finds the
 * free-trial button and the recycler view and builds the list adapter. It requests items, starts a
 * free-trial state job and observes the view model's items. onEvent turns each event into
 * navigation, a toast, a reload or nothing. The view model comes from the host activity's store
 * and default factory, so it lives as long as that store. tracker and subscriptionRepository must
 * be assigned before they are used, or an uninitialized-property exception is thrown.
 */
package features.game.presentation.games;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.innovation.gameofsongs.R;

import features.subscription.presentation.component.FreeTrialButton;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleCoroutineScope;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import analytics.tracking.Screen;
import analytics.tracking.Tracker;
import analytics.tracking.events.GameSelectedEvent;

import app.core.NavigationHelpers;
import app.core.subscription.SubscriptionRepository;
import app.core.ui.freetrial.FreeTrialStateJob;
import app.game.presentation.listing.BaseFragment;
import app.game.presentation.listing.FreeTrialListener;
import app.game.presentation.listing.GamesObserver;
import app.game.presentation.listing.model.GameFeatureArgs;

import recycler.list.adapter.ItemListAdapter;

import shared.Extensions;
import shared.events.GameListEvent;
import shared.events.GameListEventListener;

public final class GameListingFragment extends BaseFragment implements GameListEventListener {
    public static final int initialValue = 0;
    /**
     * Assigned in onViewCreated from the value setUpGameList returns; null until then.
     */
    public ItemListAdapter<Object> gamesAdapter;
    /**
     * Must be set before a GameClicked event arrives, or onEvent throws.
     */
    public Tracker tracker;
    /**
     * Must be set before onViewCreated reaches the free-trial job, or onViewCreated throws.
     */
    public SubscriptionRepository subscriptionRepository;
    /**
     * Uses the activity's ViewModelStore, creation extras and default factory. The view model is
     * built on the first getValue call and then shared by every later call.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GameListViewModel.class), new ViewModelStoreProvider(this), () -> requireActivity().getDefaultViewModelCreationExtras(), new ViewModelFactoryProvider(this));

    @Override
    public void onEvent(GameListEvent event) {
        // context and str are set only by the two toast branches; every other branch returns
        // before the Toast call at the end.
        Context context;
        String str;
        Intrinsics.checkNotNullParameter(event, "event");
        if (Intrinsics.areEqual(event, GameListEvent.OpenSubscription.INSTANCE)) {
            NavController navController = NavHostFragment.findNavController(this);
            Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
            Context currentContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(currentContext, "requireContext()");
            NavigationHelpers.navigateToSubscription(navController, currentContext);
            return;
        } else if (Intrinsics.areEqual(event, GameListEvent.GoToPvp.INSTANCE)) {
            context = requireContext();
            str = "Go to PvP";
        } else if (Intrinsics.areEqual(event, GameListEvent.GoToQuickMatch.INSTANCE)) {
            context = requireContext();
            str = "Go to quick match";
        } else if (event instanceof GameListEvent.GameClicked) {
            Tracker tracker = this.tracker;
            if (tracker != null) {
                tracker.track(new GameSelectedEvent(((GameListEvent.GameClicked) event).gameId, Screen.GameList));
                String gameId = ((GameListEvent.GameClicked) event).gameId;
                int position = ((GameListEvent.GameClicked) event).position;
                String title = ((GameListEvent.GameClicked) event).title;
                NavController navController = NavHostFragment.findNavController(this);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                Context currentContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(currentContext, "requireContext()");
                NavigationHelpers.navigateToGame(navController, currentContext, gameId, ((GameListEvent.GameClicked) event).gameVersion, position, title);
                return;
            }
            // Reached only when tracker is null; the helper throws, so throw null is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("tracking");
            throw null;
        } else if (event instanceof GameListEvent.OpenGameFeature) {
            GameFeatureArgs args = ((GameListEvent.OpenGameFeature) event).args;
            NavController navController = NavHostFragment.findNavController(this);
            Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
            Context currentContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(currentContext, "requireContext()");
            // GameShareUriBuilder fills the deep-link URI for navGameFeature with the args' id,
            // title, description, thumbnail and action.
            NavigationHelpers.navigateWithDeepLink(navController, currentContext, R.id.navGameFeature, new GameShareUriBuilder(args));
            return;
        } else if (Intrinsics.areEqual(event, GameListEvent.Retry.INSTANCE)) {
            // Requests the items again; the result comes back through the items observer
            // registered in onViewCreated.
            getViewModel().getItems();
            return;
        } else {
            // Idle and any other event end here with no action.
            Intrinsics.areEqual(event, GameListEvent.Idle.INSTANCE);
            return;
        }
        // Reached only from the PvP and quick-match branches.
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Both views are looked up on the fragment's root view, and a missing one throws a
        // NullPointerException naming its resource.
        View freeTrialView = view.findViewById(R.id.btnFreeTrial);
        if (freeTrialView != null) {
            FreeTrialButton freeTrialButton = (FreeTrialButton) freeTrialView;
            View gamesView = view.findViewById(R.id.rcvGames);
            if (gamesView != null) {
                LinearLayout linearLayout = (LinearLayout) view;
                RecyclerView recyclerView = (RecyclerView) gamesView;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rcvGames");
                // Passes this fragment along with the recycler view, and keeps the returned
                // adapter in gamesAdapter.
                this.gamesAdapter = Extensions.setUpGameList(recyclerView, this);
                // Items are requested here and are delivered through the items observer registered
                // at the end of this method.
                getViewModel().getItems();
                LifecycleCoroutineScope scope = Extensions.lifecycleScopeOf(this);
                SubscriptionRepository repository = this.subscriptionRepository;
                if (repository != null) {
                    FreeTrialListener listener = new FreeTrialListener(this);
                    Objects.requireNonNull(freeTrialButton);
                    Intrinsics.checkNotNullParameter(scope, "scope");
                    Intrinsics.checkNotNullParameter(repository, "repo");
                    Intrinsics.checkNotNullParameter(listener, "listener");
                    // launchWhenStarted runs the job only while the lifecycle is at least STARTED
                    // and suspends it otherwise.
                    scope.launchWhenStarted(new FreeTrialStateJob(freeTrialButton, repository, listener));
                    // Observing with the view lifecycle owner removes this observer when the view
                    // is destroyed, so each onViewCreated adds only one live observer.
                    getViewModel().items.observe(getViewLifecycleOwner(), new GamesObserver<>(this));
                    return;
                }
                // Reached only when subscriptionRepository was never assigned.
                Intrinsics.throwUninitializedPropertyAccessException("subscriptionRepo");
                throw null;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rcvGames)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btnFreeTrial)));
    }

    public GameListingFragment() {
        super(R.layout.fragment_game_listing);
    }

    /**
     * The first call creates the activity-scoped view model through viewModelLazy, and later calls
     * return that same instance.
     */
    public final GameListViewModel getViewModel() {
        return (GameListViewModel) this.viewModelLazy.getValue();
    }
}
