/*
 * Implements URLfetch with an openURL that ignores its argument.
 */
package org.telvovan.games.londonflame;

public class DesktopURLfetch implements URLfetch {

	@Override
	public void openURL(String url) {
	}
}
