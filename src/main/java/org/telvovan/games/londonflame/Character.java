/*
 * Simulates and draws the player character: a vertical position under gravity, a
 * running/jumping/hit state machine timed by stateTime, health costs per action, and short-lived
 * floating effect sprites. The constructor only queues textures and sounds on the shared
 * AssetManager. completeLoading must run after those assets finish loading, because it builds the
 * animations and the effect texture list that Draw and Load rely on. Update advances one frame
 * from the frame delta; Jump, DoubleJump, HitsObstacle and HitsInventor change state between
 * frames. Health and score live in CharacterData, sounds in CharacterSounds, and Save/Load mirror
 * the state into the "JumperAutoSave" preferences.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class Character
{
	public CharacterData data;
	public CharacterSounds soundEffects;
	
	// position
	private float position;
	
	// states
	private boolean inAir;
	/**
	 * Vertical speed in units per second, positive upward; gravity removes 1500 per second while
	 * airborne.
	 */
	private float yspeed;
	/**
	 * Set once a normal jump lands; Update then plays the landing frames until stateTime passes
	 * 0.70.
	 */
	private boolean afterJump;
	/**
	 * Hit states; while either is set, Jump and DoubleJump do nothing. An in-air hit becomes an
	 * on-ground hit when the character lands.
	 */
	private boolean hitsObstacleOnGround;
	private boolean hitsObstacleInAir;
	
	/**
	 * leftStep and rightStep alternate so each footstep sound plays once per run cycle.
	 */
	private boolean leftStep;
	private boolean rightStep;
	/**
	 * One-shot flags: the takeoff sound arms the landing sound, and the landing sound re-arms the
	 * takeoff sound.
	 */
	private boolean jumpUpSound;
	private boolean jumpDownSound;
	
	/**
	 * Counts down while positive; any positive value makes getRectangle return a zero-size
	 * rectangle.
	 */
	private int invisible;
	
	/**
	 * While true, the new-record banner is blocked. Reset or Load clears it only when a best score
	 * above zero exists, so the banner shows at most once per game and never before a first best
	 * score is recorded.
	 */
	private boolean newHighscore;
	private int bestScore;
	
	// animations
	private Animation<TextureRegion> animation;
	/**
	 * Seconds into the current animation; Update also uses it as the clock for step sounds,
	 * takeoff, landing and hit recovery.
	 */
	private float stateTime;

	private Animation<TextureRegion> runAnimation;
	private Animation<TextureRegion> jumpAnimation;
	private Animation<TextureRegion> hitsAnimation;
	
	/**
	 * Effect textures indexed by EffectItem.item, in the order completeLoading adds them: 0
	 * energy_plus20, 1 energy_minus1, 2 energy_minus2, 3 energy_minus10, 4 hit, 5 new_record.
	 */
	private Array<Texture> effect;
	/**
	 * Active effect sprites; Update moves and expires them, and Draw renders them before the
	 * character.
	 */
	private Array<EffectItem> effectItem;
	
	private AssetManager manager;
	
	public Character(AssetManager _manager)
	{		
		manager = _manager;

		stateTime = (float)Math.random(); // start in random frame
		position = 70;	 
		data = new CharacterData();
		soundEffects = new CharacterSounds(manager);
		
		manager.load("data/custom/effects/energy_plus20.png", Texture.class);
		manager.load("data/custom/effects/energy_minus1.png", Texture.class);
		manager.load("data/custom/effects/energy_minus2.png", Texture.class);
		manager.load("data/custom/effects/energy_minus10.png", Texture.class);
		manager.load("data/custom/effects/hit.png", Texture.class);
		manager.load("data/custom/effects/new_record.png", Texture.class);
		
		manager.load("data/characters/character_run.png", Texture.class);
		manager.load("data/characters/character_jump.png", Texture.class);
		manager.load("data/characters/character_hit.png", Texture.class);

		// Must exist before Reset, which clears it.
		effectItem = new Array<EffectItem>();
		
        // A bestScore of 0 keeps Reset from writing a best score during construction.
        newHighscore  = true;
        bestScore = 0;

		Reset();
	}
	
	/**
	 * Cuts each sheet into a grid of 256-pixel-high cells, read left to right and top to bottom.
	 * Run uses 170-wide cells six per row (20 frames), jump uses 175-wide cells five per row (14
	 * frames), and hit uses 180-wide cells five per row (13 frames). At 0.05 s per frame, the jump
	 * lasts 0.70 s and the hit 0.65 s; the stateTime thresholds in Update follow these lengths.
	 */
	private void LoadAnimation()
	{
		TextureRegion[] frames = new TextureRegion[20];
		Texture texture = manager.get("data/characters/character_run.png", Texture.class);
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		frames[0] = new TextureRegion(texture, 0 , 0, 170, 256);
		frames[1] = new TextureRegion(texture, 170 , 0, 170, 256);
		frames[2] = new TextureRegion(texture, 340 , 0, 170, 256);
		frames[3] = new TextureRegion(texture, 510 , 0, 170, 256);
		frames[4] = new TextureRegion(texture, 680 , 0, 170, 256);
		frames[5] = new TextureRegion(texture, 850 , 0, 170, 256);
		
		frames[6] = new TextureRegion(texture, 0 , 256, 170, 256);
		frames[7] = new TextureRegion(texture, 170 , 256, 170, 256);
		frames[8] = new TextureRegion(texture, 340 , 256, 170, 256);
		frames[9] = new TextureRegion(texture, 510 , 256, 170, 256);
		frames[10] = new TextureRegion(texture, 680 , 256, 170, 256);
		frames[11] = new TextureRegion(texture, 850 , 256, 170, 256);
		
		frames[12] = new TextureRegion(texture, 0 , 512, 170, 256);
		frames[13] = new TextureRegion(texture, 170 , 512, 170, 256);
		frames[14] = new TextureRegion(texture, 340 , 512, 170, 256);
		frames[15] = new TextureRegion(texture, 510 , 512, 170, 256);
		frames[16] = new TextureRegion(texture, 680 , 512, 170, 256);
		frames[17] = new TextureRegion(texture, 850 , 512, 170, 256);

		frames[18] = new TextureRegion(texture, 0 , 768, 170, 256);
		frames[19] = new TextureRegion(texture, 170 , 768, 170, 256);
		
		runAnimation = new Animation<TextureRegion>(0.05f, frames);
		
		frames = new TextureRegion[14];	
		texture = manager.get("data/characters/character_jump.png", Texture.class);
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		frames[0] = new TextureRegion(texture, 0 , 0, 175, 256);
		frames[1] = new TextureRegion(texture, 175 , 0, 175, 256);
		frames[2] = new TextureRegion(texture, 350 , 0, 175, 256);
		frames[3] = new TextureRegion(texture, 525 , 0, 175, 256);
		frames[4] = new TextureRegion(texture, 700 , 0, 175, 256);
		
		frames[5] = new TextureRegion(texture, 0 , 256, 175, 256);
		frames[6] = new TextureRegion(texture, 175 , 256, 175, 256);
		frames[7] = new TextureRegion(texture, 350 , 256, 175, 256);
		frames[8] = new TextureRegion(texture, 525 , 256, 175, 256);
		frames[9] = new TextureRegion(texture, 700 , 256, 175, 256);
		
		frames[10] = new TextureRegion(texture, 0 , 512, 175, 256);
		frames[11] = new TextureRegion(texture, 175 , 512, 175, 256);
		frames[12] = new TextureRegion(texture, 350 , 512, 175, 256);
		frames[13] = new TextureRegion(texture, 525 , 512, 175, 256);
		
		jumpAnimation = new Animation<TextureRegion>(0.05f, frames);

		frames = new TextureRegion[13];
		texture = manager.get("data/characters/character_hit.png", Texture.class);
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		frames[0] = new TextureRegion(texture, 0 , 0, 180, 256);
		frames[1] = new TextureRegion(texture, 180 , 0, 180, 256);
		frames[2] = new TextureRegion(texture, 360 , 0, 180, 256);
		frames[3] = new TextureRegion(texture, 540 , 0, 180, 256);
		frames[4] = new TextureRegion(texture, 720 , 0, 180, 256);
		
		frames[5] = new TextureRegion(texture, 0 , 256, 180, 256);
		frames[6] = new TextureRegion(texture, 180 , 256, 180, 256);
		frames[7] = new TextureRegion(texture, 360 , 256, 180, 256);
		frames[8] = new TextureRegion(texture, 540 , 256, 180, 256);
		frames[9] = new TextureRegion(texture, 720 , 256, 180, 256);
		
		frames[10] = new TextureRegion(texture, 0 , 512, 180, 256);
		frames[11] = new TextureRegion(texture, 180 , 512, 180, 256);
		frames[12] = new TextureRegion(texture, 360 , 512, 180, 256);
		
		hitsAnimation = new Animation<TextureRegion>(0.05f, frames);
		
        // The constructor's Reset ran HitsGround before these animations existed, so animation
        // stayed null until this line.
        animation = runAnimation;
	}
	
	public void Reset()
	{
		invisible = 0;
		position = 70;
		inAir = false;
		data.Reset();
		yspeed = 0;
		HitsGround();
		afterJump = false;
		hitsObstacleOnGround = false;
		hitsObstacleInAir = false;
		leftStep = true;
		rightStep = false;
		jumpUpSound = true;
		jumpDownSound = false;
		
		effectItem.clear();
		
		// With a best score on record, clearing newHighscore lets CheckNewRecord show the
		// new-record banner once when that score is beaten.
		if (bestScore > 0)
		{
			newHighscore = false;
			
			Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
			prefs.putInteger("character.bestScore", bestScore);
		}
	}
	
	public boolean isAlive()
	{
		// Update drains health continuously, so this turns false without any hit once health runs
		// out.
		return data.getHealth() > 0;
	}
	
	public Rectangle getRectangle()
	{
		// The hit box is 30 by 150 at x 170, starting 30 above the sprite's y. The sprite itself
		// is drawn at x 100, so the box covers a narrow band of the frame. While invisible is
		// positive, a zero-size rectangle at the origin is returned instead.
		return  (invisible <= 0 ? new Rectangle(170, position + 30, 30, 150) : new Rectangle());
	}
	
	/**
	 * Launches at upward speed 500 from the first jump frame, costing 1 health and spawning the
	 * energy_minus1 effect. Only the hit flags are checked here; CantJump adds the inAir check.
	 */
	public void Jump()
	{
		if ((!hitsObstacleInAir) && (!hitsObstacleOnGround))
		{
			inAir = true;

			yspeed = 500;
			stateTime = 0;
			animation = jumpAnimation;
			data.MinusHealth(1);

			effectItem.add(new EffectItem(1, 160, 265));
		}
	}

	/**
	 * Same as Jump, but with speed 700 and a cost of 2. It rises about 700²/(2·1500) ≈ 163 units,
	 * against about 83 for Jump.
	 */
	public void DoubleJump()
	{
		if ((!hitsObstacleInAir) && (!hitsObstacleOnGround))
		{
			inAir = true;
	
			yspeed = 700;
			
			stateTime = 0;
			animation = jumpAnimation;
			data.MinusHealth(2);
	
			effectItem.add(new EffectItem(2, 160, 265));
		}
	}
	
	/**
	 * Picks one of three branches: running (including an on-ground hit), landing after a normal
	 * jump, or airborne. After that it ends an on-ground hit once its time is up, moves effects
	 * and drains health.
	 */
	public void Update()
	{
		if (invisible > 0)
		{
			// Because invisible is an int, the compound subtraction truncates. For example, 25 -
			// 0.016 becomes 24, so it drops by one on each frame whose delta is under a second.
			invisible -= Gdx.graphics.getDeltaTime();
		}
		
		// The on-ground hit also runs this branch, playing the hit animation until the check
		// further down ends it.
		if (!inAir && !hitsObstacleInAir)
		{
			stateTime += Gdx.graphics.getDeltaTime();
			
			// Each window is 0.05 s, one frame, and the flags swap on entry. A step sound
			// therefore fires once per 0.95 s cycle even if several updates fall inside a window.
			if (leftStep && ((stateTime >= 0.35f) && (stateTime < 0.40f)) )
			{
				leftStep = false;
				rightStep = true;
				soundEffects.StepLeft();
			}
			else if (rightStep && ((stateTime >= 0.85f) && (stateTime < 0.90f)) )
			{
				leftStep = true;
				rightStep = false;
				soundEffects.StepRight();				
			}
			
			// Wraps the run cycle at 0.95 s, keeping the overshoot.
			if (stateTime > 0.95f) stateTime -= 0.95f;
		}
		else if (afterJump)
		{
			// On the first landing frame, plays the landing sound once and re-arms the takeoff
			// sound.
			if (jumpDownSound)
			{
				jumpDownSound = false;
				jumpUpSound = true;
				soundEffects.JumpDown();
			}
			
			stateTime += Gdx.graphics.getDeltaTime();
			// 0.70 s is the jump animation's full length (14 frames × 0.05), so running resumes
			// when its last frame ends.
			if (stateTime > 0.70f)
			{
				HitsGround();
			}
		}
		else
		{
			
			// While airborne, the jump animation holds at 0.30 s while rising and at 0.50 s while
			// falling. The landing frames from 0.50 to 0.70 therefore wait for touchdown.
			if (!hitsObstacleInAir)
			{	
				if ((yspeed == 0) || (((yspeed > 0) && ((stateTime + Gdx.graphics.getDeltaTime()) <= 0.30f)) || ((yspeed <= 0) && ((stateTime + Gdx.graphics.getDeltaTime()) <= 0.50f))))
				{
					stateTime += Gdx.graphics.getDeltaTime();
				}
			}
			else
			{
				// After an in-air hit, the hit animation freezes at 0.15 s until landing.
				if ((stateTime + Gdx.graphics.getDeltaTime()) <= 0.15f)
				{
					stateTime += Gdx.graphics.getDeltaTime();
				}
			}
			
			// Motion starts only after 0.1 s of takeoff frames, or at once after an in-air hit.
			// That hit's yspeed of -7 sends the character straight down.
			if ((stateTime > 0.1f) || hitsObstacleInAir)
			{
				if (jumpUpSound)
				{
					jumpUpSound = false;
					jumpDownSound = true;
					soundEffects.JumpUp();
				}
				
				// Speed is updated before position. With Jump's 500 and 1/60 s frames, speed drops
				// 25 per frame, and the apex comes after about 0.33 s, roughly 83 units above the
				// ground line of 70.
				yspeed = yspeed - (1500f * Gdx.graphics.getDeltaTime());
				
				position = position + (yspeed * Gdx.graphics.getDeltaTime());
				// 70 is the ground line. A normal landing enters the afterJump branch on the next
				// frame, while an in-air hit goes straight to HitsGround's on-ground hit state.
				if (position <= 70)
				{
					position = 70;
					
					if (!hitsObstacleInAir)
					{
						afterJump = true;
					}
					else
					{
						HitsGround();
					}
				}
			}
		}		
		
		// Ends the on-ground hit once stateTime passes 0.70. Starting from HitsObstacle's 0.2 that
		// takes 0.5 s; starting from HitsGround's 0.3 after an in-air hit it takes 0.4 s.
		if (hitsObstacleOnGround)
		{
			if (stateTime > 0.70f)
			{
				hitsObstacleOnGround = false;
				HitsGround();
			}				
		}
		
		if (effectItem.size > 0)
		{
			for(int i = 0; i < effectItem.size; i++)
			{
				// Item 5 is only created as an EffectItem2 by CheckNewRecord, which this cast
				// relies on.
				if (effectItem.get(i).item == 5)
				{
					EffectItem2 eff = (EffectItem2)effectItem.get(i);
					eff.Translate(0, 40 * Gdx.graphics.getDeltaTime());

					// The first time y passes 0 while directionUp is set, y is pinned to 0 and
					// directionUp is cleared. The banner is dropped once y falls below -52.
					if (eff.directionUp && (eff.y > 0))
					{
						eff.y = 0;
						eff.directionUp = false;
					}
					
					if (eff.y < -52)
					{
						// Decrementing i keeps the loop on the element that shifted into the
						// removed slot.
						effectItem.removeIndex(i--);
					}
				}
				else
				{
					EffectItem eff = effectItem.get(i);
					// Other effects drift left 200 and up 50 units per second and are dropped once
					// x passes -128.
					eff.Translate(-200 * Gdx.graphics.getDeltaTime(), 50 * Gdx.graphics.getDeltaTime());
					if (eff.x < -128)
					{
						effectItem.removeIndex(i--);
					}
				}
			}
		}
		
		// A constant drain of one health per 3 seconds, so full health of 100 lasts 300 s with no
		// other change.
		data.MinusHealth(Gdx.graphics.getDeltaTime() / 3);
	}
	
	/**
	 * Each effect uses its item code as its index into effect, so completeLoading must have run
	 * before any effect is added. Effects are drawn first so the character sprite covers them.
	 */
	public void Draw(SpriteBatch spriteBatch)
	{
		if (effectItem.size > 0)
		{
			for(int i = 0; i < effectItem.size; i++)
			{
				// The hit texture (item 4) is drawn at the origin regardless of its stored
				// position.
				if (effectItem.get(i).item == 4)
				{
					spriteBatch.draw(effect.get(effectItem.get(i).item), 0, 0);
				}
				else if (effectItem.get(i).item == 5)
				{
					EffectItem2 eff = (EffectItem2)effectItem.get(i);
					spriteBatch.draw(effect.get(effectItem.get(i).item), eff.x, eff.y);
				}
				else
				{
					spriteBatch.draw(effect.get(effectItem.get(i).item), effectItem.get(i).x, effectItem.get(i).y);
				}
			}
		}
		
		if (animation != null)
		{
			// Looping lookup by time, e.g. stateTime 0.32 on the jump animation gives frame 6.
			TextureRegion frame = animation.getKeyFrame(stateTime, true);
			spriteBatch.draw(frame, 100, position);
		}
	}
	
	/**
	 * Outlines the hit box from getRectangle as bottom, right, left and top strips of
	 * Global.pixel, one unit thick.
	 */
	public void DrawRects(SpriteBatch spriteBatch)
	{
		Rectangle rect = getRectangle();
		
		spriteBatch.draw(Global.pixel, rect.x, rect.y, rect.width, 1, 0, 0, 0, 0);
		spriteBatch.draw(Global.pixel, rect.x + rect.width, rect.y, 1, rect.height, 0, 0, 0, 0);
		spriteBatch.draw(Global.pixel, rect.x, rect.y, 1, rect.height, 0, 0, 0, 0);
		spriteBatch.draw(Global.pixel, rect.x, rect.y + rect.height, rect.width, 1, 0, 0, 0, 0);
	}
	
	/**
	 * Puts the character at y 70 and resets the step order to left first. An in-air hit becomes an
	 * on-ground hit at hit-animation time 0.3. An on-ground hit only stops motion and leaves its
	 * animation running. Otherwise running resumes at 0.9, just past the right-step window, so the
	 * cycle wraps at 0.95 and the next sound is the left step.
	 */
	private void HitsGround()
	{
		leftStep = true;
		rightStep = false;
		
		if (hitsObstacleInAir)
		{
			stateTime = 0.3f;
			position = 70;
			yspeed = 0;
			hitsObstacleOnGround = true;	
			hitsObstacleInAir = false;
			inAir = false;
			afterJump = false;
		}
		else if (hitsObstacleOnGround)
		{
			position = 70;
			yspeed = 0;
			inAir = false;
			afterJump = false;
		}
		else
		{
			stateTime = 0.9f;
			position = 70;
			yspeed = 0;
			animation = runAnimation;
			inAir = false;
			afterJump = false;
		}
	}
	
	
	/**
	 * Vibrates for 50 ms, costs 10 health, and sets invisible to 25, so getRectangle stays empty
	 * for that many countdown steps. In the air, the hit animation starts at 0 and the character
	 * falls. On the ground, it starts at 0.2 and lasts until 0.70. Spawns the energy_minus10 and
	 * hit effects.
	 */
	public void HitsObstacle()
	{
		soundEffects.HitsObstacle();
		Gdx.input.vibrate(50);		
		
		if (inAir)
		{
			stateTime = 0f;
			hitsObstacleInAir = true;
			inAir = false;
		}
		else
		{
			stateTime = 0.2f;
			hitsObstacleOnGround = true;
		}

		animation = hitsAnimation;
		invisible = 25;
		yspeed = -7;
		afterJump = false;
		
		data.MinusHealth(10);
		
		effectItem.add(new EffectItem(3, 130, 235));
		effectItem.add(new EffectItem(4, 130, 300));
	}
	
	/**
	 * Adds 20 health (CharacterData caps it at 100) and spawns the energy_plus20 effect.
	 */
	public void HitsInventor()
	{
		soundEffects.HitsInventor();
		
		data.AddHealth(20);
		effectItem.add(new EffectItem(0, 130, 235));
	}
	
	/**
	 * Always tracks the highest score passed in. The banner starts at x 255, y -51.
	 */
	public void CheckNewRecord(int current)
	{
		if (current > bestScore)
		{
			bestScore = current;
			
			if (!newHighscore)
			{
				newHighscore = true;
				effectItem.add(new EffectItem2(5, 255, -51, 40));
			}
		}
	}
	
	/**
	 * Costs a life and puts the character at ground height; the other state flags keep their
	 * values.
	 */
	public void Die()
	{
		inAir = false;
		position = 70;
		data.MinusLives();
	}
	
	/**
	 * True while airborne or during the on-ground hit.
	 */
	public boolean CantJump()
	{
		return (inAir || hitsObstacleOnGround);
	}
	
	public void setInvisible(int invisible)
	{
		this.invisible = invisible;
	}
	
	/**
	 * Writes the motion and sound flags plus stateTime and invisible under character.* keys,
	 * flushes, then lets CharacterData write and flush its own keys. Effects are not saved.
	 */
	public void Save()
	{
		Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
		
		prefs.putFloat("character.position", position);
		prefs.putBoolean("character.inAir", inAir);
		prefs.putFloat("character.yspeed", yspeed);
		prefs.putBoolean("character.afterJump", afterJump);
		prefs.putBoolean("character.hitsObstacleOnGround", hitsObstacleOnGround);
		prefs.putBoolean("character.hitsObstacleInAir", hitsObstacleInAir);
		prefs.putBoolean("character.leftStep", leftStep);
		prefs.putBoolean("character.rightStep", rightStep);
		prefs.putBoolean("character.jumpUpSound", jumpUpSound);
		prefs.putBoolean("character.jumpDownSound", jumpDownSound);
		prefs.putFloat("character.stateTime", stateTime);
		prefs.putInteger("character.invisible", invisible);
		
		// Animations are stored as codes 1 run, 2 jump, 3 hit. With no animation set, nothing is
		// written and Load falls back to 1.
		if (animation != null && animation.equals(runAnimation))
		{
			prefs.putInteger("character.animation", 1);
		}
		else if (animation != null && animation.equals(jumpAnimation))
		{
			prefs.putInteger("character.animation", 2);
		}
		else if (animation != null && animation.equals(hitsAnimation))
		{
			prefs.putInteger("character.animation", 3);
		}		
		
		prefs.putInteger("character.bestScore", bestScore);
		prefs.flush();
		
		data.Save();
	}
	
	/**
	 * Restores state only when CharacterData.Load finds stored health above zero, which also fails
	 * when nothing was saved. On failure it returns false and leaves this class's fields
	 * untouched. Call it after completeLoading, since the stored code is mapped onto the animation
	 * fields.
	 */
	public boolean Load()
	{
		if (data.Load())
		{
			Preferences prefs = Gdx.app.getPreferences("JumperAutoSave");
			
			position = prefs.getFloat("character.position", 70);
			inAir = prefs.getBoolean("character.inAir", false);
			yspeed = prefs.getFloat("character.yspeed", 0); 
			afterJump = prefs.getBoolean("character.afterJump", false);
			hitsObstacleOnGround = prefs.getBoolean("character.hitsObstacleOnGround", false);
			hitsObstacleInAir = prefs.getBoolean("character.hitsObstacleInAir", false);
			leftStep = prefs.getBoolean("character.leftStep", true);
			rightStep = prefs.getBoolean("character.rightStep", false);
			jumpUpSound = prefs.getBoolean("character.jumpUpSound", true);
			jumpDownSound = prefs.getBoolean("character.jumpDownSound", false);
			stateTime = prefs.getFloat("character.stateTime", 0); 
			invisible = prefs.getInteger("character.invisible", 0);
			
			int anim = prefs.getInteger("character.animation", 1);
			if (anim == 1)
			{
				animation = runAnimation;
			}
			else if (anim == 2)
			{
				animation = jumpAnimation;
			}
			else if (anim == 3)
			{
				animation = hitsAnimation;
			}				

			bestScore = prefs.getInteger("character.bestScore", 0);
			// A stored best score re-arms the new-record banner.
			if (bestScore > 0)
			{
				newHighscore = false;
			}
			
			return true;
		}
		return false;
	}
	
	/**
	 * The queued assets must already be loaded, since AssetManager.get throws for assets that are
	 * not. The add order fixes the item codes EffectItem uses, 0 for energy_plus20 through 5 for
	 * new_record. This method then builds the animations and fetches the sounds.
	 */
	public void completeLoading()
	{
		effect = new Array<Texture>();
		
		Texture temp = manager.get("data/custom/effects/energy_plus20.png", Texture.class);
		temp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		effect.add(temp);

		temp = manager.get("data/custom/effects/energy_minus1.png", Texture.class);
		temp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		effect.add(temp);
				
		temp = manager.get("data/custom/effects/energy_minus2.png", Texture.class);
		temp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		effect.add(temp);
		
		temp = manager.get("data/custom/effects/energy_minus10.png", Texture.class);
		temp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		effect.add(temp);
		
		temp = manager.get("data/custom/effects/hit.png", Texture.class);
		temp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		effect.add(temp);

		temp = manager.get("data/custom/effects/new_record.png", Texture.class);
		temp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		effect.add(temp);
		
		LoadAnimation();
		soundEffects.completeLoading();
	}	
}
