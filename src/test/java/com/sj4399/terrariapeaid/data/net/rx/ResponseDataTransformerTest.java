/*
 * Runs a ResponseData that carries error code 10008 through
 * ResponseDataTransformer.unwrapResponse. It checks that the stream emits no value and ends in a
 * single TaApiException that carries the response's code and message.
 */
package com.sj4399.terrariapeaid.data.net.rx;

import android.os.Looper;

import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.exception.TaApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseDataTransformerTest {

    @Test
    public void errorCodeBecomesTaApiExceptionWithCodeAndMessage() throws InterruptedException {
        ResponseData<String> response = new ResponseData<>();
        response.code = 10008;
        response.message = "login lapsed";

        TestSubscriber<String> subscriber = run(response);

        subscriber.assertNoValues();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        Throwable error = subscriber.getOnErrorEvents().get(0);
        assertTrue(error instanceof TaApiException);
        assertEquals(10008, ((TaApiException) error).getCode());
        assertEquals("login lapsed", error.getMessage());
    }

    /**
     * The transformer observes on the main looper, so the looper is run until the stream ends.
     */
    private TestSubscriber<String> run(ResponseData<String> response) throws InterruptedException {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        Observable.just(response).compose(ResponseDataTransformer.<String>unwrapResponse()).subscribe(subscriber);
        // Waits at most 500 rounds of 10 ms, about 5 seconds. Each round sleeps so that other
        // threads can deliver, then runs whatever was posted to the main looper. The loop ends as
        // soon as the stream completes or fails.
        for (int i = 0; i < 500 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return subscriber;
    }
}
