package com.misarex.synthesizer_sounds;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
