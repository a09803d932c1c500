/*
 * Loads one shared pixel texture on first use of Global, so Gdx.files must be ready.
 */
package org.telvovan.games.londonflame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class Global {
	public static Texture pixel = new Texture(Gdx.files.internal("data/custom/pixel.png"));
}
