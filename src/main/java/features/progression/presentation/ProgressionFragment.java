/*
 * Shows the progression list and reacts to its actions. onViewCreated looks up four views, builds
 * the binding, sets up the list adapter and the back icon, then observes the load signal with a
 * ProgressionObserver that shares a load-job holder, the binding and the adapter. The signal holds
 * a value from the start, so observing it runs the first load, and onAction posts Unit to it again
 * on Retry to reload. Back and the back icon both navigate up, and an item click launches
 * OpenProgressionItem for the clicked item.
 */
package features.progression.presentation;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.navigation.NavController;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.innovation.gameofsongs.R;

import features.data.model.ProgressionItem;

import viewmodel.factory.ViewModelFactory;

import ui.list.adapter.ProgressionAdapter;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import common.ViewExtensions;
import common.list.RecyclerSetup;
import common.action.ActionListener;
import common.action.ProgressionAction;

import app.progression.presentation.BaseFragment;
import app.progression.presentation.OpenProgressionItem;
import app.progression.presentation.ProgressionObserver;
import app.progression.databinding.FragmentProgressionBinding;
import app.analytics.Analytics;
import app.subscription.FragmentExtensions;

public final class ProgressionFragment extends BaseFragment implements ActionListener {
    public static final int INITIAL_VALUE = 0;

    public Analytics analytics;
    public ViewModelFactory factory;
    /**
     * The load signal is created lazily on the first getValue(), from onAction or onViewCreated,
     * and is then reused. Each value set on it loads the items again.
     */
    public final Lazy loadSignal = FragmentExtensions.lazy(LoadSignalFactory.INSTANCE);

    /**
     * Hands the fragment_progression layout resource to BaseFragment; onViewCreated expects that
     * layout to hold ivBack, progression_content, progression_loading and txtTitle under a
     * FrameLayout root.
     */
    public ProgressionFragment() {
        super(R.layout.fragment_progression);
    }

    @Override
    public void onAction(ProgressionAction action) {
        // Actions are matched in order: Retry and Back by equality with their singletons,
        // ItemClick by type; any other action falls through and is ignored.
        Intrinsics.checkNotNullParameter(action, "action");
        // Setting Unit notifies the active observer even though the value equals the current one,
        // because LiveData dispatches every setValue without comparing values; that is what makes
        // Retry reload.
        if (Intrinsics.areEqual(action, ProgressionAction.Retry.INSTANCE)) {
            ((MutableLiveData) this.loadSignal.getValue()).setValue(Unit.INSTANCE);
        } else if (Intrinsics.areEqual(action, ProgressionAction.Back.INSTANCE)) {
            Intrinsics.checkParameterIsNotNull(this, "$this$findNavController");
            // Navigates up in the NavController that hosts this fragment, the same step the back
            // icon's click listener takes.
            NavController findNavController = NavHostFragment.findNavController(this);
            Intrinsics.checkExpressionValueIsNotNull(findNavController, "NavHostFragment.findNavController(this)");
            findNavController.navigateUp();
        } else if (action instanceof ProgressionAction.ItemClick) {
            ProgressionItem progressionItem = ((ProgressionAction.ItemClick) action).item;
            // An ItemClick with a null item does nothing; otherwise the open step is launched in
            // the scope that ViewExtensions.scopeOf returns for this fragment.
            if (progressionItem != null) {
                ViewExtensions.scopeOf(this).launch(new OpenProgressionItem(this, progressionItem));
            }
        }
    }

    @Override
    public void onViewCreated(View _view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(_view, "view");
        // missingId always holds the ID of the view being looked up, so the exception at the end
        // names the first one that is missing.
        int missingId = R.id.ivBack;
        AppCompatImageView appCompatImageView = (AppCompatImageView) _view.findViewById(R.id.ivBack);
        if (appCompatImageView != null) {
            missingId = R.id.progression_content;
            RecyclerView rvProgressionItems = (RecyclerView) _view.findViewById(R.id.progression_content);
            if (rvProgressionItems != null) {
                missingId = R.id.progression_loading;
                ProgressBar progressBar = (ProgressBar) _view.findViewById(R.id.progression_loading);
                if (progressBar != null) {
                    missingId = R.id.txtTitle;
                    TextView textView = (TextView) _view.findViewById(R.id.txtTitle);
                    if (textView != null) {
                        // Casting the root to FrameLayout throws ClassCastException if the
                        // layout's root is of another type.
                        FragmentProgressionBinding binding = new FragmentProgressionBinding((FrameLayout) _view, appCompatImageView, rvProgressionItems, progressBar, textView);
                        Intrinsics.checkNotNullExpressionValue(binding, "FragmentProgressionBinding.bind(view)");
                        // The list is vertical and reverseLayout is true, so the first item
                        // sits at the bottom and the list fills upward.
                        ProgressionAdapter progressionAdapter = RecyclerSetup.setup(
                                rvProgressionItems,
                                this,
                                new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
                        );
                        appCompatImageView.setOnClickListener(new View.OnClickListener() {
                            @Override // android.view.View.OnClickListener
                            public final void onClick(View view) {
                                NavHostFragment.findNavController(ProgressionFragment.this).navigateUp();
                            }
                        });
                        // The back icon's tint and the title text are both set to opaque black at
                        // runtime; ColorStateList.valueOf applies that one color to every state.
                        AppCompatImageView appCompatImageView2 = binding.ivBack;
                        Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "binding.ivBack");
                        appCompatImageView2.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                        binding.txtTitle.setTextColor(Color.BLACK);
                        // The running load job, null at first, shared with the observer below.
                        ObjectRef loadJob = new ObjectRef();
                        // Observing with getViewLifecycleOwner ties the observer to the view, so
                        // it is removed when the view is destroyed and a new one is added on the
                        // next onViewCreated; LiveData hands it the current value once the view is
                        // started, which runs the first load.
                        loadJob.element = null;
                        ((MutableLiveData) this.loadSignal.getValue()).observe(getViewLifecycleOwner(), new ProgressionObserver(this, loadJob, binding, progressionAdapter));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/name form of that ID for the message.
        String resourceName = _view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
