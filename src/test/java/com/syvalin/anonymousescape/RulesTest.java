/*
 * Each test starts the app and waits at most 4 s, 240 frames, for the main menu, so MyGame, its
 * assets and Pref exist. Game objects are then built by hand and driven directly, without the
 * screens, in updates of 0.016 s.
 */
package com.syvalin.anonymousescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.main.MainScreen;
import com.syvalin.anonymousescape.main.views.AmountView;
import com.syvalin.anonymousescape.object.EntityFactory;
import com.syvalin.anonymousescape.object.Level;
import com.syvalin.anonymousescape.object.animation.PlayerAnimation;
import com.syvalin.anonymousescape.object.background.Scene;
import com.syvalin.anonymousescape.object.dangerous.Bomb;
import com.syvalin.anonymousescape.object.dangerous.Bullet;
import com.syvalin.anonymousescape.object.item.Coin;
import com.syvalin.anonymousescape.object.item.Power;
import com.syvalin.anonymousescape.object.mob.Player;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.stubs.Device;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the jobs rest on, checked inside the started app, whose assets and preferences they use.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Device d;

    @Before
    public void start() {
        d = Device.launch();
        assertTrue(d.until(() -> d.screen() instanceof MainScreen, 4));
    }

    @Test
    public void coinBalanceNeverGoesNegative() {
        Pref.setCoin(100);
        // A subtraction larger than the balance is refused and leaves 100, not 0; subtracting
        // exactly the balance brings it to 0.
        Pref.subCoin(101);
        assertEquals(100, Pref.getCoin());
        Pref.subCoin(100);
        assertEquals(0, Pref.getCoin());
    }

    @Test
    public void amountViewCountsStepByStepAndStopsAtZero() {
        AmountView view = new AmountView();
        view.setAmount(2);
        view.addAmount(3);
        assertEquals(5, view.getAmount());
        // getAmount already reports the target 5, yet counting runs across updates: still on after
        // one 0.016 s step, over by the third.
        view.update(0.016f);
        assertTrue(view.isCounting());
        view.update(0.016f);
        view.update(0.016f);
        assertFalse(view.isCounting());
        // Taking 9 from 5 ends at 0, not -4, within nine updates.
        view.subAmount(9);
        for (int i = 0; i < 9; i++) view.update(0.016f);
        assertEquals(0, view.getAmount());
        assertFalse(view.isCounting());
    }

    @Test
    public void levelsBuildOnEachOther() {
        Level level = new Level(d.game());
        // Levels 2 to 6 are applied in order on one Level, so the values below are what five steps
        // build up.
        for (int n = 2; n <= 6; n++) level.nextLevel(n);
        assertEquals(0.25, level.groundShortProb, 1e-6);
        assertEquals(0.5, level.groundShortObstacle, 1e-6);
        assertEquals(5, level.maxBombAmountIndoor);
        assertEquals(12, level.extraSteelCols);
        assertEquals(d.game().size.worldWidth * 20, level.extraSceneLength, 1e-3);
        level.restart();
        assertEquals(Level.NO_PROB, level.bombProb, 0);
    }

    @Test
    public void aPickupStartsTheShieldUntilItsTimerEnds() {
        Player player = new Player(0, 0, 2, 2);
        player.collides(new Power(player.x, player.y, 1, 1));
        assertEquals(Player.POWER_SHIELD, player.powerStatus);
        // 10 s at level 0, 4 s more for each level
        for (int i = 0; i < 615; i++) player.update(0.016f);
        // 615 updates of 0.016 s make 9.84 s, under the 10 s of level 0; 15 more reach 10.08 s and
        // end the shield.
        assertEquals(Player.POWER_SHIELD, player.powerStatus);
        for (int i = 0; i < 15; i++) player.update(0.016f);
        assertEquals(Player.NO_POWER, player.powerStatus);
    }

    @Test
    public void aPowerTakesTheFatalHitInstead() {
        Player player = new Player(0, 0, 2, 2);

        // With the moto power on, damage of its full motoMaxHp ends the power at the next update
        // but leaves the player alive.
        player.startPower(Player.POWER_RIDEMOTO, 10);
        player.injures(player.motoMaxHp);
        player.update(0.016f);
        assertEquals(Player.NO_POWER, player.powerStatus);
        assertFalse(player.isDead());
        // Half a unit up, this bullet overlaps the 2x2 player; now without a power, one hit is
        // fatal.
        Bullet bullet = new Bullet(player.x, player.y + 0.5f, 1, 1);
        bullet.launch(1, 0, 0);
        player.collides(bullet);
        player.update(0.016f);
        assertTrue(player.isDead());

        Player another = new Player(0, 0, 2, 2);
        Bomb bomb = new Bomb(another.x, another.y, 2, 2);
        another.collides(bomb);
        another.update(0.016f);
        assertTrue(bomb.isExploded());
        assertTrue(another.isDead());
    }

    @Test
    public void reusedEntitiesComeBackFresh() {
        EntityFactory factory = new EntityFactory();
        Coin coin = factory.getCoin(0, 0, 1);
        coin.take();
        coin.setExpired(true);
        // The pool hands the same Coin back, reset: not taken, not expired, and at the new x of 5;
        // bombs get their exploded flag cleared the same way.
        factory.putCoin(coin);
        assertSame(coin, factory.getCoin(5, 6, 1));
        assertFalse(coin.isTaken());
        assertFalse(coin.isExpired());
        assertEquals(5, coin.x, 0);

        Bomb bomb = factory.getBomb(0, 0, 1, 2);
        bomb.explode();
        bomb.setExpired(true);
        factory.putBomb(bomb);
        assertSame(bomb, factory.getBomb(3, 0, 1, 2));
        assertFalse(bomb.isExploded());
    }

    @Test
    public void drawnPartsFollowTheirOwnSizeAndPlace() {
        PlayerAnimation resized = new PlayerAnimation(new Rectangle(0, 0, 2, 2));
        // Resized from 2x2 to 4x4, the head lands where it does on an animation built at 4x4, so
        // parts follow the current size, not the one at construction.
        resized.setSize(4, 4);
        resized.update(0.016f);
        PlayerAnimation fresh = new PlayerAnimation(new Rectangle(0, 0, 4, 4));
        fresh.update(0.016f);
        assertEquals(fresh.head.getX(), resized.head.getX(), 1e-4);

        List<Float> tileYs = new ArrayList<>();
        // Every call on this Batch proxy adds its third argument to tileYs and returns null, so
        // each call the scene makes leaves one entry.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[]{Batch.class},
                (proxy, method, args) -> {
                    tileYs.add((Float) args[2]);
                    return null;
                });
        new Scene(0, 5, 10, 10).draw(batch, 0.016f);
        // A scene at y 5 makes six calls, each at y 5, its own place.
        assertEquals(6, tileYs.size());
        for (float y : tileYs) assertEquals(5, y, 0);
    }
}
