package com.velbeto.encryptlib;

public final class R {
    private R() {
    }
}
