/*
 * Contract for entities carrying a readable, settable injury value.
 */
package com.syvalin.anonymousescape.object;

public interface Dangerous{

	abstract int getInjureValue();
	abstract void setInjureValue(int t);
}
