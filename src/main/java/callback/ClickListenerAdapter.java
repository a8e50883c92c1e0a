package callback;

/**
 * The data-binding compiler's click callback for lambda listeners in layouts: a click reaches the
 * binding with the id of the listener that was clicked.
 */
public final class ClickListenerAdapter implements android.view.View.OnClickListener {
  final ClickHandler mListener;
  final int mSourceId;

  public ClickListenerAdapter(ClickHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(android.view.View callbackArg_0) {
    mListener.handleClick(mSourceId, callbackArg_0);
  }

  public interface ClickHandler {
    void handleClick(int sourceId, android.view.View callbackArg_0);
  }
}
