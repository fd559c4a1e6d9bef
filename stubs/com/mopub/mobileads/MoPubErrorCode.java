// Stand-in for the MoPub SDK (an ad service, not rebuilt here): the reasons an ad fails.
// The stand-in always fills its ads, so it names none.
package com.mopub.mobileads;

/**
 * With no constants, only null can be passed here, where the SDK passes codes such as NO_FILL.
 */
public enum MoPubErrorCode {
}
