// Stand-in for the Baidu Location SDK's BDAbstractLocationListener (not on Maven Central): receives each position.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
