package com.rallevel.loan.client.mine;

import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.bean.request.LoginBean;
import com.rallevel.loan.client.bean.request.RegisterBean;
import com.rallevel.loan.client.bean.request.VerifyCodeBean;
import com.rallevel.loan.client.bean.response.LoginResponseBean;
import com.rallevel.loan.client.bean.response.VerifyCodeResponseBean;
import com.rallevel.loan.client.net.RequestFactory;
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.client.util.aes.AESUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import rx.Subscriber;

/**
 * Base of the account tests: accounts made and logged in through the app's RequestFactory, the
 * app started on the Mine tab, and small readers of the screen.
 */
abstract class MineTest extends AppTest {

    static final String DEMO = "13800138000";
    static final String PW = "abc12345";
    private static int seq;

    final ACache cache = ACache.get(RuntimeEnvironment.getApplication());
    final RequestFactory rf = RequestFactory.getInstance();

    /** What a call hands its subscriber once the device settles: the value, or the error. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    <T> T call(Consumer<Subscriber> request) {
        Object[] result = new Object[1];
        request.accept(new Subscriber<Object>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                result[0] = e;
            }

            public void onNext(Object value) {
                result[0] = value;
            }
        });
        for (int i = 0; i < 100 && result[0] == null; i++) device.waitMs(50);
        return (T) result[0];
    }

    /** A phone number that no account has. */
    static String newPhone() {
        return String.format("1990300%04d", ++seq);
    }

    /** A new account, registered with the SMS code that the server sent; returns its phone. */
    String newUser() {
        String phone = newPhone();
        VerifyCodeResponseBean sent = call(s -> rf.acquireCode(new VerifyCodeBean("1", phone), s));
        call(s -> rf.register(new RegisterBean(SERVER.smsCode(phone), AESUtil.encrypt(PW), sent.getMsgTokenId(), "1", ""), s));
        return phone;
    }

    /** Logs in as the password screen does and caches the user. */
    void login(String phone) {
        LoginResponseBean user = call(s -> rf.login(new LoginBean(phone, AESUtil.encrypt(PW)), s));
        cache.put("User", user);
    }

    /** The content text of a CMineView row. */
    String content(String id) {
        return ((TextView) ((ViewGroup) device.find(id)).getChildAt(2)).getText().toString();
    }

    boolean shown(String id) {
        try {
            return device.find(id) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
