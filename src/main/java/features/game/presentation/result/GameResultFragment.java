/*
 * Drives the end-of-game result screen. onCreateView inflates the layout and binds its views.
 * onViewCreated builds a RecyclerView adapter of typed rows and merges the view model's header,
 * score, leaderboard, play-again and other-games sources into one list. It then starts the loads
 * for this game. Navigation arguments are read lazily from the fragment's bundle and feed both the
 * score row and the loads. The result view model is scoped to this fragment, while the music view
 * model comes from the activity's store, and ResultItemDiffCallback tells the adapter which old
 * and new items are the same row.
 */
package features.game.presentation.result;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.presentation.databinding.FragmentGameResultBinding;
import app.presentation.features.common.list.ListItem;
import app.presentation.features.common.list.LoadState;
import app.presentation.features.data.leaderboard.LeaderboardEntry;
import app.presentation.features.result.BaseGameResultFragment;
import app.presentation.features.result.CloseClickListener;
import app.presentation.features.result.DefaultItemBinder;
import app.presentation.features.result.DefaultItemMatcher;
import app.presentation.features.result.ErrorBinder;
import app.presentation.features.result.GameResultFragmentArgs;
import app.presentation.features.result.GamesUpdateObserver;
import app.presentation.features.result.GetOtherGamesBlock;
import app.presentation.features.result.HeaderObserver;
import app.presentation.features.result.HorizontalListBinder;
import app.presentation.features.result.LeaderBoardBinder;
import app.presentation.features.result.LeaderBoardObserver;
import app.presentation.features.result.LeaderboardEntryNavigation;
import app.presentation.features.result.LoadLeaderBoardInfoBlock;
import app.presentation.features.result.LoadStateObserver;
import app.presentation.features.result.LoadUserInfoAndScoreBlock;
import app.presentation.features.result.LoadingBinder;
import app.presentation.features.result.OtherGamesListObserver;
import app.presentation.features.result.OtherGamesObserver;
import app.presentation.features.result.OtherGamesResultHandler;
import app.presentation.features.result.PlayAgainBinder;
import app.presentation.features.result.PlayAgainObserver;
import app.presentation.features.result.ResultListObserver;
import app.presentation.features.result.ResultListUpdater;
import app.presentation.features.result.ScoreObserver;
import app.presentation.features.result.SectionBinder;
import app.presentation.features.result.UserObserver;
import app.presentation.features.result.UserScoreBinder;
import app.presentation.features.result.UserSourceObserver;
import app.presentation.features.result.items.ResultItem;
import app.util.Extensions;

import com.google.android.material.button.MaterialButton;
import com.innovation.gameofsongs.R;

import common.ViewExtensions;

import features.data.model.GameInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import insets.Edge;
import insets.UpdateMode;

import kotlinx.coroutines.Job;

import presentation.MusicViewModel;

import recycler.list.adapter.RowAdapter;
import recycler.list.adapter.RowDef;
import recycler.list.adapter.RowDiff;
import recycler.list.adapter.RowType;
import recycler.list.adapter.TypedRowDef;


