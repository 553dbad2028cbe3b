/*
 * Contract for objects with health points that take damage.
 */
package com.syvalin.anonymousescape.game;

public interface Injurable
{
    int getHealthAmount();

    void setHealthAmount(int healthPoint);

    void setMaxHealthAmount(int maxHealthPoint);

    void injures(int damage);

}
