/*
 * Supplies the splash and main activity classes used to launch screens, and a fixed content URI
 * constant.
 */
package net.normeto.handylearnchinese

import net.normeto.handylearnchinese.ui.MainActivity
import net.normeto.startup.SplashActivity

object Config {
    val splashEntry: Class<*>
        get() = SplashActivity::class.java
    val mainEntry: Class<*>
        get() = MainActivity::class.java

    const val APP_LINK_URL = "content://app-link.example/"
}
