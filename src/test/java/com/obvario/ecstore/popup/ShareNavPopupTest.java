/*
 * Builds a ShareNavPopup on a CustomerServiceActivity and sets the same title three times,
 * changing the signed-in user's info between calls and reading mSharedTitle after each. signIn
 * puts only a UserInfoBean, nested as Data then UserInfo, into AccountHelper. Login data is
 * cleared before and after the test.
 */
package com.obvario.ecstore.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.messagecenter.activity.CustomerServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared title names the sharer: the nickname, else the masked mobile, else nothing. */
@RunWith(RobolectricTestRunner.class)
public class ShareNavPopupTest {

    @Before
    public void setUp() {
        // no user left signed in by an earlier test class
        AccountHelper.getInstance().emptyLoginData();
    }

    @After
    public void tearDown() {
        // Clears again afterwards, so the user set here does not reach a later test class.
        AccountHelper.getInstance().emptyLoginData();
    }

    /**
     * Sets user info only, with no token, which is all the title needs.
     */
    private static void signIn(String nickname, String mobile) {
        UserInfoBean.UserInfo info = new UserInfoBean.UserInfo();
        info.setNickname(nickname);
        info.setMobile(mobile);
        UserInfoBean.Data data = new UserInfoBean.Data();
        data.setUserInfo(info);
        UserInfoBean bean = new UserInfoBean();
        bean.setData(data);
        AccountHelper.getInstance().setUserInfo(bean);
    }

    @Test
    public void sharedTitleNamesTheSharer() {
        Activity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        ShareNavPopup popup = new ShareNavPopup(activity);

        popup.setSharedTitle("红富士苹果");
        // With no user, the title is kept unchanged.
        assertEquals("红富士苹果", popup.mSharedTitle);

        signIn(null, "13800138000");
        popup.setSharedTitle("红富士苹果");
        // With a null nickname, the mobile is masked by hiding its middle four digits, so
        // 13800138000 becomes 138****8000.
        assertEquals("138****8000向您推荐红富士苹果", popup.mSharedTitle);

        signIn("联盛会员", "13800138000");
        popup.setSharedTitle("红富士苹果");
        // A nickname takes precedence over the mobile.
        assertEquals("联盛会员向您推荐红富士苹果", popup.mSharedTitle);
    }
}
