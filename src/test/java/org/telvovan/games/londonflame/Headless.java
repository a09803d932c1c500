/*
 * Starts libGDX's headless backend for each test and swaps in its own GL, graphics, input and
 * audio, so the game's classes run with no window or device. GL calls go to a proxy that reports
 * success, every frame lasts exactly 1/60 s, the processor the game sets is kept so that tap and
 * key can call it directly, and sounds, music and vibration are recorded in static fields. start
 * clears the preferences, while app keeps them, so calling app alone acts like a restart of the
 * program. get reads private fields by name, which the tests use to check internal state.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the headless backend with a stand-in GL, a kept input processor and a fixed frame time. */
class Headless {
    /**
     * Each played sound's file name is added in play order; app empties the list.
     */
    static final List<String> played = new ArrayList<>();
    static boolean musicPlaying, musicLooping;

    static int vibrated;

    /** Starts libGDX headless with empty preferences and no game running. */
    static void start() {
        app();
        prefs().clear();
        prefs().flush();
    }

    /** Starts libGDX headless again, keeping what was saved, as a new start of the program does. */
    static void app() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // The headless loop is left to an empty listener, so the game runs only when a test calls
        // create and render on MainGame itself.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (p, m, a) -> {
            String n = m.getName();
            // Shader compile and link status queries answer 1, so compiling and linking appear to
            // succeed; any other queried parameter reads 0.
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
                IntBuffer b = (IntBuffer) a[2];
                b.put(0, ((Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS) ? 1 : 0);
            }
            Class<?> r = m.getReturnType();
            // glCreate and glGen calls return 1, so created GL objects get a nonzero handle; other
            // int results are 0.
            if (r == int.class) return n.startsWith("glCreate") || n.startsWith("glGen") ? 1 : 0;
            if (r == boolean.class) return false;
            // String results such as shader logs are empty.
            if (r == String.class) return "";
            return null;
        });
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                // A fixed delta makes game time count in frames: 60 renders are exactly one
                // second.
                return 1 / 60f;
            }
        };
        Gdx.input = new MockInput() {
            // The processor is kept here so that tap, key and typed can call it directly; no real
            // input events exist.
            InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }

            @Override
            public void vibrate(int milliseconds) {
                vibrated++;
            }
        };
        // Recorded audio and vibration are reset before the new audio is installed, so each start
        // or app call begins empty.
        played.clear();
        vibrated = 0;
        musicPlaying = musicLooping = false;
        Gdx.audio = new MockAudio() {
            @Override
            public Sound newSound(FileHandle file) {
                return new MockSound() {
                    @Override
                    public long play(float volume) {
                        played.add(file.name());
                        return 0;
                    }
                };
            }

            @Override
            public Music newMusic(FileHandle file) {
                return new MockMusic() {
                    // All music objects share one static flag, so musicPlaying shows whether any
                    // music was last played or paused.
                    public void play() { musicPlaying = true; }
                    public void pause() { musicPlaying = false; }
                    public boolean isPlaying() { return musicPlaying; }
                    public void setLooping(boolean looping) { musicLooping = looping; }
                };
            }
        };
    }

    static Preferences prefs() {
        // Tests read and write the game's saved state through these preferences.
        return Gdx.app.getPreferences("JumperAutoSave");
    }

    /** A game as the desktop launcher makes it, loaded up to the main menu. */
    static MainGame game(ScoreHandler scores) {
        MainGame game = new MainGame(new DesktopURLfetch(), scores);
        game.create();
        game.resize(800, 480);
        while (!(Boolean) get(game, "levelLoaded")) game.render();
        // One more render after loading finishes puts the main menu on screen.
        game.render();
        return game;
    }

    static MainGame game() {
        return game(new DesktopScoreHandler("olympic_flame", "tester"));
    }

    /** Saves what the test put in the preferences, starts the game, and resumes that saved run with Start and a tap. */
    static MainGame resumeSaved() {
        // Flushing makes the keys written by the test visible to the game that starts next.
        prefs().flush();
        MainGame game = game();
        tap(START);
        // Start opens the saved run paused, and a tap in the middle resumes it.
        tap(400, 240);
        return game;
    }

    static void frames(MainGame game, int n) {
        for (int i = 0; i < n; i++) game.render();
    }

    static void tap(int x, int y) {
        // A tap is touchDown followed by touchUp at the same point, with pointer 0 and button 0.
        Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
        Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
    }

    static void typed(char character) {
        Gdx.input.getInputProcessor().keyTyped(character);
    }

    static void key(int keycode) {
        // Only keyDown is sent; keyUp is never sent.
        Gdx.input.getInputProcessor().keyDown(keycode);
    }

    static GameState state(MainGame game) {
        return (GameState) get(game, "gameState");
    }

    static Level level(MainGame game) {
        return (Level) get(game, "level");
    }

    static float health(MainGame game) {
        return level(game).character.data.getHealth();
    }

    static Object get(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass is not found and the test fails with an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // Hit boxes of Gui.InitialiseButtons at 800x480, y from the top.
    static final int[] START = {550, 185}, ABOUT = {560, 277}, HIGHSCORE = {560, 355}, EXIT = {560, 435},
            MUTE = {747, 433}, BACK = {735, 415}, PAUSE = {765, 35}, RESUME = {400, 190}, RESTART = {400, 255},
            MENU_HIGHSCORE = {400, 315}, MENU_EXIT = {400, 380}, NAME_FIELD = {380, 86}, SAVE = {655, 115};

    static void tap(int[] at) {
        tap(at[0], at[1]);
    }
}
