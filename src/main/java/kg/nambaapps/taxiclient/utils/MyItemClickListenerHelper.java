package kg.nambaapps.taxiclient.utils;

import android.view.View;
import android.widget.ListView;

/**
 * Passes a click on a row's own view on to the ListView's item click listener, which a row
 * with its own click listener does not reach otherwise.
 */
public class MyItemClickListenerHelper implements View.OnClickListener {

    private final ListView listView;
    private final View view;
    private final int position;
    private final long id;

    public MyItemClickListenerHelper(ListView listView, View view, int position, long id) {
        this.listView = listView;
        this.view = view;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        listView.performItemClick(view, position, id);
    }
}
