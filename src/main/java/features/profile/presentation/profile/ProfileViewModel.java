/*
 * A Hilt-created view model holding the authenticator and the user profile repository whose coin
 * and user-info flows the profile screen observes.
 */
package features.profile.presentation.profile;

import app.auth.Authenticator;
import app.user.UserProfileRepository;

import core.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

@HiltViewModel
public final class ProfileViewModel extends BaseViewModel {
	public final Authenticator authenticator;
	public final UserProfileRepository userProfile;
	
	@Inject
	public ProfileViewModel(Authenticator authenticator, UserProfileRepository userProfile) {
		super();
		this.authenticator = authenticator;
		this.userProfile = userProfile;
	}
}
