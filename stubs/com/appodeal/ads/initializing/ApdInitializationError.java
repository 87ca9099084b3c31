// Stand-in for the Appodeal SDK, which cannot be had here.
package com.appodeal.ads.initializing;

public class ApdInitializationError {
}
