// Stand-in for Google Play Billing (not served): a purchase the user owns (the stand-in reports none).
package com.android.billingclient.api;

public final class Purchase {
}
