package com.obvario.ecstore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressListItem;
import com.obvario.ecstore.address.fragment.AddressEditFragment;
import com.obvario.ecstore.address.fragment.AddressManagerFragment;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.coupon.fragment.GetCouponFragment;
import com.obvario.ecstore.coupon.fragment.MyCouponListFragment;
import com.obvario.ecstore.depositcard.bean.DepositCardItemBean.TykList;
import com.obvario.ecstore.depositcard.fragment.DepositBindCardFragment;
import com.obvario.ecstore.depositcard.fragment.DepositCardPageFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.membercode.fragment.MemberCodeFragment;
import com.obvario.ecstore.platform.usercenter.UserCenterFragment;
import com.obvario.ecstore.platform.usercenter.fragment.CardRechargeFragment;
import com.obvario.ecstore.platform.usercenter.fragment.RechargeBillListFragment;
import com.obvario.ecstore.platform.usercenter.fragment.SettingFragment;
import com.obvario.ecstore.platform.usercenter.model.ServiceNavItem;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;
import com.obvario.ecstore.utils.CacheUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Jobs 16-20 from the start: addresses, coupons, member code, deposit cards, gift-card recharge. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @After
    public void tearDown() {
        FromStart.close();
    }

    /** Job 16: user centre -> settings -> address list -> new address; the stand-in keeps it and the list shows it. */
    @Test
    public void addressAddedFromTheUserCentreIsSavedAndListed() {
        FromStart.mainPage("10001");
        // The phone's fix, as the location SDK reports it to the home page.
        FromStart.locate();
        Backend.waitFor(() -> ShareInfo.getInstance().getLatLng() != null);
        AddressManagerFragment list = addressList();
        View form = newAddressForm(list);
        assertEquals("人民广场", text(form, R.id.address));
        ((EditText) form.findViewById(R.id.consignee)).setText("赵六");
        ((EditText) form.findViewById(R.id.mobile)).setText("13600136000");
        ((EditText) form.findViewById(R.id.number)).setText("3号楼502");
        form.findViewById(R.id.male).performClick();
        Backend.waitFor(() -> form.findViewById(R.id.male).isSelected());
        assertTrue(form.findViewById(R.id.save_btn).isEnabled());
        form.findViewById(R.id.save_btn).performClick();

        // Back on the list, which reads the addresses from the stand-in again.
        Backend.waitFor(() -> FromStart.activity.getTopFragment() == list
                && FromStart.rows(list.getView(), R.id.rv_address_list) == 4);
        assertTrue(FromStart.server.calls().contains("POST ouser-web/address/addAddressFormSecond.do"));
        AddressListItem added = named(list, "赵六");
        assertEquals("13600136000", added.getMobile());
        assertEquals("上海市人民大道 人民广场 3号楼502", added.getDetailAddress());
        assertEquals("310101", added.getRegionCode());

        // Updated without touching the gender, the address stays male (0).
        FromStart.row(list.getView().findViewById(R.id.rv_address_list), adapter(list.getView(), R.id.rv_address_list).getData().indexOf(added))
                .findViewById(R.id.tv_edit_address).performClick();
        FromStart.shown(AddressEditFragment.class).getView().findViewById(R.id.save_btn).performClick();
        Backend.waitFor(() -> FromStart.activity.getTopFragment() == list && named(list, "赵六") != added);
        assertEquals("0", named(list, "赵六").getSex());
    }

    /** Job 16 with no location fix: the new address takes the nearby POI's point and is saved. */
    @Test
    public void addressAddedWithoutALocationFixIsSaved() {
        FromStart.mainPage("10001");
        ShareInfo.getInstance().setAutoAddressBean(null);
        AddressManagerFragment list = addressList();
        View form = newAddressForm(list);
        ((EditText) form.findViewById(R.id.consignee)).setText("赵六");
        ((EditText) form.findViewById(R.id.mobile)).setText("13600136000");
        ((EditText) form.findViewById(R.id.number)).setText("3号楼502");
        form.findViewById(R.id.save_btn).performClick();

        Backend.waitFor(() -> FromStart.activity.getTopFragment() == list
                && FromStart.rows(list.getView(), R.id.rv_address_list) == 4);
        assertEquals(31.2310, named(list, "赵六").getLatitude(), 1e-6);
    }

    /** Job 16: an address stored as street and number alone keeps its street and takes the edited number. */
    @Test
    public void anEditedTwoPartAddressSavesTheNewNumber() throws Exception {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json")) {
            FromStart.mainPage("10001", new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("上海市 松江区 文诚路 1号", "文诚路 1号"));
        }
        AddressManagerFragment list = addressList();
        AddressListItem stored = named(list, "王五");
        FromStart.row(list.getView().findViewById(R.id.rv_address_list), adapter(list.getView(), R.id.rv_address_list).getData().indexOf(stored))
                .findViewById(R.id.tv_edit_address).performClick();
        View form = FromStart.shown(AddressEditFragment.class).getView();
        assertEquals("1号", text(form, R.id.number));
        ((EditText) form.findViewById(R.id.number)).setText("2号");
        form.findViewById(R.id.save_btn).performClick();
        Backend.waitFor(() -> FromStart.activity.getTopFragment() == list && named(list, "王五") != stored);
        assertEquals("文诚路 2号", named(list, "王五").getDetailAddress());
    }

    /** Mine -> settings -> 地址管理, once the stand-in's three addresses are listed. */
    private static AddressManagerFragment addressList() {
        mine().getView().findViewById(R.id.iv_settings).performClick();
        FromStart.shown(SettingFragment.class).getView().findViewById(R.id.ly_address_manage).performClick();
        AddressManagerFragment list = FromStart.shown(AddressManagerFragment.class);
        Backend.waitFor(() -> FromStart.rows(list.getView(), R.id.rv_address_list) == 3);
        return list;
    }

    /** The list's 新增地址 form, after the search SDK's answer to its nearby-POI search (no AMap service here). */
    private static View newAddressForm(AddressManagerFragment list) {
        list.getView().findViewById(R.id.btn_add_address).performClick();
        AddressEditFragment edit = FromStart.shown(AddressEditFragment.class);
        edit.onPoiSearched(nearby(), AMapException.CODE_AMAP_SUCCESS);
        return edit.getView();
    }

    /** Job 17: user centre -> 领券中心 -> receive 满50减10 -> 我的优惠券 lists it as usable. */
    @Test
    public void couponReceivedInTheCouponCentreIsListedAsMine() {
        FromStart.mainPage("10001");
        RecyclerView nav = mine().getView().findViewById(R.id.service_navigation_rv);
        Backend.waitFor(() -> indexOf(nav, "领券中心") >= 0);
        FromStart.row(nav, indexOf(nav, "领券中心")).findViewById(R.id.ly_item).performClick();

        GetCouponFragment centre = FromStart.shown(GetCouponFragment.class);
        RecyclerView online = centre.getView().findViewById(R.id.rl_online_coupons);
        Backend.waitFor(() -> themeIndex(online, "7001") >= 0);
        int index = themeIndex(online, "7001");
        FromStart.row(online, index).findViewById(R.id.get_coupon).performClick();
        Backend.waitFor(() -> ShadowToast.showedCustomToast("领取成功", R.id.text));
        Backend.waitFor(() -> "我的优惠券 (1)".equals(text(centre.getView(), R.id.my_coupons_num)));

        centre.getView().findViewById(R.id.ll_bottom_holder).performClick();
        MyCouponListFragment mineList = FromStart.shown(MyCouponListFragment.class);
        Backend.waitFor(() -> themeIndex(mineList.getView().findViewById(R.id.rv_coupons_list), "7001") >= 0);
        assertEquals(1, FromStart.rows(mineList.getView(), R.id.rv_coupons_list));
        assertEquals(5, FromStart.rows(mineList.getView(), R.id.rv_category_filter)); // its kind chips (快过期, 金额, 折扣, 余额, 运费)
    }

    /** Job 18: tab 2 opens the member code page with the member's QR picture from the stand-in. */
    @Test
    public void memberCodeTabShowsTheMembersQrCode() {
        FromStart.mainPage("10001");
        savedSessionMobile();
        Backend.waitFor(() -> AccountHelper.getInstance().getUserInfo() != null);
        FromStart.tab(MainFragment.TAB_INDEX_MEMBER_CODE);

        // The page started over the tabs (MainFragment also holds a hidden one as its tab 2 child).
        Backend.waitFor(() -> FromStart.activity.getTopFragment() instanceof MemberCodeFragment
                && ((MemberCodeFragment) FromStart.activity.getTopFragment()).getView() != null);
        View page = ((MemberCodeFragment) FromStart.activity.getTopFragment()).getView();
        Backend.waitFor(() -> ((ImageView) page.findViewById(R.id.qrcode)).getDrawable() instanceof BitmapDrawable);
        assertEquals(200, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.qrcode)).getDrawable()).getBitmap().getWidth());
        assertTrue(FromStart.server.calls().contains("GET ouser-web/third/fj/getFjUserQrcode"));
        assertEquals("13800138000", text(page, R.id.mobile));
        assertEquals("Card No:6200001000100", text(page, R.id.card_number));
        assertEquals("1张", text(page, R.id.tv_deposit_card_amount));
        // The seed user's coupons are used or expired: no usable one to count.
        Backend.waitFor(() -> "0".equals(text(page, R.id.coupones_count)));
    }

    /** Job 19: user centre -> deposit cards (the member's usable card) -> bind card 3 -> it joins the list. */
    @Test
    public void depositCardPageListsTheMembersCardsAndBindsAnother() {
        FromStart.mainPage("10001");
        mine().getView().findViewById(R.id.ly_integral_amount).performClick();
        DepositCardPageFragment page = FromStart.shown(DepositCardPageFragment.class);
        Backend.waitFor(() -> tracks(page.getView()).equals(List.of("6101000000000001")));
        assertEquals("可用卡(1张)", text(page.getView(), R.id.tab_can_use));

        page.getView().findViewById(R.id.add_card_bottom).performClick();
        DepositBindCardFragment bind = FromStart.shown(DepositBindCardFragment.class);
        ((EditText) bind.getView().findViewById(R.id.number_text)).setText("6101000000000003");
        ((EditText) bind.getView().findViewById(R.id.password_text)).setText("333333");
        bind.getView().findViewById(R.id.add_card_bottom).performClick();
        Backend.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        Backend.waitFor(() -> FromStart.activity.getTopFragment() == page && tracks(page.getView()).size() == 2);
        assertTrue(tracks(page.getView()).contains("6101000000000003"));
        assertEquals("可用卡(2张)", text(page.getView(), R.id.tab_can_use));
    }

    /** Job 19: a card's pay code, closed by back, asks for no new code when its five minutes run out. */
    @Test
    public void aPayCodeClosedByBackIsNotRefreshedAnyMore() {
        FromStart.mainPage("10001");
        mine().getView().findViewById(R.id.ly_integral_amount).performClick();
        DepositCardPageFragment page = FromStart.shown(DepositCardPageFragment.class);
        Backend.waitFor(() -> tracks(page.getView()).size() == 1);
        FromStart.row(page.getView().findViewById(R.id.rv_card_list), 0).findViewById(R.id.card_code_layout).performClick();
        Backend.waitFor(() -> sent("mzkQrcode") == 1);
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        // The requests are counted as the app sends them: the stand-in may still be held by the dialog's https picture.
        long lists = sent("mzkList");
        page.getView().findViewById(R.id.tab_cant_use).performClick();
        Backend.waitFor(() -> sent("mzkList") > lists);
        assertEquals(1, sent("mzkQrcode"));
    }

    /** Job 20: user centre -> 礼品卡充值 -> 100元 by CMB: the pay request goes to the bank; unpaid, no new bill. */
    @Test
    public void giftCardRechargeHandsThePayRequestToTheBankAndStaysUnpaid() {
        FromStart.mainPage("10001");
        mine().getView().findViewById(R.id.ly_gift_card_amount).performClick();
        CardRechargeFragment page = FromStart.shown(CardRechargeFragment.class);
        View v = page.getView();
        Backend.waitFor(() -> "¥128.50".equals(text(v, R.id.tv_amount))
                && FromStart.rows(v, R.id.rv_recharge_amount_list) == 3 && FromStart.rows(v, R.id.rv_channel_list) == 3);
        FromStart.row(v.findViewById(R.id.rv_recharge_amount_list), 0).performClick();
        RecyclerView channels = v.findViewById(R.id.rv_channel_list);
        FromStart.row(channels, 2).performClick();
        assertEquals("招行支付", text(FromStart.row(channels, 2), R.id.tv_channel_name));
        Backend.waitFor(() -> v.findViewById(R.id.recharge_btn).isEnabled());
        v.findViewById(R.id.recharge_btn).performClick();

        // The pay request of the recharge goes to the bank stand-in; no gateway confirms it here.
        Backend.waitFor(() -> FromStart.server.calls().contains("POST api/cashier/createPay"));
        Intent bank = waitForStarted();
        assertEquals("cmbapi.CMBPayActivity", bank.getComponent().getClassName());
        assertTrue(bank.getStringExtra("cmbapi.REQUEST_DATA").contains("\"amount\":\"100.00\""));
        assertEquals("¥128.50", text(v, R.id.tv_amount));

        // The recharge bills hold only the earlier, paid recharge.
        v.findViewById(R.id.tv_recharge_bill).performClick();
        RechargeBillListFragment bills = FromStart.shown(RechargeBillListFragment.class);
        Backend.waitFor(() -> FromStart.rows(bills.getView(), R.id.recharge_list) == 1);
    }

    // ---- helpers ----

    /** Taps tab 4 and waits until the user centre has loaded the user and the member. */
    private static UserCenterFragment mine() {
        FromStart.tab(MainFragment.TAB_INDEX_MINE);
        UserCenterFragment page = FromStart.shown(UserCenterFragment.class);
        Backend.waitFor(() -> AccountHelper.getInstance().getMemberInfo() != null);
        return page;
    }

    /** The mobile an earlier session's login saved with the token (AccountHelper.login's user-info step). */
    private static void savedSessionMobile() {
        CacheUtil.savePrefs(RuntimeEnvironment.getApplication(), "com.obvario.user.mobile", "13800138000");
    }

    /** One POI near the fix, as PoiSearch hands it to its listener. */
    private static PoiResult nearby() {
        PoiItem poi = new PoiItem("B000", new LatLonPoint(31.2310, 121.4750), "人民广场", "人民大道");
        poi.setProvinceCode("310000");
        poi.setProvinceName("上海市");
        poi.setCityName("上海市");
        poi.setAdCode("310101");
        poi.setAdName("黄浦区");
        ArrayList<PoiItem> pois = new ArrayList<>(List.of(poi));
        return PoiResult.createPagedResult(null, null, new ArrayList<>(), new ArrayList<>(), 1, 1, pois);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    private static AddressListItem named(AddressManagerFragment list, String name) {
        for (Object o : adapter(list.getView(), R.id.rv_address_list).getData()) {
            if (name.equals(((AddressListItem) o).getUserName())) return (AddressListItem) o;
        }
        return null;
    }

    private static int indexOf(RecyclerView nav, String title) {
        if (nav.getAdapter() == null) return -1;
        List<?> items = ((BaseQuickAdapter<?, ?>) nav.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(((ServiceNavItem) items.get(i)).getTitle())) return i;
        }
        return -1;
    }

    private static int themeIndex(RecyclerView list, String themeId) {
        if (list.getAdapter() == null) return -1;
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (themeId.equals(((CouponItemBean) items.get(i)).getCouponThemeId())) return i;
        }
        return -1;
    }

    private static List<String> tracks(View page) {
        List<String> out = new ArrayList<>();
        BaseQuickAdapter<?, ?> a = adapter(page, R.id.rv_card_list);
        for (Object card : a == null ? List.of() : a.getData()) out.add(((TykList) card).getTrack());
        return out;
    }

    /** Requests to that path's last part that the app has sent (its log interceptor's lines). */
    private static long sent(String name) {
        return ShadowLog.getLogsForTag("TAG").stream()
                .filter(l -> l.msg.startsWith("Sending request") && l.msg.contains("/" + name + " ")).count();
    }

    private static Intent waitForStarted() {
        Backend.waitFor(() -> shadowOf(FromStart.activity).peekNextStartedActivityForResult() != null);
        return shadowOf(FromStart.activity).getNextStartedActivityForResult().intent;
    }
}
