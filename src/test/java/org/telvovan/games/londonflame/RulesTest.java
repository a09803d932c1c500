/*
 * Checks the smaller rules by their visible effects: energy capping and when a saved run loads,
 * score row parsing, the distance from the saved scroll position, actor type lookup and virtual
 * button edges.
 */
package org.telvovan.games.londonflame;

import static org.junit.Assert.*;
import static org.telvovan.games.londonflame.Headless.*;

import com.badlogic.gdx.assets.AssetManager;

import org.junit.Test;

/** The smaller rules: energy, score rows, the distance, actor types and button edges. */
public class RulesTest {

    @Test
    public void energyIsCappedAt100AndASavedRunLoadsOnlyWithEnergyLeft() {
        start();
        CharacterData data = new CharacterData();
        // From 100, minus 30 and plus 20 gives 90; another 20 would give 110 but stops at 100.
        data.MinusHealth(30);
        data.AddHealth(20);
        assertEquals(90, data.getHealth(), 0);
        data.AddHealth(20);
        assertEquals(100, data.getHealth(), 0);
        assertFalse(data.Load());
        // Half a point of energy still lets a new instance load the run; once energy is 0 and
        // saved, it no longer loads.
        data.setHealth(0.5f);
        data.Save();
        assertTrue(new CharacterData().Load());
        data.MinusHealth(0.5f);
        data.Save();
        assertFalse(new CharacterData().Load());
    }

    @Test
    public void scoreRowsParseTheirNumbersAndRejectOthers() {
        // The leading zero in "0450" is dropped; the two-argument form leaves rank at 0.
        Score row = new Score("12", "ann", "0450");
        assertEquals(12, row.rank);
        assertEquals(450, row.points);
        assertEquals(0, new Score("bob", "7").rank);
        assertThrows(NumberFormatException.class, () -> new Score("bob", ""));
        assertThrows(NumberFormatException.class, () -> new Score("x", "bob", "7"));
    }

    @Test
    public void theDistanceIsTheScrolledPositionOverTenRoundedDown() {
        start();
        prefs().putFloat("characterData.health", 50);
        // 1239.9 over ten is 123.99, rounded down to 123; energy 50 is set so that the run can
        // load.
        prefs().putFloat("background.position", 1239.9f);
        Level level = new Level(new AssetManager(), 800);
        assertTrue(level.Load());
        assertEquals(123, level.getScore());
    }

    @Test
    public void actorTypeNamesMatchExactly() {
        assertEquals(ActorType.obstacle, ActorType.StringToActorType("obstacle"));
        assertEquals(ActorType.inventor, ActorType.StringToActorType("inventor"));
        // Matching is case-sensitive, so "Obstacle" falls back to etc like an unknown name.
        assertEquals(ActorType.etc, ActorType.StringToActorType("Obstacle"));
        assertEquals(ActorType.etc, ActorType.StringToActorType("none"));
    }

    @Test
    public void aButtonCountsOnlyTouchesStrictlyInsideItsTruncatedBounds() {
        // The bounds are expected to truncate to x 10 to 30 and y 20 to 40, with the edges
        // themselves excluded.
        VirtualButton button = new VirtualButton(10.9f, 20.9f, 30.9f, 40.9f);
        assertTrue(button.Pressed(11, 21));
        assertTrue(button.Pressed(29, 39));
        assertFalse(button.Pressed(10, 30));
        assertFalse(button.Pressed(30, 30));
        assertFalse(button.Pressed(20, 20));
        assertFalse(button.Pressed(20, 40));
    }
}
