package permissions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * A sealed class that represents the component which is requesting permissions.
 * This can either be a Fragment or an Activity.
 */
sealed class RequestComponent {
    /**
     * Either form supplies the owner for launcher registration and rationale checks;
     * PermissionRequester branches on which one it holds.
     */
    class FragmentComponent(val value: Fragment) : RequestComponent()
    class ActivityComponent(val value: AppCompatActivity) : RequestComponent()
}
