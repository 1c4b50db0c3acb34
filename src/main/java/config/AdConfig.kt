package config

/**
 * Ad intervals in seconds. RemoteConfigFetchListener sets them from the Remote Config key
 * "ad_show_interval"; the starting values are that key's defaults (res/xml/remote_config_defaults).
 */
object AdConfig {
    /** Least time between a dismissed interstitial and the next one. */
    @JvmField
    var interstitialInterval = 60

    /** Least time between two app-open ads. */
    @JvmField
    var openInterval = 60
}
