// Stand-in for StartApp's Ad (an ad service, not rebuilt): what its AdEventListener is given.
package com.startapp.android.publish;

public class Ad {
}
