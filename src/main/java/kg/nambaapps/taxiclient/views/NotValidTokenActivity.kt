/*
 * Shows a fixed layout whose single button opens RegistrationActivity, reusing an existing
 * instance of it if one is in the back stack.
 */
package kg.nambaapps.taxiclient.views

import android.content.Intent
import android.os.Bundle
import kg.nambaapps.taxiclient.activities.RegistrationActivity
import kg.nambaapps.taxiclient.databinding.ActivityNotValidTokenBinding

class NotValidTokenActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityNotValidTokenBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityNotValidTokenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.button.setOnClickListener {
            val intent = Intent(this, RegistrationActivity::class.java)
            // CLEAR_TOP together with SINGLE_TOP removes any activities above an existing
            // RegistrationActivity and delivers the intent to it, instead of creating a second
            // instance.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }
}
