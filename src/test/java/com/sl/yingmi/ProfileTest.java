/*
 * Drives the app's profile screens on a Robolectric phone against the seed account held in Store,
 * which the app's requests read and change. Each test first changes Store data in place (gifts,
 * addresses, activities, notices), then moves through screens by tapping view ids or visible
 * texts. It then checks what is shown and what Store recorded. The helpers collect texts by view
 * id across the top window, tap controls inside address-list rows, and turn the city picker's
 * wheels. Store changes must come before the screen that loads them is opened, since a screen
 * reads them only when it loads.
 */
package com.sl.yingmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sl.yingmi.activity.YindiesWebView;
import com.sl.yingmi.activity.investment.RegularDetailActivity;
import com.sl.yingmi.activity.mine.AboutWeaChatActivity;
import com.sl.yingmi.activity.mine.AddressAddActivity;
import com.sl.yingmi.activity.mine.EditTextActivity;
import com.sl.yingmi.activity.mine.EditUserInfoActivity;
import com.sl.yingmi.activity.mine.GiftDetailActivity;
import com.sl.yingmi.activity.mine.MyAddressActivity;
import com.sl.yingmi.activity.mine.MyGiftActivity;
import com.sl.yingmi.activity.mine.NoticeSysDetailActivity;
import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.server.Store;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.view.picker.WheelView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Avatar and nickname, About, gifts and their delivery addresses, addresses, my activities and notices. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends SeededPhone {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; image() writes its
     * photo file there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Logs the seed user in through the login screen, then opens the mine tab. */
    void mineTab() {
        logIn();
        phone.tap("rl_mine");
    }

    /**
     * Read again on every call, so assertions see the state after the app's writes; tests also
     * change this object in place before opening a screen.
     */
    JsonObject account() {
        return Store.get().account(SEED);
    }

    JsonArray addresses() {
        return account().getAsJsonArray("addresses");
    }

    /** The texts of the shown views with this id on the top screen, in order. */
    List<String> texts(String id) {
        List<String> texts = new ArrayList<>();
        // The numeric id is looked up from its name at runtime, and the search starts at the top
        // activity's decor view, so views in other windows such as dialogs are not searched.
        collect(phone.top().getWindow().getDecorView(), app.getResources().getIdentifier(id, "id", app.getPackageName()), texts);
        return texts;
    }

    static void collect(View v, int id, List<String> texts) {
        // Pruning here drops a whole hidden subtree, so a child marked VISIBLE under a GONE or
        // INVISIBLE parent is not counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            // A matching view that is not a TextView adds an empty string, so it still counts in
            // size(); for example, tv_set_add buttons are counted this way.
            texts.add(v instanceof TextView ? ((TextView) v).getText().toString() : "");
        }
        // The walk is depth-first in child order, so list rows come out top to bottom as laid out.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, texts);
            }
        }
    }

    /** Taps a control of one row of the address list. */
    void tapRow(int row, String control) {
        AdapterView<?> list = (AdapterView<?>) phone.find("lv_address");
        // getChildAt indexes the rows currently laid out, not adapter positions, so row matches
        // the data position only while the list is scrolled to its top.
        list.getChildAt(row).findViewById(app.getResources().getIdentifier(control, "id", app.getPackageName())).performClick();
        phone.settle();
    }

    /** Turns the open city picker's wheels to this province and city (in the seed's zone order) and confirms. */
    void pickCity(String province, String city) {
        List<WheelView> wheels = new ArrayList<>();
        // The picker sits in the window that holds the confirm button, so the search starts at
        // that button's root view and not at the activity.
        findWheels(phone.find("确定").getRootView(), wheels);
        JsonArray zones = Store.get().list("zones");
        for (int p = 0; p < zones.size(); p++) {
            // Each zone is one comma-separated string: field 0 is the province and the remaining
            // fields are its cities, each field ending in a space and the name.
            String[] entries = zones.get(p).getAsString().split(",");
            for (int c = 1; c < entries.length; c++) {
                // Matching by suffix after a space ignores whatever precedes the name in each
                // field; the loop does not stop at a match, so the last match wins, and with no
                // match the wheels stay where they were.
                if (entries[0].endsWith(" " + province) && entries[c].endsWith(" " + city)) {
                    // The province wheel index is the zone's position in the list; the city wheel
                    // index is c - 1 because field 0 is the province, so the first city (c = 1) is
                    // wheel item 0.
                    wheels.get(0).setCurrentItem(p);
                    wheels.get(1).setCurrentItem(c - 1);
                }
            }
        }
        // Nothing is checked before confirming, so an unknown province or city confirms whatever
        // the wheels already showed.
        phone.tap("确定");
    }

    static void findWheels(View v, List<WheelView> wheels) {
        if (v instanceof WheelView) {
            wheels.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findWheels(((ViewGroup) v).getChildAt(i), wheels);
            }
        }
    }

    /** Swipes up the list a few times, to its end (a list loads more there). */
    void swipeToEnd(String list) {
        // The count is fixed and the end of the list is not detected, so a list that needs more
        // than five load-more drags would not be fully loaded.
        for (int i = 0; i < 5; i++) {
            phone.drag(list, -600);
        }
    }

    /** Fills the address form and saves it. */
    void saveAddress(String name, String tel, String detail) {
        // The address form must already be open; each field is typed over, and then the form is
        // submitted.
        phone.type("et_name", name).type("et_phone", tel).type("et_detail", detail).tap("tv_commit");
    }

    File image() throws Exception {
        // A solid-colour 60 by 60 bitmap is enough for the pick and crop steps; its size and
        // colour are not checked later.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // readAllBytes reads the whole response body into memory.
            return in.readAllBytes();
        }
    }

    @Test
    public void anAvatarPickedOrShotIsCroppedUploadedAndShownOnTheMineTab() throws Exception {
        mineTab();
        phone.tap("ll_photo");
        assertEquals(EditUserInfoActivity.class, phone.top().getClass());
        File photo = image();

        // Each path passes the photo twice: once as the chosen or shot image, and once more for
        // the crop step that the test name refers to.
        phone.tap("rl_photo").tap("openPhones").pick(photo).pick(photo);
        assertEquals("头像上传成功!", phone.newToast());
        String picked = account().get("head_img").getAsString();
        // The new head_img must be a URL under the upload prefix that Store.imageUrl gives for
        // "up".
        assertTrue(picked, picked.startsWith(Store.imageUrl("up")));
        byte[] served = fetch(picked);
        // The photo was written as PNG but is served back with the two leading JPEG bytes, so the
        // served image is not the raw file from image().
        assertEquals("the server serves the uploaded JPEG", (byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);

        phone.tap("rl_photo").tap("openCamera").pick(photo).pick(photo);
        assertEquals("头像上传成功!", phone.newToast());
        String shot = account().get("head_img").getAsString();
        // A second upload must give a new URL, not overwrite the first.
        assertNotEquals(picked, shot);

        phone.back();
        // After leaving the edit screen, the preferences hold the latest head_img under
        // "user.head_img".
        assertEquals(shot, PreferencesSaver.getStringAttr(app, "user.head_img"));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndANewOneIsSavedAndShown() {
        mineTab();
        phone.tap("ll_photo").tap("rl_nickname");
        assertEquals("小盈", text("et_nick_name"));
        // An input of only spaces must be refused like an empty one: the screen stays open and
        // Store keeps the old nickname.
        phone.type("et_nick_name", "   ").tap("tv_right");
        assertEquals("昵称不能为空！", phone.newToast());
        assertEquals(EditTextActivity.class, phone.top().getClass());
        assertEquals("小盈", account().get("nickname").getAsString());

        // The leading and trailing spaces are trimmed before saving, and the trimmed name appears
        // on the edit screen, in Store, and again after going back.
        phone.type("et_nick_name", " 盈米新人 ").tap("tv_right");
        assertEquals("修改成功！", phone.newToast());
        assertEquals(EditUserInfoActivity.class, phone.top().getClass());
        assertEquals("盈米新人", text("tv_nickname"));
        assertEquals("盈米新人", account().get("nickname").getAsString());
        phone.back();
        assertEquals("盈米新人", text("tv_nickname"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheServersPages() throws Exception {
        // Starting the main screen on tab index 2 reaches the About entry without logging in.
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 2));
        phone.tap("rl_about");
        // The label is "V" plus the version name with underscores turned into dots; for example, a
        // version name of 1_2_3 shows as V1.2.3.
        assertEquals("V" + DLApplication.getInstance().getVersionName().replace("_", "."), text("tv_version_name"));
        JsonObject pages = Store.get().obj("pages");
        // Each row holds the view id to tap, the title the web screen must show, and the key in
        // Store's pages object whose URL the web view must load; two rows lead to the same page.
        String[][] rows = {{"rl_version", "版本介绍", "bbjs"}, {"rl_version_name", "版本介绍", "bbjs"},
                {"rl_official_web", "盈米官网", "ydgw"}, {"rl_know", "了解盈米", "gysl"}, {"rl_wb", "盈米微博", "weibo"},
                {"rl_news", "媒体报道", "mtbd"}, {"rl_company_info", "公司资质", "gszz"}};
        for (String[] row : rows) {
            phone.tap(row[0]);
            assertEquals(row[0], YindiesWebView.class, phone.top().getClass());
            assertEquals(row[1], text("tv_title"));
            assertEquals(pages.get(row[2]).getAsString(), ((WebView) phone.find("web_view")).getUrl());
            // Going back returns to About, so the next row's id can be tapped.
            phone.back();
        }
        // This row opens its own activity with a separate web view, which is why it is outside the
        // table.
        phone.tap("rl_wx");
        assertEquals(AboutWeaChatActivity.class, phone.top().getClass());
        assertEquals(pages.get("weixin").getAsString(), ((WebView) phone.find("wv_weixin")).getUrl());
    }

    @Test
    public void giftsArePagedWithTheirStatusAndDelivery() {
        JsonArray gifts = account().getAsJsonArray("gifts");
        for (int i = 2; i <= 12; i++) {
            // For ids 2 to 12 the status cycles through 2 + i % 3: i = 2 gives 4, i = 3 gives 2, i
            // = 4 gives 3, and i = 12 gives 2.
            JsonObject gift = JsonParser.parseString("{\"gift_id\":\"11\",\"status\":" + (2 + i % 3) + ",\"express\":\"顺丰\","
                    + "\"express_no\":\"SF" + i + "\",\"address\":\"张三 13800138000 北京市朝阳区建国路88号\"}").getAsJsonObject();
            gift.addProperty("id", i);
            // The day of month is 10 + i, so a higher id is newer and gift 12 sorts first.
            gift.addProperty("time", "2025-02-" + (10 + i) + " 10:00:00");
            gifts.add(gift);
        }
        mineTab();
        phone.tap("rl_gift");
        assertEquals(MyGiftActivity.class, phone.top().getClass());
        // The first page holds 10 gifts.
        assertEquals(10, texts("tv_gift_name").size());
        List<String> status = texts("tv_status");
        assertEquals("newest first: gift 12", "未发货", status.get(0));
        assertTrue(status.containsAll(Arrays.asList("未发货", "已发货", "已收货")));
        assertEquals("顺丰SF12", texts("tv_express").get(0));
        assertEquals("张三 13800138000 北京市朝阳区建国路88号", texts("tv_address").get(0));

        swipeToEnd("rv_gift");
        // Eleven added gifts plus the seed's one make 12 after loading more; the seed gift is the
        // oldest and the only one without an address, so it sits last and alone offers tv_set_add.
        assertEquals(12, texts("tv_gift_name").size());
        assertEquals("未填写", texts("tv_status").get(11));
        assertEquals("还未填写地址", texts("tv_address").get(11));
        assertEquals("only a gift without address can get one", 1, texts("tv_set_add").size());
    }

    @Test
    public void aGiftGetsTheChosenAddressAndIsThenNotShipped() {
        // The second address has id 2, a city_id for another city, and is not the default.
        JsonObject other = JsonParser.parseString("{\"id\":2,\"name\":\"李四\",\"tel\":\"13912345678\",\"city_id\":\"310100\","
                + "\"address\":\"浦东新区世纪大道1号\",\"is_default\":\"0\"}").getAsJsonObject();
        addresses().add(other);
        mineTab();
        phone.tap("rl_gift").tap("tv_set_add");
        assertEquals(GiftDetailActivity.class, phone.top().getClass());
        assertEquals("盈米定制保温杯", text("tv_gift_name"));
        assertEquals("盈米礼品中心", text("tv_express"));
        assertEquals("快递包邮", text("tv_send_way"));
        // Each row shows the city's name before the street, looked up from city_id.
        assertEquals(Arrays.asList("北京市朝阳区建国路88号", "上海市浦东新区世纪大道1号"), texts("tv_address"));

        // Choosing row 1's radio button picks the non-default address, so the saved addr_id must
        // be 2 and not the default one.
        tapRow(1, "rb_default");
        phone.tap("tv_submit");
        assertEquals(MyGiftActivity.class, phone.top().getClass());
        assertEquals("未发货", text("tv_status"));
        assertEquals("李四 13912345678 上海市浦东新区世纪大道1号", text("tv_address"));
        JsonObject gift = account().getAsJsonArray("gifts").get(0).getAsJsonObject();
        // Choosing an address moves the gift from status 1 to 2, and the set-address button then
        // disappears.
        assertEquals("2", gift.get("status").getAsString());
        assertEquals("2", gift.get("addr_id").getAsString());
        assertTrue(texts("tv_set_add").isEmpty());
    }

    @Test
    public void onTheGiftScreenAUserWithoutAddressesAddsOneAndADeletedOneIsNotSent() {
        // asList() is a view backed by the JSON array, so clearing it empties the account's
        // addresses.
        addresses().asList().clear();
        mineTab();
        phone.tap("rl_gift").tap("tv_set_add").tap("ll_add");
        assertEquals(AddressAddActivity.class, phone.top().getClass());
        saveAddress("王五", "13700001111", "天河路1号");
        assertEquals(GiftDetailActivity.class, phone.top().getClass());
        assertEquals(Arrays.asList("王五"), texts("tv_name"));

        tapRow(0, "img_del");
        phone.tap("确定删除");
        assertEquals("删除成功!", phone.newToast());
        assertTrue("the deleted row is gone", texts("tv_name").isEmpty());
        // With the only address deleted, submitting must fail and the gift must stay at status 1.
        phone.tap("tv_submit");
        assertEquals("数据出错!", phone.newToast());
        assertEquals("1", account().getAsJsonArray("gifts").get(0).getAsJsonObject().get("status").getAsString());

        phone.tap("ll_add");
        saveAddress("赵六", "13600002222", "中山路2号");
        phone.tap("tv_submit");
        assertEquals(MyGiftActivity.class, phone.top().getClass());
        // No city was picked on the form, so the new address keeps the form's default city, which
        // shows before the street.
        assertEquals("赵六 13600002222 北京市中山路2号", text("tv_address"));
    }

    @Test
    public void addressesAreCheckedAddedWithTheCityPickerAndEdited() {
        mineTab();
        phone.tap("rl_address");
        assertEquals(MyAddressActivity.class, phone.top().getClass());
        phone.tap("ll_add_new");
        // A new form starts with the default city already filled in.
        assertEquals("北京市", text("tv_city"));
        // The checks run in order: name first, then phone format, then an empty phone, then the
        // street; each refusal leaves the address count at 1.
        phone.tap("tv_commit");
        assertEquals("请输入收货人姓名!", phone.newToast());
        saveAddress("李四", "12345", "文三路1号");
        assertEquals("请输入有效的电话号码!", phone.newToast());
        // saveAddress has already filled the name and street, so only the phone changes between
        // these checks.
        phone.type("et_phone", "").tap("tv_commit");
        assertEquals("请输入电话号码!", phone.newToast());
        phone.type("et_phone", "13912345678").type("et_detail", "").tap("tv_commit");
        assertEquals("请输入详细地址!", phone.newToast());
        assertEquals(1, addresses().size());

        phone.tap("rl_choose_city");
        pickCity("浙江省", "杭州市");
        // The city label joins province and city with a space.
        assertEquals("浙江省 杭州市", text("tv_city"));
        saveAddress("李四", "13912345678", "西湖区文三路1号");
        assertEquals("新增成功!", phone.newToast());
        assertEquals(MyAddressActivity.class, phone.top().getClass());
        assertEquals(Arrays.asList("北京市朝阳区建国路88号", "浙江省杭州市西湖区文三路1号"), texts("tv_address"));
        JsonObject added = addresses().get(1).getAsJsonObject();
        // The chosen city is stored as Store's city_id for that zone, and a newly added address is
        // not the default.
        assertEquals("330100", added.get("city_id").getAsString());
        assertEquals("0", added.get("is_default").getAsString());

        // The edit form opens filled with the row's city and street.
        tapRow(1, "img_edit");
        assertEquals("编辑收货地址", text("tv_title"));
        assertEquals("浙江省 杭州市", text("tv_city"));
        assertEquals("西湖区文三路1号", text("et_detail"));
        phone.tap("rl_choose_city");
        pickCity("上海市", "上海市");
        // When the province and city names are equal, the label shows the name once.
        assertEquals("上海市", text("tv_city"));
        // A landline number with an area code passes the phone check.
        saveAddress("李四", "02112345678", "浦东新区世纪大道1号");
        assertEquals("修改成功!", phone.newToast());
        // Editing replaces the row, so the count stays at 2.
        assertEquals(2, addresses().size());
        assertEquals("上海市浦东新区世纪大道1号", texts("tv_address").get(1));
        assertEquals("02112345678", texts("tv_phone").get(1));
    }

    @Test
    public void oneAddressIsTheDefaultAtMostThreeAreKeptAndDeletingTheLastEmptiesTheList() {
        mineTab();
        phone.tap("rl_address");
        phone.tap("ll_add_new");
        saveAddress("李四", "13912345678", "文三路1号");
        // Making row 1 the default clears the flag on row 0, so at most one address is the
        // default.
        tapRow(1, "rb_default");
        assertEquals("设置默认成功!", phone.newToast());
        assertEquals("0", addresses().get(0).getAsJsonObject().get("is_default").getAsString());
        assertEquals("1", addresses().get(1).getAsJsonObject().get("is_default").getAsString());

        phone.tap("ll_add_new");
        saveAddress("王五", "13700001111", "天河路1号");
        assertEquals(3, texts("tv_name").size());
        // With three addresses, tapping add leaves the list open and no form appears.
        phone.tap("ll_add_new");
        assertEquals("a fourth cannot be added", MyAddressActivity.class, phone.top().getClass());

        for (int left = 2; left >= 0; left--) {
            // The first pass deletes row 1, the current default; later passes delete row 0 until
            // the list is empty.
            tapRow(left == 2 ? 1 : 0, "img_del");
            phone.tap("确定删除");
            assertEquals("删除成功!", phone.newToast());
            assertEquals(left, texts("tv_name").size());
            assertEquals(left, addresses().size());
            if (left > 0) {
                assertEquals("the first left becomes the default", "1", addresses().get(0).getAsJsonObject().get("is_default").getAsString());
            }
        }
        // Once the last address is gone the empty view shows, and adding still opens the form.
        assertTrue(phone.find("ll_empty").isShown());
        phone.tap("ll_add_new");
        assertEquals(AddressAddActivity.class, phone.top().getClass());
    }

    @Test
    public void myActivitiesListTheServersActivitiesAndARowOpensItsPageOrProduct() {
        // The added activity has type 2, an app_jump_id of 3, and an empty url, and it is listed
        // after the seed's two.
        Store.get().list("activities").add(JsonParser.parseString("{\"id\":\"21\",\"type\":\"2\",\"app_jump_id\":\"3\","
                + "\"name\":\"月月盈加息\",\"img\":\"\",\"url\":\"\",\"time\":\"2025-06\"}"));
        mineTab();
        phone.tap("rl_activity");
        assertEquals(Arrays.asList("新手福利", "每周分享", "月月盈加息"), texts("tv_activity_name"));
        phone.tap("新手福利");
        assertEquals(YindiesWebView.class, phone.top().getClass());
        // A seed activity opens the web screen at the url stored for it in Store.
        assertEquals(Store.get().find("activities", "id", "1").get("url").getAsString(), ((WebView) phone.find("web_view")).getUrl());
        phone.back();
        phone.tap("月月盈加息");
        assertEquals(RegularDetailActivity.class, phone.top().getClass());
        // The added row opens the product screen with its app_jump_id as MARK_ID and its own id as
        // OTHER_ID.
        assertEquals("3", phone.top().getIntent().getStringExtra("MARK_ID"));
        assertEquals("21", phone.top().getIntent().getStringExtra("OTHER_ID"));
    }

    @Test
    public void noActivitiesShowTheEmptyView() {
        // Removing every type-2 activity empties the list.
        Store.get().list("activities").asList().removeIf(e -> e.getAsJsonObject().get("type").getAsString().equals("2"));
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 2));
        phone.tap("rl_activity");
        assertTrue(phone.find("empty_view").isShown());
        // lv_activity is not a TextView, so a visible list would add one empty string; an empty
        // result means the list view is not shown.
        assertTrue(texts("lv_activity").isEmpty());
    }

    @Test
    public void noticesArePagedFilteredByCategoryAndReadInFull() {
        JsonArray notices = Store.get().list("notices");
        // Adds 11 notices in category 2 on top of the seed's three, 14 in all.
        for (int i = 4; i <= 14; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", String.valueOf(i));
            n.addProperty("cate_id", "2");
            n.addProperty("title", "活动" + i);
            n.addProperty("sub_desc", "");
            n.addProperty("content", "<p>活动内容" + i + "</p>");
            n.addProperty("time", "2025-07-01 10:00:00");
            notices.add(n);
        }
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 2));
        phone.tap("img_message");
        // The first page shows 10 notices, and loading more brings all 14.
        assertEquals(10, texts("tv_notice_title").size());
        swipeToEnd("rv_notice");
        assertEquals(14, texts("tv_notice_title").size());

        phone.tap("ll_title_filter").tap("系统公告");
        assertEquals("系统公告", text("tv_title"));
        assertEquals(Arrays.asList("系统升级公告", "盈米正式上线"), texts("tv_notice_title"));

        phone.tap("系统升级公告");
        assertEquals(NoticeSysDetailActivity.class, phone.top().getClass());
        assertEquals("系统升级公告", text("tv_title"));
        // trim() drops the line breaks that rendering the HTML paragraph leaves around the text.
        assertEquals("6月1日0:00-2:00系统升级，期间暂停服务。", text("tv_content").trim());
    }

    @Test
    public void aNoticePushOpensTheNoticeFromTheServer() {
        phone.start(new Intent(app, TabHostMainActivity.class));
        // A push with this page_id and notice_id must open the notice detail for notice 1, loaded
        // from Store.
        phone.push("{\"page_id\":\"16\",\"notice_id\":\"1\"}");
        assertEquals(NoticeSysDetailActivity.class, phone.top().getClass());
        assertEquals("盈米正式上线", text("tv_title"));
        assertEquals("盈米理财正式上线，感谢您的支持。", text("tv_content").trim());
    }

    @Test
    public void aNoticeCategoryWithoutNoticesEmptiesTheList() {
        // Removing the first seed notice leaves two, and the category picked below then has no
        // notices.
        Store.get().list("notices").remove(0);
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 2));
        phone.tap("img_message");
        assertEquals(2, texts("tv_notice_title").size());
        phone.tap("ll_title_filter").tap("活动公告");
        assertTrue(texts("tv_notice_title").isEmpty());
    }
}
