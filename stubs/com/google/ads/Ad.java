// Stand-in for the ad SDK's Ad type (no ad service is rebuilt here): what AdListener's callbacks name.
package com.google.ads;

public interface Ad {
}
