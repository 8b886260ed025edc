/*
 * Checks that a listener subscribed on the RxBus singleton for String receives only posted
 * Strings, and that it stops receiving once the SubscriptionHelper holding its subscription
 * unsubscribes.
 */
package com.a4399.axe.framework.bus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RxBusTest {

    @Test
    public void listenerGetsEventsOfItsTypeUntilTheHelperUnsubscribes() {
        final List<String> received = new ArrayList<>();
        SubscriptionHelper helper = new SubscriptionHelper();
        helper.add(RxBus.getInstance().subscribe(String.class, new RxEventListener<String>() {
            @Override
            public void onEvent(String s) {
                received.add(s);
            }
        }));

        RxBus.getInstance().post("first");
        // An Integer post does not match the String listener's type, so the count stays at one.
        RxBus.getInstance().post(42);
        assertEquals(1, received.size());
        assertEquals("first", received.get(0));

        helper.unsubscribe();
        // After unsubscribe, a String post no longer reaches the listener, so the list still holds
        // only "first".
        RxBus.getInstance().post("second");
        assertEquals(1, received.size());
    }
}
