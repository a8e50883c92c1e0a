/*
 * Concrete BaseViewModel subclass that adds no members of its own.
 */
package app.placeholder

import app.ui.BaseViewModel

class PlaceholderBase: BaseViewModel()
