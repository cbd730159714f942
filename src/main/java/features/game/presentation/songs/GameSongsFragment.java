/*
 * Shows one game's song screen: a header with the game's icon, name and back button, a tab strip
 * paged through a ViewPager2, and values from the profile's coins flow. onCreateView binds every
 * required view into binding. onViewCreated then fills the header, builds the tab adapter from the
 * shared view model's filtered songs, moves to the current song's tab and observes coins, refresh
 * signals and song states with the view lifecycle. Navigation arguments and both view models are
 * created lazily on first use, after the fragment is attached. The status bar style lives in a
 * lazily made LiveData and is posted again on every resume.
 */
package features.game.presentation.songs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import app.game.databinding.FragmentGameSongsBinding;
import app.game.ui.songs.AppBarOffsetListener;
import app.game.ui.songs.BackClickListener;
import app.game.ui.songs.BaseFragment;
import app.game.ui.songs.GameSongsFragmentArgs;
import app.game.ui.songs.ProfileValueFlow;
import app.game.ui.songs.ProfileValueObserver;
import app.game.ui.songs.RefreshSignalObserver;
import app.game.ui.songs.SongTabConfigurator;
import app.game.ui.songs.SongTabsAdapter;
import app.game.ui.songs.SongsObserver;
import app.game.ui.songs.TabSelectedListener;
import app.util.Extensions;

import catalog.data.model.Song;
import catalog.navigation.PendingNavigation;
import catalog.navigation.SongsScreen;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.innovation.gameofsongs.R;

import features.data.model.GameInfo;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.RoundedCornersTransformation;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.flow.Flow;

import presentation.MusicViewModel;

import statusbar.StatusBarStyle;
import statusbar.StatusBarStyleOwner;

import ui.ResourceExtensions;

/**
 * Acts as a StatusBarStyleOwner by exposing getStatusBarState; the style posted there depends on
 * isLightStatusBar at the moment updateStatusBar runs.
 */
