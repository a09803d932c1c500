/*
 * A static scenery image drawn at a caller-given x and a fixed y, which is 90 unless the
 * constructor sets it. Unlike Actor, it has no collision box and does no disposal.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Asset {
	
	protected TextureRegion _textureRegion = null;
	protected int _positionY = 90;
	
	public Asset(TextureRegion textureRegion) {
		_textureRegion = textureRegion;
	}	
	
	public Asset(TextureRegion textureRegion, int positionY) {
		_textureRegion = textureRegion;
		_positionY = positionY;
	}
	
	public void Draw(SpriteBatch spriteBatch, float position) {
		
		spriteBatch.draw(_textureRegion, position, _positionY);
	}
}
