package com.pax.dal;

import com.pax.dal.entity.ENavigationKey;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for the PAX DAL system module: keeps which navigation keys are disabled. */
public class ISys {
    private final Set<ENavigationKey> disabled = EnumSet.noneOf(ENavigationKey.class);

    public void enableNavigationKey(ENavigationKey key, boolean enable) {
        if (enable) disabled.remove(key); else disabled.add(key);
    }

    public boolean isNavigationKeyEnabled(ENavigationKey key) {
        return !disabled.contains(key);
    }
}
