/*
 * Runs a lane-choosing swim game on a 480x800 field: a column of obstacle rows scrolls down, each
 * with one open lane out of three, and the swimmer must tap the open lane of the row just above it
 * before that row leaves the bottom. updateRunning polls touches, maps them into field units and
 * asks Road.checkTouch whether the tap hit the current row's open lane. A hit advances
 * currentRoad, moves the player to that lane and raises the speed; a miss kills the player.
 * Road.move scrolls and recycles rows and reports a loss when an untouched row scrolls past, while
 * Fence scrolls the lane dividers by the same per-frame player.speed.
 */
package com.doodlemobile.ssc.fitfat.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.ssc.fitfat.item.Background;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;

import java.util.Random;

public class SwimScreen extends MIGameScreen {

    final String TAG = "JumpScreen";
    final float playerSpeedAdd = 5f;
    /**
     * Scroll speed in field units per second, which updateRunning turns into a per-frame distance.
     * At 60 fps, 420 gives 7 units a frame, and each correct tap adds playerSpeedAdd.
     */
    float playerSpeed = 420f;
    Road road;
    Player player;
    Hand hand;
    Fence fence;
    Random obstacleRandom;

    public SwimScreen() {

        obstacleRandom = new Random();
    }

    @Override
    void init() {
        super.init();
    }

    @Override
    protected void initResource() {
        ResourceManager.getInstance().initSwimScreen();
    }

    @Override
    void initSprites() {
        // background
        background = new Background(ResourceManager.getInstance().swimBg);
        gameStage.addActor(background);
        road = new Road();
        gameStage.addActor(road);
        player = new Player();
        gameStage.addActor(player);
        // Puts the player's top edge on the bottom of the current row, in the leftmost lane with
        // its centre at x 80.
        player.setY(road.getPlayerTop() - player.getHeight());
        player.setX(80 - player.getWidth() / 2);

        fence = new Fence();
        gameStage.addActor(fence);
        hand = new Hand();
        gameStage.addActor(hand);
    }

    @Override
    void setGameData() {
        isGameStart = false;
        playerSpeed = 420f;
        level = 1;

        hand.setVisible(true);
        // Points the tutorial hand at the first row's open lane: rightPosition 0, 1 or 2 gives x
        // 30, 210 or 390.
        hand.setPosition(road.obstacles.get(0).rightPosition * 180 + 30, 200);
        uiStage.scoreNumberRender.setNumber(0);
    }

    @Override
    public void setRunningStatusInputProcessor() {
        // Touches are polled in updateRunning rather than sent to gameStage, so only the UI stage
        // and the back handler are registered.
        mInputMultiplexer.clear();
        mInputMultiplexer.addProcessor(uiStage);
        mInputMultiplexer.addProcessor(backInputProcess);
        Gdx.input.setInputProcessor(mInputMultiplexer);
    }

    @Override
    public void mRestart() {
        // The road is reset before the player is realigned because getPlayerTop reads the restored
        // currentRoad and road position.
        road.reset();
        player.setY(road.getPlayerTop() - player.getHeight());
        player.deadTime = 0;
        player.isDead = false;

        super.mRestart();
    }

    @Override
    public void mContinue() {
        super.mContinue();
        Gdx.input.setInputProcessor(mInputMultiplexer);
    }

