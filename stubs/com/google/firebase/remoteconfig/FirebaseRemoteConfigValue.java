package com.google.firebase.remoteconfig;

/**
 * Stand-in for a Remote Config value.
 */
public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    /**
     * Only asString; Firebase also offers asLong, asBoolean and asDouble.
     */
    public String asString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseRemoteConfigValue && ((FirebaseRemoteConfigValue) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
