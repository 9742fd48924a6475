/*
 * Acts as a function over GenderDialogArgs that installs a GenderConfirmListener for the given
 * fragment as the confirm callback, replacing any earlier one.
 */
package editprofile

import com.dalmefen.feature.settings.screen.editprofile.EditProfileFragment
import com.dalmefen.feature.settings.screen.editprofile.GenderConfirmListener

class GenderDialogShower(private val fragment: EditProfileFragment): (GenderDialogArgs) -> Unit {
    override fun invoke(args: GenderDialogArgs) {
        args.confirmButtonClick = GenderConfirmListener(fragment)
    }
}
