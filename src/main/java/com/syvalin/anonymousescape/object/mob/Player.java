/*
 * Runs the player character on top of Char: each frame it scales horizontal speed, handles losing
 * health, advances movement, expires powers, then places and advances the animation and plays
 * footsteps. A power is chosen at random in collidesPower and applied by startPower, which sets
 * speed scales, health, size and the extra injure box for that power; powerStatus and powerTimer
 * are the state the other methods read to pick behaviour. Two injure boxes, body and extra, are
 * registered once and repositioned by updateInjureBounds according to the current power. Collision
 * callbacks collect coins and powers, knock down jetpack enemies and take damage from bullets and
 * bombs.
 */
package com.syvalin.anonymousescape.object.mob;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.object.Char;
import com.syvalin.anonymousescape.object.Dangerous;
import com.syvalin.anonymousescape.object.animation.PlayerAnimation;
import com.syvalin.anonymousescape.object.dangerous.Bomb;
import com.syvalin.anonymousescape.object.dangerous.Bullet;
import com.syvalin.anonymousescape.object.item.Coin;
import com.syvalin.anonymousescape.object.item.Power;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.util.DelayTime;
import com.syvalin.anonymousescape.world.Actor;
import com.syvalin.anonymousescape.world.Entity;
import com.syvalin.anonymousescape.world.Item;

public class Player extends Char {


    //power status
    public static final int NO_POWER = 0;
    public static final int POWER_BOOST = 1;
    public static final int POWER_SHIELD = 2;
    public static final int POWER_RIDEBOARD = 3;
    public static final int POWER_RIDEMOTO = 4;


    //power status scale
    public final float boostSclX = 3, motoSclX = 2.5f, boardSclX = 2, boardSclY = 0.5f, boardSclG = 0.5f;

    //player animation
    private PlayerAnimation anim;

    //count player collectedCoins
    private int collectedCoin;

    //walking sound delay
    private DelayTime footstepDelay;

    //player power
    public int powerStatus;
    private DelayTime powerTimer;

    //hp
    public int basicMaxHp = 1, shieldMaxHp = 0, boardMaxHp = 3, motoMaxHp = 5;

    //body Injure Bounds
    //[start/no power] -> width = width * value, height = height * value
    private float noPowerW, noPowerH;
    /**
     * Body box keeps its construction size; only its position follows the player.
     */
    private Entity bodyInjureBounds;
    private float bibX, bibY, bibW, bibH;

    //extra Injure Bounds
    //[start/no power] -> width = width * value, height = height * value
    private float onVehicleW, onVehicleH;
    private float inBubbleW, inBubbleH;
    private Entity extraInjureBounds;
    private float eibX, eibY;
    private float eibBubbleW, eibBubbleH;
    private float eibMotoW, eibMotoH;
    private float eibBoardW, eibBoardH;
    private float eibOffW, eibOffH;

    //adjust anim position to make it look better
    private float adjustAnimY, drawX, drawY;

    public Player(float x, float y, float w, float h) {
        setPosition(x, y);
        setSize(w, h);
        init();
    }

