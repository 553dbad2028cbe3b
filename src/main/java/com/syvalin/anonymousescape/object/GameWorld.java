/*
 * Builds and runs an endless side-scrolling course. Grounds, steel bridges and building grounds
 * are laid ahead of the camera and dressed with blocks, tubes, bombs, coins, power-ups, missiles,
 * scenery and enemy jetpacks. Pieces are handed back to an EntityFactory pool once they fall
 * behind. Each update moves the camera to the player, extends the course, then updates on-screen
 * entities and gathers them into a shared visible list that bullets and the player collide
 * against. Expired entities are pooled at the end of the update. Passing a building advances the
 * background scene and calls Level.nextLevel, whose fields supply the chances and extra lengths
 * the generator reads; restart and revive reset this state, and draw paints everything in a fixed
 * back-to-front order.
 */
package com.syvalin.anonymousescape.object;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.Play;
import com.syvalin.anonymousescape.object.background.Billboard;
import com.syvalin.anonymousescape.object.background.Building;
import com.syvalin.anonymousescape.object.background.Scene;
import com.syvalin.anonymousescape.object.background.Wall;
import com.syvalin.anonymousescape.object.dangerous.Bomb;
import com.syvalin.anonymousescape.object.dangerous.Bullet;
import com.syvalin.anonymousescape.object.dangerous.Missile;
import com.syvalin.anonymousescape.object.item.Coin;
import com.syvalin.anonymousescape.object.item.Power;
import com.syvalin.anonymousescape.object.mob.EnemyJetpack;
import com.syvalin.anonymousescape.object.mob.Helicopter;
import com.syvalin.anonymousescape.object.mob.Player;
import com.syvalin.anonymousescape.object.platform.Block;
import com.syvalin.anonymousescape.object.platform.Ground;
import com.syvalin.anonymousescape.object.platform.Steel;
import com.syvalin.anonymousescape.object.platform.Tube;
import com.syvalin.anonymousescape.util.Rand;
import com.syvalin.anonymousescape.world.Entity;
import com.syvalin.anonymousescape.world.World;

public class GameWorld extends World {
    private MainGame game;
    private Play play;
    /**
     * Set during update while a live enemy jetpack or missile lies ahead of the camera within
     * warningDistance; cleared at the start of every update, so it only reflects the current
     * frame.
     */
    public boolean warning;
    private OrthographicCamera worldCamera;
    /**
     * World-space rectangle of the camera viewport, rebuilt by updateCamera; culling, generation
     * and removal are all measured from it.
     */
    private Rectangle cameraBound;
    /**
     * A single Building is reused: addToBuildingGround moves it and clears its expired flag
     * instead of creating a new one.
     */
    private Building building;
    private Scene scene;
    private Array<Billboard> billboards;
    private Array<Wall> walls;
    /**
     * Entities found expired during update are gathered here and returned to the factory at the
     * end of that same update, after every list loop has finished.
     */
    private Array<Entity> expiredEntites;
    private Array<Coin> coins;
    private Array<Power> powers;
    private Array<Ground> grounds;
    private Array<Steel> steels;
    private Array<Block> blocks;
    private Array<Tube> tubes;
    private Array<Bomb> bombs;
    private Array<Bullet> bullets;
    private Array<Missile> missiles;
    private Array<EnemyJetpack> enemyJetpacks;
    private Level level;
    private Player player;
    private Helicopter helicopter;

    /**
     * Pool of entities: the get methods hand out instances and removeEntity gives them back
     * through the put methods.
     */
    private EntityFactory entityFactory;
    /**
     * Filled during update with the entities updated this frame, plus the building walls, and used
     * as the collision set for bullets and the player; cleared at the end of each update.
     */
    private Array<Entity> visibleEntities;
    private int sceneCount;
    /**
     * How far left of the camera's left edge an entity's right edge must be before it expires; one
     * world width.
     */
    private float removeDistance;
    /**
     * How far past the camera's right edge generateWorld keeps laying ground.
     */
    private float addDistance;
    private float warningDistance;
    /**
     * Base length of a scene before a building ground is placed; Level adds extraSceneLength to
     * it.
     */
    private float sceneLength;
    /**
     * Right edge of the course generated so far; the next ground or steel starts here, after any
     * hole.
     */
    private float lastPointX;
    /**
     * Where the current scene began; moved to the far end of each building ground.
     */
    private float sceneStartPointX;
    private float removePointX;
    private float worldWidth;
    private float worldHeight;
    private float sceneWidth;
    private float sceneHeight;
    /**
     * Latches the scene advance so it happens once per building; reset when the building is out of
     * view or expired.
     */
    private boolean changeScene;

    //World constants
    private float originX;
    private float originY;
    private float groundY;
    private float groundTopY;
    private float playerX;
    private float playerY;
    private float playerSize;
    private float heliX;
    private float heliY;
    private float helicopterSize;
    private float hBulletSize;
    private float buildingSize;
    private float buildingWallWidth;
    private float buildingDoorHeight;
    private int buildingTileCols;
    private float enemyJetpackY;
    private float enemyJetpackSize;
    private float ejBulletSize;
    private float missileSize;
    private float explosionSize;
    private float groundWidthFirstGen;
    private float groundWidthStd;
    private float groundWidthShort;
    private float groundWidthBuilding;
    private float groundHeight;
    private float blockSize;
    private float blockTopY;
    private float tubeSize;
    private float steelSize;
    private float steelY;
    private int steelCols;
    private float coinSize;
    private float powerSize;
    private float wallWidth;
    private float wallHeight;
    private float billboardSize;
    private float bombSize;
    private float groundHoleWidth;
    private float bombMargin;
    private float coinMargin;
    private float coinBottSpace;
    private float missileY;
    private float missileMargin;

