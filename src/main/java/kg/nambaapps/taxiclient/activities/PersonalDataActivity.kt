/*
 * Fills the fields from the cached DataStorage.profile and shows the name above the picture, or
 * the phone number when there is no name. The change button opens a chooser for any image.
 * onActivityResult decodes the pick, keeps it as JPEG bytes in image and previews the picked Uri.
 * The save menu item sends the trimmed fields, plus the image only when one was picked. Success
 * closes the screen, while an error keeps the edits on screen.
 */
package kg.nambaapps.taxiclient.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import kg.nambaapps.taxiclient.BuildConfig
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ActivityPersonalDataBinding
import kg.nambaapps.taxiclient.models.SavingModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.ImageLoadProgressBar
import kg.nambaapps.taxiclient.views.BaseActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edits the profile's name, surname, e-mail and picture (from ProfileActivity) and saves them with
 * profile/save.
 */
class PersonalDataActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityPersonalDataBinding
    private lateinit var pd: ProgressDialog
    /**
     * The picture chosen here, as JPEG; null keeps the one on the server.
     */
    private var image: ByteArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPersonalDataBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.personal_data)
        pd = createProgressDialog(R.string.pd_wait, false)

        // With no cached profile, every field and the picture start empty.
        val profile = DataStorage.instance.profile
        viewBinding.profileName.setText(profile?.firstName)
        viewBinding.profileSurname.setText(profile?.lastName)
        viewBinding.profileEmail.setText(profile?.email)
        // Computed once here and not updated while the user types.
        viewBinding.profileFullName.text = fullName()
        viewBinding.profileImage.hierarchy.setProgressBarImage(ImageLoadProgressBar())
        viewBinding.profileImage.setImageURI(profile?.avatar)
        viewBinding.changeProfileImage.setOnClickListener {
            // Any app that serves images can answer, and the chooser lets the user pick which one.
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_application)), REQUEST_IMAGE)
        }
    }

    private fun fullName(): String {
        val name = "${viewBinding.profileName.text} ${viewBinding.profileSurname.text}".trim()
        // A name of "Ann" with an empty surname gives "Ann". When both are empty, the trimmed
        // result is empty and the text becomes "+", the country code and the stored mobile number.
        return name.ifEmpty { "+" + BuildConfig.countryCode + DataStorage.instance.mobile }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick or an empty result changes nothing, and an earlier pick stays in image.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && uri != null) {
            try {
                val bitmap = BitmapUtil.imageFromUri(this, uri)
                // The new bytes replace any earlier pick. The preview uses the Uri itself, not the
                // compressed bytes.
                image = BitmapUtil.imageData(bitmap, 90)
                viewBinding.profileImage.setImageURI(uri)
            } catch (e: Exception) {
                showSimpleAlert(R.string.error_get_image)
            }
        }
    }

    private fun save() {
        hideKeyboard()
        pd.show()
        // Null when nothing was picked in this session.
        val avatar = image?.toRequestBody("image/jpeg".toMediaTypeOrNull())
        // ApiClient.saveInfo hands its three texts on as first_name, last_name and email.
        ApiClient.get().saveInfo(
            viewBinding.profileName.text.toString().trim(),
            viewBinding.profileSurname.text.toString().trim(),
            viewBinding.profileEmail.text.toString().trim(),
            avatar,
            object : Callback<SavingModel> {
                override fun onResponse(call: Call<SavingModel>, response: Response<SavingModel>) {
                    if (pd.isShowing) pd.dismiss()
                    // Retrofit gives no body for non-2xx responses, so HTTP errors fall to the
                    // no-connection branch. Only a 2xx reply with success false shows the server's
                    // own error.
                    if (response.isSuccessful && response.body()?.success == true) {
                        // ProfileActivity reloads the profile when it resumes, so the saved values
                        // show up there.
                        finish()
                    } else if (response.body() != null) {
                        showSimpleAlert(response.body()!!.getError())
                    } else {
                        showNoServerConnection()
                    }
                }

                override fun onFailure(call: Call<SavingModel>, t: Throwable) {
                    if (pd.isShowing) pd.dismiss()
                    showNoInternet()
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both handled items return true, and any other item goes to super.
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.actionSave -> save()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    companion object {
        /**
         * Only this activity's onActivityResult matches it.
         */
        private const val REQUEST_IMAGE = 7
    }
}
