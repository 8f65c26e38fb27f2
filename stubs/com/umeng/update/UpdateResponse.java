/*
 * Stand-in for Umeng's update SDK, which no registry serves: an update found, which never comes.
 */
package com.umeng.update;

public class UpdateResponse {
}
