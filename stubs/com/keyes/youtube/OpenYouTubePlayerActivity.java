// Stand-in for the YouTube player activity, which streams from YouTube's servers (not to be had
// here): it takes the video id from its ytv://VIDEO_ID data and shows a VideoView titled with it,
// with no network traffic.
package com.keyes.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

public class OpenYouTubePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getData().getHost());
		// Nothing plays here, unlike the library's activity.
		setContentView(new VideoView(this));
	}
}
