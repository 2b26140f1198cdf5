/*
 * Read-only accessors describing a picked media file's identity, location, size, dimensions and
 * type.
 */
package com.zenrizo.tonglian.common.utils.media;

public interface MediaFile {

    int id();

    String name();

    String path();

    long size();

    int width();

    int height();

    String mineType();

}
