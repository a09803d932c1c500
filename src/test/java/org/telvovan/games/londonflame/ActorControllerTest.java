/*
 * Tests ActorController: the actor textures it takes from the level file, the items it spawns
 * ahead of a position, its hit checks against a character rectangle, and Save and Load through the
 * preferences. Each test starts the headless backend with cleared preferences. It then makes a
 * controller seeded with Random(7) and adds an inventor actor after the two textures from the
 * level file, so that actor is item index 2. The controller's private fields are read by name
 * through Headless.get, so renaming item, difficulty, lastPosition or lastInventorPosition breaks
 * these tests.
 */
package org.telvovan.games.londonflame;

import static org.junit.Assert.*;
import static org.telvovan.games.londonflame.Headless.*;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;

import java.util.Random;

public class ActorControllerTest {
    private AssetManager manager;
    private ActorController actors;

    @Before
    public void setUp() {
        start();
        manager = new AssetManager();
        // The fixed seed makes every run spawn the same sequence, though the assertions below
        // check ranges rather than exact gaps.
        actors = new ActorController(manager, new Random(7));
        // the flask, as Level adds it last
        actors.AddActor(new Actor(null, new Rectangle(-5, 0, 50, 64), ActorType.inventor, 300));
    }

    @SuppressWarnings("unchecked")
    private Array<ItemPosition> items() {
        // Reflection hands back the controller's own array, so later Update and IntersectCharacter
        // calls change what a later items() call shows.
        return (Array<ItemPosition>) get(actors, "item");
    }

    @Test
    public void theLevelFileGivesOneActorALineWithItsTexture() {
        // Only the two textures from the level5 actor file are listed, in file order, even though
        // setUp has added a third actor; the constructor also queues them with the AssetManager.
        assertEquals("[data/levels/level5/actor/barrier.png, data/levels/level5/actor/crate.png]", actors.textures.toString());
        assertTrue(manager.contains("data/levels/level5/actor/crate.png"));
        // Load rebuilds the item list from a size key and item[i].item and item[i].position keys;
        // here it is one crate, index 1, at position 1000.
        prefs().putInteger("actorController.item.size", 1);
        prefs().putInteger("actorController.item[0].item", 1);
        prefs().putInteger("actorController.item[0].position", 1000);
        actors.Load();
        // the crate's box is 80 wide from its left edge: a character 85 px in overlaps, one 81 px in not
        assertEquals(ActorType.obstacle, actors.IntersectCharacter(new Rectangle(180 + 75, 100, 30, 150), 1720));
        // Only x differs from the line above: at 255 the 30-wide rectangle overlaps the crate and
        // at 261 it clears it, so the crate's edge lies between the two.
        assertEquals(ActorType.none, actors.IntersectCharacter(new Rectangle(180 + 81, 100, 30, 150), 1720));
    }

    @Test
    public void spawnGapsShrinkWithDifficultyWhichRisesPastEach10000() {
        // base[d - 1] is the smallest gap at difficulty d, and each gap must fall below it plus
        // 150; for example, difficulty 3 allows 700 to 849.
        int[] base = {900, 800, 700, 600, 500, 400, 390, 380, 370, 360, 360};
        int position = 1;
        // Each pass moves to one past the newest spawn, so Update has to place another one.
        // Running to 110000 also checks the cap of 10, which last / 10000 + 1 reaches from 90000.
        while (position < 110000) {
            // The difficulty read before Update governs the new gap. The one read afterwards
            // follows from the new lastPosition, e.g. 20500 gives 20500 / 10000 + 1 = 3.
            int difficulty = (Integer) get(actors, "difficulty");
            actors.Update(0, position);
            int last = (Integer) get(actors, "lastPosition");
            int gap = last - position;
            assertTrue(difficulty + ": " + gap, gap >= base[difficulty - 1] && gap < base[difficulty - 1] + 150);
            assertEquals(Math.min(10, last / 10000 + 1), (int) (Integer) get(actors, "difficulty"));
            position = last + 1;
        }
    }

    @Test
    public void theInventorSpawns3000To5999AheadAndOnlyItUsesTheLastActor() {
        java.util.Set<Integer> inventors = new java.util.HashSet<>();
        for (int position = 1; position < 200000; position += 500) {
            int before = (Integer) get(actors, "lastInventorPosition");
            actors.Update(0, position);
            int now = (Integer) get(actors, "lastInventorPosition");
            // A new inventor is placed only once the position has passed the previous one, and it
            // must land 3000 to 5999 ahead.
            if (before < position) {
                assertTrue(now - position >= 3000 && now - position < 6000);
                inventors.add(now);
            }
            // An item has index 2 exactly when it sits at a recorded inventor position, so
            // ordinary spawns never pick the actor added last.
            for (ItemPosition item : items()) assertEquals(inventors.contains(item.position), item.item == 2);
        }
    }

    @Test
    public void theFirstItemGoesOnlyWhenMoreThan1000Behind() {
        actors.Update(0, 1);
        int first = items().first().position;
        int size = items().size;
        // A position exactly 1000 past the first item keeps it; one more removes it.
        actors.Update(0, first + 1000);
        assertEquals(first, items().first().position);
        actors.Update(0, first + 1001);
        assertNotEquals(first, items().first().position);
        // The same Update may also spawn a new item, so the list can grow by at most one.
        assertTrue(items().size <= size + 1);
    }

    @Test
    public void anInventorHitRemovesItAnObstacleHitDoesNot() {
        // Two items share position 280: an obstacle, index 0, and the flask, index 2.
        prefs().putInteger("actorController.item.size", 2);
        prefs().putInteger("actorController.item[0].item", 0);
        prefs().putInteger("actorController.item[0].position", 280);
        prefs().putInteger("actorController.item[1].item", 2);
        prefs().putInteger("actorController.item[1].position", 280);
        actors.Load();
        // A hit with an obstacle leaves the item listed, so an identical second check reports the
        // obstacle again.
        assertEquals(ActorType.obstacle, actors.IntersectCharacter(new Rectangle(170, 100, 30, 150), 1005));
        assertEquals(ActorType.obstacle, actors.IntersectCharacter(new Rectangle(170, 100, 30, 150), 1005));
        assertEquals(2, items().size);
        // The higher rectangle, at y 250, reports the flask, and that hit removes it, so the list
        // drops to one and the same check then finds nothing.
        assertEquals(ActorType.inventor, actors.IntersectCharacter(new Rectangle(170, 250, 30, 150), 1005));
        assertEquals(1, items().size);
        assertEquals(ActorType.none, actors.IntersectCharacter(new Rectangle(170, 250, 30, 150), 1005));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void saveThenLoadBringsTheItemsAndSpawnStateBack() {
        for (int position = 1; position < 30000; position += 700) actors.Update(0, position);
        actors.Save();
        // A different seed shows that the loaded items and counters come from the preferences, not
        // from the random source.
        ActorController loaded = new ActorController(manager, new Random(1));
        loaded.Load();
        Array<ItemPosition> back = (Array<ItemPosition>) get(loaded, "item");
        assertEquals(items().size, back.size);
        for (int i = 0; i < back.size; i++) {
            assertEquals(items().get(i).item, back.get(i).item);
            assertEquals(items().get(i).position, back.get(i).position);
        }
        for (String field : new String[]{"lastPosition", "lastInventorPosition", "difficulty"})
            assertEquals(get(actors, field), get(loaded, field));
    }
}
