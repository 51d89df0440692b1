package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings (the Firebase SDK is not served here). No fetch
 * reaches a server, so the intervals set through the builder change nothing.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
