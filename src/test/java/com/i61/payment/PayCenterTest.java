/*
 * Runs the pay center's three calls on one fresh order and checks what each reports. A user is
 * signed in and given an order through the gateway. payInfo then returns the order's pay ways and
 * a pay order number, doPayALiPay starts an Alipay payment with those, and payResult reads back
 * the status. The second test checks that refused requests reach onError with the server's code.
 * Each call answers into an Answer callback that the test blocks on. setUp points RxJava's IO and
 * main-thread schedulers at trampoline, and tearDown resets them.
 */
package com.i61.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import com.i61.payment.bean.PayWay;
import com.i61.payment.bean.request.DoPayRequest;
import com.i61.payment.bean.request.PayInfoRequest;
import com.i61.payment.bean.request.PayResultRequest;
import com.i61.payment.bean.response.DoPayResponseALiPay;
import com.i61.payment.bean.response.PayInfoResponse;
import com.i61.payment.bean.response.PayResultResponse;
import com.i61.payment.http.PayModel;
import com.i61.payment.http.ResultCallBack;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay center's payInfo → doPay → payResult round, against the stand-in server (which never marks an order paid). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayCenterTest extends AppFixture {
    /**
     * JUnit builds a new instance of this class for each test method, so no test shares a PayModel
     * with another.
     */
    private final PayModel model = new PayModel();

    /** What a ResultCallBack was given (the pay center's calls answer on OkHttp's thread). */
    static final class Answer<T> extends ResultCallBack<T> {
        /**
         * The count is one, so whichever of onError or onSuccess runs first releases await; a
         * later second call would change fields that no one waits for.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * These stay null until the matching callback runs, so the tests tell success from refusal
         * by whether data or code is set.
         */
        T data;
        Integer code;
        String msg;
        @Override public void onError(int code, String msg) { this.code = code; this.msg = msg; done.countDown(); }
        @Override public void onSuccess(T data) { this.data = data; done.countDown(); }
        Answer<T> await() throws InterruptedException {
            // The five-second bound turns a call that never answers into a failed test rather than
            // a hang. Returning from await after countDown also makes the fields written on the
            // callback's thread visible here.
            assertTrue("no answer", done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() {
        // trampoline runs queued work on the current thread, so RxJava work sent to the IO or
        // Android main scheduler needs no background pool or main looper to be driven.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resetting keeps these scheduler overrides from leaking into other tests that run in the
        // same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A user orders goods 5268 (9.90 yuan) through the gateway; returns the order number. */
    private static String order(String phone) throws Exception {
        // The userToken from signing in authorises the generateOrderToPay request; the order
        // number is read from its response at data.orderNo.
        String token = logIn(phone, null).get("userToken").getAsString();
        return call(token, "/pjx-pay/o/paycenter/generateOrderToPay", "{\"goodsId\":5268}")
                .getAsJsonObject("data").get("orderNo").getAsString();
    }

    @Test
    public void payInfoDoPayAndPayResultLeaveTheOrderUnpaid() throws Exception {
        // Each test signs in with its own phone number, so its orders belong to a separate user.
        String orderNo = order("13800000085");
        PayInfoRequest info = new PayInfoRequest();
        info.setMchOrderNo(orderNo);
        Answer<PayInfoResponse> infoAnswer = new Answer<>();
        model.payInfo(info, infoAnswer);
        infoAnswer.await();
        assertNull(infoAnswer.code);
        assertEquals(orderNo, infoAnswer.data.getMchOrderNo());
        // The pay way is picked by position, so this relies on the server listing ALIPAY-APP
        // second; the next line fails if it does not.
        PayWay ali = infoAnswer.data.getPayWays().get(1);
        assertEquals("ALIPAY-APP", ali.getPayTypeCode());

        DoPayRequest pay = new DoPayRequest();
        pay.setMchOrderNo(orderNo);
        // The pay order number comes from the payInfo answer and ties the payment to that
        // pay-center record.
        pay.setPayOrderNo(infoAnswer.data.getPayOrderNo());
        pay.setPayType(ali.getPayTypeCode());
        Answer<DoPayResponseALiPay> payAnswer = new Answer<>();
        model.doPayALiPay(pay, payAnswer);
        payAnswer.await();
        // A null code only shows that onSuccess ran; the Alipay payload itself is not checked.
        assertNull(payAnswer.code);

        PayResultRequest result = new PayResultRequest();
        result.setMchOrderNo(orderNo);
        result.setPayOrderNo(pay.getPayOrderNo());
        Answer<PayResultResponse> resultAnswer = new Answer<>();
        model.payResult(result, resultAnswer);
        resultAnswer.await();
        // Both order numbers from the steps above are sent. Status "0" is what the test name calls
        // unpaid.
        assertEquals("0", resultAnswer.data.getPayStatus());
    }

    @Test
    public void refusedRequestsReachOnErrorWithTheServersCodeAndMessage() throws Exception {
        PayInfoRequest unknown = new PayInfoRequest();
        // An order number the server does not know makes it answer code -5 with no data.
        unknown.setMchOrderNo("NO-SUCH-ORDER");
        Answer<PayInfoResponse> answer = new Answer<>();
        model.payInfo(unknown, answer);
        answer.await();
        assertNull(answer.data);
        assertEquals(Integer.valueOf(-5), answer.code);

        DoPayRequest pay = new DoPayRequest();
        // This order is real, but no pay order number is set and CASH is not a listed pay way; the
        // refusal must still carry -5 and a non-empty message.
        pay.setMchOrderNo(order("13800000086"));
        pay.setPayType("CASH");
        Answer<DoPayResponseALiPay> refused = new Answer<>();
        model.doPayALiPay(pay, refused);
        refused.await();
        assertEquals(Integer.valueOf(-5), refused.code);
        assertFalse(refused.msg.isEmpty());
    }
}
