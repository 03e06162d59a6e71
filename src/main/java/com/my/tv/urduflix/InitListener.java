package com.my.tv.urduflix;

import n9.b_2;

public final class InitListener implements b_2 {
    @Override
    public final void a() {
        // nothing to do when initialization completes
    }
}
