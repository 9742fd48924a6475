/*
 * Shows the filter options as a dialog driven by FiltersViewModel and a FiltersView presenter
 * resolved from Koin. The fragment sends LoadFilters when its view is created and BackPressed on
 * back, and closes only when the view model answers with a FilterNavigationEvent in
 * handleNavigation. A caller's callback travels in Args, is copied into a field in onViewCreated,
 * runs only on FiltersAccepted, and is cleared in onDismiss. The view binding comes from
 * FilterBindingInflater, which checks every required view id before binding.
 */
package app.filter

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.google.android.material.button.MaterialButton
import com.dalmefen.R
import com.dalmefen.databinding.FragmentFiltersBinding
import com.dalmefen.library.arch.BaseDialogFragment
import com.dalmefen.library.ui.widgets.CardsProgress

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Args arrive through the constructor and are read in onViewCreated, not at construction, so the
 * callback can be set on the Args object until the view is created.
 */
class FilterDialogFragment(private val args: Args)
    : BaseDialogFragment<FragmentFiltersBinding, FilterState, FilterIntent, FilterSideEffect, FilterNavigationEvent, FiltersViewModel>(FilterBindingInflater) {

    /**
     * Holds the accept callback; it is read once per view creation, so a change made after that
     * has no effect until the view is created again.
     */
    data class Args(
        var onFiltersAccepted: (() -> Unit)? = null
    )

    /**
     * Working copy of the callback, non-null only between onViewCreated and onDismiss;
     * handleNavigation reads this field, never args directly.
     */
    private var onFiltersAccepted: (() -> Unit)? = null

    /**
     * Koin's viewModel delegate resolves the view model lazily on first use and ties it to this
     * fragment's ViewModelStore, so it survives configuration changes.
     */
    private val filtersViewModel: FiltersViewModel by viewModel()
    /**
     * Resolved from Koin on the first read of screenState; the synchronized lazy makes concurrent
     * first reads share one resolution.
     */
    private val presenter: FiltersView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    /**
     * The declared return type is FilterScreenBase, so whatever Koin provides for FiltersView has
     * to be of that type.
     */
    override val screenState: FilterScreenBase get() = presenter
    override val viewModel: FiltersViewModel get() = filtersViewModel

    /**
     * Left empty because FilterSideEffect declares no subclasses, so no value of it can ever
     * arrive here.
     */
    override fun handleSideEffect(sideEffect: FilterSideEffect) {}
    /**
     * The when covers both FilterNavigationEvent cases, and each one ends with
     * dismissAllowingStateLoss, which closes the dialog even after the host's state has been
     * saved.
     */
    override fun handleNavigation(navigationEvent: FilterNavigationEvent) {
        when (navigationEvent) {
            is FilterNavigationEvent.FiltersAccepted -> {
                // Invoked before dismissing because onDismiss sets the field to null; if no view
                // was created yet the field is still null and the safe call skips it.
                onFiltersAccepted?.invoke()
                dismissAllowingStateLoss()
            }
            // Cancelled dismisses without touching the callback, so the caller hears nothing on
            // cancel.
            FilterNavigationEvent.Cancelled -> dismissAllowingStateLoss()
        }
    }

    /**
     * Does not call the base back handling. Back only sends BackPressed to the view model, and this
     * method never dismisses; closing comes from a navigation event.
     */
    override fun onBackPressed() {
        filtersViewModel.onAction(FilterIntent.BackPressed)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Dropping the callback here means a FiltersAccepted handled after closing cannot call it,
        // and the fragment stops holding the caller's lambda.
        onFiltersAccepted = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first; only then is the callback copied and LoadFilters sent.
        super.onViewCreated(view, savedInstanceState)
        // Re-copied on every view creation, which restores the callback after an earlier dismissal
        // cleared it.
        onFiltersAccepted = args.onFiltersAccepted
        // Sent each time the view is created, so a recreated view asks for the filters again.
        filtersViewModel.onAction(FilterIntent.LoadFilters)
    }

    companion object

    // Inflates fragment_filters and binds its views, failing on the first required view that is missing.
    object FilterBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFiltersBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFiltersBinding {
            // Inflated with attachToParent false so the parent only supplies layout params; the
            // root is added by hand below when attaching is asked for.
            val root = inflater.inflate(R.layout.fragment_filters, parent, false)
            if (attachToParent) {
                // Throws if attachToParent is true while parent is null.
                parent!!.addView(root)
            }
            // Each lookup throws NullPointerException when the id is absent, with a message naming
            // it through Resources.getResourceName, in the form package:id/applyFiltersButton;
            // checks run top to bottom, so the first missing view in this order is the one
            // reported.
            val applyFiltersButton: MaterialButton = root.findViewById(R.id.applyFiltersButton) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.applyFiltersButton)))
            val bettingLimitsLabel: TextView = root.findViewById(R.id.bettingLimitsLabel) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.bettingLimitsLabel)))
            val bottomSectionBackground: View = root.findViewById(R.id.bottomSectionBackground) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.bottomSectionBackground)))
            val cardStudCheckbox: CheckBox = root.findViewById(R.id.cardStudCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.cardStudCheckbox)))
            val cardStudHiLoCheckbox: CheckBox = root.findViewById(R.id.cardStudHiLoCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.cardStudHiLoCheckbox)))
            val cardsProgressView: CardsProgress = root.findViewById(R.id.cardsProgressView) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.cardsProgressView)))
            val closeButton: ImageView = root.findViewById(R.id.closeButton) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.closeButton)))
            val eliteCheckbox: CheckBox = root.findViewById(R.id.eliteCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.eliteCheckbox)))
            val favsOnlyCheckbox: CheckBox = root.findViewById(R.id.favsOnlyCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.favsOnlyCheckbox)))
            val fixedLimitCheckbox: CheckBox = root.findViewById(R.id.fixedLimitCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.fixedLimitCheckbox)))
            val gameTypesLabel: TextView = root.findViewById(R.id.gameTypesLabel) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.gameTypesLabel)))
            // The local names guideline through guideline7 do not match their ids; they map in
            // order to guideline33, guideline66, guidelineBottom, guidelineBottomSection,
            // guidelineEnd, guidelineStart and guidelineTop.
            val guideline: Guideline = root.findViewById(R.id.guideline33) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.guideline33)))
            val guideline2: Guideline = root.findViewById(R.id.guideline66) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.guideline66)))
            val guideline3: Guideline = root.findViewById(R.id.guidelineBottom) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.guidelineBottom)))
            val guideline4: Guideline = root.findViewById(R.id.guidelineBottomSection) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.guidelineBottomSection)))
            val guideline5: Guideline = root.findViewById(R.id.guidelineEnd) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.guidelineEnd)))
            val guideline6: Guideline = root.findViewById(R.id.guidelineStart) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.guidelineStart)))
            val guideline7: Guideline = root.findViewById(R.id.guidelineTop) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.guidelineTop)))
            val hideEmptyCheckbox: CheckBox = root.findViewById(R.id.hideEmptyCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.hideEmptyCheckbox)))
            val hideFullCheckbox: CheckBox = root.findViewById(R.id.hideFullCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.hideFullCheckbox)))
            val highCheckbox: CheckBox = root.findViewById(R.id.highCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.highCheckbox)))
            val holdemCheckbox: CheckBox = root.findViewById(R.id.holdemCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.holdemCheckbox)))
            val lowCheckbox: CheckBox = root.findViewById(R.id.lowCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.lowCheckbox)))
            val medCheckbox: CheckBox = root.findViewById(R.id.medCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.medCheckbox)))
            val mixedLimitCheckbox: CheckBox = root.findViewById(R.id.mixedLimitCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.mixedLimitCheckbox)))
            val noLimitCheckbox: CheckBox = root.findViewById(R.id.noLimitCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.noLimitCheckbox)))
            val omahaCheckbox: CheckBox = root.findViewById(R.id.omahaCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.omahaCheckbox)))
            val omahaHiLoCheckbox: CheckBox = root.findViewById(R.id.omahaHiLoCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.omahaHiLoCheckbox)))
            val potLimitCheckbox: CheckBox = root.findViewById(R.id.potLimitCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.potLimitCheckbox)))
            val royalCheckbox: CheckBox = root.findViewById(R.id.royalCheckbox) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.royalCheckbox)))
            val selectAllBettingLimitsButton: TextView = root.findViewById(R.id.selectAllBettingLimitsButton) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.selectAllBettingLimitsButton)))
            val selectAllGameTypesButton: TextView = root.findViewById(R.id.selectAllGameTypesButton) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.selectAllGameTypesButton)))
            val selectAllStakesButton: TextView = root.findViewById(R.id.selectAllStakesButton) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.selectAllStakesButton)))
            val stakesLabel: TextView = root.findViewById(R.id.stakesLabel) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.stakesLabel)))
            val transparentContent: ConstraintLayout = root.findViewById(R.id.transparentContent) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.transparentContent)))
            // The cast needs the layout root to be a FrameLayout; any other root type throws
            // ClassCastException before bind runs.
            return FragmentFiltersBinding.bind(root as FrameLayout)
        }
    }
}
