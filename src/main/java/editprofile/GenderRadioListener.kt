/*
 * Maps radio-group selections onto the picker dialog's selectedGender: the male button gives
 * "male", the female button "female", and any other id, including -1 when nothing is checked,
 * gives null.
 */
package editprofile

import android.widget.RadioGroup
import com.dalmefen.R
import com.dalmefen.feature.settings.screen.editprofile.GenderPickerDialog

class GenderRadioListener(private val profileFragment: GenderPickerDialog) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        profileFragment.selectedGender = when (checkedId) {
            R.id.radioMale -> "male"
            R.id.radioFemale -> "female"
            else -> null
        }
    }
}
