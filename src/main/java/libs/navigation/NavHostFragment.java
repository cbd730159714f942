package libs.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;

import com.innovation.gameofsongs.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Nav host fragment that replaces the default navigators with its own set,
 * placing fragment destinations in its own container view.
 */
public final class NavHostFragment extends androidx.navigation.fragment.NavHostFragment {

    /**
     * Runs the base setup first, then swaps the provider's navigators for the set below.
     */
    @Override protected void onCreateNavController(NavController navController) {
        Intrinsics.checkNotNullParameter(navController, "navController");
        super.onCreateNavController(navController);

        // Each navigator added below replaces the base one registered under the same name.
        NavigatorProvider navigatorProvider = navController.getNavigatorProvider();
        navigatorProvider.addNavigator(new NavGraphNavigator(navigatorProvider));
        navigatorProvider.addNavigator(new ActivityNavigator(requireContext()));
        navigatorProvider.addNavigator(new DialogFragmentNavigator(requireContext(), getChildFragmentManager()));
        // This container id must match the one onCreateView sets on its view, so fragment
        // destinations go into this fragment's own container.
        navigatorProvider.addNavigator(new FragmentNavigator(requireContext(), getChildFragmentManager(),
            R.id.nav_host_container));
    }

    /**
     * Builds the container in code instead of inflating a layout. The id set here is the one the
     * fragment navigator targets.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentContainerView navHostContainer =
            new FragmentContainerView(inflater.getContext());
        navHostContainer.setId(R.id.nav_host_container);

        return navHostContainer;
    }
}
