/*
 * Ties the handler to the context's main looper, so its messages are handled on the main thread
 * whichever thread creates it.
 */
package project.game2.mm;

import android.content.Context;
import android.os.Handler;

/** Handler on the activity's main thread, from which IAPListener obtains its billing messages. */
public class IAPHandler extends Handler {
	public IAPHandler(Context context) {
		super(context.getMainLooper());
	}
}
