package com.aldenor.radar.ui.locationSelector.locationSelector.adapter

import com.aldenor.shell.model.Location

/** An address the location selector lists: its two lines and its place. */
data class SearchAddress(val title: String, val subtitle: String, val location: Location)
