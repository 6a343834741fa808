// Stand-in for the BBPOS EmvSwipe SDK's CAPK (a certificate authority public key record); only
// used as a callback parameter type.
package com.bbpos.emvswipe;

public class CAPK {
}
