package callback;

/**
 * The data-binding compiler's click callback for lambda listeners in layouts: a click reaches the
 * binding with the id of the listener that was clicked.
 */
public final class ClickListener implements android.view.View.OnClickListener {
  final ClickCallback mListener;
  final int mSourceId;

  public ClickListener(ClickCallback listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(android.view.View callbackArg_0) {
    mListener.onClick(mSourceId, callbackArg_0);
  }

  public interface ClickCallback {
    void onClick(int sourceId, android.view.View callbackArg_0);
  }
}
