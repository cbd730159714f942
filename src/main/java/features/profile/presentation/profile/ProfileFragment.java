/*
 * Profile screen. onViewCreated binds every required view by hand and sets up the tab pager. It
 * then merges the view model's coin and user-info flows into one state LiveData, which
 * ProfileStateObserver renders. It also binds the VIP banner to the subscription screen and gives
 * an optional debug button a settings deep link. The view model is created lazily and scoped to
 * this fragment's own store through FragmentProvider and ViewModelStoreProvider. Activity results
 * with request code 11 go to the Authenticator.
 */
package features.profile.presentation.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import features.subscription.presentation.component.FreeTrialButton;
import features.subscription.presentation.component.TryVipBanner;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import app.auth.Authenticator;
import app.common.CommonUtils;
import app.core.subscription.SubscriptionRepository;
import app.profile.databinding.FragmentProfileBinding;
import app.profile.ui.main.BaseFragment;
import app.profile.ui.main.CoinsObserver;
import app.profile.ui.main.OpenSettingsAction;
import app.profile.ui.main.ProfilePagerAdapter;
import app.profile.ui.main.ProfileStateObserver;
import app.profile.ui.main.ProfileStateUpdater;
import app.profile.ui.main.ProfileTabConfigurator;
import app.profile.ui.main.UserObserver;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import util.ViewUtils;

@AndroidEntryPoint(BaseFragment.class)
public final class ProfileFragment extends Hilt_ProfileFragment {
	/**
	 * Nothing is created until getValue is first called in onViewCreated; later calls return the
	 * same instance.
	 */
	public final Lazy viewModel;
	/**
	 * Hilt fills both injected fields while the fragment attaches, so they are set before
	 * onViewCreated runs.
	 */
	@Inject public Authenticator authenticator;
	@Inject public SubscriptionRepository subscriptionRepo;
	public static final int DEFAULT_STATE;

