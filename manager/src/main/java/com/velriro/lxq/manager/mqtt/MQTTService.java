/*
 * Keeps one MQTT connection per signed-in user over the Paho Android client and passes incoming
 * messages to the UI through EventBus. Each start command closes any earlier client, builds a new
 * one whose topic and client id carry the user id, and sets the connection options and a last-will
 * message before connecting. Connecting happens only when an active network exists. A successful
 * connect subscribes to the user topic, and each message that arrives is posted as a
 * MessagePayload. A failed connect calls reconnect again while the shared attempt counter stays
 * below 3.
 */
package com.velriro.lxq.manager.mqtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.velriro.lxq.manager.base.AccountHelper;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * <p/>
 * 居于Paho的MQTT service
 */
public class MQTTService extends Service {

    private MqttAndroidClient mqttClient;
    /**
     * The broker address comes from the system property "lxq.mqtt" when it is set, and otherwise
     * from the default given here.
     */
    private String brokerUrl = System.getProperty("lxq.mqtt", "ssl://mqtt.broker.example:8883"); //MQTT服务器地址
    private String username = "YOUR_MQTT_USERNAME"; //用户账号
    private String password = "YOUR_MQTT_PASSWORD"; //用户密码
    private String topicPrefix = "mqtt_topic_"; //主题的前缀
    private String clientId = "CID_Android_"; //用户端ID
    private MqttConnectOptions connectOptions; //用于控制MQTT的连接选项
    /**
     * Incremented by every reconnect call and read by connectCallback.onFailure to cap retries;
     * the counter lives as long as this service instance, so it also counts attempts made for
     * earlier start commands.
     */
    private int reconnectAttempts = 0; //重接次数

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //主题
        topicPrefix = "mqtt_topic_" + AccountHelper.getInstance().getUserId(this);
        //用户端ID
        clientId = "CID_Android_" + AccountHelper.getInstance().getUserId(this);

        // A repeated start would otherwise leave the old client connected alongside the new one.
        if (mqttClient != null) {
            try {
                mqttClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            releaseClient();
        }
        mqttClient = new MqttAndroidClient(this, brokerUrl, clientId);
        // The callback is set before connecting so that no message arriving after the subscribe is
        // missed.
        mqttClient.setCallback(messageCallback);
        connectOptions = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions between connections, which is why
        // connectCallback subscribes again after every successful connect; the timeout and
        // keep-alive values are in seconds.
        connectOptions.setCleanSession(true);
        connectOptions.setConnectionTimeout(10);
        connectOptions.setKeepAliveInterval(20);
        //设置用户账号登录信息
        connectOptions.setUserName(username);
        connectOptions.setPassword(password.toCharArray());
        //设置lastwill
        if (setWill("{\"terminal_uid\":\"" + clientId + "\"}", topicPrefix, 0, false)) {
            reconnect();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Disconnect is attempted first, and releaseClient runs afterwards whether or not it
        // threw.
        try {//断开MQTT连接
            mqttClient.disconnect();
            super.onDestroy();
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseClient();
    }

    /**
     * 释放MQTT客户端资源
     */
    private void releaseClient() {
        try {
            // The client's Android resources are unregistered before the client is closed.
            mqttClient.unregisterResources();
            mqttClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 重新连接
     */
    private void reconnect() {
        // The count goes up before any check, so a call that finds no network still uses up an
        // attempt. For example, start gives 1, a failure at 1 retries to 2, and a failure at 2
        // retries to 3; a failure at 3 stops retrying, so there are at most three attempts.
        reconnectAttempts++;
        try {
            if (!mqttClient.isConnected()) {
                //判断网络状态
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                // Without an active network nothing is attempted and no callback fires, so no
                // retry follows.
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    activeNetworkInfo.getTypeName();
                    mqttClient.connect(connectOptions, this.connectCallback);
                }
            }
        } catch (MqttException e) {
            e.printStackTrace();

        }
    }

    /**
     * 连接的回调
     */
    private IMqttActionListener connectCallback = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            try {
                new StringBuilder("连接成功 \n").append("mqttTopic:").append(topicPrefix).append("\n").append("clientId:").append(clientId);
                if (mqttClient != null) {
                    //订阅主题
                    mqttClient.subscribe(topicPrefix, 1);
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            throwable.printStackTrace();
            // A failure is retried only while fewer than three reconnect calls have been made.
            if (reconnectAttempts < 3)
                reconnect();
        }
    };
    /**
     * 接收消息的回调
     */
    private MqttCallback messageCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {

            // The payload bytes are decoded with the platform default charset.
            String msg = new String(message.getPayload());
            //将消息体通过eventbus发送到页面中进行处理
            MessagePayload payload = new MessagePayload();
            payload.payload = msg;
            EventBus.getDefault().post(payload);
            //消息的主题、质量及是否保留信息
            new StringBuilder().append(topic).append(";qos:").append(message.getQos()).append(";retained:").append(message.isRetained());

        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }
    };

    /**
     * 用于MQTT设置lastwill 字段
     *
     * @param message  遗嘱消息内容
     * @param topic    遗嘱主题
     * @param qos      遗嘱消息的QOS
     * @param retained 是否为保留消息
     * @return 设置失败时返回false
     */
    private boolean setWill(String message, String topic, int qos, boolean retained) {
        // When both message and topic are empty, no will is set and true lets the connect go
        // ahead.
        if ((message.equals("") && topic.equals("")))
            return true;
        try {
            connectOptions.setWill(topic, message.getBytes(), qos, retained);
        } catch (Exception e) {
            // The error is reported with a null token, which can start a reconnect while attempts
            // remain; returning false keeps onStartCommand from making its own connect call.
            connectCallback.onFailure(null, e);
            return false;
        }
        return true;
    }
}
