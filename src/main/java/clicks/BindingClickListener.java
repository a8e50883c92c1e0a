package clicks;

/**
 * The data-binding compiler's click callback for lambda listeners in layouts: a click reaches the
 * binding with the id of the listener that was clicked.
 */
public final class BindingClickListener implements android.view.View.OnClickListener {
  final BindingClickHandler mListener;
  final int mSourceId;

  public BindingClickListener(BindingClickHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(android.view.View callbackArg_0) {
    mListener.onBindingClick(mSourceId, callbackArg_0);
  }

  public interface BindingClickHandler {
    void onBindingClick(int sourceId, android.view.View callbackArg_0);
  }
}
