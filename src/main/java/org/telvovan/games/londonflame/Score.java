/*
 * One highscore entry with a rank, a name and points. Values may be given as ints or as strings;
 * strings are parsed with Integer.parseInt, which throws NumberFormatException on non-numeric
 * text.
 */
package org.telvovan.games.londonflame;

public class Score {
    public int rank;
    public String name;
    public int points;
    /**
     * Both flags start false and are not set in this class.
     */
    public boolean better = false;
    public boolean worse = false;

    public Score(int _rank, String _name, int _points) {
        rank = _rank;
        name = _name;
        points = _points;
    }

    /**
     * Without a rank, the entry gets rank 0.
     */
    public Score(String _name, int _points) {
        rank = 0;
        name = _name;
        points = _points;
    }

    public Score(String _name, String _points) {
        rank = 0;
        name = _name;
        points = Integer.parseInt(_points);
    }

    public Score(String _rank, String _name, String _points) {
        rank = Integer.parseInt(_rank);
        name = _name;
        points = Integer.parseInt(_points);
    }

    @Override
    public String toString() {
        return "score.rank: " + rank + " score.name: " + name + " score.points: " + points;
    }
}
