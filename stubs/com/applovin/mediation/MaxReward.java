package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's reward.
 */
public class MaxReward {
    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }
}
