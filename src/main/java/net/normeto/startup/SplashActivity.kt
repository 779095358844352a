/*
 * Launcher step: starts the activity class held in Config.mainEntry and finishes at once, so Back
 * does not return here.
 */
package net.normeto.startup

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import net.normeto.handylearnchinese.Config

/**
 * Launcher activity: opens the main entry and finishes.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, Config.mainEntry))
        finish()
    }
}