    /**
     * True until the first ground is laid; that ground is extra wide and gets no content.
     */
    private boolean firstGen;
    /**
     * True right after a steel bridge; it blocks a second steel and the holes that would otherwise
     * precede the next ground.
     */
    private boolean justGenSteel;
    /**
     * Pending hole: a short ground sets it so a gap follows it; the next hole, building ground or
     * steel consumes it.
     */
    private boolean genHole;
    /**
     * True when the player did not move this frame or is dead; mirrored onto the scene's paused
     * state.
     */
    private boolean scenePause;
    /**
     * Player x from the previous update, compared to detect that the player stopped.
     */
    private float lastPlayerX;


    /**
     * The camera must be assigned before init, because initValue reads its viewport size and the
     * Building is given the camera.
     */
    public GameWorld(MainGame game, Play play) {
        this.game = game;
        this.play = play;
        this.worldCamera = game.worldCamera;
        this.cameraBound = new Rectangle();
        this.entityFactory = new EntityFactory();
        firstGen = true;
        level = new Level(game);
        init();
    }

    /**
     * Sizes are computed first because the player, helicopter, scene and building are built from
     * them. The building starts one building width left of the origin and expired, so it is
     * neither updated nor drawn until a building ground activates it.
     */
    private void init() {
        initValue();
        initArray();

        player = new Player(playerX, playerY, playerSize, playerSize);
        helicopter = new Helicopter(heliX, heliY, helicopterSize, helicopterSize, player);

        scene = new Scene(0, 0, sceneWidth, sceneHeight);
        building = new Building(-buildingSize, 0, buildingSize, buildingTileCols, buildingWallWidth, buildingDoorHeight, worldCamera);
        building.setExpired(true);
    }

    private void initArray() {
        visibleEntities = new Array<>();
        expiredEntites = new Array<>();
        enemyJetpacks = new Array<>();
        grounds = new Array<>();
        blocks = new Array<>();
        tubes = new Array<>();
        steels = new Array<>();
        coins = new Array<>();
        powers = new Array<>();
        walls = new Array<>();
        billboards = new Array<>();
        bombs = new Array<>();
        bullets = new Array<>();
        missiles = new Array<>();
    }

    /**
     * Every size scales with worldWidth. For a worldWidth of 100 the player is 15, the helicopter
     * 25, a block 5, a ground 10 tall, a building 200 wide on a 300-wide ground, and a hole 17.5
     * wide.
     */
    public void initValue() {

        worldWidth = game.size.worldWidth;
        worldHeight = game.size.worldHeight;
        this.sceneCount = 1;
        this.removeDistance = worldWidth;
        this.addDistance = worldWidth;
        this.sceneLength = worldWidth * 5;
        this.lastPointX = this.originX;
        this.sceneStartPointX = this.originX;
        this.warningDistance = worldWidth;
        this.playerSize = worldWidth * 0.15f;
        this.helicopterSize = worldWidth * 0.25f;
        this.sceneWidth = worldCamera.viewportWidth;
        this.sceneHeight = worldCamera.viewportHeight;
        this.buildingSize = worldWidth * 2;
        this.buildingWallWidth = worldWidth * 0.05f;
        this.buildingDoorHeight = worldWidth * 0.2f;
        this.buildingTileCols = 7;
        // Depends on playerSize, so it must stay after the playerSize assignment.
        this.enemyJetpackSize = playerSize * 1.05f;
        this.groundWidthFirstGen = worldWidth * 2.5f;
        this.groundWidthStd = worldWidth;
        this.groundWidthShort = worldWidth * 0.2f;
        // One and a half building widths, leaving half a building width of bare ground split
        // across both sides once the building is centred (50 each side when worldWidth is 100).
        this.groundWidthBuilding = buildingSize * 1.5f;
        this.groundHeight = worldWidth * 0.1f;
        this.blockSize = worldWidth * 0.05f;
        this.tubeSize = blockSize;
        this.steelSize = worldWidth * 0.05f;
        this.coinSize = worldWidth * 0.025f;
        this.powerSize = coinSize;
        this.wallWidth = worldWidth * 0.25f;
        this.wallHeight = wallWidth * 0.5f;
        this.billboardSize = worldWidth * 0.3f;
        this.bombSize = worldWidth * 0.05f;
        this.hBulletSize = helicopterSize * 0.075f;
        this.ejBulletSize = hBulletSize * 0.8f;
        this.missileSize = worldWidth * 0.05f;
        this.explosionSize = worldWidth * 0.2f;
        // Depends on blockSize, assigned above.
        this.groundHoleWidth = blockSize * 3.5f;
        this.coinMargin = coinSize * 0.25f;
        this.coinBottSpace = coinSize * 0.5f;
        this.bombMargin = blockSize * 3;
        this.missileMargin = worldWidth * 0.2f;
        this.steelCols = 24;

        // The vertical layout stacks on the ground: with worldWidth 100, groundTopY is 10 and
        // blockTopY 15, steelY starts one steel size below the ground top at 5, and missiles fly
        // at 15.25, just above a block's top.
        this.originX = 0;
        this.originY = 0;
        this.groundY = originY;
        this.groundTopY = groundY + groundHeight;
        this.blockTopY = groundTopY + blockSize;
        this.steelY = groundTopY - steelSize;
        this.missileY = blockTopY + blockSize * 0.05f;
        // The player starts half a world width right of the origin, standing on the ground top;
        // getPlayerRunDistance measures from this x.
        this.playerX = originX + worldWidth * 0.5f;
        this.playerY = groundTopY;
        this.heliX = worldWidth * 0.2f;
        this.heliY = worldWidth * 0.3f;
        this.enemyJetpackY = worldWidth * 0.25f;
    }

