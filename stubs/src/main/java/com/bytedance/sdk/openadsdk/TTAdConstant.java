// Stand-in for the ad SDK's TTAdConstant (the ad SDK is not served): the constants the app passes.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}
