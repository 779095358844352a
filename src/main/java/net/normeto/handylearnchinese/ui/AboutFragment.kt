/*
 * Builds the About page: it fills one text view with the app name and installed version and makes
 * the links in another clickable. It also posts a hide-FAB event through `listener` when the view
 * is created and a show-FAB event when the view is destroyed.
 */
package net.normeto.handylearnchinese.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import net.normeto.core.helper.ToastHelper
import net.normeto.handylearnchinese.Const
import net.normeto.handylearnchinese.R

class AboutFragment : SafeArgFragment() {
    companion object {
        private const val TAG = "AboutFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val layoutView = inflater.inflate(R.layout.fragment_about, container, false)
        // If the fragment is not attached, `activity` is null: the info line and the link setup
        // are skipped, and the plain inflated layout is returned.
        val activity = activity
        if (activity != null) {
            try {
                // Any exception from the package lookup or the string reads is caught and shown as
                // a toast, so `tvAppsInfo` keeps its layout text.
                val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                val appName = activity.resources.getString(R.string.app_name)
                val aboutName = activity.resources.getString(R.string.about_name)
                val aboutVersion = activity.resources.getString(R.string.about_version)
                // For example, the strings "About", "Foo", "version" with versionName "1.0" give
                // "About Foo version 1.0".
                val info = "$aboutName $appName $aboutVersion ${packageInfo.versionName}"
                val tvAppsInfo = layoutView.findViewById<TextView>(R.id.tvAppsInfo)
                tvAppsInfo?.text = info
            } catch (ex: Exception) {
                ToastHelper.showToast(activity, "AboutFragment.onCreateView Exception: ${ex.message}")
            }

            // enable hyperlink in TextView
            val tvAboutContent = layoutView.findViewById<TextView>(R.id.tvAboutContent)
            // Without `LinkMovementMethod`, links in the text would show but not respond to taps.
            tvAboutContent?.movementMethod = LinkMovementMethod.getInstance()
        }

        return layoutView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This pairs with `onDestroyView`, so each view lifetime sends one hide event and one show
        // event.
        super.onViewCreated(view, savedInstanceState)
        // notify that the about page is shown
        listener.onMessage(Const.EVENT_HIDE_FAB)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // notify that the about page is closed
        listener.onMessage(Const.EVENT_SHOW_FAB)
    }
}
