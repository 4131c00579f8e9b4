/*
 * Runs a timed board-stepping game in which two tap buttons at the bottom must be pressed in turn;
 * each press on the lit one scores a point and advances the stepping pose. Each Tap's listener
 * sets isGameStart on any touch, but only an active tap calls updateTapLogic. That method flips
 * which tap is lit, moves the player from prepare to move and steps moveIndex through the body
 * frames. updateRunning counts the clock down only after the game has started, and checkGameOver
 * ends the round when the clock reaches zero.
 */
package com.doodlemobile.ssc.fitfat.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.stage.HelpStage;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

public class TaBanScreen extends MIGameScreen {

    final String TAG = "TaBan";
    /**
     * Order in which the taps light up, left then right; mIndex walks through it modulo its
     * length.
     */
    static final int[] tapIndex = {0, 1, 0, 1, 0, 1, 0, 1};
    int touchTimes[];
    Tap taps[];
    int currentIndex;
    Player player;
    final float START_TIME = 10f;
    int mIndex;

    public TaBanScreen() {

    }

    @Override
    public void initHelp() {
        helpStage = new HelpStage(this);
        status = STATUS.HELP;
    }

    void updateTapLogic(int index) {
        // Called with 1 by the taps, so mIndex 7 becomes 0 and the left tap lights again.
        mIndex += index;
        mIndex %= tapIndex.length;
        currentIndex = tapIndex[mIndex];
        taps[currentIndex].isActive = true;
        // Exactly one tap is lit at a time.
        taps[1 - currentIndex].isActive = false;
        if (player.status == player.prepare) {
            player.status = player.move;
        }
        ++player.moveIndex;
        // Frame 0 is the standing pose, used before the first step. The cycle restarts at 1 and
        // plays the success sound each time it wraps.
        if (player.moveIndex >= player.body.length) {
            player.moveIndex = 1;
            addSound(ResourceManager.getInstance().girlStepBoardSuccess);
        }
        uiStage.scoreNumberRender.number++;
    }

    @Override
    protected void initResource() {
        ResourceManager.getInstance().initTaBan();

    }

    @Override
    protected void initSprites() {
        initGlobalBackground();
        gameStage.addActor(background);
        player = new Player();
        gameStage.addActor(player);
        // taps
        taps = new Tap[2];
        taps[0] = new Tap(this, ResourceManager.getInstance().tapLeft,
                ResourceManager.getInstance().tapLeftGray, 0, 120 - ResourceManager
                .getInstance().tapLeft.getRegionWidth() / 2f);
        gameStage.addActor(taps[0]);
        taps[1] = new Tap(this, ResourceManager.getInstance().tapRight,
                ResourceManager.getInstance().tapRightGray, 1, 360 - ResourceManager
                .getInstance().tapRight.getRegionWidth() / 2f);
        gameStage.addActor(taps[1]);
    }

    @Override
    protected void setGameData() {
        isGameStart = false;
        mIndex = 0;
        currentIndex = tapIndex[mIndex];
        taps[currentIndex].isActive = true;
        taps[1 - currentIndex].isActive = false;
        // Back to the standing pose, with the left tap lit and the clock at START_TIME seconds.
        player.status = player.prepare;
        player.moveIndex = 0;
        uiStage.timeInGame.reset();
        uiStage.scoreNumberRender.setNumber(0);
        touchTimes = new int[] {60, 110, 150};
        number = 0;
        uiStage.timeInGame.time = START_TIME;
    }

    @Override
    void updateRunning(float delta) {
        if (isGameStart) {
            // The clock stays at START_TIME until the first touch.
            reduceTime(delta);
        }
    }

    @Override
    void checkGameOver() {
        if (uiStage.timeInGame.time <= 0 && isGameStart) {
            mLose();
        }
    }

    @Override
    public void setRunningStatusInputProcessor() {
        mInputMultiplexer.clear();
        mInputMultiplexer.addProcessor(uiStage);
        // gameStage is registered so that the Tap click listeners receive touches.
        mInputMultiplexer.addProcessor(gameStage);
        mInputMultiplexer.addProcessor(backInputProcess);
        Gdx.input.setInputProcessor(mInputMultiplexer);
    }

    @Override
    public void calculateGameLevel() {
        number = uiStage.scoreNumberRender.number;
        // Fifty points per level: 120 points gives 1 + 120/50, cast down to 3.
        level = (int) (1 + number / 50);
        overStage.bestScoreRender.isDecimal = false;
        overStage.scoreRender.isDecimal = false;
        super.calculateGameLevel();
    }

    @Override
    public void initScoreUi() {
        uiStage.initScore(360f);
    }

    @Override
    public void initTimeUi() {
        super.initTimeUi();
        uiStage.timeInGame.setTimePosition(94, 127, 179, 671, 0, 673);
        uiStage.timeInGame.time = START_TIME;
    }

    class Player extends Actor {
        final int prepare = 0;
        final int move = 1;
        int moveIndex;
        int status;
        TextureRegion[] body;
        int bodyStatus;
        float legDownPositionY = 618f;
        float legOneLegOnPositionY = 611f;
        float leftLegOneOnX[] = {127, 137, 127};
        float rightLegOneOnX[] = {148, 160, 160};

        public Player() {
            body = ResourceManager.getInstance().tabanBodies;
            status = prepare;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            bodyStatus = 0;
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            // In prepare the standing body is drawn at y 182, then the board. During move, index 4
            // shows the standing pose again; any other index draws the board first and then the
            // stepping body at y 189.
            switch (status) {
                case prepare:
                    batch.draw(body[0], 145, 800 - legDownPositionY);
                    batch.draw(ResourceManager.getInstance().tabanboard, 240
                            - ResourceManager.getInstance().tabanboard
                            .getRegionWidth() / 2f, 130);
                    break;
                case move:
                    if (moveIndex == 4) {
                        batch.draw(body[0], 145, 800 - legDownPositionY);
                        batch.draw(ResourceManager.getInstance().tabanboard, 240
                                - ResourceManager.getInstance().tabanboard
                                .getRegionWidth() / 2f, 130);
                    } else {
                        batch.draw(ResourceManager.getInstance().tabanboard, 240
                                - ResourceManager.getInstance().tabanboard
                                .getRegionWidth() / 2f, 130);
                        batch.draw(body[moveIndex], 145, 800 - legOneLegOnPositionY);
                    }
                    break;
            }
        }
    }

    class Tap extends Actor {
        public boolean isActive;
        TextureRegion region;
        TextureRegion gray;

        public Tap(final TaBanScreen screen, TextureRegion region,
                   TextureRegion gray, final int index, float x) {
            this.region = region;
            this.gray = gray;
            // Taps sit on the bottom edge, and the caller centres them at x 120 and 360.
            setPosition(x, 0);
            setSize(region.getRegionWidth(), region.getRegionHeight());
            addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Gdx.app.error(TAG, " isGameStatar" + isGameStart + " isActivity=" + isActive);
                    // Any touch starts the clock, even on the gray tap, but only the lit tap
                    // scores.
                    isGameStart = true;
                    if (isActive) {
                        screen.updateTapLogic(1);
                    }
                    return true;
                }
            });
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            if (isActive) {
                batch.draw(region, getX(), getY());
            } else {
                batch.draw(gray, getX(), getY());
            }
        }

    }
}
