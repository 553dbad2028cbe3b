/*
 * Object pool for generated entities, with one ordered array per type. Callers hand expired
 * instances back through the put methods. Each get method takes the oldest pooled instance (index
 * 0), places it, clears its expired flag and returns it, and it constructs a new one only when
 * that type's pool is empty. Only some properties are reapplied on reuse: Ground takes the new
 * size, Bullet is resized, and Block, Tube and Steel take the new column count. Coin, Power, Wall,
 * Billboard and EnemyJetpack keep their first size, and Bomb and Missile keep their first
 * explosion size. The put methods do not check for duplicates, so one instance added twice can be
 * handed out by two get calls.
 */
package com.syvalin.anonymousescape.object;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;
import com.syvalin.anonymousescape.object.background.Billboard;
import com.syvalin.anonymousescape.object.background.Wall;
import com.syvalin.anonymousescape.object.dangerous.Bomb;
import com.syvalin.anonymousescape.object.dangerous.Bullet;
import com.syvalin.anonymousescape.object.dangerous.Missile;
import com.syvalin.anonymousescape.object.item.Coin;
import com.syvalin.anonymousescape.object.item.Power;
import com.syvalin.anonymousescape.object.mob.EnemyJetpack;
import com.syvalin.anonymousescape.object.mob.Player;
import com.syvalin.anonymousescape.object.platform.Block;
import com.syvalin.anonymousescape.object.platform.Ground;
import com.syvalin.anonymousescape.object.platform.Steel;
import com.syvalin.anonymousescape.object.platform.Tube;

public class EntityFactory{

	private Array<Ground> grounds;
	private Array<Power> powers;
	private Array<Block> blocks;
	private Array<Steel> steels;
	private Array<Tube> tubes;
	private Array<Coin> coins;
	private Array<Wall> walls;
	private Array<Billboard> billboards;
	private Array<Bomb> bombs;
	private Array<EnemyJetpack> enemyJetpacks;
	private Array<Bullet> bullets;
	private Array<Missile> missiles;
	
	/**
	 * Every pool starts empty, so the first requests of each type construct new instances.
	 */
	public EntityFactory(){
		initArray();
	}

	private void initArray(){
		enemyJetpacks = new Array<EnemyJetpack>();
		grounds = new Array<Ground>();
		blocks = new Array<Block>();
		tubes = new Array<Tube>();
		steels = new Array<Steel>();
		coins = new Array<Coin>();
		powers = new Array<Power>();
		walls = new Array<Wall>();
		billboards = new Array<Billboard>();
		bombs = new Array<Bomb>();
		bullets = new Array<Bullet>();
		missiles = new Array<Missile>();
	}

	public void putEnemyJetpack(EnemyJetpack e){
		enemyJetpacks.add(e);
	}
	
	public void putGround(Ground g){
		grounds.add(g);
	}

	public void putBlock(Block b){
		blocks.add(b);
	}

	public void putTubes(Tube t){
		tubes.add(t);
	}

	public void putSteel(Steel s){
		steels.add(s);
	}
	
	public void putCoin(Coin c){
		coins.add(c);
	}
	
	public void putPower(Power p){
		powers.add(p);
	}
	
	public void putWall(Wall w){
		walls.add(w);
	}
	
	public void putBillboard(Billboard b){
		billboards.add(b);
	}

	public void putBomb(Bomb b){
		bombs.add(b);
	}
	
	public void putBullet(Bullet b){
		bullets.add(b);
	}
	
	public void putMissile(Missile m){
		missiles.add(m);
	}
	
	/**
	 * Keeps the player and size given at construction; autoMove restarts movement only on reuse,
	 * and groundTopY is set on both paths.
	 */
	public EnemyJetpack getEnemyJetpack(float x, float y, float width, float height, Player player, float groundTopY){
		EnemyJetpack e;
		if(enemyJetpacks.isEmpty()) e = new EnemyJetpack(x, y, width, height, player);
		else {
			e = enemyJetpacks.removeIndex(0);
			e.setPosition(x, y);
			e.setExpired(false);
			e.autoMove();
		}
		e.groundTopY = groundTopY;
		return e;
	}
	
