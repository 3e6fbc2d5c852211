package com.solvelin.wallpaper.engine;

/**
 * A Config whose user-configurable fields are all seekbar values; the settings menu shows it as
 * one entry holding a seekbar per field.
 */
public class SbConfig extends Config<Params> {

    public SbConfig(Params params) {
        super(params);
    }
}
