/*
 * Runs the delayed check-in for a link payment. start puts the payment and an optional phone
 * number into the intent and opens this activity for a result. onCreate shows
 * DelayedCheckInFragment with them, and the fragment calls back through the Coordinator methods.
 * onDone closes with RESULT_OK, and onEditPhone asks for a number in a dialog and hands it to the
 * fragment in the container.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import base.BaseActivity
import com.zenberel.delivery.R
import com.zenberel.delivery.model.cod.CodPayment
import ru.mibetec.base.model.phone.PhoneNumber

/**
 * Hosts the delayed check-in, where the client pays by a link sent to them. The screen ends with
 * RESULT_OK once the courier is done with it.
 */
class DelayedCheckInActivity : BaseActivity(), DelayedCheckInFragment.Coordinator {

    companion object {
        private const val EXTRA_PAYMENT = "extra.payment"
        private const val EXTRA_PHONE_NUMBER = "extra.phone_number"

        /**
         * The caller gets the result in its onActivityResult under requestCode.
         */
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, payment: CodPayment.Link, phoneNumber: PhoneNumber?) {
            val intent = Intent(activity, DelayedCheckInActivity::class.java)
                .putExtra(EXTRA_PAYMENT, payment)
                .putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment takes this activity as its coordinator, also when it is recreated.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == DelayedCheckInFragment::class.java.name) {
                    DelayedCheckInFragment(this@DelayedCheckInActivity)
                } else {
                    super.instantiate(classLoader, className)
                }
        }
        // The factory is set before super.onCreate because that call recreates saved fragments,
        // and they must go through the factory to receive this activity.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_fragment)
        // Only a fresh start adds the fragment; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            // start stores a CodPayment.Link here, so the cast holds. A missing phone number reads
            // as null through as?.
            val payment = intent.getSerializableExtra(EXTRA_PAYMENT) as CodPayment
            val phoneNumber = intent.getSerializableExtra(EXTRA_PHONE_NUMBER) as? PhoneNumber
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, DelayedCheckInFragment.newInstance(this, payment, phoneNumber))
                .commit()
        }
    }

    override fun onDone() {
        setResult(RESULT_OK)
        finish()
    }

    /** Asks for the client's number; the one entered replaces the number the link goes to. */
    override fun onEditPhone(phoneNumber: PhoneNumber?) {
        val input = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_PHONE
            // Prefilled with the current raw number, or left empty when there is none.
            setText(phoneNumber?.raw.orEmpty())
        }
        AlertDialog.Builder(this)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val raw = input.text.toString().trim()
                // The fragment in the container receives the number only if it implements
                // PhoneNumberSelectionListener; otherwise nothing happens.
                val listener = supportFragmentManager.findFragmentById(R.id.fragment_container) as? PhoneNumberSelectionListener
                // The input is trimmed first, so an entry made only of spaces is ignored and the
                // previous number stays.
                if (raw.isNotEmpty()) listener?.onPhoneNumberSelected(PhoneNumber.Direct(raw))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