    private void init() {
        anim = new PlayerAnimation(new Rectangle(x, y, width, height));

        // With height 100: defCvY = 100 * 0.5 * 2.75 * 2.75 = 378.125, and defGrvt = 378.125 *
        // 1.25 * 2.75 ≈ 1299.8.
        defCvX = width;
        defCvY = height * 0.5f * 2.75f * 2.75f;
        defGrvt = defCvY * 1.25f * 2.75f;
        // Scale starts at 1 and is grown by updateVelXScl in update, step 0.005, with 2 as its
        // limit field.
        velXScl = 1f;
        maxVelXScl = 2f;
        velXSclDelta = 0.005f;
        setDefaultConstVel();

        // Shifts the sprite down by 5% of the animation height; updateDrawPos skips this shift
        // while riding.
        adjustAnimY = -(anim.getHeight() * 0.05f);  // 5%

        //timer power up ability
        powerTimer = new DelayTime();

        //body Injure Bounds properties all relative
        //size and position is intend with displaying image
        noPowerW = width * 0.4f;
        noPowerH = height * 0.9f;
        onVehicleW = width;
        onVehicleH = height;
        inBubbleW = noPowerW;
        inBubbleH = noPowerH;
        bibW = width * 0.3f;
        bibH = height * 0.75f;
        bodyInjureBounds = new Entity(x, y, bibW, bibH);
        bodyInjureBounds.setType(2);     //body Injure Bounds type


        /*extra Injure Bounds

          extra Injure Bounds provide valuable properties,
          not always use but if needed properties can displace to body
          in order to maintain size of body Injure Bounds*/
        eibBubbleW = width * 0.7f;
        eibBubbleH = height * 0.7f;
        eibMotoW = width;
        eibMotoH = height * 0.4f;
        eibBoardW = width;
        eibBoardH = height * 0.1f;
        eibOffW = 0f;
        eibOffH = 0f;
        extraInjureBounds = new Entity(x, y, eibOffW, eibOffH);
        extraInjureBounds.setType(2);        //extra Injure Bounds type


        // Both boxes must be registered before setNoPower, whose setExtraInjuresBounds call
        // repositions them.
        addInjureBounds(bodyInjureBounds);
        addInjureBounds(extraInjureBounds);

        setNoPower();

        //sound condition footstep
        footstepDelay = new DelayTime();

        // Starts the player running and selects the matching animation at construction.
        autoMove();     //first move


    }

    private void updateDrawPos() {

        float bias = 0.5f;
        // Centres the sprite on the body horizontally, e.g. x 10, width 40, anim width 100 gives
        // drawX = 10 + 20 - 50 = -20.
        drawX = x + width * bias - anim.getWidth() * bias;
        drawY = (powerStatus == POWER_RIDEBOARD || powerStatus == POWER_RIDEMOTO) ? y :
                y + adjustAnimY;
        anim.setPosition(drawX, drawY);
    }

    @Override
    protected void updateInjureBounds() {

        // On the board the body box is aligned to the top of the player and the thin extra box
        // sits 10% above the bottom.
        if (powerStatus == POWER_RIDEBOARD) {
            bibX = x + width * 0.5f - bodyInjureBounds.width * 0.5f;
            bibY = y + height - bibH;
            eibX = x + width * 0.5f - extraInjureBounds.width * 0.5f;
            eibY = y + height * 0.1f;
        } else if (powerStatus == POWER_RIDEMOTO) {
            eibX = x + width * 0.5f - extraInjureBounds.width * 0.5f;
            bibX = x + width * 0.5f;
            bibY = eibY = y + height * 0.1f;
        } else {
            // Otherwise both boxes are centred, e.g. y 0, height 100, box height 75 gives bibY =
            // 12.5.
            bibX = x + width * 0.5f - bodyInjureBounds.width * 0.5f;
            bibY = y + height * 0.5f - bodyInjureBounds.height * 0.5f;
            eibX = x + width * 0.5f - extraInjureBounds.width * 0.5f;
            eibY = y + height * 0.5f - extraInjureBounds.height * 0.5f;
        }
        bodyInjureBounds.setPosition(bibX, bibY);
        extraInjureBounds.setPosition(eibX, eibY);
    }

    private void setExtraInjuresBounds(float w, float h) {
        extraInjureBounds.setSize(w, h);
        // eibX and eibY depend on the extra box's size, so they are recomputed right after
        // resizing it.
        updateInjureBounds();       //update when system changes
    }

    @Override
    public void update(float delta) {
        //scale up velocity x
        if ((powerStatus == NO_POWER || powerStatus == POWER_SHIELD) &&
                (isMoving() || isJump() || isFall())) {
            updateVelXScl();        //increase scale
            scaleVelX();            //scale up velX
        }

        //death check after being hurt
        if (healthAmount < 1 && !isImune() && !isDead()) {
            if (powerStatus != NO_POWER) {      // remove power on death
                powerStatus = NO_POWER;
                setNoPower();
                refreshAnimation();
            } else {
                die();      //death
            }
        }

        // Death is resolved before movement, and power expiry after it, so a power that ends this
        // frame still applied to this frame's move.
        super.update(delta);

        updatePower(delta);

        // Draw position is recomputed after movement so the sprite matches the new x and y.
        updateDrawPos();
        anim.update(delta);     //player animation

        footstepSound(delta);   //run-time sound effect

    }

