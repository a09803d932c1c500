/*
 * Moves an effect item that rises while directionUp is set, then waits out its delay before moving
 * back down.
 */
package org.telvovan.games.londonflame;

public class EffectItem2 extends EffectItem {
	public boolean directionUp;
	public float wait;
	
	public EffectItem2(int item, float x, float y, float wait) {
		super(item, x, y);

		directionUp = true;
		this.wait = wait;
	}

	@Override
	public void Translate(float translateByX, float translateByY) {
		this.x += translateByX;
		if (directionUp) {
			this.y += translateByY;
		} else if (wait > 0) {
			// The vertical step drains the delay, e.g. wait 10 with step 4 goes 10, 6, 2, -2
			// before descending.
			this.wait -= translateByY;
		} else {
			this.y -= translateByY;
		}
	}
}
