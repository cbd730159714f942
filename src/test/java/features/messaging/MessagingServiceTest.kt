package features.messaging

import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    @Test
    fun messagesAndNewTokensAreTakenWithoutStartingAnything() {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()

        service.onNewToken("token")
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("song", "new").build())

        assertNull(shadowOf(service).nextStartedService)
        assertNull(shadowOf(service).nextStartedActivity)
    }
}
