package app.listener;

/**
 * The data-binding compiler's click callback for lambda listeners in layouts: a click reaches the
 * binding with the id of the listener that was clicked.
 */
public final class BindingClickListener implements android.view.View.OnClickListener {
  final ClickListenerOwner mListener;
  final int mSourceId;

  public BindingClickListener(ClickListenerOwner listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(android.view.View callbackArg_0) {
    mListener.onBindingClick(mSourceId, callbackArg_0);
  }

  public interface ClickListenerOwner {
    void onBindingClick(int sourceId, android.view.View callbackArg_0);
  }
}
