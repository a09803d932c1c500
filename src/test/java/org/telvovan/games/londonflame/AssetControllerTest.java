/*
 * Tests AssetController's placement of street assets along repeating gap cycles, and that Reset
 * and Load give the same starting counters. cycle reads one private next-position field by name,
 * updates just past it, and records the asset index found at the new next position with its
 * distance ahead. For example, "2:2000" means asset 2 was placed 2000 past the position.
 */
package org.telvovan.games.londonflame;

import static org.junit.Assert.*;
import static org.telvovan.games.londonflame.Headless.*;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;

public class AssetControllerTest {
    private AssetController assets;

    @Before
    public void setUp() {
        start();
        assets = new AssetController(new AssetManager());
    }

    /** Moves just past the named next position, again and again: the asset index each spawn uses, and its gap. */
    private String cycle(String next, int spawns) {
        StringBuilder gaps = new StringBuilder();
        for (int i = 0; i < spawns; i++) {
            // Adding 1 puts the position just past the pending spawn, so Update has to place the
            // next one.
            int position = (Integer) get(assets, next) + 1;
            assets.Update(0, position);
            @SuppressWarnings("unchecked")
            Array<ItemPosition> items = (Array<ItemPosition>) get(assets, "item");
            int at = (Integer) get(assets, next);
            int index = -1;
            // If no item sits at the new next position, the index stays -1 and the expected string
            // fails.
            for (ItemPosition item : items) if (item.position == at) index = item.item;
            gaps.append(index).append(':').append(at - position).append(' ');
        }
        return gaps.toString().trim();
    }

    @Test
    public void lampsBenchesPhonesAndTheUndergroundFollowTheirCycles() {
        assertEquals("2:2000 2:2000", cycle("posLamp", 2));
        // Benches do not keep one gap: the eight spawns follow the listed sequence of gaps, all
        // with asset index 3.
        assertEquals("3:3000 3:3000 3:2000 3:9000 3:1000 3:3000 3:3000 3:3000", cycle("posBench", 8));
        assertEquals("1:7000 1:14000 1:7000", cycle("posPhone", 3));
        assertEquals("0:21000 0:21000", cycle("posUnder", 2));
    }

    @Test
    public void resetAndLoadStartFromTheSamePositions() {
        cycle("posBench", 3);
        cycle("posPhone", 1);
        assets.Reset();
        // The six values are joined with no separator, so the expected string depends on each
        // value's digit count as well as its value.
        String reset = "" + get(assets, "posLamp") + get(assets, "posBench") + get(assets, "posPhone") + get(assets, "posUnder")
                + get(assets, "noBench") + get(assets, "noPhone");
        assertEquals("0330086001260000", reset);
        AssetController loaded = new AssetController(new AssetManager());
        // A fresh controller's Load, after Reset on the first one, must give the same six values.
        loaded.Load();
        assertEquals(reset, "" + get(loaded, "posLamp") + get(loaded, "posBench") + get(loaded, "posPhone")
                + get(loaded, "posUnder") + get(loaded, "noBench") + get(loaded, "noPhone"));
    }
}
