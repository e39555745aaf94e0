package com.amap.api.services.poisearch;

/**
 * Stand-in for the AMap search SDK: nothing calls its members.
 */
public class PoiResult {
}
