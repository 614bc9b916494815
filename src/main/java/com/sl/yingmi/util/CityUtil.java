/*
 * Offers a bottom dialog with province and city wheels built from the AREAS table. provinces and
 * cities split each row into "code name" entries, column pulls names or codes out of them, and
 * names wraps the names for a wheel. showChooseCityDialog finds the starting positions by code,
 * rebuilds the city wheel whenever the province wheel moves, and on confirm reports names and
 * codes through OnSelectAddressClickListener.
 */
package com.sl.yingmi.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.yingmi.view.picker.ArrayWheelAdapter;
import com.sl.yingmi.view.picker.OnWheelChangedListener;
import com.sl.yingmi.view.picker.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 省市选择：内置省级行政区及其主要城市（6 位行政区划代码），底部弹出省、市两个滚轮。
 */
public class CityUtil {

    /** 每行一个省：第一项为省，其后为城市；直辖市的城市与省同名 */
    private static final String[] AREAS = {
            "110000 北京市,110100 北京市",
            "120000 天津市,120100 天津市",
            "130000 河北省,130100 石家庄市,130200 唐山市,130300 秦皇岛市,130400 邯郸市,130600 保定市",
            "140000 山西省,140100 太原市,140200 大同市,140400 长治市,140800 运城市",
            "150000 内蒙古自治区,150100 呼和浩特市,150200 包头市,150400 赤峰市,150600 鄂尔多斯市",
            "210000 辽宁省,210100 沈阳市,210200 大连市,210300 鞍山市,210400 抚顺市",
            "220000 吉林省,220100 长春市,220200 吉林市,220300 四平市",
            "230000 黑龙江省,230100 哈尔滨市,230200 齐齐哈尔市,230600 大庆市,231000 牡丹江市",
            "310000 上海市,310100 上海市",
            "320000 江苏省,320100 南京市,320200 无锡市,320300 徐州市,320400 常州市,320500 苏州市,320600 南通市",
            "330000 浙江省,330100 杭州市,330200 宁波市,330300 温州市,330400 嘉兴市,330600 绍兴市,330700 金华市",
            "340000 安徽省,340100 合肥市,340200 芜湖市,340300 蚌埠市,340500 马鞍山市",
            "350000 福建省,350100 福州市,350200 厦门市,350300 莆田市,350500 泉州市,350600 漳州市",
            "360000 江西省,360100 南昌市,360200 景德镇市,360400 九江市,360700 赣州市",
            "370000 山东省,370100 济南市,370200 青岛市,370300 淄博市,370600 烟台市,370700 潍坊市,371300 临沂市",
            "410000 河南省,410100 郑州市,410200 开封市,410300 洛阳市,410700 新乡市,411300 南阳市",
            "420000 湖北省,420100 武汉市,420200 黄石市,420300 十堰市,420500 宜昌市,420600 襄阳市",
            "430000 湖南省,430100 长沙市,430200 株洲市,430300 湘潭市,430400 衡阳市,430600 岳阳市",
            "440000 广东省,440100 广州市,440300 深圳市,440400 珠海市,440600 佛山市,441900 东莞市,442000 中山市",
            "450000 广西壮族自治区,450100 南宁市,450200 柳州市,450300 桂林市,450500 北海市",
            "460000 海南省,460100 海口市,460200 三亚市",
            "500000 重庆市,500100 重庆市",
            "510000 四川省,510100 成都市,510300 自贡市,510600 德阳市,510700 绵阳市,511100 乐山市",
            "520000 贵州省,520100 贵阳市,520200 六盘水市,520300 遵义市",
            "530000 云南省,530100 昆明市,530300 曲靖市,530400 玉溪市,530700 丽江市",
            "540000 西藏自治区,540100 拉萨市,540200 日喀则市",
            "610000 陕西省,610100 西安市,610200 铜川市,610300 宝鸡市,610400 咸阳市",
            "620000 甘肃省,620100 兰州市,620200 嘉峪关市,620500 天水市",
            "630000 青海省,630100 西宁市,630200 海东市",
            "640000 宁夏回族自治区,640100 银川市,640200 石嘴山市",
            "650000 新疆维吾尔自治区,650100 乌鲁木齐市,650200 克拉玛依市",
            "710000 台湾省,710100 台北市,710200 高雄市",
            "810000 香港特别行政区,810100 香港",
            "820000 澳门特别行政区,820100 澳门"
    };