    /**
     * Player and helicopter are reset before updateCamera, so the bound that generateWorld uses
     * surrounds the start point. Every listed entity is then pooled and the flags cleared, so the
     * first piece is again the wide, empty ground. Level is restarted before generateWorld so the
     * new course uses its starting values.
     */
    public void restart(){
        //Reset default value
        this.lastPointX = this.originX;
        this.sceneStartPointX = this.originX;
        player.setPosition(this.playerX, this.playerY);
        player.restart();
        helicopter.setPosition(this.heliX, this.heliY);
        helicopter.restart();
        updateCamera();
        removeAllEntity();
        firstGen = true;
        genHole = false;
        justGenSteel = false;
        scene.setIndex(0);
        sceneCount = 1;

        level.restart();
        generateWorld();
    }
    /**
     * Keeps the course but clears bullets, bombs, missiles and enemy jetpacks and moves the
     * helicopter back to its start x. The player is set on the last ground in the list, the most
     * recently generated one, so grounds must not be empty here.
     */
    public void revive(){

        helicopter.x = heliX;
        removeEntity(bullets);
        removeEntity(bombs);
        removeEntity(missiles);
        removeEntity(enemyJetpacks);

        player.revive();
        player.x = grounds.get(grounds.size-1).x;
        player.y = groundTopY;
    }

    /**
     * Appends one ground or steel per iteration until the course reaches addDistance past the
     * camera's right edge. Holes are made by moving lastPointX on by groundHoleWidth before a
     * piece is placed, leaving a gap with nothing in it.
     */
    private void generateWorld() {
            while (cameraBound.x + cameraBound.width + addDistance > lastPointX) {
                boolean isSteel = false;
                boolean isBuilding = false;
                boolean isShort = false;
                float groundWidth;
                // A building ground is chosen once the scene has run long enough: with worldWidth
                // 100 and no extra length, when lastPointX is at least 500 past sceneStartPointX.
                if (lastPointX - sceneStartPointX >= sceneLength + level.extraSceneLength) {
                    groundWidth = groundWidthBuilding;
                    isBuilding = true;
                    // A hole owed by a short ground is opened before the building ground.
                    if (genHole) {
                        lastPointX += groundHoleWidth;
                        genHole = false;
                    }
                    // The next scene is measured from the far end of this building ground.
                    sceneStartPointX = lastPointX + groundWidth;
                } else {
                    if (firstGen) {
                        groundWidth = groundWidthFirstGen;
                    } else if (Rand.bool(level.groundShortProb)) {
                        groundWidth = groundWidthShort;
                        // After a steel bridge no hole is cut before the short ground; otherwise
                        // one is. genHole asks for another gap after it, so a short ground usually
                        // stands between two gaps.
                        if (!justGenSteel) {
                            lastPointX += groundHoleWidth;
                        }
                        isShort = true;
                        genHole = true;
                    } else {
                        // Steel never directly follows steel. Its width grows with
                        // level.extraSteelCols: 24 columns of 5 give 120 when worldWidth is 100.
                        if (!justGenSteel && Rand.bool(level.bridgeSteelProb)) {
                            isSteel = true;
                            groundWidth = steelSize * (steelCols + level.extraSteelCols);
                            // A pending hole is dropped rather than cut before a steel bridge.
                            if (genHole) {
                                genHole = false;
                            }
                        } else {
                            groundWidth = groundWidthStd;
                            // A standard ground gets a hole before it if one is pending or, unless
                            // it follows steel, when the groundHole roll passes.
                            if (genHole || (!justGenSteel && Rand.bool(level.groundHole))) {
                                lastPointX += groundHoleWidth;
                                genHole = false;
                            }
                        }
                    }
                }

                // isSteel is only set outside the building branch, so this path is taken for every
                // non-steel piece.
                if (!isSteel || isBuilding) {
                    Ground ground = entityFactory.getGround(lastPointX, groundY, groundWidth, groundHeight);
                    grounds.add(ground);
                    if (isBuilding) {
                        addToBuildingGround(ground);
                    } else if (isShort) {
                        addToShortGround(ground);
                    } else if (!firstGen) {
                        addToGround(ground);
                    }
                    // Any ground ends the after-steel state.
                    if (justGenSteel) {
                        justGenSteel = false;
                    }
                } else {
                    // Steel sits at steelY, below the ground top, and is sized by column count
                    // rather than width.
                    Steel steel = entityFactory.getSteel(lastPointX, steelY, steelCols+level.extraSteelCols, steelSize, worldCamera);
                    steels.add(steel);
                    addToSteel(steel);
                    justGenSteel = true;
                }
                if (firstGen) {
                    firstGen = false;
                }
                // Advancing after any hole offset makes the next piece start at this piece's right
                // edge.
                lastPointX += groundWidth;
            }
    }

