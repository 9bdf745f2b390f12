/*
 * Shows a form for saving or editing one of the user's saved addresses, seeded from the navigation
 * argument. When the view is created, the argument goes to the view model, the inputs are filled,
 * and the toolbar, buttons and name watcher are wired up. The fragment then observes the view
 * model's error and redirect values. The name field writes straight into viewModel.addressToSend,
 * which both the save button and the address-picker navigation read, so that object is the shared
 * state between form and view model.
 */
package kg.nambaapps.taxiclient.views.myAddresses.saveEditMyAddress

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.FragmentSaveEditMyAddressBinding
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressDestinationType
import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel

class SaveEditMyAddressFragment : Fragment() {
    private val viewModel: SaveEditMyAddressViewModel by viewModels()
    private var _viewBinding: FragmentSaveEditMyAddressBinding? = null
    /**
     * Throws if read outside the span between onCreateView and onDestroyView.
     */
    private val viewBinding get() = _viewBinding!!
    private val navArgs: SaveEditMyAddressFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _viewBinding = FragmentSaveEditMyAddressBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before fillInputs and the listeners, because they read and write
        // viewModel.addressToSend.
        viewModel.initializeAddress(navArgs.addressNavModel)
        setupToolbar()
        fillInputs()
        setupBtnListeners()
        // The watcher is attached after fillInputs, so the setText calls there do not reach it.
        setupInputListeners()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any late access to viewBinding throws instead of touching a destroyed view.
        _viewBinding = null
    }

    private fun setupToolbar() {
        viewBinding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        // As an expression, this when must cover every MyAddressDestinationType value, so a new
        // value will not compile until it is handled here.
        viewBinding.toolbar.title = when (navArgs.addressNavModel.addressType) {
            MyAddressDestinationType.OTHER -> getString(R.string.your_address)
            MyAddressDestinationType.HOME -> getString(R.string.home)
            MyAddressDestinationType.WORK -> getString(R.string.work)
        }
    }

    private fun setupObservers() {
        viewModel.errorTextRes.observe(viewLifecycleOwner) {
            if (it != null) {
                Snackbar.make(requireView(), getString(it), Snackbar.LENGTH_SHORT).show()
                // LiveData replays its last value to a re-attached observer, so the error is
                // cleared to stop the snackbar from showing again.
                viewModel.clearErrorRes()
            }
        }
        viewModel.errorText.observe(viewLifecycleOwner) {
            if (it != null) {
                Snackbar.make(requireView(), it, Snackbar.LENGTH_SHORT).show()
                viewModel.clearError()
            }
        }
        viewModel.redirect.observe(viewLifecycleOwner) {
            // Only true navigates. False is ignored.
            if (it)
                findNavController().navigate(SaveEditMyAddressFragmentDirections.actionSaveEditMyAddressFragmentToMyAddressDest())
        }
    }

    private fun setupBtnListeners() {
        // Opens the address picker with the name and coordinates currently in the view model, so
        // an edited name survives the round trip. The type and id come from the original argument.
        viewBinding.tilAddressInput.setOnClickListener {
            val action =
                SaveEditMyAddressFragmentDirections.actionSaveEditMyAddressFragmentToCreateMyAddressFragment(
                    AddressNavModel(
                        name = viewModel.addressToSend.name,
                        address = viewModel.addressToSend.address,
                        addressLongitude = viewModel.addressToSend.addressLongitude,
                        addressLatitude = viewModel.addressToSend.addressLatitude,
                        addressType = navArgs.addressNavModel.addressType,
                        id = navArgs.addressNavModel.id
                    )
                )
            findNavController().navigate(action)
        }
        viewBinding.btnSave.setOnClickListener {
            // Checks the view model's name, not the field text. For example, a field cleared to
            // spaces leaves "   " there, which counts as blank.
            if (viewModel.addressToSend.name.isBlank()) {
                viewBinding.tilAddressNameInput.error = getString(R.string.fill_name)
                Snackbar.make(
                    requireView(),
                    R.string.no_contract_address,
                    Snackbar.LENGTH_SHORT
                ).show()
            } else {
                viewBinding.tilAddressNameInput.error = null
                viewModel.sendAddress(navArgs.addressNavModel.id)
            }

        }
    }

    private fun setupInputListeners() {
        viewBinding.tilAddressNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so addressToSend.name mirrors the field exactly.
                viewModel.addressToSend.name = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    private fun fillInputs() {
        // A blank incoming name is replaced by a label for the address type. The watcher is not
        // attached yet, so .also stores that label in the view model directly, letting Save
        // succeed without any typing.
        val addressName = if (navArgs.addressNavModel.name.isNotBlank()) {
            navArgs.addressNavModel.name
        } else {
            when (navArgs.addressNavModel.addressType) {
                MyAddressDestinationType.OTHER -> getString(R.string.another_address)
                MyAddressDestinationType.HOME -> getString(R.string.home)
                MyAddressDestinationType.WORK -> getString(R.string.work)
            }.also { viewModel.addressToSend.name = it }
        }
        viewBinding.tilAddressNameInput.setText(addressName)
        viewBinding.tilAddressInput.setText(navArgs.addressNavModel.address)
    }

}
