/*
 * Builds a running character from six separately sized limb sprites, plus board, motorbike,
 * power-up overlays, trail smoke and a one-shot burst effect, all placed against the shared bounds
 * rectangle. The public state methods (run, jump, die, rideBoard, rideMoto) set an integer flag
 * and switch the smoke settings. Each update then re-lays the parts for that flag, rotates the
 * arms and legs, and moves the smoke and burst origins. The constructor's init order matters: the
 * sprites and the shake helper must exist before the first layout, and the smoke must exist before
 * run() sets its texture.
 */
package com.syvalin.anonymousescape.object.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.game.MotionFx;
import com.syvalin.anonymousescape.game.Particle;

public class PlayerAnimation extends SkeletalAnimation {

    /**
     * Mutually exclusive states stored in flag; the default 0 means a new instance starts in the
     * run state.
     */
    public static final int FLAG_RUN = 0;
    public static final int FLAG_JUMP = 1;
    public static final int FLAG_DIE = 2;
    public static final int FLAG_RIDEBOARD = 3;
    public static final int FLAG_RIDEMOTO = 4;

    private MotionFx mFx;
    private float headX, headY;
    private float bodyX, bodyY;
    private float armX, armY;
    private float legX, legY;

    /**
     * Fractions of bounds height given to setSpriteSize as each part's height limit.
     */
    private float headRatio;
    private float bodyRatio;
    private float armRatio;
    private float legRatio;

    /**
     * Limb angles in degrees: left arm and left leg share rotationLeft, right ones share
     * rotationRight, and rlVel is the per-update step.
     */
    private float rotationLeft;
    private float rotationRight;
    private float rlVel;
    private float rrVel;
    private float maxRotation;
    private float defaultVel;
    public Sprite head;
    public Sprite body;
    public Sprite armLeft;
    public Sprite armRight;
    public Sprite legLeft;
    public Sprite legRight;
    private Sprite board;
    private int flag;
    private MotoAnimation moto;
    private Sprite powerBoost;
    private Sprite powerShield;
    public boolean shieldActive, boostActive;

    /**
     * Offsets filled by adjust() from the sprite sizes, so they must be recomputed whenever
     * sprites are resized.
     */
    private float adjustHeadX, adjustHeadY;
    private float adjustBodyX, adjustBodyY;
    private float adjustArmX, adjustArmY;
    private float adjustLegX, adjustLegY;

    //Smoke fx
    private Particle smoke;
    private boolean noSmoke;
    private Texture smokeMotoTxt, smokeBoardTxt, smokeRunTxt;
    private Vector2 smokeDirRun, smokeDirRide;

    /**
     * One-shot burst played on state and power-up changes; requests are held in
     * showSpecialChangeFxFlag until the next update.
     */
    private Particle specialChangeFx;
    private boolean showSpecialChangeFxFlag;


    public PlayerAnimation(Rectangle bounds) {
        super(bounds);

        // These must be set before run(), which reads the flags through stopSmoke and
        // setSmokeDirection.
        noSmoke = false;
        showSpecialChangeFxFlag = false;

        initTextures();
        initSprites();
        initSmoke();
        initSpecialChangeFx();
        initRotationVel();
        run();
    }

    private void initMFx() {
        // The shake range is 2.5% of bounds height either way, with a step of 0.5%; for a height
        // of 200 that is -5 to 5 in steps of 1.
        this.mFx = new MotionFx(bounds);
        final float SHAKE_RATIO = 0.025f;
        float h = bounds.height * SHAKE_RATIO;

        mFx.verticalShake.setMinValue(-h);
        mFx.verticalShake.setMaxValue(h);
        mFx.verticalShake.setDelta(bounds.height * 0.005f);
    }

    private void initRotationVel() {
        maxRotation = 70f;
        defaultVel = 5f;
        rlVel = defaultVel;
        rrVel = -defaultVel;
    }

    /**
     * Run and moto smoke share one texture; the board smoke uses another.
     */
    private void initTextures() {
        smokeRunTxt = Assets.getTexture("smoke_black");
        smokeMotoTxt = Assets.getTexture("smoke_black");
        smokeBoardTxt = Assets.getTexture("circle_orange");
    }

