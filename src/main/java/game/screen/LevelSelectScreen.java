package game.screen;

import q2.l_2;

import t2.i_2;

import com.raldavik.mkenin.GameResources;
import com.raldavik.mkenin.MainGame;

public class LevelSelectScreen extends BaseScreen {

    /**
     * One lazily built group per pack, indexed by pack number; a null slot means that pack's
     * buttons have not been built yet.
     */
    t2.e_2[] levelGroups;
    v2.d_2[] levelButtons;

    public LevelSelectScreen(MainGame m){
        super(m);
        game.loadLevels();
    }

    @Override
    public void releaseResources(){
        super.releaseResources();
        game.unloadLevels();
    }

    /**
     * Reuses a pack's group if it was built before, so switching tabs back does not rebuild the
     * buttons.
     */
    void buildLevelGroup(){
        if (levelGroups[game.getCurrentPack()] == null) {
            levelGroups[game.getCurrentPack()] = new t2.e_2();
            final t2.e_2 currentGroup = levelGroups[game.getCurrentPack()];
            final LevelLayout layout = createLevelLayout(game.getLevelCount(), 6, 1.f, 0.808f);


            // The first level is always playable; every later one is open only if the level before
            // it has a state above zero.
            boolean nextOpen = true;
            for (int i = 0; i < game.getLevelCount(); i++) {
                // The listener needs a final copy of the loop index so each button opens its own
                // level.
                final int index = i;
                // The level state picks the button image, so it must be a valid index into
                // levelButtonRegions.
                v2.d_2 sct = createActor(GameResources.levelButtonRegions[game.getLevelState(i)]);
                l_2 pos = layout.nodePositions[i];
                placeActor(sct, pos.b, pos.c, layout.buttonWidth, layout.buttonSize, 1);
                currentGroup.d0(sct);
                if (nextOpen) {
                    sct.i(new w2.b_2(){
                        @Override
                        public void l(t2.f_2 event, float x, float y){
                            game.stopMusic();
                            game.setScreen(new GameScreen(game,game.getLevel(game.getCurrentPack(), index)));
                            game.playSound(GameResources.clickSound, 0.5f);
                        }
                    });


                    // The number is drawn one eighth of a button above the button centre.
                    v2.g_2 numberLabel = createLabel(String.valueOf(i+1), GameResources.font, new c2.b_2(0, 0, 0.8f, 0.7f),pos.b,pos.c+layout.buttonSize/8, 1.2f, 1.2f, 1);
                    currentGroup.d0(numberLabel);
                } else {
                    // locked level: lock image that ignores touches
                    sct = createActor(GameResources.lockedLevelRegion);
                    placeActor(sct, pos.b, pos.c, layout.buttonWidth/2, layout.buttonWidth/1.5f, 1);
                    sct.Z(i_2.disabled);
                    currentGroup.d0(sct);
                }
                // the next level opens once this one has a result
                nextOpen = game.getLevelState(i) > 0;
            }
            stage.L(currentGroup);
        } else {
            stage.L(levelGroups[game.getCurrentPack()]);
        }
    }

    LevelLayout createLevelLayout(int totalLevels, int maxPerRow, float heightScale, float widthRatio) {
        LevelLayout layout = new LevelLayout();

        // Rounds the row count up so a partial last row still gets space, for example 14 levels at
        // 6 per row gives 3 rows.
        int rowsNeeded = (int) Math.ceil(totalLevels / (float) maxPerRow);

        final float margin = 55;

        // Divides the usable height into the rows plus 2.2 rows of headroom; with a design height
        // of 600 and 3 rows each button is (600-110)/5.2, about 94.
        layout.buttonSize = ((getDesignHeight() -margin*2) / ((2.2f) + rowsNeeded)) * heightScale;
        layout.buttonWidth = layout.buttonSize * widthRatio;

        // Leaves 200 units of border on each side and splits the rest into equal columns.
        layout.columnGap = (getWidth() - 400f) / (float) maxPerRow;
        // A rowsNeeded of zero, when there are no levels, divides by zero here; the loop below
        // then makes no positions.
        layout.rowGap = (getDesignHeight()-margin*2) / (float) rowsNeeded - margin;

        // Centres the first column inside its slot, just past the left border.
        layout.originX = layout.columnGap / 2 + 200;
        layout.originY = getDesignHeight() - layout.rowGap / 2 -margin*2;

        layout.nodePositions = new l_2[totalLevels];

        int currentColumn = 0;
        int currentRow = 0;
        // Fills row by row from top left, going down by rowGap for each new row.
        for (int i = 0; i < totalLevels; i++) {
            layout.nodePositions[i] = new l_2(
                    layout.originX + currentColumn * layout.columnGap,
                    layout.originY - currentRow * layout.rowGap
            );

            currentColumn++;
            if (currentColumn >= maxPerRow) {
                currentRow++;
                currentColumn = 0;
            }
        }

        return layout;
    }


