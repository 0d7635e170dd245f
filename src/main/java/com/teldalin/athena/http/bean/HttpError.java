/*
 * Outcome codes for an HTTP call, from success to abort.
 */
package com.teldalin.athena.http.bean;

public enum HttpError {
    SUCCESS, TIMEOUT, NETWORK, SERVICE, CONNECT, PARSING, UNKNOWN, FAILURE, ABORTED
}
