/*
 * Score service the game uses to upload points and fetch ranked lists.
 */
package org.telvovan.games.londonflame;

import java.util.List;

public interface ScoreHandler {
    int getScore(String name);

    List<Score> getScoreListAllTime(String name);

    List<Score> getScoreListDay();

    void saveScore(String name, int score);
}
