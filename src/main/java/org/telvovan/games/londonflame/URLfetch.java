/*
 * Opens a web address; the game uses it for the full score list.
 */
package org.telvovan.games.londonflame;

public interface URLfetch {
    public void openURL(String url);
}
