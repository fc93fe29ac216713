package com.fennolio.novel.app;

import imageload.BaseGlideModule;

/**
 * Adds nothing of its own; all behaviour comes from BaseGlideModule.
 */
public class MyAppGlideModule extends BaseGlideModule {
}