     /**
      * Sizes and node centres that createLevelLayout works out and buildLevelGroup reads.
      */
     static class LevelLayout {
         float buttonSize;
         float buttonWidth;
         float originX;
         float originY;
         float columnGap;
         float rowGap;
         l_2[] nodePositions;
    }

    @Override
    public void prepareAssets(){
        super.prepareAssets();
        // background
        t2.b_2 bg = createRegionActor("backgrounds/LevelsMaket.png", 0, 0, 1024, (int)(1024/MainGame.scale));
        bg.X(MainGame.viewWidth, 853f);
        bg.W(getCenterX(), getCenterY(), 1);
        stage.L(bg);

        t2.b_2 house = createImageActor("data/house.png");
        house.X(94.77778f, 94.77778f);
        house.W(20, getDesignHeight()-20, 10);
        house.i(new w2.b_2(){
            @Override
            public void l(t2.f_2 event, float x, float y){
                game.setScreen(new MainMenuScreen(game));
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });
        stage.L(house);

        // The back key runs dismissFocused and swallows the event; every other key and event
        // passes through.
        stage.M(new t2.g_2(){
            @Override
            public boolean a(t2.c_2 event){
                if (event instanceof t2.f_2 && !event.g()){
                    t2.f_2 ev = (t2.f_2)event;
                    if (ev.v() != t2.f_2.a_2.keyDown)
                        return false;

                    switch (ev.p()){
                        case 4: // back key
                            dismissFocused();
                            event.m();
                            return true;
                    }
                }
                return false;
            }
        });


        float roundsAreaH = (getWidth()-200f)/(float)(game.getPackCount());
        float buttonSZ = roundsAreaH/2;


        // Each tab is 284.33334 wide unless packCount+1 of them would overflow the screen, in
        // which case the width is shared evenly.
        float rH = 284.33334f*(game.getPackCount()+1);
        float but_g = 284.33334f;
        if (rH > getWidth()) { // adapt if width too small
            but_g = (float) getWidth()/(float)(game.getPackCount()+1);
        }

        levelButtons = new v2.d_2[game.getPackCount()];
        for (int i=0;i<levelButtons.length;i++){
            final int index = i;
            levelButtons[i] = createActor(GameResources.packTabRegion);
            levelButtons[i].X(but_g, but_g/3);
            levelButtons[i].W(i*roundsAreaH + buttonSZ,  getDesignHeight()-15, 10);
            levelButtons[i].i(new w2.b_2(){
                @Override
                public void l (t2.f_2 event, float x, float y){

                    // A tap on the tab that is already active does nothing.
                    if (game.getCurrentPack()==index)
                        return;

                    // Removes the old pack's group and dims its tab before the pack changes,
                    // because both are indexed by the current pack.
                    levelGroups[game.getCurrentPack()].P();
                    levelButtons[game.getCurrentPack()].S(c2.b_2.g);
                    game.setCurrentPack(index);
                    levelButtons[game.getCurrentPack()].S(c2.b_2.e);
                    // Saves the pack choice before building its group.
                    game.savePackSelection();
                    game.playSound(GameResources.clickSound, 0.5f);
                    buildLevelGroup();
                }
            });
            if (i != game.getCurrentPack())
                levelButtons[i].S(c2.b_2.g);

            stage.L(levelButtons[i]);
        }



        v2.g_2 label;
        float kWidth = 0.7f;
        // Language 1 gets smaller tab labels.
        if (getLocaleIndex()==1)
            kWidth = 0.6f;
       for (int i=0;i<game.getPackCount();i++) {
            // Labels are centred on the tabs, so the tabs must exist before this loop.
            label = createLabel(game.getPackName(i), GameResources.font, new c2.b_2(0, 0, 0.8f, 0.7f),levelButtons[i].G(1),levelButtons[i].I(1), kWidth, kWidth, 1);
            stage.L(label);
        }

        // Must be created before buildLevelGroup, which indexes into it.
        levelGroups = new t2.e_2[game.getPackCount()];
        buildLevelGroup();

        game.playMusic();
    }

    @Override
    public boolean dismissFocused(){
        if (super.dismissFocused())
            return true;

        // With nothing to dismiss, back goes to the main menu and reports the key as handled.
        game.setScreen(new MainMenuScreen(game));
        game.playSound(GameResources.clickSound, 0.5f);

        return true;
    }
}