	public ProfileFragment() {
		// Passing the layout to the super constructor makes Fragment inflate it, so onViewCreated
		// receives the inflated root.
		super(com.innovation.gameofsongs.R.layout.fragment_profile);
		FragmentProvider ownerProducer = new FragmentProvider(this);
		// A null factory producer means the fragment's default factory is used, with its default
		// creation extras.
		this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new ViewModelStoreProvider(ownerProducer),
				this::getDefaultViewModelCreationExtras, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 11 is handled; results with any other code are ignored here.
		if (requestCode == 11) {
			Authenticator auth = this.authenticator;
			auth.handleActivityResult(resultCode, data);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// id always names the view being looked up, so if one is missing the exception names it.
		// For example, if btnCoins is absent, id holds btnCoins's ID when the lookups fall
		// through.
		int id = com.innovation.gameofsongs.R.id.anchorBottomBg;
		View anchorBottomBg = view.findViewById(com.innovation.gameofsongs.R.id.anchorBottomBg);
		if (anchorBottomBg != null) {
			id = com.innovation.gameofsongs.R.id.appBarLayout;
			AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(com.innovation.gameofsongs.R.id.appBarLayout);
			if (appBarLayout != null) {
				id = com.innovation.gameofsongs.R.id.barrier;
				Barrier barrier = (Barrier) view.findViewById(com.innovation.gameofsongs.R.id.barrier);
				if (barrier != null) {
					id = com.innovation.gameofsongs.R.id.btnCoins;
					MaterialButton btnCoins = (MaterialButton) view.findViewById(com.innovation.gameofsongs.R.id.btnCoins);
					if (btnCoins != null) {
						id = com.innovation.gameofsongs.R.id.btnLoginFb;
						MaterialButton btnLoginFb = (MaterialButton) view.findViewById(com.innovation.gameofsongs.R.id.btnLoginFb);
						if (btnLoginFb != null) {
							id = com.innovation.gameofsongs.R.id.ivBackground;
							AppCompatImageView ivBackground = (AppCompatImageView) view.findViewById(com.innovation.gameofsongs.R.id.ivBackground);
							if (ivBackground != null) {
								id = com.innovation.gameofsongs.R.id.ivUserAvatar;
								AppCompatImageView ivUserAvatar = (AppCompatImageView) view.findViewById(com.innovation.gameofsongs.R.id.ivUserAvatar);
								if (ivUserAvatar != null) {
									id = com.innovation.gameofsongs.R.id.tabLayout;
									TabLayout tabLayout = (TabLayout) view.findViewById(com.innovation.gameofsongs.R.id.tabLayout);
									if (tabLayout != null) {
										id = com.innovation.gameofsongs.R.id.tryVipBanner;
										TryVipBanner tryVipBanner = (TryVipBanner) view.findViewById(com.innovation.gameofsongs.R.id.tryVipBanner);
										if (tryVipBanner != null) {
											id = com.innovation.gameofsongs.R.id.tvAccountType;
											AppCompatTextView tvAccountType = (AppCompatTextView) view.findViewById(com.innovation.gameofsongs.R.id.tvAccountType);
											if (tvAccountType != null) {
												id = com.innovation.gameofsongs.R.id.tvUserName;
												AppCompatTextView tvUserName = (AppCompatTextView) view.findViewById(com.innovation.gameofsongs.R.id.tvUserName);
												if (tvUserName != null) {
													id = com.innovation.gameofsongs.R.id.vpProfile;
													ViewPager2 vpProfile = (ViewPager2) view.findViewById(com.innovation.gameofsongs.R.id.vpProfile);
													if (vpProfile != null) {
														// The root must be a CoordinatorLayout, or this cast
														// throws.
														final FragmentProfileBinding viewBinding = new FragmentProfileBinding((CoordinatorLayout) view, anchorBottomBg,
																appBarLayout, barrier, btnCoins, btnLoginFb, ivBackground, ivUserAvatar, tabLayout,
																tryVipBanner, tvAccountType, tvUserName, vpProfile);
														ViewPager2 pager = viewBinding.vpProfile;
														ProfilePagerAdapter adapter = new ProfilePagerAdapter(this);
														TabLayoutMediator mediator = new TabLayoutMediator(viewBinding.tabLayout, pager, new ProfileTabConfigurator(pager, adapter));
														// The adapter must be set before attach, because
														// TabLayoutMediator.attach throws when the pager has
														// no adapter.
														pager.setAdapter(adapter);
														mediator.attach();

														ProfileViewModel profileViewModel = (ProfileViewModel) this.viewModel.getValue();
														MediatorLiveData state = new MediatorLiveData<>();
														// These refs start at 0 coins and no user. The same
														// refs are shared by the updater and by both source
														// observers, which all feed the merged state.
														Ref.IntRef coinsRef = new Ref.IntRef();
														coinsRef.element = 0;
														Ref.ObjectRef userRef = new Ref.ObjectRef<>();
														userRef.element = null;
														ProfileStateUpdater update = new ProfileStateUpdater(state, userRef, coinsRef, profileViewModel);
														// Each flow is turned into LiveData on the view
														// model's coroutine context. MediatorLiveData only
														// observes its sources while it has an active
														// observer.
														state.addSource(FlowLiveDataConversions.asLiveData(profileViewModel.userProfile.getCoin(), ViewModelKt.getViewModelScope(profileViewModel).getCoroutineContext()),
																new CoinsObserver(coinsRef, update));
														state.addSource(FlowLiveDataConversions.asLiveData(profileViewModel.userProfile.getUserInfo(), ViewModelKt.getViewModelScope(profileViewModel).getCoroutineContext()),
																new UserObserver(userRef, update));
														// Tying the observer to the view's lifecycle stops
														// updates once the view is destroyed, even though
														// the fragment itself may remain.
														state.observe(getViewLifecycleOwner(), new ProfileStateObserver(this, viewBinding));

														TryVipBanner banner = viewBinding.tryVipBanner;
														LifecycleCoroutineScope scope = ViewUtils.lifecycleScope(this);
														SubscriptionRepository repo = this.subscriptionRepo;

														banner.bind(scope, repo, new Function1() {
															@Override
															public Object invoke(Object value) {
																FreeTrialButton.Action action = (FreeTrialButton.Action) value;
																// Only the action with ordinal 0 opens the
																// subscription screen; every other banner action
																// does nothing.
																if (action.ordinal() == 0) {
																	NavController controller = NavHostFragment.findNavController(ProfileFragment.this);
																	Context context = ProfileFragment.this.requireContext();
																	CommonUtils.openSubscription(controller, context);
																}
																return Unit.INSTANCE;
															}
														});
														// Unlike the views above, this button is optional;
														// when it is absent, no handler is set and no
														// exception is thrown.
														View debugButton = view.findViewById(com.innovation.gameofsongs.R.id.btnDebugSettings);
														if (debugButton != null) {
															ViewUtils.setOnClick(debugButton, new Function0() {
																@Override
																public Object invoke() {
																	Intent intent = new Intent(Intent.ACTION_VIEW)
																			.setData(Uri.parse(ProfileFragment.this.getString(com.innovation.gameofsongs.R.string.deeplink_settings)));
																	Context context = ProfileFragment.this.requireContext();
																	// Limiting the deep link intent to this app's
																	// package keeps it from resolving to another app.
																	Intent settingsIntent = intent.setPackage(context.getPackageName());
																	ViewUtils.launch(ViewUtils.lifecycleScope(ProfileFragment.this),
																			new OpenSettingsAction(settingsIntent, ProfileFragment.this));
																	return Unit.INSTANCE;
																}
															});
														}
														return;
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
		}
		// Reached only when a required lookup returned null; it names the missing view's resource
		// in the message.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	static {
		// DEFAULT_STATE is fixed at 0 in the static initializer.
		DEFAULT_STATE = 0;
	}
}
