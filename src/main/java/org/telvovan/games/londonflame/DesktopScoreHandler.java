/*
 * Talks to a remote scoreboard over HTTP. Each call URL-encodes the constructor's device ID with a
 * player name (plus score and device type when saving) and writes them as the request body to
 * score.php, with the game chosen by gid and the operation by act in the query string. Replies are
 * parsed as XML with libGDX's XmlReader, and the all-time list is built from the root's children
 * in reply order. Network and parse errors are caught inside each method rather than thrown to the
 * caller.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.utils.XmlReader;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DesktopScoreHandler implements ScoreHandler {
	private String gameID;
	private String uniqueID;
	/**
	 * Sent as the dev parameter when saving; protected so a subclass can report a different
	 * device.
	 */
	protected String device = "desktop";
	
	public DesktopScoreHandler(String _gameID, String _uniqueID) {
		gameID = _gameID;
		uniqueID = _uniqueID;
	}

	@Override
	public int getScore(String name) {
		try {
			// Construct data
			String data = URLEncoder.encode("dev_id", "UTF-8") + "="
					+ URLEncoder.encode(uniqueID, "UTF-8");
			// Keys and values are URL-encoded as UTF-8 so a name with spaces or an ampersand stays
			// one field, e.g. "Ann B" becomes "Ann+B".
			data += "&" + URLEncoder.encode("name", "UTF-8") + "="
					+ URLEncoder.encode(name, "UTF-8");

			// Send data
			URL url = new URL("http://scoreboard.example/score.php?gid="+gameID+"&act=getscore");
			URLConnection conn = url.openConnection();
			// Enables a request body; for an HTTP URL this turns the request into a POST.
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();

			// Get the response
			XmlReader xml = new XmlReader();
			// Opening the input stream completes the request; any failure here or earlier makes
			// the method return 0.
			XmlReader.Element root = xml.parse(new InputStreamReader(conn.getInputStream()));
		
			for (int i = 0; i < root.getChildCount(); i++) {
				XmlReader.Element element = root.getChild(i);
			}

			wr.close();
			
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}

	@Override
	public void saveScore(String name, int points) {
		try {
			// Construct data
			String data = URLEncoder.encode("dev_id", "UTF-8") + "="
					+ URLEncoder.encode(uniqueID, "UTF-8");
			data += "&" + URLEncoder.encode("name", "UTF-8") + "="
					+ URLEncoder.encode(name, "UTF-8");
			data += "&" + URLEncoder.encode("score", "UTF-8") + "="
					+ URLEncoder.encode(""+points, "UTF-8");
			data += "&" + URLEncoder.encode("dev", "UTF-8") + "="
					+ URLEncoder.encode(device, "UTF-8");
	
			// Send data
			URL url = new URL("http://scoreboard.example/score.php?gid="+gameID+"&act=addscore");
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			// The reply body is not read; requesting the input stream below is what completes the
			// exchange, and errors are silently dropped.
			wr.flush();
	
			// Get the response
			conn.getInputStream();
	
			wr.close();
			
		} catch (Exception e) {
		}
	}

	@Override
	public List<Score> getScoreListDay() {
		return null;
	}

	@Override
	public List<Score> getScoreListAllTime(String name) {
		List<Score> scores = new ArrayList<Score>();

		try {
			// Construct data
			String data = URLEncoder.encode("dev_id", "UTF-8") + "="
					+ URLEncoder.encode(uniqueID, "UTF-8");
			data += "&" + URLEncoder.encode("name", "UTF-8") + "="
					+ URLEncoder.encode(name, "UTF-8");

			// Send data
			URL url = new URL("http://scoreboard.example/score.php?gid="+gameID+"&act=getscore");
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();

			XmlReader xml = new XmlReader();
			XmlReader.Element root = xml.parse(new InputStreamReader(conn.getInputStream()));
			
			Score s;
			XmlReader.Element score;
			// Holds the rank from the last y entry seen, so b and w entries are numbered one above
			// or below it: after a y with r of 5, a w becomes "6" and a b becomes "4", while a b
			// arriving before any y becomes "-1".
			int rank = 0;
			for (int i = 0; i < root.getChildCount(); i++) {
				score = root.getChild(i);
				if (score.getName().equals("b")) {
					s = new Score(""+(rank-1), score.getChildByName("u").getText(), score.getChildByName("p").getText());
					s.better = true;
				} else if (score.getName().equals("w")) {
					s = new Score(""+(rank+1), score.getChildByName("u").getText(), score.getChildByName("p").getText());
					s.worse = true;
				} else if (score.getName().equals("y")) {
					rank = Integer.parseInt(score.getChildByName("r").getText());
					s = new Score(score.getChildByName("r").getText(), score.getChildByName("u").getText(), score.getChildByName("p").getText());
				} else {
					// Entries with any other tag get the two-argument Score, carrying no rank.
					s = new Score(score.getChildByName("u").getText(), score.getChildByName("p").getText());
				}
				
				scores.add(s);
			}
			
			wr.close();
		} catch (Exception e) {
			// Any failure, such as a non-numeric r, discards entries already parsed and returns
			// null instead of a partial list.
			scores = null;
		}
		return scores;
	}

}
