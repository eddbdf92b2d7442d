/*
 * Shows a recording for playback and lets the user save it or share it to Facebook. The "view"
 * argument picks the mode. With 0, the fragment plays the latest take from the temp file in the
 * Karaoke folder on external storage; the "content" argument chooses between .mp4 video and .3gp
 * audio. In this mode a Save button renames the take to a dated name and pops back past the
 * "SONGS" back stack entry. With any other value, the fragment plays the file named by the "path"
 * argument and hides Save. Share builds Facebook video content from the chosen file, and activity
 * results pass through a Facebook callback manager.
 */
package com.pribetor.karaoke;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.Calendar;

public class AfterRecordFragment extends Fragment {
    VideoView videoView;
    RelativeLayout relativeLayout;
    ShareDialog shareDialog;
    MediaController mediaController;
    ImageButton save,share;
    CallbackManager mCallbackManagerFacebook;
    String dir,dir2;
    public AfterRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView= inflater.inflate(R.layout.after_record_fragment, container, false);
        // Created here and used by onActivityResult, so results can only be forwarded after
        // onCreateView has run.
        mCallbackManagerFacebook = CallbackManager.Factory.create();
        shareDialog = new  ShareDialog(getActivity());
        // Arguments must be present. When "view" is absent it defaults to 0, the fresh-take mode.
        final int cond=getArguments().getInt("view",0);
        relativeLayout=(RelativeLayout)rootView.findViewById(R.id.relativeLayout);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // The player area takes half the screen height; for example, a 1920 px tall display gives
        // 960 px.
        params.height = metrics.heightPixels/2;
        relativeLayout.setLayoutParams(params);
        videoView=(VideoView)rootView.findViewById(R.id.videoView);
        mediaController=new MediaController(getContext());
        save=(ImageButton)rootView.findViewById(R.id.buttonSave);
        share=(ImageButton)rootView.findViewById(R.id.buttonShare);
        videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoView);
        // Shows the playback controls for 10000 ms, which is ten seconds.
        mediaController.show(10000);
        mediaController.setAnchorView(videoView);
        if (cond==0){

            save.setVisibility(View.VISIBLE);
            // In mode 0 "content" must be set. Any value other than "video" (case ignored) takes
            // the audio branch.
            if(getArguments().getString("content").equalsIgnoreCase("video")) {
                dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Karaoke/temp.mp4";
                // Calendar.MONTH is zero-based, so 1 is added to name the calendar month. The
                // millisecond part only varies names saved on the same day.
                dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Karaoke/karaoke"+ Calendar.getInstance().get(Calendar.DATE)+"-"+(Calendar.getInstance().get(Calendar.MONTH)+1)+"-"+Calendar.getInstance().get(Calendar.MILLISECOND)+".mp4";
            }
            else {
                dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Karaoke/temp.3gp";
                dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Karaoke/karaoke"+ Calendar.getInstance().get(Calendar.DATE)+"-"+(Calendar.getInstance().get(Calendar.MONTH)+1)+"-"+Calendar.getInstance().get(Calendar.MILLISECOND)+".3gp";
            }
            // The Save listener captures both File objects, so the target name is fixed when the
            // view is built, not when Save is pressed.
            final File filefrom=new File(dir);
            final File fileto=new File(dir2);
            mediaController.setVisibility(View.VISIBLE);
            videoView.setVideoPath(dir);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The temp file is renamed to the dated name. When the rename fails the take
                    // stays in the temp file and on this screen; after a successful rename the
                    // delete finds no file.
                    if (!filefrom.renameTo(fileto)) {
                        Toast.makeText(getActivity(), "The recording could not be saved", Toast.LENGTH_LONG).show();
                        return;
                    }
                    filefrom.delete();
                    // Pops every back stack entry down to and including the one named "SONGS".
                    getActivity().getSupportFragmentManager().popBackStack("SONGS", FragmentManager.POP_BACK_STACK_INCLUSIVE);

                }
            });
        }
        else {
            // Files opened with a path are already saved, so Save is hidden.
            save.setVisibility(View.GONE);
            String path = getArguments().getString("path");
            mediaController.setVisibility(View.VISIBLE);
            videoView.setVideoPath(path);
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is attempted only when the dialog reports it can show link content.
                // Otherwise a toast is shown.
                if(shareDialog.canShow(ShareLinkContent.class)){
                    int c=-1;
                    // A fresh recording shares the temp file for its content type, and nothing when
                    // that file is missing; a file opened from the recordings list shares that file.
                    final String path= Environment.getExternalStorageDirectory().toString()+"/Karaoke/";
                    final File temp = new File(path);
                    try {
                        // listFiles returns null when the folder is missing, and the
                        // NullPointerException catch tells the user that nothing was shared.
                        File[] allFiles = temp.listFiles();

                        // Scans the whole folder. When more than one name matches without regard
                        // to case, the last match wins.
                        for (int i = 0; i < allFiles.length; i++) {
                            if (allFiles[i].getName().equalsIgnoreCase("temp.mp4") && "video".equalsIgnoreCase(getArguments().getString("content"))) {
                                c = i;
                            }
                            if (allFiles[i].getName().equalsIgnoreCase("temp.3gp") && "audio".equalsIgnoreCase(getArguments().getString("content"))) {
                                c = i;
                            }
                        }
                        // c stays -1 when no matching temp file exists. Without this check,
                        // indexing allFiles with it would throw.
                        if (cond == 0 && c < 0) {
                            Toast.makeText(getActivity(), "No recording to share", Toast.LENGTH_LONG).show();
                            return;
                        }
                        final File file = cond == 0 ? new File(allFiles[c].getAbsolutePath()) : new File(getArguments().getString("path"));
                        ShareVideo video = new ShareVideo.Builder()
                                .setLocalUrl(Uri.fromFile(file))
                                .build();
                        ShareVideoContent content = new ShareVideoContent.Builder()
                                .setVideo(video)
                                .build();
                        shareDialog.show(content);
                    }catch(NullPointerException e){
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "No recording to share", Toast.LENGTH_LONG).show();
                    }

                }
                else{
                    Toast.makeText(getActivity(),"Nu este instalata ultima versiune de facebook",Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Facebook callback manager set up in onCreateView, so
        // Facebook flows started from this screen can finish.
        mCallbackManagerFacebook.onActivityResult(requestCode, resultCode, data);
    }
}
