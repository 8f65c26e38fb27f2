/*
 * Stand-in for the old Google ads SDK, which no registry serves.
 */
package com.google.ads;

public class AdRequest {
}
