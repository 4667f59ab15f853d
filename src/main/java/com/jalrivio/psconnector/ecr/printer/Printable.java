package com.jalrivio.psconnector.ecr.printer;

/**
 * Marker interface for all printing entities.
 */
public interface Printable {
}
