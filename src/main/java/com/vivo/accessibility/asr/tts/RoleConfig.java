/*
 * Carries the settings for one spoken utterance. The Builder starts with defaults: speed 50, id
 * -1, sound on, no focus request and app id type "official_24". build copies the builder's values
 * into a new RoleConfig. VivoOnlineEngine.speak reads these values through the getters and writes
 * them into the request bundle.
 */
package com.vivo.accessibility.asr.tts;

/**
 * 语音合成  作为，当 引擎需要使用的时候，才去fetch 一个角色 ，需要使用的时候，才将配置拼成一个 bundle
 */
public class RoleConfig {
    public String text;
    public String speaker;
    public int streamType;
    public String vivoAppIdType;
    public boolean keyLocal;
    public boolean requestFocus;
    public boolean playSound;
    public int speed;
    public long id;

    /**
     * Copies each builder field, so later changes to the builder do not affect a config that is
     * already built.
     */
    public RoleConfig(Builder builder) {
        this.text = builder.text;
        this.speaker = builder.speaker;
        this.streamType = builder.streamType;
        this.vivoAppIdType = builder.vivoAppIdType;
        this.keyLocal = builder.keyLocal;
        this.requestFocus = builder.requestFocus;
        this.playSound = builder.playSound;
        this.speed = builder.speed;
        this.id = builder.id;
    }

    public String getText() {
        return text;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getSpeaker() {
        return speaker;
    }

    /**
     * 如果使用使用vivo的，需要传对应 key 的id
     */
    public String getVivoAppIdType() {
        return vivoAppIdType;
    }

    public boolean isKeyLocal() {
        return keyLocal;
    }

    public boolean isRequestFocus() {
        return requestFocus;
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public long getId() {
        return id;
    }

    /**
     * Unset text and speaker stay null and streamType stays 0. These values go into the bundle
     * unchanged.
     */
    public static final class Builder {
        public String text;
        public String speaker;
        public int streamType;
        /**
         * VivoOnlineEngine.putAppConfig uses the test credentials only for "a11y_test". This
         * default, any other value and null all get the default pair.
         */
        public String vivoAppIdType = "official_24";
        public boolean keyLocal = false;
        public boolean requestFocus = false;
        public boolean playSound = true;
        /**
         * Sent unchanged as key_speed.
         */
        public int speed = 50;
        /**
         * -1 matches the engine's "no play id" value, so callbacks for a config without an id
         * carry -1.
         */
        public long id = -1;

        public Builder() {
        }

        public Builder withText(String val) {
            text = val;
            return this;
        }

        public Builder withSpeaker(String val) {
            speaker = val;
            return this;
        }

        public Builder withStreamType(int val) {
            streamType = val;
            return this;
        }

        public Builder withVivoAppIdType(String val) {
            vivoAppIdType = val;
            return this;
        }

        public Builder withSpeed(int val) {
            speed = val;
            return this;
        }

        public Builder withKeyLocal(boolean val) {
            keyLocal = val;
            return this;
        }

        public Builder withRequestFocus(boolean val) {
            requestFocus = val;
            return this;
        }

        public Builder withPlaySound(boolean val) {
            playSound = val;
            return this;
        }

        public Builder withId(long val) {
            id = val;
            return this;
        }

        /**
         * Each call creates a new RoleConfig, so one builder can produce several configs.
         */
        public RoleConfig build() {
            return new RoleConfig(this);
        }
    }
}