	public Ground getGround(float x, float y, float width, float height){
		Ground g;
		if(grounds.isEmpty()) g = new Ground(x, y, width, height);
		else{
			g = grounds.removeIndex(0);
			g.setSize(width, height);
			g.setPosition(x, y);
			g.setExpired(false);
		}
		return g;
	}

	/**
	 * tileSize and camera are used only when constructing; a reused block keeps its originals.
	 */
	public Block getBlock(float x, float y, int cols, float tileSize, OrthographicCamera camera){
		Block b;
		if(blocks.isEmpty()) b = new Block(x, y, cols, tileSize, camera);
		else {
			b = blocks.removeIndex(0);
			b.setCols(cols);
			b.setPosition(x, y);
			b.setExpired(false);
		}
		return b;
	}

	public Tube getTube(float x, float y, int cols, float tileSize, OrthographicCamera camera){
		Tube t;
		if(tubes.isEmpty()) t = new Tube(x, y, cols, tileSize, camera);
		else {
			t = tubes.removeIndex(0);
			t.setCols(cols);
			t.setPosition(x, y);
			t.setExpired(false);
		}
		return t;
	}

	public Steel getSteel(float x, float y, int cols, float tileSize, OrthographicCamera camera){
		Steel s;
		if(steels.isEmpty()) s = new Steel(x, y, cols, tileSize, camera);
		else {
			s = steels.removeIndex(0);
			s.setCols(cols);
			s.setPosition(x, y);
			s.setExpired(false);
		}
		return s;
	}

	public Coin getCoin(float x, float y, float size){
		Coin c;
		if(coins.isEmpty()) c = new Coin(x, y, size, size);
		else {
			c = coins.removeIndex(0);
			c.setPosition(x, y);
			c.setExpired(false);
		}
		return c;
	}
	
	public Power getPower(float x, float y, float size){
		Power p;
		if(powers.isEmpty()) p = new Power(x, y, size, size);
		else {
			p = powers.removeIndex(0);
			p.setPosition(x, y);
			p.setExpired(false);
		}
		return p;
	}
	
	public Wall getWall(float x, float y, float width, float height){
		Wall w;
		if(walls.isEmpty()) w = new Wall(x, y, width, height);
		else {
			w = walls.removeIndex(0);
			w.setPosition(x, y);
			w.setExpired(false);
		}
		return w;
	}
	
	public Billboard getBillboard(float x, float y, float width, float height){
		Billboard b;
		if(billboards.isEmpty()) b = new Billboard(x, y, width, height);
		else {
			b = billboards.removeIndex(0);
			b.setPosition(x, y);
			b.setExpired(false);
		}
		return b;
	}
	
	/**
	 * explodeSize is applied only to a newly built bomb.
	 */
	public Bomb getBomb(float x, float y, float size, float explodeSize){
		Bomb b;
		if(bombs.isEmpty()){
			b = new Bomb(x, y, size, size);
			b.setExplosionSize(explodeSize);
		}
		else {
			b = bombs.removeIndex(0);
			b.setPosition(x, y);
			b.setExpired(false);
		}
		return b;
	}
	
	public Bullet getBullet(float x, float y, float width, float height){
		Bullet b;
		if(bullets.isEmpty()) b = new Bullet(x, y, width, height);
		else {
			b = bullets.removeIndex(0);
			b.setPosition(x, y);
			b.resize(width, height);
			b.setExpired(false);
		}
		return b;
	}
	
	/**
	 * launch runs on both paths with the given direction and two zero arguments; explodeSize
	 * applies only to new missiles.
	 */
	public Missile getMissile(float x, float y, float width, float height, float direction, float explodeSize){
		Missile m;
		if(missiles.isEmpty()){
			m = new Missile(x, y, width, height);
			m.setExplosionSize(explodeSize);
		}
		else {
			m = missiles.removeIndex(0);
			m.setPosition(x, y);
			m.setExpired(false);
		}
		m.launch(direction, 0, 0);
		return m;
	}
}
