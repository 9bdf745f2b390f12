/*
 * Shows the user's saved addresses in a list and handles each action taken from it. onViewCreated
 * sets up the toolbar, the adapter, the add button and the LiveData observers, and asks the view
 * model to load addresses. The view model's addresses feed the adapter, and its error values are
 * shown as snackbars. The adapter calls back through MyAddressAdapterDelegate: add and edit open
 * address forms with an AddressNavModel, delete goes to the view model, and picking a search
 * destination returns it to the calling activity and closes it.
 */
package kg.nambaapps.taxiclient.views.myAddresses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import kg.nambaapps.taxiclient.databinding.FragmentMyAddressesBinding
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressAdapterDelegate
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressDestinationType
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressItemDto.MyAddressDestination
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressItemDto.MyAddressSearchDestination
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressesAdapter
import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel

class MyAddressesFragment : Fragment(), MyAddressAdapterDelegate {
    private var _viewBinding: FragmentMyAddressesBinding? = null
    /**
     * The `!!` throws if the binding is used before onCreateView or after onDestroyView, so only
     * view-lifecycle code may use it.
     */
    private val viewBinding get() = _viewBinding!!
    private val viewModel: MyAddressesViewModel by viewModels()
    private lateinit var myAddressAdapter: MyAddressesAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentMyAddressesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupAdapter()
        initButtons()
        getAllAddresses()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the old view tree after its view is
        // destroyed.
        _viewBinding = null
    }

    private fun setupToolbar() {
        viewBinding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast requires the host to be MyAddressesActivity; any other host throws
        // ClassCastException.
        val activity = requireActivity() as MyAddressesActivity
        // fromPage is copied into the view model before the reload on the next line.
        viewModel.fromPage = activity.fromPage
        getAllAddresses()
    }

    override fun sendResultBackToSearchActivity(address: MyAddressSearchDestination) {
        val intent = Intent().apply {
            // The caller reads the chosen address back from its result under this key, with
            // RESULT_OK.
            putExtra("FROM_PAGE_TO_FAVORITES_KEY", address)
        }
        requireActivity().apply {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initButtons() {
        viewBinding.favAdd.setOnClickListener {
            // The floating button always creates an OTHER address, while onAddBtnClicked passes
            // the type of the row that was tapped.
            createAddress(MyAddressDestinationType.OTHER)
        }
    }

    private fun setupObservers() {
        viewModel.addresses.observe(viewLifecycleOwner, { myAddresses ->
            myAddressAdapter.submitList(myAddresses)
        })
        viewModel.errorTextRes.observe(viewLifecycleOwner, { res ->
            if (res != null) {
                Snackbar.make(requireView(), getString(res), Snackbar.LENGTH_LONG).show()
                viewModel.clearErrorRes()
            }
        })
        viewModel.errorText.observe(viewLifecycleOwner, { text ->
            if (text != null) {
                Snackbar.make(requireView(), text, Snackbar.LENGTH_LONG).show()
                viewModel.clearError()
            }
        })
    }

    private fun getAllAddresses() {
        viewModel.getAllAddresses(requireContext())
    }

    private fun setupAdapter() {
        myAddressAdapter = MyAddressesAdapter(this)
        viewBinding.rvAddresses.adapter = myAddressAdapter
    }

    private fun createAddress(addressType: MyAddressDestinationType) {
        val action = MyAddressesFragmentDirections.actionMyAddressDestToCreateMyAddressFragment(
            AddressNavModel(addressType = addressType)
        )
        findNavController().navigate(action)
    }

    /**
     * The arguments are positional, so their order must follow AddressNavModel's constructor.
     */
    private fun editAddress(addressType: MyAddressDestinationType, address: MyAddressDestination) {
        val addrNavModel = address.address
        val descNavModule = address.description
        val latNavModule = address.latitude
        val longNavModule = address.longitude
        val idNavModule = address.id
        val action =
            MyAddressesFragmentDirections.actionMyAddressDestToSaveEditMyAddressFragment(
                AddressNavModel(
                    addrNavModel,
                    descNavModule,
                    longNavModule,
                    latNavModule,
                    addressType,
                    idNavModule
                )
            )
        findNavController().navigate(action)
    }

    override fun onAddBtnClicked(addressType: MyAddressDestinationType) {
        createAddress(addressType)
    }

    override fun onEditClicked(myAddressDestination: MyAddressDestination) {
        editAddress(myAddressDestination.addressType, myAddressDestination)
    }

    override fun onDeleteClicked(myAddressDestination: MyAddressDestination) {
        // The list on screen changes only when the view model posts new addresses to the observer
        // above.
        viewModel.removeFavorite(myAddressDestination, requireContext())
    }
}
