/*
 * Character behaviour built on Actor: movement, jump, fall, hurt and death are activities that
 * each have a left and a right form. The facing direction chooses which form starts and the sign
 * of horizontal velocity. Speeds are derived from default constants times scale factors. Per-frame
 * collision against platforms snaps the position and records whether the character stands on top
 * of something. The array overloads use that record to make an idle or walking character fall when
 * nothing supports it. Health is clamped at zero, a maximum of zero makes the character immune,
 * and attached injure bounds follow the character after each update.
 */
package com.syvalin.anonymousescape.object;

import com.badlogic.gdx.utils.Array;
import com.syvalin.anonymousescape.game.Collidable;
import com.syvalin.anonymousescape.game.Collision;
import com.syvalin.anonymousescape.game.Injurable;
import com.syvalin.anonymousescape.world.Actor;
import com.syvalin.anonymousescape.world.Entity;
import com.syvalin.anonymousescape.world.Item;
import com.syvalin.anonymousescape.world.Mob;
import com.syvalin.anonymousescape.world.MovingPlatform;
import com.syvalin.anonymousescape.world.Platform;
import com.syvalin.anonymousescape.world.ScenePlatform;

public class Char extends Actor implements Collidable, Injurable{
	
	/**
	 * setConsVel multiplies the def* values by its scales; velXScl grows by velXSclDelta toward
	 * maxVelXScl in updateVelXScl.
	 */
	public float defCvX, defCvY, velXScl, velXSclDelta, maxVelXScl, defGrvt;
	protected int healthAmount, maxHealthAmount;
	/**
	 * A maxHealthAmount equal to this value makes isImune true and turns off the upper clamp in
	 * setHealthAmount.
	 */
	public final static int IMUNE_HEALTH = 0;
	
	/**
	 * Both are recomputed on every collidesPlatform call as 1% of height and width; they let the
	 * character sink slightly into a floor or wall.
	 */
	private float groundOffset, wallOffset;
	/**
	 * Overwritten by every collidesPlatform call, so it reflects only the last platform checked;
	 * the array overloads combine the results.
	 */
	private boolean onTopStatus;
	private Array<Entity> injureBounds = new Array<Entity>();

	@Override
	public void update(float delta){
		// The base update moves the character first, so the injure bounds are fitted to the new
		// position.
		super.update(delta);
		updateInjureBounds();
	}
	
	protected void scaleSize(float wScl, float hScl){
		resize(width * wScl,height * hScl);
	}

	/**
	 * Keeps the centre fixed: from x=0 with width 10 resized to 20, x becomes 0 + (5 - 10) = -5,
	 * and the centre stays at 5.
	 */
	protected void resize(float width, float height){
		float x = this.x + (this.width * 0.5f - width * 0.5f), y = this.y + (this.height * 0.5f - height * 0.5f);
		setSize(width,height);
		setPosition(x, y);
	}
	
	/**
	 * With defCvX=4 and velXScl=1.5, constVelX becomes 6; a character that is moving or jumping
	 * gets velX set to ±6 at once, while idle or falling velocity is left as it is.
	 */
	protected void setConsVel(float velXScl, float velYScl, float gravityScl){
		constVelX = defCvX * velXScl;
		constVelY = defCvY * velYScl;
		constantGravity = defGrvt * gravityScl;
		if(isMoving() || isJump()) setVelX(isRight() ? constVelX : -constVelX);
	}
	
	protected void setDefaultConstVel(){
		this.setConsVel(1, 1, 1);
	}
	
	/**
	 * The overshoot is clamped only on the following call: with 1, delta 0.3 and max 1.5 the
	 * values go 1.3, 1.6, then 1.5.
	 */
	protected void updateVelXScl(){
		if(velXScl < maxVelXScl) velXScl += velXSclDelta;
		else if(velXScl > maxVelXScl) velXScl = maxVelXScl;
	}
	
	protected void scaleVelX(){
		setVelX((isRight() ? constVelX : -constVelX) * velXScl);
	}
	
	protected void resetVelXScl(){
		velXScl = 1;
	}
	
	/**
	 * Any direction other than RIGHT picks the left idle.
	 */
	public void stop(){
		if(isHorizontalDirection(Direction.RIGHT)) startActivity(Activity.IDLE_RIGHT);
		else startActivity(Activity.IDLE_LEFT);
	}
	
	public void moveRight(){
		startActivity(Activity.MOVE_RIGHT);
	}
	
	public void moveLeft(){
		startActivity(Activity.MOVE_LEFT);
	}
	
	/**
	 * Restarts movement in the current facing; collision code calls it on landing.
	 */
	public void autoMove(){
		if(isRight())moveRight();
		else moveLeft();
	}
	
