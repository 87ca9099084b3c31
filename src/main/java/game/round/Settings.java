/*
 * Public tuning values for a round, read by Level when it builds the player and during play;
 * startLives is read only by Level's constructor, since reset(true) restores 3 lives.
 */
package game.round;

import com.raldavik.mkenin.MainGame;

public class Settings {
    public int initialSprites = 0;
    public int maxSpawned = 0;
    public boolean autoSpawn = false;
    public float sizeFactor = 1;
    public int bonusCount = 0;
    public int scoreGain = 1;
    public int startLives = 3;
    public float paddleWidth = 36;
    public float paddleHeight = 30;
    public float paddleSpeed = 200;
    public float baseY = MainGame.floorY;
    public boolean interactive = true;
    public int maxSprites = 10;
    public boolean showHud = true;
    public boolean showHints = true;
    public boolean doubleMode = false;
}
