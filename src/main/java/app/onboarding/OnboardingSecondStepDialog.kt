/*
 * Shows the onboarding bonus dialog with a view model and a presenter, both from Koin.
 * onViewCreated copies the callbacks from Options into fields and dispatches Load. A back press
 * dispatches Dismiss. The view model answers close, collect and dismiss alike with
 * NavigationEvent.Back, and handling Back runs the dismissed callback before closing. Side effects
 * are received but ignored.
 */
package app.onboarding

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.dalmefen.databinding.FragmentOnboardingSecondStepBinding
import com.dalmefen.library.arch.BaseDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingSecondStepDialog(
    private val args: Options = Options()
) : BaseDialogFragment<FragmentOnboardingSecondStepBinding, ViewState, Action, SideEffect, NavigationEvent, OnboardingSecondStepViewModel>(FragmentOnboardingSecondStepBinding::inflate) {

    override val viewModel: OnboardingSecondStepViewModel by viewModel()

    val presenter: OnboardingSecondStepPresenter by inject()

    override val screenState get() = presenter

    private var onBonusAdded: (() -> Unit)? = null

    private var onDialogDismissed: (() -> Unit)? = null

    override fun onBackPressed() {
        viewModel.dispatch(Action.Dismiss)
    }

    override fun handleNavigation(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            NavigationEvent.Back -> {
                // args.onDialogDismissed, set in onViewCreated and cleared in onDismiss. A dialog
                // the system made again (device turned) has none.
                onDialogDismissed?.invoke()
                // dismissAllowingStateLoss closes the dialog even after the host's state has been
                // saved, where plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun handleSideEffect(sideEffect: SideEffect) {
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDialogDismissed = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBonusAdded = args.onBonusAdded
        onDialogDismissed = args.onDialogDismissed
        // Load is sent each time the view is created, so a recreated view logs the screen view
        // again.
        viewModel.dispatch(Action.Load)
    }

    /**
     * Options comes in through the constructor, and its var fields let a caller set the callbacks
     * after building it.
     */
    data class Options(
        var onBonusAdded: (() -> Unit)? = null,
        var onDialogDismissed: (() -> Unit)? = null
    ) {
        /**
         * The output is labelled OnboardingSecondStepDialogArgs, not Options, and shows the
         * lambdas in their default string form.
         */
        override fun toString(): String =
            "OnboardingSecondStepDialogArgs(onBonusAdded=$onBonusAdded, onDialogDismissed=$onDialogDismissed)"
    }

    companion object
}
