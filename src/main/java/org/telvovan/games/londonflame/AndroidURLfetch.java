/*
 * Opens a URL in whichever Android app handles view intents, using the context given to init;
 * before init, openURL does nothing.
 */
package org.telvovan.games.londonflame;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AndroidURLfetch implements URLfetch {
	private Context c = null;
	
	
	public AndroidURLfetch() {
	}

	public void init(Context context) {

		c = context;		
	}

	public void openURL(String url){
		
		if(c != null)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			c.startActivity(intent);
		}		
	}
}
