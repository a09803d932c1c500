/*
 * An obstacle or scenery sprite with a collision box stored relative to its draw point. It draws
 * its texture at a caller-given x and a fixed y. It can outline that box with a one-pixel texture.
 * Intersect places the box at the same screen coordinates and tests it against the character's
 * rectangle, returning this actor's type on overlap and none otherwise; actors typed none never
 * collide.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class Actor {
	
	protected Texture _texture = null;
	/**
	 * Offsets and size of the collision box, measured from the draw point (character_pos,
	 * _positionY), not absolute screen coordinates.
	 */
	private Rectangle _rectangle = null;
	private ActorType _actorType = ActorType.etc;
	protected int _positionY = 75;
	
	public Actor(Texture texture, Rectangle rectangle, ActorType actorType, int positionY) {
		_texture = texture;
		_rectangle = rectangle;
		_actorType = actorType;
		_positionY = positionY;
	}
	
	public void Draw(SpriteBatch spriteBatch, float character_pos) {
		
		spriteBatch.draw(_texture, character_pos, _positionY);
	}

	public void DrawRects(SpriteBatch spriteBatch, float character_pos) {
		
		// Each edge is the one-pixel texture stretched to a 1-pixel-thick line: width by 1 for
		// lower and upper, 1 by height for left and right.
		spriteBatch.draw(Global.pixel, character_pos + _rectangle.x, _positionY + _rectangle.y, _rectangle.width, 1, 0, 0, 0, 0);//lower
		spriteBatch.draw(Global.pixel, character_pos + _rectangle.x + _rectangle.width, _positionY + _rectangle.y, 1, _rectangle.height, 0, 0, 0, 0);//right
		spriteBatch.draw(Global.pixel, character_pos + _rectangle.x, _positionY + _rectangle.y, 1, _rectangle.height, 0, 0, 0, 0);//left
		spriteBatch.draw(Global.pixel, character_pos + _rectangle.x, _positionY + _rectangle.y + _rectangle.height, _rectangle.width, 1, 0, 0, 0, 0);//upper
	}
	
	public ActorType Intersect(Rectangle character, float character_pos) {
		
		if(_actorType != ActorType.none)
		{
			// Example: box x=10, y=5 drawn at character_pos 300 with _positionY 70 starts at
			// screen (310, 75).
			Rectangle _my = new Rectangle(_rectangle.x + character_pos, _rectangle.y + _positionY, _rectangle.width, _rectangle.height);
			
			if(Intersector.overlaps(character, _my)) {
				return _actorType;
			}
		}
		return ActorType.none;
	}
	public ActorType getActorType() {
		
		return _actorType;
	}
	
	public void dispose() {
			_texture.dispose();
	}
}
