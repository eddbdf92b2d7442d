/*
 * Shows the news list taken from the fragment's arguments and, on a tap, puts an article fragment
 * for the tapped item into the shared frame_layout container.
 */
package com.pribetor.karaoke;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the news of the "newslist" argument; a tapped row opens its article in NewsWebFragment.
 */
public class NewsFragment extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.list_fragment, container, false);
        // The list is final so that the click listener below indexes the same list the adapter
        // shows, and position maps straight to an item. The cast cannot be checked for its element
        // type, which is why the warning is suppressed.
        final ArrayList<News> newsList = (ArrayList<News>) getArguments().getSerializable("newslist");
        listView.setAdapter(new NewsAdapter(getActivity(), newsList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsWebFragment fragment = new NewsWebFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("news", newsList.get(position));
                fragment.setArguments(bundle);
                // There is no addToBackStack here, so this swap adds no back stack entry.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
            }
        });
        return listView;
    }
}
