/*
 * Fragment that only shows the fragment_coming_soon layout, passed to the Fragment constructor so
 * it is inflated without overriding onCreateView.
 */
package com.welvolia.mep.presentation.cs;

import com.innovation.gameofsongs.R;

import androidx.fragment.app.Fragment;

public final class ComingSoonFragment extends Fragment {
    public ComingSoonFragment() {
        super(R.layout.fragment_coming_soon);
    }
}
