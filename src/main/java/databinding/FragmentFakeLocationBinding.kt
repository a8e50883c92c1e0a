package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.fakelocation.ui.FakeLocationViewModel

/** Binding of res/layout/fragment_fake_location.xml: its views are looked up by the fragment; the model is kept. */
class FragmentFakeLocationBinding private constructor(val root: View) {

    var viewModel: FakeLocationViewModel? = null
        private set

    fun setViewModel(viewModel: FakeLocationViewModel?) {
        this.viewModel = viewModel
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentFakeLocationBinding(inflater.inflate(R.layout.fragment_fake_location, parent, attachToParent))
    }
}
