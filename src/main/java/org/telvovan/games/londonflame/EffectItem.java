package org.telvovan.games.londonflame;

/**
 * One effect picture (item indexes Character's effect textures) drawn at x, y.
 */
public class EffectItem {
	public int item;
	public float x;
	public float y;
	
	public EffectItem(int item, float x, float y) {
		this.item = item;
		this.x = x;
		this.y = y;
	}

	public void Translate(float translateByX, float translateByY) {
		this.x += translateByX;
		this.y += translateByY;
	}
}
