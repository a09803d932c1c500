/*
 * Android start-up activity. When it is created, it reads the device ID from the telephony service
 * and passes it to a score handler. It also builds a URL opener bound to this activity, then
 * starts MainGame with both of them and default libGDX Android settings.
 */
package org.telvovan.games.londonflame;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class Jumper extends AndroidApplication {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String uniqueID = tm.getDeviceId();

        AndroidScoreHandler scoreHandler = new AndroidScoreHandler("olympic_flame", uniqueID);
        AndroidURLfetch urlfetch = new AndroidURLfetch();
        urlfetch.init(this);

        initialize(new MainGame(urlfetch, scoreHandler), new AndroidApplicationConfiguration());
    }
}
