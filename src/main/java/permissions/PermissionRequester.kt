package permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Call registerLauncher before requestPermissions, or launching touches an uninitialized lateinit
 * launcher and throws.
 */
class PermissionRequester(private val component: RequestComponent) {

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    companion object {
        // Below API 28, WRITE_EXTERNAL_STORAGE is requested as well as camera and read access.
        val storagePermissions = if (Build.VERSION.SDK_INT < 28) {
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            listOf(
                Manifest.permission.CAMERA
            )
        }

        // On API 33 (TIRAMISU) and up, image access uses READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE.
        val galleryPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        // POST_NOTIFICATIONS is only a runtime permission from API 33, so older versions request
        // nothing.
        val notificationPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            listOf()
        }
    }

    /**
     * Idle is never emitted by this class; the lists and maps come from the launcher's result.
     */
    sealed class PermissionResult {
        object Idle : PermissionResult()
        data class Granted(val permissionNames: List<String>?) : PermissionResult()
        data class Denied(val permissions: Map<String, Boolean>?) : PermissionResult()
        data class RationaleShouldBeShown(val permissionNames: List<String>?) : PermissionResult()
    }

    /**
     * Method to register the request permissions launcher.
     * @param onPermissionResult A callback function that will be invoked when the permission request result is available.
     */
    fun registerLauncher(onPermissionResult: (PermissionResult) -> Unit) {
        // Initialize the permission request launcher
        requestPermissionLauncher = when (component) {
            is RequestComponent.FragmentComponent -> component.value.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { isGranted ->
                when {
                    // All of the permission is granted
                    isGranted.all { it.value } -> onPermissionResult(
                        PermissionResult.Granted(
                            isGranted.keys.toList()
                        )
                    )
                    /*
                     If the permission is denied and system is showing the permission request dialog,
                     shouldShowRequestPermissionRationale() will return false.
                     We cannot tell if the permission is "permanently denied" only by using
                     shouldShowRequestPermissionRationale() after the user denies the permission.
                     */
                    isGranted.all { component.value.shouldShowRequestPermissionRationale(it.key) } -> {
                        // A map mixing granted and rationale-worthy permissions fails this check,
                        // because granted ones report no rationale, so it falls to Denied.
                        onPermissionResult(
                            PermissionResult.RationaleShouldBeShown(
                                isGranted.keys.toList()
                            )
                        )
                    }
                    else -> onPermissionResult(PermissionResult.Denied(isGranted))
                }
            }

            is RequestComponent.ActivityComponent -> component.value.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { isGranted ->
                when {
                    // All of the permission is granted
                    isGranted.all { it.value } -> onPermissionResult(
                        PermissionResult.Granted(
                            isGranted.keys.toList()
                        )
                    )

                    /*
                     If the permission is denied and system is showing the permission request dialog,
                     shouldShowRequestPermissionRationale() will return false.
                     We cannot tell if the permission is "permanently denied" only by using
                     shouldShowRequestPermissionRationale() after the user denies the permission.
                     */
                    isGranted.all {
                        // Activities use ActivityCompat for the rationale check, while fragments
                        // call their own method.
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            component.value,
                            it.key
                        )
                    } -> {
                        onPermissionResult(
                            PermissionResult.RationaleShouldBeShown(
                                isGranted.keys.toList()
                            )
                        )
                    }
                    else -> onPermissionResult(PermissionResult.Denied(isGranted))
                }
            }
        }
    }

    /**
     * Method to request the specified permissions.
     * @param permissions The permissions to request.
     */
    fun requestPermissions(permissions: List<String>) {
        // Already granted permissions are filtered out, so the result map, and Granted's names,
        // cover only what was requested now.
        val permissionsToRequest: MutableList<String> = mutableListOf()
        val context = when (component) {
            is RequestComponent.FragmentComponent -> component.value.requireContext()
            is RequestComponent.ActivityComponent -> component.value
        }

        // Check which permissions are not granted and add them to the permissionsToRequest list
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // If nothing is missing, an empty array is launched; an empty result map counts as
                // Granted because all() is true on empty.
                permissionsToRequest.add(permission)
            }
        }

        // Request the permissions
        requestPermissionLauncher.launch(permissionsToRequest.toTypedArray())
    }

    /**
     * This is safe to call even if registerLauncher never ran; the isInitialized guard skips
     * unregistering then.
     */
    fun unregisterLauncher() {
        if (::requestPermissionLauncher.isInitialized) {
            requestPermissionLauncher.unregister()
        }
    }
}
