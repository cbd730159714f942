package libs.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.fragment.DialogFragmentNavigator;

import com.innovation.gameofsongs.R;

import h0.w.l;
import h0.w.r;

import r0.u.c.j;

/**
 * Nav host fragment that replaces the default navigators with its own set,
 * placing fragment destinations in its own container view.
 */
public final class NavHostFragment extends h0.w.u.b {

    /**
     * Runs the base setup first, then swaps the provider's navigators for the set below.
     */
    @Override public void S0(NavController navController) {
        j.e(navController, "navController");
        super.S0(navController);

        r navigatorProvider = navController.k;
        j.d(navigatorProvider, "navController.navigatorProvider");
        j.e(navigatorProvider, "provider");
        // Emptying the provider first means only the navigators added below are left.
        navigatorProvider.a_4.clear();

        navigatorProvider = navController.k;
        navigatorProvider.a(new l(navigatorProvider));

        navigatorProvider = navController.k;
        navigatorProvider.a(new h0.w.a(G0()));

        navigatorProvider = navController.k;
        navigatorProvider.a(new DialogFragmentNavigator(G0(), z()));

        navigatorProvider = navController.k;
        // This container id must match the one h0 sets on its view, so fragment destinations go
        // into this fragment's own container.
        navigatorProvider.a(new h0.w.u.a(G0(), z(),
            R.id.nav_host_container));
    }

    /**
     * Builds the container in code instead of inflating a layout. The id set here is the one the
     * fragment navigator targets.
     */
    @Override public View h0(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        j.e(inflater, "inflater");
        FragmentContainerView navHostContainer =
            new FragmentContainerView(inflater.getContext());
        navHostContainer.setId(R.id.nav_host_container);

        return navHostContainer;
    }
}
