package com.zenlatix.base.other;

/**
 * The share feature a module registers under "FacebookShare" in FeatureInstanceMap.
 */
public interface FacebookShare {
}
