/*
 * Binds VideoItem entries to song_item rows showing title, channel, like, view and comment counts
 * and a medium thumbnail, using two asset fonts loaded once in the constructor. Each row's sing
 * button asks the hosting MainActivity to open the record screen for that row's video id.
 */
package com.pribetor.karaoke;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SongAdapter extends ArrayAdapter<VideoItem> {
	private Context context;
	ArrayList<VideoItem> songList;
    Typeface regular;
    Typeface medium;

	public SongAdapter(Context context, ArrayList<VideoItem> objects) {
		super(context, R.layout.song_item, objects);
		this.context = context;
		this.songList = objects;
        regular = Typeface.createFromAsset(getContext().getAssets(), "AvenirNextRegular.ttf");
        medium = Typeface.createFromAsset(getContext().getAssets(), "AvenirNextMedium.ttf");

	}

	@Override
	public int getCount() {
		return songList.size();
	}

	@Override
	public VideoItem getItem(int i) {
		return songList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so rows are identified by position.
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		View vi = view;
		// The holder with all eight child views is built only for a newly inflated row and is kept
		// in the view's tag for reuse.
		if(vi == null){
			vi = LayoutInflater.from(context).inflate(R.layout.song_item, null);
			final ViewHolder holder = new ViewHolder();
			holder.title = (TextView)vi.findViewById(R.id.textTitle);
            holder.imageView = (ImageView)vi.findViewById(R.id.imageView2);
            holder.listen = (LinearLayout)vi.findViewById(R.id.singButton);
            holder.textLike = (TextView)vi.findViewById(R.id.textViewLike);
            holder.textViews = (TextView)vi.findViewById(R.id.textViewMusic);
            holder.textComm = (TextView)vi.findViewById(R.id.textViewDownload);
            holder.textBy = (TextView)vi.findViewById(R.id.autor);
            holder.listenText = (TextView)vi.findViewById(R.id.textViewListen);

			vi.setTag(holder);
		}
        final ViewHolder holder = (ViewHolder) vi.getTag();
        // The fonts come from the constructor, so each bind only reapplies them and never reloads
        // assets.
        holder.title.setTypeface(medium);
        holder.textBy.setTypeface(medium);
        holder.textLike.setTypeface(regular);
        holder.textViews.setTypeface(regular);
        holder.textComm.setTypeface(regular);
        holder.listenText.setTypeface(regular);

            holder.title.setText(songList.get(i).title);
            holder.textBy.setText("by " + songList.get(i).channel);
            holder.textLike.setText(songList.get(i).likes);
            holder.textViews.setText(songList.get(i).views);
            holder.textComm.setText(songList.get(i).comments);

        // The thumbnail loads at its own size, with no resize or crop.
        Picasso.with(context)
                .load(songList.get(i).imgMed)
                .into(holder.imageView);

            // The listener is replaced on every bind, so a recycled row opens the song at its
            // current position i; the adapter's context must be a MainActivity, or the cast inside
            // throws ClassCastException.
            holder.listen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    ((MainActivity)getContext()).putRecordFragment(songList.get(i).videoID);

                }
            });

		return vi;
	}

	static class ViewHolder{
		TextView title;
        TextView textLike;
        TextView textViews;
        TextView textComm;
        TextView listenText;
        TextView textBy;
        ImageView imageView;
        LinearLayout listen;

	}

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
