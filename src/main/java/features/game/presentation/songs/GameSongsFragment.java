package features.game.presentation.songs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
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
import com.innovation.gameofsongs.R;

import features.data.model.GameInfo;

import h0.i.b.e;
import h0.r.j0_2;
import h0.r.p;

import i0.g;
import i0.t.h;

import java.util.ArrayList;
import java.util.List;

import presentation.MusicViewModel;

import r0.f;
import r0.u.c.j;
import r0.u.c.y;

import statusbar.StatusBarStyle;
import statusbar.StatusBarStyleOwner;

import ui.ResourceExtensions;

/**
 * Shows one game's songs as tabs under a header with the game's thumbnail and title, and publishes
 * the status bar style it wants through StatusBarStyleOwner.
 */
public final class GameSongsFragment extends BaseFragment implements StatusBarStyleOwner {
    public static final int DEFAULT_INDEX;
    public PendingNavigation pendingNav;
    public FragmentGameSongsBinding binding;
    public boolean isLightStatusBar;
    /**
     * The status bar state starts as DarkStatusBar until updateStatusBar publishes otherwise.
     */
    public final f statusBarState$delegate = Extensions.lazy(DefaultStatusBarState.INSTANCE);
    /**
     * Both view models come from the activity's store and default factory, so they are shared with
     * other fragments of the same activity and outlive this fragment's view.
     */
    public final f songsViewModel$delegate = e.r(this, y.a(SongsSharedViewModel.class),
            new ViewModelStoreProvider(0, this), new ViewModelFactoryProvider(0, this));
    public final f musicViewModel$delegate = e.r(this, y.a(MusicViewModel.class),
            new ViewModelStoreProvider(1, this), new ViewModelFactoryProvider(1, this));
    /**
     * Assigned in the constructor but read lazily, so the arguments bundle is only touched on the
     * first getGameArgs call, once the fragment has its arguments.
     */
    public final f gameArgs$delegate;

    static {
        DEFAULT_INDEX = 0;
    }

    /** Builds a tab title showing the Monstercat icon, tinted for the selected or unselected state. */
    public static final CharSequence buildTabTitle(GameSongsFragment fragment, boolean selected) {
        Context context = fragment.requireContext();
        j.d(context, "requireContext()");
        int color = ResourceExtensions.getColorFromAttr(context,
                selected ? R.attr.gosColorTextPrimary : R.attr.gosTextColorSecondary);
        Drawable drawable = ResourceExtensions.getDrawableCompat(context, R.drawable.ic_tab_monster_cat);
        drawable.setTint(color);
        // ImageSpan draws the drawable at its bounds, so without this the icon would have zero
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Alignment 0 is ImageSpan.ALIGN_BOTTOM.
        ImageSpan span = new ImageSpan(drawable, 0);
        // The single space is a placeholder character that the image span covers, from index 0 to
        // 1.
        SpannableString title = new SpannableString(" ");
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        title.setSpan(span, 0, 1, 33);
        return title;
    }

