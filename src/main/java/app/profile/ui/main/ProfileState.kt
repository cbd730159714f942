/*
 * Builds and shows the profile screen's state. CoinsObserver and UserObserver each store their
 * latest value in a shared Ref and call ProfileStateUpdater. The updater joins both values with
 * the profile's anonymous flag into one ProfileState on a MediatorLiveData, which
 * ProfileStateObserver renders into the binding. OpenSettingsAction starts the intent it is given.
 */
package app.profile.ui.main

import android.content.Intent
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.profile.databinding.FragmentProfileBinding
import app.user.info.UserInfo
import coil.load
import com.innovation.gameofsongs.R
import features.profile.presentation.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/** What the profile screen shows: the user (null until known), coins, and whether the account is anonymous. */
data class ProfileState(val user: UserInfo?, val coins: Int, val anonymous: Boolean)

/** Publishes the latest user and coins together. */
class ProfileStateUpdater(
    private val state: MediatorLiveData<ProfileState>,
    private val user: Ref.ObjectRef<UserInfo?>,
    private val coins: Ref.IntRef,
    private val viewModel: ProfileViewModel
) : () -> Unit {
    override fun invoke() {
        // The anonymous flag is read on each update and not observed; coins stay 0 until the first
        // value arrives.
        state.value = ProfileState(user.element, coins.element, viewModel.userProfile.isAnonymousUser())
    }
}

class CoinsObserver(private val coins: Ref.IntRef, private val update: () -> Unit) : Observer<Int> {
    override fun onChanged(value: Int) {
        // Stores before update so the new state includes this value.
        coins.element = value
        update()
    }
}

class UserObserver(private val user: Ref.ObjectRef<UserInfo?>, private val update: () -> Unit) : Observer<UserInfo?> {
    override fun onChanged(value: UserInfo?) {
        user.element = value
        update()
    }
}

class ProfileStateObserver(private val fragment: Fragment, private val binding: FragmentProfileBinding) : Observer<ProfileState> {
    override fun onChanged(value: ProfileState) {
        val name = value.user?.name.orEmpty()
        // A null or empty name shows the guest string.
        binding.tvUserName.text = name.ifEmpty { fragment.getString(R.string.profile_guest) }
        binding.tvAccountType.setText(if (value.anonymous) R.string.profile_account_guest else R.string.profile_account_facebook)
        binding.btnCoins.text = value.coins.toString()
        // The login button shows only for anonymous accounts.
        binding.btnLoginFb.isVisible = value.anonymous
        // An empty avatar URL becomes null, so load receives null instead of an empty string.
        binding.ivUserAvatar.load(value.user?.avatarUrl?.ifEmpty { null })
    }
}

/** Opens the settings deep link from the profile screen. */
class OpenSettingsAction(private val intent: Intent, private val fragment: Fragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Starts the given intent from the fragment.
        fragment.startActivity(intent)
    }
}
