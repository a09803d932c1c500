/*
 * Actor variant that plays a looping strip animation instead of a static image. The constructor
 * cuts the texture into ten 40x64 frames laid left to right. Each frame shows for 0.08 s, so one
 * loop lasts 0.8 s.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class ActorAnimated extends Actor {
	
	private Animation<TextureRegion> frames = null;
	
	private float stateTime = 0;
	
	public ActorAnimated(Texture texture, Rectangle rectangle, ActorType actorType, int positionY) {
		
		super(texture, rectangle, actorType, positionY);
		
		// The texture must be non-null and at least 400 px wide to hold all ten frames.
		TextureRegion[] r = new TextureRegion[10];
		for(int i = 0; i < r.length; i++)
			r[i] = new TextureRegion(texture, i * 40, 0, 40, 64);

		frames = new Animation<TextureRegion>(0.08f, r);
	}
	
	public void Draw(SpriteBatch spriteBatch, float character_pos) {

		// Time is accumulated from the frame delta, so the animation keeps real-time speed at any
		// frame rate; looping wraps it back to frame 0.
		stateTime += Gdx.graphics.getDeltaTime();
		TextureRegion frame = frames.getKeyFrame(stateTime, true);
		
		spriteBatch.draw(frame, character_pos, _positionY);
	}
	
	public void dispose() {
		super.dispose();
		//animation frames are dispose as texture
	}
}