    private void initSprites() {
        headRatio = .19f;
        bodyRatio = .33f;
        armRatio = .36f;
        legRatio = .5f;

        head = new Sprite(Assets.getTexture("player_head"));
        body = new Sprite(Assets.getTexture("player_body"));
        armLeft = new Sprite(Assets.getTexture("player_arm"));
        armRight = new Sprite(Assets.getTexture("player_arm"));
        legLeft = new Sprite(Assets.getTexture("player_leg"));
        legRight = new Sprite(Assets.getTexture("player_leg"));
        board = new Sprite(Assets.getTexture("board"));

        moto = new MotoAnimation(bounds.x, bounds.y, bounds.width, bounds.height);

        powerBoost = new Sprite(Assets.getTexture("power_boost"));
        powerShield = new Sprite(Assets.getTexture("power_shield"));

        // initMFx must come before updatePosition, because the default run flag takes the basic
        // layout path, which calls mFx.update().
        initSpritesSize();
        initMFx();
        adjust();
        updatePosition();
    }

    private void initSpritesSize() {
        setSpriteSize(head, headRatio);

        setSpriteSize(body, bodyRatio);

        setSpriteSize(armLeft, armRatio);
        // Moves the arm pivot to 15% of the width in from the top-right corner, so the arm swings
        // around the shoulder rather than its centre.
        float adjustToCorner = (armLeft.getWidth() * 0.15f);
        armLeft.setOrigin(armLeft.getWidth() - adjustToCorner, armLeft.getHeight() - adjustToCorner);
        setSpriteSize(armRight, armRatio);
        // Arms and legs come from one texture at one ratio, so the right sprite can reuse the left
        // sprite's origin.
        armRight.setOrigin(armLeft.getOriginX(), armLeft.getOriginY());

        setSpriteSize(legLeft, legRatio);
        // Leg pivot sits near the top-left corner, 10% of the width in from each edge.
        adjustToCorner = (legLeft.getWidth() * 0.1f);
        legLeft.setOrigin(adjustToCorner, legLeft.getHeight() - adjustToCorner);
        setSpriteSize(legRight, legRatio);
        legRight.setOrigin(legLeft.getOriginX(), legLeft.getOriginY());

        setSpriteSize(board, 1f);

        setSpriteSize(powerBoost, 1f);
        setSpriteSize(powerShield, 1f);
    }

    private void updatePosition() {
        // The board follows bounds in every state so the ride-board layout can read its Y.
        board.setPosition(bounds.x, bounds.y);

        switch (flag) {
            case FLAG_RIDEBOARD:
                updatePositionRideBoard();
                break;
            case FLAG_RIDEMOTO:
                updatePositionRideMoto();
                break;
            case FLAG_RUN:
            case FLAG_JUMP:
            case FLAG_DIE:
                updatePositionBasic();
                break;
        }

        legLeft.setPosition(legX, legY);
        legRight.setPosition(legX, legY);

        body.setPosition(bodyX, bodyY);

        armLeft.setPosition(armX, armY);
        armRight.setPosition(armX, armY);

        head.setPosition(headX, headY);

        //Power
        powerBoost.setPosition(bounds.x + (bounds.width / 2f - powerBoost.getWidth() / 2f), bounds.y);
        powerShield.setPosition(bounds.x + (bounds.width / 2f - powerShield.getWidth() / 2f), bounds.y);
    }

    private void updatePositionBasic() {
        mFx.update();
        // Centres the body in bounds; the other parts are placed from this X.
        float centralX = bounds.x + (bounds.width / 2f - body.getWidth() / 2f);
        // Only running uses the shake helper's Y, so the figure bobs while running and keeps a
        // steady bottom while jumping or dying.
        float bottomY = (getFlag() == FLAG_RUN ? mFx.getY() : bounds.y);

        legX = adjustLegX + centralX;
        legY = bottomY + adjustLegY;
        bodyX = adjustBodyX + centralX;
        // Parts stack upward: body on top of the legs, arms from the body top down, head on the
        // body's upper right, each nudged by its adjust offset.
        bodyY = legY + legLeft.getHeight() + adjustBodyY;
        armX = adjustArmX + centralX;
        armY = bodyY + body.getHeight() - armLeft.getHeight() + adjustArmY;
        headX = centralX + body.getWidth() + adjustHeadX;
        headY = bodyY + body.getHeight() + adjustHeadY;
    }

