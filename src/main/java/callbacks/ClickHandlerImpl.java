package callbacks;

/**
 * The data-binding compiler's click callback for lambda listeners in layouts: a click reaches the
 * binding with the id of the listener that was clicked.
 */
public final class ClickHandlerImpl implements android.view.View.OnClickListener {
  final Listener mListener;
  final int mSourceId;

  public ClickHandlerImpl(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(android.view.View callbackArg_0) {
    mListener.onClick(mSourceId, callbackArg_0);
  }

  public interface Listener {
    void onClick(int sourceId, android.view.View callbackArg_0);
  }
}
