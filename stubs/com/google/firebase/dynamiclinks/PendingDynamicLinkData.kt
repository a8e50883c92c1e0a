// Stands in for Firebase Dynamic Links' PendingDynamicLinkData (see FirebaseDynamicLinks.kt here).
package com.google.firebase.dynamiclinks

import android.net.Uri

/** A dynamic link that opened the app, resolved to its deep link. */
class PendingDynamicLinkData(val link: Uri?)
