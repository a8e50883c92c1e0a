/*
 * Adapts a ClickHandler to View.OnClickListener, forwarding every click with a fixed actionId so
 * that one handler can tell several views apart.
 */
package app.ui.click;

import android.view.View;

public final class ClickListenerWrapper implements View.OnClickListener {
	public final ClickHandler handler;
	public final int actionId;

	public ClickListenerWrapper(ClickHandler handler, int actionId) {
		this.handler = handler;
		this.actionId = actionId;
	}

	@Override
	public void onClick(View v) {
		handler.handleClick(actionId, v);
	}

	public interface ClickHandler {
		void handleClick(int actionId, View v);
	}
}
