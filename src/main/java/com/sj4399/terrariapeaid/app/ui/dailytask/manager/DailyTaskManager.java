/*
 * Keeps the daily task list received from the server and adds local display data (icon, colour,
 * message, image) to it, matched by task id from a fixed table of eight entries built in the
 * constructor. fetchDailyTasks replaces the list, completeTask marks one task done locally and
 * then uploads it, and claimReward asks for the task's reward currency. All three requests report
 * back through the one DailyTaskResult set with setTaskResult. The held list starts empty, so
 * findTask, completeTask and getTaskList see nothing until a fetch has returned a non-empty list.
 */
package com.sj4399.terrariapeaid.app.ui.dailytask.manager;

import android.os.Handler;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskManager {

    /**
     * Callback for all three requests. A fetch calls sucess even when the server list is empty,
     * but an upload with an empty answer calls neither method.
     */
    public interface DailyTaskResult {
        void sucess();

        void fail();
    }

    public boolean loading = false;
    /**
     * A non-empty fetch replaces this list as a whole; an upload copies the statuses into the
     * entries already held, so an adapter holding those entries shows the current statuses.
     */
    private List<DailyTaskItemEntity> serverTasks = new ArrayList<>();
    /**
     * Local table used only by mergeTaskInfo, which copies just icon, colour, message and message
     * image from it. The last two entries have a null message and image 0, so a matching server
     * entry gets those values.
     */
    private final List<DailyTaskItemEntity> defaultTasks = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the first
     * getInstance call has to come from a thread with a Looper, such as the main thread.
     */
    public Handler handler = new Handler();
    /**
     * Set to the app's server time only when a fetch returns a non-empty list.
     */
    private long lastSyncMillis = 0;
    /**
     * One listener shared by every request. Replacing it sends the results of requests already in
     * flight to the new listener.
     */
    private DailyTaskResult taskResult;

    /**
     * The holder class is initialised on the first call, which gives a lazy, thread-safe single
     * instance. The constructor is still public, so other instances can be made.
     */
    public static DailyTaskManager getInstance() {
        return LazyHolder.instance;
    }

    private static class LazyHolder {
        private static DailyTaskManager instance = new DailyTaskManager();
    }

    /**
     * Each message highlights the listed phrases of its string resource in the primary colour.
     * Entries are added in id order 3, 2, 1, 6, 4, 5, 7, 8; the order does not matter because
     * matching is by id.
     */
    public DailyTaskManager() {
        int highlightColor = ResourceUtil.getColor2(R.color.colorPrimary);
        defaultTasks.add(new DailyTaskItemEntity("3", "分享一个资源", 2, 0, ResourceUtil.getColor2(R.color.daily_task_color1), R.drawable.icon_task_share, TextHelper.setColorSpans(ResourceUtil.getString2(R.string.daily_task_message1), new String[]{"存档、材质包、图鉴、视频或者攻略", "成功", "分享到动态"}, new int[]{highlightColor, highlightColor, highlightColor}), R.drawable.img_share));
        defaultTasks.add(new DailyTaskItemEntity("2", "发表一条动态", 2, 1, ResourceUtil.getColor2(R.color.daily_task_color2), R.drawable.icon_task_dynamic, TextHelper.setColorSpans(ResourceUtil.getString2(R.string.daily_task_message2), new String[]{"动态首页", "成功发布"}, new int[]{highlightColor, highlightColor}), R.drawable.img_dynamic));
        defaultTasks.add(new DailyTaskItemEntity("1", "观看一个视频", 2, 2, ResourceUtil.getColor2(R.color.daily_task_color3), R.drawable.icon_task_video, TextHelper.setColorSpans(ResourceUtil.getString2(R.string.daily_task_message3), new String[]{"视频首页", "完整的视频"}, new int[]{highlightColor, highlightColor}), R.drawable.img_video));
        defaultTasks.add(new DailyTaskItemEntity("6", "浏览一篇文章", 2, 0, ResourceUtil.getColor2(R.color.daily_task_color4), R.drawable.icon_task_browse, TextHelper.setColorSpans(ResourceUtil.getString2(R.string.daily_task_message4), new String[]{"图鉴、其他、攻略或资讯", "阅读完文章"}, new int[]{highlightColor, highlightColor}), R.drawable.img_browse));
        defaultTasks.add(new DailyTaskItemEntity("4", "关注一个新用户", 2, 0, ResourceUtil.getColor2(R.color.daily_task_color5), R.drawable.icon_task_focus, TextHelper.setColorSpans(ResourceUtil.getString2(R.string.daily_task_message5), new String[]{"关注一个好友"}, new int[]{highlightColor}), R.drawable.img_focus));
        defaultTasks.add(new DailyTaskItemEntity("5", "参与话题", 2, 0, ResourceUtil.getColor2(R.color.daily_task_color6), R.drawable.icon_task_topic, TextHelper.setColorSpans(ResourceUtil.getString2(R.string.daily_task_message6), new String[]{"成功发布带话题的动态"}, new int[]{highlightColor}), R.drawable.img_topic));
        defaultTasks.add(new DailyTaskItemEntity("7", "分享成功一次APP", 2, 0, ResourceUtil.getColor2(R.color.daily_task_color1), R.drawable.icon_daytask_shareapp, null, 0));
        defaultTasks.add(new DailyTaskItemEntity("8", "分享成功一次游戏包", 2, 0, ResourceUtil.getColor2(R.color.daily_task_color2), R.drawable.icon_daytask_sharegame, null, 0));
    }

    public void fetchDailyTasks() {
        ServiceLocator.getMessageNumsService().
                getDailyTaskData().compose(RxSchedulers.<ResponsePageListData<DailyTaskItemEntity>>compose2())
                .subscribe(new ResultSubscriber<ResponsePageListData<DailyTaskItemEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<DailyTaskItemEntity> result) {
                        // An empty or null list keeps the previous tasks and still calls sucess.
                        if (result.list != null && !result.list.isEmpty()) {
                            // The list object is replaced, not refilled, so a list obtained
                            // earlier from getTaskList keeps the old entries.
                            serverTasks = result.list;
                            lastSyncMillis = TerriaPeAidApp.sCurrentServerMillis;
                            // Decoration runs before the listener is told, so a UI refresh in
                            // sucess already sees icons and messages.
                            mergeTaskInfo();
                            if (taskResult != null) {
                                taskResult.sucess();
                            }
                        } else if (taskResult != null) {
                            taskResult.sucess();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.log("DailyTaskManager", msg);
                        if (taskResult != null) {
                            taskResult.fail();
                        }
                    }
                });
    }

    /**
     * Like fetchDailyTasks, but copies the answered statuses into the held entries instead of
     * replacing them, does not update lastSyncMillis and does not log failures.
     */
    public void uploadDailyTaskData(String taskId) {
        ServiceLocator.getMessageNumsService()
                .setDailyTaskData(taskId)
                .compose(RxSchedulers.<ResponsePageListData<DailyTaskItemEntity>>compose2())
                .subscribe(new ResultSubscriber<ResponsePageListData<DailyTaskItemEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<DailyTaskItemEntity> result) {
                        // An empty or null answer is ignored and no callback is made.
                        if (result.list != null && !result.list.isEmpty()) {
                            for (DailyTaskItemEntity task : result.list) {
                                // Only mStatus is copied. Ids the held list lacks are skipped, and
                                // nothing is added or removed.
                                DailyTaskItemEntity current = findTask(task.mTaskId);
                                if (current != null) {
                                    current.mStatus = task.mStatus;
                                }
                            }
                            if (taskResult != null) {
                                taskResult.sucess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (taskResult != null) {
                            taskResult.fail();
                        }
                    }
                });
    }

    /**
     * On success the returned currency is stored on UserManager before the listener runs. On
     * failure the server's message is shown as a toast.
     */
    public void claimReward(String taskId) {
        ServiceLocator.getMessageNumsService()
                .getDailyTaskCurrency(taskId)
                .compose(RxSchedulers.<SignCurrencyEntity>compose2())
                .subscribe(new ResultSubscriber<SignCurrencyEntity>() {
                    @Override
                    public void onSuccess(SignCurrencyEntity result) {
                        ToastUtils.show(TerriaPeAidApp.getContext(), "领取成功");
                        UserManager.getInstance().setCurrency(result.currency);
                        if (taskResult != null) {
                            taskResult.sucess();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(TerriaPeAidApp.getContext(), msg);
                        if (taskResult != null) {
                            taskResult.fail();
                        }
                    }
                });
    }

    /**
     * For each local entry, the first server entry with the same id receives its display fields
     * and the inner loop then stops, so with duplicate server ids only the first is decorated.
     * Example: server ids ["2", "9"] give "2" the dynamic icon and message, while "9" keeps
     * whatever the server sent.
     */
    private void mergeTaskInfo() {
        int defaultCount = defaultTasks.size();
        int serverCount = serverTasks.size();
        if (serverCount == 0) {
            LogUtils.log("DailyTaskManager", "任务列表为空");
            return;
        }
        for (int i = 0; i < defaultCount; i++) {
            for (int j = 0; j < serverCount; j++) {
                if (defaultTasks.get(i).mTaskId.equals(serverTasks.get(j).mTaskId)) {
                    serverTasks.get(j).mIconResource = defaultTasks.get(i).mIconResource;
                    serverTasks.get(j).mIconColor = defaultTasks.get(i).mIconColor;
                    serverTasks.get(j).mMessage = defaultTasks.get(i).mMessage;
                    serverTasks.get(j).mMessageImg = defaultTasks.get(i).mMessageImg;
                    break;
                }
            }
        }
    }

    /**
     * Returns the live held list, not a copy. Before any non-empty fetch it is the initial empty
     * list.
     */
    public List<DailyTaskItemEntity> getTaskList() {
        return serverTasks;
    }

    /**
     * Linear scan that returns the first entry whose id equals taskId. A null taskId matches
     * nothing and gives null.
     */
    public DailyTaskItemEntity findTask(String taskId) {
        for (int i = 0, count = serverTasks.size(); i < count; i++) {
            if (serverTasks.get(i).mTaskId.equals(taskId)) {
                return serverTasks.get(i);
            }
        }
        return null;
    }

    /**
     * Only an entry with status 0 is changed. Setting it to 1 before uploading makes a repeated
     * call for the same id do nothing, and the upload's answer later overwrites the status with
     * the server's value.
     */
    public void completeTask(String taskId) {
        for (int i = 0, count = serverTasks.size(); i < count; i++) {
            if (serverTasks.get(i).mTaskId.equals(taskId) && serverTasks.get(i).mStatus == 0) {
                serverTasks.get(i).mStatus = 1;
                uploadDailyTaskData(serverTasks.get(i).mTaskId);
                break;
            }
        }
    }

    public void setTaskResult(DailyTaskResult taskResult) {
        this.taskResult = taskResult;
    }
}
