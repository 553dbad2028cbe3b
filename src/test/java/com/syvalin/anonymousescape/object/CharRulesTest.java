/*
 * Checks Collision and Char on their own, without the app, against one 10x1 platform at the
 * origin. walker gives each Char a 1x2 body, defCvX 2, defCvY 6, defGrvt 10 and health 1 of 1,
 * already moving right; the movement tests call update before collides in each step.
 */
package com.syvalin.anonymousescape.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.syvalin.anonymousescape.game.Collision;
import com.syvalin.anonymousescape.world.Entity;
import com.syvalin.anonymousescape.world.Mob;
import com.syvalin.anonymousescape.world.Platform;

import org.junit.Test;

/**
 * The collision and activity rules that running, jumping and dying rest on.
 */
public class CharRulesTest {
    private final Platform ground = new Platform(0, 0, 10, 1);

    private Char walker(float x, float y) {
        Char c = new Char();
        c.set(x, y, 1, 2);
        c.defCvX = 2;
        c.defCvY = 6;
        c.defGrvt = 10;
        c.setDefaultConstVel();
        c.setMaxHealthAmount(1);
        c.setHealthAmount(1);
        c.moveRight();
        return c;
    }

    @Test
    public void collisionSidesFollowTheOverlap() {
        Mob m = new Mob(4, 0.9f, 1, 2);
        // At y 0.9 and height 2 the mob overlaps the ground's top edge at 1 by 0.1 vertically but
        // by 1 horizontally; the shorter span is vertical, giving TOP.
        assertEquals(Collision.Side.TOP, Collision.check(m, ground));
        m.set(-0.9f, -0.5f, 1, 2);
        assertEquals(Collision.Side.LEFT, Collision.check(m, ground));
        m.set(9.9f, -0.5f, 1, 2);
        assertEquals(Collision.Side.RIGHT, Collision.check(m, ground));
        m.set(4, -1.9f, 1, 2);
        assertEquals(Collision.Side.BOTTOM, Collision.check(m, ground));
        m.set(4, 5, 1, 2);
        assertEquals(Collision.Side.NONE, Collision.check(m, ground));
        // sharing the platform's left edge or bottom, the overlap is the narrower or shorter span
        m.set(0, -0.5f, 0.2f, 2);
        assertEquals(Collision.Side.LEFT, Collision.check(m, ground));
        m.set(4, 0, 1, 0.4f);
        assertEquals(Collision.Side.BOTTOM, Collision.check(m, ground));
    }

    @Test
    public void aJumpLandsOnThePlatformTopAndWalksOn() {
        Char c = walker(4, 1);
        c.jump();
        c.update(0.016f);
        assertTrue(c.getVelY() > 0);
        for (int i = 0; i < 200 && c.isJump(); i++) {
            c.update(0.016f);
            c.collides(new Array<Entity>(new Entity[]{ground}));
        }
        assertTrue(c.isMoveRight());
        // A landing leaves y 0.02 under the platform top at 1; the other tests start walkers at
        // that 0.98.
        assertEquals(1 - 0.02f, c.y, 1e-4);
        c.update(0.016f);
        // Vertical speed only reads 0 after one more update on the ground, while walking right
        // goes on.
        assertEquals(0, c.getVelY(), 0);
        assertTrue(c.getVelX() > 0);
    }

    @Test
    public void walkingOffTheEdgeFallsUnderGravity() {
        // The 1-wide walker at x 9.5 already overhangs the ground's end at 10, so it steps off
        // within 60 updates.
        Char c = walker(9.5f, 0.98f);
        Array<Entity> platforms = new Array<Entity>(new Entity[]{ground});
        c.update(0.016f);
        c.collides(platforms);
        assertTrue(c.isMoveRight());
        for (int i = 0; i < 60 && !c.isFall(); i++) {
            c.update(0.016f);
            c.collides(platforms);
        }
        assertTrue(c.isFall());
        float y = c.y;
        c.update(0.1f);
        c.update(0.1f);
        assertTrue(c.y < y);
    }

    @Test
    public void aHurtEndsAfterItsTimeAndADeadCharIgnoresPlatforms() {
        Char c = walker(4, 0.98f);
        c.hurtOnce();
        c.update(0.05f);
        assertTrue(c.isHurt());
        // The hurt still holds at 0.05 s but is over by 0.11 s, when moving right resumes.
        c.update(0.06f);
        assertTrue(c.isMoveRight());

        c.die();
        // A dead Char takes no damage, and collides no longer puts it on top.
        c.injures(1);
        assertEquals(1, c.getHealthAmount());
        c.collides(new Array<Entity>(new Entity[]{ground}));
        assertFalse(c.onTop());
        assertTrue(c.isDead());
    }
}
