/*
 * Tests Background: its three layer texture lists from the level file, the scrolling of three
 * tiles per layer at separate speeds with wrapping, the choice of a new back image when a back
 * tile wraps, and Save and Load. Each test uses an 800-wide screen and seed 3. Tile positions and
 * image indexes are private arrays read by name through Headless.get.
 */
package org.telvovan.games.londonflame;

import static org.junit.Assert.*;
import static org.telvovan.games.londonflame.Headless.*;

import com.badlogic.gdx.assets.AssetManager;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Random;

public class BackgroundTest {
    private Background background;

    @Before
    public void setUp() {
        start();
        background = new Background(new AssetManager(), 800, new Random(3));
    }

    private String floats(String name) {
        return Arrays.toString((float[]) get(background, name));
    }

    @Test
    public void theLayersComeFromTheLevelFileAfterItsHeader() {
        assertEquals("[data/levels/level5/front/hedge.png]", background.lFront.toString());
        assertEquals("[data/levels/level5/middle/houses.png]", background.lMiddle.toString());
        assertEquals("[data/levels/level5/back/city1.png, data/levels/level5/back/city2.png, data/levels/level5/back/city3.png]",
                background.lBack.toString());
        // The three back tiles start on images 0, 1 and 2 in order.
        assertEquals("[0, 1, 2]", Arrays.toString((int[]) get(background, "backgroundBack")));
    }

    @Test
    public void aTileThatLeavesTheScreenWrapsBy1536AndTheLayersMoveAtTheirOwnSpeeds() {
        // The tiles start at 0, 512 and 1024, and 1.8 s moves the front layer 540 at 300 per
        // second. The first front tile reaches -540 and wraps by 1536 to 996. The middle layer
        // moves 90 (50 per second) and the back layer 36 (20 per second).
        background.Update(1.8f);
        assertEquals(540, background.getPosition(), 0.01);
        assertEquals("[996.0, -28.0, 484.0]", floats("positionFront"));
        assertEquals("[-90.0, 422.0, 934.0]", floats("positionMiddle"));
        assertEquals("[-36.0, 476.0, 988.0]", floats("positionBack"));
        // A further 1.7 / 3 s moves the front layer 170, so 996 becomes 826.
        background.Update(1.7f / 3);
        assertEquals("[826.0, -198.0, 314.0]", floats("positionFront"));
    }

    @Test
    public void aWrappedBackTileTakesTheImageAfterTheRightmostTileWrappingToTheFirst() {
        // Only the position and the back images are saved, here images 0, 1 and 1.
        prefs().putFloat("background.position", 1);
        prefs().putInteger("background.backgroundBack[0]", 0);
        prefs().putInteger("background.backgroundBack[1]", 1);
        prefs().putInteger("background.backgroundBack[2]", 1);
        assertTrue(background.Load());
        // At 20 per second, 25.7 s moves the back tiles 514, past one tile width. The first tile
        // wraps and takes the image after the rightmost tile's image 1, which is 2.
        background.Update(25.7f);
        assertEquals("[2, 1, 1]", Arrays.toString((int[]) get(background, "backgroundBack")));
        // Another 25.6 s moves 512 more, so the second tile wraps after the first one, which is
        // now rightmost with image 2. With three images, the index wraps to 0.
        background.Update(25.6f);
        assertEquals("[2, 0, 1]", Arrays.toString((int[]) get(background, "backgroundBack")));
    }

    @Test
    public void loadIsTrueOnlyForASavedPosition() {
        assertFalse(background.Load());
        // 0.1 s at 300 per second gives a position of 30, which the loaded instance must report.
        background.Update(0.1f);
        background.Save();
        Background loaded = new Background(new AssetManager(), 800, new Random(4));
        assertTrue(loaded.Load());
        assertEquals(30, loaded.getPosition(), 0.01);
        assertEquals(floats("positionFront"), Arrays.toString((float[]) get(loaded, "positionFront")));
    }
}
