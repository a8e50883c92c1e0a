/*
 * Shows an article in a bottom-sheet dialog driven by an MVI view model. When the view is ready,
 * it attaches the sheet grabber to the dialog's bottom-sheet behavior and asks the view model to
 * render the article whose id came in the arguments. Each state passed to render first checks
 * whether to dismiss, then binds loading, content and three bullet-point sections to views found
 * by id.
 */
package article.sheet

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import resources.StyleIds
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.ui.snackbar.MviBottomSheet
import app.ui.snackbar.MviView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.aldenor.octopus.widget.OctopusSheetGrabber
import com.aldenor.octopus.widget.OctopusText
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArticleSheetFragment : MviBottomSheet<ArticleTenderEvent, ArticleTenderState>() {

    override val viewModel: ArticleTenderViewModel by viewModel()

    @get:LayoutRes
    override val layoutRes: Int = MviView.Requirements.requireNonZero(LayoutIds.articleSheet)

    companion object { }

    override fun onViewReady(savedInstanceState: Bundle?) {
        view?.run {
            // The safe cast yields null when the dialog is not a BottomSheetDialog, so
            // attachBehavior then receives null instead of the cast throwing.
            this.findViewById<OctopusSheetGrabber>(ViewIds.sheetGrabber)
                ?.attachBehavior((dialog as? BottomSheetDialog)?.behavior)
        }

        // With no arguments, no event is sent; if the "extra_article_id" key is missing,
        // RenderArticle is still sent, with a null id.
        arguments?.let { bundle ->
            val articleId = bundle.getString("extra_article_id")
            viewModel.sendEvent(ArticleTenderEvent.RenderArticle(articleId))
        }
    }


    override fun render(state: ArticleTenderState) {
        // Dismissal is handled before binding, so a dismissing state is still bound afterwards
        // while the view exists.
        handleDismissState(state)
        bindState(state)
    }

    private fun handleDismissState(state: ArticleTenderState) {
        // The sheet closes when the state carries ErrorEvent.NoError, and then ResetEvent is sent
        // to the view model.
        if (state.errorEvent != null && state.errorEvent == ErrorEvent.NoError) {
            dismiss()
            viewModel.sendEvent(ArticleTenderEvent.ResetEvent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is created, for the bottom-sheet
        // style to take effect.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            StyleIds.bottomSheetStyle,
        )
    }

    private fun bindState(state: ArticleTenderState) {
        // Returns early when render is called while the fragment has no view.
        val view = view ?: return

        view.findViewById<View>(ViewIds.progress).visibility =
            if (state.isLoading) View.VISIBLE else View.GONE

        // Content shows only when loading has finished and uiState exists, so a finished load with
        // a null uiState shows neither progress nor content.
        view.findViewById<View>(ViewIds.content).visibility =
            if (!state.isLoading && state.uiState != null) View.VISIBLE else View.GONE

        state.uiState?.let { uiState ->
            view.findViewById<ImageView>(ViewIds.articleImage).apply {
                // requireContext throws if the fragment is not attached at this point.
                setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), uiState.imageResId
                    ),
                )
            }

            view.findViewById<OctopusText>(ViewIds.articleTitle).text = uiState.title
            view.findViewById<OctopusText>(ViewIds.articleSubtitle).text = uiState.subtitle

            // Each of the three bullet-point views holds its own title and content text views,
            // which bindSection fills.
            val firstBulletPointView = view.findViewById<View>(ViewIds.firstBulletPoint)
            bindSection(
                firstBulletPointView,
                uiState.firstBulletPoint,
                uiState.firstBulletPointContent,
            )

            val secondBulletPointView = view.findViewById<View>(ViewIds.secondBulletPoint)
            bindSection(
                secondBulletPointView,
                uiState.secondBulletPoint,
                uiState.secondBulletPointContent,
            )

            val thirdBulletPointView = view.findViewById<View>(ViewIds.thirdBulletPoint)
            bindSection(
                thirdBulletPointView,
                uiState.thirdBulletPoint,
                uiState.thirdBulletPointContent,
            )
        }
    }

    private fun bindSection(
        sectionView: View,
        title: String,
        content: String,
    ) {
        // The lookups search only inside sectionView, so the same two ids resolve to different
        // TextViews for each of the three sections.
        val headerTextView = sectionView.findViewById<TextView>(ViewIds.bulletPointTitle)
        val contentTextView = sectionView.findViewById<TextView>(ViewIds.bulletPointContent)
        headerTextView.text = title
        contentTextView.text = content
    }

}
