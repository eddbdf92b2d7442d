/*
 * Binds News items to rows of the news_item layout, showing each item's title, its first
 * description entry and a thumbnail loaded by Picasso. The constructor loads two asset fonts once
 * and configures the shared Universal Image Loader instance. getView recycles row views through a
 * ViewHolder kept in each view's tag, and rebinds text, fonts and image on every call.
 */
package com.pribetor.karaoke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for news rows. It reads from newsList, which is the same list object that was handed
 * to ArrayAdapter, so edits to it show once notifyDataSetChanged is called.
 */
public class NewsAdapter extends ArrayAdapter<News> {


    ArrayList<News> newsList;
    private Context context;
    Typeface regular;
    Typeface medium;

    ImageLoader imageLoader;
    ImageSize size;

    public NewsAdapter(Context context, ArrayList<News> objects) {
        super(context, R.layout.news_item, objects);
        this.context = context;
        this.newsList = objects;
        regular = Typeface.createFromAsset(getContext().getAssets(), "AvenirNextRegular.ttf");
        medium = Typeface.createFromAsset(getContext().getAssets(), "AvenirNextMedium.ttf");

        // Display defaults: images are cached on disk and in memory, decoded as RGB_565 (two bytes
        // per pixel, no alpha) and scaled exactly to the target size, and the target view is
        // cleared before each load.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options)
                .threadPriority(Thread.MAX_PRIORITY).threadPoolSize(5)
                .memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory().build();

        // getInstance returns a process-wide singleton, so this configuration applies to every
        // user of that loader, not just this adapter.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        size = new ImageSize(80, 80);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public News getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // A holder is built only when a new row is inflated; recycled rows already carry theirs in
        // the tag.
        if (vi == null) {
            vi = LayoutInflater.from(context).inflate(R.layout.news_item, null);
            final ViewHolder holder = new ViewHolder();
            holder.title = (TextView) vi.findViewById(R.id.textTitle);
            holder.description = (TextView) vi.findViewById(R.id.textDescription);
            holder.imageView = (ImageView) vi.findViewById(R.id.imageViewNews);
            vi.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) vi.getTag();
        holder.title.setTypeface(medium);
        holder.description.setTypeface(regular);

        holder.title.setText(newsList.get(i).title);
        // Only the first description entry is shown here; an item with an empty description array
        // throws ArrayIndexOutOfBoundsException.
        holder.description.setText(newsList.get(i).description[0]);

        // Loading into a recycled ImageView cancels Picasso's earlier request for that view, so a
        // reused row does not keep a stale thumbnail; the image is scaled to 100x100 and
        // center-cropped.
        Picasso.with(context)
                .load(newsList.get(i).img)
                .resize(100, 100)
                .centerCrop()
                .into(holder.imageView);

        return vi;
    }

    static class ViewHolder {
        TextView title;
        TextView description;
        ImageView imageView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
