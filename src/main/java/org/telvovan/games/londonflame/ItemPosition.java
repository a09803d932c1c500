/*
 * A plain holder pairing an int item with an int position.
 */
package org.telvovan.games.londonflame;

public class ItemPosition {
	public int item;
	public int position;

	public ItemPosition(int item, int position) {
		this.item = item;
		this.position = position;
	}
}
