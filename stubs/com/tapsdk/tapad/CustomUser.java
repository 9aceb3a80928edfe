package com.tapsdk.tapad;

/**
 * Stand-in for the TAP ad library's user description.
 */
public class CustomUser {

    public static class Builder {
        /**
         * Builds a user with no fields set.
         */
        public CustomUser build() {
            return new CustomUser();
        }
    }
}