    private void updatePositionRideBoard() {
        float centralX = bounds.x + (bounds.width / 2f - body.getWidth() / 2f);
        // Feet stand 40% of the way up the board sprite.
        float bottomY = board.getY() + board.getHeight() * 0.4f;

        legX = adjustLegX + centralX;
        legY = bottomY + adjustLegY;
        bodyX = adjustBodyX + centralX;
        bodyY = legY + legLeft.getHeight() + adjustBodyY;
        armX = adjustArmX + centralX;
        armY = bodyY + body.getHeight() - armLeft.getHeight() + adjustArmY;
        headX = centralX + body.getWidth() + adjustHeadX;
        headY = bodyY + body.getHeight() + adjustHeadY;
    }

    private void updatePositionRideMoto() {
        // Sits 20% of a body width right of centre and 74% up the motorbike body; the legs are
        // skipped because they are hidden in this state.
        float centralX = (float) (bounds.x + (bounds.width / 2f - body.getWidth() / 2f) + body.getWidth() * .2);
        float bottomY = moto.motoBody.getY() + moto.motoBody.getHeight() * 0.74f;

        bodyX = adjustBodyX + centralX;
        bodyY = bottomY;
        armX = adjustArmX + centralX;
        armY = bottomY + body.getHeight() - armLeft.getHeight() + adjustArmY;
        headX = centralX + body.getWidth() + adjustHeadX;
        headY = bodyY + body.getHeight() + adjustHeadY;
    }

    private void adjust() {
        // Sinks the body 13% of its height into the legs and the arms 10% below the body top, and
        // tucks the head 25% down and 62% of its width left so it overlaps the body.
        adjustBodyY = -(body.getHeight() * 0.13f);
        adjustArmX = (body.getWidth() - armLeft.getWidth()) / 2f;
        adjustArmY = -(body.getHeight() * 0.1f);
        adjustHeadY = -(head.getHeight() * 0.25f);
        adjustHeadX = -(head.getWidth() * 0.62f);
    }

    private void updateRotation() {
        switch (flag) {
            case FLAG_RUN:
                updateRotationRun();
                break;
            case FLAG_JUMP:
                updateRotationJump();
                break;
            case FLAG_DIE:
                updateRotationDie();
                break;
            case FLAG_RIDEBOARD:
                updateRotationRideBoard();
                break;
            case FLAG_RIDEMOTO:
                updateRotationRideMoto();
                break;
        }

        armLeft.setRotation(rotationLeft);
        armRight.setRotation(rotationRight);
        legLeft.setRotation(rotationLeft);
        legRight.setRotation(rotationRight);
    }

    private void updateRotationRun() {
        // Swings between -70 and 70 degrees at 5 per update; after reaching 70 the next step
        // clamps to 70, reverses the speed and gives 65, so one full sweep takes 28 updates.
        if (rotationLeft >= maxRotation) {
            rotationLeft = maxRotation;
            rlVel = -defaultVel;
        } else if (rotationLeft <= -maxRotation) {
            rotationLeft = -maxRotation;
            rlVel = defaultVel;
        } else if (rlVel == 0f) {
            rlVel = defaultVel;
        }

        rotationLeft += rlVel;
        rotationRight = -rotationLeft;

    }

    private void updateRotationJump() {
        // Once a limit is reached the angle freezes just past it at 70.01, so the limit test stays
        // true and the speed stays zero; inside the range the current swing continues until it
        // reaches a limit.
        if (rotationLeft >= maxRotation) {
            rotationLeft = maxRotation + .01f;
            rlVel = 0f;
        } else if (rotationLeft <= -maxRotation) {
            rotationLeft = -(maxRotation + .01f);
            rlVel = 0f;
        }

        rotationLeft += rlVel;
        rotationRight = -rotationLeft;
    }

