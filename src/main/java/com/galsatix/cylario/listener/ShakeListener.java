/*
 * Detects shakes from accelerometer readings and reports each sampled reading as either onShake or
 * onShakeStop. The constructor registers the listener right away at game sampling rate, and stop
 * unregisters it. onSensorChanged keeps the previous reading and its time in fields, so each
 * accepted event is compared with the one before it.
 */
package com.galsatix.cylario.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {
    // 速度阈值
    private static final int SPEED_SHRESHOLD = 4800;
    // 两次检测的最小时间间隔
    private static final int UPTATE_INTERVAL_TIME = 70;
    // 传感器管理器
    private SensorManager sensorManager;
    // 传感器
    private Sensor sensor;

    // 上次检测的时间
    private long lastUpdateTime;
    // 重力感应监听器
    private OnShakeListener onShakeListener;
    // 上下文
    private Context mContext;
    // 手机上一个位置时重力感应坐标
    private float lastX;
    private float lastY;
    private float lastZ;

    public  boolean isStart = false;

    // 构造器
    public ShakeListener(Context c) {
        this.mContext = c;
        start();
    }


    // 开始
    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) mContext
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得加速度传感器
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // 传感器存在时注册监听
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }

    }

    // 停止检测 这个方法就注销了监听器
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    // 设置重力感应监听器
    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    // 重力感应器感应获得变化数据
    public void onSensorChanged(SensorEvent event) {
        // 获取当前时间
        long currentUpdateTime = System.currentTimeMillis();
        // 现在距离上次的时间差
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // 如果小于最小间隔就直接返回
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            // lastUpdateTime starts at zero, so the first event always passes. A later event
            // arriving within 70 ms of the last accepted one is dropped without updating the
            // stored reading.
            return;
        }
        // 将这次的时间复制给上次
        lastUpdateTime = currentUpdateTime;
        // 获得x,y,z方向的加速度
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // 获得x,y,z的变化值 差值
        float deltaX = x - lastX;
        // On the first accepted event the stored values are still zero, so the delta is the whole
        // reading, gravity included.
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        // 将现在的坐标变成last xyz
        lastX = x;
        lastY = y;
        lastZ = z;
        // 计算变化速度
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                / timeInterval * 10000.0;
        // 监听器在构造时已注册，回调可能先于设置监听器到达
        if (onShakeListener == null) {
            return;
        }
        // 达到速度阀值，发出提示
        if (speed > SPEED_SHRESHOLD) {
            // Speed is the size of the change divided by the elapsed milliseconds, then multiplied
            // by 10000. A change of 40 over 80 ms gives 40 / 80 * 10000 = 5000, which is above
            // 4800, so onShake fires; the same change over 100 ms gives 4000, so onShakeStop
            // fires.
            onShakeListener.onShake();
        }else{
            onShakeListener.onShakeStop();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnShakeListener {
        void onShake();
        void onShakeStop();
    }
}
