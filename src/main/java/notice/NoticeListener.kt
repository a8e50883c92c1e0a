/*
 * Declares the callbacks a notice host implements: showing, hiding and dismissing notices,
 * actions, confirm or cancel, and opening settings or zones.
 */
package notice

interface NoticeListener {

    fun openZoneList() 
    fun showError()
    fun dismissWarning()
    fun showNotice(
        noticeType: NoticeType,
    )
    fun onConfirm()
    fun onCancel()
    fun setEnabled(isEnabled: Boolean)
    fun showAction(
        actionType: ActionType
    )
    fun hideNotice()
    fun openSettings()
    fun dismissNotice(noticeType: NoticeType)
}
