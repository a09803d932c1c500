/*
 * Handles the character's sound effects and background music. The constructor queues them on the
 * AssetManager and completeLoading fetches them; only after that can the play, volume, pause or
 * dispose methods be used. Effects play at the shared volume unless muted.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class CharacterSounds
{
	private Sound jumpUp, jumpDown;
	private Sound stepLeft, stepRight;
	/**
	 * hitsInventor is loaded from drinks.ogg.
	 */
	private Sound hitsInventor;
	private Sound hitsObstacle;
	
	private Music background;
	
	private float volume = 0.7f;
	private boolean mute = false;
	
	AssetManager manager;
	
	public CharacterSounds(AssetManager _manager)
	{
		manager = _manager;
		
		manager.load("data/sounds/step_left.ogg", Sound.class);
		manager.load("data/sounds/step_right.ogg", Sound.class);

		manager.load("data/sounds/jump_up.ogg", Sound.class);
		manager.load("data/sounds/jump_down.ogg", Sound.class);
		manager.load("data/sounds/hits_obstacle.ogg", Sound.class);
		manager.load("data/sounds/drinks.ogg", Sound.class);
		
		manager.load("data/sounds/background.mp3", Music.class);
	}
	
	public void setVolume(float _volume)
	{
		volume = _volume;
	}
	
	public void setBackgroundVolume(float _volume)
	{
		// Also turns looping on.
		background.setLooping(true);
		background.setVolume(_volume);
	}
	
	public void StepLeft()
	{
		if (!mute)
			stepLeft.play(volume);
	}
	
	public void StepRight()
	{
		if (!mute)
		stepRight.play(volume);
	}	
	
	public void JumpUp()
	{
		if (!mute)
		jumpUp.play(volume);
	}
	
	public void JumpDown()
	{
		if (!mute)
		jumpDown.play(volume);
	}
	
	public void HitsObstacle()
	{
		if (!mute)
		hitsObstacle.play(volume);
	}
	
	public void HitsInventor()
	{
		if (!mute)
		hitsInventor.play(volume);
	}
	
	public void PlayBackground()
	{
		// Starts the music only when it is not already playing, so repeated calls do not restart
		// it. While muted, it is not started.
		if (!mute && !background.isPlaying())
		background.play();
	}
	
	public void PauseBackground()
	{
		if (background != null && background.isPlaying())
		background.pause();
	}	
	
	/**
	 * Only gates later play calls; music that is already playing keeps playing.
	 */
	public void Mute(boolean on)
	{
		mute = on;
	}
	
	public boolean isMuted()
	{
		return mute;
	}
	
	/**
	 * Releases the six effect sounds.
	 */
	public void dispose()
	{
		stepLeft.dispose();
		stepRight.dispose();
		jumpUp.dispose();
		jumpDown.dispose();
		hitsInventor.dispose();
		hitsObstacle.dispose();
	}

	public void completeLoading()
	{
		stepLeft = manager.get("data/sounds/step_left.ogg", Sound.class);
		stepRight = manager.get("data/sounds/step_right.ogg", Sound.class);

		jumpUp = manager.get("data/sounds/jump_up.ogg", Sound.class);
		jumpDown = manager.get("data/sounds/jump_down.ogg", Sound.class);
		hitsObstacle = manager.get("data/sounds/hits_obstacle.ogg", Sound.class);
		hitsInventor = manager.get("data/sounds/drinks.ogg", Sound.class);
		
		background = manager.get("data/sounds/background.mp3", Music.class);
	}
}
