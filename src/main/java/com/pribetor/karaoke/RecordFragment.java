/*
 * Runs the karaoke recording screen. An embedded YouTube player plays the track whose id arrives
 * in the "link" argument, while a MediaRecorder captures microphone audio to temp.3gp, or, when
 * the switch is on, camera video with audio to temp.mp4 under the Karaoke folder of external
 * storage. A task posted 200 ms after view creation opens camera 1 once to size the preview
 * surface and fill sizeList, framerate and surfaceHolder, which the video branch of the record
 * handler later reads. Turning the switch on reopens that camera, starts the preview and unlocks
 * it for the recorder. The stop handler ends the recording, releases recorder and camera, and
 * opens AfterRecordFragment with "content" set to "video" or "audio".
 */
package com.pribetor.karaoke;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RecordFragment extends Fragment {


    private static final String LOG_TAG = "AudioRecordTest";
    String mFileName;
    ImageButton recordButton;
    ImageButton stopButton;
    MediaRecorder mRecorder;
    Switch switchButton;
    Camera camera;
    SurfaceView surfaceView;
    RelativeLayout surfaceLayout;
    List<Camera.Size> sizeList;
    /**
     * Filled by getPreviewFpsRange as {min, max}, in frames per second times 1000.
     */
    int[] framerate;
    SurfaceHolder surfaceHolder;
    ViewGroup.LayoutParams params;
    String dir;
    Space space;
    YouTubePlayer youTubePlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.record_fragment, container, false);
        // The fragment instance, and so its fields, can outlive its view, so a camera held from an
        // earlier view is released before a new view is built.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        surfaceLayout = (RelativeLayout) view.findViewById(R.id.relativeCamera);
        // The stop handler releases this recorder and sets it to null. A new one is only created
        // here, when the view is created, and one left from an earlier view is released first.
        if (mRecorder != null)
            mRecorder.release();
        mRecorder = new MediaRecorder();

        /*
            Embedded YouTube player for the backing track
         */

        YouTubePlayerSupportFragment youTubePlayerFragment =
                YouTubePlayerSupportFragment.newInstance();
        // The player fragment is added through the child fragment manager so that it is nested
        // inside this fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.youtube_view, youTubePlayerFragment).commit();

        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY",
                new YouTubePlayer.OnInitializedListener() {

                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                        YouTubePlayer player, boolean wasRestored) {
                        // The video id comes from the "link" argument. youTubePlayer is assigned
                        // on every init, and the record and stop handlers both call it once set.
                        youTubePlayer = player;
                        // When wasRestored is true the player kept its earlier state, so the style
                        // and video are left alone.
                        if (!wasRestored) {
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                            player.loadVideo(getArguments().getString("link"));
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                        YouTubeInitializationResult error) {
                        String errorMessage = error.toString();
                        // Failure is only reported, as a toast and a log line; youTubePlayer is
                        // not assigned, so record and stop skip play and pause.
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                        Log.d("errorMessage:", errorMessage);
                    }
                });

        /*
            Initialize camera
         */
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);

        // The delay lets the view be laid out first, since surfaceLayout's measured height, read
        // below, is 0 before the first layout pass.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    // Opening throws RuntimeException when camera id 1 is missing or busy; the
                    // catch below then calls stopCamera.
                    camera = Camera.open(1);
                    Camera.Parameters parameters = camera.getParameters();
                    sizeList = parameters.getSupportedVideoSizes();
                    int max = 0;
                    // getSupportedVideoSizes returns null when video sizes match preview sizes, so
                    // the preview sizes are used then.
                    if (sizeList == null)
                        sizeList = parameters.getSupportedPreviewSizes();
                    // An empty size list makes get(0) throw, which the RuntimeException catch
                    // handles.
                    int vmax = sizeList.get(0).height;

                    // Pick the tallest supported video size to derive the preview aspect ratio
                    for (int s = 0; s < sizeList.size(); s++) {
                        // Only a strictly greater height moves the choice, so ties keep the
                        // earlier size: heights 480, 720, 720 select index 1.
                        if (sizeList.get(s).height > vmax) {
                            max = s;
                            vmax = sizeList.get(s).height;
                        }
                    }
                    double h = sizeList.get(max).height * 1.0;
                    double w = sizeList.get(max).width * 1.0;

                    params = surfaceView.getLayoutParams();
                    params.height = surfaceLayout.getMeasuredHeight();
                    double pr = h / w;
                    // Width is the layout height times height/width of the chosen size, matching
                    // the 90-degree display orientation set when the switch turns on: a 1280x720
                    // size and a 1000 px layout give 1000 * 0.5625 = 562 px.
                    params.width = (int) (params.height * pr);
                    surfaceView.setLayoutParams(params);
                    framerate = new int[2];
                    parameters.getPreviewFpsRange(framerate);
                    surfaceHolder = surfaceView.getHolder();
                    surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder surfaceHolder) {
                            Log.d("S_A CREEAT", "S_A CREEAT");
                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                        }
                    });
                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    // The camera is opened here only to read its parameters and is released at
                    // once, so camera is null after this task; the switch listener opens it again
                    // for the preview.
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.release();
                    camera = null;
                } catch (RuntimeException | IOException e) {
                    // After a failure, sizeList, framerate or surfaceHolder may stay unset; the
                    // video recording thread then throws, and its own catch logs it.
                    e.printStackTrace();
                    stopCamera();
                }
            }
        }, 200);

        recordButton = (ImageButton) view.findViewById(R.id.imageButton);
        stopButton = (ImageButton) view.findViewById(R.id.stopButton);
        recordButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        space = (Space) view.findViewById(R.id.space);
        switchButton = (Switch) view.findViewById(R.id.switchView);
        // Without a front camera the switch and its spacer are hidden, which leaves only audio
        // recording reachable.
        boolean frontCam = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        if (frontCam == false) {
            switchButton.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        }

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    surfaceView.setVisibility(View.VISIBLE);
                    surfaceLayout.setVisibility(View.VISIBLE);
                    try {
                        if (camera != null) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                        }
                        // Any camera still held is released first, since Camera.open fails while
                        // that camera is already in use.
                        camera = Camera.open(1);
                        camera.setDisplayOrientation(90);
                        camera.setPreviewDisplay(surfaceHolder);
                        camera.startPreview();
                        // unlock lets MediaRecorder take the camera, which setCamera in the record
                        // handler relies on.
                        camera.unlock();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (camera != null) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        if (camera != null) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                        }
                    }
                } else {
                    try {
                        camera.stopPreview();
                        // lock takes the camera back from MediaRecorder before release. A null
                        // camera, e.g. after a failed open, throws NullPointerException, which is
                        // caught, and the surface then stays visible.
                        camera.lock();
                        camera.release();
                        camera = null;
                        surfaceView.setVisibility(View.INVISIBLE);
                        surfaceLayout.setVisibility(View.INVISIBLE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Recordings go to <external storage>/Karaoke/, which is created on first use.
        dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        dir = dir + "/Karaoke/";
        final File file = new File(dir);
        if(!file.exists()) {
            file.mkdirs();
        }


        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The switch is locked while recording so the mode cannot change before stop,
                // which reads isChecked to label the recording.
                switchButton.setEnabled(false);
                switchButton.setClickable(false);
                if (youTubePlayer != null)
                    youTubePlayer.play();
                if (switchButton.isChecked()) {
                    // Setup runs on a new thread, and the buttons swap at once whether or not the
                    // recorder starts. MediaRecorder needs this call order: camera and sources,
                    // then output format, then encoders, size and rate, then output file, prepare
                    // and start.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mRecorder.setCamera(camera);
                                mRecorder.setPreviewDisplay(surfaceHolder.getSurface());
                                // The 270-degree hint is stored in the MP4 so that players rotate
                                // the video on playback.
                                mRecorder.setOrientationHint(270);
                                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                                mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                                mRecorder.setVideoEncodingBitRate(1500000);
                                // Uses the first listed size, not the tallest one chosen for the
                                // preview ratio.
                                mRecorder.setVideoSize(sizeList.get(0).width, sizeList.get(0).height);
                                // Converts the max fps from thousandths: 30000 gives 30.
                                mRecorder.setVideoFrameRate(framerate[1] / 1000);
                                // The name is fixed, so each video recording overwrites the
                                // previous temp.mp4.
                                mFileName = dir + "temp.mp4";
                                mRecorder.setOutputFile(mFileName);
                                mRecorder.prepare();
                                mRecorder.start();
                            } catch (IOException e) {
                                Log.e(LOG_TAG, "prepare() failed");
                                if (camera != null)
                                    camera.release();
                                camera = null;
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                Log.e(LOG_TAG, "prepare() failed");
                                if (camera != null)
                                    camera.release();
                                camera = null;
                            }
                        }
                    });
                    thread.start();

                    recordButton.setVisibility(View.GONE);
                    stopButton.setVisibility(View.VISIBLE);
                } else {

                    // Audio-only mode writes AMR-NB audio in a 3GP container to temp.3gp,
                    // overwriting any earlier one.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                                mFileName = dir + "temp.3gp";
                                mRecorder.setOutputFile(mFileName);
                                mRecorder.prepare();
                                mRecorder.start();
                            } catch (IOException | RuntimeException e) {
                                Log.e(LOG_TAG, "prepare() failed");
                            }
                        }
                    });
                    thread.start();

                    recordButton.setVisibility(View.GONE);
                    stopButton.setVisibility(View.VISIBLE);

                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // stop throws RuntimeException when no valid data was recorded, e.g. if start
                    // never ran; the catch then skips everything below, including the button reset
                    // and navigation.
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;
                    if (camera != null) {
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                    recordButton.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.GONE);
                    switchButton.setEnabled(true);
                    switchButton.setClickable(true);
                    String s;

                    // The switch has been disabled since recording began, so its state still
                    // matches the mode used.
                    if (switchButton.isChecked())
                        s = "video";
                    else s = "audio";

                    if (youTubePlayer != null)
                        youTubePlayer.pause();
                    AfterRecordFragment fragment = new AfterRecordFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("content", s);
                    fragment.setArguments(bundle);
                    // The transaction is added to the back stack under "REC", so Back returns
                    // here; the new fragment is tagged "AFTER".
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .addToBackStack("REC")
                            .replace(R.id.frame_layout, fragment, "AFTER").commit();
                    AdMobHandler.showInterstitial(getActivity());


                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });


        return view;
    }

    /**
     * Stops the preview and releases the camera if one is held; does nothing when camera is null.
     */
    void stopCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

    }


}
