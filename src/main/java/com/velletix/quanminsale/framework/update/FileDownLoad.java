/*
 * Keeps a process-wide registry of downloads keyed by a random id and drives DownLoadService
 * through intents. A caller enqueues a FileDownInfo (URL, directory and filename) to get an id and
 * may register an observer for that id. It then calls executeDownload, which sends a start intent
 * and marks the entry unfinished. The service reads the URL and path back by id; on a final status
 * it unregisters the observer and marks the entry finished. The Context captured in enqueue is
 * reused by the later calls.
 */
package com.velletix.quanminsale.framework.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class FileDownLoad {
    private Context context;
    private Map<String,FileDownInfo> filesMap=new HashMap<String,FileDownInfo>();
    /**
     * Static, unlike filesMap, but reached only through the single instance; init clears both
     * maps.
     */
    private static Map<String,DownLoadObserver> downLoadObservers= new HashMap<String,DownLoadObserver>();
    public static class FileDownInfo{
        public String url;
        public String filename;
        public String filepath;
        /**
         * Means "not running"; it defaults to true, so an entry that is only enqueued is not
         * reported by query().
         */
        public boolean finished;

        public FileDownInfo() {
            finished=true;
        }
    }

  /**
   * Holder idiom: the instance is built on the first getInstance() call, and JVM class
   * initialisation ensures this happens only once.
   */
  private static class FileDownLoadHolder {
        final static FileDownLoad INSTANCE = new FileDownLoad();
    }

    public static FileDownLoad getInstance() {
        return FileDownLoadHolder.INSTANCE;
    }
    /**
     * Returns n random decimal digits as text; for example, n=5 may give "04817", and the leading
     * zero is kept because the result is a string.
     */
    private  String getRandomNumbers(int n) {
        if(n<=0){
            return "";
        }
        Random random = new Random();
        StringBuilder buffer=new StringBuilder();
        for (int i = 0; i < n; i++) {
            buffer.append(random.nextInt(10));
        }
        return buffer.toString();
    }

    public void delete(String fileid) {
        if(TextUtils.isEmpty(fileid)){
            return;
        }
        // Marking the entry finished first makes query() return false at once, even though the
        // thread stops only at its next loop check; the entry itself stays in filesMap.
        updateStatus(fileid,true);
        unregisterObserver(fileid);
        // context stays null until enqueue has run, and in that case no cancel is sent.
        if(context!=null){
            Intent intent = new Intent(context,DownLoadService.class);
            intent.putExtra("fileid", fileid);
            intent.setAction("cancel");
            context.startService(intent);
        }

    }

    public void deleteAll() {
        Iterator<Map.Entry<String,FileDownInfo>> indexIter = filesMap.entrySet().iterator();
        while(indexIter.hasNext()){
            Map.Entry<String,FileDownInfo> m = indexIter.next();
            String fileid=m.getKey();
            delete(fileid);
            // Removing through the iterator is what makes removal during iteration allowed; delete
            // changes only the entry's flag, not the map's structure.
            indexIter.remove();
        }
        
    }

    public String enqueue(Context context,FileDownInfo downInfo) {
        this.context=context;
        String urlString = downInfo.url;
        if(urlString==null){
            throw new NullPointerException("urlString is null");
        }
        Uri uri = Uri.parse(urlString);
        String scheme = uri.getScheme();
        if(scheme==null||!(scheme.equals("http")||scheme.equals("https"))){
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + urlString);
        }
        String fileid= getRandomNumbers(5);
        // filepath is treated as a directory and created with its parents. getFilepath appends
        // filename directly, so filepath needs a trailing separator: "/sdcard/app/" + "a.apk".
        File file=new File(downInfo.filepath);
        if(!file.exists()){
            file.mkdirs();
        }
        filesMap.put(fileid, downInfo);
        return fileid;
    }

    /**
     * Needs an earlier enqueue, so that context is set and the service can look up the id.
     */
    public void executeDownload(String fileid) {
        Intent intent = new Intent(context,DownLoadService.class);
        intent.putExtra("fileid", fileid);
        intent.setAction("start");
        context.startService(intent);
        updateStatus(fileid,false);
    }

    public FileDownInfo getFileDownInfo(String fileid) {
        if(filesMap==null){
            return null;
        }
        return filesMap.get(fileid);
    }

    public String getFilename(String fileid) {
        // Unknown ids give an empty string rather than null, as in getFilepath and getUrl.
        if(filesMap.get(fileid)==null){
            return "";
        }
        return filesMap.get(fileid).filename;
    }

    public String getFilepath(String fileid) {
        if(filesMap.get(fileid)==null){
            return "";
        }
        FileDownInfo downInfo=filesMap.get(fileid);
        return downInfo.filepath+downInfo.filename;
    }

    public DownLoadObserver getObserver(String fileid) {
        return downLoadObservers.get(fileid);
    }

    public String getUrl(String fileid) {
        if(filesMap.get(fileid)==null){
            return "";
        }
        return filesMap.get(fileid).url;
    }

    public void init() {
        filesMap.clear();
        downLoadObservers.clear();
    }

    public boolean query(String fileid) {
        // True only between executeDownload and either a final status from the service or a call
        // to delete.
        return filesMap.get(fileid)!=null&&!filesMap.get(fileid).finished;
    }

    public void registerObserver(String fileid,DownLoadObserver observer) {
        downLoadObservers.put(fileid, observer);
    }

    public void unregisterObserver(String fileid) {
        downLoadObservers.remove(fileid);
    }

    public void updateStatus(String fileid,boolean finished){
        if(filesMap.get(fileid)==null){
            return;
        }
        FileDownInfo downInfo = filesMap.get(fileid);
        downInfo.finished=finished;
    }

}
