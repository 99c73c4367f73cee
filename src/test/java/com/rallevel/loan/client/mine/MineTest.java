package com.rallevel.loan.client.mine;

import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.bean.request.RegisterBean;
import com.rallevel.loan.client.bean.request.VerifyCodeBean;
import com.rallevel.loan.client.bean.response.VerifyCodeResponseBean;
import com.rallevel.loan.client.net.RequestFactory;
import com.rallevel.loan.client.util.ACache;
import com.rallevel.loan.client.util.aes.AESUtil;

import org.robolectric.RuntimeEnvironment;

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
