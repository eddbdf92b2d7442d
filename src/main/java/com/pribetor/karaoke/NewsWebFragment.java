/*
 * Shows one News item, read from the serializable "news" argument, as a detail page. The page has
 * a header image one third of the screen tall, the title, one paragraph per description entry that
 * holds real text, and a "More ..." link. Paragraphs and then the link are added to linearLayout
 * in that order. Tapping the link replaces this fragment in frame_layout with NewsWebFragment2 and
 * passes the item's link under "link".
 */
package com.pribetor.karaoke;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class NewsWebFragment extends Fragment {

    News news;
    ImageView imageView;
    TextView title;
    TextView description;
    LinearLayout linearLayout;

    Typeface regular;
    Typeface medium;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_web_fragment, container, false);
        regular = Typeface.createFromAsset(getContext().getAssets(), "AvenirNextRegular.ttf");
        medium = Typeface.createFromAsset(getContext().getAssets(), "AvenirNextMedium.ttf");

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A missing "news" argument yields null here, and the uses of news below then throw
        // NullPointerException.
        news = (News) getArguments().getSerializable("news");

        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        title = (TextView) view.findViewById(R.id.textViewTitle);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Uses integer division of the screen height, e.g. 1920 px gives a 640 px image.
        params.height = metrics.heightPixels / 3;
        imageView.setLayoutParams(params);

        Picasso.with(getContext()).load(news.img).into(imageView);

        title.setTypeface(medium);

        title.setText(news.title);

        // One paragraph view per non-blank description entry
        for (int i = 0; i < news.description.length; i++) {
            // Only space characters are stripped, so an entry needs at least two other characters:
            // " a " becomes "a" (length 1) and is skipped, while "ok" is kept.
            if (news.description[i].replace(" ", "").length() > 1) {
                TextView textViewDatail = new TextView(getContext());
                textViewDatail.setTypeface(regular);
                textViewDatail.setTextColor(getResources().getColor(R.color.white));
                textViewDatail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // The leading tab indents each paragraph.
                textViewDatail.setText("\t" + news.description[i]);
                textViewDatail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.addView(textViewDatail);

            }
        }
        TextView textViewlink = new TextView(getContext());
        textViewlink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textViewlink.setText("More ...");
        textViewlink.setTextColor(Color.parseColor("#0645AD"));
        linearLayout.addView(textViewlink);
        textViewlink.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsWebFragment2 fragment = new NewsWebFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("link", news.link);
                fragment.setArguments(bundle);
                // The transaction is not added to the back stack, so Back does not return to this
                // page.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
            }
        });


        return view;
    }
}