    private static List<String> provinces() {
        List<String> list = new ArrayList<String>();
        for (String row : AREAS) {
            list.add(row.split(",")[0]);
        }
        return list;
    }

    private static List<String> cities(int province) {
        List<String> list = Arrays.asList(AREAS[province].split(","));
        // Drops index 0, the province; a row holding only a province gives an empty list.
        return list.subList(1, list.size());
    }

    /** 各项（"代码 名称"）的名称列或代码列 */
    private static List<String> column(List<String> entries, boolean names) {
        List<String> list = new ArrayList<String>();
        for (String entry : entries) {
            // Every entry must be a 6-digit code, one space, then the name, since names start at
            // index 7 and codes end at 6. Example: "320500 苏州市" gives 苏州市 and 320500.
            list.add(names ? entry.substring(7) : entry.substring(0, 6));
        }
        return list;
    }

    private static ArrayWheelAdapter<String> names(List<String> entries) {
        return new ArrayWheelAdapter<String>(column(entries, true), entries.size());
    }

    /**
     * 弹出省市选择，初始选中 provinceId / cityId（找不到时选第一项），点“确定”回调所选省市的名称和代码。
     */
    public static void showChooseCityDialog(Context context, String provinceName, String cityName,
            String provinceId, String cityId, final OnSelectAddressClickListener listener) {
        final List<String> provinces = provinces();
        final WheelView wv_province = new WheelView(context);
        final WheelView wv_city = new WheelView(context);
        // indexOf returns -1 for an unknown or null id, and max turns that into 0. Example:
        // "320000" is row 9, 江苏省.
        int p = Math.max(0, column(provinces, false).indexOf(provinceId));
        wv_province.setAdapter(names(provinces));
        wv_province.setCurrentItem(p);
        wv_city.setAdapter(names(cities(p)));
        // Looks the city up only within the chosen province; "320500" there is position 4.
        wv_city.setCurrentItem(Math.max(0, column(cities(p), false).indexOf(cityId)));
        wv_province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The city wheel gets the new province's list and goes back to its first city, so
                // an old position cannot index past a shorter list.
                wv_city.setAdapter(names(cities(newValue)));
                wv_city.setCurrentItem(0);
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, "取消");
        TextView confirm = barButton(context, "确定");
        bar.addView(cancel);
        // A zero-width spacer with weight 1 pushes the two buttons to opposite ends.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        // Equal weights split the width evenly between the two wheels.
        wheels.addView(wv_province, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wv_city, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView so the dialog's own layout is already in place and
        // root then replaces it.
        dialog.show();
        Window window = dialog.getWindow();
        // Anchored to the bottom and stretched to full width, with the height fitted to content.
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(root);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first does not lose the selection; the wheels still hold their
                // positions when read below.
                dialog.dismiss();
                String province = provinces.get(wv_province.getCurrentItem());
                // The city list is rebuilt from the current province so the city position indexes
                // the same list the wheel shows.
                String city = cities(wv_province.getCurrentItem()).get(wv_city.getCurrentItem());
                // Arguments go names first, then codes. Example: 江苏省, 苏州市, 320000, 320500.
                listener.OnSelectAddressClick(province.substring(7), city.substring(7),
                        province.substring(0, 6), city.substring(0, 6));
            }
        });
    }

    /**
     * Builds a bar label with 16sp opaque dark gray text and padding of 12 converted by
     * PixelUtils.dip2px, doubled on the left and right.
     */
    private static TextView barButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(0xFF333333);
        int pad = PixelUtils.dip2px(context, 12);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        return tv;
    }

    /**
     * Implemented by callers to receive the confirmed province and city, names before codes.
     */
    public interface OnSelectAddressClickListener {
        void OnSelectAddressClick(String provinceName, String cityName, String provinceId, String cityId);
    }
}
