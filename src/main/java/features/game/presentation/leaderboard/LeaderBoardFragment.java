/*
 * Shows a game's leaderboard: a header, a top-three row, further ranks and a trailing loading row,
 * fed from a LeaderBoardViewModel scoped to this fragment. After onCreateView binds the layout,
 * onViewCreated sets up the list adapter, redraws any ranks the view model already holds,
 * subscribes observers to its LiveData and starts loading. Refresh and load-more events from the
 * list call the view model's loadRankMore, and new ranks reach the adapter through updateRanks,
 * which picks a full rebuild or an append. updateRanks does nothing until onViewCreated has set
 * the adapter.
 */
package features.game.presentation.leaderboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import presentation.component.GosToolbar;

import recycler.list.adapter.RowAdapter;

import analytics.tracking.Tracker;

import recycler.Lists;
import recycler.events.ListEvent;
import recycler.events.ListEventListener;

import app.auth.Authenticator;
import app.game.databinding.LeaderBoardBinding;
import app.game.databinding.LoginFbBinding;
import app.game.databinding.UserBottomBinding;
import app.game.ui.leaderboard.BackAction;
import app.game.ui.leaderboard.BaseFragment;
import app.game.ui.leaderboard.LeaderBoardArgs;
import app.game.ui.leaderboard.LoadLeaderBoardRanks;
import app.game.ui.leaderboard.ProfileObserver;
import app.game.ui.leaderboard.RanksObserver;
import app.game.ui.leaderboard.StatusObserver;
import app.game.ui.leaderboard.UpdateObserver;
import app.game.ui.leaderboard.items.RankItem;

public final class LeaderBoardFragment extends BaseFragment implements ListEventListener {
    public static final int DEFAULT_ARG;
    /**
     * Set only by onCreateView when every required view is found; read in onViewCreated.
     */
    public LeaderBoardBinding binding;
    /**
     * Created in onViewCreated from the ranks RecyclerView; while null, updateRanks returns
     * without change.
     */
    public RowAdapter<Object> adapter;
    /**
     * Has no initializer here; it must be assigned before a result with request code 101 arrives,
     * or onActivityResult throws.
     */
    public Authenticator authenticator;
    public Tracker tracking;
    /**
     * Resolves LeaderBoardViewModel from this fragment's own ViewModelStore on the first
     * getViewModel call.
     */
    public final Lazy viewModelLazy;
    /**
     * Parses LeaderBoardArgs from the fragment arguments on the first getArgs call.
     */
    public final Lazy argsLazy;

    static {
        DEFAULT_ARG = 0;
    }

    // Ranks equal to the view model's current list rebuild the whole list; anything else is appended
    public final void updateRanks(List<RankItem> list) {
        RowAdapter<Object> adapter;
        DataSourceUpdate update;
        // A full rebuild needs equal size, a non-empty list and equal first ranks: passing the
        // view model's own items, as onViewCreated does, matches, while a page of 20 ranks against
        // 40 held items fails the size test and is appended. An empty list always takes the append
        // path.
        if (list.size() == getViewModel().items.size() && !list.isEmpty() && Intrinsics.areEqual((RankItem) CollectionsKt.first(list), (RankItem) CollectionsKt.first(getViewModel().items))) {
            adapter = this.adapter;
            if (adapter == null) {
                return;
            }
            update = new DataSourceUpdate(0, this, list);
        } else {
            adapter = this.adapter;
            if (adapter == null) {
                return;
            }
            update = new DataSourceUpdate(1, this, list);
        }
        adapter.update(update);
    }

