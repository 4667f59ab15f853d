package com.pax.dal.entity;

/** Stand-in for the PAX DAL navigation key enum. */
public enum ENavigationKey {
    BACK, HOME, RECENT
}
