package game.screen;

import com.raldavik.mkenin.MainGame;

public class SplashScreen extends BaseScreen{
    v2.d_2 logoImage;

    public SplashScreen(MainGame m){
        super(m);
    }

    void openMenu(){
        game.setScreen(new MainMenuScreen(game));
    }

    /**
     * The menu opens when the 4 seconds run out or when the logo is tapped, whichever comes first.
     */
    private float countdown = 4;
    @Override
    public void b(float delta){
        super.b(delta);

        countdown-=delta;
        if (countdown<=0)   {
            openMenu();
        }
    }

    @Override
    public void prepareAssets(){
        super.prepareAssets();

        logoImage = createImageActor("backgrounds/LogoMaket.png");
        logoImage.X(MainGame.viewWidth, 1194.2f);
        logoImage.W(getCenterX(), getCenterY(), 1);
        logoImage.i(new w2.b_2(){
            @Override
            public void l(t2.f_2 event, float x, float y){
                super.l(event, x, y);
                openMenu();
            }
        });
        // Starts with zero alpha; the action added below brings it in.
        logoImage.R(1, 1, 1, 0);
        stage.L(logoImage);

        u2.b_2 seq = u2.a_2.c(3);

        logoImage.h(seq);

        // Resets the timer when assets are prepared, so the full 4 seconds count from here.
        countdown = 4;
    }
}