    /**
     * Places one block run on top of entity, either centred or margin from its left edge; with
     * rand the column count is 1 + Rand.intgr(cols). Half the time a coin row is added on the
     * block a quarter of its width in, one coin for each blockSize in block.width. Returns the x
     * just past the run. Example: 3 columns of 5 centred on a ground at 0 that is 100 wide give
     * blockX 42.5 and return 57.5.
     */
    private float addBlocks(Entity entity, float margin, boolean center, int cols, boolean rand) {
        int rCols = rand ? Rand.intgr(cols) + 1 : cols;
        float fullWidth = rCols * blockSize;
        float blockX;
        if (center) {
            blockX = entity.x + entity.width * 0.5f - fullWidth * 0.5f;
        } else {
            blockX = margin + entity.x;
        }

        Block block = entityFactory.getBlock(blockX, entity.topY(), rCols, blockSize, worldCamera);
        blocks.add(block);

        if (Rand.bool(0.5)) {
            int amount = (int) (block.width / blockSize);
            addCoins(block, block.width * 0.25f, coinMargin, 0, amount, false);
        }
        return blockX + fullWidth;
    }

    /**
     * Works like addBlocks but adds no coins. For centring and the returned edge each column
     * counts as 0.375 tubeSize, so 4 columns with tubeSize 5 span 7.5.
     */
    private float addTubes(Entity entity, float margin, boolean center, int cols, boolean rand) {
        int rCols = rand ? Rand.intgr(cols) + 1 : cols;
        float fullWidth = rCols * (tubeSize * 0.375f);
        float tubeX;
        if (center) {
            tubeX = entity.x + entity.width * 0.5f - fullWidth * 0.5f;
        } else {
            tubeX = margin + entity.x;
        }
        Tube tube = entityFactory.getTube(tubeX, entity.topY(), rCols, blockSize, worldCamera);
        tubes.add(tube);
        return tubeX + fullWidth;
    }

    /**
     * Lays up to cols bombs left to right from margin, gap apart, stopping once the next start x
     * reaches entity.rightX() - rightSpace; returns where a following bomb would go. Example: with
     * worldWidth 100, margin and gap 15 and bombSize 5 place bombs at x+15, x+35, x+55 while those
     * stay left of the limit.
     */
    private float addBombs(Entity entity, float margin, float gap, float rightSpace, int cols, boolean rand) {
        float bombX = entity.x + margin;
        if (rand) cols = Rand.intgr(cols) + 1;
        for (int i = 0; i < cols && bombX < entity.rightX() - rightSpace; i++) {
            Bomb bomb = entityFactory.getBomb(bombX, entity.topY(), bombSize, explosionSize);
            bombs.add(bomb);
            bombX += bombSize + gap;
        }
        return bombX;
    }

    /**
     * Same layout loop as addBombs, with coins raised coinBottSpace above the top. With rand the
     * count is 3 + Rand.intgr(cols - 2), for instance 3 + Rand.intgr(18) for the 20 used on
     * standard grounds, and the row is still cut at the right edge.
     */
    private float addCoins(Entity entity, float margin, float gap, float rightSpace, int cols, boolean rand) {
        float coinX = entity.x + margin;
        if (rand) cols = Rand.intgr(cols - 2) + 3;
        for (int i = 0; i < cols && coinX < entity.rightX() - rightSpace; i++) {
            Coin coin = entityFactory.getCoin(coinX, entity.topY() + coinBottSpace, coinSize);
            coins.add(coin);
            coinX += coinSize + gap;
        }
        return coinX;
    }

    /**
     * Centres one power-up at coin height. The return adds coinSize and coinMargin, which covers
     * the power's width because powerSize equals coinSize.
     */
    private float addPower(Entity entity) {
        float powerX = entity.x + entity.width * 0.5f - powerSize * 0.5f;
        Power powerAdded = entityFactory.getPower(powerX, entity.topY() + coinBottSpace, powerSize);
        powers.add(powerAdded);
        return powerX + coinSize + coinMargin;
    }

    /**
     * Picks a billboard or a low wall with even odds, centred on entity's top, and returns its
     * right edge.
     */
    public float addBgScene(Entity entity) {
        float sceneryX = 0;
        float sceneryWidth = 0;
        boolean billboard = Rand.bool(0.5);
        if (billboard) {
            sceneryX = entity.x + entity.width * 0.5f - billboardSize * 0.5f;
            billboards.add(entityFactory.getBillboard(sceneryX, entity.topY(), billboardSize, billboardSize));
            sceneryWidth = billboardSize;
        } else {
            sceneryX = entity.x + entity.width * 0.5f - wallWidth * 0.5f;
            sceneryWidth = wallWidth;
            walls.add(entityFactory.getWall(sceneryX, entity.topY(), wallWidth, wallHeight));
        }
        return sceneryX + sceneryWidth;
    }

    /**
     * Missiles are placed at the fixed missileY rather than on the entity top, with x velocity
     * -player.defCvX. The loop is bounded by the steel's right edge. With worldWidth 100, a
     * 120-wide steel, margin 100 and gap 20, a single missile fits at steel.x + 100, and the next
     * would start at 125.
     */
    private float addMissile(Entity entity, float margin, float gap, float rightSpace, int cols, boolean rand) {
        float missileX = entity.x + margin;
        if (rand) cols = Rand.intgr(cols) + 1;
        for (int i = 0; i < cols && missileX < entity.rightX() - rightSpace; i++) {
            missiles.add(entityFactory.getMissile(missileX, missileY, missileSize, missileSize, -player.defCvX, explosionSize));
            missileX += missileSize + gap;
        }
        return missileX;
    }

