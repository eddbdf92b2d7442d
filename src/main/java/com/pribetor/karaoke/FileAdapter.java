/*
 * Lists recorded files. Each row shows the file name, the last-modified date as dd/MM/yyyy, the
 * duration in minutes and seconds, and a thumbnail loaded by Glide. Rows reuse a ViewHolder stored
 * in the row's tag. Tapping a row's sing button passes that file's path to MainActivity's
 * putAfterRecordFragment, so the adapter's context must be a MainActivity.
 */
package com.pribetor.karaoke;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

public class FileAdapter extends ArrayAdapter<File> {
    /**
     * One formatter serves the whole adapter. It turns lastModified milliseconds into
     * day/month/year in the default time zone.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
    private Context context;
    List<File> fileList;
    Typeface regular,medium;
    public FileAdapter(Context context, List<File> fileList) {
        super(context, R.layout.view_item, fileList);
        this.context = context;
        // This shares the caller's list rather than copying it.
        this.fileList = fileList;
        regular= Typeface.createFromAsset(getContext().getAssets(), "AvenirNextRegular.ttf");
        medium=Typeface.createFromAsset(getContext().getAssets(), "AvenirNextMedium.ttf");

    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public File getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0, so ids cannot tell items apart.
        return 0;
    }
    static class ViewHolder {
        ImageView imageView;
        TextView title,textViewDate,textViewTime;
        LinearLayout listen;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        ViewHolder viewHolder;
        // Inflation and view lookups happen only for a new row. Recycled rows reuse the cached
        // holder.
        if (rowView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.view_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) rowView.findViewById(R.id.imageView2);
            viewHolder.title = (TextView) rowView.findViewById(R.id.textTitle);
            viewHolder.textViewDate = (TextView) rowView.findViewById(R.id.textViewDate);
            viewHolder.textViewTime = (TextView) rowView.findViewById(R.id.textViewTime);
            viewHolder.listen=(LinearLayout)rowView.findViewById(R.id.singButton);
            rowView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) rowView.getTag();
        viewHolder.title.setTypeface(medium);
        viewHolder.textViewDate.setTypeface(regular);
        viewHolder.textViewTime.setTypeface(regular);
        // Metadata is read for every bound row, including recycled ones, each time the row is
        // shown. A file that can't be read has no duration.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String time = null;
        try {
            retriever.setDataSource(context, Uri.fromFile(fileList.get(i)));
            time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        }
        viewHolder.title.setText(fileList.get(i).getName());
        viewHolder.textViewDate.setText(sdf.format(fileList.get(i).lastModified()));
        // A file without a duration shows "0:00".
        int timeInMillis=time == null ? 0 : Integer.parseInt(time);
        // Integer division drops the leftover milliseconds before the value is split into minutes
        // and seconds.
        timeInMillis=timeInMillis/1000;
        int seconds=timeInMillis%60;
        int minutes=timeInMillis/60;
        // Seconds are zero-padded. For example, 125400 ms becomes 125 s and displays as "2:05".
        viewHolder.textViewTime.setText(String.valueOf(minutes)+":"+String.format("%02d", seconds));
        // Glide loads the file itself into the thumbnail, replacing whatever image a recycled row
        // was showing.
        Glide.with( context ).load( fileList.get(i) ).into(viewHolder.imageView);
        // A new listener is set on every bind, so a tap uses this row's position i rather than the
        // position the recycled row had before.
        viewHolder.listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getContext()).putAfterRecordFragment(fileList.get(i).getPath());
            }
        });
        return rowView;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