    @Override
    public void onListEvent(ListEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Refresh resets paging state before loading: items emptied, hasMore true and isLoading
        // false, so the next loadRankMore runs against an empty list with paging reopened.
        if (Intrinsics.areEqual(event, ListEvent.Refresh.INSTANCE)) {
            LeaderBoardViewModel model = getViewModel();
            LeaderBoardArgs args = getArgs();
            Objects.requireNonNull(model);
            Intrinsics.checkNotNullParameter(args, "args");
            model.items.clear();
            model.hasMore = true;
            model.isLoading = false;
            model.loadRankMore(args);
        } else if (Intrinsics.areEqual(event, ListEvent.LoadMore.INSTANCE)) {
            // Load-more calls loadRankMore with no reset of the view model's state.
            getViewModel().loadRankMore(getArgs());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The root is inflated without attaching; container only supplies layout parameters.
        View inflate = inflater.inflate(com.innovation.gameofsongs.R.layout.fragment_leader_board, container, false);
        if (inflate != null) {
            // missingId tracks the id being looked up, so the exception below names the first view
            // not found.
            int missingId = com.innovation.gameofsongs.R.id.layoutLoginFb;
            View loginView = inflate.findViewById(com.innovation.gameofsongs.R.id.layoutLoginFb);
            // Each failed lookup breaks out of this block or falls through to the throws below;
            // only a complete set of views reaches the return.
            search: {
                if (loginView != null) {
                    MaterialButton btnLoginFb = (MaterialButton) loginView.findViewById(com.innovation.gameofsongs.R.id.btnLoginFb);
                    if (btnLoginFb == null) {
                        String resourceName = loginView.getResources()
                                .getResourceName(com.innovation.gameofsongs.R.id.btnLoginFb);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    LoginFbBinding loginBinding = new LoginFbBinding((LinearLayout) loginView, btnLoginFb);
                    missingId = com.innovation.gameofsongs.R.id.layoutUserBottom;
                    View userView = inflate.findViewById(com.innovation.gameofsongs.R.id.layoutUserBottom);
                    if (userView != null) {
                        // Child views of the user bottom bar are searched inside userView, and a
                        // missing one is reported by its own id through missingUserId.
                        int missingUserId = com.innovation.gameofsongs.R.id.ivAvatar;
                        AppCompatImageView ivAvatar = (AppCompatImageView) userView.findViewById(com.innovation.gameofsongs.R.id.ivAvatar);
                        if (ivAvatar != null) {
                            missingUserId = com.innovation.gameofsongs.R.id.tvName;
                            AppCompatTextView tvName = (AppCompatTextView) userView.findViewById(com.innovation.gameofsongs.R.id.tvName);
                            if (tvName != null) {
                                missingUserId = com.innovation.gameofsongs.R.id.tvRank;
                                AppCompatTextView tvRank = (AppCompatTextView) userView.findViewById(com.innovation.gameofsongs.R.id.tvRank);
                                if (tvRank != null) {
                                    missingUserId = com.innovation.gameofsongs.R.id.tvScore;
                                    AppCompatTextView tvScore = (AppCompatTextView) userView.findViewById(com.innovation.gameofsongs.R.id.tvScore);
                                    if (tvScore != null) {
                                        UserBottomBinding userBinding = new UserBottomBinding((ConstraintLayout) userView, ivAvatar, tvName, tvRank, tvScore);
                                        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(com.innovation.gameofsongs.R.id.rcvRanks);
                                        if (recyclerView != null) {
                                            GosToolbar gosToolbar = (GosToolbar) inflate.findViewById(com.innovation.gameofsongs.R.id.toolbar);
                                            if (gosToolbar != null) {
                                                binding = new LeaderBoardBinding((ConstraintLayout) inflate, loginBinding, userBinding, recyclerView, gosToolbar);
                                                return inflate;
                                            }
                                            missingId = com.innovation.gameofsongs.R.id.toolbar;
                                            break search;
                                        }
                                        missingId = com.innovation.gameofsongs.R.id.rcvRanks;
                                        break search;
                                    }
                                }
                            }
                        }
                        String resourceName = userView.getResources().getResourceName(missingUserId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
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
        LeaderBoardBinding binding = this.binding;
        RecyclerView rcvRanks;
        RowAdapter<Object> adapter;
        if (binding != null && (rcvRanks = binding.rcvRanks) != null) {
            // Lists.setup receives the RecyclerView and this fragment; the adapter it returns is
            // the one updateRanks later feeds.
            adapter = Lists.setup(rcvRanks, this);
        } else {
            adapter = null;
        }
        this.adapter = adapter;
        LeaderBoardBinding currentBinding = this.binding;
        if (currentBinding != null) {
            GosToolbar gosToolbar = currentBinding.toolbar;
            if (gosToolbar != null) {
                gosToolbar.setBackAction(new BackAction(this));
            }
        }
        // Ranks the view model already holds, for instance when the view is created again, are
        // drawn at once; the list equals items, so updateRanks takes the full rebuild.
        if (!getViewModel().items.isEmpty()) {
            updateRanks(getViewModel().items);
        }
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed while
        // the view model lives on.
        getViewModel().getNewItems().observe(getViewLifecycleOwner(), new RanksObserver<>(this));
        getViewModel().getLoadState().observe(getViewLifecycleOwner(), new StatusObserver<>(this));
        getViewModel().getProfileData().observe(getViewLifecycleOwner(), new ProfileObserver<>(this));
        getViewModel().getUpdates().observe(getViewLifecycleOwner(), new UpdateObserver<>(this));
        LeaderBoardViewModel model = getViewModel();
        LeaderBoardArgs args = getArgs();
        Objects.requireNonNull(model);
        Intrinsics.checkNotNullParameter(args, "args");
        // Starts a LoadLeaderBoardRanks coroutine in the view model scope, then requests ranks
        // with loadRankMore.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadLeaderBoardRanks(model, args));
        getViewModel().loadRankMore(getArgs());
    }

    public LeaderBoardFragment() {
        FragmentProvider provider = new FragmentProvider(this);
        // The store getter asks FragmentProvider for this fragment, so the view model is kept in
        // this fragment's store; default creation extras also come from the fragment.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LeaderBoardViewModel.class), new ViewModelStoreGetter(provider), this::getDefaultViewModelCreationExtras, null);
        final class ArgsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                Bundle bundle = LeaderBoardFragment.this.requireArguments();
                Intrinsics.checkNotNullExpressionValue(bundle, "requireArguments()");
                return LeaderBoardArgs.Companion.fromBundle(bundle);
            }

            public ArgsProvider() {
                super(0);
            }
        }
        // Lazy, so arguments are read only when first needed; requireArguments throws if the
        // fragment has no arguments bundle.
        argsLazy = LazyKt.lazy(new ArgsProvider());
    }

    public final LeaderBoardArgs getArgs() {
        return (LeaderBoardArgs) argsLazy.getValue();
    }

    public final LeaderBoardViewModel getViewModel() {
        return (LeaderBoardViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 101 is passed to the authenticator; other results are ignored.
        if (requestCode == 101) {
            Authenticator authenticator = this.authenticator;
            if (authenticator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authenticator");
                throw null;
            }
            authenticator.handleActivityResult(resultCode, intent);
        }
    }
}
