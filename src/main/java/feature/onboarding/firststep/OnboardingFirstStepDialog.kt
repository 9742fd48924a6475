/*
 * Shows the first onboarding step as a dialog and turns its outcomes into caller callbacks. The
 * caller's Options are copied into fields when the view is created, and Start is then sent to the
 * view model. Side effects and navigation events come back through handleSideEffect and
 * handleNavigation, and each runs its matching callback before closing. Back press goes through
 * the view model as Dismiss, while the injected presenter handles buttons and rendering.
 */
package feature.onboarding.firststep

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.dalmefen.databinding.FragmentOnboardingFirstStepBinding
import com.dalmefen.library.arch.BaseDialogFragment
import com.dalmefen.library.arch.ScreenState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.PermissionRequester
import permissions.RequestComponent

class OnboardingFirstStepDialog(private val args: Options = Options()) : BaseDialogFragment<FragmentOnboardingFirstStepBinding, FirstStepViewState, FirstStepAction, FirstStepSideEffect, FirstStepNavigationEvent, OnboardingFirstStepViewModel>(FragmentOnboardingFirstStepBinding::inflate) {
    private val presenter: OnboardingFirstStepPresenter by inject()
    override val viewModel: OnboardingFirstStepViewModel by viewModel()
    private val permissionRequester: PermissionRequester by lazy {
        PermissionRequester(RequestComponent.FragmentComponent(this))
    }
    private var onTurnOnNotificationsClicked: (() -> Unit)? = null
    private var onDialogDismissed: (() -> Unit)? = null

    override val screenState: ScreenState<FirstStepViewState, FragmentOnboardingFirstStepBinding, OnboardingFirstStepViewModel> get() = presenter

    override fun handleSideEffect(sideEffect: FirstStepSideEffect) {
        when (sideEffect) {
            FirstStepSideEffect.Finished -> {
                // The callbacks are set in onViewCreated and cleared in onDismiss. A dialog the
                // system made again (device turned) has none.
                onTurnOnNotificationsClicked?.invoke()
                // dismissAllowingStateLoss still closes the dialog if state was already saved,
                // where dismiss() would throw.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun handleNavigation(navigationEvent: FirstStepNavigationEvent) {
        when (navigationEvent) {
            FirstStepNavigationEvent.Dismiss -> {
                onDialogDismissed?.invoke()
                // Close button, back press and Loaded all arrive here, so only onDialogDismissed
                // runs, never the notifications callback.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onBackPressed() {
        // Back does not close the dialog directly, so it takes the same Dismiss route and callback
        // as the close button.
        viewModel.onAction(FirstStepAction.Dismiss)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the callbacks here means an event arriving after dismissal invokes neither one,
        // and the dialog drops its references to the caller's lambdas.
        onTurnOnNotificationsClicked = null
        onDialogDismissed = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onTurnOnNotificationsClicked = args.onTurnOnNotificationsClicked
        onDialogDismissed = args.onDialogDismissed
        // Start is sent after the callbacks are copied, so any event it leads to finds them set.
        viewModel.onAction(FirstStepAction.Start)
    }

    companion object {}

    /**
     * Both callbacks are optional; a null one is simply skipped by the safe-call invokes above.
     */
    data class Options(var onTurnOnNotificationsClicked: (() -> Unit)? = null, var onDialogDismissed: (() -> Unit)? = null)
}
