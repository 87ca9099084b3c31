/*
 * Shows the level-select screen: pack tabs along the top, a home button, and a grid of level
 * buttons for the current pack. Each pack's grid is a Group built once by buildLevelGroup and kept
 * in levelGroups. Choosing another tab only detaches the grid from the stage, so switching back
 * re-adds the cached Group rather than rebuilding it. prepareAssets must run before any tab click,
 * because it allocates levelGroups and builds the grid that the tab listener later removes. Level
 * data is loaded in the constructor and unloaded in releaseResources.
 */
package game.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import com.raldavik.mkenin.GameResources;
import com.raldavik.mkenin.MainGame;

public class LevelSelectScreen extends BaseScreen {

    /**
     * One cached grid per pack, indexed by pack number; an entry stays null until that pack is
     * first shown.
     */
    Group[] levelGroups;
    /**
     * Tabs indexed by pack number; the selected tab keeps its normal colour and the others are
     * tinted gray.
     */
    Image[] packTabs;

    public LevelSelectScreen(MainGame m){
        super(m);
        // Paired with unloadLevels in releaseResources, so level data lives exactly as long as
        // this screen.
        game.loadLevels();
    }

    @Override
    public void releaseResources(){
        super.releaseResources();
        game.unloadLevels();
    }

    /**
     * Puts the current pack's grid on the stage, building it on first use. A cached grid is
     * re-added as it was built, so its button images reflect level states at build time, not later
     * changes.
     */
    void buildLevelGroup(){
        if (levelGroups[game.getCurrentPack()] == null) {
            levelGroups[game.getCurrentPack()] = new Group();
            final Group currentGroup = levelGroups[game.getCurrentPack()];
            // At most six buttons per row, full height scale, and buttons 0.808 times as wide as
            // they are tall.
            final LevelLayout layout = createLevelLayout(game.getLevelCount(), 6, 1.f, 0.808f);


            // Level 0 is always open; level i opens only when level i-1 has a state above zero.
            // Example: states 2,0,0 give open levels 0 and 1 and a locked level 2.
            boolean nextOpen = true;
            for (int i = 0; i < game.getLevelCount(); i++) {
                final int index = i;
                // The level's state is used directly as the index into levelButtonRegions.
                Image levelButton = createActor(GameResources.levelButtonRegions[game.getLevelState(i)]);
                Vector2 pos = layout.nodePositions[i];
                placeActor(levelButton, pos.x, pos.y, layout.buttonWidth, layout.buttonSize, Align.center);
                currentGroup.addActor(levelButton);
                if (nextOpen) {
                    // index is a per-iteration final copy, so each listener opens its own level;
                    // the pack is read again at click time, which matches because a grid is only
                    // on stage while its pack is current.
                    levelButton.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            game.stopMusic();
                            game.setScreen(new GameScreen(game,game.getLevel(game.getCurrentPack(), index)));
                            game.playSound(GameResources.clickSound, 0.5f);
                        }
                    });


                    // The number sits an eighth of the button height above the button's centre.
                    Label numberLabel = createLabel(String.valueOf(i+1), GameResources.font, new Color(0, 0, 0.8f, 0.7f),pos.x,pos.y+layout.buttonSize/8, 1.2f, 1.2f, Align.center);
                    currentGroup.addActor(numberLabel);
                } else {
                    // locked level: lock image that ignores touches
                    levelButton = createActor(GameResources.lockedLevelRegion);
                    placeActor(levelButton, pos.x, pos.y, layout.buttonWidth/2, layout.buttonWidth/1.5f, Align.center);
                    levelButton.setTouchable(Touchable.disabled);
                    currentGroup.addActor(levelButton);
                }
                // the next level opens once this one has a result
                nextOpen = game.getLevelState(i) > 0;
            }
            stage.addActor(currentGroup);
        } else {
            stage.addActor(levelGroups[game.getCurrentPack()]);
        }
    }

    /**
     * Lays out a row-major grid of level positions plus shared button sizes. Example: 15 levels at
     * 6 per row need 3 rows, and the button height is (design height - 110) / 5.2.
     */
    LevelLayout createLevelLayout(int totalLevels, int maxPerRow, float heightScale, float widthRatio) {
        LevelLayout layout = new LevelLayout();

        int rowsNeeded = (int) Math.ceil(totalLevels / (float) maxPerRow);

        final float margin = 55;

        // Usable height is the design height minus a 55 margin at top and bottom, split over the
        // rows plus 2.2 extra units.
        layout.buttonSize = ((getDesignHeight() -margin*2) / ((2.2f) + rowsNeeded)) * heightScale;
        layout.buttonWidth = layout.buttonSize * widthRatio;

        // Columns share the width minus 200 on each side. With originX at 200 + gap/2, the centres
        // run from there to width - 200 - gap/2, so the grid is horizontally symmetric.
        layout.columnGap = (getWidth() - 400f) / maxPerRow;
        layout.rowGap = (getDesignHeight()-margin*2) / rowsNeeded - margin;

        layout.originX = layout.columnGap / 2 + 200;
        layout.originY = getDesignHeight() - layout.rowGap / 2 -margin*2;

        layout.nodePositions = new Vector2[totalLevels];

        int currentColumn = 0;
        int currentRow = 0;
        // Index i goes to column i % maxPerRow and row i / maxPerRow; with 6 per row, i=6 starts
        // row 1 and i=13 lands in row 2, column 1.
        for (int i = 0; i < totalLevels; i++) {
            layout.nodePositions[i] = new Vector2(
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
      * Plain holder for the values computed by createLevelLayout; nodePositions holds one centre
      * per level.
      */
     static class LevelLayout {
         float buttonSize;
         float buttonWidth;
         float originX;
         float originY;
         float columnGap;
         float rowGap;
         Vector2[] nodePositions;
    }

    /**
     * Builds the whole screen in order: background, home button, back-key handler, pack tabs, tab
     * labels, then the current pack's grid, and finally starts the music.
     */
    @Override
    public void prepareAssets(){
        super.prepareAssets();
        // background
        Actor bg = createRegionActor("backgrounds/LevelsMaket.png", 0, 0, 1024, (int)(1024/MainGame.scale));
        bg.setSize(MainGame.viewWidth, 853f);
        bg.setPosition(getCenterX(), getCenterY(), Align.center);
        stage.addActor(bg);

        Actor house = createImageActor("data/house.png");
        house.setSize(94.77778f, 94.77778f);
        house.setPosition(20, getDesignHeight()-20, Align.topLeft);
        house.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                game.setScreen(new MainMenuScreen(game));
                game.playSound(GameResources.clickSound, 0.5f);
            }
        });
        stage.addActor(house);

        // Turns an unhandled BACK key-down into dismissFocused and marks it handled; every other
        // event passes through with false.
        stage.addListener(new EventListener(){
            @Override
            public boolean handle(Event event){
                if (event instanceof InputEvent && !event.isHandled()){
                    InputEvent ev = (InputEvent)event;
                    if (ev.getType() != InputEvent.Type.keyDown)
                        return false;

                    switch (ev.getKeyCode()){
                        case Input.Keys.BACK:
                            dismissFocused();
                            event.handle();
                            return true;
                    }
                }
                return false;
            }
        });


        // The tabs spread over the width minus 200, with each tab's left edge half a spacing into
        // its slot.
        float tabSpacing = (getWidth()-200f)/game.getPackCount();
        float tabOffset = tabSpacing/2;


        float tabsWidth = 284.33334f*(game.getPackCount()+1);
        float tabWidth = 284.33334f;
        // Example: with 3 packs on a 1000-wide screen, 284.33 * 4 is about 1137, so tabWidth
        // becomes 1000 / 4 = 250 and the height 83.3.
        if (tabsWidth > getWidth()) { // adapt if width too small
            tabWidth = getWidth()/(game.getPackCount()+1);
        }

        packTabs = new Image[game.getPackCount()];
        for (int i=0;i<packTabs.length;i++){
            final int index = i;
            packTabs[i] = createActor(GameResources.packTabRegion);
            packTabs[i].setSize(tabWidth, tabWidth/3);
            packTabs[i].setPosition(i*tabSpacing + tabOffset,  getDesignHeight()-15, Align.topLeft);
            packTabs[i].addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y){

                    // A click on the tab that is already selected does nothing.
                    if (game.getCurrentPack()==index)
                        return;

                    // The old grid is only detached; it stays cached in levelGroups for a later
                    // return to that pack.
                    levelGroups[game.getCurrentPack()].remove();
                    packTabs[game.getCurrentPack()].setColor(Color.GRAY);
                    game.setCurrentPack(index);
                    packTabs[game.getCurrentPack()].setColor(Color.WHITE);
                    game.savePackSelection();
                    game.playSound(GameResources.clickSound, 0.5f);
                    buildLevelGroup();
                }
            });
            // Only the current tab keeps its normal colour at start.
            if (i != game.getCurrentPack())
                packTabs[i].setColor(Color.GRAY);

            stage.addActor(packTabs[i]);
        }



        Label label;
        float labelScale = 0.7f;
        // Locale index 1 gets smaller tab labels.
        if (getLocaleIndex()==1)
            labelScale = 0.6f;
       for (int i=0;i<game.getPackCount();i++) {
            // Labels are centred on their tabs and added after all tabs, so they draw above them.
            label = createLabel(game.getPackName(i), GameResources.font, new Color(0, 0, 0.8f, 0.7f),packTabs[i].getX(Align.center),packTabs[i].getY(Align.center), labelScale, labelScale, Align.center);
            stage.addActor(label);
        }

        // Allocated after the tab listeners are attached. This is harmless because no click can
        // arrive before prepareAssets returns.
        levelGroups = new Group[game.getPackCount()];
        buildLevelGroup();

        game.playMusic();
    }

    /**
     * Lets the base class handle BACK first; otherwise returns to the main menu and always reports
     * the key as consumed.
     */
    @Override
    public boolean dismissFocused(){
        if (super.dismissFocused())
            return true;

        game.setScreen(new MainMenuScreen(game));
        game.playSound(GameResources.clickSound, 0.5f);

        return true;
    }
}