    @Override
    public void draw(Batch batch, float delta) {
        anim.draw(batch);
        drawDebug(batch);

        for (Entity ie : getInjureBounds()) {
            ie.drawDebug(batch);
        }

    }

    @Override
    public void autoMove() {
        super.autoMove();
        refreshAnimation();
        // Rescaling only applies to unpowered or shielded players; see newActivityScaleVelX.
        newActivityScaleVelX();
        if (powerStatus == NO_POWER || powerStatus == POWER_SHIELD)
            isActivityJustStarted = false;
    }

    @Override
    public void jump() {
        // && binds tighter than ||, so this reads (moving or stopped or falling) or (alive and on
        // the board); only a board rider may jump again while already jumping.
        if (isMoving() || isStop() || isFall() || !isDead() && powerStatus == POWER_RIDEBOARD) {
            super.jump();
            refreshAnimation();
            newActivityScaleVelX();
        }

    }

    public void forceJump() {
        // Skips the state check in jump(), so it can jump from any state.
        super.jump();   //stop extra system in player jump()
        refreshAnimation();
        newActivityScaleVelX();
    }

    @Override
    public void stop() {
        super.stop();
        refreshAnimation();
        // Stopping drops the accumulated speed bonus back to its starting scale.
        resetVelXScl();     //reset velocity scale on stop
    }

    @Override
    public void hurtOnce() {
        super.hurtOnce();
        newActivityScaleVelX();
    }

    @Override
    public void die() {
        super.die();
        // Dying always clears the power and its stats before the death animation is chosen.
        powerStatus = NO_POWER;
        setNoPower();
        refreshAnimation();

    }

    @Override
    public void fall() {
        super.fall();
        refreshAnimation();
        newActivityScaleVelX();
    }

    private void newActivityScaleVelX() {
        if (powerStatus == NO_POWER || powerStatus == POWER_SHIELD) {
            scaleVelX();        //new activity scale velX
        }
    }

    /**
     * Maximum is set before current health so the new value is within the new limit.
     */
    private void setHp(int hp) {
        setMaxHealthAmount(hp);
        setHealthAmount(hp);
    }

    public void setNoPower() {
        setDefaultConstVel();
        // Rescales straight away so velocity uses the default base instead of the last power's.
        scaleVelX();        //scale velX with new values

        setHp(basicMaxHp);
        resize(noPowerW, noPowerH);
        setExtraInjuresBounds(eibOffW, eibOffH);
    }

    private void updatePower(float delta) {

        //if power run timer
        if (powerStatus != NO_POWER && (!powerTimer.isRunning() || healthAmount < 0)) {
            if (powerStatus != POWER_SHIELD && velocity.y != 0) {
                forceJump();        //some power cannot jump so we need to jump at second
            }
            powerStatus = NO_POWER;     //set power to no power
            setNoPower();
        }
        // Called every frame; refreshAnimation only switches clips when the current flag differs.
        refreshAnimation();
        // Timer is stepped after the check, so expiry is seen on the next frame.
        powerTimer.step(delta);
    }

    public void startPower(int power, float duration) {
        // Picking up the same power again does not restart or extend its timer.
        if (powerStatus == power) return;

        powerStatus = power;
        powerTimer.start(duration);        //start power timer

        switch (powerStatus) {
            case POWER_BOOST:
                setConsVel(boostSclX, 1, 1);
                setHp(basicMaxHp);
                resize(inBubbleW, inBubbleH);
                setExtraInjuresBounds(eibOffW, eibOffH);
                break;

            case POWER_SHIELD:
                setDefaultConstVel();
                setHp(shieldMaxHp);
                resize(inBubbleW, inBubbleH);
                setExtraInjuresBounds(eibBubbleW, eibBubbleH);
                break;

            case POWER_RIDEMOTO:
                setConsVel(motoSclX, 1, 1);
                setHp(motoMaxHp);
                resize(onVehicleW, onVehicleH);
                setExtraInjuresBounds(eibMotoW, eibMotoH);
                break;

            case POWER_RIDEBOARD:
                setConsVel(boardSclX, boardSclY, boardSclG);
                setHp(boardMaxHp);
                resize(onVehicleW, onVehicleH);
                setExtraInjuresBounds(eibBoardW, eibBoardH);
                break;

            default:
                setNoPower();
                break;
        }
    }

