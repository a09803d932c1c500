/*
 * Spawns and tracks obstacle actors along an endless horizontal course. The constructor reads
 * actor templates from the level file and queues their textures; isLoadedAssets and then
 * completeLoading must run before Draw, because templates start with null textures. Update places
 * ItemPositions (template index plus world position) ahead of the player, with gaps that shrink as
 * difficulty rises, and drops the head item once it is far behind. Draw and IntersectCharacter map
 * world positions to screen x as 900 - (position - itemPosition). Save and Load keep this state in
 * preferences.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class ActorController {
	AssetManager manager;
	Array<String> textures;

	private int lastPosition;
	private int lastInventorPosition;
	private int difficulty = 1;
	private Random rnd;

	/**
	 * Templates in file order. The last index is reserved for the periodic spawn in Update.
	 */
	private Array<Actor> actor;
	/**
	 * Placed instances. Regular and periodic spawns append independently.
	 */
	private Array<ItemPosition> item;
	
	public ActorController(AssetManager _manager, Random random) {
		manager = _manager;
		textures = new Array<String>();
		
		lastPosition = 0;
		lastInventorPosition = 0;
		difficulty = 1;
		rnd = random;
		
		//creation of actors
		actor = new Array<Actor>();
		//positions of actors
		item = new Array<ItemPosition>();
		
		FileHandle file = Gdx.files.internal("data/levels/level5/level5.act");
		
		if(file.exists())
		{
			String fileContent = file.readString();	
			String[] lines = fileContent.split("\n");
							
			if(lines.length > 0)
			{
				for(int i = 0; i < lines.length; i++)
				{
					// Each line holds a file name, box x, y, width, height and a type name,
					// separated by double tabs.
					String[] values = lines[i].split("\t\t");
					
					textures.add("data/levels/level5/actor/" + values[0]);
					manager.load("data/levels/level5/actor/" + values[0], Texture.class);					
					
					Rectangle _rectangle = new Rectangle(Integer.parseInt(values[1]),
														Integer.parseInt(values[2]),
														Integer.parseInt(values[3]),
														Integer.parseInt(values[4]));

					// The texture stays null until completeLoading; every template is drawn at y
					// 70.
					actor.add(new Actor(null, _rectangle, ActorType.StringToActorType(values[5]), 70));
				}
			}
		}
	}
		
	/**
	 * The appended actor takes the last index, so it becomes the one spawned by the periodic timer
	 * in Update.
	 */
	public void AddActor(Actor newActor) {
		actor.add(newActor);
	}
	
	public void Update(float deltaTime, float position) {

		// Only the head item is checked, and at most one item is removed per call.
		if(item.size > 0)
		{
			//kill first pole
			if(position - item.get(0).position > 1000)
			{
				item.removeIndex(0);
			}
		}
		//difficulty
		switch(difficulty)
		{
		// Once the player passes lastPosition, the next obstacle goes 900 to 1049 ahead. The level
		// rises when that spawn point passes 10000. Each later level lowers the base gap by 100
		// until level 6 (400), then by 10, ending at 360 to 509. Example: position 5000 with rand
		// 120 gives lastPosition 6020.
		case 1:
			if(lastPosition < position)
			{
				int rand = 900 + rnd.nextInt(150); 
				lastPosition = (int)position + rand;
				
				// nextInt(actor.size - 1) picks 0 to size-2, so the last template is never chosen
				// here.
				item.add(new ItemPosition(rnd.nextInt(actor.size - 1), lastPosition));
				
				if(lastPosition > 10000)
					difficulty++;
			}
			break;
		case 2:
			if(lastPosition < position)
			{
				int rand = 800 + rnd.nextInt(150); 
				lastPosition = (int)position + rand;
				
				item.add(new ItemPosition(rnd.nextInt(actor.size - 1), lastPosition));
				
				if(lastPosition > 20000)
					difficulty++;
			}
			break;
		case 3:
			if(lastPosition < position)
			{
				int rand = 700 + rnd.nextInt(150); 
				lastPosition = (int)position + rand;
				
				item.add(new ItemPosition(rnd.nextInt(actor.size - 1), lastPosition));
				
				if(lastPosition > 30000)
					difficulty++;
			}
			break;
		case 4:
			if(lastPosition < position)
			{
				int rand = 600 + rnd.nextInt(150); 
				lastPosition = (int)position + rand;
				
				item.add(new ItemPosition(rnd.nextInt(actor.size - 1), lastPosition));
				
				if(lastPosition > 40000)
					difficulty++;
			}
			break;
		case 5:
			if(lastPosition < position)
			{
				int rand = 500 + rnd.nextInt(150); 
				lastPosition = (int)position + rand;
				
				item.add(new ItemPosition(rnd.nextInt(actor.size - 1), lastPosition));
				
				if(lastPosition > 50000)
					difficulty++;
			}
			break;
		case 6:
			if(lastPosition < position)
			{
				int rand = 400 + rnd.nextInt(150); 
				lastPosition = (int)position + rand;
				
				item.add(new ItemPosition(rnd.nextInt(actor.size - 1), lastPosition));
				
				if(lastPosition > 60000)
					difficulty++;
			}
			break;
		case 7:
			if(lastPosition < position)
			{
				int rand = 390 + rnd.nextInt(150); 
				lastPosition = (int)position + rand;
				
				item.add(new ItemPosition(rnd.nextInt(actor.size - 1), lastPosition));
				
				if(lastPosition > 70000)
					difficulty++;
			}
			break;
		case 8:
			if(lastPosition < position)
			{
				int rand = 380 + rnd.nextInt(150); 
				lastPosition = (int)position + rand;
				
				item.add(new ItemPosition(rnd.nextInt(actor.size - 1), lastPosition));
				
				if(lastPosition > 80000)
					difficulty++;
			}
			break;
		case 9:
			if(lastPosition < position)
			{
				int rand = 370 + rnd.nextInt(150); 
				lastPosition = (int)position + rand;
				
				item.add(new ItemPosition(rnd.nextInt(actor.size - 1), lastPosition));
				
				if(lastPosition > 90000)
					difficulty++;
			}
			break;
		default:
			if(lastPosition < position)
			{
				int rand = 360 + rnd.nextInt(150); 
				lastPosition = (int)position + rand;
				
				item.add(new ItemPosition(rnd.nextInt(actor.size - 1), lastPosition));
			}
			break;
		}
		
		// A separate timer spawns the last template every 3000 to 5999 units.
		if(lastInventorPosition < position)
		{
			int rand = 3000 + rnd.nextInt(3000); 
			lastInventorPosition = (int)position + rand;			
			
			item.add(new ItemPosition(actor.size - 1, lastInventorPosition));
		}		
	}
	
	public void Draw(SpriteBatch spriteBatch, float position) {
		
		
		for(int i = 0; i < item.size; i++) {
			// Example: an item at world 6020 with position 5500 is drawn at screen x 380.
			actor.get(item.get(i).item).Draw(spriteBatch, 900 - (position - item.get(i).position));
		}
	}
	
	public ActorType IntersectCharacter(Rectangle character, float position) {
		
		float pos;
		ActorType intersection = ActorType.none;
		
		for(int i = 0; i < item.size; i++) {
			// Items at screen x 100 or less are skipped. The first hit in list order is returned.
			pos = 900 - (position - item.get(i).position);
			//only close enough
			if(pos > 100)
			{
				intersection = actor.get(item.get(i).item).Intersect(character, pos);
				if(intersection != ActorType.none)
				{
					// An inventor item is removed once hit, so it counts only once; the loop stops
					// right after, so the removal does not disturb iteration.
					if(intersection == ActorType.inventor)
						item.removeIndex(i);
					break;
				}
			}
		}
		
		return intersection;
	}
	
	/**
	 * Templates and loaded textures are kept; only the spawn state restarts.
	 */
	public void Reset() {
		item.clear();
		
		lastPosition = 0;
		lastInventorPosition = 0;
		difficulty = 1;
	}
	
	/**
	 * Each item is stored under an indexed key, next to the count used by Load.
	 */
	public void Save() {
		
		Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
		
		prefs.putInteger("actorController.lastPosition", lastPosition);
		prefs.putInteger("actorController.lastInventorPosition", lastInventorPosition);
		prefs.putInteger("actorController.difficulty", difficulty);
		
		prefs.putInteger("actorController.item.size", item.size);
		
		for(int i = 0; i < item.size; i++) {
			prefs.putInteger("actorController.item["+ i +"].item", item.get(i).item);
			prefs.putInteger("actorController.item["+ i +"].position", item.get(i).position);
		}
		prefs.flush();
	}
	
	/**
	 * Restored items are appended to whatever item already holds. A missing lastInventorPosition
	 * defaults to 3.
	 */
	public void Load() {
		Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
		
		lastPosition = prefs.getInteger("actorController.lastPosition", 0);
		lastInventorPosition = prefs.getInteger("actorController.lastInventorPosition", 3);
		difficulty = prefs.getInteger("actorController.difficulty", 1);
		
		int _size = prefs.getInteger("actorController.item.size", 0);
		for(int i = 0; i < _size; i++) {
			
			int _item = prefs.getInteger("actorController.item["+ i +"].item", 0);
			int _position = prefs.getInteger("actorController.item["+ i +"].position", 0);

			
			item.add(new ItemPosition(_item, _position));
		}
	}
	
	/**
	 * Returns true when nothing was queued.
	 */
	public boolean isLoadedAssets() {
		for(String s : textures){
			if(!manager.isLoaded(s)){
				return false;
			}
		}
		return true;
	}

	
	/**
	 * The constructor fills textures and actor in the same order, so index i pairs them. Actors
	 * added later by AddActor lie beyond textures.size and keep their own texture.
	 */
	public void completeLoading() {
		for(int i = 0; i < textures.size; i++) {
			actor.get(i)._texture = manager.get(textures.get(i), Texture.class);
			actor.get(i)._texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}
}
