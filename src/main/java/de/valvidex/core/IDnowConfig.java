/*
 * Holds the settings passed when the SDK is initialized, built either directly or through a fluent
 * Builder that sets only language and HTTP logging. The transaction number and unified-ident flag
 * are written separately by startIdent in the SDK class.
 */
package de.valvidex.core;

import androidx.annotation.Keep;

import de.valvidex.core.network.NetworkClient;

import java.util.ArrayList;
import java.util.List;

public class IDnowConfig {

    //Configuration Values
    public String transactionNumber;
    public String language;
    public boolean httpLogging;

    public boolean unifiedIdent;

    /**
     * Starts as an empty mutable list; the Builder never adds to it.
     */
    public List<NetworkClient> interceptors = new ArrayList<>();

    public IDnowConfig() {
        httpLogging = false;
        unifiedIdent = false;
    }

    public static class Builder {

        public String language;
        public boolean httpLogging;

        public Builder() {
            this.httpLogging = false;
        }

        @Keep
        public static Builder getInstance() {
            return new Builder();

        }


        @Keep
        public IDnowConfig build() {

            IDnowConfig config = new IDnowConfig();

            // A null or empty language is not copied, so the config's language stays null.
            if (language != null && language.length() != 0) {
                config.language = this.language;
            }

            config.httpLogging = this.httpLogging;

            return config;
        }

        @Keep
        public Builder withHttpLogging(boolean httpLogging) {
            this.httpLogging = httpLogging;
            return this;
        }

        @Keep
        public Builder withLanguage(String language) {
            this.language = language;
            return this;
        }

    }
}
