package com.my.tv.exoplayermodule.ui;

import ja.e_2;

/**
 * A listener that ignores all events.
 */
public final class NoOpListener implements e_2 {}
