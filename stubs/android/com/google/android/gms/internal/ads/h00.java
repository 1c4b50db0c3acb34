// Stand-in for Google Mobile Ads (not served): the mediation adapter creator, under the obfuscated name the code calls.
package com.google.android.gms.internal.ads;

public class h00 {
}
