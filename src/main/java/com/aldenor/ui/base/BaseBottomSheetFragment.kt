package com.aldenor.ui.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the bottom sheets the map shows and tracks by tag.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
