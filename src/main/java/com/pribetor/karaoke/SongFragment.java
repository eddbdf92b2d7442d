/*
 * Inflates the shared list_fragment layout, whose root must be a ListView, and fills it from the
 * serialized song list in the bundle. The fragment keeps no state of its own.
 */
package com.pribetor.karaoke;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the songs of the "videolist" argument. The adapter gets the activity, whose
 * putRecordFragment the sing buttons call.
 */
public class SongFragment extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.list_fragment, container, false);
        // An argument that is not an ArrayList fails here with a ClassCastException, but the
        // element type is never checked.
        listView.setAdapter(new SongAdapter(getActivity(),
                (ArrayList<VideoItem>) getArguments().getSerializable("videolist")));
        return listView;
    }
}
