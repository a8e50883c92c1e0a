package com.aldenor.octopus

import com.aldenor.app.R

/**
 * The styleable tables of the Octopus widgets (res/values/attrs_p2.xml).
 */
object OctopusAttrs {
    val OctopusNavBar: IntArray = R.styleable.OctopusNavBar
    val title: Int = R.styleable.OctopusNavBar_title
    val action: Int = R.styleable.OctopusNavBar_navAction
    val navigationType: Int = R.styleable.OctopusNavBar_navigationType
    val style: Int = R.styleable.OctopusNavBar_octopusStyle
    val hasBackground: Int = R.styleable.OctopusNavBar_hasBackground

    val OctopusText: IntArray = R.styleable.OctopusText
    val textType: Int = R.styleable.OctopusText_textType
    val textStyle: Int = R.styleable.OctopusText_octopusStyle
    val linkResId: Int = R.styleable.OctopusText_linkResId
    val alignment: Int = R.styleable.OctopusText_alignment
    val linkText1: Int = R.styleable.OctopusText_linkText1
    val linkText2: Int = R.styleable.OctopusText_linkText2
    val linkText3: Int = R.styleable.OctopusText_linkText3
}
