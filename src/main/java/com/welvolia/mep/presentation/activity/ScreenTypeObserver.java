package com.welvolia.mep.presentation.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import screen.ScreenType;

/** Passes a resumed fragment's screen type on to the view model's fragment source. */
final class ScreenTypeObserver<T extends ScreenType> implements Observer<T> {
    private final MainActivityViewModel viewModel;

    ScreenTypeObserver(MainActivityViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(T screenType) {
        ((MutableLiveData<ScreenType>) viewModel.fragmentLiveData.getValue()).setValue(screenType);
    }
}
