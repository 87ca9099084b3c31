/*
 * Switches to a new SplashScreen on its first rendered frame.
 */
package game.screen;

import com.raldavik.mkenin.MainGame;

public class LoadingScreen extends BaseScreen {
	public LoadingScreen(MainGame game) {
		super(game);
	}

	@Override
	public void render(float delta) {
		game.setScreen(new SplashScreen(game));
	}
}
