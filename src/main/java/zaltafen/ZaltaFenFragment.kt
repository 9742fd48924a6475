/*
 * Runs the FAQ and support screen. It sends user and lifecycle signals to ZaltaFenViewModel as
 * SettingsAction values and carries out whatever the view model emits. A navigation event goes up,
 * moves through the nav graph, or starts the Zendesk help center or request list activities, and a
 * message appears as a Snackbar. When the view is created it listens for account results from
 * child fragments before it sends Load, and it clears that listener and any pending result when
 * the view is destroyed.
 */
package zaltafen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.library.arch.BaseFragment
import com.dalmefen.databinding.FragmentFaqSupportBinding
import zendesk.ZendeskClient
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel
import zendesk.messaging.MessagingConfiguration
import zendesk.support.guide.ArticleConfiguration
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.HelpCenterConfiguration
import zendesk.support.request.RequestConfiguration
import zendesk.support.requestlist.RequestListActivity
import zendesk.support.requestlist.RequestListConfiguration

class ZaltaFenFragment :
	BaseFragment<FragmentFaqSupportBinding, SettingsState, SettingsAction, SideEffect, NavigationEvent, ZaltaFenViewModel>(
		FragmentFaqSupportBinding::inflate
	) {

	private val zendeskHelper: ZendeskClient by inject()

	/**
	 * Scoped to the navigation_settings graph, so fragments in that graph share this view model
	 * and it outlives this view.
	 */
	override val viewModel: ZaltaFenViewModel by koinNavGraphViewModel(R.id.navigation_settings)
	override val screenState: ZaltaFenScreenState by inject()


	override fun handleSideEffect(effect: SideEffect) = with(effect) {
		return@with when (this) {
			is SideEffect.ShowMessage -> {
				// The StringSource is resolved against the fragment's resources only when it is
				// shown.
				val message = message.resolve(resources)
				Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
			}
		}
	}

	override fun handleNavigation(event: NavigationEvent) {
		with(event) {
			when (this) {
				is NavigationEvent.PopBack -> findNavController().navigateUp()
				NavigationEvent.OpenHelpCenter -> zendeskHelper.run {
					// Opens the help center with the contact-us and conversations buttons hidden;
					// requests made from it get the subject and tag "Mobile Android App".
					HelpCenterActivity.builder()
						.show(
							requireActivity(),
							HelpCenterConfiguration.Builder()
								.withContactUsButtonVisible(false)
								.withShowConversationsMenuButton(false)
								.config(),
							ArticleConfiguration.Builder()
								.withContactUsButtonVisible(false)
								.config(),
							MessagingConfiguration.Builder()
								.withEngines()
								.config(requireActivity()),
							RequestConfiguration.Builder()
								.withRequestSubject("Mobile Android App")
								.withTags("Mobile Android App")
								.config()
						)
				}
				NavigationEvent.OpenSupportTicket -> findNavController().navigate(
					ActionOnlyNavDirections(com.dalmefen.R.id.action_account_to_support)
				)
				NavigationEvent.OpenRequestList -> zendeskHelper.run {
					// Opens the request list with contact-us hidden; new requests from here are
					// tagged "mobile" and "android", not the help center tag.
					RequestListActivity.builder().show(
						requireActivity(),
						RequestListConfiguration.Builder().withContactUsButtonVisible(false).config(),
						RequestConfiguration.Builder()
							.withRequestSubject("Mobile Android App")
							.withTags("mobile", "android")
							.config()
					)
				}
			}
		}
	}

	override fun onBackPressed() {
		// Back press only forwards BackPressed to the view model.
		viewModel.onAction(SettingsAction.BackPressed)
	}

	override fun onDestroyView() {
		// Removes the listener and any pending result under the key, so a result left over from
		// this view is not delivered to the next one.
		childFragmentManager.clearFragmentResultListener(ACCOUNT_RESULT_REQUEST_KEY)

		childFragmentManager.clearFragmentResult(ACCOUNT_RESULT_REQUEST_KEY)

		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The settings container forwards the results of edit profile and upgrade to each tab.
		childFragmentManager.setFragmentResultListener(ACCOUNT_RESULT_REQUEST_KEY, viewLifecycleOwner) { _, data ->
			if (data.getBoolean(ACCOUNT_UPGRADED_RESULT_KEY, false) || data.getBoolean(PROFILE_EDITED_RESULT_KEY, false)) {
				// Either flag set to true sends a single AccountUpgraded; a missing key reads as
				// false, so a bundle with neither flag is ignored.
				viewModel.onAction(SettingsAction.AccountUpgraded)
			}
		}

		// Load is sent only after the listener is registered, and it is sent again each time the
		// view is recreated.
		viewModel.onAction(SettingsAction.Load)
	}

	companion object {
		/**
		 * Child fragments must post their results under this exact key, or the listener never
		 * fires.
		 */
		const val ACCOUNT_RESULT_REQUEST_KEY = "ACCOUNT_RESULT_REQUEST_KEY"
		/**
		 * The two flags read from the result bundle; either one set to true triggers a single
		 * AccountUpgraded.
		 */
		const val ACCOUNT_UPGRADED_RESULT_KEY = "ACCOUNT_UPGRADED_RESULT_KEY"
		const val PROFILE_EDITED_RESULT_KEY = "PROFILE_EDITED_RESULT_KEY"
	}
}
