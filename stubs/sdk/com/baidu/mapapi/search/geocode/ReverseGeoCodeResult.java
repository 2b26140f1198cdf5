// Stand-in for the Baidu map search SDK for runs on this machine (the real SDK is not served and
// needs native code): the address found for a position (never searched here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
