// Stand-in for the fuju library for runs on this machine (not served on the registries here): told which
// banner page was tapped.
package com.jasonxu.fuju.library.widget.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
