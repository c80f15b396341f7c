/*
 * Shows system properties as a two-line list that GetPropTask fills. The items list and the
 * adapter are shared with the task, which clears items and appends one key/value map per getprop
 * line each time the fragment becomes visible.
 */
package com.privoza.sysinfo.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PropsFragment extends ListFragment   {

    List items = null;
    SimpleAdapter adapter = null;
    String keyField = "key",
    valueField = "value";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList();
        adapter = new SimpleAdapter(
                getActivity().getApplicationContext(),
                items,
                android.R.layout.simple_list_item_2,
                new String[] { keyField, valueField },
                new int[] { android.R.id.text1 , android.R.id.text2 });
        setListAdapter(adapter);

    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each switch to visible starts a fresh task that empties and refills items, so the rows
        // track the current properties; it needs onCreate to have set items and adapter first.
        if (isVisibleToUser) {
            // Execute task get props
            new GetPropTask(this).execute(new String[] { "/system/bin/getprop" });
        }
    }


}
