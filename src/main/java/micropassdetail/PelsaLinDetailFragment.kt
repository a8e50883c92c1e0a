package micropassdetail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import articledetail.ArticleDetailViewModel
import com.aldenor.app.R
import com.aldenor.octopus.widget.OctopusNavBar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The micro pass chosen in the micro passes list (its id in "articleId", as the shop router
 * hands it): its title and its price for its time.
 */
class PelsaLinDetailFragment : Fragment(R.layout.pelsa_lin_detail_fragment) {
    private val viewModel: ArticleDetailViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<OctopusNavBar>(R.id.pelsaLinDetailNavBar).setNavigationClickListener { viewModel.close() }
        viewModel.texts(requireArguments().getString("articleId")!!).observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.pelsaLinDetailTitle).text = it.title
            view.findViewById<TextView>(R.id.pelsaLinDetailPrice).text = it.price
        }
    }
}
