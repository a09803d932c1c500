/*
 * Drives MainGame end to end through Headless: taps on the menu hit boxes, key presses and
 * rendered frames of exactly 1/60 s each. The tests read the game state, the level and the
 * character's health through reflection. They cover loading, starting a run, jumping, hits with an
 * obstacle and the flask, pausing, the about screen, muting, sounds, and resuming a run saved on
 * pause. restore writes a saved run into the preferences before the game starts, so that the
 * resumed run meets its single item on the first frame.
 */
package org.telvovan.games.londonflame;

import static org.junit.Assert.*;
import static org.telvovan.games.londonflame.Headless.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;

import org.junit.Before;
import org.junit.Test;

/** Jobs 1 to 6, 10 and 11, through MainGame as the desktop launcher makes it. */
public class GameJobsTest {

    @Before
    public void setUp() {
        start();
    }

    @Test
    public void loadingShowsTheBarUntilEveryAssetIsLoadedThenTheMenu() {
        MainGame game = new MainGame(new DesktopURLfetch(), null);
        game.create();
        game.resize(800, 480);
        AssetManager manager = (AssetManager) get(game, "manager");
        int frames = 0;
        // Each render advances loading, and the manager's progress stays below 1 until levelLoaded
        // is set; frames > 1 shows that loading spans more than one frame.
        for (; !(Boolean) get(game, "levelLoaded"); frames++) {
            assertTrue(manager.getProgress() < 1);
            game.render();
        }
        assertTrue(frames > 1);
        assertTrue(manager.isLoaded("data/sounds/background.mp3"));
        assertEquals(GameState.Menu, state(game));
    }

    @Test
    public void startBeginsARunWhoseDistanceGrowsAndEnergyDrains() {
        MainGame game = game();
        tap(START);
        assertEquals(GameState.Play, state(game));
        frames(game, 60);
        // 60 frames make one second, giving a distance of about 30. Energy drains by 1/180 per
        // frame, so 100 - 60/180 ≈ 99.67.
        assertEquals(30, level(game).getScore(), 1);
        assertEquals(100 - 60 / 180f, health(game), 0.01);
    }

    @Test
    public void zXAndTheScreenHalvesJumpOnlyFromTheGround() {
        MainGame game = game();
        tap(START);
        Runnable[] inputs = {() -> key(Keys.Z), () -> key(Keys.X), () -> tap(200, 300), () -> tap(600, 300)};
        // Z and a tap on the left half cost 1 energy; X and a tap on the right half cost 2.
        int[] cost = {1, 2, 1, 2};
        for (int i = 0; i < inputs.length; i++) {
            // Escape and Restart give each input a fresh run on the ground.
            key(Keys.ESCAPE);
            tap(RESTART);
            float before = health(game);
            inputs[i].run();
            assertTrue(level(game).character.CantJump());
            assertEquals(before - cost[i], health(game), 0.001);
            // While in the air, all four inputs are ignored and cost nothing.
            for (Runnable input : inputs) input.run();
            assertEquals(before - cost[i], health(game), 0.001);
        }
    }

    /** A saved run with one item right at the character, its energy and its height. */
    static MainGame restore(float health, int item, float height) {
        prefs().putFloat("characterData.health", health);
        prefs().putFloat("background.position", 1000);
        prefs().putFloat("character.position", height);
        // The saved flag marks the character as in the air whenever it is above the ground height
        // of 70.
        prefs().putBoolean("character.inAir", height > 70);
        // Spawn counters far ahead keep Update from placing anything new near the start, so only
        // the saved item can be hit.
        prefs().putInteger("actorController.lastPosition", 100000);
        prefs().putInteger("actorController.lastInventorPosition", 100000);
        prefs().putInteger("actorController.item.size", 1);
        prefs().putInteger("actorController.item[0].item", item);
        // With the background at 1000, an item at 280 is where the character stands on the first
        // frame.
        prefs().putInteger("actorController.item[0].position", 280);
        return resumeSaved();
    }

