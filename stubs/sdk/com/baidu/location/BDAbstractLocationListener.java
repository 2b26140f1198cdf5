// Stand-in for the Baidu location SDK for runs on this machine (the real SDK is not served and
// needs a device): the listener base class that LocationClient hands each fix to.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
