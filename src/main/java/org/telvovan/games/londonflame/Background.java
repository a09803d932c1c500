/*
 * Draws and scrolls a three-layer parallax background of 512-pixel tiles over a fixed sky and a
 * ground path. The constructor queues the textures and reads a tile list. The caller polls
 * isLoadedAssets until it returns true, then calls completeLoading before the first Draw. Update
 * moves each layer at its own speed and recycles tiles that leave the screen. Save and Load keep
 * the scroll state in the "JumperAutoSave" preferences.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Background {
    AssetManager manager;
    private Texture sky;

    /**
     * Asset paths of the tile textures, one list per layer, filled from the level file. The int
     * arrays below index into these lists.
     */
    Array<String> lFront;
    Array<String> lMiddle;
    Array<String> lBack;

    private int[] backgroundFront;
    private int[] backgroundMiddle;
    private int[] backgroundBack;

    /**
     * X coordinate of each of a layer's three tile slots. A slot that scrolls past -512 is moved
     * to the far right.
     */
    private float[] positionFront;
    private float[] positionMiddle;
    private float[] positionBack;
    private Random rnd;
    /**
     * Total distance the front layer has scrolled since the last Reset, at 300 pixels per second.
     */
    private float position;

    public Background(AssetManager _manager, int screenWidth, Random random) {
        manager = _manager;
        rnd = random;
        // Queuing only starts the loads. The textures can be fetched only after the AssetManager
        // has finished them, so sky stays unset until completeLoading.
        manager.load("data/levels/level5/sky.png", Texture.class);
        manager.load("data/levels/level5/path.png", Texture.class);
        LoadBackground();
        position = 0;
    }

    public void Update(float deltaTime) {
        // The front layer moves 300 pixels per second. The middle and back layers move 50 and 20,
        // and the different speeds give the parallax depth.
        float pos = deltaTime * 300;
        position += pos;
        for (int i=0; i<positionFront.length; i++) {
            positionFront[i] -= pos;
            // Adding three tile widths (1536) moves a slot that has fully left the screen to the
            // right of the other two. For example, -512.5 becomes 1023.5. The slot then gets a
            // fresh texture.
            if (positionFront[i] < -512.0f)
            { positionFront[i]+=512.0f*3;
                backgroundFront[i] =  getRandomBackgroundNumber(0, 0);}
        }

        for (int i=0; i<positionMiddle.length; i++) {
            positionMiddle[i] -= 50*deltaTime;
            if (positionMiddle[i] < -512.0f)
            { positionMiddle[i]+=512.0f*3;
                backgroundMiddle[i] =  getRandomBackgroundNumber(1, 0);}
        }

        for (int i=0; i<positionBack.length; i++) {
            positionBack[i] -= 20*deltaTime;
            if (positionBack[i] < -512.0f)
            {
                positionBack[i]+=512.0f*3;
                // Back tiles are not random: the new texture follows the one on the slot that is
                // now just to its left, so the back scenery repeats in order.
                backgroundBack[i] = getRandomBackgroundNumber(2, i);
            }
        }
    }

    public void Draw(SpriteBatch spriteBatch) {
        // Drawing goes from back to front so that nearer layers cover farther ones. Each layer
        // sits at a fixed height: 216, 135 or 83, with the path at 0.
        spriteBatch.draw(sky, 0, 0);

        for (int i=0; i<positionBack.length; i++)
            spriteBatch.draw(manager.get(lBack.get(backgroundBack[i]), Texture.class), positionBack[i], 216);

        for (int i=0; i<positionMiddle.length; i++)
            spriteBatch.draw(manager.get(lMiddle.get(backgroundMiddle[i]), Texture.class), positionMiddle[i], 135);

        for (int i=0; i<positionFront.length; i++){
            spriteBatch.draw(manager.get(lFront.get(backgroundFront[i]), Texture.class), positionFront[i], 83);
            // The path strip is drawn under every front tile at the same x, so it scrolls at the
            // front layer's speed.
            spriteBatch.draw(manager.get(("data/levels/level5/path.png"), Texture.class), positionFront[i], 0);
        }
    }

    public void dispose() {
        // Only the references and path lists are cleared; sky and the layer textures stay with the
        // AssetManager, which disposes them.
        sky = null;

        if(lFront!=null)
            lFront.clear();

        if( lMiddle!=null)
            lMiddle.clear();

        if(lBack!=null)
            lBack.clear();
    }

    public float getBg0Position() {
        return positionFront[0];
    }
    public float getPosition() { return position; }

    /**
     * Layers 0 and 1 get a uniform random index into their list. Any other layer value takes the
     * back-layer path, which reads backgroundBack.
     */
    private int getRandomBackgroundNumber(int layer, int item) {
        int currentBg = 0;
        if(layer==0)    //front background
            currentBg = rnd.nextInt(lFront.size);
        else if (layer==1)  //middle background
            currentBg = rnd.nextInt(lMiddle.size);
        else {
            // back layer follows the preceding tile in sequence, wrapping around
            int select;
            // For slot i this reads slot (i+2) mod 3, the slot just before it in the cycle. Slot 0
            // reads 2, slot 1 reads 0 and slot 2 reads 1.
            if(item+2==backgroundBack.length)
                select = backgroundBack[0];
            else if (item+1==backgroundBack.length)
                select = backgroundBack[1];
            else
                select = backgroundBack[item+2];
            currentBg = select + 1;
            // Wraps past the last back texture. With three back textures, a predecessor of 2 gives
            // 3, which becomes 0.
            if(currentBg == lBack.size)
                currentBg = 0;
        }
            return currentBg;
    }

    private void LoadBackground() {
        lFront = new Array<String>();
        lMiddle = new Array<String>();
        lBack = new Array<String>();
        // The first line is skipped as a header. Each later line holds a file name and a layer
        // number separated by two tabs. Layer 0 is front, 1 is middle and anything else is back.
        FileHandle file = Gdx.files.internal("data/levels/level5/level5.bg");
        if (file.exists()) {
            String fileContent = file.readString();
            String[] lines = fileContent.split("\n");
            if (lines.length > 1) {
                for (int i = 1; i < lines.length; ++i) {
                    String[] str = lines[i].split("\t\t");
                    int layer = Integer.parseInt(str[1]);
                    if (layer == 0) {
                        lFront.add("data/levels/level5/front/" + str[0]);
                        manager.load("data/levels/level5/front/" + str[0], Texture.class);
                    }
                    else if (layer == 1) {
                        lMiddle.add("data/levels/level5/middle/" + str[0]);
                        manager.load("data/levels/level5/middle/" + str[0], Texture.class);
                    }
                    else {
                        lBack.add("data/levels/level5/back/" + str[0]);
                        manager.load("data/levels/level5/back/" + str[0], Texture.class);
                    }

                }

                // The slot arrays are created only when the file has at least one entry line.
                // Update, Draw, Save and Load all index them.
                positionFront = new float[3];
                backgroundFront = new int [3];
                for(int i=0; i<positionFront.length; i++) {
                    positionFront[i] = i*512;
                    backgroundFront[i] = getRandomBackgroundNumber(0, 0);
                }

                positionMiddle = new float[3];
                backgroundMiddle = new int [3];
                for(int i=0; i<positionMiddle.length; i++) {
                    positionMiddle[i] = i*512;
                    backgroundMiddle[i] = getRandomBackgroundNumber(1, 0);
                }

                positionBack = new float[3];
                backgroundBack = new int [3];
                for(int i=0; i<positionBack.length; i++) {
                    positionBack[i] = i*512;
                    // The back layer starts with textures 0, 1 and 2 in order, which the sequence
                    // rule then continues.
                    backgroundBack[i] = i;
                }
            }
        }
    }

    public void Reset() {
        position = 0;
    }

    public void Save() {
        // Each array element is stored under its own key, with the index written into the key
        // name.
        Preferences pref = Gdx.app.getPreferences("JumperAutoSave");
        pref.putFloat("background.position", position);
        for(int i=0; i<3; i++) {
            pref.putFloat("background.positionFront[" + i + "]", positionFront[i]);
            pref.putFloat("background.positionMiddle[" + i + "]", positionMiddle[i]);
            pref.putFloat("background.positionBack[" + i + "]", positionBack[i]);
            pref.putInteger("background.backgroundFront[" + i + "]", backgroundFront[i]);
            pref.putInteger("background.backgroundMiddle[" + i + "]", backgroundMiddle[i]);
            pref.putInteger("background.backgroundBack[" + i + "]", backgroundBack[i]);
        }
        pref.flush();
    }

    public boolean Load() {
        Preferences pref = Gdx.app.getPreferences("JumperAutoSave");
        position = pref.getFloat("background.position", 0);
        for(int i=0; i<3; i++) {
            positionFront[i] = pref.getFloat("background.positionFront[" + i + "]", i*512);
            positionMiddle[i] = pref.getFloat("background.positionMiddle[" + i + "]", i*512);
            positionBack[i] = pref.getFloat("background.positionBack[" + i + "]", i*512);
            // The random default is computed on every call, even when a stored value exists. It is
            // used only when the key is missing.
            backgroundFront[i] = pref.getInteger("background.backgroundFront[" + i + "]", getRandomBackgroundNumber(0, 0));
            backgroundMiddle[i] = pref.getInteger("background.backgroundMiddle[" + i + "]", getRandomBackgroundNumber(1, 0));
            backgroundBack[i] = pref.getInteger("background.backgroundBack[" + i + "]", i);
        }
        // True only when a saved scroll distance above zero was found, meaning a run was in
        // progress.
        return position>0;
    }

    /**
     * Meant to be polled while the AssetManager updates. It returns false as soon as any sky, path
     * or tile texture is still pending.
     */
    public boolean isLoadedAssets() {
        if(!manager.isLoaded("data/levels/level5/sky.png") || !manager.isLoaded("data/levels/level5/path.png"))
            return false;
        for(String f:lFront) {
            if(!manager.isLoaded(f)) return false;
        }
        for(String m:lMiddle) {
            if(!manager.isLoaded(m)) return false;
        }
        for (String b:lBack) {
            if(!manager.isLoaded(b)) return false;
        }
        return true;
    }

    public void completeLoading() {
        sky = manager.get("data/levels/level5/sky.png", Texture.class);
        // Linear filtering smooths the sky when it is drawn scaled.
        sky.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

}