    private void addEnemyJetpack(float x) {
        enemyJetpacks.add(
                entityFactory.getEnemyJetpack(x, enemyJetpackY, enemyJetpackSize, enemyJetpackSize, player, groundTopY));
    }

    /**
     * Tries a chain of chances in order, so each later option is tried only when every earlier
     * roll fails. Block, tube and bomb each get a second roll, and a coin row is the fallback. A
     * power-up is only added while powers is empty. Separately, 10% of grounds get scenery, and an
     * enemy jetpack is spawned mid-ground only when the list holds none.
     */
    public void addToGround(Ground ground) {
        if (Rand.bool(level.blockProb)) {
            // The margin is one block width plus Rand.intgr(4) more; half the time centring
            // overrides it.
            addBlocks(ground, blockSize + Rand.intgr(4) * blockSize, Rand.bool(0.5), level.maxBlockCols, Rand.bool(0.5));
        } else if (Rand.bool(level.tubeProb)) {
            addTubes(ground, blockSize + Rand.intgr(4) * blockSize, Rand.bool(0.5), level.maxTubeCols, Rand.bool(0.5));
        } else if (Rand.bool(level.bombProb)) {
            addBombs(ground, bombMargin, bombMargin, 0, level.maxBombAmount, true);
        } else if (Rand.bool(level.powerProb) && powers.isEmpty()) {
            addPower(ground);
        } else if (Rand.bool(level.blockProb)) {
            addBlocks(ground, blockSize + Rand.intgr(4) * blockSize, Rand.bool(0.5), level.maxBlockCols, Rand.bool(0.5));
        } else if (Rand.bool(level.tubeProb)) {
            addTubes(ground, blockSize + Rand.intgr(4) * blockSize, Rand.bool(0.5), level.maxTubeCols, Rand.bool(0.5));
        } else if (Rand.bool(level.bombProb)) {
            addBombs(ground, bombMargin, bombMargin, 0, level.maxBombAmount, true);
        } else {
            addCoins(ground, blockSize + Rand.intgr(4) * blockSize, coinMargin, 0, 20, true);
        }
        if (Rand.bool(0.1)) {
            addBgScene(ground);
        }
        if (Rand.bool(level.enemyJetpackProb)) {
            if (enemyJetpacks.isEmpty())
                addEnemyJetpack(ground.x + ground.width * 0.5f);
        }
    }

    /**
     * A short ground gets either a single obstacle or, half the time, a coin row. If the obstacle
     * roll passes but the block, tube and bomb rolls all fail, the ground stays empty.
     */
    public void addToShortGround(Ground ground) {
        if (Rand.bool(level.groundShortObstacle)) {
            if (Rand.bool(level.blockProb)) {
                addBlocks(ground, 0, true, 1, false);
            } else if (Rand.bool(level.tubeProb)) {
                addTubes(ground, 0, true, 4, true);
            } else if (Rand.bool(level.bombProb)) {
                // Centres one bomb: with worldWidth 100 the margin is 10 - 2.5 = 7.5.
                addBombs(ground, groundWidthShort * 0.5f - bombSize * 0.5f, 0, 0, 1, false);
            }
        } else {
            if (Rand.bool(0.5)) {
                addCoins(ground, 0, coinMargin, 0, 10, true);
            }
        }
    }

    /**
     * Called right after the ground was made at lastPointX and before lastPointX advances, so
     * lastPointX equals ground.x and the building is centred on the ground at its top. The margin
     * pushes content past the building's left wall: with worldWidth 100 it is 50 + 30 plus
     * Rand.intgr(4) times 5. Bombs here use maxBombAmountIndoor, and no scenery or jetpack is
     * added.
     */
    public void addToBuildingGround(Ground ground) {
        float buildingX = lastPointX + ground.width * 0.5f - buildingSize * 0.5f;
        building.setPosition(buildingX, groundTopY);
        building.setExpired(false);
        float margin = buildingX - lastPointX + (blockSize * 6) + blockSize * Rand.intgr(4);
        if (Rand.bool(level.blockProb)) {
            addBlocks(ground, margin, Rand.bool(0.5), level.maxBlockCols, Rand.bool(0.5));
        } else if (Rand.bool(level.tubeProb)) {
            addTubes(ground, margin, Rand.bool(0.5), level.maxTubeCols, Rand.bool(0.5));
        } else if (Rand.bool(level.bombProb)) {
            addBombs(ground, margin, bombMargin, 0, level.maxBombAmountIndoor, true);
        } else if(Rand.bool(level.powerProb) && powers.isEmpty()) {
            addPower(ground);
        }else {
            addCoins(ground, margin, coinMargin, 0, 25, true);
        }
    }

    /**
     * Every steel bridge gets missiles starting one world width in, four blocks apart; 30% also
     * get a coin row.
     */
    public void addToSteel(Steel steel) {
        addMissile(steel, worldWidth, blockSize * 4, 0, 100, false);

        if (Rand.bool(0.3)) {
            addCoins(steel, blockSize + Rand.intgr(4) * blockSize, coinMargin, 0, 15, true);
        }
    }

