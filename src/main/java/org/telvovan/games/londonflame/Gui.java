/*
 * Draws the game's interface screens with a caller-supplied SpriteBatch: the loading bar, main
 * menu, in-game distance and energy display, jump and pause buttons, pause menu, name entry,
 * highscore table and credits. Setup runs in steps. The constructor loads the start-screen image,
 * the loading-bar sheet and a small font directly, and queues the rest on the AssetManager. Once
 * the manager has finished, completeLoading fetches those assets and cuts them into regions, and
 * InitialiseButtons builds the touch areas scaled to the screen. Until completeLoading has run,
 * DrawLoading is the one draw method that reads only constructor-made assets. Blink timers for the
 * menu prompt and the text cursor live in fields and advance on each draw call.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import java.util.List;

public class Gui {


	// textures
    private Texture main_menu;
    private Texture main_menu_start;
    private Texture pause_menu_distance;
    private Texture distance_pane;
    private Texture shadow;
    private Texture highscore;
	private Texture credits;
	private Texture save;
	private Texture all_score;
	/**
	 * Created while the object is constructed, so a Gui can only be built once the libGDX file and
	 * graphics context exists. This image is also drawn behind the loading bar before the manager
	 * finishes.
	 */
	private Texture mainScreen = new Texture(Gdx.files.internal("data/custom/gui/startwindow.jpg")); // main screen

	// loading bar textures
	private TextureRegion loadingBarBorder;
	private TextureRegion loadingBarEmpty;
	private TextureRegion loadingBarFull;

	// main menu + input name buttons
	private TextureRegion play;
	/**
	 * These touch areas stay null until InitialiseButtons runs.
	 */
	public VirtualButton buttonMainMenuStart;
	public VirtualButton buttonMainMenuExit;
	public VirtualButton buttonMainMenuHighscore;
	public VirtualButton buttonMainMenuAbout;
	public VirtualButton inp_name;
	public VirtualButton btn_save;
	public VirtualButton buttonBack;
	public VirtualButton buttonEnter;
	public VirtualButton all_score_button;

	// in-game buttons
	private TextureRegion jumpUp;
	private TextureRegion jumpDown;
	private TextureRegion doubleJumpUp;
	private TextureRegion doubleJumpDown;
	private TextureRegion pause;
	public VirtualButton buttonPause;
	public VirtualButton mute;

	// pause menu
	private TextureRegion back;
	private TextureRegion pauseMenuResume;
	private TextureRegion pauseMenuRestart;
	private TextureRegion pauseMenuExit;
	private TextureRegion pauseMenuHighscore;

	// virtual buttons
	public VirtualButton pauseMenuButtonResume;
	public VirtualButton pauseMenuButtonRestart;
	public VirtualButton pauseMenuButtonHighscore;
	public VirtualButton pauseMenuButtonExit;

	// energy
	private TextureRegion energyEmpty;
	private TextureRegion energy_30;
	private TextureRegion energy_50;
	private TextureRegion energy_100;
	private Texture energyBorder;

	// fonts
	private BitmapFont distanceFont;
	private BitmapFont arial16;
	private BitmapFont highscoreFont;

	// input name fields
	private TextureRegion input_left;
	private TextureRegion input_center;
	private TextureRegion input_right;
	private TextureRegion input_name;


	private AssetManager manager;
	/**
	 * Set by the caller to choose the pressed image of each jump button in DrawJumpButtons.
	 */
	public  boolean doubleJumpOn;
	public  boolean jumpOn;
	private BitmapFont arial24;
	private BitmapFont arial12;
	/**
	 * Seconds since the blinking start prompt in DrawMainMenu last toggled.
	 */
	private float spentTimeStart;
	/**
	 * Seconds since the name-entry cursor in DrawInputName last toggled.
	 */
	private float spentTime;
	private boolean drawStart;
	private boolean drawCursor;


	/* Highscore */
	public List<Score> scores;

	/* Sound on/off textures */
	private Texture[] sounds;


	public Gui(AssetManager _manager) {

		mainScreen.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Texture loadingBar = new Texture(Gdx.files.internal("data/custom/gui/loading_bar.png"));
		// loading_bar.png holds the 506x27 frame, followed by single-pixel columns at x 506
		// (filled) and 507 (empty), each 21 pixels high. DrawLoading stretches those columns to
		// the bar's width.
		loadingBarBorder = new TextureRegion(loadingBar, 0, 0, 506, 27);
		loadingBarEmpty = new TextureRegion(loadingBar, 507, 0, 1, 21);
		loadingBarFull = new TextureRegion(loadingBar, 506, 0, 1, 21);

		manager = _manager;

		doubleJumpOn = false;
		jumpOn = false;
		// load only queues these files; manager.get in completeLoading throws unless the manager
		// has finished loading them.
		manager.load("data/custom/gui/buttons.png", Texture.class);
		manager.load("data/custom/gui/energy_bar.png", Texture.class);
		manager.load("data/custom/gui/pause_menu_distance.png", Texture.class);
		manager.load("data/custom/gui/distance.png", Texture.class);
		manager.load("data/custom/gui/shadow.png", Texture.class);
		manager.load("data/custom/gui/highscore.png", Texture.class);
		manager.load("data/custom/gui/main_menu.png", Texture.class);
		manager.load("data/custom/gui/main_menu_start.png", Texture.class);
		manager.load("data/custom/gui/credits.png", Texture.class);
		manager.load("data/custom/fonts/oflame.fnt", BitmapFont.class);
		manager.load("data/custom/fonts/arial24.fnt", BitmapFont.class);
		manager.load("data/custom/fonts/arial16.fnt", BitmapFont.class);
		manager.load("data/custom/fonts/oflame_half.fnt", BitmapFont.class);
		manager.load("data/custom/gui/input_field.png", Texture.class);
		manager.load("data/custom/gui/save.png", Texture.class);
		manager.load("data/custom/gui/energy_border.png", Texture.class);

		// loading bar font
		arial12 = new BitmapFont(Gdx.files.internal("data/custom/fonts/arial12.fnt"), Gdx.files.internal("data/custom/fonts/arial12.png"), false);
		// Black is the resting color. DrawLoading switches to blue for its label and back again,
		// and Draw relies on black for the energy percentage.
		arial12.setColor(Color.BLACK);

		// main menu letters animation
		spentTimeStart = Gdx.graphics.getDeltaTime();
		spentTime = spentTimeStart;
		drawStart = true;

		drawCursor = true;

		// sounds
		sounds = new Texture[2];
		manager.load("data/custom/gui/sound_on.png", Texture.class);
		manager.load("data/custom/gui/sound_off.png", Texture.class);

		manager.load("data/custom/gui/all_score.png", Texture.class);

	}


	/**
	 * Builds the touch areas from a fixed 800x480 layout multiplied by the scale factors, so they
	 * follow the actual screen size. The y values count down from the top. For example, the pause
	 * icon is drawn in the bottom-up batch at y 421 with height 49, which spans 10 to 59 from the
	 * top, close to buttonPause's 11 to 60. Likewise the 90-pixel back icon at 690,20 matches
	 * buttonBack's 370 to 460.
	 */
	public void InitialiseButtons(float resizeByX, float resizeByY) {
		pauseMenuButtonResume = new VirtualButton(295.0f * resizeByX,165.0f * resizeByY, 520.0f * resizeByX,215.0f * resizeByY);
		pauseMenuButtonRestart = new VirtualButton(295.0f * resizeByX,230.0f * resizeByY, 520.0f * resizeByX,280.0f * resizeByY);
		pauseMenuButtonHighscore = new VirtualButton(295.0f * resizeByX,290.0f * resizeByY, 520.0f * resizeByX,340.0f * resizeByY);
		pauseMenuButtonExit = new VirtualButton(295.0f * resizeByX,355.0f * resizeByY, 520.0f * resizeByX,405.0f * resizeByY);
		buttonBack = new VirtualButton(690.0f * resizeByX, 370.0f * resizeByY, 780.0f * resizeByX, 460.0f * resizeByY);
		// Shares buttonBack's rectangle exactly.
		buttonEnter = new VirtualButton(690.0f * resizeByX, 370.0f * resizeByY, 780.0f * resizeByX, 460.0f * resizeByY);
		buttonPause = new VirtualButton(740.0f * resizeByX,11.0f * resizeByY, 790.0f * resizeByX,60.0f * resizeByY);
		buttonMainMenuStart = new VirtualButton(423.0f * resizeByX,145.0f * resizeByY, 676.0f * resizeByX,225.0f * resizeByY);
		buttonMainMenuHighscore = new VirtualButton(445.0f * resizeByX,330.0f * resizeByY, 675.0f * resizeByX,381.0f * resizeByY);
		buttonMainMenuAbout = new VirtualButton(490.0f * resizeByX,250.0f * resizeByY, 630.0f * resizeByX,305.0f * resizeByY);
		buttonMainMenuExit = new VirtualButton(515.0f * resizeByX,410.0f * resizeByY, 610.0f * resizeByX,460.0f * resizeByY);
		inp_name = new VirtualButton(181.0f * resizeByX,71.0f * resizeByY, 586.0f * resizeByX,101.0f * resizeByY);
		btn_save = new VirtualButton(600.0f * resizeByX,90.0f * resizeByY, 710.0f * resizeByX, 140.0f * resizeByY);
		mute = new VirtualButton(716.0f * resizeByX,402.0f * resizeByY, 778.0f * resizeByX, 465.0f * resizeByY);
		all_score_button = new VirtualButton(260.0f * resizeByX,420.0f * resizeByY, 540.0f * resizeByX,460.0f * resizeByY);
	}


    /**
     * loaded is read as a fraction. For 0.42, the full strip is stretched to 500 * 0.42 = 210
     * pixels over the 500-pixel empty strip, and the label reads (int)42.0 = 42%.
     */
    public void DrawLoading(SpriteBatch spriteBatch, float loaded) {
		spriteBatch.draw(mainScreen, 0, 0);

		spriteBatch.draw(loadingBarEmpty, 150, 33, 0, 0, 500, 21, 1, 1, 0);
		spriteBatch.draw(loadingBarFull, 150, 33, 0, 0, 500 * loaded, 21, 1, 1, 0);
		// The blue applies only to this label; black is restored right after.
		arial12.setColor(0.294f, 0.729f, 1.0f, 1.0f);
		arial12.draw(spriteBatch, (int)(100.0f * loaded) + "%", 400, 52);
		arial12.setColor(Color.BLACK);
		// The border is drawn last, 3 pixels left of and below the strips, so its 506x27 frame
		// sits on top of them.
		spriteBatch.draw(loadingBarBorder, 147, 30);
	}


	/**
	 * Redraws the whole menu each frame; mute selects sounds[1] (the off icon) instead of
	 * sounds[0].
	 */
	public void DrawMainMenu(SpriteBatch spriteBatch, boolean mute) {
		spriteBatch.draw(mainScreen, 0,0);
		if (drawStart)
			spriteBatch.draw(main_menu_start,421,256);
		spriteBatch.draw(main_menu,431,25);
		if (mute)
			spriteBatch.draw(sounds[1],716,14);
		else
			spriteBatch.draw(sounds[0],716,14);

		// menu letters animation
		spentTimeStart += Gdx.graphics.getDeltaTime();
		if (!drawStart && spentTimeStart > 0.25f)
		{
			spentTimeStart = 0.0f;
			drawStart = true;
		}
		else if (drawStart && spentTimeStart > 0.5f)
		{
			spentTimeStart = 0.0f;
			drawStart = false;
		}
	}


	public void Draw(SpriteBatch spriteBatch, int distance, float energy) {
		spriteBatch.draw(distance_pane, 9, 417);
		// Each check adds one zero, so values below 100000 come out six digits long. For example,
		// 42 passes the checks for 100000, 10000, 1000 and 100, giving 000042; 123456 and above
		// are drawn unchanged.
		String dist = "" + distance;
		if (distance < 100000)
			dist = "0" + dist;
		if (distance < 10000)
			dist = "0" + dist;
		if (distance < 1000)
			dist = "0" + dist;
		if (distance < 100)
			dist = "0" + dist;
		if (distance < 10)
			dist = "0" + dist;
		// The digits are drawn left-aligned in a 182-pixel-wide box with wrapping enabled.
		distanceFont.draw(spriteBatch, dist, 16.0f, 472, 182, Align.left, true);

		// energy
		if (energy < -1.0f)
			energy = -1.0f;
		// The percentage is energy truncated plus one, capped at 100: 49.7 gives 50%, and 99.5
		// gives 100%.
		int en = (int)energy + 1;
		if (en > 100)
			en = 100;
		spriteBatch.draw(energyEmpty, 320,442,0,0,200, 21, 1,1,0);
		// The fill image follows the raw energy: one image above 50, another above 15 up to 50,
		// and a third at 15 and below. Its width is twice the energy, so 100 fills the full 200
		// pixels.
		if (energy > 50)
			spriteBatch.draw(energy_100, 320,442,0,0,(int)(2.0f * energy), 21, 1,1,0);
		else if (energy > 15)
			spriteBatch.draw(energy_50, 320,442,0,0,(int)(2.0f * energy), 21, 1,1,0);
		else
			spriteBatch.draw(energy_30, 320,442,0,0,(int)(2.0f * energy), 21, 1,1,0);
		arial12.draw(spriteBatch, en + "%",400,461);
		// The border is drawn after the bar and text so that it frames them.
		spriteBatch.draw(energyBorder, 300, 413);
	}


	public void DrawJumpButtons(SpriteBatch spriteBatch) {
		if (jumpOn)
			spriteBatch.draw(jumpDown, 20, 20);
		else
			spriteBatch.draw(jumpUp, 20, 20);
		if (doubleJumpOn)
			spriteBatch.draw(doubleJumpDown, 690, 20);
		else
			spriteBatch.draw(doubleJumpUp, 690, 20);
	}


	/**
	 * While paused, the screen is dimmed with the stretched shadow and a play icon is drawn near
	 * the centre. Otherwise only the small pause icon shows at the top right.
	 */
	public void DrawPause(SpriteBatch spriteBatch, boolean _paused) {
		if (_paused) {
			spriteBatch.draw(shadow, 0, 0, 800, 480);
			spriteBatch.draw(play, 355, 205);
		}
		else
			spriteBatch.draw(pause, 741, 421);
	}


	/**
	 * withResume adds the resume button and moves the distance panel 70 pixels higher. Without it,
	 * the panel sits where DrawSavingScore also puts it.
	 */
	public void DrawPauseMenu(SpriteBatch spriteBatch, boolean withResume, int distance) {
		spriteBatch.draw(shadow, 0, 0, 800, 480);
		// Pads with spaces rather than zeros, up to six characters, so 42 becomes four spaces
		// followed by 42.
		String dist = "" + distance;
		if (distance < 100000)
			dist = " " + dist;
		if (distance < 10000)
			dist = " " + dist;
		if (distance < 1000)
			dist = " " + dist;
		if (distance < 100)
			dist = " " + dist;
		if (distance < 10)
			dist = " " + dist;
		if (withResume) { // for pause menu
			spriteBatch.draw(pause_menu_distance, 275, 305);
			distanceFont.draw(spriteBatch, dist, 314, 405);
			spriteBatch.draw(pauseMenuResume, 291, 267);
		}
		else {
			spriteBatch.draw(pause_menu_distance, 275, 235);
			distanceFont.draw(spriteBatch, dist, 314, 335);
		}
		spriteBatch.draw(pauseMenuRestart, 291, 203);
		spriteBatch.draw(pauseMenuHighscore, 291, 130);
		spriteBatch.draw(pauseMenuExit, 291, 79);
	}


	/**
	 * The field is built from a 3-pixel left cap, a 2-pixel centre slice stretched to 400 pixels,
	 * and a right cap starting at 183 + 400 = 583.
	 */
	public void DrawInputName(SpriteBatch spriteBatch, String name) {
		spriteBatch.draw(shadow, 0, 0, 800, 480);
		spriteBatch.draw(back, 690, 20);
		spriteBatch.draw(save, 600, 324);
		spriteBatch.draw(input_left, 180, 380);
		spriteBatch.draw(input_center, 183, 380, 400, 32);
		spriteBatch.draw(input_right, 583, 380);
		spriteBatch.draw(input_name, 120, 389);
		// The placeholder name no_name is shown as an empty field.
		if (name.equals("no_name"))
			name = "";
		// White is set on each call because completeLoading leaves this font red.
		arial24.setColor(Color.WHITE);
		arial24.draw(spriteBatch, name, 190, 408);
		// While the cursor is visible, the name is drawn a second time with a trailing bar, on top
		// of the plain text.
		if (drawCursor)
			arial24.draw(spriteBatch, name + "|", 190, 408);

		// cursor animation
		spentTime += Gdx.graphics.getDeltaTime();
		if (spentTime > 0.3f)
		{
			spentTime = 0.0f;
			drawCursor = !drawCursor;
		}
	}


    /**
     * When pause is true, the start-screen background is skipped, so the table is drawn over
     * whatever the batch already shows.
     */
    public void DrawHighscore(SpriteBatch spriteBatch, boolean pause) {
		if (!pause)
			spriteBatch.draw(mainScreen, 0, 0);
		spriteBatch.draw(shadow, 0, 0, 800, 480);
		spriteBatch.draw(back, 690, 20);
		spriteBatch.draw(all_score, 260, 0);
		spriteBatch.draw(highscore, 223, 70);

		// A null or empty scores list shows the no-connection message instead of the table.
		if (scores != null && scores.size() > 0)
		{
			for (int i = 0; i < scores.size(); i++)
			{
				// Uses the same six-digit zero padding as Draw.
				String dist = "" + scores.get(i).points;
				if (scores.get(i).points < 100000)
					dist = "0" + dist;
				if (scores.get(i).points < 10000)
					dist = "0" + dist;
				if (scores.get(i).points < 1000)
					dist = "0" + dist;
				if (scores.get(i).points < 100)
					dist = "0" + dist;
				if (scores.get(i).points < 10)
					dist = "0" + dist;
				// Entries with rank 0 are laid out by list index, 27 pixels apart. Index 2, for
				// example, puts its position and name at y 347 - 54 = 293 and its points at 313.
				if (scores.get(i).rank == 0)
				{
					arial16.draw(spriteBatch, "" + (i + 1), 235, 347 - i * 27);
					arial16.draw(spriteBatch, scores.get(i).name, 285, 347 - i * 27);
					highscoreFont.draw(spriteBatch, dist, 471, 367 - i * 27);
				}
				else
				{
					// Entries with a nonzero rank go to fixed rows instead and show their own rank
					// value. A better entry takes the top row, a worse entry the bottom row, and
					// any other such entry sits in between in a highlight color.
					if (scores.get(i).better) {
						arial16.draw(spriteBatch, "" + scores.get(i).rank, 235, 435);
						arial16.draw(spriteBatch, scores.get(i).name, 315, 435);
						highscoreFont.draw(spriteBatch, dist, 471, 457);
					}
					else if (scores.get(i).worse)
					{
						arial16.draw(spriteBatch, "" + scores.get(i).rank, 235, 385);
						arial16.draw(spriteBatch, scores.get(i).name, 315, 385);
						highscoreFont.draw(spriteBatch, dist, 471, 408);
					}
					else
					{
						arial16.setColor(new Color(0.9451f, 1, 0.3137f, 1));
						arial16.draw(spriteBatch, "" + scores.get(i).rank, 235, 410);
						arial16.draw(spriteBatch, scores.get(i).name, 315, 410);
						// White is restored right away so that later arial16 text is not tinted.
						arial16.setColor(Color.WHITE);
						highscoreFont.draw(spriteBatch, dist, 471, 432);
					}
				}
			}
		}
		else
			arial16.draw(spriteBatch, "No data connection.\n\nYou need internet to see highscore.",300,395,200,Align.center,false);
    }


	public void DrawAbout(SpriteBatch spriteBatch) {
		spriteBatch.draw(mainScreen, 0, 0);
		spriteBatch.draw(shadow, 0, 0 , 800, 480);
		// The credits image is shifted 16 pixels down, over the dimmed start screen.
		spriteBatch.draw(credits, 0, -16);
		spriteBatch.draw(back, 690, 20);
	}


	public void DrawLoadingText(SpriteBatch spriteBatch) {
		arial16.draw(spriteBatch, "loading...", 300, 300);
	}


	/**
	 * Shows the same panels as DrawHighscore while scores load, without the rows or the back icon.
	 */
	public void DrawLoadingHighscore(SpriteBatch spriteBatch, boolean pause) {
		if (!pause)
			spriteBatch.draw(mainScreen, 0, 0);
		spriteBatch.draw(shadow, 0, 0 , 800, 480);
		spriteBatch.draw(highscore, 223, 70);
		spriteBatch.draw(all_score, 260, 0);
		arial16.draw(spriteBatch, "loading score...", 670, 25);
	}


	public void DrawSavingScore(SpriteBatch spriteBatch, int distance) {
		spriteBatch.draw(shadow, 0, 0 , 800, 480);
		// Uses the same zero padding as Draw; the panel takes the position DrawPauseMenu uses when
		// there is no resume button.
		String dist = "" + distance;
		if (distance < 100000)
			dist = "0" + dist;
		if (distance < 10000)
			dist = "0" + dist;
		if (distance < 1000)
			dist = "0" + dist;
		if (distance < 100)
			dist = "0" + dist;
		if (distance < 10)
			dist = "0" + dist;
		spriteBatch.draw(pause_menu_distance, 275, 235);
		distanceFont.draw(spriteBatch, dist, 314, 335);
		arial16.draw(spriteBatch, "uploading score...", 650, 25);
	}


	/**
	 * Must run only after the manager has finished the files queued in the constructor. It fetches
	 * them, enables linear filtering on most of them, and cuts regions out of the sheets that the
	 * other draw methods read.
	 */
	public void completeLoading() {
		Texture textureButtons = manager.get("data/custom/gui/buttons.png", Texture.class);
		textureButtons.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// buttons.png is sliced into 90-pixel cells for the jump, back and play icons. The
		// 49-pixel pause icon sits at x 180, and the 229-pixel-wide menu bars are stacked from y
		// 271.
		jumpUp = new TextureRegion(textureButtons, 0, 0, 90, 90);
		jumpDown = new TextureRegion(textureButtons, 90, 0, 90, 90);
		doubleJumpUp = new TextureRegion(textureButtons, 0, 90, 90, 90);
		doubleJumpDown = new TextureRegion(textureButtons, 90, 90, 90, 90);
		pause = new TextureRegion(textureButtons, 180, 0, 49, 49);
		back = new TextureRegion(textureButtons, 0, 180, 90, 90);
		play = new TextureRegion(textureButtons, 90, 180, 90, 90);
		pauseMenuResume = new TextureRegion(textureButtons, 0, 271, 229, 49);
		pauseMenuRestart = new TextureRegion(textureButtons, 0, 321, 229, 49);
		pauseMenuExit = new TextureRegion(textureButtons, 0, 371, 229, 49);
		pauseMenuHighscore = new TextureRegion(textureButtons, 0, 421, 229, 68);

		energyBorder = manager.get("data/custom/gui/energy_border.png", Texture.class);
		energyBorder.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Texture textureEnergy = manager.get("data/custom/gui/energy_bar.png", Texture.class);
		// energy_bar.png stacks 200x21 strips from y 44: the empty strip, then the fill images
		// Draw uses at 15 and below, above 15, and above 50.
		energyEmpty = new TextureRegion(textureEnergy, 0, 44, 200, 21);
		energy_30 = new TextureRegion(textureEnergy, 0, 65, 200, 21);
		energy_50 = new TextureRegion(textureEnergy, 0, 86, 200, 21);
		energy_100 = new TextureRegion(textureEnergy, 0, 107, 200, 21);

		distanceFont = manager.get("data/custom/fonts/oflame.fnt", BitmapFont.class);
		arial24 = manager.get("data/custom/fonts/arial24.fnt", BitmapFont.class);
		// Red is set here, but DrawInputName sets white before each use.
		arial24.setColor(Color.RED);
		arial16 = manager.get("data/custom/fonts/arial16.fnt", BitmapFont.class);
		highscoreFont = manager.get("data/custom/fonts/oflame_half.fnt", BitmapFont.class);


		Texture input_field = manager.get("data/custom/gui/input_field.png", Texture.class);
		input_field.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		input_left = new TextureRegion(input_field, 0, 0, 3, 32);
		input_center = new TextureRegion(input_field, 3, 0, 2, 32);
		input_right = new TextureRegion(input_field, 5, 0, 3, 32);
		// The last region is the 47x11 label drawn to the left of the field.
		input_name = new TextureRegion(input_field, 8, 0, 47, 11);

		save = manager.get("data/custom/gui/save.png", Texture.class);
		save.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		main_menu_start = manager.get("data/custom/gui/main_menu_start.png", Texture.class);
		main_menu_start.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		pause_menu_distance = manager.get("data/custom/gui/pause_menu_distance.png", Texture.class);
		pause_menu_distance.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		distance_pane = manager.get("data/custom/gui/distance.png", Texture.class);
		distance_pane.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		shadow = manager.get("data/custom/gui/shadow.png", Texture.class);

		highscore = manager.get("data/custom/gui/highscore.png", Texture.class);
		highscore.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		main_menu = manager.get("data/custom/gui/main_menu.png", Texture.class);
		main_menu.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		credits = manager.get("data/custom/gui/credits.png", Texture.class);
		credits.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		sounds[0] = manager.get("data/custom/gui/sound_on.png", Texture.class);
		sounds[1] = manager.get("data/custom/gui/sound_off.png", Texture.class);

		all_score = manager.get("data/custom/gui/all_score.png", Texture.class);
	}


	/**
	 * Releases what the constructor loaded directly; the manager's assets stay with the manager.
	 */
	public void dispose() {
		mainScreen.dispose();
		// The loading-bar texture is reached through its region because the constructor kept no
		// separate field for it.
		loadingBarBorder.getTexture().dispose();
		arial12.dispose();
	}


}