    private void updateRotationDie() {
        // Both sides get the same angle, so all limbs bend one way instead of mirroring.
        rotationLeft = -(maxRotation + .01f);
        rotationRight = rotationLeft;
    }

    private void updateRotationRideBoard() {
        rotationLeft = -35f;
        rotationRight = 20f;
    }

    private void updateRotationRideMoto() {
        rotationLeft = 60f;
        rotationRight = 60f;
    }

    private void updateMoto(float delta) {
        // The motorbike follows the player's bounds every update, even when it is not drawn.
        moto.bounds.setPosition(bounds.x, bounds.y);
        moto.update(delta);
    }

    @Override
    public void update(float delta) {
        // The moto moves first because the moto layout and the moto smoke origin read its sprite
        // positions.
        updateMoto(delta);
        updatePosition();
        updateRotation();
        updateSmoke(delta);
        updateSpecialChangeFx(delta);
    }

    @Override
    public void draw(Batch spriteBatch) {
        // Draw order sets depth: the left arm goes behind the body and the right arm in front, and
        // the board, bike and effects are drawn over the figure.
        if (flag != FLAG_RIDEMOTO) {
            legLeft.draw(spriteBatch);
            legRight.draw(spriteBatch);
        }

        armLeft.draw(spriteBatch);
        body.draw(spriteBatch);
        armRight.draw(spriteBatch);
        head.draw(spriteBatch);

        if (flag == FLAG_RIDEBOARD)
            board.draw(spriteBatch);
        if (flag == FLAG_RIDEMOTO)
            moto.draw(spriteBatch);

        if (!noSmoke)
            smoke.draw(spriteBatch);
        if (shieldActive)
            powerShield.draw(spriteBatch);
        if (boostActive)
            powerBoost.draw(spriteBatch);

        specialChangeFx.draw(spriteBatch);
    }

    public void run() {
        // Leaving a ride state plays the burst; running from jump or die does not.
        if (flag == FLAG_RIDEBOARD || flag == FLAG_RIDEMOTO)
            showSpecialChangeFx();

        flag = FLAG_RUN;
        setSmokeDirection(smokeDirRun);
        smoke.setTexture(smokeRunTxt);
        stopSmoke(false);
    }

    public void jump() {
        if (flag == FLAG_RIDEBOARD || flag == FLAG_RIDEMOTO)
            showSpecialChangeFx();

        flag = FLAG_JUMP;
        stopSmoke(true);
    }

    public void die() {
        flag = FLAG_DIE;
        stopSmoke(true);
    }

    public void rideBoard() {
        flag = FLAG_RIDEBOARD;
        setSmokeDirection(smokeDirRide);
        smoke.setTexture(smokeBoardTxt);
        stopSmoke(false);

        showSpecialChangeFx();
    }

    public void rideMoto() {
        flag = FLAG_RIDEMOTO;
        setSmokeDirection(smokeDirRide);
        smoke.setTexture(smokeMotoTxt);
        stopSmoke(false);

        showSpecialChangeFx();
    }

    /**
     * True clears smoke.infiniteWave and false sets it; the checks only avoid writing a value it
     * already has.
     */
    private void stopSmoke(boolean b) {
        if (b) {
            if (smoke.infiniteWave)
                smoke.infiniteWave = false;
        } else if (!smoke.infiniteWave)
            smoke.infiniteWave = true;
    }

    public void setBoost(boolean value) {
        boostActive = value;
        showSpecialChangeFx();
    }

    public void setShield(boolean value) {
        shieldActive = value;
        showSpecialChangeFx();
    }

    @Override
    public void setSize(float width, float height) {
        // The base call must run first so setSpriteSize reads the new bounds size.
        super.setSize(width, height);
        initSpritesSize();
        // The offsets and the shake range follow the sprite sizes, as in initSprites.
        initMFx();
        adjust();
    }

    public int getFlag() {
        return flag;
    }

    /**
     * True when the given state constant equals the current state.
     */
    public boolean isFlag(int flag) {
        return (this.flag == flag);
    }

