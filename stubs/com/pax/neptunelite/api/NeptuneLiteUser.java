package com.pax.neptunelite.api;

import android.content.Context;

import com.pax.dal.IDAL;

/** Stand-in for the PAX NeptuneLite SDK entry point (not served by any registry): hands out the device layer. */
public class NeptuneLiteUser {
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();
    private IDAL dal;

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public synchronized IDAL getDal(Context context) throws Exception {
        if (dal == null) dal = new IDAL();
        return dal;
    }
}
