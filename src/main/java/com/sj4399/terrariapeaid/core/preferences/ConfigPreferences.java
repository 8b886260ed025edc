/*
 * Keeps app settings in the "ta_config_data" preferences file through BasePreferences' typed put
 * and get. Examples are splash data and its file path, reminder and version flags, a daily-task
 * timestamp and a comma-joined id list. The single instance is created by the Holder class on the
 * first getInstance call. Its constructor takes the application context from TerriaPeAidApp, so
 * the app object must exist by then. Each getter passes a default of the type its setter writes,
 * which BasePreferences.get requires.
 */
package com.sj4399.terrariapeaid.core.preferences;

import android.content.Context;

import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.util.TextFormatUtils;

import java.io.File;

public class ConfigPreferences extends BasePreferences {
    /**
     * Static field, set by the private constructor and used by every read and write.
     */
    private static Context appContext;

    /**
     * Kept in memory only and never written to preferences, so it resets on each process start.
     */
    public int launchFlag;

    private ConfigPreferences() {
        appContext = TerriaPeAidApp.getContext().getApplicationContext();
    }

    public void setFirstLaunch(int isFirstLaunch){
        put(appContext, "first_launch_app", isFirstLaunch);
    }
    public void setLaunchFlag(int flag){
        this.launchFlag = flag;
    }

    /**
     * 判断是否为首次进入
     */
    public int getFirstLaunch(){
        // Returns 0 until setFirstLaunch has stored a value.
        return (int) get(appContext,"first_launch_app",0);
    }

    /**
     * 获取开屏启动页数据
     *
     * @return
     */
    public String getSplashData() {
        return (String) get(appContext, "splash_data", "");
    }

    /**
     * 缓存开屏启动页数据
     *
     * @param data
     */
    public void setSplashData(String data) {
        put(appContext, "splash_data", data);
    }

    /**
     * 判断是否存在开屏页文件
     *
     * @return
     */
    public Boolean hasSplashFile() {
        // Reads the same stored path as getSplashFileDir and checks the file system, so a path
        // whose file was deleted gives false.
        File file = new File((String) get(appContext, "splash_file_dir", ""));
        return file.exists();
    }

    /**
     * 获取开屏启动页文件路径
     *
     * @return
     */
    public String getSplashFileDir() {
        return (String) get(appContext, "splash_file_dir", "");
    }

    /**
     * 缓存开屏启动页图片文件路径
     *
     * @param fileDir
     */
    public void setSplashFileDir(String fileDir) {
        put(appContext, "splash_file_dir", fileDir);
    }

    /**
     * 缓存配置数据
     *
     * @param key   key值
     * @param value data
     */
    public void setConfigValue(String key, String value) {
        put(appContext, key, value);
    }

    /**
     * 获取配置数据
     *
     * @param key key值
     * @return value data
     */
    public String getConfigValue(String key) {
        // Missing keys read as "". A key already stored with a non-String type would throw on
        // read.
        return (String) get(appContext, key, "");
    }

    /**
     * 记录签到提醒设置
     *
     * @param isEnable
     */
    public void setSignAlarmEnabled(boolean isEnable) {
        put(appContext, "sign_alarm_setting", isEnable);
    }

    public Boolean isSignAlarmEnabled() {
        // Defaults to true, so reminders count as enabled until set otherwise.
        return (Boolean) get(appContext, "sign_alarm_setting", true);
    }

    /**
     * 记录上一个有中奖的活动id
     *
     * @param period
     */
    public void setLastPrizePeriod(int period) {
        put(appContext, "last_prize_period", period);
    }

    public int getLastPrizePeriod() {
        return (int) get(appContext, "last_prize_period", 0);
    }

    /**
     * 记录设备类型
     *
     * @param type
     */
    public void setDeviceType(String type) {
        put(appContext, "devicetype", type);
    }

    public String getDeviceType() {
        // Returns "unknown" until a device type has been stored.
        return (String) get(appContext, "devicetype", "unknown");
    }

    /**
     * 记录是否已记录root
     *
     * @param isRootRecord
     */
    public void setRootRecord(boolean isRootRecord) {
        put(appContext, "is_root_record", isRootRecord);
    }

    public Boolean isRootRecord() {
        return (Boolean) get(appContext, "is_root_record", false);
    }

    /**
     * 记录领取每日任务的时间
     */
    public void recordDailyTaskTime() {
        // Stored as whole seconds in a String; for example, 5,999 ms becomes "5".
        put(appContext, "daily_task_tips", System.currentTimeMillis() / 1000 + "");
    }

    /**
     * 是否需要领取每日任务
     */
    public Boolean isDailyTaskDue() {
        // Due when TextFormatUtils.formatTime turns the stored seconds into exactly "昨天", or when
        // nothing was ever recorded and the default "0" comes back.
        return TextFormatUtils.formatTime((String) get(appContext, "daily_task_tips", "0")).equals("昨天") ||
                get(appContext, "daily_task_tips", "0").equals("0");
    }

    /**
     * 记录是否有新版本
     *
     * @param isNewVersion
     */
    public void setNewVersion(boolean isNewVersion) {
        put(appContext, "is_new_version", isNewVersion);
    }

    public Boolean isNewVersion() {
        return (Boolean) get(appContext, "is_new_version", false);
    }

    /**
     * 记录动态-玩家标签
     *
     * @param id
     */
    public void addDynamicPersonLabel(String id) {
        String oldLabel = (String) get(appContext, "dynamic_logined_go_personlabel", "");
        // Appends the id with a trailing comma and no duplicate check; for example, "" and then
        // "7" and "12" give "7,12,".
        String newLabel = oldLabel + id + ",";
        put(appContext, "dynamic_logined_go_personlabel", newLabel);
    }

    public Boolean hasDynamicPersonLabel(String id) {
        String oldLabel = (String) get(appContext, "dynamic_logined_go_personlabel", "");
        // The leading comma puts commas on both sides of every entry, so "2" looks for ",2," in
        // ",7,12," and does not match "12".
        return ("," + oldLabel).contains("," + id + ",");
    }

    /**
     * 标记玩家标签引导页已经查看
     */
    public void setPersonLabelTipsShown() {
        // Stored as the String "true", not a boolean, and read back by string comparison.
        put(appContext, "dynamic_go_personlabel_tips", "true");
    }

    public Boolean isPersonLabelTipsShown() {
        return get(appContext, "dynamic_go_personlabel_tips", "false").equals("true");
    }

    public static ConfigPreferences getInstance() {
        return Holder.instance;
    }

    /**
     * The JVM initializes this class only on its first use and only once, which makes the instance
     * lazy and single.
     */
    private static class Holder {
        public static final ConfigPreferences instance = new ConfigPreferences();
    }

    @Override
    protected String getPreferenceName() {
        return "ta_config_data";
    }
}
