package com.syvetor.step.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.MmkvHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 有监听者时监听计步传感器，累计总步数，并记录首次使用的时间（保存在 MMKV 中）
 */
public class StepCounterService implements SensorEventListener {
    private static final String MMKV_ID = "StepCounterService";
    private static final String KEY_TOTAL_STEP = "totalStep";
    private static final String KEY_LAST_SENSOR_STEP = "lastSensorStep";
    private static final String KEY_FIRST_USE_TIME = "firstUseTime";

    private final List<StepCountListener> listeners = new ArrayList<>();

    public void addStepCounterListener(StepCountListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1) {
            SensorManager sensorManager = getSensorManager();
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void removeStepCounterListener(StepCountListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            getSensorManager().unregisterListener(this);
        }
    }

    public void requestStepServiceData(ResultCallback<StepServiceData> callback) {
        MMKV kv = getKv();
        long firstUseTime = kv.decodeLong(KEY_FIRST_USE_TIME, 0L);
        if (firstUseTime == 0L) {
            firstUseTime = System.currentTimeMillis();
            kv.encode(KEY_FIRST_USE_TIME, firstUseTime);
        }
        long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstUseTime) + 1;
        callback.onResult(new StepServiceData(kv.decodeLong(KEY_TOTAL_STEP, 0L), days));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long sensorStep = (long) event.values[0];
        MMKV kv = getKv();
        long lastSensorStep = kv.decodeLong(KEY_LAST_SENSOR_STEP, -1L);
        // 传感器步数自开机起计算，重启后会变小
        long added = lastSensorStep < 0 ? 0 : sensorStep >= lastSensorStep ? sensorStep - lastSensorStep : sensorStep;
        kv.encode(KEY_TOTAL_STEP, kv.decodeLong(KEY_TOTAL_STEP, 0L) + added);
        kv.encode(KEY_LAST_SENSOR_STEP, sensorStep);
        for (StepCountListener listener : new ArrayList<>(listeners)) {
            listener.onStepChanged(sensorStep);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static MMKV getKv() {
        return MmkvHelper.getInstance().getMmkv(MMKV_ID);
    }

    private static SensorManager getSensorManager() {
        return (SensorManager) AppContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public interface StepCountListener {
        void onStepChanged(long step);
    }

    public static class StepServiceData {
        private final long totalStep;
        private final long userIntervalDay;

        StepServiceData(long totalStep, long userIntervalDay) {
            this.totalStep = totalStep;
            this.userIntervalDay = userIntervalDay;
        }

        public long getTotalStep() {
            return totalStep;
        }

        public long getUserIntervalDay() {
            return userIntervalDay;
        }
    }

    public static class Companion {
        private static final StepCounterService INSTANCE = new StepCounterService();

        public static StepCounterService getInstance() {
            return INSTANCE;
        }
    }
}