    @Test
    public void anObstacleStunsAndCostsTenAFlaskGivesTwentyUpToAHundred() {
        MainGame game = restore(95, 0, 70);
        game.render();
        // The obstacle costs 10 energy: 95 becomes 85, with one vibration and the hit sound.
        assertEquals(85, health(game), 0.01);
        assertTrue(level(game).character.CantJump());
        assertEquals(1, vibrated);
        assertTrue(played.contains("hits_obstacle.ogg"));

        // start clears the preferences, so the second saved run does not inherit the first.
        start();
        // At height 200 the character meets the flask; 90 + 20 is capped at 100.
        game = restore(90, 2, 200);
        game.render();
        assertEquals(100, health(game), 0);
        assertTrue(played.contains("drinks.ogg"));
    }

    @Test
    public void pauseButtonPausesATapResumesAndBackOrEscapeOpenThePauseMenu() {
        MainGame game = game();
        tap(START);
        frames(game, 10);
        tap(PAUSE);
        assertEquals(GameState.Pause, state(game));
        int score = level(game).getScore();
        frames(game, 10);
        // While paused the distance does not change.
        assertEquals(score, level(game).getScore());
        // A tap anywhere resumes play.
        tap(400, 240);
        assertEquals(GameState.Play, state(game));

        // Back during play opens the pause menu.
        key(Keys.BACK);
        assertEquals(GameState.PauseMenu, state(game));
        tap(RESUME);
        assertEquals(GameState.Play, state(game));
        tap(PAUSE);
        // Escape also opens the menu from the plain pause state.
        key(Keys.ESCAPE);
        assertEquals(GameState.PauseMenu, state(game));
        tap(RESTART);
        assertEquals(GameState.Play, state(game));
        // Restart starts a new run at distance 0.
        assertEquals(0, level(game).getScore());
        key(Keys.ESCAPE);
        tap(MENU_EXIT);
        assertEquals(GameState.Menu, state(game));
    }

    @Test
    public void aboutShowsTheCreditsAndBackReturns() {
        MainGame game = game();
        tap(ABOUT);
        assertEquals(GameState.About, state(game));
        game.render();
        tap(BACK);
        assertEquals(GameState.Menu, state(game));
    }

    @Test
    public void muteKeepsEverySoundSilent() {
        MainGame game = game();
        tap(MUTE);
        assertTrue(level(game).character.soundEffects.isMuted());
        tap(START);
        key(Keys.Z);
        frames(game, 120);
        // played records every Sound.play, so an empty list means no sound was played after
        // muting, and the music stayed off.
        assertTrue(played.isEmpty());
        assertFalse(musicPlaying);
    }

    @Test
    public void aRunPlaysLoopingMusicAndStepAndJumpSounds() {
        MainGame game = game();
        tap(START);
        assertTrue(musicPlaying && musicLooping);
        frames(game, 60);
        key(Keys.Z);
        frames(game, 60);
        // Stepping during the first 60 frames and the jump after Z must produce all four sounds.
        assertTrue(played.toString(), played.containsAll(java.util.List.of("step_left.ogg", "step_right.ogg", "jump_up.ogg", "jump_down.ogg")));
    }

    @Test
    public void pauseSavesTheRunAndTheNextStartResumesItPaused() {
        MainGame game = game();
        tap(START);
        frames(game, 60);
        int score = level(game).getScore();
        // pause is the app being sent to the background: the game saves the run and returns to the
        // menu.
        game.pause();
        assertEquals(GameState.Menu, state(game));

        // app restarts the backend with the saved preferences kept, as a new launch of the program
        // does.
        app();
        game = game();
        assertEquals(score, level(game).getScore());
        tap(START);
        // Start on a saved run resumes it in the paused state; a tap continues it.
        assertEquals(GameState.Pause, state(game));
        tap(400, 240);
        assertEquals(GameState.Play, state(game));
    }
}
