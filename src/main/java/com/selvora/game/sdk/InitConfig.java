/*
 * Immutable settings holder filled in steps: a Builder collects a context and an ad app id and
 * key, and build copies them into a new instance that exposes them through getters.
 */
package com.selvora.game.sdk;

import android.content.Context;

public class InitConfig {
    private Context context;
    private String adAppId;
    private String adAppKey;

    private InitConfig(Builder builder) {
        this.context = builder.context;
        this.adAppId = builder.adAppId;
        this.adAppKey = builder.adAppKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdAppKey() {
        return adAppKey;
    }

    public static class Builder {
        private Context context;
        private String adAppId;
        private String adAppKey;

        /**
         * The no-argument constructor is private, so outside code must start from the context
         * constructor; build does no checks, and an id or key left unset stays null in the result.
         */
        private Builder() {
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdAppId(String adAppId) {
            this.adAppId = adAppId;
            return this;
        }

        public Builder setAdAppKey(String adAppKey) {
            this.adAppKey = adAppKey;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
