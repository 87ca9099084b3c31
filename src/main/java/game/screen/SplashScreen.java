/*
 * Shows a logo that fades in over three seconds, then opens the main menu when a four-second
 * countdown ends or the logo is tapped, whichever comes first.
 */
package game.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.MainGame;

public class SplashScreen extends BaseScreen{
    Image logoImage;

    public SplashScreen(MainGame m){
        super(m);
    }

    void openMenu(){
        game.setScreen(new MainMenuScreen(game));
    }

    /**
     * Seconds left before the menu opens; prepareAssets resets it to 4.
     */
    private float countdown = 4;
    @Override
    public void render(float delta){
        super.render(delta);

        // delta is the frame time in seconds, so the menu opens after about four seconds of
        // rendering whatever the frame rate.
        countdown-=delta;
        if (countdown<=0)   {
            openMenu();
        }
    }

    @Override
    public void prepareAssets(){
        super.prepareAssets();

        logoImage = createImageActor("backgrounds/LogoMaket.png");
        logoImage.setSize(MainGame.viewWidth, 1194.2f);
        logoImage.setPosition(getCenterX(), getCenterY(), Align.center);
        logoImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                super.clicked(event, x, y);
                openMenu();
            }
        });
        // Alpha starts at 0 so the three-second fade-in begins fully invisible.
        logoImage.setColor(1, 1, 1, 0);
        stage.addActor(logoImage);

        logoImage.addAction(Actions.fadeIn(3));

        countdown = 4;
    }
}
