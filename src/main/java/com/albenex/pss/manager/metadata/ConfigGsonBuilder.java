/*
 * Creates a Gson with default settings, which means no pretty printing and null fields left out.
 */
package com.albenex.pss.manager.metadata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ConfigGsonBuilder {

    public static Gson createSimpleGson() {
        return new GsonBuilder().create();
    }
}
