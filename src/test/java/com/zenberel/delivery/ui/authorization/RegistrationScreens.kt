package com.zenberel.delivery.ui.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenberel.delivery.AppStartTest.Companion.backend
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.authorization.number.NumberFragment
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepFragment
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The registration screens as a courier goes through them, for the authorization tests. */
object RegistrationScreens {

    /** Enters the phone and the code sent to it; a new phone leads to the form. */
    fun verifyPhone(activity: FragmentActivity, phone: String) {
        val fm = activity.supportFragmentManager
        waitFor { fragments(fm).any { it is NumberFragment && it.view != null } }
        val number = fragments(fm).first { it is NumberFragment }.requireView()
        number.findViewById<EditText>(R.id.phoneEditText).setText(phone.removePrefix("63"))
        number.findViewById<View>(R.id.nextStepButton).performClick()
        waitFor { fragments(fm).any { it is VerifyFragment && it.view != null } && backend.sentCode(phone) != null }
        val verify = fragments(fm).first { it is VerifyFragment }.requireView()
        verify.findViewById<EditText>(R.id.verifyCodeView).setText(backend.sentCode(phone))
        verify.findViewById<View>(R.id.nextStepButton).performClick()
    }

    /** The page of the form's step, once shown. */
    fun step(activity: FragmentActivity, index: Int): View? = fragments(activity.supportFragmentManager)
        .filterIsInstance<RegistrationStepFragment>().lastOrNull { it.stepIndex == index && it.view != null }?.view

    fun photoStep(activity: FragmentActivity, index: Int): RegistrationV2PhotoStepFragment? = fragments(activity.supportFragmentManager)
        .filterIsInstance<RegistrationV2PhotoStepFragment>().lastOrNull { it.id() == index && it.view != null }

    /** Types the values into the page's text inputs, in order. */
    fun fill(step: View, vararg values: String) =
        views(step).filterIsInstance<EditText>().filter { it.id == R.id.editText }.zip(values).forEach { (edit, value) -> edit.setText(value) }

    fun next(activity: FragmentActivity, step: View, index: Int) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        step.findViewById<View>(R.id.actionButton).performClick()
        waitFor { step(activity, index + 1) != null || photoStep(activity, index + 1) != null }
    }

    /** Picks the region of that name in the region step's dialog. */
    fun pickRegion(step: View, name: String) {
        (step.findViewById<View>(R.id.regionName).parent as View).performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        var region: View = views(ShadowDialog.getLatestDialog().window!!.decorView).first { (it as? TextView)?.text?.toString() == name }
        while (!region.isClickable) region = region.parent as View
        region.performClick()
    }

    /** Takes the photo of the photo step: the camera answers with a picture. */
    fun takePhoto(activity: FragmentActivity, fragment: RegistrationV2PhotoStepFragment,
                  storageState: String = android.os.Environment.MEDIA_MOUNTED) {
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(storageState)
        fragment.requireView().findViewById<View>(R.id.stepAction).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult
        File(activity.filesDir, "temp.png").outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** A shown dialog's view that shows this text, once there is one. */
    fun dialogText(text: String): View? {
        waitFor { ShadowDialog.getShownDialogs().any { d -> d.isShowing && views(d.window!!.decorView).any { it is TextView && it.text.toString() == text } } }
        return ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { views(it.window!!.decorView) }
            .firstOrNull { it is TextView && it.text.toString() == text }
    }

    /** The form as the app saves it: the verified phone, the step the courier was on, the fields by name. */
    fun saveDraft(base: Context, step: Int, vararg fields: Pair<String, Any>) {
        val draft = base.getSharedPreferences("registration_form_state", Context.MODE_PRIVATE).edit()
            .putString("phone", "639170000201").putString("code", "1234")
            .putString("spec_transport", "SMS").putBoolean("spec_explanation_required", false)
            .putInt("currentStep", step)
        fields.forEach { (key, value) -> if (value is Boolean) draft.putBoolean(key, value) else draft.putString(key, value.toString()) }
        draft.commit()
    }
}
