package com.tapsdk.tapad;

/**
 * Stand-in for the TAP ad library's config.
 */
public class TapAdConfig {

    public String mMediaKey;

    public static class Builder {
        private final TapAdConfig config = new TapAdConfig();

        /**
         * Only the media key is kept; TapAd's builder also stores id, name, version, channel and
         * controller.
         */
        public Builder withMediaId(long mediaId) {
            return this;
        }

        public Builder withMediaName(String mediaName) {
            return this;
        }

        public Builder withMediaKey(String mediaKey) {
            config.mMediaKey = mediaKey;
            return this;
        }

        public Builder withMediaVersion(String mediaVersion) {
            return this;
        }

        public Builder withGameChannel(String gameChannel) {
            return this;
        }

        public Builder withCustomController(TapAdCustomController controller) {
            return this;
        }

        public TapAdConfig build() {
            return config;
        }
    }
}
