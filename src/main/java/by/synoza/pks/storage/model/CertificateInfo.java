package by.synoza.pks.storage.model;

/**
 * Certificate part of the init request; nothing fills it yet, so it is sent as an empty object.
 */
public class CertificateInfo {
}
