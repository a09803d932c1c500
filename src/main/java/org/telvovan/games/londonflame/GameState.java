/*
 * Lists the named game states, from Splash through SavingScoreToHighScore.
 */
package org.telvovan.games.londonflame;

public enum GameState {
	Splash, Menu, Play, Pause, PauseMenu, About, Highscore, HighscoreLoading, InputName, Exiting, SavingScore, SavingScoreToHighScore
}
