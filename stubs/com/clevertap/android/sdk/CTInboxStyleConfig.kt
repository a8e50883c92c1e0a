// Stands in for CleverTap's inbox style (see CleverTapAPI.kt): the colours and title it is given.
package com.clevertap.android.sdk

class CTInboxStyleConfig {
    private var navBarColor = "#FFFFFF"
    private var navBarTitle = "App Inbox"
    private var navBarTitleColor = "#333333"
    private var inboxBackgroundColor = "#D3D4DA"
    private var selectedTabColor = "#1C84FE"

    fun setNavBarColor(color: String) { navBarColor = color }
    fun getNavBarColor(): String = navBarColor
    fun setNavBarTitle(title: String) { navBarTitle = title }
    fun getNavBarTitle(): String = navBarTitle
    fun setNavBarTitleColor(color: String) { navBarTitleColor = color }
    fun getNavBarTitleColor(): String = navBarTitleColor
    fun setInboxBackgroundColor(color: String) { inboxBackgroundColor = color }
    fun getInboxBackgroundColor(): String = inboxBackgroundColor
    fun setSelectedTabColor(color: String) { selectedTabColor = color }
    fun getSelectedTabColor(): String = selectedTabColor
}