	/**
	 * Horizontal speed is set to the full constVelX, without velXScl, in the facing direction.
	 */
	public void jump(){
		if(isHorizontalDirection(Direction.RIGHT)){
			startActivity(Activity.JUMP_RIGHT);
			setVelX(constVelX);
		}else {
			startActivity(Activity.JUMP_LEFT);
			setVelX(-constVelX);
		}
	}
	
	public void fall(){
		if(isHorizontalDirection(Direction.RIGHT)){
			startActivity(Activity.FALL_RIGHT);
			setVelX(constVelX);
		}else {
			startActivity(Activity.FALL_LEFT);
			setVelX(-constVelX);
		}
	}
	
	public void hurtOnce(){
		if(isHorizontalDirection(Direction.RIGHT)){
			startActivity(Activity.HURT_RIGHT, 0.1f);
			setVelX(constVelX);
		}else {
			startActivity(Activity.HURT_LEFT, 0.1f);
			setVelX(-constVelX);
		}
	}
	
	public void die(){
		if(isHorizontalDirection(Direction.RIGHT)) startActivity(Activity.DIE_RIGHT);
		else startActivity(Activity.DIE_LEFT);
	}
	
	public boolean isStop(){
		return isActivity(Activity.IDLE_RIGHT) || isActivity(Activity.IDLE_LEFT);
	}
	
	public boolean isMoveRight(){
		return isActivity(Activity.MOVE_RIGHT);
	}
	
	public boolean isMoveLeft(){
		return isActivity(Activity.MOVE_LEFT);
	}
	
	public boolean isMoving(){
		return isMoveRight() || isMoveLeft();
	}
	
	public boolean isJump(){
		return isActivity(Activity.JUMP_RIGHT) || isActivity(Activity.JUMP_LEFT);
	}
	
	public boolean isFall(){
		return isActivity(Activity.FALL_RIGHT) || isActivity(Activity.FALL_LEFT);
	}
	
	public boolean isAttack(){
		return isActivity(Activity.ATTACK_RIGHT) || isActivity(Activity.ATTACK_LEFT);
	}
	
	public boolean isHurt(){
		return isActivity(Activity.HURT_RIGHT) || isActivity(Activity.HURT_LEFT);
	}
	
	public boolean isDead(){
		return isActivity(Activity.DIE_RIGHT) || isActivity(Activity.DIE_LEFT);
	}
	
	public boolean isRight(){
		return isHorizontalDirection(Direction.RIGHT);
	}
	
	public boolean isLeft(){
		return isHorizontalDirection(Direction.LEFT);
	}
	
	public boolean onTop(){
		return onTopStatus;
	}
		
	/**
	 * Runs for every Platform even without overlap, because Collision.check reports the side and a
	 * non-TOP side must also clear the on-top state.
	 */
	protected void collidesPlatform(Entity e){
		groundOffset = height * 0.01f;
		wallOffset = width * 0.01f;
		
		Collision.Side side = Collision.check(this, e);

		if(isMoveRight()){
			// A left-side hit blocks only if the platform top is more than two groundOffsets above
			// the feet; with height 100 a ledge 1.5 above the feet is not a wall.
			if(side == Collision.Side.LEFT &&
			e.y + e.height - y > groundOffset * 2){
				stop();
				// Leaves the character overlapping the wall by wallOffset.
				x = e.x - width + wallOffset;
			}
		}else if(isMoveLeft()){
			if(side == Collision.Side.RIGHT &&
			e.y + e.height - y > groundOffset * 2){
				stop();
				x = e.x + e.width - wallOffset;
			}
		}else if(isJump()){
			// Rising into an underside switches to falling, but fall() resets velX to ±constVelX,
			// so the previous horizontal velocity is put back.
			if(getVelY() > 0){
				if(side == Collision.Side.BOTTOM){
					y = e.y - height;
					float vx = getVelX();
					fall();
					setVelX(vx);
				}
			}else {
				// On landing, movement resumes and the feet sit groundOffset below the platform
				// top, keeping the character slightly overlapped.
				if(side == Collision.Side.TOP){
					autoMove();
					y = e.y + e.height - groundOffset;
				}
			}

			// During a jump a side hit only pushes the character out flush; the velocity is kept,
			// while the fall branch below zeroes it.
			if(getVelX() != 0){
				if(side == Collision.Side.RIGHT){
					x = e.x + e.width;
				}else if(side == Collision.Side.LEFT){
					x = e.x - width;
				}
			}
		}else if(isFall()){
			if(side == Collision.Side.TOP){
				autoMove();
				y = e.y + e.height - groundOffset;
			}
			
			if(getVelX() != 0){
				if(side == Collision.Side.RIGHT){
					setVelX(0);
					x = e.x + e.width;
				}else if(side == Collision.Side.LEFT){
					setVelX(0);
					x = e.x - width;
				}
			}
		}

		// Applies whatever the activity is, so an idle or walking character standing on a platform
		// is also pinned to its top.
		boolean tmpOnTopStatus = side == Collision.Side.TOP;
		
		if(tmpOnTopStatus){
			if(y != e.y + e.height - groundOffset){
				y = e.y + e.height - groundOffset;
			}
		}
		
		if(onTopStatus != tmpOnTopStatus){
			onTopStatus = tmpOnTopStatus;
		}	
	}
	