    /**
     * Bullets come from the pool at the origin and are then centred on the launch point using
     * their own size. No shot is fired while the helicopter overlaps the building, and the gunshot
     * plays only when the helicopter is on screen.
     */
    private void helicopterShoot() {
        if (helicopter.readyToShoot() && !helicopter.overlaps(building)) {
            Bullet bullet = entityFactory.getBullet(0, 0, hBulletSize, hBulletSize);
            bullet.setPosition(helicopter.getBulletLaunchX() - bullet.width * 0.5f, helicopter.getBulletLaunchY() - bullet.height * 0.5f);
            bullet.launch(helicopter.getBulletVelX(), helicopter.getBulletVelY(), helicopter.getShootRotation());
            bullets.add(bullet);
            if (inCamera(helicopter)) {
                AudioPlayer.playSound(AudioPlayer.GUNSHOT);
            }
        }
    }

    /**
     * Enemy jetpacks also hold fire while rotating their body, and their shot sound plays whether
     * or not they are on screen.
     */
    private void enemyJetpackShoot(EnemyJetpack ej) {
        if (ej.readyToShoot() && !ej.overlaps(building) && !ej.isRotateBody()) {
            Bullet bullet = entityFactory.getBullet(0, 0, ejBulletSize, ejBulletSize);
            bullet.setPosition(ej.getBulletLaunchX() - bullet.width * 0.5f, ej.getBulletLaunchY() - bullet.height * 0.5f);
            bullet.launch(ej.getBulletVelX(), ej.getBulletVelY(), ej.getShootRotation());
            bullets.add(bullet);
            AudioPlayer.playSound(AudioPlayer.GUNSHOT);
        }
    }

    public Player getPlayer(){
        return this.player;
    }

