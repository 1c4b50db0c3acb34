/*
 * Binds the rating dialog layout to a ScoreDialog, using the same dirty-flag cycle: set the
 * variable, request a rebind, then consume the flags under the lock. The five star images share
 * one ScoreClickListener, and a text view gets a CloseClickListener, with both holding the current
 * dialog. When a star is tapped, the listener turns the star into a score from 1 to 5 and turns
 * off the "timeShowRate" preference. It then opens the Play Store listing for a score of 4 or 5,
 * or an email chooser containing device details for lower scores, and finally pops the back stack.
 * The close text finishes the hosting activity.
 */
package com.telvoria.weather.forecast.databinding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.ui.App
import com.telvoria.weather.forecast.ui.ScoreDialog
import java.util.Locale

/**
 * Slots 1 to 5 hold the stars, 6 holds the close text, and 7 to 9 are filled by the id lookups in
 * sViewsWithIds.
 */
class DialogScoreBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    DialogScoreBinding(bindingComponent, root, 0, bindings[1] as ImageView, bindings[2] as ImageView, bindings[3] as ImageView, bindings[4] as ImageView, bindings[5] as ImageView, bindings[9] as RadioButton, bindings[8] as TextView, bindings[7] as TextView) {
    var mScoreClickListener: ScoreClickListener? = null
    var mCloseClickListener: CloseClickListener? = null
    /**
     * Uses the same scheme as the other bindings: bit 1 means a new dialog, bit 2 means
     * invalidateAll, and -1 is overwritten in init.
     */
    var mDirtyFlags = -1L
    val mboundView0: ConstraintLayout
    val mboundView6: TextView

    init {
        this.starFive.tag = null
        this.starFour.tag = null
        this.starOne.tag = null
        this.starThree.tag = null
        this.starTwo.tag = null
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.tag = null
        mboundView6 = bindings[6] as TextView
        mboundView6.tag = null
        setRootTag(root)
        // Ensures a first pass runs so that the listeners are attached, or cleared, even before
        // setScoreDialog is called.
        invalidateAll()
    }

    /**
     * Asks for 10 slots, matching the highest index, 9, plus one.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 10, null, sViewsWithIds))

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // Assigning 2 replaces a pending bit 1, but both values pass the 0x3 check.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        // Accepts only variable id 2 and returns false for any other id.
        if (2 == variableId) {
            setScoreDialog(value as ScoreDialog?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setScoreDialog(ScoreDialog: ScoreDialog?) {
        this.mScoreDialog = ScoreDialog
        synchronized(this) {
            // The OR keeps any invalidation bit that is already pending.
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dialogCloseClickListenerAndroidViewViewOnClickListener: CloseClickListener? = null
        var dialogScoreClickListenerAndroidViewViewOnClickListener: ScoreClickListener? = null

        val dirtyFlags: Long
        synchronized(this) {
            // The copy and the clear happen together under the lock, so concurrent setters are not
            // lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val scoreDialog = mScoreDialog
        if (dirtyFlags and 0x3L != 0L) {

            // A null dialog leaves both locals null, which detaches the listeners from all six
            // views below.
            if (scoreDialog != null) {
                if (mCloseClickListener == null) mCloseClickListener = CloseClickListener().also { mCloseClickListener = it }
                dialogCloseClickListenerAndroidViewViewOnClickListener = mCloseClickListener
                dialogCloseClickListenerAndroidViewViewOnClickListener!!.value = scoreDialog
                if (mScoreClickListener == null) mScoreClickListener = ScoreClickListener().also { mScoreClickListener = it }
                dialogScoreClickListenerAndroidViewViewOnClickListener = mScoreClickListener
                dialogScoreClickListenerAndroidViewViewOnClickListener!!.value = scoreDialog
            }
        }
        if (dirtyFlags and 0x3L != 0L) {
            // All five stars share one listener, which tells them apart by view id.
            this.starFive.setOnClickListener(dialogScoreClickListenerAndroidViewViewOnClickListener)
            this.starFour.setOnClickListener(dialogScoreClickListenerAndroidViewViewOnClickListener)
            this.starOne.setOnClickListener(dialogScoreClickListenerAndroidViewViewOnClickListener)
            this.starThree.setOnClickListener(dialogScoreClickListenerAndroidViewViewOnClickListener)
            this.starTwo.setOnClickListener(dialogScoreClickListenerAndroidViewViewOnClickListener)
            // mboundView6 is held as a field here because it is not among the views passed to the
            // base constructor.
            this.mboundView6.setOnClickListener(dialogCloseClickListenerAndroidViewViewOnClickListener)
        }
    }

    // Listener Stub Implementations
    class ScoreClickListener : View.OnClickListener {

        var value: ScoreDialog? = null

        override fun onClick(arg0: View) {
            value!!.let{
                // Any other id maps to 0, which falls into the email branch below.
                val idArg = when(arg0.id){
                    R.id.star_one -> 1
                    R.id.star_two -> 2
                    R.id.star_three -> 3
                    R.id.star_four -> 4
                    R.id.star_five -> 5
                    else -> 0
                }
                // This is written before branching, so a tap on any star turns off "timeShowRate".
                // apply writes the value asynchronously.
                App.appContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("timeShowRate",false).apply()
                // Example: star_four gives 4 and opens the store, while star_three gives 3 and
                // opens email.
                if (idArg >= 4) {
                    val packageName: String? = it.mActivity.application.packageName
                    try {
                        // A null or blank package name skips the store intent, but the back stack
                        // is still popped.
                        if (packageName != null && packageName.isNotBlank()) {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                            // Restricting the intent to the Play Store package makes startActivity
                            // throw if that app is missing, and the catch below only logs the
                            // exception.
                            intent.setPackage("com.android.vending")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            it.startActivity(intent)
                        }
                    }
                    catch (e: Exception){
                        e.printStackTrace()
                    }

                } else {
                    // The message carries the device model, the brand, the Android release and the
                    // country code of the default locale.
                    val message =
                        "---- Information below is helpful for us to fix issues ---- Model:${Build.MODEL} Band: ${Build.BRAND} Android version: ${Build.VERSION.RELEASE} Country: ${Locale.getDefault().country}"

                    val intent = Intent(
                        Intent.ACTION_SENDTO,
                        Uri.parse("mailto:feedback@mail.example")
                    )
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                    intent.putExtra(Intent.EXTRA_TEXT, message)
                    it.startActivity(Intent.createChooser(intent, "Choose Email App"))
                }
                // This runs after either branch, so the dialog closes whether or not an activity
                // was opened.
                it.findNavController().popBackStack()
            }
        }
    }

    class CloseClickListener : View.OnClickListener {

        var value: ScoreDialog? = null

        override fun onClick(arg0: View) {
            // Ends the whole activity rather than just dismissing the dialog.
            value!!.mActivity.finish()
        }
    }

    companion object {
        /**
         * Slots 7 to 9 are views that have no binding expression.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.note_txt, 7)
            sViewsWithIds.put(R.id.scoreLayout, 8)
            sViewsWithIds.put(R.id.score_radio, 9)
        }
    }
}
