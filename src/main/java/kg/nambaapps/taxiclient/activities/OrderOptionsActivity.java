/*
 * Lists the order options, with a checkmark on each one already on the current order, and writes
 * the choice back when the user navigates up. The option list is cached in DataStorage and fetched
 * from the server only while that cache is empty. Once cached, the rows are built by matching each
 * option's id against the order's selected ids. The home button copies the adapter's selected ids
 * onto the order before closing.
 */
package kg.nambaapps.taxiclient.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.adapters.OptionsAdapter;
import kg.nambaapps.taxiclient.models.OptionModel;
import kg.nambaapps.taxiclient.models.OptionsResponse;
import kg.nambaapps.taxiclient.network.ApiClient;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderOptionsActivity extends BaseActivity {

    OptionsAdapter optionsAdapter;
    ListView optionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_options);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.order_options);
        }

        optionList = (ListView) findViewById(R.id.optionList);
        // An empty cache triggers one fetch, and later openings reuse the stored list without a
        // request.
        if (DataStorage.instance.options.size() == 0){

            ApiClient.get().getOptions(new Callback<OptionsResponse>() {
                @Override
                public void onResponse(Call<OptionsResponse> call, Response<OptionsResponse> response) {
                    // Only a successful body fills the cache and builds the list; an error
                    // response or a failed call leaves the list empty.
                    if (response.isSuccessful() && response.body().getSuccess()) {
                        DataStorage.instance.options = response.body().options;
                        updateOptionList();
                    }
                }

                @Override
                public void onFailure(Call<OptionsResponse> call, Throwable t) {

                }
            });

        } else {
            updateOptionList();
        }
    }

    /**
     * Builds one row per cached option, marking a row selected when its id is among the order's
     * option ids, so the work grows with options times selected ids.
     */
    private void updateOptionList(){
        ArrayList<OptionsAdapter.Option> options = new ArrayList<>();
        for (OptionModel optionModel : DataStorage.instance.options) {
            boolean isSelected = false;
            // A null list means nothing is chosen yet, so every row starts unselected.
            if (DataStorage.instance.orderModel.getOptions() != null) {
                for (Integer selectedId : DataStorage.instance.orderModel.getOptions()) {
                    if (selectedId == optionModel.id) {
                        isSelected = true;
                        break;
                    }
                }
            }

            options.add(
                    new OptionsAdapter.Option(optionModel.id, optionModel.title, optionModel.icon, isSelected)
            );
        }


        // The settings set the highlighted text colour and start-aligned text for the rows.
        optionsAdapter = new OptionsAdapter(
                this,
                optionList,
                options,
                new OptionsAdapter.AdapterSettings(this)
                    .setHighlightedTextColor(R.color.textColorPrimary)
                    .setTextGravity(Gravity.START)
        );

        optionList.setAdapter(optionsAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                // The adapter exists only once the options have been loaded
                if (optionsAdapter != null) {
                    DataStorage.instance.orderModel.setOptions(optionsAdapter.getSelectedIds());
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