public final class GameSongsFragment extends BaseFragment implements StatusBarStyleOwner {
    public static final int DEFAULT_INDEX;
    public PendingNavigation pendingNav;
    /**
     * Null until onCreateView finishes binding; each block of onViewCreated reads it again and
     * skips its work when it is null.
     */
    public FragmentGameSongsBinding binding;
    /**
     * Chooses between the light and dark style in updateStatusBar; Java defaults it to false, so
     * the dark style is posted until something sets it.
     */
    public boolean isLightStatusBar;
    /**
     * Created once on first read from DefaultStatusBarState, so it starts with the dark style and
     * the same LiveData is returned afterwards.
     */
    public final Lazy statusBarStateLazy = LazyKt.lazy(DefaultStatusBarState.INSTANCE);
    /**
     * Selector 0 makes both the store and the factory come from the host activity, so this view
     * model is shared with that activity's other fragments and outlives this fragment's view.
     */
    public final Lazy sharedViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SongsSharedViewModel.class),
            new ViewModelStoreProvider(0, this), this::getDefaultViewModelCreationExtras,
            new ViewModelFactoryProvider(0, this));
    /**
     * Selector 1 resolves to the same activity store and factory as selector 0, so this view model
     * is scoped to the activity as well.
     */
    public final Lazy musicViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MusicViewModel.class),
            new ViewModelStoreProvider(1, this), this::getDefaultViewModelCreationExtras,
            new ViewModelFactoryProvider(1, this));
    /**
     * Assigned in the constructor; the arguments bundle is parsed only on the first getGameArgs
     * call.
     */
    public final Lazy gameArgsLazy;

    static {
        DEFAULT_INDEX = 0;
    }

    /** Builds a tab title showing the Monstercat icon, tinted for the selected or unselected state. */
    public static final CharSequence buildTabTitle(GameSongsFragment fragment, boolean selected) {
        // requireContext throws if the fragment is not attached, so tab titles can only be built
        // while it is attached.
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The color comes from a theme attribute: primary text color when selected, secondary text
        // color otherwise.
        int color = ResourceExtensions.getColorFromAttr(context,
                selected ? R.attr.gosColorTextPrimary : R.attr.gosTextColorSecondary);
        Drawable drawable = ResourceExtensions.getDrawableCompat(context, R.drawable.ic_tab_monster_cat);
        drawable.setTint(color);
        // ImageSpan draws the drawable at its bounds, and a drawable's bounds start out empty, so
        // they are set here to the intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // The single space is the character the span replaces, covering index 0 to 1, so the title
        // renders as the icon alone.
        SpannableString title = new SpannableString(" ");
        title.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return title;
    }

    /** Uses the "more songs" variant when this screen is already on the back stack. */
    public final SongsScreen resolveSongsScreen() {
        Intrinsics.checkNotNullParameter(this, "$this$findNavController");
        NavController controller = NavHostFragment.findNavController(this);
        Intrinsics.checkNotNullExpressionValue(controller, "NavHostFragment.findNavController(this)");
        // The predicate matches entries whose destination id is navGameSongs; a count of 2 or more
        // picks MoreSongs, while 0 or 1 picks SongList.
        return Extensions.countBackStackEntries(controller, IsSongsNavDestination.INSTANCE) > 1
                ? SongsScreen.MoreSongs : SongsScreen.SongList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_game_songs, container, false);
        if (root != null) {
            // Bind the required views; the id of the first missing one is reported
            int missingId = R.id.anchorBottomBg;
            View anchorBottomBg = root.findViewById(R.id.anchorBottomBg);
            if (anchorBottomBg != null) {
                missingId = R.id.appBarLayout;
                AppBarLayout appBarLayout = (AppBarLayout) root.findViewById(R.id.appBarLayout);
                if (appBarLayout != null) {
                    missingId = R.id.btnCoins;
                    MaterialButton btnCoins = (MaterialButton) root.findViewById(R.id.btnCoins);
                    if (btnCoins != null) {
                        missingId = R.id.btnPvp;
                        MaterialButton btnPvp = (MaterialButton) root.findViewById(R.id.btnPvp);
                        if (btnPvp != null) {
                            missingId = R.id.btnQuickMatch;
                            MaterialButton btnQuickMatch = (MaterialButton) root.findViewById(R.id.btnQuickMatch);
                            if (btnQuickMatch != null) {
                                missingId = R.id.ivBack;
                                AppCompatImageView ivBack = (AppCompatImageView) root.findViewById(R.id.ivBack);
                                if (ivBack != null) {
                                    missingId = R.id.ivBackground;
                                    AppCompatImageView ivBackground = (AppCompatImageView) root.findViewById(R.id.ivBackground);
                                    if (ivBackground != null) {
                                        missingId = R.id.ivRoundedThumbnail;
                                        AppCompatImageView ivRoundedThumbnail = (AppCompatImageView) root.findViewById(R.id.ivRoundedThumbnail);
                                        if (ivRoundedThumbnail != null) {
                                            missingId = R.id.tabLayout;
                                            TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tabLayout);
                                            if (tabLayout != null) {
                                                missingId = R.id.tvTitle;
                                                AppCompatTextView tvTitle = (AppCompatTextView) root.findViewById(R.id.tvTitle);
                                                if (tvTitle != null) {
                                                    missingId = R.id.vpgrSongTabs;
                                                    ViewPager2 vpgrSongTabs = (ViewPager2) root.findViewById(R.id.vpgrSongTabs);
                                                    if (vpgrSongTabs != null) {
                                                        // The root is cast to CoordinatorLayout, so the
                                                        // layout's top-level view must be one.
                                                        binding = new FragmentGameSongsBinding((CoordinatorLayout) root,
                                                                anchorBottomBg, appBarLayout, btnCoins, btnPvp, btnQuickMatch,
                                                                ivBack, ivBackground, ivRoundedThumbnail, tabLayout, tvTitle,
                                                                vpgrSongTabs);
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup failed; missingId then holds the first id not found, e.g.
            // btnPvp when the three views checked before it were present.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentGameSongsBinding headerBinding = this.binding;
        if (headerBinding != null) {
            ImageView thumbnail = headerBinding.ivRoundedThumbnail;
            Intrinsics.checkNotNullExpressionValue(thumbnail, "ivRoundedThumbnail");
            // The icon is looked up from the gameId argument and loaded asynchronously into the
            // thumbnail.
            String icon = GameInfo.Companion.getIcon(getGameArgs().gameId);
            Context context = thumbnail.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ImageLoader imageLoader = Coil.imageLoader(context);
            Context requestContext = thumbnail.getContext();
            Intrinsics.checkNotNullExpressionValue(requestContext, "context");
            ImageRequest.Builder request = new ImageRequest.Builder(requestContext);
            request.data(icon);
            request.target(thumbnail);
            // One dimension is used as the radius for all four corners.
            float radius = getResources().getDimension(R.dimen.radius_image_featured_game);
            request.transformations(new RoundedCornersTransformation(radius, radius, radius, radius));
            // enqueue returns at once; the image reaches the thumbnail later, once the request
            // completes.
            imageLoader.enqueue(request.build());
            TextView title = headerBinding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(title, "tvTitle");
            title.setText(getGameArgs().gameName);
            headerBinding.ivBack.setOnClickListener(new BackClickListener(this));
        }
        FragmentGameSongsBinding tabsBinding = this.binding;
        if (tabsBinding != null) {
            TabLayout tabLayout = tabsBinding.tabLayout;
            // Registered before the mediator fills the tabs, so selection changes made while the
            // tabs are populated also reach it.
            TabSelectedListener tabListener = new TabSelectedListener(this);
            tabLayout.addOnTabSelectedListener(tabListener);
            ViewPager2 pager = tabsBinding.vpgrSongTabs;
            SongsScreen screen = resolveSongsScreen();
            String gameId = getGameArgs().gameId;
            String gameName = getGameArgs().gameName;
            int gameVersion = getGameArgs().gameVersion;
            // The adapter gets the screen variant, the three game arguments and the filtered song
            // list held by the shared view model.
            List<Song> songs = getSharedViewModel().getFilteredSongs();
            pager.setAdapter(new SongTabsAdapter(screen, gameId, gameName, gameVersion, songs, this));
            TabLayout mediatorTabs = tabsBinding.tabLayout;
            SongTabConfigurator configurator = new SongTabConfigurator(tabsBinding, this);
            // attach links the tab strip to the pager and must come after setAdapter, because the
            // mediator reads the pager's adapter when it attaches.
            new TabLayoutMediator(mediatorTabs, pager, configurator).attach();
            // The index is -1 when the catalog's current song is not in the filtered list, and the
            // pager is then left where it is; otherwise it jumps without animation, e.g. index 2
            // opens the third tab.
            if (((Number) getSharedViewModel().currentTabIndexLazy.getValue()).intValue() >= 0) {
                pager.setCurrentItem(((Number) getSharedViewModel().currentTabIndexLazy.getValue()).intValue(), false);
            }
        }
        FragmentGameSongsBinding appBarBinding = this.binding;
        if (appBarBinding != null) {
            AppBarLayout appBarLayout = appBarBinding.appBarLayout;
            if (appBarLayout != null) {
                // OnOffsetChangedListener callbacks arrive as the app bar's vertical offset
                // changes while it collapses or expands.
                AppBarOffsetListener offsetListener = new AppBarOffsetListener(this);
                appBarLayout.addOnOffsetChangedListener(offsetListener);
            }
        }
        SongsSharedViewModel model = getSharedViewModel();
        // Coins come from the injected profile as a Flow, are wrapped in ProfileValueFlow and are
        // turned into LiveData on the view model scope's context.
        Flow<Integer> profileFlow = model.userProfile.coinsFlow();
        // Observing with getViewLifecycleOwner stops delivery when the view is destroyed, and a
        // fresh observer is added when the view is created again.
        FlowLiveDataConversions.asLiveData(new ProfileValueFlow<>(profileFlow), ViewModelKt.getViewModelScope(model).getCoroutineContext())
                .observe(getViewLifecycleOwner(), new ProfileValueObserver<>(this));
        // Refresh signals and the combined song states are observed with the same view lifecycle;
        // reading songsLiveDataLazy here creates that LiveData on first use.
        getSharedViewModel().refreshSignals.observe(getViewLifecycleOwner(), new RefreshSignalObserver<>(this));
        ((LiveData) getSharedViewModel().songsLiveDataLazy.getValue())
                .observe(getViewLifecycleOwner(), new SongsObserver<>(this));
    }

    /**
     * The constructor only prepares the argument lazy, so creating the fragment does not need its
     * arguments yet.
     */
    public GameSongsFragment() {
        // Reads the navigation arguments of this screen
        final class GameArgsFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // requireArguments throws IllegalStateException if the fragment has no arguments
                // bundle.
                Bundle bundle = GameSongsFragment.this.requireArguments();
                Intrinsics.checkNotNullExpressionValue(bundle, "requireArguments()");
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                // The class loader is set before any value is read, so the bundle unparcels its
                // contents with the app's class loader.
                bundle.setClassLoader(GameSongsFragmentArgs.class.getClassLoader());
                // Keys are checked in the order gameId, gameVersion, gameName, and the first
                // failure throws IllegalArgumentException; a string key that is present but null
                // also throws.
                if (!bundle.containsKey("gameId")) {
                    throw new IllegalArgumentException("Required argument \"gameId\" is missing and does not have an android:defaultValue");
                }
                String gameId = bundle.getString("gameId");
                if (gameId == null) {
                    throw new IllegalArgumentException("Argument \"gameId\" is marked as non-null but was passed a null value.");
                }
                if (!bundle.containsKey("gameVersion")) {
                    throw new IllegalArgumentException("Required argument \"gameVersion\" is missing and does not have an android:defaultValue");
                }
                // Only the presence of gameVersion is checked; Bundle.getInt returns 0 when the
                // stored value is not an int.
                int gameVersion = bundle.getInt("gameVersion");
                if (!bundle.containsKey("gameName")) {
                    throw new IllegalArgumentException("Required argument \"gameName\" is missing and does not have an android:defaultValue");
                }
                String gameName = bundle.getString("gameName");
                if (gameName == null) {
                    throw new IllegalArgumentException("Argument \"gameName\" is marked as non-null but was passed a null value.");
                }
                return new GameSongsFragmentArgs(gameId, gameVersion, gameName);
            }

            public GameArgsFactory() {
                super(0);
            }
        }
        gameArgsLazy = LazyKt.lazy(new GameArgsFactory());
    }

    /**
     * The first call parses and caches the arguments and throws if a required one is missing or
     * null, so call it only after the arguments are set.
     */
    public final GameSongsFragmentArgs getGameArgs() {
        return (GameSongsFragmentArgs) gameArgsLazy.getValue();
    }

    @Override
    public MutableLiveData<StatusBarStyle> getStatusBarState() {
        // The cast relies on DefaultStatusBarState producing a MutableLiveData; the same instance
        // is returned on every call.
        return (MutableLiveData) statusBarStateLazy.getValue();
    }

    public final SongsSharedViewModel getSharedViewModel() {
        return (SongsSharedViewModel) sharedViewModelLazy.getValue();
    }

    /**
     * Maps the flag to a style: true posts LightStatusBar, false posts DarkStatusBar.
     */
    public final void updateStatusBar() {
        MutableLiveData<StatusBarStyle> state;
        StatusBarStyle style;
        if (isLightStatusBar) {
            state = getStatusBarState();
            style = StatusBarStyle.LightStatusBar;
        } else {
            state = getStatusBarState();
            style = StatusBarStyle.DarkStatusBar;
        }
        // postValue hands the value to the main thread, so this may run on any thread; when
        // several posts happen before dispatch, only the last is delivered.
        state.postValue(style);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting again on each resume makes the owner's LiveData carry this screen's current
        // style whenever the screen returns to the foreground.
        updateStatusBar();
    }
}
