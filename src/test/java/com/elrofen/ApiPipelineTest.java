/*
 * Exercises the request path against the stub server under Robolectric. API_Service_ASP_NET calls
 * run through the shared OkHttp client, and Probe records which result or error reaches the
 * ProgressSubscriber and on which thread. The tests cover four cases: a list reply that must match
 * the Store's data, an error envelope mapped to a code and message, an invalid token that fails
 * the call and also posts ET_TokenLogic on EventBus, and the raw client fetching a page and then
 * surfacing a connection failure. setUp takes the stub's Store so expected values come from the
 * served data.
 */
package com.elrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.common.android.library_common.http.OkHttp3Utils;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.home.banner.BN_HomeBanner;
import com.elrofen.bean.my.BN_Person_Info;
import com.elrofen.stub.Store;
import com.elrofen.stub.StubServers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.net.ConnectException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** API_Service_ASP_NET -> ServiceFactory/OkHttp3Utils -> the stand-in -> HttpUtil -> ProgressSubscriber. */
@RunWith(RobolectricTestRunner.class)
public class ApiPipelineTest {

    private Store store;
    private Context ctx;

    /** Records what the subscriber gets, and on which thread. */
    static class Probe<T> extends ProgressSubscriber<T> {
        /**
         * Holds the first callback value. _onError stores the exception itself, so await's caller
         * casts to whichever type it expects.
         */
        final AtomicReference<Object> result = new AtomicReference<>();
        Thread thread;

        Probe(Context context) {
            super(context);
        }

        @Override
        protected void _onNext(T t) {
            thread = Thread.currentThread();
            result.set(t);
        }

        @Override
        protected void _onError(BN_Exception e) {
            thread = Thread.currentThread();
            result.set(e);
        }

        /**
         * Polls for up to 10 s and idles the paused main looper each round, because results are
         * posted to the main thread and run only when the looper is idled. The sleep gives
         * background network work time to progress.
         */
        Object await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (result.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Fails if the callback ran anywhere but the main thread or never ran at all, since
            // thread is still null after a timeout. A timeout therefore fails here, before the
            // caller's cast.
            assertSame(Looper.getMainLooper().getThread(), thread);
            return result.get();
        }
    }

    public static class TokenEvents {
        final AtomicReference<ET_TokenLogic> event = new AtomicReference<>();

        @Subscribe
        public void onEvent(ET_TokenLogic et) {
            event.set(et);
        }
    }

    @Before
    public void setUp() {
        store = StubServers.ensureStarted().store();
        ctx = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bannerListReachesOnNext() throws Exception {
        Probe<List<BN_HomeBanner>> probe = new Probe<>(ctx);
        API_Service_ASP_NET.bannerByType1(ctx, probe, false, null);
        @SuppressWarnings("unchecked")
        List<BN_HomeBanner> banners = (List<BN_HomeBanner>) probe.await();
        // Expected values come from the Store's type-1 banner list, matching bannerByType1. After
        // the size check, only the first element is compared field by field.
        List<Store.Banner> served = store.banners.get(1);
        assertEquals(served.size(), banners.size());
        assertEquals(served.get(0).title, banners.get(0).getTitle());
        assertEquals(served.get(0).iconUrl, banners.get(0).getIconUrl());
        assertEquals(served.get(0).linkType, banners.get(0).getLinkType());
    }

    @Test
    public void errorEnvelopeReachesOnErrorWithCodeAndMessage() throws Exception {
        Probe<BN_Person_Info> probe = new Probe<>(ctx);
        API_Service_ASP_NET.login(ctx, "13800138000", "wrong-password", probe, false, null);
        BN_Exception e = (BN_Exception) probe.await();
        // Wrong credentials make the server send an error envelope with code 1. The subscriber
        // receives it as a BN_Exception carrying that code and the server's text.
        assertEquals(1, e.getErrorCode());
        assertEquals("密码错误", e.getErrorDesc());
    }

    @Test
    public void invalidTokenPostsTokenInvalidEvent() throws Exception {
        // A token the server does not know should make personInfo fail authentication.
        new Utils_SharedPreferences(ctx, "USER_INFO").put("S_USER_TOKEN", "no-such-token");
        TokenEvents events = new TokenEvents();
        EventBus.getDefault().register(events);
        try {
            Probe<BN_Person_Info> probe = new Probe<>(ctx);
            // Checks that no event is present before the call, so the later assert proves this
            // call posted it.
            assertNull(events.event.get());
            API_Service_ASP_NET.personInfo(ctx, probe, false, null);
            BN_Exception e = (BN_Exception) probe.await();
            // The rejected token yields error code -2 at the subscriber and, separately, a
            // TASKID_TOKEN_INVALIDE event.
            assertEquals(-2, e.getErrorCode());
            assertNotNull(events.event.get());
            assertEquals(ET_TokenLogic.TASKID_TOKEN_INVALIDE, events.event.get().taskId);
        } finally {
            // Unregistering in finally keeps this subscriber off the default EventBus for later
            // tests.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void clientDeliversAPageAndFailsWithTheRealCause() throws Exception {
        OkHttpClient client = OkHttp3Utils.getOkHttpClient();
        // A plain GET through the app's client to the stub's H5 root has to return HTML.
        String page = client.newCall(new Request.Builder().url(store.h5 + "index.html").build()).execute().body().string();
        assertTrue(page, page.contains("<html"));
        try {
            // Connecting to a local port with nothing listening has to raise ConnectException
            // itself; the catch accepts nothing else.
            client.newCall(new Request.Builder().url("http://127.0.0.1:1/").build()).execute();
            fail("no server answers there");
        } catch (ConnectException expected) {
        }
    }
}
