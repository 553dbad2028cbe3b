/*
 * Displays an integer between an optional prefix and postfix and animates changes to it. addAmount
 * and subAmount only queue a pending delta, and each update moves part of that delta into the
 * shown amount. A step is taken once the accumulated time reaches deltaTime. Steps start at the
 * initial delta and grow by deltaAmountIncrease while counting goes on. setAmount jumps straight
 * to a value, and unless allowNegative is set, a shown value below zero is clamped to zero.
 */
package com.syvalin.anonymousescape.main.views;

import com.syvalin.anonymousescape.ui.widget.TextView;

public class AmountView extends TextView {
    private int amount;
    /**
     * Signed amount still to be counted into amount; positive counts up, negative counts down.
     */
    private int pendingAmount;
    private String prefix;
    private String postfix;
    /**
     * Step size a finished count returns to; deltaAmount is the growing step currently in use.
     */
    private int initialDeltaAmount;
    private int deltaAmount;
    private int deltaAmountIncrease;
    /**
     * Seconds between steps; left at 0, a step is taken on every update.
     */
    private float deltaTime;
    private float currentTime;

    public boolean allowNegative;

    public AmountView(){
        setDeltaAmount(1);
        setDeltaAmountIncrease(0);
        prefix = "";
        postfix = "";
        refresh();
    }

    public void refresh(){
        setText(prefix + Integer.toString(amount) + postfix);
    }

    public void setPrefix(String prefix){
        this.prefix = prefix;
        refresh();
    }
    public void setPostfix(String postfix){
        this.postfix = postfix;
        refresh();
    }

    public void setDeltaTime(float secs){
        this.deltaTime = secs;
    }
    public void setDeltaAmount(int t){
        this.initialDeltaAmount = t;
        this.deltaAmount = t;
    }
    public void setDeltaAmountIncrease(int n){
        this.deltaAmountIncrease = n;
    }

    public void setAmount(int t){
        // Anything pending is discarded, so a running animation stops at the new value.
        pendingAmount = 0;
        amount = t;
        refresh();
    }
    public void addAmount(int t){
        pendingAmount += t;
    }
    public void subAmount(int t){
        pendingAmount -= t;
    }

    public int getAmount(){
        // Returns the target value including what is still pending, not the number currently
        // shown.
        return amount + pendingAmount;
    }
    public boolean isCounting(){
        return pendingAmount != 0;
    }

    private void resetDeltaAmount(){
        deltaAmount = initialDeltaAmount;
    }

    @Override
    public void update(float delta) {
        // Time keeps accumulating while idle, so the first step after a new queue can come on the
        // very next update.
        currentTime += delta;

        if(pendingAmount != 0) {
            if (currentTime >= deltaTime) {
                // Reset to zero rather than reduced, so at most one step is taken per update
                // however long the frame was.
                currentTime = 0f;

                if (pendingAmount > 0) {
                    // adding:
                    if (pendingAmount >= deltaAmount) {
                        amount += deltaAmount;
                        pendingAmount -= deltaAmount;
                    } else {
                        amount += pendingAmount;
                        pendingAmount = 0;

                        resetDeltaAmount();
                    }
                } else {
                    // subtracting:
                    if (pendingAmount <= -deltaAmount) {
                        amount -= deltaAmount;
                        pendingAmount += deltaAmount;
                    } else {
                        // pendingAmount is negative here, so adding it subtracts the remainder.
                        amount += pendingAmount;
                        pendingAmount = 0;

                        resetDeltaAmount();
                    }
                }

                // A finished count starts its next one from the initial step.
                if (pendingAmount == 0)
                    resetDeltaAmount();
                else if (deltaAmountIncrease > 0)
                    deltaAmount += deltaAmountIncrease;

                refresh();
            }
        }

        // Checked on every update, even when not counting, so a count down past zero ends at 0 and
        // its remaining pending amount is dropped.
        if(!allowNegative && amount < 0){
            amount = 0;
            pendingAmount = 0;
            resetDeltaAmount();
            refresh();
        }

        super.update(delta);
    }
}
