/*
 * Holds health, lives and score, starting at 100, 3 and 0, and mirrors them to the JumperAutoSave
 * preferences.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class CharacterData
{
	private float health;
	private int lives;
	private int score;
	
	public CharacterData()
	{
		Reset();
	}
	
	public CharacterData(int health, int lives)
	{
		this.health = health;
		this.lives = lives;
		score = 0;
	}
	
	public void Reset()
	{
		health = 100;
		lives = 3;
		score = 0;
	}
	
	public void Reset(int health, int lives)
	{
		this.health = health;
		this.lives = lives;
		score = 0;
	}
	
	public void setHealth(float health)
	{
		this.health = health;
	}
	
	/**
	 * Caps health at 100. MinusHealth has no floor, so health can go below zero.
	 */
	public void AddHealth(float health)
	{
		this.health += health;
		if (this.health > 100)
		{
			this.health = 100;
		}
	}
	
	public void MinusHealth(float health)
	{
		this.health -= health;
	}
	
	public void AddLives()
	{
		++lives;
	}
	
	public void MinusLives()
	{
		--lives;
	}
	
	public void AddScore(int score)
	{
		this.score += score;
	}
	
	public float getHealth()
	{
		return health;
	}
	
	public int getLives()
	{
		return lives;
	}
	
	public int getScore()
	{
		return score;
	}
	
	public void Save()
	{		
		Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
		
		prefs.putFloat("characterData.health", health);
		prefs.putInteger("characterData.lives", lives);
		prefs.putInteger("characterData.score", score);
		prefs.flush();
	}
	
	/**
	 * Missing keys read as 0, so this returns false when there is no save or the saved health is
	 * zero or less. The fields are overwritten either way.
	 */
	public boolean Load()
	{
		Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
		
		health = prefs.getFloat("characterData.health", 0);
		lives = prefs.getInteger("characterData.lives", 0);
		score = prefs.getInteger("characterData.score", 0);
		
		return (health > 0);
	}
}
