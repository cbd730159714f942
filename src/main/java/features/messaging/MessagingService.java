/*
 * Receives Firebase Cloud Messaging callbacks for incoming messages and new tokens, and takes no
 * action on either.
 */
package features.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public final class MessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage message) {
	}

	@Override
	public void onNewToken(String token) {
	}
}
