/*
 * Wraps gallery picking and camera capture behind Activity Result launchers and passes each chosen
 * image's Uri to a single callback, with a source code of 2 for gallery and 1 for camera.
 * registerLaunchers must run first, since until then the launchers are null and pickImage and
 * openCamera do nothing. The camera path checks the CAMERA permission, asks for it if missing,
 * then inserts a MediaStore entry and has the camera write into it. Results that arrive with no
 * callback set are dropped.
 */
package com.fennolio.novel.base.images_fennolio

import com.blankj.utilcode.util.Utils

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.util.UiUtils

class ImagePicker {
    companion object

    private var pickMediaLauncher: ActivityResultLauncher<String>? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var takePictureLauncher: ActivityResultLauncher<Uri>? = null
    /**
     * Kept between launching the camera and its result, because TakePicture only reports success,
     * not the Uri.
     */
    private var cameraImageUri: Uri? = null

    private var callback: ((Uri,Int) -> Unit)? = null



    /**
     * 在 Activity 或 Fragment 中注册
     */
    fun registerLaunchers(activity: AppCompatActivity) {
        // Must be called before the activity reaches STARTED, for example from onCreate, or
        // registration throws.
        pickMediaLauncher = activity.registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let {
                callback?.invoke(it,2)
            }
        }

        permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            if (granted) {
                // After a grant the camera opens at once; a denial only shows a toast.
                launchCamera()
            } else {
                UiUtils.showToast("Camera permission denied")
            }
        }

        takePictureLauncher = activity.registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { success ->
            if (success) {
                // On failure or cancel nothing is delivered.
                cameraImageUri?.let {
                    callback?.invoke(it,1)
                }
            }
        }
    }

    /**
     * 打开图库
     */
    fun pickImage() {
        pickMediaLauncher?.launch("image/*")
    }

    /**
     * 打开相机
     */
    fun openCamera(activity: FragmentActivity) {
        // The activity is used only for the permission check; results still go through the
        // launchers registered earlier.
        if (hasCameraPermission(activity)) {
            launchCamera()
        } else {
            requestCameraPermission()
        }
    }

    private fun hasCameraPermission(activity: FragmentActivity): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCameraPermission() {
        permissionLauncher?.launch(Manifest.permission.CAMERA)
    }

    private fun launchCamera() {
        // Each capture inserts a new MediaStore entry; if insert returns null, nothing launches
        // and no callback fires.
        cameraImageUri = createImageUri()
        cameraImageUri?.let {
            takePictureLauncher?.launch(it)
        }
    }

    private fun createImageUri(): Uri? {
        val values = ContentValues()
       return Utils.getApp().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
    }

    /**
     * Replaces any earlier callback, so only one listener receives results.
     */
    fun setCallback(callback: (Uri,Int) -> Unit) {
        this.callback = callback
    }
}
