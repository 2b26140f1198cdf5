// Stand-in for the Baidu map search SDK for runs on this machine (the real SDK is not served and
// needs native code): the outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error;
}