	protected void collidesMovingPlatform(MovingPlatform e){
		collidesPlatform(e);
	}
	
	protected void collidesDangerous(Dangerous e){}
	
	protected void collidesItem(Item e){}
	
	protected void collidesScenePlatform(ScenePlatform e){}
	
	protected void collidesActor(Actor e){}
	
	/**
	 * Self and a dead character are skipped. Platforms are handled without an overlap test, and
	 * all other types need overlap. Dangerous is checked separately, so a dangerous Actor or Item
	 * gets both callbacks.
	 */
	@Override
	public void collides(Entity e){
		if(e == this || isDead())return;
		
		boolean isCollides = overlaps(e);
		
		if(e instanceof Platform){
			collidesPlatform(e);
		}else if(isCollides && e instanceof MovingPlatform){
			collidesMovingPlatform((MovingPlatform)e);
		}else if(isCollides && e instanceof ScenePlatform){
			collidesScenePlatform((ScenePlatform)e);
		}else if(isCollides && e instanceof Item){
			collidesItem((Item)e);
		}else if(isCollides && e instanceof Actor){
			collidesActor((Actor)e);
		}
		
		if(isCollides && e instanceof Dangerous){
			collidesDangerous((Dangerous)e);
		}
	}
	
	@Override
	public void collides(Array<? extends Entity> e){
		boolean isOnTop = false;
		for(int i = 0; i < e.size; i++){
			collides(e.get(i));
			if(!isOnTop && onTop()) isOnTop = true;
		}
		
		if((isMoving() || isStop()) && !isOnTop) fall();
	}
	
	/**
	 * The fall decision covers all the arrays together, so support found in any group keeps the
	 * character up.
	 */
	public void collides(Array<? extends Entity> ... e){
		boolean isOnTop = false;
		for(int j = 0; j < e.length; j++){
			Array<? extends Entity> array = e[j];
			for(int i = 0; i < array.size; i++){
				collides(array.get(i));
				if(!isOnTop && onTop()) isOnTop = true;
			}
		}
		
		if((isMoving() || isStop()) && !isOnTop) fall();
	}
	
	public boolean isImune(){
		return maxHealthAmount == IMUNE_HEALTH;
	}
	
	@Override
	public void injures(int amount){
		if(!isDead() && !isImune()){
			healthAmount -= amount;
			if(healthAmount < 0)healthAmount = 0;
		}
	}

	@Override
	public void setHealthAmount(int amount){
		healthAmount = amount;
		if(maxHealthAmount > IMUNE_HEALTH && amount >= maxHealthAmount)healthAmount = maxHealthAmount;
	}
	
	@Override
	public void setMaxHealthAmount(int amount){
		maxHealthAmount = amount;
	}
	
	@Override
	public int getHealthAmount(){
		return healthAmount;
	}

	/**
	 * Each bound gets fitInside with this character, in the order the bounds were added.
	 */
	protected void updateInjureBounds(){
		for(Entity bound : injureBounds) bound.fitInside(this);
	}
	
	protected void addInjureBounds(Entity bound){
		injureBounds.add(bound);
	}
	
	public Array<Entity> getInjureBounds(){
		return injureBounds;
	}
	
	@Override
	protected void onDie(Mob.Direction dir, float deltaTime){
		// The first frame of death gives a hop of 75% of constVelX, in the facing direction, and
		// half of constVelY.
		if(isActivityJustStarted){
			setVelX((dir == Mob.Direction.RIGHT ? constVelX : -constVelX) * 0.75f);
			setVelY(constVelY * 0.5f);
		}
		
		// Once vertical velocity is exactly zero, horizontal drift stops too.
		if(getVelX() != 0 && getVelY() == 0){
			setVelX(0);
		}
		
		// Half gravity plus damping: at delta 0.016 velY is multiplied by 0.9984 each frame.
		setVelY(getVelY() - constantGravity * 0.5f * deltaTime);
		setVelY(getVelY() * (1f - deltaTime * 0.1f));
	}
}
