package com.meldaro.competicao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
