/*
 * Empty interface with no members, visible only within this package.
 */
package com.jalrivio.psconnector.ecr;

interface RequestCallback {
}
