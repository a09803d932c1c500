/*
 * Schedules background scenery cut from one texture sheet. The constructor queues the sheet; after
 * isLoadedAssets, completeLoading cuts it into regions whose list indexes are what ItemPositions
 * refer to. Update places items ahead of the player on four independent timers and drops the head
 * item once it is 1500 behind. Draw maps world to screen as 900 - (position - itemPosition). Save
 * keeps the timers, but not the placed items.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class AssetController {
	private AssetManager manager;
	private Array<Asset> asset;
	private Array<ItemPosition> item;
	/**
	 * pos* fields hold the world position where each kind next spawns; noBench and noPhone step
	 * through their gap patterns.
	 */
	private int posLamp, posBench, posPhone, posUnder, noPhone, noFence, noBench;
	
	public AssetController(AssetManager _manager) {		
		manager = _manager;
		
		posLamp = 0;
		posBench = 3200;
		posPhone = 8300;
		posUnder = 12600;
		noPhone = 0;
		noFence = 0;
		noBench = 0;
		
		asset = new Array<Asset>();
		item = new Array<ItemPosition>();
		
		manager.load("data/levels/level5/assets/objects.png", Texture.class);
	}

	public void Update(float deltaTime, float position) {

		if(item.size > 0)
		{
			//kill first pole
			if(position - item.get(0).position > 1500)
				item.removeIndex(0);
		}
		// Index 2 is placed every 2000 units.
		if(posLamp < position)
		{
			posLamp = (int)position + 2000;
			
			item.add(new ItemPosition(2, posLamp));
		}
		if(posBench < position)
		{
			noBench++;
			
			// Bench gaps cycle 3000, 3000, 2000, 9000, 1000, 3000, then the counter resets and the
			// cycle repeats. Example: the third bench at position 10000 sets posBench to 12000.
			switch(noBench)
			{
				case 1:
					posBench = (int)position + 3000;
					break;
				case 2:
					posBench = (int)position + 3000;
					break;
				case 3:
					posBench = (int)position + 2000;
					break;
				case 4:
					posBench = (int)position + 9000;
					break;
				case 5:
					posBench = (int)position + 1000;
					break;
				case 6:
					posBench = (int)position + 3000;
					noBench = 0;
					break;
			default:
				break;
			}
			
			item.add(new ItemPosition(3, posBench));
		}
		if(posPhone < position)
		{
			noPhone++;
			
			// Phone gaps alternate between 7000 and 14000.
			switch(noPhone)
			{
				case 1:
					posPhone = (int)position + 7000;
					break;
				case 2:
					posPhone = (int)position + 14000;
					noPhone = 0;
					break;
				default:
					break;
			}
			
			item.add(new ItemPosition(1, posPhone));
		}
		if(posUnder < position)
		{
			// Index 0 is placed every 21000 units.
			posUnder = (int)position + 21000;
			
			item.add(new ItemPosition(0, posUnder));
		}
	}
	
	public void Draw(SpriteBatch spriteBatch, float position) {
		
		for(int i = 0; i < item.size; i++) {
			asset.get(item.get(i).item).Draw(spriteBatch, 900 - (position - item.get(i).position));
		}
	}
	
	public void Reset() {
		item.clear();
		
		posLamp = 0;
		posBench = 3300;
		posPhone = 8600;
		posUnder = 12600;
		noPhone = 0;
		noFence = 0;
		noBench = 0;
	}
	
	/**
	 * Leaves the sheet texture to the asset manager that loaded it.
	 */
	public void dispose() {
		asset.clear();
		item.clear();
	}
	
	public void Save() {
		//save game
		Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
		
		prefs.putInteger("assetController.posLamp", posLamp);
		prefs.putInteger("assetController.posBench", posBench);
		prefs.putInteger("assetController.posPhone", posPhone);
		prefs.putInteger("assetController.posUnder", posUnder);
		prefs.putInteger("assetController.noBench", noBench);
		prefs.putInteger("assetController.noFence", noFence);
		prefs.putInteger("assetController.noPhone", noPhone);
		prefs.flush();
	}
	
	public void Load() {
		Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
		
		posLamp = prefs.getInteger("assetController.posLamp", 0);
		posBench = prefs.getInteger("assetController.posBench", 3300);
		posPhone = prefs.getInteger("assetController.posPhone", 8600);
		posUnder = prefs.getInteger("assetController.posUnder", 12600);
		noBench = prefs.getInteger("assetController.noBench", 0);
		noFence = prefs.getInteger("assetController.noFence", 0);
		noPhone = prefs.getInteger("assetController.noPhone", 0);
	}

	public boolean isLoadedAssets() {

		return manager.isLoaded("data/levels/level5/assets/objects.png");		
	}
	
	public void completeLoading() {

		Texture temp = manager.get("data/levels/level5/assets/objects.png", Texture.class);
		temp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// The order of these regions fixes the indexes used in Update: 0 for posUnder, 1 for
		// posPhone, 2 for posLamp and 3 for posBench.
		asset.add(new Asset(new TextureRegion(temp, 0, 0, 97, 272 )));
		asset.add(new Asset(new TextureRegion(temp, 97, 0, 187, 253)));
		asset.add(new Asset(new TextureRegion(temp, 284, 0, 70, 284)));
		asset.add(new Asset(new TextureRegion(temp, 0, 407, 194, 105)));
		asset.add(new Asset(new TextureRegion(temp, 194, 423, 162, 89)));
	}
}
