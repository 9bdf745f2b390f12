/*
 * Builds the list from the cached DataStorage.profile in onCreate, then refreshes it from the
 * server on every onResume. The fresh profile is stored before the list is rebuilt. fillItems
 * clears and refills the same list that ProfileAdapter holds, so a clicked position always maps to
 * the row shown. Switch rows write straight to shared preferences. Other rows are dispatched by
 * type in onItemClick: the personal-data editor, the language chooser, which recreates the screen
 * after a change, and a logout confirmation.
 */
package kg.nambaapps.taxiclient.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.CompoundButton
import kg.nambaapps.taxiclient.BuildConfig
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.ProfileAdapter
import kg.nambaapps.taxiclient.adapters.ProfileAdapter.ProfileItem
import kg.nambaapps.taxiclient.adapters.ProfileAdapter.ProfileType
import kg.nambaapps.taxiclient.databinding.ActivityProfileBinding
import kg.nambaapps.taxiclient.models.ErrorModel
import kg.nambaapps.taxiclient.models.ProfileModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.views.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The user's profile (profile/get) with its settings: personal data, the app language, the SMS and
 * phone-number switches that ApiClient.createOrder sends, and logout.
 */
class ProfileActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityProfileBinding
    /**
     * The same instance is handed to ProfileAdapter. Every change to it must be followed by
     * notifyDataSetChanged, as fillItems does.
     */
    private val items = ArrayList<ProfileItem>()
    private lateinit var adapter: ProfileAdapter
    private lateinit var pd: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.menu_profile)

        pd = createProgressDialog(R.string.pd_wait, false)
        adapter = ProfileAdapter(this, items)
        viewBinding.profileListView.adapter = adapter
        viewBinding.profileListView.setOnItemClickListener { _, _, position, _ ->
            onItemClick(items[position])
        }
        // Filled from the cache first, so the list is not empty while the request from onResume is
        // in flight.
        fillItems()
    }

    override fun onStart() {
        TrackerAnalytics.analytics(this, javaClass.simpleName)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Read again on every return, so changes saved in PersonalDataActivity show here.
        getProfile()
    }

    private fun getProfile() {
        ApiClient.get().getProfileInfo(object : Callback<ProfileModel> {
            override fun onResponse(call: Call<ProfileModel>, response: Response<ProfileModel>) {
                if (destroyed) return
                if (response.isSuccessful && response.body()?.success == true) {
                    // Stored globally, so PersonalDataActivity and the next fillItems read the
                    // fresh values.
                    DataStorage.instance.profile = response.body()
                    fillItems()
                } else {
                    showNoServerConnection()
                }
            }

            override fun onFailure(call: Call<ProfileModel>, t: Throwable) {
                if (!destroyed) showNoInternet()
            }
        })
    }

    private fun fillItems() {
        val profile = DataStorage.instance.profile
        // Built the same way as the fallback in PersonalDataActivity.fullName.
        val phone = "+" + BuildConfig.countryCode + DataStorage.instance.mobile
        // Null names are dropped before joining. A firstName of "Ann" with a null lastName gives
        // "Ann", and two nulls give an empty name, so the header shows the phone.
        val name = listOfNotNull(profile?.firstName, profile?.lastName).joinToString(" ").trim()

        items.clear()
        items.add(ProfileItem(name.ifEmpty { phone }, phone, profile?.avatar, false, true))
        items.add(ProfileItem())
        items.add(ProfileItem(ProfileType.Title, getString(R.string.profile_settings), false, false))
        items.add(ProfileItem(ProfileType.PersonalData, getString(R.string.personal_data), getString(R.string.personal_data_desc), false, true))
        // The language name is read on every fill, so after the recreate it shows the newly chosen
        // language.
        items.add(ProfileItem(ProfileType.AppLanguage, getString(R.string.app_language), Language.getCurrentLangName(this), true, true))
        items.add(switchItem(R.string.sms_notifications, getString(R.string.sms_notifications_desc), "smsNotification"))
        items.add(switchItem(R.string.show_phone_to_driver, "", "showPhoneToDriver"))
        items.add(ProfileItem())
        items.add(ProfileItem(ProfileType.Logout, getString(R.string.logout), false, true))
        // Notified once, after the whole list has been rebuilt.
        adapter.notifyDataSetChanged()
    }

    /**
     * The preference holds 1 for on and 0 for off, and is on until first switched, as
     * ApiClient.createOrder reads it.
     */
    private fun switchItem(title: Int, text: String, key: String): ProfileItem {
        // Comparing with 1 makes a missing key count as on, and any stored value other than 1
        // count as off.
        val item = ProfileItem(getString(title), text, DataStorage.instance.sharedPreferences.getInt(key, 1) == 1, null, true)
        item.switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            item.checked = isChecked
            DataStorage.instance.sharedPreferences.edit().putInt(key, if (isChecked) 1 else 0).apply()
        }
        return item
    }

    private fun onItemClick(item: ProfileItem) {
        when (item.type) {
            // The ProfileData and PersonalData rows both open the editor.
            ProfileType.ProfileData, ProfileType.PersonalData ->
                startActivity(Intent(this, PersonalDataActivity::class.java))
            // showChooser runs the callback only when a different language is picked. Only then is
            // the screen recreated.
            ProfileType.AppLanguage -> Language.showChooser(this) { recreate() }
            // Only the "yes" button logs out, and "no" just closes the dialog.
            ProfileType.Logout -> showSimpleAlert(R.string.attention, R.string.logout_question, R.string.no, R.string.yes) { _, _ ->
                logout()
            }
            else -> {}
        }
    }

    /**
     * The server is told first; whatever it answers, the session ends here and the app returns to
     * registration. Only a failed request keeps the user logged in.
     */
    private fun logout() {
        pd.show()
        ApiClient.get().logOutTokenMobile(object : Callback<ErrorModel> {
            override fun onResponse(call: Call<ErrorModel>, response: Response<ErrorModel>) {
                if (pd.isShowing) pd.dismiss()
                DataStorage.instance.logOut()
                val intent = Intent(this@ProfileActivity, RegistrationActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes every open screen, so back cannot lead into the
                // logged-out app.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }

            override fun onFailure(call: Call<ErrorModel>, t: Throwable) {
                if (pd.isShowing) pd.dismiss()
                // The session stays active and the user remains on this screen.
                showNoInternet()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
