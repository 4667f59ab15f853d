package by.synoza.pks.storage.model;

/**
 * Device part of the init request; nothing fills it yet, so it is sent as an empty object.
 */
public class DeviceInfo {
}
