package com.umeng.update;

/**
 * Stand-in for Umeng's UpdateResponse: the new version found by an update check. The stand-in
 * check never finds one, so it holds nothing.
 */
public class UpdateResponse {
}