    /**
     * Each branch sets the boost and shield overlays for the power, then starts a movement clip
     * only when its flag is not already set, so calling this every frame never restarts a running
     * clip; riding uses one clip on the ground and in the air.
     */
    private void refreshAnimation() {
        if (powerStatus == POWER_BOOST) {
            //air jet packs
            if (!anim.boostActive)
                anim.setBoost(true);
            if (anim.shieldActive)
                anim.setShield(false);

            //movement animation
            if (isMoving() || isStop()) {
                if (!anim.isFlag(PlayerAnimation.FLAG_RUN))
                    anim.run();
            } else if (isJump()) {
                if (!anim.isFlag(PlayerAnimation.FLAG_JUMP))
                    anim.jump();
            } else if (isDead() && !anim.isFlag(PlayerAnimation.FLAG_DIE))
                anim.die();
        } else if (powerStatus == POWER_SHIELD) {
            //armor animation
            if (anim.boostActive)
                anim.setBoost(false);
            if (!anim.shieldActive)
                anim.setShield(true);


            //movement animation
            if (isMoving() || isStop()) {
                if (!anim.isFlag(PlayerAnimation.FLAG_RUN))
                    anim.run();
            } else if (isJump()) {
                if (!anim.isFlag(PlayerAnimation.FLAG_JUMP))
                    anim.jump();
            } else if (isDead() && !anim.isFlag(PlayerAnimation.FLAG_DIE))
                anim.die();
        } else if (powerStatus == POWER_RIDEBOARD) {
            if (anim.boostActive)
                anim.setBoost(false);
            if (anim.shieldActive)
                anim.setShield(false);

            if (isMoving() || isStop()) {
                if (!anim.isFlag(PlayerAnimation.FLAG_RIDEBOARD))
                    anim.rideBoard();
            } else if (isJump()) {
                if (!anim.isFlag(PlayerAnimation.FLAG_RIDEBOARD))
                    anim.rideBoard();
            } else if (isDead() && !anim.isFlag(PlayerAnimation.FLAG_DIE))
                anim.die();

        } else if (powerStatus == POWER_RIDEMOTO) {
            if (anim.boostActive)
                anim.setBoost(false);
            if (anim.shieldActive)
                anim.setShield(false);

            if (isMoving() || isStop()) {
                if (!anim.isFlag(PlayerAnimation.FLAG_RIDEMOTO))
                    anim.rideMoto();
            } else if (isJump()) {
                if (!anim.isFlag(PlayerAnimation.FLAG_RIDEMOTO))
                    anim.rideMoto();
            } else if (isDead() && !anim.isFlag(PlayerAnimation.FLAG_DIE))
                anim.die();

        } else {
            //no power animation
            if (anim.boostActive)
                anim.setBoost(false);
            if (anim.shieldActive)
                anim.setShield(false);

            //movement animation
            if (isMoving() || isStop()) {
                if (!anim.isFlag(PlayerAnimation.FLAG_RUN))
                    anim.run();
            } else if (isJump()) {
                if (!anim.isFlag(PlayerAnimation.FLAG_JUMP))
                    anim.jump();
            } else if (isDead() && !anim.isFlag(PlayerAnimation.FLAG_DIE))
                anim.die();
        }
    }

    @Override
    protected void collidesItem(Item item) {
        //if COIN
        if (item instanceof Coin) {
            collidesCoin((Coin) item);
        }
        //if POWER
        else if (item instanceof Power) {
            collidesPower((Power) item);
        }
    }

