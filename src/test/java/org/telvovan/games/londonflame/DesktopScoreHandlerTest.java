/*
 * Tests the desktop scoreboard client against a LocalScoreServer that answers every request with
 * its answer field and records each request in requests. The tests cover how the XML answer
 * becomes ranked Score rows, what saveScore sends, and that getScoreListAllTime returns null
 * instead of failing.
 */
package org.telvovan.games.londonflame;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The scoreboard client against a local server, reached through the JVM's proxy setting. */
public class DesktopScoreHandlerTest {
    private LocalScoreServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalScoreServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ranksTheRowsAroundTheOwnRowAndLeavesTheTopRowsUnranked() {
        // The t row is a top row with no rank, y is the own row with rank 5, b is a better row and
        // w a worse one.
        server.answer = "<s><t><u>ann</u><p>900</p></t><y><r>5</r><u>me</u><p>300</p></y>"
                + "<b><u>bob</u><p>400</p></b><w><u>wil</u><p>200</p></w></s>";
        List<Score> scores = new DesktopScoreHandler("olympic_flame", "dev1").getScoreListAllTime("me");
        assertEquals("gid=olympic_flame&act=getscore dev_id=dev1&name=me", server.requests.get(0));
        assertEquals("score.rank: 0 score.name: ann score.points: 900", scores.get(0).toString());
        assertEquals("score.rank: 5 score.name: me score.points: 300", scores.get(1).toString());
        // The better row gets one above the own rank, 5 - 1 = 4, and is flagged better; the worse
        // row gets 5 + 1 = 6 and is flagged worse.
        assertEquals("score.rank: 4 score.name: bob score.points: 400", scores.get(2).toString());
        assertTrue(scores.get(2).better);
        assertEquals("score.rank: 6 score.name: wil score.points: 200", scores.get(3).toString());
        assertTrue(scores.get(3).worse);
    }

    @Test
    public void savePostsTheNameScoreAndDevice() {
        server.answer = "ok";
        new DesktopScoreHandler("olympic_flame", "dev1").saveScore("a&b", 42);
        // The name is URL-encoded, so & becomes %26, and the device is desktop.
        assertEquals("gid=olympic_flame&act=addscore dev_id=dev1&name=a%26b&score=42&dev=desktop", server.requests.get(0));
    }

    @Test
    public void theListIsNullWithoutAServerOrForAnAnswerThatIsNotTheScoreXml() {
        DesktopScoreHandler handler = new DesktopScoreHandler("olympic_flame", "dev1");
        // An answer that is not well-formed XML gives null.
        server.answer = "<html>busy</html";
        assertNull(handler.getScoreListAllTime("me"));
        // A well-formed answer holding only the own row also gives null.
        server.answer = "<s><y><u>me</u><p>300</p></y></s>";
        assertNull(handler.getScoreListAllTime("me"));
        // Once the server is stopped, the failed connection also gives null rather than an
        // exception.
        server.stop();
        assertNull(handler.getScoreListAllTime("me"));
    }
}
