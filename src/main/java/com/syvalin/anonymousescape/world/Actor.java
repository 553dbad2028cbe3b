package com.syvalin.anonymousescape.world;

/**
 * A mob driven by its current activity: each activity gives its own motion, and a timed one goes
 * back to the activity before it when its time is up.
 */
public class Actor extends Mob {

    public enum Activity {
        IDLE_RIGHT, IDLE_LEFT, MOVE_RIGHT, MOVE_LEFT, JUMP_RIGHT, JUMP_LEFT, FALL_RIGHT, FALL_LEFT,
        ATTACK_RIGHT, ATTACK_LEFT, HURT_RIGHT, HURT_LEFT, DIE_RIGHT, DIE_LEFT
    }

    protected float constVelX, constVelY, constantGravity;
    /**
     * Seconds spent in the current activity.
     */
    public float activityTime;
    /**
     * True until the end of the first update of a new activity.
     */
    protected boolean isActivityJustStarted;

    private Activity activity = Activity.IDLE_RIGHT;
    private Activity previousActivity = Activity.IDLE_RIGHT;
    private float activityDuration;

    public void startActivity(Activity activity) {
        startActivity(activity, 0);
    }

    /**
     * A duration above 0 makes the activity end after that many seconds.
     */
    public void startActivity(Activity activity, float duration) {
        if (activityDuration <= 0) previousActivity = this.activity;
        this.activity = activity;
        activityDuration = duration;
        activityTime = 0;
        isActivityJustStarted = true;
    }

    public boolean isActivity(Activity activity) {
        return this.activity == activity;
    }

    public boolean isHorizontalDirection(Mob.Direction dir) {
        return (activity.ordinal() % 2 == 0 ? Direction.RIGHT : Direction.LEFT) == dir;
    }

    protected void onDie(Mob.Direction dir, float deltaTime) {
    }

    @Override
    public void update(float delta) {
        Direction dir = isHorizontalDirection(Direction.RIGHT) ? Direction.RIGHT : Direction.LEFT;
        float sign = dir == Direction.RIGHT ? 1 : -1;
        switch (activity) {
            case IDLE_RIGHT:
            case IDLE_LEFT:
                setZeroVel();
                break;
            case MOVE_RIGHT:
            case MOVE_LEFT:
                if (isActivityJustStarted) setVelX(sign * constVelX);
                setVelY(0);
                break;
            case JUMP_RIGHT:
            case JUMP_LEFT:
                if (isActivityJustStarted) setVelY(constVelY);
                setVelY(getVelY() - constantGravity * delta);
                break;
            case FALL_RIGHT:
            case FALL_LEFT:
                if (isActivityJustStarted) setVelY(0);
                setVelY(getVelY() - constantGravity * delta);
                break;
            case DIE_RIGHT:
            case DIE_LEFT:
                onDie(dir, delta);
                break;
            default:
                break;
        }
        move(delta);
        isActivityJustStarted = false;
        activityTime += delta;
        if (activityDuration > 0 && activityTime >= activityDuration) {
            activityDuration = 0;
            startActivity(previousActivity);
        }
    }
}
