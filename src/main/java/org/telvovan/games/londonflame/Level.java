/*
 * Holds one playing field and passes each per-frame call on to the background, actors, assets,
 * character and GUI. The background's position is shared by all of them: actors and assets are
 * updated and drawn against it, and the score is derived from it. Assets are queued in the
 * constructor. isLoadedAssets must then be polled until it returns true, and only after that may
 * completeLoading fetch textures.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Level {
    private ActorController actors;
    private Background background;
    public Character character;
    private AssetController assets;
    public Gui gui;
    AssetManager manager;
    private int _screenWidth;

    public Level(AssetManager _manager, int screenWidth) {
        manager = _manager;

        manager.load("data/levels/level5/actor/flask.png", Texture.class);

        // One time-seeded Random is shared by the background and the actors, so both draw from the
        // same sequence.
        Random rnd = new Random(System.currentTimeMillis());

        _screenWidth = screenWidth;

        background = new Background(manager, _screenWidth, rnd);

        actors = new ActorController(manager, rnd);

        assets = new AssetController(manager);

        character = new Character(manager);
        character.Reset();

        gui = new Gui(manager);
    }

    public void Update(float deltaTime) {
        // The background moves first, so actors and assets are placed against this frame's
        // position.
        background.Update(deltaTime);
        actors.Update(deltaTime, background.getPosition());
        assets.Update(deltaTime, background.getPosition());
        character.Update();
        character.CheckNewRecord(getScore());

        // Collision is tested only when the character's rectangle differs from a default,
        // zero-sized Rectangle. Any result other than obstacle or inventor does nothing.
        if (!character.getRectangle().equals(new Rectangle())) {
            ActorType temp = actors.IntersectCharacter(character.getRectangle(), background.getPosition());

            if (temp == ActorType.obstacle) {
                character.HitsObstacle();
            } else if (temp == ActorType.inventor) {
                character.HitsInventor();
            }
        }
    }

    public void Draw(SpriteBatch spriteBatch) {
        background.Draw(spriteBatch);
        assets.Draw(spriteBatch, background.getPosition());
        actors.Draw(spriteBatch, background.getPosition());
        character.Draw(spriteBatch);
        gui.Draw(spriteBatch, getScore(), character.data.getHealth());
    }

    public void Reset() {
        actors.Reset();
        background.Reset();
        assets.Reset();
        character.Reset();
    }

    /**
     * The cast applies before the division, so the position is truncated and then integer-divided
     * by ten: 1234.7 gives 1234, then 123.
     */
    public int getScore() {
        return (int) background.getPosition() / 10;
    }

    public boolean IntersectBarrier(Character character) {
        return false;
    }

    public void dispose() {
        if (background != null) {
            background.dispose();
        }

        assets.dispose();
        gui.dispose();

        manager.dispose();
    }

    public void Save() {
        try {
            actors.Save();
            background.Save();
            assets.Save();
            character.Save();
        } catch (Exception e) {

        }
    }

    /**
     * The other parts load only when the character's data loads, and the result is the
     * background's, so true needs both.
     */
    public boolean Load() {

        boolean loaded = false;

        if (character.Load()) {
            assets.Load();
            actors.Load();
            loaded = background.Load();
        }

        return loaded;
    }

    /**
     * Each call advances the asset queue by one step, so this must be polled, for example once per
     * frame, until it returns true.
     */
    public boolean isLoadedAssets() {
        manager.update();

        if (manager.getProgress() < 1f) {
            return false;
        } else {
            return true;
        }
    }

    public void completeLoading() {
        gui.completeLoading();

        character.completeLoading();
        character.soundEffects.setBackgroundVolume(.3f);
        character.soundEffects.setVolume(.7f);
        assets.completeLoading();
        actors.completeLoading();
        background.completeLoading();

        // The flask texture queued in the constructor is fetched only now, after loading, and
        // added as an inventor actor.
        Texture temp = manager.get("data/levels/level5/actor/flask.png", Texture.class);
        temp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ActorAnimated flask = new ActorAnimated(temp, new Rectangle(-5, 0, 50, 64), ActorType.inventor, 300);
        actors.AddActor(flask);


    }
}
