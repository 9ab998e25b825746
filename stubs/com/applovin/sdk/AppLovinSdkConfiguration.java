// Stand-in for the AppLovin MAX SDK (not served by the registry): no network; every load succeeds at
// once with a blank placeholder ad, and showing shows nothing.
package com.applovin.sdk;

/**
 * Has no members, unlike the AppLovin SDK's configuration object.
 */
public class AppLovinSdkConfiguration {
}
