package com.welvolia.mep.presentation.cs;

import com.innovation.gameofsongs.R;

import x.d;

public final class ComingSoonFragment extends d {
    public ComingSoonFragment() {
        // Adds no behaviour of its own beyond supplying this layout resource.
        super(R.layout.fragment_coming_soon);
    }
}