    /** Uses the "more songs" variant when this screen is already on the back stack. */
    public final SongsScreen resolveSongsScreen() {
        j.f(this, "$this$findNavController");
        NavController controller = h0.w.u.b.R0(this);
        j.b(controller, "NavHostFragment.findNavController(this)");
        return Extensions.countBackStackEntries(controller, IsSongsNavDestination.INSTANCE) > 1
                ? SongsScreen.MoreSongs : SongsScreen.SongList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j.e(inflater, "inflater");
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
            // missingId is updated before each lookup, so it holds the id of the first view that
            // was not found.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        j.e(view, "view");
        FragmentGameSongsBinding headerBinding = this.binding;
        if (headerBinding != null) {
            ImageView thumbnail = headerBinding.ivRoundedThumbnail;
            j.d(thumbnail, "ivRoundedThumbnail");
            String icon = GameInfo.Companion.getIcon(getGameArgs().gameId);
            Context context = thumbnail.getContext();
            j.d(context, "context");
            g imageLoader = i0.a.a(context);
            Context requestContext = thumbnail.getContext();
            j.d(requestContext, "context");
            h.a request = new h.a(requestContext);
            request.c_3 = icon;
            request.c(thumbnail);
            i0.w.c[] transformations = new i0.w.c[1];
            // The same pixel radius is used for all four corners, so the thumbnail is rounded
            // evenly.
            float radius = getResources().getDimension(R.dimen.radius_image_featured_game);
            transformations[0] = new i0.w.b(radius, radius, radius, radius);
            request.d(transformations);
            imageLoader.a(request.a());
            TextView title = headerBinding.tvTitle;
            j.d(title, "tvTitle");
            title.setText(getGameArgs().gameName);
            headerBinding.ivBack.setOnClickListener(new BackClickListener(this));
        }
        FragmentGameSongsBinding tabsBinding = this.binding;
        if (tabsBinding != null) {
            TabLayout tabLayout = tabsBinding.tabLayout;
            TabSelectedListener tabListener = new TabSelectedListener(this);
            // The listener is added only if an equal one is not already registered.
            if (!tabLayout.L.contains(tabListener)) {
                tabLayout.L.add(tabListener);
            }
            ViewPager2 pager = tabsBinding.vpgrSongTabs;
            SongsScreen screen = resolveSongsScreen();
            String gameId = getGameArgs().gameId;
            String gameName = getGameArgs().gameName;
            int gameVersion = getGameArgs().gameVersion;
            List<Song> songs = getSharedViewModel().getFilteredSongs();
            // The pager is given its adapter before the tabs are attached to it and before a page
            // is selected.
            pager.setAdapter(new SongTabsAdapter(screen, gameId, gameName, gameVersion, songs, this));
            TabLayout mediatorTabs = tabsBinding.tabLayout;
            SongTabConfigurator configurator = new SongTabConfigurator(tabsBinding, this);
            new q.g.b.e.b0.c(mediatorTabs, pager, configurator).a();
            // A stored index of -1 means the catalog's current song is not in the filtered list,
            // so the pager keeps its default page.
            if (((Number) getSharedViewModel().currentTabIndex$delegate.getValue()).intValue() >= 0) {
                // Jumps straight to the page, with no smooth-scroll animation.
                pager.setCurrentItem(((Number) getSharedViewModel().currentTabIndex$delegate.getValue()).intValue(), false);
            }
        }
        FragmentGameSongsBinding appBarBinding = this.binding;
        if (appBarBinding != null) {
            AppBarLayout appBarLayout = appBarBinding.appBarLayout;
            if (appBarLayout != null) {
                AppBarOffsetListener offsetListener = new AppBarOffsetListener(this);
                // The listener list may still be null here, so it is created before the first add.
                if (appBarLayout.o == null) {
                    appBarLayout.o = new ArrayList<>();
                }
                // Adds the listener only if an equal one is not already in the list.
                if (!appBarLayout.o.contains(offsetListener)) {
                    appBarLayout.o.add(offsetListener);
                }
            }
        }
        SongsSharedViewModel model = getSharedViewModel();
        a0.a.q2.e<Integer> profileFlow = model.userProfile.coinsFlow();
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and a
        // recreated view does not stack duplicates.
        p.a(new ProfileValueFlow(profileFlow), e.E(model).y(), 0L, 2)
                .observe(getViewLifecycleOwner(), new ProfileValueObserver<>(this));
        getSharedViewModel().refreshSignals.observe(getViewLifecycleOwner(), new RefreshSignalObserver<>(this));
        ((LiveData) getSharedViewModel().songsLiveData$delegate.getValue())
                .observe(getViewLifecycleOwner(), new SongsObserver<>(this));
    }

    public GameSongsFragment() {
        // Reads the navigation arguments of this screen
        final class GameArgsFactory extends r0.u.c.k implements r0.u.b.a {
            @Override
            public Object invoke() {
                // requireArguments throws if the fragment was created without arguments.
                Bundle bundle = GameSongsFragment.this.requireArguments();
                j.d(bundle, "requireArguments()");
                j.e(bundle, "bundle");
                // The class loader is set so values in the bundle can be unmarshalled.
                bundle.setClassLoader(GameSongsFragmentArgs.class.getClassLoader());
                // gameId, gameVersion and gameName are all required: a missing key throws
                // IllegalArgumentException, as does a null string for gameId or gameName.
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
                // Only the presence of gameVersion is checked; any int value is accepted.
                int gameVersion = bundle.getInt("gameVersion");
                if (!bundle.containsKey("gameName")) {
                    throw new IllegalArgumentException("Required argument \"gameName\" is missing and does not have an android:defaultValue");
                }
                String gameName = bundle.getString("gameName");
                if (gameName == null) {
                    throw new IllegalArgumentException("Argument \"gameName\" is marked as non-null but was passed a null value.");
                }
                // The constructor takes gameId, gameVersion, gameName in that order, not the order
                // the keys are checked.
                return new GameSongsFragmentArgs(gameId, gameVersion, gameName);
            }

            public GameArgsFactory() {
                super(0);
            }
        }
        gameArgs$delegate = Extensions.lazy(new GameArgsFactory());
    }

    public final GameSongsFragmentArgs getGameArgs() {
        return (GameSongsFragmentArgs) gameArgs$delegate.getValue();
    }

    @Override
    public j0_2<StatusBarStyle> getStatusBarState() {
        return (j0_2) statusBarState$delegate.getValue();
    }

    public final SongsSharedViewModel getSharedViewModel() {
        return (SongsSharedViewModel) songsViewModel$delegate.getValue();
    }

    /**
     * Publishes LightStatusBar when isLightStatusBar is set and DarkStatusBar otherwise.
     */
    public final void updateStatusBar() {
        j0_2<StatusBarStyle> state;
        StatusBarStyle style;
        if (isLightStatusBar) {
            state = getStatusBarState();
            style = StatusBarStyle.LightStatusBar;
        } else {
            state = getStatusBarState();
            style = StatusBarStyle.DarkStatusBar;
        }
        state.l(style);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, so returning to this screen restores its status bar style.
        updateStatusBar();
    }
}
