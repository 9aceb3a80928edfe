package com.tapsdk.tapad;

/**
 * Stand-in for the TAP ad library's ad request.
 */
public class AdRequest {

    public static class Builder {
        /**
         * Drops every value, so the request has no space id, unlike TapAd's builder.
         */
        public Builder withSpaceId(int spaceId) {
            return this;
        }

        public Builder withRewordName(String rewardName) {
            return this;
        }

        public Builder withRewordAmount(String rewardAmount) {
            return this;
        }

        public Builder withExtra1(String extra) {
            return this;
        }

        public Builder withUserId(String userId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
