/*
 * Unchecked, so any decoder can throw it without declaring it; both dispatchers catch it and
 * return null.
 */
package com.jalrivio.psconnector.messages.exception;

public class MessageDecodeException extends RuntimeException {
}
