package com.syvetor.yyw.manger;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.MmkvHelper;

public class ShortcutTaskManager {
    private static final String MMKV_ID = "ShortcutTaskManager";
    private static final ShortcutTaskManager INSTANCE = new ShortcutTaskManager();

    public static ShortcutTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记录用户完成的快捷方式任务（时间），然后回调
     */
    public void runTask(String task, String userId, ResultCallback<Boolean> callback) {
        boolean saved = MmkvHelper.getInstance().getMmkv(MMKV_ID).encode(userId + ":" + task, System.currentTimeMillis());
        callback.onResult(saved);
    }
}
