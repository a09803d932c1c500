/*
 * Runs the game as a state machine over GameState, which the input processor, update and render
 * all share. Until the level's assets finish loading, render only polls them and shows progress.
 * After that, each frame runs update, which advances play and drives the score upload and the
 * highscore fetch, and then draws the screen chosen by gameState. Touches and keys move between
 * states and mostly record the state they left in previousState, which back buttons and the
 * highscore screens rely on. pause() saves the level and the player name.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MainGame extends Game {
    private ScoreHandler scoreHandler;
    private URLfetch urlOpener;
    private Level level;
    private AssetManager manager;
    private GameState gameState, previousState;
    /**
     * readName routes typed characters into the name, loadScore makes the highscore fetch wait one
     * frame, and loadedSavedData records whether a saved run was restored at start.
     */
    private boolean levelLoaded, readName, loadScore, loadedSavedData;
    /**
     * Player name for score uploads; "no_name" is the placeholder for a name not yet entered.
     */
    private String name;
    private int actualScreenWidth;
    /**
     * True once the last touch has been lifted. Most menu states react only then, so a second
     * finger landing while another is held is ignored.
     */
    private boolean released = true;
    private SpriteBatch spriteBatch;
    private InputProcessor inputProcessor = new InputProcessor() {

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            released = true;
            level.gui.jumpOn = false;
            level.gui.doubleJumpOn = false;
            return false;
        }

        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            return false;
        }

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            if (gameState == GameState.Play) {
                // The pause button saves the character and freezes play in Pause. Returning here
                // keeps the tap from also jumping.
                if (level.gui.buttonPause.Pressed(x, y)) {
                    level.character.Save();
                    previousState = gameState;
                    gameState = GameState.Pause;
                    level.character.soundEffects.PauseBackground();
                    return true;
                }

                // x is in real screen pixels, so the halves come from the width given to resize:
                // at 1280 wide, x = 500 jumps and x = 700 double-jumps.
                if (x < actualScreenWidth / 2) {
                    level.gui.jumpOn = true;
                } else {
                    level.gui.doubleJumpOn = true;
                }
                // If jumpOn is set, the jump is a plain one, otherwise a double jump. Nothing
                // happens while the character reports it cannot jump.
                if (!level.character.CantJump()) {
                    if (level.gui.jumpOn) {
                        level.character.Jump();
                    } else {
                        level.character.DoubleJump();
                    }
                }
            } else if (gameState == GameState.Pause) {
                previousState = gameState;
                gameState = GameState.Play;
                level.character.soundEffects.PlayBackground();

                return true;
            } else if (gameState == GameState.PauseMenu) {

                if (released) {
                    // Resume counts only while the character is alive.
                    if (level.character.isAlive() && level.gui.pauseMenuButtonResume.Pressed(x, y)) {
                        previousState = gameState;
                        gameState = GameState.Play;
                        level.character.soundEffects.PlayBackground();
                    }
                    // Restart resets the whole level and goes straight to Play.
                    if (level.gui.pauseMenuButtonRestart.Pressed(x, y)) {
                        level.Reset();
                        level.character.Reset();
                        previousState = gameState;
                        gameState = GameState.Play;
                        level.character.soundEffects.PlayBackground();

                    } else if (level.gui.pauseMenuButtonHighscore.Pressed(x, y)) {
                        previousState = gameState;
                        // Without a real name, saveName may open name entry first. Otherwise the
                        // loading text is drawn at once and the fetch begins, and previousState
                        // PauseMenu keeps the level drawn behind the list.
                        if (name.equals("no_name") || name.length() == 0) {
                            saveName();
                        } else {//go to highscore
                            spriteBatch.begin();
                            level.gui.DrawLoadingText(spriteBatch);
                            spriteBatch.end();
                            gameState = GameState.HighscoreLoading;
                        }
                    } else if (level.gui.pauseMenuButtonExit.Pressed(x, y)) {
                        previousState = gameState;
                        gameState = GameState.Menu;
                    }
                }
            } else if (gameState == GameState.Highscore) {
                if (released) {
                    if (level.gui.buttonBack.Pressed(x, y)) {
                        // Swapping returns to whichever screen opened the list, Menu or PauseMenu,
                        // and leaves Highscore as the previous state.
                        GameState temp = gameState;
                        gameState = previousState;
                        previousState = temp;
                    }
                    if (level.gui.all_score_button.Pressed(x, y)) {
                        // The full list opens through the URL opener, when one was given.
                        if (urlOpener != null) {
                            urlOpener.openURL("http://scores.example/highscore");
                        }
                    }
                }
            } else if (gameState == GameState.About) {
                if (released) {
                    if (level.gui.buttonBack.Pressed(x, y)) {
                        GameState temp = gameState;
                        gameState = previousState;
                        previousState = temp;
                    }
                }
            } else if (gameState == GameState.InputName) {
                if (released) {
                    if (level.gui.inp_name.Pressed(x, y)) {
                        Gdx.input.setOnscreenKeyboardVisible(true);
                    } else if (level.gui.buttonEnter.Pressed(x, y)) {
                        readName = false;
                        Gdx.input.setOnscreenKeyboardVisible(false);

                        // The name is put into preferences but reaches storage only on a later
                        // flush, which pause() does. The next update then uploads the score and
                        // loads the list.
                        Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
                        prefs.putString("Highscore.name", name);

                        gameState = GameState.SavingScoreToHighScore;
                    } else if (level.gui.btn_save.Pressed(x, y)) {
                        readName = false;
                        Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
                        prefs.putString("Highscore.name", name);

                        gameState = GameState.SavingScoreToHighScore;
                    }
                }
            } else if (gameState == GameState.Splash) {

                previousState = gameState;
                // Leaving the splash goes to the paused saved run if one was restored at start,
                // otherwise to the main menu.
                if (loadedSavedData) {
                    gameState = GameState.Pause;
                } else {
                    gameState = GameState.Menu;
                }
            } else if (gameState == GameState.Menu) {
                // The menu ignores touches until the assets have loaded.
                if (levelLoaded) {
                    if (released) {
                        if (level.gui.mute.Pressed(x, y)) {
                            level.character.soundEffects.Mute(!level.character.soundEffects.isMuted());
                        } else if (level.gui.buttonMainMenuStart.Pressed(x, y)) {
                            previousState = gameState;
                            // Positive health means a run is still in progress, so Start reopens
                            // it paused; otherwise a fresh run starts.
                            if (level.character.data.getHealth() > 0) {
                                gameState = GameState.Pause;
                            } else {
                                gameState = GameState.Play;
                                level.Reset();
                                level.character.Reset();
                                level.character.soundEffects.PlayBackground();
                            }
                        } else if (level.gui.buttonMainMenuAbout.Pressed(x, y)) {
                            previousState = gameState;
                            gameState = GameState.About;
                        } else if (level.gui.buttonMainMenuHighscore.Pressed(x, y)) {
                            previousState = gameState;
                            gameState = GameState.HighscoreLoading;
                        } else if (level.gui.buttonMainMenuExit.Pressed(x, y)) {
                            gameState = GameState.Exiting;
                            Gdx.app.exit();
                        }
                    }
                }
            }

            // The early returns above skip this line, so after them the next touch still counts as
            // released.
            released = false;
            return false;
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            return false;
        }

        @Override
        public boolean mouseMoved(int x, int y) {
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            // Typed characters reach the name only while name entry is active.
            if (readName) {
                readName(character);
            }
            return false;
        }

        @Override
        public boolean keyDown(int keycode) {
            if (gameState == GameState.Play) {
                if (!level.character.CantJump()) {
                    // Z jumps and X double-jumps, and only while the character can jump.
                    if (keycode == Keys.Z) {
                        level.character.Jump();
                        return true;
                    } else if (keycode == Keys.X) {
                        level.character.DoubleJump();
                        return true;
                    }
                }
                // Back and Escape open the pause menu here. The same pair is handled in Pause and
                // Highscore below.
                if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
                    gameState = GameState.PauseMenu;
                    level.character.soundEffects.PauseBackground();
                    return true;
                }
            } else if (gameState == GameState.InputName) {

            } else if (gameState == GameState.Pause) {
                if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
                    previousState = gameState;
                    gameState = GameState.PauseMenu;
                    return true;
                }
            } else if (gameState == GameState.Highscore) {
                if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
                    // From Highscore, Back always goes to the main menu, while the on-screen back
                    // button returns to the previous state.
                    gameState = GameState.Menu;
                    return true;
                }
            }

            return false;
        }
    };

    /**
     * Either argument may be null. Without a score handler, no name is asked for and no score is
     * uploaded; without a URL opener, the full-list button does nothing.
     */
    public MainGame(URLfetch url, ScoreHandler _scoreHandler) {
        scoreHandler = _scoreHandler;
        urlOpener = url;
    }

    @Override
    public void create() {
        manager = new AssetManager();

        levelLoaded = false;
        loadScore = true;

        Gdx.graphics.setVSync(true);
        spriteBatch = new SpriteBatch();

        // The game starts in Menu, but render shows only the loading screen until levelLoaded is
        // set.
        previousState = GameState.Pause;
        gameState = GameState.Menu;

        level = new Level(manager, 800);

        // Level's constructor has queued the assets. Load restores a saved run, and its result
        // decides where the splash leads.
        loadedSavedData = level.Load();

        readName = false;
        name = Gdx.app.getPreferences("JumperAutoSave").getString("Highscore.name", "no_name");

        // A stored empty name becomes the placeholder, so the rest of the code treats "no_name"
        // and empty alike.
        if (name.length() == 0) {
            name = "no_name";
        }

        // Catching Back lets keyDown handle it instead of the system closing the activity.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(inputProcessor);
    }

    @Override
    public void dispose() {

        manager.dispose();

        level.dispose();
        spriteBatch.dispose();

    }

    /**
     * Called by libGDX when the app goes to the background. The music stops, the main menu becomes
     * current with Pause as the previous state, and the level and name are saved, with the name
     * flushed to storage.
     */
    @Override
    public void pause() {
        level.character.soundEffects.PauseBackground();

        previousState = GameState.Pause;
        gameState = GameState.Menu;

        level.Save();
        Preferences pref = Gdx.app.getPreferences("JumperAutoSave");
        pref.putString("Highscore.name", name);
        pref.flush();
    }

    @Override
    public void resume() {

    }

    @Override
    public void render() {

        if (levelLoaded) {
            // State work runs before drawing, so a change made in update is drawn in the same
            // frame.
            update();

            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            spriteBatch.flush();
            spriteBatch.enableBlending();
            spriteBatch.begin();

            if (gameState == GameState.Play) {
                level.Draw(spriteBatch);
                level.gui.DrawPause(spriteBatch, false);
                level.gui.DrawJumpButtons(spriteBatch);
            } else if (gameState == GameState.Pause) {
                level.Draw(spriteBatch);
                level.gui.DrawPause(spriteBatch, true);

            } else if (gameState == GameState.PauseMenu) {
                level.Draw(spriteBatch);
                level.gui.DrawPauseMenu(spriteBatch, level.character.isAlive(), level.getScore());
            } else if (gameState == GameState.SavingScore) {
                level.Draw(spriteBatch);
                level.gui.DrawSavingScore(spriteBatch, level.getScore());
            } else if (gameState == GameState.InputName) {
                level.Draw(spriteBatch);
                level.gui.DrawInputName(spriteBatch, name);
            } else if (gameState == GameState.Highscore) {
                // The level is drawn behind the list only when the list was opened from the pause
                // menu.
                if (previousState == GameState.PauseMenu) {
                    level.Draw(spriteBatch);
                }
                level.gui.DrawHighscore(spriteBatch, previousState == GameState.PauseMenu);
            } else if (gameState == GameState.HighscoreLoading) {
                if (previousState == GameState.PauseMenu) {
                    level.Draw(spriteBatch);
                }
                level.gui.DrawLoadingHighscore(spriteBatch, previousState == GameState.PauseMenu);
            } else if (gameState == GameState.SavingScoreToHighScore) {
                level.Draw(spriteBatch);
                level.gui.DrawSavingScore(spriteBatch, level.getScore());
            } else if (gameState == GameState.About) {
                level.gui.DrawAbout(spriteBatch);
            } else if (gameState == GameState.Splash || gameState == GameState.Exiting) {

            } else {
                // Menu, and any state not handled above, shows the main menu with the mute state.
                level.gui.DrawMainMenu(spriteBatch, level.character.soundEffects.isMuted());

            }

            spriteBatch.end();
        } else {

            // While loading, each frame advances the asset queue and draws progress. Once loading
            // is done, the parts finish setup, Menu becomes current, and the next frame takes the
            // branch above.
            if (level.isLoadedAssets()) {
                level.completeLoading();
                manager.finishLoading();
                levelLoaded = true;

                previousState = GameState.Play;
                gameState = GameState.Menu;
            }
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            spriteBatch.flush();
            spriteBatch.begin();

            level.gui.DrawLoading(spriteBatch, manager.getProgress());

            spriteBatch.end();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Touches arrive in real pixels while drawing uses a fixed 800×480 projection, so the GUI
        // buttons get the ratio of real to virtual size: 1280×720 gives 1.6 and 1.5.
        actualScreenWidth = width;
        level.gui.InitialiseButtons(width / 800f, height / 480f);

        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, 800, 480);
    }

    private void update() {

        float deltaTime = Gdx.graphics.getDeltaTime();

        if (gameState == GameState.Play) {
            level.Update(deltaTime);
            // On death the score is uploaded, or a name is asked for first when there is none;
            // without a score handler the game stays in PauseMenu. With a name set, Play goes to
            // SavingScore, and the next frame's saveScore goes to PauseMenu.
            if (!level.character.isAlive()) {
                gameState = GameState.PauseMenu;
                if (name.equals("no_name") || name.length() == 0) {
                    saveName();
                } else {
                    gameState = GameState.SavingScore;
                }
                level.character.soundEffects.PauseBackground();
            }
        } else if (gameState == GameState.SavingScore) {
            saveScore();
        } else if (gameState == GameState.HighscoreLoading) {
            getScore();
        } else if (gameState == GameState.SavingScoreToHighScore) {
            // This state follows name entry: it uploads the score, then fetches the list.
            saveScore();
            gameState = GameState.HighscoreLoading;
        } else if (gameState == GameState.Exiting) {

        }
    }

    /**
     * Without a score handler nothing is uploaded, and the game still moves on to PauseMenu.
     */
    private void saveScore() {
        if (scoreHandler != null) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            scoreHandler.saveScore(name, level.getScore());
        }
        gameState = GameState.PauseMenu;
    }

    /**
     * Opens name entry only when there is a score handler and the name is the placeholder or
     * empty; otherwise gameState stays as the caller set it.
     */
    private void saveName() {
        if (scoreHandler != null) {
            if (name.equals("no_name") || name.length() == 0) {
                readName = true;
                gameState = GameState.InputName;

                Gdx.input.setOnscreenKeyboardVisible(true);
            }
        }
    }

    /**
     * Runs once per frame in HighscoreLoading and fetches on every second call, so the loading
     * screen is drawn before the fetch. loadScore starts true; the first call clears it and
     * returns, and the second fetches, sets it true again and opens Highscore.
     */
    private void getScore() {
        if (scoreHandler != null) {
            if (loadScore) {
                loadScore = false;
            } else {
                loadScore = true;
                level.gui.scores = scoreHandler.getScoreListAllTime(name);

                gameState = GameState.Highscore;
            }
        } else {
            // Without a score handler the list opens empty and says there is no connection.
            gameState = GameState.Highscore;
        }
    }

    /**
     * Newline, carriage return and codes 131 and 4 end entry, while 8 and 127 delete. Only
     * letters, digits and the listed symbols are added; every other character is ignored.
     */
    private void readName(char character) {
        if (character == '\n' || character == '\r' || character == 131 || character == 4) {
            readName = false;
            Gdx.input.setOnscreenKeyboardVisible(false);
        } else if (character == 8 || character == 127) {
            // Deleting from the placeholder clears it whole, and deleting from an empty name does
            // nothing.
            if (name.equals("no_name")) {
                name = "";
            } else if (name.length() > 0) {
                name = name.substring(0, name.length() - 1);
            }
        } else if ((character >= 'a' && character <= 'z')
                || (character >= 'A' && character <= 'Z')
                || (character >= '0' && character <= '9')
                || (character == '_') || (character == '-')
                || (character == '.') || (character == '@')
                || (character == '!') || (character == '#')
                || (character == '$') || (character == '%')
                || (character == '&') || (character == '\'')
                || (character == '*') || (character == '+')
                || (character == '-') || (character == '/')
                || (character == '=') || (character == '?')
                || (character == '^') || (character == '_')
                || (character == '`') || (character == '{')
                || (character == '|') || (character == '}')
                || (character == '~')) {
            // The first typed character replaces the placeholder. After that, characters are
            // appended while the name is shorter than 17, so a name stops at 17 characters.
            if (name.equals("no_name")) {
                name = "" + character;
            } else if (name.length() < 17) {
                name += character;
            }
        }
    }
}