    private void initSmoke() {
        smoke = new Particle();

        smoke.particleTexture = Assets.getTexture("smoke_black");
        smoke.particleSize = bounds.height / 7f;
        smoke.origin.set(bounds.x, bounds.y);
        // The speed is 1% of bounds width on both axes, so the direction vector alone decides the
        // heading.
        smoke.defaultVelocity.x = (bounds.width * 0.01f);
        smoke.defaultVelocity.y = smoke.defaultVelocity.x;
        smoke.spawnDelay = 0.25f;

        smoke.maxWave = 0f;
        smoke.scaleAlpha = .98f;
        smoke.scaleVelocityX = .995f;
        smoke.scaleVelocityY = .995f;
        smoke.scaleSize = 1.011f;
        smoke.particleLifetime = 1.0f;

        smoke.relativeToOrigin = false;
        smokeDirRun = new Vector2(.5f, .5f);
        smokeDirRide = new Vector2(.5f, 0f);

        // Holds the single direction entry that setSmokeDirection overwrites in place, so it must
        // be added before that first call.
        smoke.directions.add(new Vector2(0f, 0f));
        setSmokeDirection(smokeDirRun);
    }

    private void setSmokeDirection(Vector2 dir) {
        smoke.directions.get(0).set(dir);
        // Clearing drops particles already emitted with the old direction or texture.
        smoke.clearAll();
    }

    public void setNoSmoke(boolean value) {
        noSmoke = value;
    }

    public boolean isNoSmoke() {
        return noSmoke;
    }

    private void updateSmoke(float delta) {
        if (flag == FLAG_RUN
                || flag == FLAG_RIDEBOARD
                || flag == FLAG_RIDEMOTO) {

            // Smoke comes from the left leg in run, the board's mid-height edge on a board, and
            // the top of the bike's back wheel on a moto; in jump and die the origin stays put but
            // the particles keep updating.
            if (flag == FLAG_RUN)
                smoke.origin.set(legLeft.getX(), bounds.y);
            else if (flag == FLAG_RIDEBOARD)
                smoke.origin.set(board.getX(), board.getY() + board.getHeight() / 2f);
            else if (flag == FLAG_RIDEMOTO)
                smoke.origin.set(moto.motoWheelBack.getX(), moto.motoWheelBack.getY() + moto.motoWheelBack.getHeight());
        }
        smoke.update(delta);
    }

    private void initSpecialChangeFx() {
        specialChangeFx = new Particle();

        specialChangeFx.particleTexture = Assets.getTexture("circle_black");
        specialChangeFx.particleSize = bounds.height * 0.3f;
        // body.getY() is already set here because initSprites ran its first layout before this
        // call.
        specialChangeFx.origin.set(bounds.x + bounds.width * 0.5f, body.getY());

        specialChangeFx.relativeToOrigin = true;
        specialChangeFx.particleLifetime = 0.3f;
        specialChangeFx.scaleSize = 1.1f;
        specialChangeFx.scaleAlpha = 0.99f;
        specialChangeFx.infiniteWave = false;
        specialChangeFx.maxWave = 1f;
        // waveCount starts equal to maxWave; updateSpecialChangeFx resets it to 0 when a burst is
        // requested.
        specialChangeFx.waveCount = specialChangeFx.maxWave;

        Vector2 dir = new Vector2(0f, 0f);
        specialChangeFx.directions.add(dir);
    }

    private void updateSpecialChangeFx(float delta) {
        // The origin is moved before the reset, so a burst starts at the current body position.
        specialChangeFx.origin.set(bounds.x + bounds.width * 0.5f, body.getY());
        if (showSpecialChangeFxFlag) {
            // Several requests in one frame collapse into one reset here.
            specialChangeFx.waveCount = 0f;
            showSpecialChangeFxFlag = false;
        }
        specialChangeFx.update(delta);
    }

    private void showSpecialChangeFx() {
        showSpecialChangeFxFlag = true;
    }

    public void restart() {
        // Drops any smoke particles still alive.
        smoke.clearAll();
    }
}
