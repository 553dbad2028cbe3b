/*
 * Holds difficulty parameters that world generation reads. init sets the first-level values, and
 * NO_PROB marks a disabled feature. nextLevel overwrites only some fields for levels 2 to 6 and
 * leaves the rest from earlier calls, so the results depend on calling it in sequence.
 * extraSceneLength accumulates: calls for 2, 3 and 4 give worldWidth·9. extraSteelCols gains 4 per
 * call above level 3, and restart returns everything to init.
 */
package com.syvalin.anonymousescape.object;

import com.syvalin.anonymousescape.lifecycle.MainGame;

public class Level {

	private MainGame game;
	
	public int extraSteelCols,
		maxBlockCols, maxTubeCols,
		maxBombAmount, maxBombAmountIndoor;

	public double groundHole, groundShortProb, groundShortObstacle, bridgeSteelProb,
		blockProb, tubeProb, bombProb,
		enemyJetpackProb, powerProb;

	public float extraSceneLength;
	
	/**
	 * init assigns this to every probability except groundHole and blockProb.
	 */
	public static final double NO_PROB = -2;
	
	public Level(MainGame game){
		this.game = game;
		init();
	}

	private void init() {
		groundShortProb = NO_PROB;
		groundShortObstacle = NO_PROB;
		bridgeSteelProb = NO_PROB;
		groundHole = 0.25;
		blockProb = 0.5;
		tubeProb = NO_PROB;
		bombProb = NO_PROB;
		enemyJetpackProb = NO_PROB;
		powerProb = NO_PROB;
		
		extraSceneLength = 0;
		extraSteelCols = 0;
		maxBlockCols = 2;
		maxTubeCols = 4;
		maxBombAmount = 0;
		maxBombAmountIndoor = 0;
	}

	public void restart(){
		init();
	}

	public void nextLevel(int level){
		if(level == 2){
			groundShortProb = 0.1;
			groundHole = 0.5f;
			blockProb = 0.14;
			tubeProb = 0.1;
			bombProb = 0.24;
			powerProb = 0.1;
			
			maxBlockCols = 5;
			maxBombAmount = 1;
			maxBombAmountIndoor = 1;
		}else if(level == 3){
			groundShortProb = 0.15;
			groundShortObstacle = 0.15;
			blockProb = 0.12;
			tubeProb = 0.12;
			bombProb = 0.3;
			powerProb = 0.15;
			bridgeSteelProb = 0.1f;
			
			maxBlockCols = 15;
			maxTubeCols = 20;
			maxBombAmount = 2;
			maxBombAmountIndoor = 2;
		}else if(level == 4){
			groundShortProb = 0.2;
			groundShortObstacle = 0.20;
			blockProb = 0.15;
			tubeProb = 0.15;
			powerProb = 0.175;
			bridgeSteelProb = 0.15f;
			enemyJetpackProb = 0.1f;

			maxTubeCols = 25;
			maxBombAmount = 3;
			maxBombAmountIndoor = 3;
		}else if(level == 5){
			groundShortProb = 0.25f;
			groundShortObstacle = 0.30;
			powerProb = 0.2;
			bridgeSteelProb = 0.2f;
			enemyJetpackProb = 0.2f;
			
			maxBombAmount = 4;
			maxBombAmountIndoor = 4;
		}else if(level == 6){
			groundShortObstacle = 0.5f;
			bridgeSteelProb = 0.25f;
			enemyJetpackProb = 0.3f;
			
			maxBombAmountIndoor = 5;
		}
		
		// Reads game.size.worldWidth, so that must be set before the first call.
		extraSceneLength += game.size.worldWidth * level;
		if(level > 3)extraSteelCols += 4;
	}
}
