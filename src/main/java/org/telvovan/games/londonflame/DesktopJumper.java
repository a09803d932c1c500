package org.telvovan.games.londonflame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopJumper {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Jumper");
        config.setWindowedMode(800, 480);
        // Character counts its stun in frames, so the frame rate is capped where vsync does not.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MainGame(new DesktopURLfetch(),
                new DesktopScoreHandler("olympic_flame", System.getProperty("user.name"))), config);
    }
}