    @Override
    void updateRunning(float delta) {
        // A dead player stays on screen until Player.act has counted one second of deadTime, and
        // only then is the round lost.
        if (player.isDead) {
            if (player.isDeadAnimationOver()) {
                mLose();
            }
        } else {
            // Stored on the player so that Fence.act and Road.move scroll by the same per-frame
            // distance.
            player.speed = playerSpeed * delta;
            // Nothing scrolls before the first tap. move returns true once an untouched row has
            // left the bottom, and that loses the round.
            if (isGameStart && road.move(player.speed)) {
                mLose();
                player.setY(road.getPlayerTop() - player.getHeight());
            } else {
                player.setY(road.getPlayerTop() - player.getHeight());
                if (Gdx.input.justTouched()) {
                    float x = Gdx.input.getX();
                    // Converts screen pixels to the 480x800 field, with y flipped to point up. On
                    // a 720x1280 screen a touch at (60, 100) becomes (40, 737.5), which is inside
                    // the pause corner.
                    x = x / Gdx.graphics.getWidth() * 480;
                    float y = Gdx.input.getY();
                    y = 800f - y / Gdx.graphics.getHeight() * 800f;
                    // pause button(0, 600, 100, 100)
                    if (y > 600 && x < 100) {
                        mPause();
                    } else {
                        isGameStart = true;
                        if (hand.isVisible()) {
                            hand.setVisible(false);
                        }
                        // checkTouch deactivates the current row whether or not the lane matches,
                        // so each row takes only one tap.
                        if (road.checkTouch(x)) {
                            road.updateCurrentRoad();
                            player.setCurrentX(x);
                            // Each success makes later rows come 5 units per second faster.
                            playerSpeed += playerSpeedAdd;
                            uiStage.scoreNumberRender.number++;
                            addSound(ResourceManager.getInstance().girlSwimSuccess);
                        } else {
                            addSound(ResourceManager.getInstance().girlSwimFail);
                            player.setCurrentX(x);
                            player.isDead = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    void checkGameOver() {

    }

    @Override
    public void calculateGameLevel() {
        overStage.bestScoreRender.isDecimal = false;
        overStage.scoreRender.isDecimal = false;
        number = uiStage.scoreNumberRender.number;
        // Thirty points per level: a score of 65 gives 1 + 65/30, cast down to 3.
        level = (int) (1 + number / 30);
        super.calculateGameLevel();

    }

    @Override
    public void initScoreUi() {
        uiStage.initScore(240f);
    }

    @Override
    public void initTimeUi() {

    }

    /**
     * Two copies of the divider texture stacked vertically and drawn at both lane borders, x 160
     * and 320, scrolling with the rows once the game has started.
     */
    class Fence extends Actor {
        float y1;
        float y2;
        float width = ResourceManager.getInstance().swimMiddleLeft.getRegionWidth();
        float height = ResourceManager.getInstance().swimMiddleLeft.getRegionHeight();
        TextureRegion region1 = ResourceManager.getInstance().swimMiddleLeft;
        TextureRegion region2 = ResourceManager.getInstance().swimMiddleRight;

        public Fence() {

        }

        @Override
        public void act(float delta) {
            if (status == STATUS.RUNNING && !player.isDead && isGameStart) {
                y1 -= player.speed;
                // When the lower strip is fully below the bottom, it takes the upper strip's place
                // and the two regions swap, so the pattern continues without a gap. y2 is then
                // recomputed one height above.
                if (y1 + height < 0) {
                    y1 = y2;
                    TextureRegion region = region1;
                    region1 = region2;
                    region2 = region;
                }
                y2 = y1 + height;
            }
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            batch.draw(region1, 160 - width / 2, y1);
            batch.draw(region2, 160 - width / 2, y2);
            // The right divider uses the two regions in the opposite order from the left one.
            batch.draw(region2, 320 - width / 2, y1);
            batch.draw(region1, 320 - width / 2, y2);
        }
    }

    /**
     * A group of SIZE rows stacked upward from local y 0. The whole group is moved down to scroll,
     * and currentRoad indexes the row the player must clear next.
     */
    class Road extends Group {
        final int SIZE = 9;
        final float ORIGIN_Y = 285f;
        public Array<Block> obstacles;
        int currentRoad;
        float blockHeight;

        public Road() {
            init();
        }

        void init() {
            obstacles = new Array<Block>(SIZE);
            Block block;
            for (int i = 0; i < SIZE; ++i) {
                block = new Block();
                addActor(block);
                obstacles.add(block);
            }
            reset();
        }

        public void reset() {
            currentRoad = 0;
            setPosition(0, ORIGIN_Y);
            Block block;
            for (int i = 0; i < obstacles.size; ++i) {
                block = obstacles.get(i);
                // Rows sit edge to edge, with row i at i times its height, and each one gets a new
                // random open lane.
                block.setY(i * block.getHeight());
                block.reset();
            }
        }

        public float getPlayerTop() {
            // Adds the group offset so that the result is in stage coordinates.
            return obstacles.get(currentRoad).getY() + getY();
        }

        public boolean move(float speed) {
            translate(0, -speed);
            // Checks the bottom row's extent from the group origin. Row 0 sits at local y 0 after
            // every recycle, so this means it has fully left the bottom.
            if (obstacles.get(0).getHeight() + getY() <= 0) {
                if (obstacles.get(0).isActive) {
                    return true;
                }
                // Moves the bottom row to the top with a new layout. It then lifts the group by
                // one row and lowers every row by one row, so nothing moves on screen and index 0
                // is again at local y 0.
                Block block = obstacles.removeIndex(0);
                float y1 = obstacles.get(obstacles.size - 1).getY();
                block.setY(y1 + obstacles.get(obstacles.size - 1).getHeight());
                block.reset();
                obstacles.add(block);
                setY(getY() + block.getHeight());
                // currentRoad becomes the first row that is still active. The recycled row is
                // always active, so one is always found.
                currentRoad = -1;
                for (int i = 0; i < obstacles.size; ++i) {
                    obstacles.get(i).translate(0, -block.getHeight());

                    if (currentRoad == -1 && obstacles.get(i).isActive) {
                        currentRoad = i;

                    }
                }
            }
            return false;
        }

        public boolean checkTouch(float x) {
            boolean isRight = false;
            // Only the current row is tested. On a hit its height is kept for getBlockHeight.
            Block block = obstacles.get(currentRoad);
            if (block.isTouchRight(x)) {
                isRight = true;
                blockHeight = block.getHeight();
            }
            return isRight;
        }

        public float getBlockHeight() {
            return blockHeight;
        }

        public void updateCurrentRoad() {
            // Wraps to 0 after the last row.
            ++currentRoad;
            if (currentRoad >= obstacles.size) {
                currentRoad = 0;
            }
        }

        void reduceCurrentRoad() {
            // Clamped at 0.
            --currentRoad;
            if (currentRoad < 0) {
                currentRoad = 0;
            }
        }
    }

    /**
     * One row of three lanes centred at x 80, 240 and 400, with an obstacle drawn in every lane
     * except rightPosition.
     */
    class Block extends Actor {
        final int CELL_NUMBER = 3;
        final float x[] = {80f, 240, 400};
        public boolean isActive;
        public boolean isShouldDraw;
        int drawIndex[] = {0, 1, 2};
        Random random;
        public int rightPosition;
        int jiaziPosition;
        TextureRegion obstacles;
        int index;

        public Block() {
            init();
        }

        void init() {
            obstacles = ResourceManager.getInstance().swimObstacle;
            random = new Random();
            setWidth(obstacles.getRegionWidth());
            setHeight(obstacles.getRegionHeight());
        }

        public void reset() {
            rightPosition = random.nextInt(CELL_NUMBER);
            // The lane after the open one, wrapping round: an open lane of 2 gives 0.
            jiaziPosition = rightPosition + 1;
            jiaziPosition %= CELL_NUMBER;
            // A fresh row can be tapped once.
            isActive = true;
            isShouldDraw = true;
            index = random.nextInt(4);
            drawIndex[0] = random.nextInt(6);
            drawIndex[1] = random.nextInt(6);
            drawIndex[2] = random.nextInt(6);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            for (int i = 0; i < CELL_NUMBER; ++i) {
                if (rightPosition == i) {
                    // the open lane is left clear
                } else {
                    batch.draw(obstacles, x[i] - obstacles.getRegionWidth() / 2f, getY());
                }
            }
        }

        public boolean isTouchRight(float x) {
            boolean isRight = false;
            // isActive is cleared before the lane test, so a wrong tap also uses up the row. The
            // lane borders are 160 and 320, and an x of exactly 160 or 320 counts as a miss.
            if (isActive) {
                isActive = false;
                switch (rightPosition) {
                    case 0:
                        if (x < 160) {
                            isShouldDraw = false;
                            isRight = true;
                        }
                        break;
                    case 1:
                        if (x > 160 && x < 320) {
                            isShouldDraw = false;
                            isRight = true;
                        }
                        break;
                    case 2:
                        if (x > 320) {
                            isShouldDraw = false;
                            isRight = true;
                        }
                        break;
                }
            }
            return isRight;
        }
    }

    class Player extends Actor {
        public float deadTime;
        public float speed;
        public boolean isDead;
        TextureRegion region;
        Animation animation;
        float animationTime;

        public Player() {
            // The swimming frames change every 0.2 seconds and loop.
            animation = new Animation(0.2f, ResourceManager.getInstance()
                    .swimGirl);
            setRegion();
            isDead = false;
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            if (region != null) {
                batch.draw(region, getX(), getY());
            }
            if (isDead) {
                // The death overlay is centred on the body and drawn just above its top edge.
                batch.draw(ResourceManager.getInstance().swimDieBg, getX()
                        + region.getRegionWidth() / 2f
                        - ResourceManager.getInstance().swimDieBg
                        .getRegionWidth() / 2f, getY() + getHeight());
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // The animation and the death timer only advance while running, so a pause also pauses
            // the one-second death delay. While the player is alive the timer stays at 0.
            if (status == STATUS.RUNNING) {
                animationTime += delta;
                setRegion();
                if (isDead) {
                    deadTime += delta;
                } else {
                    deadTime = 0;
                }
            }
        }

        public boolean isDeadAnimationOver() {
            return deadTime >= 1f;
        }

        void setRegion() {
            if (isDead) {
                region = ResourceManager.getInstance().swimDieBody;
            } else {
                region = animation.getKeyFrame(animationTime, true);
            }
            // The actor's size follows the current frame, which keeps getHeight consistent with
            // the player placement in updateRunning.
            setSize(region.getRegionWidth(), region.getRegionHeight());
        }

        public void move() {
            translate(0, -speed);
        }

        public void setCurrentX(float x) {
            // Snaps the player to the centre of the tapped lane. An x of exactly 160 or 320
            // matches no branch and leaves the player where it is.
            if (x < 160) {
                setX(80 - getWidth() / 2);
            } else if (x > 160 && x < 320) {
                setX(240 - getWidth() / 2);
            } else if (x > 320) {
                setX(400 - getWidth() / 2);
            }
        }
    }

    /**
     * Tutorial pointer that loops through frames every 0.2 seconds. setGameData places it and the
     * first tap hides it.
     */
    class Hand extends Actor {
        Animation animation;
        float stateTime;

        public Hand() {
            animation = new Animation(0.2f, ResourceManager.getInstance().swimHands);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            stateTime += delta;
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            TextureRegion region = animation.getKeyFrame(stateTime, true);
            batch.draw(region, getX(), getY());
        }
    }
}
