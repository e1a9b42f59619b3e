package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's reward.
 */
public class MaxReward {
}
