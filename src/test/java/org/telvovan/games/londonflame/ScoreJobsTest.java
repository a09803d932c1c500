/*
 * Plays runs to their end in the headless game, with its HTTP traffic sent through the proxy
 * setting to a LocalScoreServer, and checks name entry, the score upload and the highscore list.
 * Each test gets a new server with a canned list answer, and the server is stopped afterwards.
 * lastBreath sets up the usual start: a saved run that ends on its first frame. The asserts read
 * the game state and the server's recorded requests, each written as the query, a space, then the
 * body.
 */
package org.telvovan.games.londonflame;

import static org.junit.Assert.*;
import static org.telvovan.games.londonflame.Headless.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 7 to 9: the end of a run, name entry, upload and the highscore list. */
public class ScoreJobsTest {
    private LocalScoreServer server;

    @Before
    public void setUp() throws Exception {
        start();
        server = new LocalScoreServer();
        // One top row, the player's row with rank 2 and 100 points, and one b row without a rank;
        // the save test expects three rows, with rank 1 on the last.
        server.answer = "<scores><s><u>ann</u><p>900</p></s><y><r>2</r><u>me</u><p>100</p></y><b><u>ann</u><p>900</p></b></scores>";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A saved run whose energy runs out on its first frame. */
    static MainGame lastBreath(String name) {
        if (name != null) prefs().putString("Highscore.name", name);
        // Energy just above zero lets the saved run load, then runs out in the first frame;
        // position 1000 gives the distance 100 that is uploaded as the score.
        prefs().putFloat("characterData.health", 0.001f);
        prefs().putFloat("background.position", 1000);
        MainGame game = resumeSaved();
        game.render();
        return game;
    }

    @Test
    public void aRunThatEndsWithNoStoredNameAsksForOne() {
        MainGame game = lastBreath(null);
        assertEquals(GameState.InputName, state(game));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void typingKeepsLettersDigitsAndTheListedPunctuationUpTo17() {
        MainGame game = lastBreath(null);
        // The space and é are dropped and # is kept; later the 18 typed characters stop at 17 in
        // all, and after Enter typing changes nothing.
        for (char c : "a b\u00e9#".toCharArray()) typed(c);
        assertEquals("ab#", get(game, "name"));
        typed('\b');
        assertEquals("ab", get(game, "name"));
        for (char c : "0123456789abcdefgh".toCharArray()) typed(c);
        assertEquals("ab0123456789abcde", get(game, "name"));
        typed('\r');
        typed('x');
        assertEquals("ab0123456789abcde", get(game, "name"));
    }

    @Test
    public void saveStoresTheNameUploadsTheScoreAndShowsTheList() {
        MainGame game = lastBreath(null);
        for (char c : "me".toCharArray()) typed(c);
        tap(SAVE);
        frames(game, 3);
        assertEquals("me", prefs().getString("Highscore.name"));
        // The upload sends the distance 100, then a second request asks for the list under the
        // same name.
        assertEquals("gid=olympic_flame&act=addscore dev_id=tester&name=me&score=100&dev=desktop", server.requests.get(0));
        assertEquals("gid=olympic_flame&act=getscore dev_id=tester&name=me", server.requests.get(1));
        assertEquals(GameState.Highscore, state(game));
        assertEquals(3, level(game).gui.scores.size());
        assertEquals(1, level(game).gui.scores.get(2).rank);
        typed('x');
        assertEquals("me", get(game, "name"));
    }

    @Test
    public void withoutAScoreHandlerARunEndsInThePauseMenuAndTheListOpensEmpty() {
        // With game(null), the end of the run lands in the pause menu, and the list opens with no
        // rows.
        prefs().putString("Highscore.name", "me");
        prefs().putFloat("characterData.health", 0.001f);
        prefs().flush();
        MainGame game = game(null);
        tap(START);
        tap(400, 240);
        frames(game, 2);
        assertEquals(GameState.PauseMenu, state(game));
        tap(MENU_HIGHSCORE);
        frames(game, 2);
        assertEquals(GameState.Highscore, state(game));
        assertNull(level(game).gui.scores);
    }

    @Test
    public void withAStoredNameTheEndOfARunUploadsAndOffersNoResume() {
        // A stored name skips name entry: the next frame uploads, then returns to a pause menu
        // where RESUME does nothing.
        MainGame game = lastBreath("me");
        assertEquals(GameState.SavingScore, state(game));
        game.render();
        assertEquals("gid=olympic_flame&act=addscore dev_id=tester&name=me&score=100&dev=desktop", server.requests.get(0));
        assertEquals(GameState.PauseMenu, state(game));
        tap(RESUME);
        assertEquals(GameState.PauseMenu, state(game));
    }

    @Test
    public void withoutAServerTheListIsEmptyAndSaysNoDataConnection() {
        // The server is stopped before the game starts, so the proxy port has no listener and the
        // list stays null.
        server.stop();
        MainGame game = game();
        tap(HIGHSCORE);
        frames(game, 3);
        assertEquals(GameState.Highscore, state(game));
        assertNull(level(game).gui.scores);
    }

    @Test
    public void backReturnsToTheScreenThatOpenedTheListAndTheKeysToTheMenu() {
        MainGame game = lastBreath("me");
        frames(game, 2);
        tap(MENU_HIGHSCORE);
        frames(game, 3);
        assertEquals(GameState.Highscore, state(game));
        // BACK returns to whichever screen opened the list, while ESCAPE and the Android back key
        // lead to the menu here too.
        tap(BACK);
        assertEquals(GameState.PauseMenu, state(game));
        tap(MENU_HIGHSCORE);
        frames(game, 3);
        key(Keys.ESCAPE);
        assertEquals(GameState.Menu, state(game));
        tap(HIGHSCORE);
        frames(game, 3);
        tap(BACK);
        assertEquals(GameState.Menu, state(game));
        tap(HIGHSCORE);
        frames(game, 3);
        key(Keys.BACK);
        assertEquals(GameState.Menu, state(game));
    }
}
