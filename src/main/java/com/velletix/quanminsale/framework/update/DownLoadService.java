/*
 * Runs each download on its own worker thread inside a started service and passes the results back
 * through a Handler. Callers send a "start" or "cancel" intent carrying a fileid. Start creates a
 * DownloadThread, which reads the URL and target path from the FileDownLoad singleton, streams the
 * body to disk and posts progress and a final status as messages. The Handler, built in onCreate,
 * calls the observer registered for the id and sends completion or error broadcasts. For any final
 * status it also unregisters the observer and marks the entry finished. threadMap keeps running
 * threads by id so a later cancel can reach them.
 */
package com.velletix.quanminsale.framework.update;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.velletix.quanminsale.framework.util.AppUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public class DownLoadService extends Service {
    private Handler handler;
    /**
     * Each read fills up to 819,200 bytes, and every read that returns data posts one progress
     * message, so a larger buffer means fewer Handler posts.
     */
    public static final int BUFFER_SIZE=100*8192;
    /**
     * Filled and read only in onStartCommand; the fileid key is how a cancel intent finds its
     * thread.
     */
    private Map<String,DownloadThread> threadMap =new HashMap<>();
    /**
     * Wraps the event in a message so that observer callbacks and broadcasts run on the handler's
     * thread rather than the download thread; handler must already be set by onCreate.
     */
    private void notifyObservers(String fileid,int status,String errorMsg,int progress){
        ObserverData data =new ObserverData();
        data.fileid=fileid;
        data.status=status;
        data.errorMsg=errorMsg;
        data.progress=progress;
        Message message=new Message();
        message.what=1;
        message.obj=data;
        handler.sendMessage(message);
    }

    private void reportProgress(String fileid, int progress) {
        notifyObservers(fileid,DownLoadObserver.STATUS_LOADING,"",progress);
    }

    private void unregisterObserver(String fileid){
        FileDownLoad.getInstance().unregisterObserver(fileid);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service's onCreate runs on the main thread, so this Handler delivers there and
        // observers may touch the UI.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==-1){
                    ToastUtils.showToast("网络异常，下载无法进行");
                }
                ObserverData data = (ObserverData)msg.obj;
                if(data!=null){
                    DownLoadObserver observer=FileDownLoad.getInstance().getObserver(data.fileid);
                    if(observer!=null){
                        observer.onChange(data.status,data.errorMsg,data.progress);
                    }
                    // The broadcast carries the full path (directory plus filename), so a receiver
                    // can find the downloaded file.
                    if(data.status== DownLoadObserver.STATUS_SUCCESS){
                        //发送广播
                        Intent mintent=new Intent();
                        mintent.setAction(DownloadReceiver.ACTION_COMPLETE);
                        mintent.putExtra(DownloadReceiver.EXTRA_COMPLETE_PATH, FileDownLoad.getInstance().getFilepath(data.fileid));
                        sendBroadcast(mintent);
                    }
                    // Loading updates keep the observer; success, error and cancel are final, so
                    // the observer is dropped and query() reports the id as no longer running.
                    if(data.status!=DownLoadObserver.STATUS_LOADING){
                        if(data.status==DownLoadObserver.STATUS_ERROR){
                            //广播
                            Intent mintent=new Intent();
                            mintent.setAction(DownloadReceiver.ACTION_ERROR);
                            mintent.putExtra(DownloadReceiver.EXTRA_ERROR_MSG, data.errorMsg);
                            sendBroadcast(mintent);
                        }
                        unregisterObserver(data.fileid);
                        FileDownLoad.getInstance().updateStatus(data.fileid,true);
                        AppUtils.log(data.toString());
                    }
                }
            }
        };
    }
    private class ObserverData{
        String fileid;
        int status;
        String errorMsg;
        int progress;

        @Override
        public String toString() {
            return "ObserverData [fileid=" + fileid + ", status=" + status + ", errorMsg="
                    + errorMsg + ", progress=" + progress + "]";
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service can be restarted with a null intent; there is nothing to resume, so it
        // just stays alive.
        if (intent==null) {
            return START_STICKY;
        }
        String fileid=intent.getStringExtra("fileid");
        if(TextUtils.isEmpty(fileid)){
            return START_STICKY;
        }
        // Cancel only sets a flag; the thread stops at its next loop check, after any read already
        // under way.
        if("cancel".equals(intent.getAction())){
            DownloadThread thread=threadMap.get(fileid);
            if(thread!=null){
                thread.cancel();
            }
        }else if("start".equals(intent.getAction())){
            DownloadThread thread=new DownloadThread(fileid);
            thread.start();
            threadMap.put(fileid, thread);
        }
        return START_STICKY;
    }


    public class DownloadThread extends Thread{
        private String fileid;
        /**
         * volatile so that the flag set by cancel() on the main thread is seen by the download
         * loop without locking.
         */
        private volatile boolean isCanceled=false;


        public DownloadThread(String fileid) {
            this.fileid=fileid;
        }
        private boolean isCancelled(){
            return isCanceled;
        }
        public void cancel(){
            isCanceled=true;
        }
        @Override
        public void run() {
            HttpURLConnection connection = null;
            // Starts as error, so any early return or exception reports STATUS_ERROR unless the
            // loop completes.
            int resultStatus = DownLoadObserver.STATUS_ERROR;
            InputStream inputStream = null;
            FileOutputStream outputStream =null;
            String error_msg = null;
            int progress = 0;
            try {
                connection = HttpUtil.createHttpGet(FileDownLoad.getInstance().getUrl(fileid));
                connection.connect();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                }else{
                    error_msg="网络连接失败";
                    connection.disconnect();
                    // The finally block still runs and reports STATUS_ERROR with this message.
                    return;
                }
                outputStream = new FileOutputStream(FileDownLoad.getInstance().getFilepath(fileid));
                byte[] buff = new byte[BUFFER_SIZE];
                // This is -1 when the server sends no length; progress then keeps its last value,
                // which is 0.
                int allSize=connection.getContentLength();
                int downloadSize=0;
                while(!isCancelled()) {
                    int bufferedSize = inputStream.read(buff);
                    if(bufferedSize == -1) {
                        break;
                    }else{
                        outputStream.write(buff, 0, bufferedSize);
                        downloadSize+=bufferedSize;
                        // Example: 500,000 of 2,000,000 bytes gives 0.25*100 = 25; the float cast
                        // stops integer division from yielding 0 until the last byte.
                        progress=allSize>0?(int)((((float)downloadSize)/allSize)*100):progress;
                        reportProgress(fileid,progress);
                    }
                }
                outputStream.flush();
                // The loop ends either at end of stream or on cancel, and checking the flag again
                // tells which.
                resultStatus=isCancelled()?DownLoadObserver.STATUS_CANCEL:DownLoadObserver.STATUS_SUCCESS;
                connection.disconnect();
            }  catch (MalformedURLException e) {
                error_msg="网络异常";
                AppUtils.logError(e.toString());
            } catch (IOException e) {
                error_msg="网络异常";
                AppUtils.logError(e.toString());
            } finally {
                //关闭流并通知下载结果
                try {
                    if(outputStream!=null){
                        outputStream.close();
                    }
                } catch (IOException e) {
                    AppUtils.log(e.toString());
                } finally{
                    try {
                        if(inputStream!=null){
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        AppUtils.log(e.toString());
                    }
                }
                // Sent once per thread, after the streams are closed, with the last computed
                // progress.
                notifyObservers(fileid,resultStatus,error_msg,progress);
            }
        }
    }
}
