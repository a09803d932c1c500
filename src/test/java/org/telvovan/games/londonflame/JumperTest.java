/*
 * Runs the Android activity Jumper under Robolectric. The tests check that its game gets an
 * AndroidScoreHandler using the phone's device id, a URL opener that starts a view intent, and
 * asset files readable through Gdx.files. They also check that Character and Background state
 * saved on the device loads again. The phone-state permission and the device id are set before the
 * activity is created.
 */
package org.telvovan.games.londonflame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** Job 12: the Android start, as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class JumperTest {

    @Test
    public void jumperJoinsTheDeviceIdTheScoreHandlerAndTheUrlOpenerToTheGame() throws Exception {
        // The permission is granted before the activity is created, because the device id sent as
        // dev_id, here device-7, comes from the TelephonyManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("device-7");
        // The server starts before saveScore, so the request reaches it and is recorded.
        LocalScoreServer server = new LocalScoreServer();

        Jumper jumper = Robolectric.buildActivity(Jumper.class).create().get();
        MainGame game = (MainGame) jumper.getApplicationListener();

        ScoreHandler scores = (ScoreHandler) Headless.get(game, "scoreHandler");
        assertTrue(scores instanceof AndroidScoreHandler);
        scores.saveScore("ann", 5);
        // The server is stopped before its recorded requests are checked.
        server.stop();
        assertEquals("gid=olympic_flame&act=addscore dev_id=device-7&name=ann&score=5&dev=android", server.requests.get(0));

        ((URLfetch) Headless.get(game, "urlOpener")).openURL("http://scores.example/highscore");
        Intent view = shadowOf(jumper).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URL opener turns the link into an ACTION_VIEW intent carrying the same URL.
        assertEquals("http://scores.example/highscore", view.getDataString());

        assertTrue(Gdx.files.internal("data/levels/level5/level5.act").readString().contains("obstacle"));
    }

    @Test
    public void aRunSavedOnTheDeviceLoadsAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Creating the activity sets up Gdx on the Android backend, so Save and Load below use the
        // device's preferences.
        Robolectric.buildActivity(Jumper.class).create();
        Character runner = new Character(new AssetManager());
        runner.data.setHealth(42);
        runner.Save();
        Background background = new Background(new AssetManager(), 800, new Random());
        // One second of scrolling gives a nonzero position, so the new Background's Load returns
        // true.
        background.Update(1);
        background.Save();

        Character restored = new Character(new AssetManager());
        assertTrue(restored.Load());
        assertEquals(42, restored.data.getHealth(), 0);
        assertTrue(new Background(new AssetManager(), 800, new Random()).Load());
    }
}
