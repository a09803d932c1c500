/*
 * A plain holder grouping an int item, position and type, with no behaviour.
 */
package org.telvovan.games.londonflame;

public class ItemPositionType {
	public int item;
	public int position;
	public int type;

	public ItemPositionType(int item, int position, int type) {
		this.item = item;
		this.position = position;
		this.type = type;
	}
}