    /**
     * Order matters: the camera moves first so generation, culling and removal use this frame's
     * bound. Entities join visibleEntities before bullets and the player collide against it.
     * Expired entities are removed only after every loop, so no list changes while it is being
     * iterated.
     */
    @Override
    public void update(float delta) {
        updateCamera();
        float rightUpdatePoint = cameraBound.x + cameraBound.width;
        // Anything whose right edge is left of this point expires; with worldWidth 100 that is 100
        // left of the camera's left edge.
        removePointX = cameraBound.x - removeDistance;

        if (warning) warning = false;
        //Generate ground, position and size
        generateWorld();

        //Update Entity in-camera and out-camera

        //Wall
        for (Wall wall : walls) {
            // Each list below follows this pattern: update and make collidable only when on screen
            // or always-updated, and only while not expired.
            if (inCamera(wall) || wall.isAlwaysUpdated()) {
                if (!wall.isExpired()) {
                    wall.update(delta);
                    visibleEntities.add(wall);
                }
            }
            // Whether expired here or by its own logic, an expired entity is queued for removal.
            if (wall.rightX() < removePointX) wall.setExpired(true);
            if (wall.isExpired()) {
                expiredEntites.add(wall);
            }
        }

        //Billboard
        for (Billboard billboard : billboards) {
            if (inCamera(billboard) || billboard.isAlwaysUpdated()) {
                if (!billboard.isExpired()) {
                    billboard.update(delta);
                    visibleEntities.add(billboard);
                }
            }
            if (billboard.rightX() < removePointX) billboard.setExpired(true);
            if (billboard.isExpired()) {
                expiredEntites.add(billboard);
            }
        }

        //EnemyJetpack
        for (EnemyJetpack ej : enemyJetpacks) {
            if (inCamera(ej) || ej.isAlwaysUpdated()) {
                if (!ej.isExpired()) {
                    ej.update(delta);
                    enemyJetpackShoot(ej);
                    // A jetpack inside the building is still updated but left out of the collision
                    // set.
                    if (!ej.overlaps(building))
                        visibleEntities.add(ej);
                }
            }
            // A live jetpack within warningDistance past the right edge raises the warning.
            if (!ej.isExpired() && ej.x > rightUpdatePoint && ej.x < rightUpdatePoint + warningDistance) {
                if (!warning) warning = true;
            }
            if (ej.rightX() < removePointX) ej.setExpired(true);
            if (ej.isExpired()) {
                expiredEntites.add(ej);
            }
        }

        //Coin
        for (Coin coin : coins) {
            if (inCamera(coin) || coin.isAlwaysUpdated()) {
                if (!coin.isExpired()) {
                    coin.update(delta);
                    visibleEntities.add(coin);
                }
            }
            if (coin.rightX() < removePointX) coin.setExpired(true);
            if (coin.isExpired()) {
                expiredEntites.add(coin);
            }
        }

        //Power
        for (Power power : powers) {
            if (inCamera(power) || power.isAlwaysUpdated()) {
                if (!power.isExpired()) {
                    power.update(delta);
                    visibleEntities.add(power);
                }
            }
            if (power.rightX() < removePointX) power.setExpired(true);
            if (power.isExpired()) {
                expiredEntites.add(power);
            }
        }

        //Ground
        for (Ground ground : grounds) {
            if (inCamera(ground) || ground.isAlwaysUpdated()) {
                if (!ground.isExpired()) {
                    ground.update(delta);
                    visibleEntities.add(ground);
                }
            }
            if (ground.rightX() < removePointX) ground.setExpired(true);
            if (ground.isExpired()) {
                expiredEntites.add(ground);
            }
        }

        //Steel
        for (Steel steel : steels) {
            if (inCamera(steel) || steel.isAlwaysUpdated()) {
                if (!steel.isExpired()) {
                    steel.update(delta);
                    visibleEntities.add(steel);
                }
            }
            if (steel.rightX() < removePointX) {
                steel.setExpired(true);
            }
            if (steel.isExpired()) {
                expiredEntites.add(steel);
            }
        }

        //Block
        for (Block block : blocks) {
            if (inCamera(block) || block.isAlwaysUpdated()) {
                if (!block.isExpired()) {
                    block.update(delta);
                    visibleEntities.add(block);
                }
            }
            if (block.rightX() < removePointX) block.setExpired(true);
            if (block.isExpired()) {
                expiredEntites.add(block);
            }
        }

        //Tube
        for (Tube tube : tubes) {
            if (inCamera(tube) || tube.isAlwaysUpdated()) {
                if (!tube.isExpired()) {
                    tube.update(delta);
                    visibleEntities.add(tube);
                }
            }
            if (tube.rightX() < removePointX) tube.setExpired(true);
            if (tube.isExpired()) {
                expiredEntites.add(tube);
            }
        }

        //Bomb
        for (Bomb bomb : bombs) {
            if (inCamera(bomb) || bomb.isAlwaysUpdated()) {
                if (!bomb.isExpired()) {
                    bomb.update(delta);
                    visibleEntities.add(bomb);
                }
            }
            if (bomb.rightX() < removePointX) bomb.setExpired(true);
            if (bomb.isExpired()) {
                expiredEntites.add(bomb);
            }
        }

        //Missile
        for (Missile missile : missiles) {
            if (inCamera(missile) || missile.isAlwaysUpdated()) {
                if (!missile.isExpired()) {
                    missile.update(delta);
                    visibleEntities.add(missile);
                }
            }
            // Missiles approaching from beyond the right edge raise the warning the same way.
            if (!missile.isExpired() && missile.x > rightUpdatePoint && missile.x < rightUpdatePoint + warningDistance) {
                if (!warning) warning = true;
            }
            if (missile.rightX() < removePointX) missile.setExpired(true);
            if (missile.isExpired()) {
                expiredEntites.add(missile);
            }
        }

        //Helicopter
        helicopter.update(delta);
        // The helicopter is never left more than one and a half of its widths behind the camera's
        // left edge.
        float heliRemovePointX = cameraBound.x - helicopter.width * 1.5f;
        if (helicopter.x < heliRemovePointX) {
            helicopter.x = heliRemovePointX;
        }
        helicopterShoot();

        //Bullets
        for (Bullet bullet : bullets) {
            if (inCamera(bullet) || bullet.isAlwaysUpdated()) {
                if (!bullet.isExpired()) {
                    bullet.update(delta);
                    visibleEntities.add(bullet);
                    // Bullets test against everything collected so far this frame, including
                    // bullets processed earlier; building walls are added afterwards, so they are
                    // not in this set.
                    bullet.collides(visibleEntities);
                }
            }
            if (bullet.rightX() < removePointX) bullet.setExpired(true);
            if (bullet.isExpired()) {
                expiredEntites.add(bullet);
            }
        }

        //Building
        if (inCamera(building)) {
            helicopter.overlaps(building);
        }
        if (!building.isExpired() && inCamera(building)) {
            building.update(delta);
            visibleEntities.addAll(building.walls);

            // Once the building's left wall has scrolled past the camera's left edge, the scene
            // and level advance; changeScene keeps this to once while the building stays in view.
            if (building.x + buildingWallWidth < cameraBound.x) {
                if (!changeScene) {
                    scene.nextIndex();
                    sceneCount++;
                    level.nextLevel(sceneCount);
                    changeScene = true;
                }
            }
        } else {
            // Reset when the building leaves view or expires, ready for the next building.
            if (changeScene) changeScene = false;
        }

        //Player
        player.update(delta);
        // The player collides with the full set, building walls included.
        player.collides(visibleEntities);
        if (!player.isDead()) {
            // Dies once its top is below the world origin, meaning it has dropped wholly through a
            // hole.
            if (player.topY() < originY) {
                player.die();
            }
            // Clamped at the world ceiling, with vertical speed zeroed.
            if (player.topY() > originY + worldHeight) {
                player.y = originY + worldHeight - player.height;
                player.setVelY(0);
            }
        }

        // An exact float comparison, so any movement at all counts as moving.
        if (lastPlayerX == player.x || player.isDead()) {
            scenePause = true;
        } else {
            scenePause = false;
        }

        // Toggles the scene's pause only when the state changes.
        if (scenePause && !scene.isPaused()) {
            scene.setPaused(true);
        } else if (!scenePause && scene.isPaused()) {
            scene.setPaused(false);
        }

        //Update Background Image
        scene.setPosition(worldCamera.position.x - worldCamera.viewportWidth * 0.5f, worldCamera.position.y - worldCamera.viewportHeight * 0.5f);
        // Runs after the scene is moved to the camera's lower-left corner, so the background fills
        // the view.
        scene.update(delta);

        // Stored after the pause test so the next frame compares against this frame's position.
        lastPlayerX = player.x;

        // Cleared so the next frame builds its collision set from scratch.
        visibleEntities.clear();
        //remove expired
        expiredRemover();
    }

