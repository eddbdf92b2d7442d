/*
 * Shows every entry that listFiles returns for the Karaoke folder on external storage. The
 * fragment passes them on unfiltered and unsorted, so any filtering happens in the adapter.
 */
package com.pribetor.karaoke;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the recordings in <external storage>/Karaoke/. The adapter gets the activity, whose
 * putAfterRecordFragment the listen buttons call.
 */
public class ViewRecordFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.list_fragment, container, false);
        File[] files = new File(Environment.getExternalStorageDirectory(), "Karaoke").listFiles();
        listView.setAdapter(new FileAdapter(getActivity(),
                files == null ? new ArrayList<File>() : Arrays.asList(files)));
        return listView;
    }
}
