/*
 * Plays, full screen, the video whose URL arrives in the "videourl" extra, and hides the progress
 * bar once the player is prepared. The activity finishes when playback completes. The layout and
 * view ids are looked up by name, and the activity itself is the prepared and completion listener.
 */
package com.talnelix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

public class VideoDisplay extends Activity
				 implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	
	public static final String BUNDLE_VIDEO_URL = "videourl";
	  
	private VideoView	mVideoView		= null;
	private ProgressBar	mVideoProgress  = null;
	
	private int			mVideoViewId	  = 0;
	private int			mVideoProgressId  = 0;
	
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set together with the title-less request before setContentView, so the first layout is
		// already full screen.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Intent intent = getIntent();
		String videoUrl = intent.getStringExtra(BUNDLE_VIDEO_URL);
        
		String packageName = this.getPackageName();		
		Resources resources = getResources();
		
		// The view lookups below need this layout in place.
		setContentView(resources.getIdentifier("ervideoview", "layout", packageName));
	
		mVideoViewId = resources.getIdentifier("erVideoView", "id", packageName);
		mVideoProgressId  = resources.getIdentifier("erVideoProgress", "id", packageName);
		
		mVideoView        = (VideoView)    findViewById(mVideoViewId);
	    mVideoProgress    = (ProgressBar)  findViewById(mVideoProgressId);
		    
	    mVideoView.setVisibility(View.VISIBLE);
	    mVideoView.setOnPreparedListener(this);
	    mVideoView.setOnCompletionListener(this);
	    mVideoView.setBackgroundColor(Color.TRANSPARENT);
	    
	    // VideoView defers a start requested before preparation until the media is ready, so
	    // calling start right after this is valid.
	    mVideoView.setVideoURI(Uri.parse(videoUrl));
	    // Adds play, pause and seek controls anchored to the video view.
	    mVideoView.setMediaController(new MediaController(VideoDisplay.this));
	    mVideoView.requestFocus();
	    mVideoView.start();
	}

	
    protected void onResume() {
        super.onResume();
        // Resumes playback after the activity returns to the foreground; it also runs right after
        // onCreate, repeating that start.
        mVideoView.start();
        
    }
    
    public void onPrepared(MediaPlayer mp) {
    	// Logs at error level on the "ASG" tag even though this is not a failure.
    	Log.e("ASG", "Prepared");
    	
    	// Show the video and hide the progress indicator once ready
    	mVideoView.setVisibility(View.VISIBLE);
		mVideoProgress.setVisibility(View.GONE);
    }
    

    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("ASG", "Config Changed");
        // Only logs, then applies the default handling.
        super.onConfigurationChanged(newConfig);
    }
    
    public void onCompletion(MediaPlayer mp)
    {
    	// Finishing returns the user to the launching screen once the video ends.
    	finish();
    }
    
}
