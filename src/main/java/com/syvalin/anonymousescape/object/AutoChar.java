/*
 * Char subclass whose update runs the base update, then calls the overridable onAuto hook every
 * frame unless the break flag is set.
 */
package com.syvalin.anonymousescape.object;

import com.syvalin.anonymousescape.auto.Autable;

public class AutoChar extends Char implements Autable{

	protected boolean isBreak;
	
	@Override
	public void update(float delta){
		super.update(delta);
		if(!isBreak)onAuto();
	}
	
	public void onAuto(){}

	@Override
	public void setBreak(boolean b){
		isBreak = b;
	}
	
	@Override
	public boolean isBreak(){
		return isBreak;
	}
}
