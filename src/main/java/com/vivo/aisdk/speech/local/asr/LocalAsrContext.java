/*
 * Holds configuration for a local speech recognition client in two forms: a mutable
 * LocalAsrContext bean with a getter and a setter per field, and a read-only Params object
 * assembled through its nested Builder. A caller chains the Builder's with* methods and then calls
 * build(), which copies each collected value into a new Params. A later change to the Builder
 * therefore does not alter a Params that was already built. Two Builder methods also change
 * process-wide logging state in LocalAsrLog as soon as they are called, whether or not build()
 * ever follows: the minimum log level and the tag suffix.
 */
package com.vivo.aisdk.speech.local.asr;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Carries nine values, the same set as Params minus model, product and log level. Each field stays
 * null, or 0 for userVerCode, until its setter runs.
 */
public class LocalAsrContext {
    private Context context;
    private String appId;
    private String appKey;
    private String fp;
    private String userPkg;
    private String userVer;
    private int userVerCode;
    private String sysVer;
    private String androidVer;

    public String getAndroidVer() {
        return this.androidVer;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public Context getContext() {
        return this.context;
    }

    public String getFp() {
        return this.fp;
    }

    public String getSysVer() {
        return this.sysVer;
    }

    public String getUserPkg() {
        return this.userPkg;
    }

    public String getUserVer() {
        return this.userVer;
    }

    public int getUserVerCode() {
        return this.userVerCode;
    }

    public void setAndroidVer(String androidVer) {
        this.androidVer = androidVer;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    public void setUserPkg(String userPkg) {
        this.userPkg = userPkg;
    }

    public void setUserVer(String userVer) {
        this.userVer = userVer;
    }

    public void setUserVerCode(int userVerCode) {
        this.userVerCode = userVerCode;
    }

    /**
     * Read-only snapshot: there are no setters, so its values are fixed by the Builder state at
     * the moment of construction.
     */
    public static final class Params {
        private Context context;
        private String appId;
        private String appKey;
        private String fp;
        private String userPkg;
        private String userVer;
        private int userVerCode;
        private String sysVer;
        private String androidVer;
        private String model;
        private String product;
        private int logLevel;

        /**
         * Unset fields stay at Java defaults, so a Params built without witLogLevel reports
         * logLevel 0 and without withContext reports a null context.
         */
        public static final class Builder {
            private Context context;
            private String appId;
            private String appKey;
            private String fp;
            private String userPkg;
            private String userVer;
            private int userVerCode;
            private String sysVer;
            private String androidVer;
            private String model;
            private String product;
            private int logLevel;

            public Params build() {
                return new Params(this);
            }

            /**
             * Applies the level to LocalAsrLog right away, not at build(), and the last call from
             * any Builder wins because that state is static. The raw value is kept here even when
             * the logger rejects it: 9 is stored and returned by getLogLevel as 9, while
             * LocalAsrLog falls back to Log.INFO (4).
             */
            public Builder witLogLevel(int logLevel) {
                this.logLevel = logLevel;
                LocalAsrLog.setLogLevel(logLevel);
                return this;
            }

            public Builder withAndVer(String androidVer) {
                this.androidVer = androidVer;
                return this;
            }

            public Builder withAppId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder withAppKey(String appKey) {
                this.appKey = appKey;
                return this;
            }

            /**
             * Keeps the application context rather than the one passed in. A null argument throws
             * NullPointerException from getApplicationContext before anything is stored.
             */
            public Builder withContext(@NonNull Context context) {
                this.context = context.getApplicationContext();
                return this;
            }

            public Builder withFp(String fp) {
                this.fp = fp;
                return this;
            }

            public Builder withModel(String model) {
                this.model = model;
                return this;
            }

            /**
             * Also sets the global log tag suffix. For example, "pkg" makes LocalRecognizer log
             * under the tag "_V_AISDK_LocalAsr-pkg-LocalRecognizer".
             */
            public Builder withPkgName(@NonNull String userPkg) {
                this.userPkg = userPkg;
                LocalAsrLog.setTagSuffix(userPkg);
                return this;
            }

            public Builder withPkgVer(@NonNull String userVer) {
                this.userVer = userVer;
                return this;
            }

            public Builder withPkgVerCode(int userVerCode) {
                this.userVerCode = userVerCode;
                return this;
            }

            public Builder withProduct(String product) {
                this.product = product;
                return this;
            }

            public Builder withSysVer(String sysVer) {
                this.sysVer = sysVer;
                return this;
            }
        }

        /**
         * Copies all twelve Builder fields. Object references such as the context are shared with
         * the Builder, not duplicated.
         */
        public Params(Builder builder) {
            this.context = builder.context;
            this.appId = builder.appId;
            this.appKey = builder.appKey;
            this.fp = builder.fp;
            this.userPkg = builder.userPkg;
            this.userVer = builder.userVer;
            this.userVerCode = builder.userVerCode;
            this.model = builder.model;
            this.sysVer = builder.sysVer;
            this.androidVer = builder.androidVer;
            this.product = builder.product;
            this.logLevel = builder.logLevel;
        }

        public String getAndroidVer() {
            return this.androidVer;
        }

        public String getAppId() {
            return this.appId;
        }

        public String getAppKey() {
            return this.appKey;
        }

        public Context getContext() {
            return this.context;
        }

        public String getFp() {
            return this.fp;
        }

        public int getLogLevel() {
            return this.logLevel;
        }

        public String getModel() {
            return this.model;
        }

        public String getProduct() {
            return this.product;
        }

        public String getSysVer() {
            return this.sysVer;
        }

        public String getUserPkg() {
            return this.userPkg;
        }

        public String getUserVer() {
            return this.userVer;
        }

        public int getUserVerCode() {
            return this.userVerCode;
        }

        /**
         * The text includes the context's own toString and every field except appKey and fp.
         */
        @Override
        public String toString() {
            StringBuilder append = new StringBuilder("Params{").append("context=").append(this.context).append(", appId='").append(this.appId).append('\'').append(", userPkg='").append(this.userPkg).append('\'').append(", userVer='").append(this.userVer).append('\'').append(", userVerCode=").append(this.userVerCode).append(", sysVer='").append(this.sysVer).append('\'').append(", androidVer='").append(this.androidVer).append('\'').append(", model='").append(this.model).append('\'').append(", product='").append(this.product).append('\'').append(", logLevel=");
            append.append(this.logLevel);
            append.append('}');
            return append.toString();
        }
    }
}
