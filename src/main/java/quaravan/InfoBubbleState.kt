/*
 * Immutable content of one info bubble, read by the view layer through getters on a BaseViewModel.
 * Text and image fields are all nullable, and title and subtitle come both as resource ids and as
 * plain strings, so a caller uses whichever is set.
 */
package quaravan

import app.ui.BaseViewModel
import com.aldenor.shell.model.InfoBubbleAction
import com.aldenor.shell.model.InfoBubbleLink

class InfoBubbleState(
    private val id: String,
    private val sticky: Boolean,
    private val imageResourceId: Int?,
    private val titleId: Int?,
    private val title: String?,
    private val subTitleId: Int?,
    private val subTitle: String?,
    private val lottieAnimation: Int?,
    private val speedLimit: String?,
    private val action: InfoBubbleAction?,
    private val link: InfoBubbleLink?,
) : BaseViewModel() {
    fun getSpeedLimit(): String? {
        return speedLimit
    }

    fun isSticky(): Boolean {
        return sticky
    }

    fun getSubTitle(): String? {
        return subTitle
    }

    fun getSubTitleId(): Int? {
        return subTitleId
    }

    fun getTitle(): String? {
        return title
    }

    fun getTitleId(): Int? {
        return titleId
    }

    /**
     * Checks only for null; the string's content is not examined.
     */
    fun hasSpeedLimit(): Boolean {
        return speedLimit != null
    }

    fun getAction(): InfoBubbleAction? {
        return action
    }

    /**
     * Returns the constructor's id even though the getter and field names differ.
     */
    fun getBubbleId(): String {
        return id
    }

    fun getImageResourceId(): Int? {
        return imageResourceId
    }

    fun getLink(): InfoBubbleLink? {
        return link
    }

    fun getLottieAnimation(): Int? {
        return lottieAnimation
    }
}
