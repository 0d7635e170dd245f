package com.teldalin.athena.bean.credit;

/**
 * Parsed from the server's credit data; no field of it is read yet.
 */
public class LockStatus {
}
