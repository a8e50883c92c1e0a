package app.callback;

/**
 * The data-binding compiler's editor action callback for lambda listeners in layouts: an editor
 * action reaches the binding with the id of the listener it came from.
 */
public final class EditorActionCallback implements android.widget.TextView.OnEditorActionListener {
  final Listener mListener;
  final int mSourceId;

  public EditorActionCallback(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public boolean onEditorAction(android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
    return mListener.onEditorAction(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2);
  }

  public interface Listener {
    boolean onEditorAction(int sourceId, android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2);
  }
}
