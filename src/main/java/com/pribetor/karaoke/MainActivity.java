/*
 * Runs a karaoke app's single screen. A frame layout swaps between song lists, news, recording and
 * recorded-video fragments, driven by three bottom buttons and a drawer of song feeds. onCreate
 * reads a bundled list of feeds into feedList, behind an "All" entry at index 0, and adds a
 * matching "All" playlist at index 0 of playList. AsyncTasks then run parseJSON and parseNews on a
 * worker thread. parseJSON downloads each feed into a playlist at the same index, adds per-video
 * statistics, and merges every song into playlist 0. Each onPostExecute dismisses the shared
 * progress dialog and shows the matching fragment. Before most screen switches, any temp.mp4 or
 * temp.3gp in the Karaoke folder on external storage is deleted, and a fragment tagged "REC_FRAG"
 * has its camera stopped.
 */
package com.pribetor.karaoke;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends FragmentActivity {

    DrawerLayout drawerLayout;
    DrawerAdapter drawerAdapter;
    ListView navMenu;



    Button news, songs, record;
    TextView title;

    /**
     * Index 0 is the "All" placeholder and indexes 1 and up follow the order of the bundled feeds
     * file. Drawer rows use the same indexes.
     */
    ArrayList<Feed> feedList;
    /**
     * parseNews replaces this list. While it is empty, a News tap fetches again instead of showing
     * cached items.
     */
    ArrayList<News> newsArrayList;
    /**
     * One spinner shared by every fetch. Each task's onPostExecute dismisses it, whether or not
     * data arrived.
     */
    ProgressDialog dialog;

    /**
     * Index 0 collects every song; after a load, index i holds the songs of feedList index i. A
     * size of 1 means only the placeholder exists, which the Songs button and the drawer both
     * test.
     */
    ArrayList<Playlist> playList;

    File file1, file2;

    /**
     * Raw text of the bundled feeds asset; it is read and parsed once, in onCreate.
     */
    String json_string;
    ImageView imageHamb;

    /**
     * Full load: songs and news on the worker thread, then "All songs" on the UI thread.
     */
    private class asyncJSON extends AsyncTask<Void, Void, Void>{



        @Override
        protected Void doInBackground(Void... params) {
            // Both calls fill shared fields. onPostExecute reads them only after they finish,
            // because AsyncTask runs it after doInBackground returns.
            parseJSON();
            parseNews();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();

            // Connectivity is tested again on completion. If it has dropped, only a toast appears
            // and the current fragment stays.
            if (isNetworkConnected()) {

                // Clears leftover temp recordings. If the folder is missing, listFiles returns
                // null and the NullPointerException from reading its length is caught below, so
                // nothing is deleted.
                String path = Environment.getExternalStorageDirectory()
                        .toString() + "/Karaoke/";
                File temp = new File(path);
                try {

                    File[] allFiles = temp.listFiles();

                    for (int i = 0; i < allFiles.length; i++)

                    {

                        // Names compare case-insensitively, so "TEMP.MP4" is removed as well.
                        if (allFiles[i].getName()

                                .equalsIgnoreCase("temp.mp4")) {

                            allFiles[i].delete();

                        }
                        if (allFiles[i].getName()

                                .equalsIgnoreCase("temp.3gp")) {

                            allFiles[i].delete();

                        }

                    }
                } catch (NullPointerException e) {

                    e.printStackTrace();

                }
                title.setText("All songs");
                putSongs();
                SongFragment songFragment = new SongFragment();
                Bundle songBundle = new Bundle();
                // Playlist 0 is the merged list of all feeds, handed to the fragment under the key
                // "videolist".
                songBundle.putSerializable("videolist",
                        playList.get(0).videolist);
                songFragment.setArguments(songBundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,songFragment).commit();

            } else {

                Toast.makeText(MainActivity.this,
                        "No internet connection found", Toast.LENGTH_LONG)

                        .show();

            }

        }

    }

    /**
     * Fetches only news. The News button starts it when no news has been loaded yet.
     */
    private class asyncNews extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            parseNews();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();

            NewsFragment newsFragment = new NewsFragment();
            Bundle newsBundle = new Bundle();
            // Hands over the same list object that parseNews stored.
            newsBundle.putSerializable("newslist", newsArrayList);
            newsFragment.setArguments(newsBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,newsFragment).commit();

        }

    }

    /**
     * Reloads songs without news. The Songs button starts it when only the placeholder playlist
     * exists.
     */
    private class asyncJSON2 extends AsyncTask<Void, Void, Void>{


        @Override
        protected Void doInBackground(Void... params) {
            // parseJSON only appends after index 0, so playList must still hold just the
            // placeholder for feed indexes to line up.
            parseJSON();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            SongFragment songFragment = new SongFragment();
            Bundle songBundle = new Bundle();
            songBundle.putSerializable("videolist", playList.get(0).videolist);
            songFragment.setArguments(songBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,songFragment).commit();
        }

    }

    /**
     * Returns the song list at pos, where 0 is all songs. A pos at or past playList.size() throws
     * IndexOutOfBoundsException.
     */
    ArrayList getList(int pos){

        return playList.get(pos).videolist;

    }

    /**
     * Builds the UI and wires its listeners before any fetch starts. The initial load is the last
     * step, so the listeners and feedList exist by the time it finishes.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Uses the application context, so the SDK does not hold on to this activity.
        FacebookSdk.sdkInitialize(getApplicationContext());

        final ImageView splash = (ImageView) findViewById(R.id.splashView);

        // Finishes once, 3500 ms after start. The ticks every 1000 ms do nothing.
        new CountDownTimer(3500,1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                splash.setVisibility(View.GONE);
                // The banner and interstitial calls wait until the splash view is gone.
                AdMobHandler.showBanner((AdView)findViewById(R.id.adView));
                AdMobHandler.showInterstitial(MainActivity.this);


            }
        }.start();


        Typeface avGothic = Typeface.createFromAsset(getAssets(), "AvenirNextRegular.ttf");
        Typeface avGothicBold = Typeface.createFromAsset(getAssets(), "AvenirNextMedium.ttf");

        // Being offline only shows a toast; the rest of the screen is still built.
        if (!isNetworkConnected()) {

            Toast.makeText(MainActivity.this,
                    "No internet connection found", Toast.LENGTH_LONG)

                    .show();

        }

        // Indeterminate spinner that a tap outside cannot dismiss. It is shown only when online,
        // matching the condition on the initial fetch at the end of onCreate.
        dialog = new ProgressDialog(this,R.style.MyTheme);

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        if(isNetworkConnected()){

            dialog.show();

        }

        // Starts empty so the first News tap can tell that nothing has been loaded yet.
        newsArrayList = new ArrayList<News>();
        title = (TextView) findViewById(R.id.title);
        title.setTypeface(avGothic);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A transparent scrim keeps the content behind an open drawer undimmed.
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

        navMenu = (ListView) findViewById(R.id.listview);

        imageHamb = (ImageView) findViewById(R.id.imageViewHamburger);
        imageHamb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the drawer on the start edge.
                if(drawerLayout.isDrawerOpen(Gravity.START)){

                    drawerLayout.closeDrawers();

                }else{

                    drawerLayout.openDrawer(Gravity.START);

                }

            }
        });

        news = (Button) findViewById(R.id.buttonNews);
        songs = (Button) findViewById(R.id.buttonSongs);
        record = (Button) findViewById(R.id.buttonRecord);

        news.setTypeface(avGothic);
        songs.setTypeface(avGothic);
        record.setTypeface(avGothic);

        news.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                title.setText("Karaoke");
                putNews();

                String path = Environment.getExternalStorageDirectory().toString() + "/Karaoke/";
                File temp = new File(path);
                try {

                    File[] allFiles = temp.listFiles();

                    for (int i = 0; i < allFiles.length; i++)

                    {

                        if (allFiles[i].getName()

                                .equalsIgnoreCase("temp.mp4")) {

                            allFiles[i].delete();

                        }
                        if (allFiles[i].getName()

                                .equalsIgnoreCase("temp.3gp")) {

                            allFiles[i].delete();

                        }

                    }
                } catch (NullPointerException e) {

                    e.printStackTrace();

                }

                // "REC_FRAG" is the tag putRecordFragment gives the recording fragment. Its camera
                // is stopped before another fragment replaces it.
                RecordFragment recordFragment = (RecordFragment)getSupportFragmentManager().findFragmentByTag("REC_FRAG");
                if (recordFragment != null)
                    recordFragment.stopCamera();

                // Three cases: cached news is shown at once, an empty list is fetched by asyncNews
                // (which then shows it), and offline only toasts. If the initial load parsed news,
                // the first tap takes the first branch.
                if( isNetworkConnected() && newsArrayList.size() > 0){

                    NewsFragment newsFragment = new NewsFragment();
                    Bundle newsBundle = new Bundle();
                    newsBundle.putSerializable("newslist", newsArrayList);
                    newsFragment.setArguments(newsBundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,newsFragment).commit();
                }else if(isNetworkConnected() && newsArrayList.size() == 0){

                    dialog.show();

                    new asyncNews().execute();

                }else {

                    Toast.makeText(MainActivity.this, "No internet connection found", Toast.LENGTH_LONG).show();

                }
            }
        });
        songs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                putSongs();
                RecordFragment recordFragment = (RecordFragment)getSupportFragmentManager().findFragmentByTag("REC_FRAG");
                if (recordFragment != null)
                    recordFragment.stopCamera();

                String path = Environment.getExternalStorageDirectory().toString() + "/Karaoke/";
                File temp = new File(path);
                try {

                    File[] allFiles = temp.listFiles();

                    for (int i = 0; i < allFiles.length; i++)

                    {

                        if (allFiles[i].getName()

                                .equalsIgnoreCase("temp.mp4")) {

                            allFiles[i].delete();

                        }
                        if (allFiles[i].getName()

                                .equalsIgnoreCase("temp.3gp")) {

                            allFiles[i].delete();

                        }

                    }
                } catch (NullPointerException e) {

                    e.printStackTrace();

                }

                // A size above 1 means at least one feed playlist exists, so playlist 0 can be
                // shown directly. Size 1 triggers a reload. Size 0 cannot occur, because onCreate
                // adds the placeholder and parseJSON never removes index 0.
                if( isNetworkConnected() && playList.size() > 1){



                    title.setText("All songs");
                    SongFragment songFragment = new SongFragment();
                    Bundle songBundle = new Bundle();
                    songBundle.putSerializable("videolist", playList.get(0).videolist);
                    songFragment.setArguments(songBundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,songFragment).commit();

                }else if(isNetworkConnected() && playList.size() == 1){

                    title.setText("All songs");
                    putSongs();
                    dialog.show();
                    new asyncJSON2().execute();


                }else {

                    Toast.makeText(MainActivity.this, "No internet connection found", Toast.LENGTH_LONG).show();

                }

            }
        });
        // Always shows the recorded-videos fragment, with no network check.
        record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                title.setText("Karaoke");
                putRecord();
                RecordFragment recordFragment = (RecordFragment)getSupportFragmentManager().findFragmentByTag("REC_FRAG");
                if (recordFragment != null)
                    recordFragment.stopCamera();

                String path = Environment.getExternalStorageDirectory().toString() + "/Karaoke/";
                File temp = new File(path);
                try {

                    File[] allFiles = temp.listFiles();

                    for (int i = 0; i < allFiles.length; i++)

                    {

                        if (allFiles[i].getName()

                                .equalsIgnoreCase("temp.mp4")) {

                            allFiles[i].delete();

                        }
                        if (allFiles[i].getName()

                                .equalsIgnoreCase("temp.3gp")) {

                            allFiles[i].delete();

                        }

                    }
                } catch (NullPointerException e) {

                    e.printStackTrace();

                }

                ViewRecordFragment viewRecordFragment = new ViewRecordFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,viewRecordFragment).commit();

            }
        });

        // Rebuilt on each onCreate, so the drawer rows are the placeholder followed by the asset's
        // feeds.
        feedList = new ArrayList<Feed>();

        // The "All" menu entry collects the songs of every feed
        Feed allPlayFeed = new Feed("All", "all");
        feedList.add(allPlayFeed);

        // Created together with the "All" feed, so playList and feedList share index 0.
        Playlist allPlay = new Playlist();
        playList = new ArrayList<Playlist>();
        playList.add(allPlay);

        try {
            // The buffer is sized from available() and filled by one read. If that fails,
            // json_string keeps its earlier value.
            InputStream is = getResources().getAssets().open("feeds_karaoke.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json_string = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            // Each element needs "category" and "feed_api". A missing key throws out of the loop,
            // and the feeds added before it stay.
            JSONArray jsonArray = new JSONArray(json_string);

            for(int i = 0; i < jsonArray.length(); i++){

                JSONObject json = jsonArray.getJSONObject(i);

                Feed temp = new Feed();
                temp.category = json.getString("category");
                temp.feedAPI = json.getString("feed_api");

                feedList.add(temp);

            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter gets feedList itself, so a clicked row's position is a feedList index.
        drawerAdapter = new DrawerAdapter(MainActivity.this, feedList);

        navMenu.setAdapter(drawerAdapter);

        navMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                drawerLayout.closeDrawers();

                // Row 0 is the "All" placeholder, which has no category from the asset.
                if(position == 0){

                    title.setText("All songs");

                }else {

                    title.setText(feedList.get(position).category);

                }

                putSongs();

                String path = Environment.getExternalStorageDirectory().toString() + "/Karaoke/";
                File temp = new File(path);
                try {

                    File[] allFiles = temp.listFiles();

                    for (int i = 0; i < allFiles.length; i++)

                    {

                        if (allFiles[i].getName()

                                .equalsIgnoreCase("temp.mp4")) {

                            allFiles[i].delete();

                        }
                        if (allFiles[i].getName()

                                .equalsIgnoreCase("temp.3gp")) {

                            allFiles[i].delete();

                        }

                    }
                } catch (NullPointerException e) {

                    e.printStackTrace();

                }

                if( isNetworkConnected()){

                    // A size of 1 means only the "All" placeholder exists and no feed has been
                    // loaded yet; the load then shows "All songs" when it is done.
                    if(playList == null || playList.isEmpty() || playList.size() == 1) {

                        // This runs asyncJSON, so news is reloaded too. The return skips showing
                        // the tapped feed.
                        new asyncJSON().execute();
                        return;
                    }

                    SongFragment songFragment = new SongFragment();
                    Bundle songBundle = new Bundle();
                    // Relies on parseJSON keeping playList aligned with feedList. For example,
                    // tapping row 2 titles the screen with feedList.get(2).category and shows
                    // playList.get(2).
                    songBundle.putSerializable("videolist", playList.get(position).videolist);
                    songFragment.setArguments(songBundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,songFragment).commit();

                }else {

                    Toast.makeText(MainActivity.this, "No internet connection found", Toast.LENGTH_LONG).show();

                }

            }
        });
        // Offline, no load starts and playList stays at size 1. A later Songs tap then toasts
        // until connectivity returns.
        if(isNetworkConnected())
            new asyncJSON().execute();



    }

    /**
     * Opens the recording screen for a link. The tag "REC_FRAG" lets other handlers find it to
     * stop its camera. The back-stack entry "SONGS" marks where onBackPressed pops back to.
     */
    void putRecordFragment(String link) {

        RecordFragment recordFragment = new RecordFragment();

        Bundle bundl = new Bundle();

        bundl.putString("link", link);

        recordFragment.setArguments(bundl);

        getSupportFragmentManager().beginTransaction().addToBackStack("SONGS").replace(R.id.frame_layout, recordFragment, "REC_FRAG").commit();

    }

    @SuppressWarnings("deprecation")

    void putAfterRecordFragment(String path) {

        AfterRecordFragment afterRecordFragment = new AfterRecordFragment();

        Bundle bndl = new Bundle();

        bndl.putString("path", path);

        bndl.putInt("view",1);

        afterRecordFragment.setArguments(bndl);


        getSupportFragmentManager().beginTransaction().addToBackStack("RECORD").replace(R.id.frame_layout, afterRecordFragment).commit();

    }

    /**
     * Stops any recording camera and clears temp files first, since the current fragment may be
     * about to disappear. If a fragment tagged "AFTER" exists, popping "SONGS" inclusively removes
     * both the record and after-record entries. For example, a stack of SONGS then RECORD ends
     * empty, showing the fragment from before recording. Otherwise the default back handling runs.
     */
    @SuppressWarnings("deprecation")
    public void onBackPressed() {

        RecordFragment recordFragment = (RecordFragment) getSupportFragmentManager().findFragmentByTag("REC_FRAG");
        if (recordFragment != null)
            recordFragment.stopCamera();

        String path = Environment.getExternalStorageDirectory().toString() + "/Karaoke/";
        File temp = new File(path);
        try {

            File[] allFiles = temp.listFiles();

            for (int i = 0; i < allFiles.length; i++)

            {

                if (allFiles[i].getName()

                        .equalsIgnoreCase("temp.mp4")) {

                    allFiles[i].delete();

                }
                if (allFiles[i].getName()

                        .equalsIgnoreCase("temp.3gp")) {

                    allFiles[i].delete();

                }

            }
        } catch (NullPointerException e) {

            e.printStackTrace();

        }

        AfterRecordFragment afterRecordFragment = (AfterRecordFragment)getSupportFragmentManager().findFragmentByTag("AFTER");

        RecordFragment fragment = (RecordFragment) getSupportFragmentManager().findFragmentByTag("REC");

        if (recordFragment != null)

            recordFragment.stopCamera();

        if (afterRecordFragment != null)

            getSupportFragmentManager().popBackStack("SONGS",FragmentManager.POP_BACK_STACK_INCLUSIVE);


        else

            super.onBackPressed();

    }

    /**
     * Writes nothing to outState, not even the framework's own state, so a recreated activity
     * rebuilds everything in onCreate.
     */
    @Override

    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Checks only that an active network is reported; its connected state is not read.
     */
    private boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();

        return ni != null;

    }

    /**
     * Three phases: download each feed's item list, fetch statistics per video, then merge
     * everything into playlist 0. It runs on the calling thread and blocks it for every request.
     */
    public void parseJSON(){

        ArrayList<StringBuilder> arrayTOTAL = new ArrayList<StringBuilder>();

        // Relaxes StrictMode for the calling thread so that network reads there are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        // Starts at 1 to skip the "All" placeholder, which has no feed URL of its own.
        for(int i = 1; i < feedList.size(); i++){

            Playlist temp = new Playlist();

            // StringBuilder for storing the JSON data

            StringBuilder total = new StringBuilder();

            try {
                // The response lines are joined without newlines, which JSON parsing does not
                // need.
                URL url = new URL(feedList.get(i).feedAPI);
                URLConnection conn = url.openConnection();
                conn.connect();

                InputStream in = conn.getInputStream();
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);

                }
                in.close();

            } catch (Exception e) {

                e.printStackTrace();

            }
            // A failed download still adds an empty builder, which then fails JSON parsing below
            // and gets an empty playlist.
            arrayTOTAL.add(total);
        }

        // Each response must be an object with "items". Each item needs a snippet with title,
        // default, medium and high thumbnails and resourceId.videoId. One missing key drops that
        // whole feed's partial list, and the catch adds an empty playlist in its place.
        for(int i = 0; i < arrayTOTAL.size(); i++){
            try {

                JSONObject json = new JSONObject(arrayTOTAL.get(i).toString());

                // We have to go till "items" Array

                JSONArray jsonArray = json.getJSONArray("items");

                // Starting Data Grab from here

                Playlist tempPlaylist = new Playlist();



                // Looping items array

                for (int j = 0; j < jsonArray.length(); j++) {

                    // This will Initiate individual items of array one by one

                    VideoItem tempvideoItem = new VideoItem();

                    JSONObject item = jsonArray.getJSONObject(j);

                    // Then comes snippets, see item[] in JSON file

                    JSONObject snipet = item.getJSONObject("snippet");



                    // First data, i.e, title

                    tempvideoItem.title = snipet.getString("title");

                    // Snipet has another object thumbnails

                    JSONObject thumb = snipet.getJSONObject("thumbnails");

                    // then easy thumbnails object has a default, medium and high

                    // json object

                    // So getting default

                    JSONObject def = thumb.getJSONObject("default");

                    // Getting the url and setting to the custom class

                    tempvideoItem.imgDef = def.getString("url");

                    // Same goes for medium

                    JSONObject med = thumb.getJSONObject("medium");

                    tempvideoItem.imgMed = med.getString("url");

                    // Same goes for high

                    JSONObject high = thumb.getJSONObject("high");

                    tempvideoItem.imgHigh = high.getString("url");

                    // This time goes for resource ID object

                    JSONObject res = snipet.getJSONObject("resourceId");

                    // And now we have video id

                    tempvideoItem.setVideoID(res.getString("videoId"));

                    // Now adding it to the video list of the playlist

                    tempPlaylist.videolist.add(tempvideoItem);

                }

                // A feed whose response is empty or can't be parsed adds an empty playlist, so
                // playList index i + 1 matches feedList index i + 1.
                playList.add(tempPlaylist);
            } catch (JSONException e) {

                // Catching with the help of JSON Exception

                e.printStackTrace();
                playList.add(new Playlist());

            }

        }

        // Sends one statistics request per song. For example, two feeds of ten songs each make
        // twenty requests. Playlist 0 adds none while it is empty, as it is on the loads this
        // activity starts.
        for(int x = 0; x < playList.size(); x++){
            for(int i = 0; i < playList.get(x).videolist.size(); i++){

                // Asks for the statistics and snippet parts of a single video id.
                String urlstr = "https://www.googleapis.com/youtube/v3/videos?part=statistics%2C+snippet&id="+playList.get(x).videolist.get(i).videoID+"&maxResults=50&key=YOUR_API_KEY";

                StringBuilder total = new StringBuilder();

                try {
                    URL url = new URL(urlstr);
                    URLConnection conn = url.openConnection();
                    conn.connect();

                    InputStream in = conn.getInputStream();
                    BufferedReader r = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = r.readLine()) != null) {
                        total.append(line);

                    }
                    in.close();

                } catch (Exception e) {

                    e.printStackTrace();

                }


                // Fields are set in order, so a failure keeps those already set. For example, if
                // likeCount is missing, channel and views are filled but likes and comments are
                // not. An empty "items" array fails at getJSONObject(0) and sets nothing.
                try {

                    JSONObject json = new JSONObject(total.toString());

                    // We have to go till "items" Array

                    JSONArray jsonArray = json.getJSONArray("items");

                    // Starting Data Grab from here

                    JSONObject item = jsonArray.getJSONObject(0);

                    // Then comes snippets, see item[] in JSON file

                    JSONObject snippet = item.getJSONObject("snippet");

                    playList.get(x).videolist.get(i).channel = snippet.getString("channelTitle");

                    JSONObject statistics = item.getJSONObject("statistics");

                    playList.get(x).videolist.get(i).views = statistics.getString("viewCount");

                    playList.get(x).videolist.get(i).likes = statistics.getString("likeCount");

                    playList.get(x).videolist.get(i).comments = statistics.getString("commentCount");

                } catch (JSONException e) {

                    // Catching with the help of JSON Exception

                    e.printStackTrace();

                }

            }
        }


        // Copies references, so "All" lists songs in feed order and shares the same VideoItem
        // objects. A video in two feeds appears twice.
        for(int i = 1; i < playList.size(); i++){

            for(int y = 0; y < playList.get(i).videolist.size(); y++){

                playList.get(0).videolist.add(playList.get(i).videolist.get(y));

            }

        }

        // When no song loaded at all, only the "All" placeholder stays, so the songs tab and the
        // drawer fetch again.
        if (playList.get(0).videolist.isEmpty())
            playList.subList(1, playList.size()).clear();

    }

    /**
     * Fetches the news XML with a 10 s read timeout and a 15 s connect timeout. On an I/O or parse
     * error, newsArrayList keeps its earlier value, empty at first, so the next News tap fetches
     * again.
     */
    void parseNews(){

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        StackOverflowXmlParser stackOverflowXmlParser = new StackOverflowXmlParser();

        try {
            URL url = new URL("http://feeds.feedburner.com/MondenInfo?format=xml");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            InputStream stream = conn.getInputStream();

            // Replaces the reference. A fragment given the old list keeps that list.
            newsArrayList = stackOverflowXmlParser.parse(stream);
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            stream.close();
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only changes the button backgrounds: News highlighted, the other two plain.
     */
    void putNews(){

        news.setBackground(getResources().getDrawable(R.drawable.front_button_on));
        record.setBackground(getResources().getDrawable(R.drawable.front_button));
        songs.setBackground(getResources().getDrawable(R.drawable.front_button));

    }

    /**
     * Highlights Record and resets News and Songs.
     */
    void putRecord(){

        news.setBackground(getResources().getDrawable(R.drawable.front_button));
        record.setBackground(getResources().getDrawable(R.drawable.front_button_on));
        songs.setBackground(getResources().getDrawable(R.drawable.front_button));

    }

    /**
     * Highlights Songs and resets News and Record.
     */
    void putSongs(){

        news.setBackground(getResources().getDrawable(R.drawable.front_button));
        record.setBackground(getResources().getDrawable(R.drawable.front_button));
        songs.setBackground(getResources().getDrawable(R.drawable.front_button_on));

    }
}
