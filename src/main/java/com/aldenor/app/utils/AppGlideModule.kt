/*
 * Registers the app's Glide module so Glide's annotation processor generates the app's Glide API.
 */
package com.aldenor.app.utils

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
