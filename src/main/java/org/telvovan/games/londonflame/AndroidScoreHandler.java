package org.telvovan.games.londonflame;

/**
 * Android scoreboard client: the desktop client's requests, sent as dev=android.
 */
public class AndroidScoreHandler extends DesktopScoreHandler {

	public AndroidScoreHandler(String _gameID, String _uniqueID) {
		super(_gameID, _uniqueID);
		device = "android";
	}
}
