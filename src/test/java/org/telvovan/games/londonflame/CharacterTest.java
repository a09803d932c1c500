/*
 * Tests Character: the heights of a jump and a double jump, the stun after a hit in the air or on
 * the ground, invisibility after a hit, the once-per-run new-record effect, and Save and Load.
 * Each Update call advances one frame, and the ground height is 70. land runs frames until jumping
 * is allowed again and checks that the character is back at 70.
 */
package org.telvovan.games.londonflame;

import static org.junit.Assert.*;
import static org.telvovan.games.londonflame.Headless.*;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;

public class CharacterTest {
    private AssetManager manager;
    private Character character;

    @Before
    public void setUp() {
        start();
        manager = new AssetManager();
        character = new Character(manager);
        manager.finishLoading();
        // completeLoading follows finishLoading, so the textures it takes from the manager are
        // already loaded.
        character.completeLoading();
    }

    private float height() {
        return (Float) get(character, "position");
    }

    /** Runs frames until it can jump again, and gives the highest point reached. */
    private float land() {
        float top = height();
        // The 300-frame limit turns a character that never lands into a failed assertion instead
        // of an endless loop.
        for (int i = 0; i < 300 && character.CantJump(); i++) {
            character.Update();
            top = Math.max(top, height());
        }
        assertFalse(character.CantJump());
        assertEquals(70, height(), 0);
        return top;
    }

    @Test
    public void aJumpAndADoubleJumpRiseToTheirHeightsAndLandBackAt70() {
        character.Jump();
        // The expected peak is 70 plus v * v / 3000: 500 gives about 153 and 700 gives about 233.
        // The tolerance of 8 allows for stepping in frames.
        assertEquals(70 + 500 * 500 / 3000f, land(), 8);
        character.DoubleJump();
        assertEquals(70 + 700 * 700 / 3000f, land(), 8);
    }

    @Test
    public void aHitInTheAirOrOnTheGroundStunsUntilItRecovers() {
        character.HitsObstacle();
        assertTrue(character.CantJump());
        float health = character.data.getHealth();
        // While stunned, Jump is ignored, so it costs no health.
        character.Jump();
        assertEquals(health, character.data.getHealth(), 0);
        land();

        character.Jump();
        // Twenty frames after a jump the character is above 100, so the next hit happens in the
        // air.
        for (int i = 0; i < 20; i++) character.Update();
        assertTrue(height() > 100);
        character.HitsObstacle();
        health = character.data.getHealth();
        character.Jump();
        character.DoubleJump();
        assertEquals(health, character.data.getHealth(), 0);
        // After the hit the character falls back to 70 within 60 frames and is still stunned on
        // landing.
        for (int i = 0; i < 60 && height() > 70; i++) character.Update();
        assertTrue(character.CantJump());
        land();
    }

    @Test
    public void noSecondHitWhileInvisible() {
        character.HitsObstacle();
        for (int i = 0; i < 25; i++) {
            // A zero-width rectangle overlaps nothing, so for 25 frames after a hit no second hit
            // can register; after that the width is back to 30.
            assertEquals(0, character.getRectangle().width, 0);
            character.Update();
        }
        assertEquals(30, character.getRectangle().width, 0);
    }

    @SuppressWarnings("unchecked")
    private int records() {
        int count = 0;
        for (EffectItem effect : (Array<EffectItem>) get(character, "effectItem")) if (effect.item == 5) count++;
        return count;
    }

    @Test
    public void theNewRecordEffectComesOnceARunOnlyPastAnEarlierBest() {
        // With no earlier best score, even the first score gives no record effect; item 5 is the
        // record effect counted by records().
        character.CheckNewRecord(10);
        assertEquals(0, records());
        // Reset stores the run's score as the best, here 10.
        character.Reset();
        assertEquals(10, prefs().getInteger("character.bestScore"));
        character.CheckNewRecord(10);
        assertEquals(0, records());
        character.CheckNewRecord(11);
        // 11 beats the best of 10 and shows the effect; 12 adds no second one in the same run.
        character.CheckNewRecord(12);
        assertEquals(1, records());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void saveAndLoadKeepTheStateAndLoadNeedsHealthLeft() {
        // With cleared preferences there is nothing to load, so Load returns false.
        assertFalse(new Character(manager).Load());
        character.Jump();
        for (int i = 0; i < 15; i++) character.Update();
        character.CheckNewRecord(40);
        character.Save();
        Character loaded = new Character(manager);
        loaded.completeLoading();
        assertTrue(loaded.Load());
        assertEquals(height(), (Float) get(loaded, "position"), 0);
        // The character was saved mid-jump, so after loading it is still in the air and cannot
        // jump.
        assertTrue(loaded.CantJump());
        assertEquals(character.data.getHealth(), loaded.data.getHealth(), 0);
        loaded.CheckNewRecord(41);
        assertEquals(5, ((Array<EffectItem>) get(loaded, "effectItem")).peek().item);
    }
}
