/*
 * Binds the profile screen. init wires each button to an AccountAction on the view model, and
 * render turns a Loaded state's UserModel into a ProfileUiModel and writes it into the views.
 * Error and Loading leave the views unchanged. binding and viewModel are dereferenced with !!, so
 * both must be set when init and render run.
 */
package account

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.BuildType
import app.core.ImageSource
import app.core.ImageViewLoader
import app.core.StringSource
import com.dalmefen.databinding.FragmentProfileBinding as ProfileBinding
import app.models.UserModel
import app.models.UserType
import app.ui.util.setDebouncedClickListener
import com.dalmefen.R
import java.util.Locale
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class ProfileViewBinder(
    private val mapper: ProfileMapper,
    private val appBuildType: BuildType
) : ProfileScreenBase() {

    override fun init() = with(binding!!) {
        upgradeAccountButton.setDebouncedClickListener {
            viewModel!!.onAction(
                AccountAction.Upgrade
            )
        }
        logoutButton.setDebouncedClickListener { viewModel!!.onAction(AccountAction.Logout) }
        deleteAccountButton.apply {
            // The delete account button is shown in every build type except PROD.
            visibility = if (appBuildType != BuildType.PROD) VISIBLE else GONE
            setDebouncedClickListener { viewModel!!.onAction(AccountAction.DeleteAccount) }
        }
        editProfileButton.setDebouncedClickListener { viewModel!!.onAction(AccountAction.EditProfile) }
    }

    override fun clear() {}

    override fun render(viewState: AccountState) = when (viewState) {
        AccountState.Error,
        AccountState.Loading -> Unit

        is AccountState.Loaded -> binding!!.showProfileInfo(
            viewState.userModel.toProfileUiModel()
        )
    }

    /**
     * The country map is keyed by names in the default locale's language, and distinctBy keeps the
     * first ISO code when two codes share one name.
     */
    private fun UserModel.toProfileUiModel(): ProfileUiModel {
        // Display country name -> ISO country code
        val countryCodes = Locale.getISOCountries()
            .map { isoCountry -> Locale("", isoCountry).let { it.displayCountry to it.country } }
            .distinctBy { it.first }
            .toMap()
        // A missing country, or a name not in the map, falls back to the device locale's country,
        // e.g. an unknown name on an en_US device gives US.
        val countryCode = profile.country?.let { countryCodes[it] } ?: Locale.getDefault().country
        // Expects a timestamp with milliseconds and offset such as 2021-03-05T10:15:30.000+01:00;
        // any other shape throws DateTimeParseException.
        val joinDate = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").parse(profile.playerSince, ZonedDateTime.FROM)
        // That example formats as March 2021 in an English default locale.
        val joined = DateTimeFormatter.ofPattern("MMMM yyyy").format(joinDate)
        // Age is always null here, so the age label is always hidden.
        return ProfileUiModel(
            guestLabelVisible = userType == UserType.GUEST,
            username = StringSource.Text(username),
            age = null,
            country = StringSource.Text(profile.country ?: ""),
            countryCode = countryCode,
            avatarImage = ImageSource.UrlSource(avatar),
            dateJoined = StringSource.ResourceWithArgs(R.string.profile_joined, listOf(joined)),
        )
    }

    private fun ProfileBinding.showProfileInfo(profileUi: ProfileUiModel) = with(profileUi) {
        usernameLabel.text = username.resolve(resources = resources)
        // With no age, hides the age label and sets the country label's left margin to 24 dp.
        age?.let { userAgeLabel.text = it.resolve(resources = resources) } ?: run {
            userAgeLabel.visibility = GONE
            val layoutParams = userCountryLabel.layoutParams as ConstraintLayout.LayoutParams
            // Converts 24 dp to pixels: at density 2 (320 dpi), 2 * 24 = 48 px.
            layoutParams.leftMargin = (binding!!.root.context.resources.displayMetrics.density * 24).toInt()
            userCountryLabel.layoutParams = layoutParams
        }
        userCountryLabel.text = country.resolve(resources = resources)
        dateJoinedLabel.text = dateJoined.resolve(resources = resources)
        // The upgrade button and guest label appear only for guest users.
        upgradeAccountButton.visibility = if (guestLabelVisible) VISIBLE else GONE
        guestLabel.visibility = if (guestLabelVisible) VISIBLE else GONE

        ImageViewLoader.loadImage(avatarImageView, avatarImage)
    }

}
