package com.amap.api.services.route;

/**
 * Stand-in for the AMap search SDK: only driving routes are searched.
 */
public class WalkRouteResult {
}
