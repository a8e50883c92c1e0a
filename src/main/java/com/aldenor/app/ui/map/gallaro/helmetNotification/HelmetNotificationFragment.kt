package com.aldenor.app.ui.map.gallaro.helmetNotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.aldenor.app.R
import com.aldenor.ui.base.BaseBottomSheetFragment

/** Tells the rider the helmet is not in its box; the button runs [onConfirmed] and closes the sheet. */
class HelmetNotificationFragment(private val onConfirmed: () -> Unit = {}) : BaseBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_helmet_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.helmetNotificationButton).setOnClickListener {
            onConfirmed()
            dismiss()
        }
    }
}
