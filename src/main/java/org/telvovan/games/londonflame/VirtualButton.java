/*
 * Rectangular hit area for touch input, stored as integer edges. Pressed reports whether a point
 * lies strictly inside.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.math.Vector2;

public class VirtualButton {
    private int _left, _top, _right, _bottom;

    public VirtualButton(int left, int top, int right, int bottom) {
        _left = left;
        _top = top;
        _right = right;
        _bottom = bottom;
    }

    /**
     * Float edges are truncated toward zero, so 10.9 becomes 10.
     */
    public VirtualButton(float left, float top, float right, float bottom) {
        _left = (int) left;
        _top = (int) top;
        _right = (int) right;
        _bottom = (int) bottom;
    }

    public boolean Pressed(Vector2 touchPosition) {
        return _left < touchPosition.x && _top < touchPosition.y && _right > touchPosition.x && _bottom > touchPosition.y;
    }

    /**
     * Edges are excluded: for a button (10, 20, 110, 70), the point (10, 30) is false and (11, 30)
     * is true.
     */
    public boolean Pressed(int x, int y) {
        return _left < x && _top < y && _right > x && _bottom > y;
    }
}
