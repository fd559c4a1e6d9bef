// Stand-in for the StartApp SDK (an ad service, not rebuilt here): a banner that shows a blank
// ad at once, with no network traffic, and logs it.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

	public Banner(Context context) {
		super(context);
		Log.d("StartApp", "banner load");
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setBackgroundColor(0xFFA5D6A7);
	}
}
