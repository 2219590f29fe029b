// Stand-in for the Youdao translation SDK (com.youdao.sdk), written for this app: the service is not rebuilt, every lookup answers onError.
package com.youdao.sdk.ydtranslate;

import com.youdao.sdk.app.Language;

/** The options of a lookup; with no service behind, none of them changes the answer. */
public class TranslateParameters {

    public static class Builder {
        public Builder source(String source) {
            return this;
        }

        public Builder from(Language from) {
            return this;
        }

        public Builder to(Language to) {
            return this;
        }

        public Builder sound(String sound) {
            return this;
        }

        public Builder voice(String voice) {
            return this;
        }

        public Builder timeout(int timeout) {
            return this;
        }

        public TranslateParameters build() {
            return new TranslateParameters();
        }
    }
}
