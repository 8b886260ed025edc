/*
 * Supplies fixed menu, label and level lists as freshly built ArrayLists, so callers may change a
 * returned list without affecting later calls. The entries pair string ids with display text; only
 * getCategoryMenus varies, depending on a channel check.
 */
package com.sj4399.terrariapeaid.data.recommend;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.core.channel.ChannelCheckManager;
import com.sj4399.terrariapeaid.data.model.HandBookEntity;
import com.sj4399.terrariapeaid.data.model.LabelEntity;
import com.sj4399.terrariapeaid.data.model.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class ResourceMenuData {
    // 获取手册菜单
    public static List<HandBookEntity> getHandBookEntries() {
        List<HandBookEntity> menus = new ArrayList<HandBookEntity>();
        menus.add(new HandBookEntity(0, "3", R.drawable.icon_home_boss, "BOSS大全"));
        menus.add(new HandBookEntity(1, "4", R.drawable.icon_home_npc, "NPC大全"));
        menus.add(new HandBookEntity(2, "5", R.drawable.icon_home_chongwu, "宠物大全"));
        menus.add(new HandBookEntity(3, "6", R.drawable.icon_home_wuqi, "武器大全"));
        menus.add(new HandBookEntity(4, "7", R.drawable.icon_home_hechengbiao, "合成表"));
        menus.add(new HandBookEntity(5, "8", R.drawable.icon_home_taozhuang, "套装大全"));
        menus.add(new HandBookEntity(6, "9", R.drawable.icon_home_zuoji, "坐骑大全"));
        menus.add(new HandBookEntity(7, "10", R.drawable.icon_home_shipin, "饰品大全"));
        menus.add(new HandBookEntity(8, "11", R.drawable.icon_home_chibang, "翅膀大全"));
        menus.add(new HandBookEntity(9, "12", R.drawable.icon_home_guaiwu, "怪物大全"));
        menus.add(new HandBookEntity(10, "13", R.drawable.icon_home_zhiye, "职业大全"));

        return menus;
    }

    /**
     * Uses the same ids "3" to "13" in the same order as getHandBookEntries, with shorter names
     * and every entry built with false.
     */
    public static List<MenuEntity> getMenuEntries() {
        List<MenuEntity> menus = new ArrayList<MenuEntity>();
        menus.add(new MenuEntity("3", "BOSS", false));
        menus.add(new MenuEntity("4", "NPC", false));
        menus.add(new MenuEntity("5", "宠物", false));
        menus.add(new MenuEntity("6", "武器", false));
        menus.add(new MenuEntity("7", "合成表", false));
        menus.add(new MenuEntity("8", "套装", false));
        menus.add(new MenuEntity("9", "坐骑", false));
        menus.add(new MenuEntity("10", "饰品", false));
        menus.add(new MenuEntity("11", "翅膀", false));
        menus.add(new MenuEntity("12", "怪物", false));
        menus.add(new MenuEntity("13", "职业", false));
        return menus;
    }

    public static List<LabelEntity> getWeaponLabels() {
        List<LabelEntity> labels = new ArrayList<LabelEntity>();
        // Five weapon labels: "60000" heads the list as the all option, followed by the
        // consecutive ids 60001 to 60004.
        labels.add(new LabelEntity("60000", "全部"));
        labels.add(new LabelEntity("60001", "近战"));
        labels.add(new LabelEntity("60002", "法术"));
        labels.add(new LabelEntity("60003", "远程"));
        labels.add(new LabelEntity("60004", "工具"));
        return labels;
    }

    public static List<LabelEntity> getEffectLabels() {
        List<LabelEntity> labels = new ArrayList<LabelEntity>();
        // The all option here is "61000", outside the 60005 to 60008 run used by the other effect
        // labels.
        labels.add(new LabelEntity("61000", "全部"));
        labels.add(new LabelEntity("60005", "攻击"));
        labels.add(new LabelEntity("60006", "免疫"));
        labels.add(new LabelEntity("60007", "辅助"));
        labels.add(new LabelEntity("60008", "其他"));
        return labels;
    }

    public static List<MenuEntity> getCategoryMenus() {
        List<MenuEntity> menus = new ArrayList<MenuEntity>();
        menus.add(new MenuEntity("1", "资讯", false));
        menus.add(new MenuEntity("2", "攻略", false));
        menus.add(new MenuEntity("5", "视频", false));
        // Two more categories, ids "3" and "4", are appended only when channel "1" is not enabled,
        // so the list has three or five entries.
        if (!ChannelCheckManager.getInstance().isChannelEnabled("1")) {
            menus.add(new MenuEntity("3", "存档", false));
            menus.add(new MenuEntity("4", "材质包", false));
        }

        return menus;
    }


    /**
     * Ids here run "7" to "16", shifted from getMenuEntries, and the all entry with id "6" comes
     * last rather than first.
     */
    public static List<MenuEntity> getHandBookMenus() {
        List<MenuEntity> menus = new ArrayList<MenuEntity>();
        menus.add(new MenuEntity("7", "BOSS", false));
        menus.add(new MenuEntity("8", "NPC", false));
        menus.add(new MenuEntity("9", "宠物", false));
        menus.add(new MenuEntity("10", "武器", false));
        menus.add(new MenuEntity("11", "合成表", false));
        menus.add(new MenuEntity("12", "套装", false));
        menus.add(new MenuEntity("13", "坐骑", false));
        menus.add(new MenuEntity("14", "饰品", false));
        menus.add(new MenuEntity("15", "翅膀", false));
        menus.add(new MenuEntity("16", "怪物", false));
        menus.add(new MenuEntity("6", "全部", false));
        return menus;
    }

    public static String[] getUpgradeLevels() {
        // Seven levels in ascending order with gaps: after +6 the steps jump to +8, +10 and +15.
        return new String[]{"+3", "+4", "+5", "+6", "+8", "+10", "+15"};
    }
}