public final class GameResultFragment extends BaseGameResultFragment {
    public static final int STATE_DEFAULT = 0;
    /**
     * Set in onCreateView only after all required views are found; each setup block in
     * onViewCreated checks it for null before use.
     */
    public FragmentGameResultBinding binding;
    /**
     * Created in onViewCreated by builder.attach and bound to rcvResults; it holds the ResultItem
     * rows.
     */
    public RowAdapter<ResultItem> resultsAdapter;
    public RowAdapter<ListItem> gamesAdapter;
    public Job job;
    /**
     * Activity-scoped: both the store (type 0 of ViewModelStoreProvider) and the factory come from
     * the host activity, so this instance is shared with other fragments of that activity and
     * outlives this fragment.
     */
    public final Lazy musicViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MusicViewModel.class),
            new ViewModelStoreProvider(0, this), this::getDefaultViewModelCreationExtras, new ViewModelFactoryProvider(this));
    /**
     * Assigned in the constructor and scoped to this fragment's own ViewModelStore.
     */
    public final Lazy viewModel;
    public final Lazy args;

    /**
     * Navigates for the given entry to the destination named in this screen's arguments, using the
     * NavController found from the parent fragment; when there is no parent fragment, nothing
     * happens.
     */
    public static final void openLeaderboardEntry(GameResultFragment fragment, LeaderboardEntry entry) {
        Fragment parent = fragment.getParentFragment();
        if (parent != null) {
            NavController controller = NavHostFragment.findNavController(parent);
            Context context = fragment.requireContext();
            Extensions.navigate(controller, context, fragment.getArgs().destination,
                    new LeaderboardEntryNavigation(fragment, entry));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so inflate returns the layout root itself, which the binding
        // below casts to LinearLayout.
        View view = inflater.inflate(R.layout.fragment_game_result, container, false);
        if (view != null) {
            // missingId always holds the id of the view about to be looked up, so when a lookup
            // returns null the exception names exactly that view; for example, if rcvResults is
            // absent, the message names R.id.rcvResults.
            int missingId = R.id.btnCoins;
            MaterialButton btnCoins = (MaterialButton) view.findViewById(R.id.btnCoins);
            if (btnCoins != null) {
                missingId = R.id.ivClose;
                AppCompatImageView ivClose = (AppCompatImageView) view.findViewById(R.id.ivClose);
                if (ivClose != null) {
                    missingId = R.id.rcvResults;
                    RecyclerView rcvResults = (RecyclerView) view.findViewById(R.id.rcvResults);
                    if (rcvResults != null) {
                        missingId = R.id.top_content;
                        ConstraintLayout topContent = (ConstraintLayout) view.findViewById(R.id.top_content);
                        if (topContent != null) {
                            missingId = R.id.tvTitle;
                            AppCompatTextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tvTitle);
                            if (tvTitle != null) {
                                binding = new FragmentGameResultBinding((LinearLayout) view, btnCoins, ivClose,
                                        rcvResults, topContent, tvTitle);
                                return view;
                            }
                        }
                    }
                }
            }
            // Reached only when one of the five findViewById calls returned null.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each block below re-reads binding and skips its step when onCreateView did not set it.
        FragmentGameResultBinding listBinding = this.binding;
        if (listBinding != null) {
            RecyclerView rcvResults = listBinding.rcvResults;
            if (rcvResults != null) {
                // The layout must supply the layout manager; a RecyclerView without one stops
                // setup here with IllegalArgumentException.
                if (rcvResults.getLayoutManager() == null) {
                    throw new IllegalArgumentException("RecyclerView needs a layoutManager assigned.");
                }
                // Each typed row pairs a matcher that recognises one kind of ResultItem with a
                // binder that inflates that kind's layout; all five binders get this fragment and
                // rcvResults.
                RowAdapter.Builder builder = new RowAdapter.Builder<>();
                RowType row = RowType.Row;
                TypedRowDef userScoreRow = new TypedRowDef<>(row, RowMatchers.userScore);
                userScoreRow.withBinder(new UserScoreBinder(R.layout.item_result_user_score, rcvResults, this, rcvResults));
                builder.add(userScoreRow);
                TypedRowDef playAgainRow = new TypedRowDef<>(row, RowMatchers.playAgain);
                playAgainRow.withBinder(new PlayAgainBinder(R.layout.item_result_play_again, rcvResults, this, rcvResults));
                builder.add(playAgainRow);
                TypedRowDef leaderBoardRow = new TypedRowDef<>(row, RowMatchers.leaderBoard);
                leaderBoardRow.withBinder(new LeaderBoardBinder(R.layout.item_result_leader_board, rcvResults, this, rcvResults));
                builder.add(leaderBoardRow);
                TypedRowDef sectionRow = new TypedRowDef<>(row, RowMatchers.section);
                sectionRow.withBinder(new SectionBinder(R.layout.item_result_section, rcvResults, this, rcvResults));
                builder.add(sectionRow);
                TypedRowDef horizontalListRow = new TypedRowDef<>(row, RowMatchers.horizontalList);
                horizontalListRow.withBinder(new HorizontalListBinder(R.layout.item_horizontal_list, rcvResults, this, rcvResults));
                builder.add(horizontalListRow);
                // Unlike the typed rows, the default row is matched by DefaultItemMatcher and its
                // binder is given no layout id.
                RowDef defaultItem = new RowDef<>(DefaultItemMatcher.INSTANCE);
                defaultItem.withBinder(new DefaultItemBinder(this, rcvResults));
                builder.add(defaultItem);
                // Loading and error are added with addState rather than add, and each carries its
                // own key from StateKeys, so they are registered as list states apart from the
                // data rows.
                RowDef loadingItem = new RowDef<>(StateMatchers.loading);
                loadingItem.withKey(StateKeys.loading);
                loadingItem.withBinder(new LoadingBinder(R.layout.item_loading));
                builder.addState(loadingItem);
                RowDef errorItem = new RowDef<>(StateMatchers.error);
                errorItem.withKey(StateKeys.error);
                errorItem.withBinder(new ErrorBinder(R.layout.item_error, this, rcvResults));
                builder.addState(errorItem);
                // Set before builder.attach so the adapter is created with this diff callback.
                builder.diff = new GameResultFragment.ResultItemDiffCallback();
                resultsAdapter = builder.attach(rcvResults);
            }
        }
        FragmentGameResultBinding insetsBinding = this.binding;
        if (insetsBinding != null) {
            ConstraintLayout topContent = insetsBinding.topContent;
            if (topContent != null) {
                // Shifts topContent with the top-edge inset in UpdateTranslationHalf mode.
                ViewExtensions.animateTranslation(topContent, new Edge[]{Edge.Top}, false, UpdateMode.UpdateTranslationHalf);
            }
        }
        FragmentGameResultBinding closeBinding = this.binding;
        if (closeBinding != null) {
            ImageView ivClose = closeBinding.ivClose;
            if (ivClose != null) {
                ivClose.setOnClickListener(new CloseClickListener(this));
            }
        }

        // Combines every result section into the single list shown by the adapter.
        GameResultViewModel resultViewModel = getViewModel();
        MediatorLiveData mediator = new MediatorLiveData<>();
        // Each Ref keeps the latest value of one source. Every observer writes into its Ref and
        // then calls the shared updater, which holds all the Refs and so sees the current state of
        // every section at once. Header, score, leaderboard and play-again start as null until
        // their first emission.
        Ref.ObjectRef headerRef = new Ref.ObjectRef<>();
        headerRef.element = null;
        Ref.ObjectRef scoreRef = new Ref.ObjectRef<>();
        scoreRef.element = null;
        Ref.ObjectRef leaderBoardRef = new Ref.ObjectRef<>();
        leaderBoardRef.element = null;
        Ref.ObjectRef playAgainRef = new Ref.ObjectRef<>();
        playAgainRef.element = null;
        Ref.ObjectRef listRef = new Ref.ObjectRef<>();
        // The other-games list starts empty and the load state starts as LOADED, until their
        // sources first emit.
        listRef.element = EmptyList.INSTANCE;
        Ref.ObjectRef loadStateRef = new Ref.ObjectRef<>();
        loadStateRef.element = LoadState.LOADED;
        ResultListUpdater updater = new ResultListUpdater(mediator, headerRef, scoreRef, leaderBoardRef,
                playAgainRef, listRef, loadStateRef, resultViewModel);
        mediator.addSource((MutableLiveData) resultViewModel.headerItem.getValue(), new HeaderObserver<>(headerRef, updater));
        mediator.addSource((MutableLiveData) resultViewModel.scoreItem.getValue(), new ScoreObserver<>(scoreRef, updater));
        mediator.addSource(resultViewModel.getLeaderBoardItem(), new LeaderBoardObserver<>(leaderBoardRef, updater));
        mediator.addSource((MutableLiveData) resultViewModel.playAgainItem.getValue(), new PlayAgainObserver<>(playAgainRef, updater));
        // Four observers share listRef: the loading source (kind 0), the failure source (kind 1),
        // the other-games list and the repository updates. The other-games part of the combined
        // list therefore depends on whichever of them wrote last.
        mediator.addSource((MutableLiveData) resultViewModel.otherGamesLoading.getValue(), new ListSourceObserver<>(0, listRef, updater));
        mediator.addSource((MutableLiveData) resultViewModel.otherGamesFailure.getValue(), new ListSourceObserver<>(1, listRef, updater));
        mediator.addSource((MutableLiveData) resultViewModel.loadState.getValue(), new LoadStateObserver<>(loadStateRef, updater));
        mediator.addSource(resultViewModel.getOtherGames(), new OtherGamesListObserver<>(listRef, updater, resultViewModel));
        // The repository's updates flow is turned into LiveData so it can join the mediator;
        // asLiveData collects it only while the mediator has an active observer.
        mediator.addSource(FlowLiveDataConversions.asLiveData(resultViewModel.gamesRepository.updates),
                new GamesUpdateObserver<>(listRef, updater, resultViewModel));
        // Bound to the view lifecycle, so the merged list stops updating when the view is
        // destroyed, and the next onViewCreated builds a new mediator.
        mediator.observe(getViewLifecycleOwner(), new ResultListObserver<>(this));

        GameResultViewModel userViewModel = getViewModel();
        MediatorLiveData userMediator = new MediatorLiveData<>();
        // The user flow is collected in the view model's coroutine context, and UserSourceObserver
        // is given userMediator as its target.
        userMediator.addSource(FlowLiveDataConversions.asLiveData(userViewModel.userRepository.getUser(), ViewModelKt.getViewModelScope(userViewModel).getCoroutineContext()),
                new UserSourceObserver<>(userMediator));
        userMediator.observe(getViewLifecycleOwner(), new UserObserver<>(this));
        // The other-games LiveData is also observed directly by the fragment, besides being a
        // source of the merged list.
        getViewModel().getOtherGames().observe(getViewLifecycleOwner(), new OtherGamesObserver<>(this));

        GameResultViewModel loadViewModel = getViewModel();
        GameResultFragmentArgs arguments = getArgs();
        loadViewModel.launch("loadUserInfoAndScore", new LoadUserInfoAndScoreBlock(loadViewModel, arguments, null));
        // The score row is built straight from the navigation arguments (game id, previous and new
        // score, the icon for that game id, coins and correct answers), between starting the
        // user-info load and the leaderboard load. setValue must run on the main thread, which
        // holds here in onViewCreated.
        String gameId = arguments.gameId;
        ((MutableLiveData) loadViewModel.scoreItem.getValue())
                .setValue(new ResultItem.Score(gameId, arguments.previousScore, arguments.score,
                        GameInfo.Companion.getIcon(gameId), arguments.coins, arguments.correctAnswers));
        loadViewModel.launch("loadLeaderBoardInfo", new LoadLeaderBoardInfoBlock(loadViewModel, arguments, null));
        String otherGamesId = arguments.gameId;
        // The outcome of the other-games block goes to OtherGamesResultHandler, which is bound to
        // the same view model.
        loadViewModel.execute("getOtherGames", new GetOtherGamesBlock(loadViewModel, otherGamesId, null),
                new OtherGamesResultHandler(loadViewModel), null);
        loadViewModel.loadCoins(arguments.coins);
    }

    /**
     * Only the lazy wrappers are created here; the view model and the arguments are produced on
     * the first getViewModel or getArgs call.
     */
    public GameResultFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // Type 1 asks FragmentProvider for this fragment and uses its own ViewModelStore; with no
        // factory producer, the lazy falls back to the fragment's default factory.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GameResultViewModel.class),
                new ViewModelStoreProvider(1, fragmentProvider), this::getDefaultViewModelCreationExtras, null);
        final class ArgsProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // requireArguments throws IllegalStateException when the fragment has no arguments
                // bundle, so the first getArgs call fails instead of returning empty arguments.
                Bundle bundle = GameResultFragment.this.requireArguments();
                return GameResultFragmentArgs.Companion.fromBundle(bundle);
            }

            ArgsProducer() {
                super(0);
            }
        }
        // LazyKt.lazy is synchronized by default, so the bundle is parsed once even if several
        // threads ask for it first.
        args = LazyKt.lazy(new ArgsProducer());
    }

    public final GameResultFragmentArgs getArgs() {
        return (GameResultFragmentArgs) args.getValue();
    }

    public final GameResultViewModel getViewModel() {
        return (GameResultViewModel) viewModel.getValue();
    }

    /**
     * sameContents compares contents by equals. sameRow decides item identity: the runtime classes must match
     * first, then the per-kind rules below apply.
     */
    public static final class ResultItemDiffCallback implements RowDiff {
        @Override
        public boolean sameContents(Object oldObject, Object newObject) {
            ResultItem oldItem = (ResultItem) oldObject;
            ResultItem newItem = (ResultItem) newObject;
            // areEqual treats two nulls as equal and otherwise calls equals on the old item.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean sameRow(Object oldObject, Object newObject) {
            ResultItem oldItem = (ResultItem) oldObject;
            ResultItem newItem = (ResultItem) newObject;
            // The runtime classes must match, so a Score never matches a PlayAgain, and every
            // branch below can rely on both items having the same class.
            boolean sameClass = Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(oldItem.getClass()),
                    Reflection.getOrCreateKotlinClass(newItem.getClass()));
            if (sameClass) {
                Object newValue = null;
                if (!(oldItem instanceof ResultItem.Section)) {
                    // Leaderboard rows are identified by entry id: ids "a" and "a" match, while
                    // "a" and "b" do not, so an entry with a new id counts as a different row.
                    if (oldItem instanceof ResultItem.LeaderboardRow) {
                        String oldId = ((ResultItem.LeaderboardRow) oldItem).entry.id;
                        ResultItem.LeaderboardRow newRow = (ResultItem.LeaderboardRow)
                                (!(newItem instanceof ResultItem.LeaderboardRow) ? null : newItem);
                        if (newRow != null) {
                            LeaderboardEntry newEntry = newRow.entry;
                            if (newEntry != null) {
                                newValue = newEntry.id;
                            }
                        }
                        return Intrinsics.areEqual(oldId, newValue);
                    }
                    // These four kinds have no id, so any two items of the same kind count as the
                    // same row, and differences between them show up only through sameContents.
                    if (!(oldItem instanceof ResultItem.OtherGames) && !(oldItem instanceof ResultItem.Score)
                            && !(oldItem instanceof ResultItem.PlayAgain) && !(oldItem instanceof ResultItem.LeaderBoard)) {
                        // Any other ResultItem subclass reaching this point throws, so a new kind
                        // of item needs its own branch here.
                        throw new NoWhenBranchMatchedException();
                    }
                    return true;
                }
                // Sections are matched only by type, compared with ==, so two sections of the same
                // type are one row even if their other fields differ.
                ResultItem.Section.Type oldType = ((ResultItem.Section) oldItem).type;
                ResultItem.Section newSection = (ResultItem.Section)
                        (!(newItem instanceof ResultItem.Section) ? null : newItem);
                if (oldType == (newSection != null ? newSection.type : newValue)) {
                    return true;
                }
            }
            // Reached when the classes differ or when two sections have different types.
            return false;
        }
    }
}
