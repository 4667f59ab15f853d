package com.pax.jar;

public final class R {
    private R() {}
}