    /**
     * Painter's order, back to front: scene, scenery, helicopter, jetpacks, building, player, then
     * items, ground pieces, obstacles and projectiles, which are drawn over the player. Only
     * on-screen entities are drawn, except the player, who is always drawn; the building is
     * skipped while expired.
     */
    @Override
    public void draw(Batch batch, float delta) {
        scene.draw(batch, delta);
        for (Wall wall : walls) {
            if (inCamera(wall))
                wall.draw(batch, delta);
        }
        for (Billboard billboard : billboards) {
            if (inCamera(billboard))
                billboard.draw(batch, delta);
        }
        if (inCamera(helicopter))
            helicopter.draw(batch, delta);
        for (EnemyJetpack ej : enemyJetpacks) {
            if (inCamera(ej))
                ej.draw(batch, delta);
        }
        if (inCamera(building)) {
            if (!building.isExpired()) {
                building.draw(batch, delta);
            }
        }
        player.draw(batch, delta);
        for (Coin coin : coins) {
            if (inCamera(coin))
                coin.draw(batch, delta);
        }
        for (Power power : powers) {
            if (inCamera(power))
                power.draw(batch, delta);
        }
        for (Ground ground : grounds) {
            if (inCamera(ground))
                ground.draw(batch, delta);
        }
        for (Steel steel : steels) {
            if (inCamera(steel))
                steel.draw(batch, delta);
        }
        for (Block block : blocks) {
            if (inCamera(block))
                block.draw(batch, delta);
        }
        for (Tube tube : tubes) {
            if (inCamera(tube))
                tube.draw(batch, delta);
        }

        for (Bomb bomb : bombs) {
            if (inCamera(bomb))
                bomb.draw(batch, delta);
        }
        for (Bullet bullet : bullets) {
            if (inCamera(bullet))
                bullet.draw(batch, delta);
        }

        for (Missile missile : missiles) {
            if (inCamera(missile))
                missile.draw(batch, delta);
        }
    }

    /**
     * While the player is alive, the camera centres 0.2 world widths right of the player and at
     * half the world height; once dead it stays put. Example: worldWidth 100 and player.x 50
     * centre it at x 70, so a 100-wide viewport spans 20 to 120.
     */
    private void updateCamera() {
        if(!player.isDead()) {
            this.game.worldCamera.position.set(getPlayer().x + game.size.worldWidth * 0.2f, game.size.worldHeight / 2, 0);
        }
        float width = worldCamera.viewportWidth;
        float height = worldCamera.viewportHeight;
        float left = worldCamera.position.x - width / 2;
        float bottom = worldCamera.position.y - height / 2;
        cameraBound.set(left, bottom, width, height);
    }

    /**
     * Rectangle.overlaps is strict, so an entity only touching the camera edge counts as outside.
     */
    public boolean inCamera(Entity entity) {
        return cameraBound.overlaps(entity);
    }

    private void expiredRemover() {
        removeEntity(expiredEntites);
    }

    /**
     * Pools every listed entity; the helicopter, player, scene and building are kept.
     */
    private void removeAllEntity() {

        removeEntity(enemyJetpacks);

        removeEntity(grounds);

        removeEntity(blocks);

        removeEntity(tubes);

        removeEntity(steels);

        removeEntity(coins);

        removeEntity(powers);

        removeEntity(walls);

        removeEntity(billboards);

        removeEntity(bombs);

        removeEntity(bullets);

        removeEntity(missiles);
    }

    /**
     * Accepts any entity list and checks each entity's type. It removes the entity from its own
     * typed list by identity, hands it to the matching pool, and then clears the passed list.
     * Works both on a typed list itself and on the mixed expiredEntites list.
     */
    private void removeEntity(Array<? extends Entity> entites) {
        if (entites.size > 0) {
            for (Entity e : entites) {
                if (e instanceof EnemyJetpack) {
                    EnemyJetpack ej = (EnemyJetpack) e;
                    enemyJetpacks.removeValue(ej, true);
                    entityFactory.putEnemyJetpack(ej);
                } else if (e instanceof Ground) {
                    Ground ground = (Ground) e;
                    grounds.removeValue(ground, true);
                    entityFactory.putGround(ground);
                } else if (e instanceof Block) {
                    Block block = (Block) e;
                    blocks.removeValue(block, true);
                    entityFactory.putBlock(block);
                } else if (e instanceof Tube) {
                    Tube tube = (Tube) e;
                    tubes.removeValue(tube, true);
                    entityFactory.putTubes(tube);
                } else if (e instanceof Steel) {
                    Steel steel = (Steel) e;
                    steels.removeValue(steel, true);
                    entityFactory.putSteel(steel);
                } else if (e instanceof Coin) {
                    Coin coin = (Coin) e;
                    coins.removeValue(coin, true);
                    entityFactory.putCoin(coin);
                } else if (e instanceof Power) {
                    Power power = (Power) e;
                    powers.removeValue(power, true);
                    entityFactory.putPower(power);
                } else if (e instanceof Wall) {
                    Wall wall = (Wall) e;
                    walls.removeValue(wall, true);
                    entityFactory.putWall(wall);
                } else if (e instanceof Billboard) {
                    Billboard billboard = (Billboard) e;
                    billboards.removeValue(billboard, true);
                    entityFactory.putBillboard(billboard);
                } else if (e instanceof Bomb) {
                    Bomb bomb = (Bomb) e;
                    bombs.removeValue(bomb, true);
                    entityFactory.putBomb(bomb);
                } else if (e instanceof Bullet && !(e instanceof Missile)) {
                    Bullet bullet = (Bullet) e;
                    bullets.removeValue(bullet, true);
                    entityFactory.putBullet(bullet);
                } else if (e instanceof Missile) {
                    Missile missile = (Missile) e;
                    missiles.removeValue(missile, true);
                    entityFactory.putMissile(missile);
                }
            }
            entites.clear();
        }
    }

    /**
     * Horizontal distance from the start x, truncated toward zero; negative if the player is left
     * of the start.
     */
    public int getPlayerRunDistance() {
        return (int) (player.x - playerX);
    }
}
