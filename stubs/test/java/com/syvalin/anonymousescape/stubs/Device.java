/*
 * Stand-in for the device's GL thread, which never draws under Robolectric. It starts the real
 * MainActivity, calls the renderer callbacks at a 1280x720 landscape surface, draws frames of 1/60 s
 * and delivers taps as MotionEvents, printing each screen as it becomes current.
 */
package com.syvalin.anonymousescape.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector3;
import com.syvalin.anonymousescape.MainActivity;
import com.syvalin.anonymousescape.main.MyGame;
import com.syvalin.anonymousescape.ui.View;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
    public static final int WIDTH = 1280, HEIGHT = 720;
    public static final float FRAME = 1 / 60f;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private final AndroidGraphics graphics;
    private final Field lastFrameTime;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
    private Screen current;

    private Device() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        try {
            lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        lastFrameTime.setAccessible(true);
        graphics.onSurfaceCreated(gl, new EGLConfig() { });
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        frame();
    }

    /** Starts the app as a launcher tap does, with its first frame drawn. */
    public static Device launch() {
        return new Device();
    }

    public MyGame game() {
        return (MyGame) Gdx.app.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    /** Draws one frame of 1/60 s. */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        graphics.onDrawFrame(gl);
        try {
            lastFrameTime.setLong(graphics, System.nanoTime() - (long) (FRAME * 1e9));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (screen() != current) {
            current = screen();
            System.out.println("screen: " + current.getClass().getSimpleName());
        }
    }

    public void seconds(float seconds) {
        for (int i = 0; i < Math.round(seconds / FRAME); i++) frame();
    }

    /** Draws frames until the condition holds, at most the given seconds; tells whether it held. */
    public boolean until(BooleanSupplier condition, float seconds) {
        for (int i = 0; i < Math.round(seconds / FRAME); i++) {
            if (condition.getAsBoolean()) return true;
            frame();
        }
        return condition.getAsBoolean();
    }

    /** Presses and lifts a finger at screen pixels (y down), a frame each. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** Taps the centre of a view where the UI camera shows it. */
    public void tap(View view) {
        Vector3 p = game().uiCamera.project(new Vector3(view.x + view.width / 2, view.y + view.height / 2, 0));
        tap(p.x, HEIGHT - p.y);
    }

    /** Taps the view that a screen or group holds in the named field. */
    public void tap(Object owner, String field) {
        tap((View) field(owner, field));
    }

    public static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
