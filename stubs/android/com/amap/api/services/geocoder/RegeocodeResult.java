package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK: reverse geocoding is never asked for here.
 */
public class RegeocodeResult {
}
