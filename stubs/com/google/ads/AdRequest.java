// Stand-in for the ad SDK's ad request (com.google.ads.AdRequest): it carries nothing, as no ad loads.
package com.google.ads;

public class AdRequest {
}
