/*
 * Decides which side of one rectangle another touches. When the two overlap, it measures the
 * overlap region and compares the centres to return TOP, RIGHT, BOTTOM, LEFT or NONE. The centres
 * and the overlap are written into static scratch objects shared by every call, so each call
 * overwrites the results of the previous one.
 */
package com.syvalin.anonymousescape.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syvalin.anonymousescape.world.Entity;
import com.syvalin.anonymousescape.world.Mob;

public class Collision
{
    static final private Rectangle rectangleResult = new Rectangle();
    final private static Vector2 Vec2a = new Vector2();
    final private static Vector2 Vec2b = new Vector2();

    public static Side check(Mob mba, Entity mbb)
    {
        Side side = Side.NONE;

        if (mba.overlaps(mbb))
        {
            Vector2 centerA = mba.getCenter(Vec2a);
            Vector2 centerB = mbb.getCenter(Vec2b);

            Rectangle thirdShape = thirdShape(mba, mbb);

            // A wider-than-tall overlap means vertical contact and a taller-than-wide one
            // horizontal contact. A at (0, 1.5) and B at (0, 0), both 2x2, overlap 2 wide and 0.5
            // tall, and A's centre is higher, so the result is TOP. A square overlap matches no
            // branch and stays NONE.
            if (centerA.y > centerB.y && thirdShape.width > thirdShape.height)
                side = Side.TOP;
            else if (centerA.x > centerB.x && thirdShape.width < thirdShape.height)
                side = Side.RIGHT;
            else if (centerA.y < centerB.y && thirdShape.width > thirdShape.height)
                side = Side.BOTTOM;
            else if (centerA.x < centerB.x && thirdShape.width < thirdShape.height)
                side = Side.LEFT;
        }

        return side;
    }

    /**
     * True when the x extents strictly overlap; touching edges do not count.
     */
    static boolean inVerticalDirection(Entity mba, Entity mbb) {
        return (topX(mba)>mbb.x && mba.x<topX(mbb));
    }
    /**
     * True when the y extents strictly overlap; touching edges do not count.
     */
    static boolean inHorizontalDirection(Entity mba, Entity mbb) {
        return (topY(mba)>mbb.y && mba.y<topY(mbb));
    }
    static float topY(Entity mb) {
        return mb.y+mb.height;
    }
    static float topX(Entity mb) {
        return mb.x+mb.width;
    }

    /**
     * Only width and height of the shared rectangleResult are set. For rectangles that do not
     * overlap it comes back unchanged from the last call.
     */
    static Rectangle thirdShape(Rectangle rctA, Rectangle rctB)
    {
        if (rctA.overlaps(rctB))
        {
            Rectangle farthestLeft = rctA.x <= rctB.x ? rctA : rctB;
            Rectangle lowestRect = rctA.y <= rctB.y ? rctA : rctB;
            Rectangle farthestRight = rctA.x > rctB.x ? rctA : rctB;
            Rectangle highestRect = rctA.y > rctB.y ? rctA : rctB;
            // If the left rectangle's right edge lies past the right one's, the right rectangle
            // sits inside it on x and its full width is the overlap. Otherwise the overlap runs
            // from the right one's x to the left one's right edge.
            if ((farthestLeft.x + farthestLeft.width) > (farthestRight.x + farthestRight.width))
                rectangleResult.width = farthestRight.width;
            else
                rectangleResult.width = farthestLeft.width - (farthestRight.x - farthestLeft.x);
            if ((lowestRect.y + lowestRect.height) > (highestRect.y + highestRect.height))
                rectangleResult.height = highestRect.height;
            else
                rectangleResult.height = lowestRect.height - (highestRect.y - lowestRect.y);
        }
        return rectangleResult;
    }

    public enum Side
    {
        TOP, RIGHT, BOTTOM, LEFT, NONE
    }
}
