/*
 * Keeps one Android LocalSocket connection to the abstract-namespace name VIVO_SERVER, and moves
 * JSON both ways over it. send() converts a JSONObject to a string on the caller's thread and
 * queues it to SendHandler on the "send_thread" HandlerThread, which writes the bytes in queue
 * order. A separate reader thread runs accept(), which parses each chunk read from the socket as
 * JSON and logs it. The constructor connects and starts both threads, so the first getInstance()
 * call also makes the connection. ReadLocalCache and WriteLocalCache keep a boolean flag in
 * SharedPreferences and need mContext, which VivoVGBSDKConnector.Init sets after construction.
 */
package com.games.HZ.SDK.VivoVGBSDK;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class VGBClient {
    Context mContext;
    private static final String VIVO_SERVER = "perfsdkmon";

    private static final int MSG_HANDLE_SEND = 1000; // 一个随便的常量，表示发送消息时的what标示
    /**
     * Created when the instance is built, before the constructor body connects it. It is shared by
     * the send thread (output), the reader thread (input) and close().
     */
    LocalSocket socket = new LocalSocket();
    OutputStream outputStream;
    InputStream inputStream;

    private SendHandler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * Filled only by getInstance, and kept even when the connect failed.
     */
    private static VGBClient sVGBClient;

    private String TAG = "vgbclient";
    /**
     * Set to true only after connect, handler creation and the reader-thread start all complete
     * without an IOException. send() checks it before queuing anything.
     */
    private boolean bInited = false;

    /**
     * If connect fails, the socket is closed, bInited stays false and this instance is still cached
     * by getInstance. The connect is never retried, so every later send only logs an error.
     */
    private VGBClient(){
        try {
            bSendException = false;
            // Blocks whichever thread calls getInstance first. An IOException here skips the
            // thread setup, so neither mHandler nor the reader thread exists.
            socket.connect(new LocalSocketAddress(VIVO_SERVER));
            mHandlerThread = new HandlerThread("send_thread"); // 新建一个线程
            mHandlerThread.start(); // 启动线程
            mHandler = new SendHandler(mHandlerThread.getLooper());
            Log.i(TAG, "vgbclient initialize successfully");
            // The reader runs on its own plain thread because accept() blocks in read() for as
            // long as the socket stays open.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    accept();
                }
            }).start();
            bInited = true;
        } catch (IOException e) {
            bInited = false;
            close();
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so concurrent first calls make only one connection attempt and share one
     * instance.
     */
    public static synchronized VGBClient getInstance(){
        if(sVGBClient == null){
            sVGBClient = new VGBClient();
        }
        return sVGBClient;
    }

    private boolean bSendException = false;

    /**
     * Returns at once and the write happens later on send_thread. The "succeed" log therefore
     * means the message was queued, not written. The string is taken now, so later changes the
     * caller makes to jsonobj are not sent.
     */
    public void send(JSONObject jsonobj){
        if(bInited && mHandler != null){
            try {
                Message msg = mHandler.obtainMessage(MSG_HANDLE_SEND); // 获取msg实例，并赋上要执行的what
                msg.obj = jsonobj.toString(); // 把内容添加上
                mHandler.sendMessage(msg); // 给Handler对象发送消息
                Log.i(TAG, "send a message to the vivo backend succeed");
            }catch (Exception e){
                Log.i(TAG, "send a message to the vivo backend Exception:" + e.toString());
            }
        }else{
            Log.e(TAG,"handler is a null reference");
        }
    }

    /**
     * Runs only on send_thread, so writes never interleave. Messages are written back to back with
     * no separator, and getBytes uses Android's default charset, UTF-8. An exception is printed
     * and that message is dropped.
     */
    private void handleSend(String json){
        try {
            // Write to server
            outputStream = socket.getOutputStream();
            if(outputStream != null){
                outputStream.write(json.getBytes());
                outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bos is reset after every read, so each read (at most 502 bytes) is parsed as a complete JSON
     * object on its own, and nothing carries over to the next read. Any exception, a JSON parse
     * error included, leaves the loop and ends the reader thread.
     */
    private void accept(){
        int count;
        try {
            inputStream = socket.getInputStream();
            // Read response from server
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[502];
            // read returns -1 once the peer closes its end, which ends the loop normally.
            while ((count = inputStream.read(buffer)) != -1){
                bos.write(buffer, 0, count);
                String str = new String(bos.toByteArray());
                bos.reset();
                JSONObject jsonobj = new JSONObject(str);
                handleAcceptMessage(jsonobj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void handleAcceptMessage(JSONObject states){
        Log.d("gamesdk", "handleAcceptMessage: " + states.toString());
    }
    /**
     * Closes the input stream, the output stream and then the socket inside one try block. If an
     * earlier close throws, the later ones are skipped.
     */
    public void close(){
        try {
            if(inputStream != null)
                inputStream.close();
            if(outputStream != null)
                outputStream.close();
            if(socket != null)
                socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Bound to the send_thread looper, so handleMessage, and with it every socket write, runs on
     * that one thread in the order the messages were sent.
     */
    private final class SendHandler extends Handler {
        SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Messages with any other what value are ignored.
            if (msg.what == MSG_HANDLE_SEND) { // 与在Android UI主线程中Handler差不多，判断what并做逻辑处理
                String jsonStr = (String) msg.obj; // 获取msg中附带的String

                handleSend(jsonStr);
            }
        }
    }
    private final static String LOCAL_CACHE_PREFS = "TkVGBClient";
    private final static String LOCAL_CACHE_KEY = "VGBClient_tank_seng";
    /**
     * Returns true when no context has been set yet, and false when a context is set but the flag
     * was never written.
     */
    public boolean ReadLocalCache(){
        if(mContext == null){
            return true;
        }
        SharedPreferences sp = mContext.getSharedPreferences(LOCAL_CACHE_PREFS, Context.MODE_PRIVATE);
        return sp.getBoolean(LOCAL_CACHE_KEY, false);
    }
    /**
     * Does nothing without a context. commit writes synchronously on the calling thread, and its
     * boolean result is ignored.
     */
    public void WriteLocalCache(){
        if(mContext == null){
            return;
        }
        SharedPreferences.Editor editor = mContext.getSharedPreferences(LOCAL_CACHE_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(LOCAL_CACHE_KEY, true);
        editor.commit();
    }
}
