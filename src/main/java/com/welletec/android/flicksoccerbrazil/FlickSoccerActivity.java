/*
 * Entry activity for the game: it keeps the library activity's lifecycle and adds only
 * app-specific setup in onCreate. That setup runs before onStart opens the Flurry session with
 * these keys.
 */
package com.welletec.android.flicksoccerbrazil;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.welletec.android.library.FatAppActivity;
import com.welletec.android.library.RateDialog;

public class FlickSoccerActivity extends FatAppActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The app name becomes the prefix of the User-Agent that downloads send.
		setAppName(getString(R.string.app_name));

        RateDialog.maybeShowRateDialog(this);

        setFlurryKeys("YOUR_FLURRY_API_KEY", "YOUR_FLURRY_SANDBOX_API_KEY");
	}
}
