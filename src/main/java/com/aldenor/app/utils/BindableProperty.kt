package com.aldenor.app.utils

import androidx.databinding.BaseObservable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A data-binding property of a view model: setting it notifies the bindings of [fieldId]. */
fun <T> observable(initial: T, fieldId: Int): ReadWriteProperty<BaseObservable, T> =
    object : ReadWriteProperty<BaseObservable, T> {
        private var value = initial

        override fun getValue(thisRef: BaseObservable, property: KProperty<*>): T = value

        override fun setValue(thisRef: BaseObservable, property: KProperty<*>, value: T) {
            this.value = value
            thisRef.notifyPropertyChanged(fieldId)
        }
    }
