/*
 * Runs the screen where the user confirms registration with the code sent by SMS to the stored
 * mobile number. A code can arrive in four ways: typing it, the keyboard Done action, the save
 * menu item, or receiveSMS called through ApiClient. Each of these goes to confirmRegistration,
 * and the shared isClicked flag keeps more than one request from running at once. On success the
 * token is stored, an optional push-token update runs, and MainActivity opens. onCreate registers
 * this activity as ApiClient's confirmActivityInterface, and onDestroy clears it.
 */
package kg.nambaapps.taxiclient.activities

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import java.util.UUID
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.interfaces.ConfirmActivityInterface
import kg.nambaapps.taxiclient.models.ConfirmModel
import kg.nambaapps.taxiclient.models.RegistrationModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.Config
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.utils.callPhone
import kg.nambaapps.taxiclient.views.BaseActivity
import kg.nambaapps.taxiclient.views.MainActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmCodeActivity : BaseActivity(), ConfirmActivityInterface {


    /**
     * Non-cancelable progress dialog shared by the Done action, the save item and resend; every
     * response path dismisses it when it is showing.
     */
    internal var pd: ProgressDialog? = null
    /**
     * Set to true just before a confirm request starts. It is reset to false after a wrong code,
     * an HTTP error or a network failure so the user can retry, and it stays true after success.
     */
    internal var isClicked: Boolean = false
    lateinit var smsCode: EditText
    lateinit var titleConfirmReg: TextView
    lateinit var mySmsCode: TextView

    lateinit var resendSmsLayout: LinearLayout
    lateinit var callOperatorLayout: LinearLayout
    lateinit var phoneNumberTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm)
        supportActionBar!!.setTitle(R.string.confirm_reg)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        pd = ProgressDialog(this)
        pd?.setMessage(getString(R.string.pd_wait))
        pd?.setCancelable(false)
        resendSmsLayout = findViewById(R.id.resendSmsLayout)
        callOperatorLayout = findViewById(R.id.callOperatorLayout)
        smsCode = findViewById(R.id.smsCode)
        mySmsCode = findViewById(R.id.myCode)
        titleConfirmReg = findViewById(R.id.titleConfirmReg)
        val sms = getString(R.string.sms)
        // The format string takes the stored mobile number, and the title is the plain sms text
        // plus this formatted text, joined by a space.
        val smsWithCode = String.format(getString(R.string.smsWithCode), DataStorage.instance.mobile)
        titleConfirmReg.setText("$sms $smsWithCode")
        phoneNumberTextView = findViewById(R.id.callOperatorDesc)
        // When Config allows it, the code ApiClient holds is shown, and tapping it confirms with
        // that code directly rather than reading the edit field.
        if (Config.isSmsCodeVisible()) {
            mySmsCode.text = String.format(getString(R.string.your_code_is), ApiClient.get().smsCodeForTests)
            mySmsCode.visibility = View.VISIBLE
            mySmsCode.setOnClickListener {
                confirmRegistration(DataStorage.instance.mobile, ApiClient.get().smsCodeForTests)
            }
            Log.d("CODE", ApiClient.get().smsCodeForTests)
        }
        // Submits automatically on the first change that makes the text at least 4 characters
        // long. For example, typing 1, 2, 3, 4 sends "1234" on the fourth character, and later
        // edits are ignored while isClicked is true.
        smsCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length >= 4 && !isClicked) {
                    isClicked = true
                    confirmRegistration(DataStorage.instance.mobile, smsCode.text.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Returning true marks the Done action as handled even when a request is already pending;
        // any other action returns false and gets its default handling.
        smsCode.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!isClicked) {
                    isClicked = true
                    pd!!.show()
                    confirmRegistration(DataStorage.instance.mobile, smsCode.text.toString())
                }
                return@OnEditorActionListener true
            }
            false
        })

        BitmapUtil.setRippleBackground(resendSmsLayout, R.drawable.ripple_background_window, R.drawable.selector_background_window)
        BitmapUtil.setRippleBackground(callOperatorLayout, R.drawable.ripple_background_window, R.drawable.selector_background_window)
        // Requests a fresh SMS by calling registration again with the mobile number, a new random
        // UUID string and 2. On success the returned code replaces ApiClient's stored code; an
        // unsuccessful body or HTTP status shows the no-server dialog, and a transport failure
        // shows the no-internet dialog. isClicked is not touched here.
        resendSmsLayout.setOnClickListener {
            pd!!.show()
            ApiClient.get().getRegister().registration(DataStorage.instance.mobile, UUID.randomUUID().toString(), 2).enqueue(object : Callback<RegistrationModel> {
                override fun onResponse(call: Call<RegistrationModel>, response: Response<RegistrationModel>) {
                    Log.d("RegistrationActivity", "response status " + response.code())
                    if (response.isSuccessful) {
                        if (response.body()!!.success) {
                            if (pd!!.isShowing) {
                                pd!!.dismiss()
                            }
                            ApiClient.get().smsCodeForTests = response.body()!!.code
                        } else {
                            if (pd!!.isShowing) {
                                pd!!.dismiss()
                            }
                            showNoServerConnection()
                        }
                    } else {
                        if (pd!!.isShowing) {
                            pd!!.dismiss()
                        }
                        showNoServerConnection()
                    }
                }

                override fun onFailure(call: Call<RegistrationModel>, t: Throwable) {
                    if (pd!!.isShowing) {
                        pd!!.dismiss()
                    }
                    showNoInternet()
                }
            })
        }
        callOperatorLayout.setOnClickListener {
            // The number is whatever text the callOperatorDesc view shows, trimmed of surrounding
            // whitespace.
            val phoneNumber = phoneNumberTextView.text.toString().trim()
            // Fall back to the default operator number when none is shown
            if (phoneNumber.isEmpty()) {
                callPhone("0550000000")
            } else {
                callPhone(phoneNumber)
            }
        }
        // From here on ApiClient can push received codes into receiveSMS.
        ApiClient.get().confirmActivityInterface = this
    }

    /**
     * Sends the phone number and code to the confirm endpoint. A successful HTTP response with
     * success=true logs the analytics action, saves the token, hides the keyboard and moves on.
     * success=false shows the wrong-code alert, while an HTTP error or transport failure shows a
     * connection dialog, and each of these resets isClicked.
     */
    private fun confirmRegistration(phoneNumber: String, code: String) {
        ApiClient.get().getRegister().confirm(phoneNumber, code).enqueue(object : Callback<ConfirmModel> {
            override fun onResponse(call: Call<ConfirmModel>, response: Response<ConfirmModel>) {
                if (response.isSuccessful) {
                    if (response.body()!!.success) {
                        TrackerAnalytics.sendAction(this@ConfirmCodeActivity, "Client registered in Android app")
                        DataStorage.instance.setToken(response.body()!!.token)
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(smsCode.windowToken, 0)
                        if (pd!!.isShowing) {
                            pd!!.dismiss()
                        }
                        // When a push token is stored, updateToken runs first, and startMain is
                        // called on both its response and its failure, so navigation never waits
                        // on that update succeeding.
                        if (DataStorage.instance.gcm_token.isNotEmpty()) {
                            val driverService = ApiClient.get()
                            driverService.updateToken(object : Callback<ConfirmModel> {
                                override fun onResponse(call: Call<ConfirmModel>, response: Response<ConfirmModel>) {
                                    startMain()
                                }

                                override fun onFailure(call: Call<ConfirmModel>, t: Throwable) {
                                    startMain()
                                }
                            })
                        } else {
                            startMain()
                        }
                    } else {
                        if (pd != null) {
                            pd!!.dismiss()
                        }
                        showSimpleAlert(R.string.wrong_sms)
                        isClicked = false
                    }
                } else {
                    isClicked = false
                    if (pd != null) {
                        pd!!.dismiss()
                    }
                    showNoServerConnection()
                }
            }

            override fun onFailure(call: Call<ConfirmModel>, t: Throwable) {
                isClicked = false
                // Checking destroyed avoids dismissing the dialog after the activity has been torn
                // down while the request was in flight.
                if (pd != null && pd!!.isShowing && !destroyed) {
                    pd!!.dismiss()
                }
                showNoInternet()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }


    /**
     * Home closes the screen with RESULT_CANCELED. The save item runs the same guarded confirm as
     * the Done action, and other items fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }
            R.id.actionSave -> {
                if (!isClicked) {
                    Log.e("isClicked", "true")
                    isClicked = true
                    pd?.show()
                    confirmRegistration(DataStorage.instance.mobile, smsCode.text.toString())
                }
                return true
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens MainActivity with the flag true; this activity is not finished here.
     */
    internal fun startMain() {
        startActivity(MainActivity.newInstance(applicationContext, true))
    }

    override fun onDestroy() {
        // Cleared before teardown so ApiClient no longer calls receiveSMS on an activity that is
        // being destroyed.
        ApiClient.get().confirmActivityInterface = null
        super.onDestroy()
        if (pd != null) {
            if (pd!!.isShowing) {
                pd!!.dismiss()
            }
        }
    }

    override fun onStart() {
        // Reports a screen view under the class's simple name each time the activity becomes
        // visible.
        TrackerAnalytics.analytics(this, javaClass.simpleName)
        super.onStart()
    }

    override fun receiveSMS(code: String) {
        // setText fires the TextWatcher at once, so a code of 4 or more characters is already
        // submitted there and isClicked is true. The check below then skips a second request, and
        // shorter codes are submitted only by this branch.
        smsCode.setText(code)
        if (!isClicked) {
            isClicked = true
            confirmRegistration(DataStorage.instance.mobile, smsCode.text.toString())
        }
    }
}