    private void collidesCoin(Coin coin) {
        // isTaken keeps one coin from being counted on several overlapping frames.
        if (!coin.isTaken()) {
            coin.take();        //base class
            collectedCoin++;
            AudioPlayer.playSound(AudioPlayer.COIN_COLLECT);
        }
    }

    private void collidesPower(Power power) {
        if (!power.isTaken()) {
            power.take();
            int type;
            int level;
            // For rand below 0.33 the board level is read only then, through short-circuit; with
            // level 0 the else branch gives a shield.
            double rand = Math.random();
            if (rand < 0.33 && (level = Pref.getInt(Pref.ITEM_BOARD)) > 0) {
                type = POWER_RIDEBOARD;
            } else if (rand > 0.33 && rand < 0.66) {
                level = Pref.getInt(Pref.ITEM_MOTO);
                if (level > 0) {
                    type = POWER_RIDEMOTO;
                } else {
                    level = Pref.getInt(Pref.ITEM_BOARD);
                    type = POWER_SHIELD;
                }
            } else {
                level = Pref.getInt(Pref.ITEM_BOARD);
                type = POWER_SHIELD;
            }

            //duration grows with the upgrade level
            startPower(type, 10 + level * 4);
            AudioPlayer.playSound(AudioPlayer.POWER_COLLECT);
        }
    }

    @Override
    protected void collidesActor(Actor actor) {
        //actor is jetpack enemy and not falling yet
        if (actor instanceof EnemyJetpack) {
            EnemyJetpack jetpack = (EnemyJetpack) actor;
            // A jetpack enemy is knocked down once; the hit sound plays only on that first
            // contact.
            if (!jetpack.isFall()) {
                AudioPlayer.playSound(AudioPlayer.HIT);
                jetpack.fall();
            }
        }
    }


    @Override
    protected void collidesDangerous(Dangerous dg) {

        //check damage value
        boolean usePlayerValue = false;

        //player has extra injure bounds
        for (Entity ie : getInjureBounds()) {
            if (ie.overlaps((Entity) dg)) {
                usePlayerValue = true;
                break;
            }
        }

        //detect extra collides
        if (usePlayerValue) {   //true if collides
            if (dg instanceof Bullet) {
                Bullet bullet = (Bullet) dg;
                // Only a moving bullet hurts, and hit() is called first so the same bullet cannot
                // hurt twice.
                if (bullet.isMoving()) {
                    bullet.hit();
                    injures(bullet.getInjureValue());
                    if (powerStatus == NO_POWER) AudioPlayer.playSound(AudioPlayer.HIT);
                }

            } else if (dg instanceof Bomb) {
                Bomb bomb = (Bomb) dg;
                // Each bomb explodes and deals damage once.
                if (!bomb.isExploded()) {
                    bomb.explode();
                    injures(bomb.getInjureValue());
                }
            }
        }
    }

    //just activity not die
    public void restart() {
        // Full reset: power, speed scale, health and coin count return to their starting values
        // and the animation restarts.
        autoMove();
        resetVelXScl();

        powerStatus = NO_POWER;
        setNoPower();
        setHp(basicMaxHp);
        collectedCoin = 0;
        anim.restart();
    }

    //restart activity as on die
    public void revive() {
        // Unlike restart, coins and powerStatus are kept; only movement, speed scale and health
        // reset.
        autoMove();
        resetVelXScl();
        setHp(basicMaxHp);
    }

    public int getCollectedCoin() {
        return collectedCoin;
    }


    private void footstepSound(float delta) {
        // A footstep plays at most every 0.5 seconds while moving on foot; riding powers stay
        // silent.
        if (!footstepDelay.isRunning() && isMoving() && (powerStatus == NO_POWER || powerStatus == POWER_SHIELD ||
                powerStatus == POWER_BOOST)) {
            AudioPlayer.playSound(AudioPlayer.FOOTSTEP);
            footstepDelay.start(0.5f);
        }
        // Stepped after the check, so the delay starts counting on the frame after the sound.
        footstepDelay.step(delta);
    }


}
