/* Stand-in for MobSDK (Mob's servers are not served): the privacy policy is not fetched. */
package com.mob;

public class MobSDK {
    public static void getPrivacyPolicy(int type) {
        // The policy lives on Mob's server.
    }
}
