/*
 * Lets the user search for an address by typing, shows the matches in a list and sends the chosen
 * result to the next screen. Each text change longer than two characters is passed to the view
 * model, and its searchAddresses LiveData fills the adapter. The adapter calls back into this
 * fragment, its delegate, when a map entry or an address is tapped. Errors arrive either as string
 * resource ids or as plain text; each is shown in a Snackbar and then cleared through the view
 * model.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import kg.nambaapps.taxiclient.databinding.FragmentCreateMyAddressBinding
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.adapter.SearchAddressAdapter
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.adapter.SearchAddressAdapterDelegate
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.adapter.SearchAddressItem
import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel

class CreateMyAddressFragment : Fragment(), SearchAddressAdapterDelegate {
    private var _viewBinding: FragmentCreateMyAddressBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the forced unwrap.
     */
    private val viewBinding get() = _viewBinding!!

    private val navArgs by navArgs<CreateMyAddressFragmentArgs>()
    private val viewModel by viewModels<CreateMyAddressViewModel>()
    private lateinit var searchAdapter: SearchAddressAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentCreateMyAddressBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Must run before setupObservers, because the searchAddresses observer submits to the
        // lateinit searchAdapter.
        setupAdapter()
        setupSearch()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment instance itself may live on, for example on
        // the back stack.
        _viewBinding = null
    }

    private fun setupToolbar() {
        viewBinding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setupSearch() {
        viewBinding.searchAddress.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting adds nothing, since the search already runs on each text change.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Blank text and short input are ignored: "ab" sends no request, while "abc"
                // starts a search.
                if (newText.isNullOrBlank() || newText.length <= 2) return true
                viewModel.getAddressesByUserInput(newText)
                return true
            }
        })
    }

    private fun setupObservers() {
        viewModel.apply {
            searchAddresses.observe(viewLifecycleOwner) {
                searchAdapter.submitList(it)
            }
            errorTextRes.observe(viewLifecycleOwner) {
                // Null values are skipped, so only an actual message produces a Snackbar.
                it ?: return@observe
                Snackbar.make(requireView(), getString(it), Snackbar.LENGTH_LONG).show()
                clearErrorRes()
            }
            errorText.observe(viewLifecycleOwner) {
                it ?: return@observe
                Snackbar.make(requireView(), it, Snackbar.LENGTH_LONG).show()
                clearError()
            }
        }
    }

    override fun onMapClicked() {
        val action = CreateMyAddressFragmentDirections
            .actionCreateMyAddressFragmentToMyAddressFromMapFragment(navArgs.addressNavModel)
        findNavController().navigate(action)
    }

    override fun onAddressClicked(address: SearchAddressItem.SearchAddressInfo) {
        val navModel = AddressNavModel(
            name = navArgs.addressNavModel.name,
            address = address.address.ifBlank { address.name },
            addressLongitude = address.location.lon,
            addressLatitude = address.location.lat,
            addressType = navArgs.addressNavModel.addressType,
            id = navArgs.addressNavModel.id,
        )
        val action = CreateMyAddressFragmentDirections
            .actionCreateMyAddressFragmentToSaveEditMyAddressFragment(navModel)
        findNavController().navigate(action)
    }

    private fun setupAdapter() {
        searchAdapter = SearchAddressAdapter(this)
        viewBinding.rvSearchItems.adapter = searchAdapter
    }
}
