/*
 * Runs a landscape chat screen: a contact list on one side and, once a contact is opened, a paged
 * conversation with text, emoji, voice and image input. Each outgoing message is first stored
 * locally by createChat, which inserts the row, updates the contact's last-message preview and
 * redraws both lists. It is then sent through the shared AppSession request channel; images and
 * voice are uploaded first and their remote URL goes out as the content. Replies come back through
 * the ImCallback, ImChatListener, ImUnReadListener and ImLoadListener callbacks registered in
 * initViews and removed in onDestroy, and the ids kept in listRequestId and searchRequestId let
 * those callbacks drop replies to older requests. onCreate must bind views and build chatAdapter
 * in initListeners before loadKoJiInfo can open the contact passed in the intent.
 */
package com.velletix.quanminsale.horizontal.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.common.manager.VoiceUploader;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.client.me.model.UpLoadPic;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.analytics.AppSession;
import com.velletix.quanminsale.framework.analytics.ImCallback;
import com.velletix.quanminsale.framework.analytics.ImChatListener;
import com.velletix.quanminsale.framework.analytics.ImLoadListener;
import com.velletix.quanminsale.framework.analytics.ImSearchListener;
import com.velletix.quanminsale.framework.analytics.ImUnReadListener;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.ChatItemTypeAdapter;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.db.ImChatDAOImpl;
import com.velletix.quanminsale.framework.db.ImCutTimeDAOImpl;
import com.velletix.quanminsale.framework.db.ImListDAOImpl;
import com.velletix.quanminsale.framework.db.module.ImChat;
import com.velletix.quanminsale.framework.db.module.ImCommData;
import com.velletix.quanminsale.framework.db.module.ImList;
import com.velletix.quanminsale.framework.db.module.ImSearchList;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.util.ImagePicker;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.service.JpushReceiver;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.framework.view.VoiceView;
import com.velletix.quanminsale.horizontal.im.adapter.ChatAdapter;
import com.velletix.quanminsale.horizontal.im.adapter.ContactListAdapter;
import com.velletix.quanminsale.horizontal.im.adapter.MojiAdapter;
import com.velletix.quanminsale.horizontal.im.adapter.SearchResultAdapter;
import com.velletix.quanminsale.horizontal.im.util.ImEventBus;
import com.velletix.quanminsale.horizontal.im.util.ImEventListener;
import com.velletix.quanminsale.horizontal.im.util.VoicePlayer;
import com.velletix.quanminsale.horizontal.im.util.VoiceRecorder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements all five listener interfaces so AppSession and ImEventBus can call it directly;
 * currentContact, pageNo and the adapters are the state those callbacks share with the UI
 * handlers.
 */
public class ImHActivity extends BaseHorizontalActivity implements View.OnClickListener, ImCallback, ImChatListener, ImUnReadListener, ImLoadListener, ImEventListener {

    /**
     * Intent extra key holding a Serializable ImList; loadKoJiInfo opens that contact once the
     * contact list has been built.
     */
    public static final String TAKE_WHO_KEY = "KEY_TAKE_WHO";
    private VoiceView voiceView;
    private String voiceResult;

    private String draftText;
    private String draftTitle;
    /**
     * Set true at the start of onCreate and false at the end of onDestroy; search results are
     * applied only while it is true. Being static, one value is shared by every instance of this
     * activity.
     */
    public static boolean visible;
    /**
     * Signed-in user, read in onCreate; createChat uses its mobile as the sender, so no message
     * can be created before onCreate assigns it.
     */
    private UserDetailData.UserInfo myInfo;
    private EditText searchEdit;
    private ImageView searchDeleteBtn;
    private TextView netStateView;
    private ListView contactList;
    private ListView searchResultList;
    private TextView contactNameView;
    private PullToRefreshLayout chatListLayout;
    private ImageView changeModeBtn;
    private EditText inputEdit;
    private TextView sendBtn;
    private View inputLayout;
    private TextView speakBtn;
    private ImageView mojiBtn;
    private ImageView moreBtn;
    private View moreLayout;
    private TextView albumBtn;
    private TextView takeBtn;
    private GridView mojiGrid;
    private View contactLayout;

    private ContactListAdapter contactAdapter;
    private SearchResultAdapter searchAdapter;
    private MojiAdapter mojiAdapter;
    private ChatAdapter chatAdapter;

    /**
     * Updated by onKeyboardChanged; toggleMojiMenu waits 100 ms before showing the emoji grid when
     * it is true.
     */
    private boolean keyboardShown = false;

    /**
     * Contact whose conversation is open, or null when none is; sendMessage returns early on null,
     * and getItemType returns 0 for every row.
     */
    private ImList currentContact = null;

    /**
     * Millisecond time of the last accepted touch-down on the speak button; a new press within
     * 1000 ms of it is rejected.
     */
    private long lastRecordTime;

    /**
     * 跳转到IM聊天页面
     *
     * @param context   上下文
     */
    public static void start(Context context, String record_id, String taskId, String mobile, String pic) {
        // An empty or null mobile starts nothing, since the contact is keyed by its mobile in
        // openContact, getItemType and sendIm.
        if(TextUtils.isEmpty(mobile)){
            return;
        }
        // The four values are packed into an ImList that travels as a Serializable extra under
        // TAKE_WHO_KEY.
        ImList take_who = new ImList(record_id, taskId, mobile, pic);
        Intent intent = new Intent(context, ImHActivity.class);
        intent.putExtra(TAKE_WHO_KEY, take_who);
        context.startActivity(intent);
    }

    /**
     * On a background thread, decodes the picked image through BitmapUtils.decodeSampledBitmap
     * with a 1000 by 1000 target, re-encodes it as JPEG at quality 50, writes the bytes to a file
     * under BaseApplication.crashDir and Base64-encodes them. Back on the UI thread it records a
     * local type "3" chat whose content is "path#width#height" and starts the upload. A missing
     * path, a null bitmap, a failed write or any exception ends the thread without creating a
     * chat.
     */
    private void sendImage(Uri imageUri) {
        // The more panel is hidden at once, before the slow work starts on the thread.
        moreLayout.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = ImagePicker.getPath(ImHActivity.this, imageUri);
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 1000, 1000);
                    if (bitmap == null) {
                        return;
                    }
                    // Width and height are captured before recycle and carried in both the local
                    // and the uploaded content string.
                    final int width = bitmap.getWidth();
                    final int height = bitmap.getHeight();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    bitmap.recycle();
                    final byte[] bytes = baos.toByteArray();
                    try {
                        baos.close();
                    } catch (IOException e) {
                    }
                    // File name is "im" plus the current millisecond time; an existing file with
                    // that name is deleted before the new one is created.
                    final File file = new File(BaseApplication.crashDir, "im" + System.currentTimeMillis());
                    FileOutputStream outStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        outStream = new FileOutputStream(file);
                        bufferedOutputStream = new BufferedOutputStream(outStream);
                        bufferedOutputStream.write(bytes);
                        bufferedOutputStream.flush();
                    } catch (Exception e) {
                        // A failed write abandons the send, so no chat row is stored.
                        return;
                    } finally {
                        if (outStream != null) {
                            try {
                                outStream.close();
                            } catch (IOException e) {
                            }
                        }
                        if (bufferedOutputStream != null) {
                            try {
                                bufferedOutputStream.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Base64.DEFAULT output wraps lines every 76 characters.
                    final String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
                    // If the activity was destroyed meanwhile, nothing is stored or uploaded, so
                    // no views are touched after destruction.
                    if(!isDestroy){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: an 800 by 600 image saved as "<crashDir>/im123" gives
                                // "<crashDir>/im123#800#600", stored as both content and note.
                                String content = file.toString() + "#" + width + "#" + height;
                                ImChat imTest = createChat("3", content, content);
                                uploadImageMessage(imTest, width, height, encoded);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Posts the Base64 image to /upload-base64-image. On success it sends a type "3" IM whose
     * content replaces the local path with the returned URL, keeping "#width#height", reusing the
     * chat's client_id as the request id just as sendIm does for text and voice, and then rewrites
     * the stored row's content. On failure it marks the row with upload "1", redraws the chat and
     * shows the server's message.
     */
    private void uploadImageMessage(final ImChat chat, final int width, final int height, String bytes) {
        // A null payload returns without touching the stored row, which keeps the upload "2" set
        // by createChat.
        if (bytes == null) {
            return;
        }
        // The Base64 text is wrapped as a data URI string before it is posted in base64_file.
        String base64 = "data:image/png;base64," + bytes;
        RequestParams params = new RequestParams();
        params.put("appid", "4");
        params.put("base64_file", base64);
        params.put("use_type", "im");
        HttpClient.post(HttpClient.POST, "/upload-base64-image", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object bean) {
                if (bean != null) {
                    UpLoadPic base64Pic = (UpLoadPic) bean;
                    if (base64Pic.getData() != null) {
                        String content = base64Pic.getData().getUrl() + "#" + width + "#" + height;
                        HashMap<String, String> imParams = new HashMap<String, String>();
                        imParams.put("receive_qmmf_user_mobile", chat.getReceive_mobile());
                        imParams.put("type", "3");
                        imParams.put("content", content);
                        AppSession.getInstance().request("app/im/sendIm", imParams, chat.getClient_id());
                        chat.setContent(content);
                        // Persists the URL form of the content on the existing row, found through
                        // the same chat object.
                        ImChatDAOImpl.get().upDateContent(chat);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                chat.setUpload("1");
                ImChatDAOImpl.get().upDate(chat);
                refreshChat(true);
                ToastUtils.show(msg);
            }
        }, UpLoadPic.class);
    }

    /**
     * 打开与该联系人的聊天
     */
    private void openContact(ImList list) {
        // The contact is stamped with AppSession's current time before it is saved.
        list.setTime(AppSession.getInstance().getTime());
        currentContact = list;
        // setLook("0") and the time are applied before the insert so the saved row carries both.
        currentContact.setLook("0");
        ImListDAOImpl.get().insert(currentContact,false,false);
        showContactLayout();
        contactNameView.setText(currentContact.getName());
        // Resets paging; refreshChat(false) below asks the server for the newest messages and
        // redraws from page 1.
        pageNo = 1;
        chatAdapter.clear();
        chatAdapter.setChatUsers(currentContact,myInfo);
        // Highlights the opened contact in the list by its mobile number.
        contactAdapter.selectContact(currentContact.getMobile());
        refreshChat(false);
    }

    /**
     * Uploads the recorded file while a progress dialog is shown. On success it sends a type "2"
     * message whose content is "remoteUrl#seconds", so a 7-second clip gives "<url>#7". Every
     * callback dismisses the dialog; a connection failure or an error also shows a network toast,
     * while an upload failure closes it without a message.
     */
    private void sendVoice(String voicePath, final int second) {
        showProgressDialog();
        VoiceUploader.getInstance().upload(voicePath, "chat", new VoiceUploader.VoiceUploadCallback() {
            @Override
            public void onConnectFailed() {
                ToastUtils.show("无法连接网络。");
                dismissProgressDialog();
            }

            @Override
            public void onUploadFailed(int errorCode) {
                dismissProgressDialog();
            }

            @Override
            public void onUploadSuccess(String remoteUrl) {
                sendMessage("2", remoteUrl + "#" + second);
                dismissProgressDialog();
            }

            @Override
            public void onUploadError(String errMsg) {
                ToastUtils.show("无法连接网络。");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Stores the message locally through createChat, then sends the same type, content and
     * client_id through sendIm; with no open contact nothing is stored or sent. The note is left
     * empty, unlike images, whose note repeats the local path.
     */
    private void sendMessage(String type, String content) {
        if (currentContact == null) {
            return;
        }
        ImChat chat = createChat(type,content,"");
        sendIm(chat.getType(), chat.getContent(), chat.getClient_id());
    }

    /**
     * Builds an outgoing chat row with a fresh random UUID as client_id and upload "2", inserts
     * it, updates the contact's preview with the type and content, then redraws the contact list
     * and page 1 of the chat. Requires myInfo and currentContact to be non-null. The client_id is
     * the value the send request, the image upload and onImChatSendOT use to refer to this row.
     */
    private ImChat createChat(String type, String content, String note) {
        ImChat chat = new ImChat();
        // msg_id starts empty; loadChatList reads the msg_id of the first loaded item as last_id.
        chat.setMsg_id("");
        chat.setClient_id(UUID.randomUUID().toString());
        chat.setSend_mobile(myInfo.getMobile());
        chat.setReceive_mobile(currentContact.getMobile());
        chat.setType(type);
        chat.setContent(content);
        chat.setOther("");
        chat.setNote(note);
        chat.setTime(AppSession.getInstance().getTime());
        chat.setUpload("2");
        ImChatDAOImpl.get().insert(chat);
        ImListDAOImpl.get().update(type, content,currentContact.getMobile(),"");
        refreshContacts();
        refreshChat(true);
        return chat;
    }

    /**
     * Binds views, sets starting visibility, registers this activity with ImEventBus and
     * AppSession, and wires the emoji grid. Runs after setContentView and before initListeners,
     * which uses the searchAdapter created here.
     */
    private void initViews() {
        // Cancel threshold is three quarters of the screen height in pixels: 1080 gives 1080 / 4 =
        // 270, times 3 = 810. The division is integer and happens first, so 1082 also gives 810.
        cancelY = getResources().getDisplayMetrics().heightPixels / 4 * 3;
        voiceView = (VoiceView) findViewById(R.id.vv_im_speek);
        voiceView.setTopTitleShow(false);
        voiceView.setBottomTitleShow(true);
        voiceView.setBottomTilte("正在语音");
        voiceView.setBottomTips("手指上滑后松手，取消发送");
        voiceView.setMinProgress(0);
        // Range 0 to 60 matches the one-second ticks and the 60-second cap in initVoiceTouch.
        voiceView.setMax(60);

        searchEdit = (EditText) findViewById(R.id.edt_im_search);
        searchDeleteBtn = (ImageView) findViewById(R.id.img_im_search_delete);
        netStateView = (TextView) findViewById(R.id.tb_im_net_state);

        contactList = (ListView) findViewById(R.id.lv_im_contacts);
        searchResultList = (ListView) findViewById(R.id.lv_im_search_list);

        contactNameView = (TextView) findViewById(R.id.tv_im_contact_name);
        chatListLayout = (PullToRefreshLayout) findViewById(R.id.lv_im_contact_content);
        changeModeBtn = (ImageView) findViewById(R.id.img_im_change);
        inputEdit = (EditText) findViewById(R.id.edt_im_writ);
        sendBtn = (TextView) findViewById(R.id.tv_im_send);
        inputLayout = findViewById(R.id.ll_im_writ);
        speakBtn = (TextView) findViewById(R.id.tv_im_speak);
        mojiBtn = (ImageView) findViewById(R.id.img_im_moji);
        moreBtn = (ImageView) findViewById(R.id.img_im_more);
        moreLayout = findViewById(R.id.ll_im_more);
        albumBtn = (TextView) findViewById(R.id.tv_im_more_album);
        takeBtn = (TextView) findViewById(R.id.tv_im_more_take);
        mojiGrid = (GridView) findViewById(R.id.gv_im_moji);
        contactLayout = findViewById(R.id.ll_im_contact);

        findViewById(R.id.img_im_back).setOnClickListener(this);
        changeModeBtn.setOnClickListener(this);
        speakBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        albumBtn.setOnClickListener(this);
        takeBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        searchDeleteBtn.setOnClickListener(this);
        mojiBtn.setOnClickListener(this);

        // Starts in text mode with the speak button, emoji grid, net banner, search delete button
        // and more panel hidden; toggleInputMode and the menus flip these later.
        speakBtn.setVisibility(View.GONE);
        mojiGrid.setVisibility(View.GONE);
        netStateView.setVisibility(View.GONE);
        searchDeleteBtn.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);

        // The conversation pane stays hidden until a contact is opened.
        hideContactLayout();

        // Registered here and removed in onDestroy; callbacks can arrive before loadKoJiInfo
        // builds contactAdapter, which is why onImGetChat checks it for null.
        ImEventBus.register(this, this);
        AppSession.getInstance().addListener((ImCallback) this);
        AppSession.getInstance().addListener((ImChatListener) this);
        // The unread listener is a single slot that is set rather than added; onDestroy sets it
        // back to null.
        AppSession.getInstance().setImUnReadListener((ImUnReadListener) this);
        AppSession.getInstance().addListener((ImLoadListener) this);

        searchAdapter = new SearchResultAdapter(this);
        searchResultList.setAdapter(searchAdapter);
        mojiAdapter = new MojiAdapter(this);
        mojiGrid.setAdapter(mojiAdapter);
        mojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) mojiAdapter.getItem(position);
                // Looks up the drawable whose name equals the grid item string. The item is
                // inserted as the text "[name]" with an ImageSpan over it, so the field shows the
                // image while getText().toString() still yields the bracketed name that gets sent.
                int rId = getResources().getIdentifier(name, "drawable", getPackageName());
                String emojiName = "[" + name + "]";
                SpannableString spanStr = new SpannableString(emojiName);
                spanStr.setSpan(new ImageSpan(ImHActivity.this, rId), 0, emojiName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserts at the start of the selection; selected text is kept, not replaced.
                int index = inputEdit.getSelectionStart();
                Editable editable = inputEdit.getText();
                editable.insert(index, spanStr);
            }
        });
    }

    /**
     * Id of the latest search; replies carrying any other id are dropped.
     */
    private String searchRequestId = "";

    /**
     * Clears the results, tags the new search with a random id, replaces the single search
     * listener and requests app/im/searchImList by name. Each keystroke starts a new search, and
     * only the reply to the most recent one is shown, and only while visible is true.
     */
    private void searchContacts(String key) {
        searchAdapter.clear();
        searchRequestId = UUID.randomUUID().toString();
        Map<String,String> params = new HashMap<>();
        params.put("name",key);
        AppSession.getInstance().setImSearchListener(new ImSearchListener() {
            @Override
            public void onSearchResult(String request_id,List<ImSearchList.Data> dataList) {
                if(searchRequestId.equals(request_id) && visible){
                    searchAdapter.setData(dataList);
                }
            }
        });
        AppSession.getInstance().request("app/im/searchImList",params,searchRequestId);
    }

    /**
     * With first true it only calls chatAdapter.loadPage(1); with false it also asks the server
     * for the list through loadChatList and redraws up to pageNo. Either way it jumps to the last
     * row at once, and onChatListLoaded reloads and scrolls again when the server reply arrives.
     */
    private void refreshChat(boolean first) {
        if(first){
            chatAdapter.loadPage(1);
        }else{
            loadChatList();
            chatAdapter.loadPage(pageNo);
        }
        scrollToBottom(false);
    }

    private void initListeners() {
        // Pull-to-refresh restarts at page 1 when the list is empty and otherwise advances pageNo,
        // for example from 1 to 2. loadChatList then sends the first shown item's msg_id as
        // last_id.
        chatListLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(chatListLayout.getCount() <= 0){
                    pageNo = 1;
                }else{
                    pageNo = pageNo + 1;
                }
                loadChatList();
            }
        });
        // Only pull-down refresh is enabled; load-more from the bottom is off.
        chatListLayout.setCanRefresh(true);
        chatListLayout.setCanLoadMore(false);

        // Maps each chat to one of six layouts: text, voice and image, each split into received
        // (sender is the open contact) and sent.
        ChatItemTypeAdapter<ImChat> typeAdapter = new ChatItemTypeAdapter<ImChat>() {
            @Override
            public int getViewTypeCount() {
                // Matches the six codes getItemType returns for known message types.
                return 6;
            }

            @Override
            public int getItemLayout(int position, ImChat item) {
                switch (getItemType(position, item)) {
                    case 1:
                        return R.layout.h_item_im_text_receive;
                    case 2:
                        return R.layout.h_item_im_text_send;
                    case 3:
                        return R.layout.h_item_im_voice_receive;
                    case 4:
                        return R.layout.h_item_im_voice_send;
                    case 5:
                        return R.layout.h_item_im_pic_receive;
                    case 6:
                        return R.layout.h_item_im_pic_send;
                    default:
                        return R.layout.h_item_im_text_send;
                }
            }

            @Override
            public int getItemType(int position, ImChat item) {
                // Without an open contact the sender cannot be compared, so 0 is returned;
                // getItemLayout draws 0 and any unknown type with the sent-text layout.
                if(currentContact == null || currentContact.getMobile() == null){
                    return 0;
                }
                // Example: type "2" from the contact's mobile gives 3 (voice received); any other
                // sender gives 4 (voice sent).
                if ("1".equals(item.getType())) {
                    if (currentContact.getMobile().equals(item.getSend_mobile())) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else if ("2".equals(item.getType())) {
                    if (currentContact.getMobile().equals(item.getSend_mobile())) {
                        return 3;
                    } else {
                        return 4;
                    }
                } else if ("3".equals(item.getType())) {
                    if (currentContact.getMobile().equals(item.getSend_mobile())) {
                        return 5;
                    } else {
                        return 6;
                    }
                }
                return 0;
            }
        };
        chatAdapter = new ChatAdapter(this, typeAdapter);
        chatListLayout.setAdapter(chatAdapter);
        // A search hit opens a contact built from the result (empty first field, name, mobile,
        // head picture). Clearing the search box then fires the search text watcher, which shows
        // the contact list again and hides the results.
        searchAdapter.setOnResultClickListener(new SearchResultAdapter.SearchResultClickListener() {
            @Override
            public void onResultClick(ImSearchList.Data data, int position) {
                ImList list = new ImList("",data.getName(),data.getMobile(),data.getHead_pic());
                openContact(list);
                searchEdit.setText("");
                DialogUtils.hideKeyboard(ImHActivity.this);
            }
        });
    }

    /**
     * Tells the server that the conversation with this mobile has been read; it uses send rather
     * than request, so no request id is attached.
     */
    private void markRead(String mobile) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("receive_qmmf_user_mobile", mobile);
        AppSession.getInstance().send("app/im/imRead", params);
    }

    /**
     * Selects the last row; the delayed form waits 200 ms, and the menu toggles use it right after
     * changing panel visibility.
     */
    private void scrollToBottom(boolean delay) {
        if (delay) {
            chatListLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatListLayout.setSelection(chatListLayout.getCount() - 1);
                }
            }, 200);
        } else {
            chatListLayout.setSelection(chatListLayout.getCount() - 1);
        }
    }

    /**
     * Loads the KoJi data; a null result finishes the activity. Otherwise, unless the activity is
     * already destroyed, it builds the contact list from that data, opens the contact passed
     * through start(), and installs the select and delete handlers.
     */
    private void loadKoJiInfo() {
        KoJiDataLoader.getInstance().load(this, new KoJiDataLoader.KoJiDataCallback() {
            @Override
            public void onGetKoJiData(final KoJiInfo.Data data) {
                if (data == null) {
                    finish();
                    return;
                }
                if(!isDestroy){
                    contactAdapter = new ContactListAdapter(ImHActivity.this, data);
                    contactList.setAdapter(contactAdapter);

                    // The intent contact is opened only here, after contactAdapter exists, because
                    // openContact highlights the contact in that adapter.
                    Serializable searchContact = getIntent().getSerializableExtra(TAKE_WHO_KEY);
                    if (searchContact != null) {
                        openContact((ImList) searchContact);
                    }
                    contactAdapter.setOnContactActionListener(new ContactListAdapter.OnContactActionListener() {
                        @Override
                        public void onContactSelected(ImList contact, int position) {
                            // Compares object identity, so tapping the contact that is already
                            // open does nothing.
                            if (currentContact != contact) {
                                // Ends any pending refresh indicator before switching
                                // conversations.
                                chatListLayout.refreshComplete();
                                currentContact = contact;
                                pageNo = 1;
                                showContactLayout();
                                contactNameView.setText(currentContact.getName());
                                chatAdapter.clear();
                                contactAdapter.setSelectedMobile(currentContact.getMobile());
                                chatAdapter.setChatUsers(currentContact,myInfo);
                                refreshChat(false);
                                // Switching also closes the emoji and more panels, clears typed
                                // text and stops voice playback. Unlike openContact, this path
                                // neither saves the contact nor stamps its time.
                                mojiGrid.setVisibility(View.GONE);
                                moreLayout.setVisibility(View.GONE);
                                inputEdit.setText("");
                                VoicePlayer.getInstance().stop();
                            } else {
                                return;
                            }
                        }

                        @Override
                        public void onContactDeleted(ImList contact, int position) {
                            // All stored messages with this contact are deleted first.
                            ImChatDAOImpl.get().deleteAll(contact.getMobile());
                            // The contact whose mobile equals the KoJi data's mobile is updated in
                            // place with the current time instead of being removed; every other
                            // contact row is deleted.
                            if(data.getMobile().equals(contact.getMobile())){
                                ImListDAOImpl.get().update(contact.getName(),contact.getPic(),"1","",contact.getMobile(),"",AppSession.getInstance().getTime());
                            }else{
                                ImListDAOImpl.get().delete(contact.getMobile());
                            }
                            // Records a cut time for this mobile, which loadChatList later sends
                            // as cut_time for this contact.
                            ImCutTimeDAOImpl.get().insertOrReplace(contact.getMobile(),AppSession.getInstance().getTime());
                            contactAdapter.refresh();
                            // The conversation pane is closed and currentContact cleared only when
                            // the deleted contact is the one open.
                            if (currentContact == null || !currentContact.getMobile().equals(contact.getMobile())) {
                                return;
                            }
                            contactAdapter.setSelectedMobile("");
                            chatAdapter.clear();
                            hideContactLayout();
                            DialogUtils.hideKeyboard(ImHActivity.this);
                            mojiGrid.setVisibility(View.GONE);
                            moreLayout.setVisibility(View.GONE);
                            inputEdit.setText("");
                            currentContact = null;
                            return;
                        }
                    });
                }
            }
        });
    }


    /**
     * Wires the message box, which sends on the keyboard's send action or Enter and shows the send
     * button only when it holds text, and the search box, where every change swaps between
     * contacts and results and starts a search, and send or Enter re-runs the search.
     */
    private void initInputListeners() {
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's send action or a hardware Enter key-down; returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Text is trimmed, so whitespace-only input counts as empty and shows a prompt
                    // instead of sending.
                    String text = inputEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        inputEdit.setText("");
                        sendMessage("1", text);
                    } else {
                        ToastUtils.show("请输入内容！");
                    }
                    return true;
                }
                return false;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the untrimmed text, so spaces alone still show the send button; the click
                // handler trims and rejects them.
                sendBtn.setVisibility(TextUtils.isEmpty(inputEdit.getText().toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change searches with the full current text; clearing it restores the
                // contact list and hides the delete button.
                String key = searchEdit.getText().toString();
                if(TextUtils.isEmpty(key)){
                    contactList.setVisibility(View.VISIBLE);
                    searchDeleteBtn.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                }else{
                    contactList.setVisibility(View.GONE);
                    searchDeleteBtn.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.VISIBLE);
                    searchContacts(key);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String text = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        searchContacts(text);
                    } else {
                        ToastUtils.show("请输入搜索内容！");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Raw screen Y at or above which (values up to and including cancelY) a release cancels the
     * voice message; set in initViews.
     */
    private int cancelY = 0;
    private boolean recordReady = false;
    /**
     * Shared by the touch handler and the ticker thread; clearing it ends the ticker loop at its
     * next check.
     */
    private boolean isRecording = false;
    /**
     * Set by the ticker after 60 seconds; release then skips VoiceRecorder.stop.
     */
    private boolean isRecordTimeout = false;
    /**
     * Whether the finger is currently at or above cancelY; a release with it true cancels the
     * recording.
     */
    private boolean isCancelSend = false;

    /**
     * Hold-to-talk: touch-down starts a recording capped at 60 000 ms plus a one-second ticker,
     * moving above cancelY arms cancel, and release sends, cancels or discards. A finished
     * recording reaches onRecordFinished, which uploads it through sendVoice with its length in
     * whole seconds.
     */
    private void initVoiceTouch() {
        VoiceRecorder.RecordCallback callback = new VoiceRecorder.RecordCallback() {
            @Override
            public void onPermissionDenied() {
                // When recording permission is denied, shows a toast and opens this app's details
                // page in system settings.
                ToastUtils.show("请受权录音权限。");
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordFinished(String file, long duration) {
                // Duration is truncated to whole seconds: 4900 ms becomes 4.
                sendVoice(file, (int) (duration / 1000));
            }
        };
        speakBtn.setOnTouchListener(new View.OnTouchListener() {
            // Seconds counted by the ticker for the current press; -1 before the first press.
            private int recordSeconds = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Any playing voice is stopped before a new recording starts.
                        chatAdapter.stopVoice();
                        VoicePlayer.getInstance().stop();
                        long time = new Date().getTime();
                        // A press within one second of the last accepted one shows a toast and
                        // starts no recorder.
                        if (time - lastRecordTime < 1000) {
                            ToastUtils.show("请勿频繁操作！");
                            return false;
                        }
                        lastRecordTime = time;
                        voiceResult = "";
                        isCancelSend = false;
                        voiceView.setBottomTips("手指上滑后松手，取消发送");
                        isRecording = true;
                        isRecordTimeout = false;
                        recordReady = false;
                        voiceView.setVisibility(View.VISIBLE);
                        // The path is videoDir followed directly by the millisecond time and
                        // ".amr"; missing parent folders are created.
                        File file = new File(BaseApplication.videoDir + new Date().getTime() + ".amr");
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        // Recorder cap of 60 * 1000 = 60 000 ms matches the ticker's 60-second
                        // limit.
                        VoiceRecorder.start(file.getAbsolutePath(), 60 * 1000, callback);
                        recordSeconds = 0;
                        voiceView.setProgress(0);
                        // 每秒更新录音进度，满60秒自动结束
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Loops while isRecording is true: each tick sleeps a second, then
                                // increments recordSeconds on the UI thread. On the 60th tick
                                // recordSeconds reaches 60, which is above 59, so the timeout flag
                                // is set, isRecording cleared and the overlay hidden.
                                while (isRecording && !isDestroy) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            recordSeconds = recordSeconds + 1;
                                            voiceView.setProgress(recordSeconds);
                                            if (recordSeconds > 59) {
                                                isRecordTimeout = true;
                                                isRecording = false;
                                                voiceView.setVisibility(View.GONE);
                                                return;
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();
                        // Returning true consumes the down event for this gesture.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release first stops the ticker and hides the overlay. Under one second
                        // the recording is cancelled, with a toast when recordReady is false; with
                        // cancel armed it is cancelled silently; otherwise stop is called unless
                        // the 60-second timeout flag is set, and the result arrives through
                        // onRecordFinished.
                        isRecording = false;
                        voiceView.setVisibility(View.GONE);
                        if (recordSeconds < 1) {
                            VoiceRecorder.cancel();
                            if (!recordReady) {
                                ToastUtils.show("语音不可少于1秒！");
                            }
                            break;
                        } else if (isCancelSend) {
                            VoiceRecorder.cancel();
                            break;
                        }
                        if (!isRecordTimeout) {
                            VoiceRecorder.stop();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 手指上移到屏幕下方四分之一以上时，松手即取消发送
                        boolean isCancel = event.getRawY() <= cancelY;
                        // The tip changes only when the finger crosses the threshold. Example:
                        // with cancelY 810, rawY 700 arms cancel and rawY 900 disarms it.
                        if (isCancel == isCancelSend) {
                            break;
                        }
                        isCancelSend = isCancel;
                        if (isCancelSend) {
                            voiceView.setBottomTips("松手取消发送");
                            break;
                        }
                        voiceView.setBottomTips("手指上滑后松手，取消发送");
                        break;
                }
                return false;
            }
        });
    }

    private void hideContactLayout() {
        contactLayout.setVisibility(View.GONE);
    }

    private void showContactLayout() {
        contactLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Id of the latest imList request; onChatListLoaded handles only the reply carrying it.
     */
    private String listRequestId = "";
    /**
     * Number of pages the chat adapter shows; reset to 1 on each contact switch and raised by each
     * pull-to-refresh.
     */
    private int pageNo = 1;

    /**
     * Requests the open contact's messages, sending the stored cut_time, an empty page and the
     * first shown item's msg_id as last_id (empty when the list is empty). A new random request id
     * replaces the previous one, so replies to older requests are ignored. Requires currentContact
     * to be non-null.
     */
    private void loadChatList() {
        Map<String,String> params = new HashMap<>();
        params.put("receive_qmmf_user_mobile",currentContact.getMobile());
        params.put("cut_time",ImCutTimeDAOImpl.get().getTime(currentContact.getMobile()));
        params.put("page","");
        String lastId = "";
        if(chatAdapter.getCount() > 0){
            lastId = chatAdapter.getItem(0).getMsg_id();
        }
        params.put("last_id",lastId);
        listRequestId = UUID.randomUUID().toString();
        AppSession.getInstance().request("app/im/imList",params,listRequestId);
    }

    /**
     * true shows the text input row, false the hold-to-talk button; starts true to match the
     * visibility set in initViews.
     */
    boolean isTextMode = true;
    /**
     * Switching to voice also hides both panels and the keyboard; switching back only restores the
     * input row.
     */
    private void toggleInputMode() {
        isTextMode = !isTextMode;
        if(isTextMode){
            changeModeBtn.setImageResource(R.drawable.btn_im_voice);
            inputLayout.setVisibility(View.VISIBLE);
            speakBtn.setVisibility(View.GONE);
        }else{
            changeModeBtn.setImageResource(R.drawable.icon_im_keyboard);
            speakBtn.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            mojiGrid.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
            DialogUtils.hideKeyboard(ImHActivity.this);
        }
    }

    /**
     * Forces text mode first, then toggles the more panel; opening it hides the keyboard and emoji
     * grid and scrolls to the end after 200 ms.
     */
    private void toggleMoreMenu() {
        if (!isTextMode) {
            toggleInputMode();
        }
        if (moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setVisibility(View.GONE);
        } else {
            DialogUtils.hideKeyboard(this);
            moreLayout.setVisibility(View.VISIBLE);
            mojiGrid.setVisibility(View.GONE);
            scrollToBottom(true);
        }
    }

    /**
     * Opening forces text mode and hides the keyboard, then waits 100 ms if the keyboard was shown
     * (0 otherwise) before showing the grid, hiding the more panel and scrolling; closing scrolls
     * at once.
     */
    private void toggleMojiMenu() {
        if (mojiGrid.getVisibility() == View.VISIBLE) {
            mojiGrid.setVisibility(View.GONE);
            scrollToBottom(false);
        } else {
            if (!isTextMode) {
                toggleInputMode();
            }
            DialogUtils.hideKeyboard(this);
            int delay = keyboardShown ? 100 : 0;
            mojiGrid.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mojiGrid.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.GONE);
                    scrollToBottom(true);
                }
            }, delay);
        }

    }

    /**
     * Uses contactAdapter directly, so it must not run before loadKoJiInfo has built it.
     */
    public void refreshContacts() {
        contactAdapter.refresh();
    }

    @Override
    public void onNetworkTimeout(String requestId) {
        if(!isDestroy){
            ToastUtils.show("网络超时。");
            chatListLayout.refreshComplete();
        }
    }

    /**
     * Sends through AppSession.request with the chat's client_id as the request id; requires an
     * open contact.
     */
    public void sendIm(String type, String content, final String client_id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("receive_qmmf_user_mobile", currentContact.getMobile());
        params.put("type", type);
        params.put("content", content);
        AppSession.getInstance().request("app/im/sendIm", params,client_id);
    }

    @Override
    public void onChatListLoaded(List<ImCommData> dataList, String request_id) {
        if(dataList == null || dataList.isEmpty()){
        }else if(currentContact == null){
        } else if(listRequestId.equals(request_id)){
            markRead(currentContact.getMobile());
            ImListDAOImpl.get().updateRead(dataList.get(0).getSend_qmmf_user_mobile());
            ImListDAOImpl.get().updateRead(dataList.get(0).getReceive_qmmf_user_mobile());
            contactAdapter.refresh();
            chatAdapter.loadPage(pageNo);
            if(pageNo == 1){
                scrollToBottom(false);
            }
        }
        // refreshComplete runs for every reply, matched or not, so the pull indicator stops either
        // way.
        chatListLayout.refreshComplete();
    }

    @Override
    public void setNetStateHidden(boolean gone) {
        // The network-state banner is shown when gone is false.
        netStateView.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

	@Override
	public void onKeyboardChanged(boolean shown, int keyboardHeight) {
		// Showing the keyboard hides the emoji and more panels.
		keyboardShown = shown;
        if(keyboardShown){
            mojiGrid.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        }
	}

    @Override
    protected String getAnalyseName() {
        return "IM";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker turns a gallery or camera result into a Uri; when it returns null, nothing
        // is sent.
        Uri image = ImagePicker.getResultUri(this, requestCode, resultCode, data);
        if(image != null){
            sendImage(image);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is first reported to ClickTracker as back or other, then handled by view id.
        int i = v.getId();
        if(i == R.id.img_im_back){
            ClickTracker.getInstance().onBackClick();
        }else{
            ClickTracker.getInstance().onOtherClick();
        }

        if (i == R.id.img_im_back) {
            DialogUtils.hideKeyboard(this);
            finish();
        } else if (i == R.id.img_im_change) {
            Analytics.onEvent("ImVoice");
            toggleInputMode();
        } else if (i == R.id.img_im_more) {
            toggleMoreMenu();
        } else if (i == R.id.img_im_moji) {
            Analytics.onEvent("ImFace");
            toggleMojiMenu();
        } else if (i == R.id.tv_im_send) {
            Analytics.onEvent("ImSend");
            // Same trim and empty check as the keyboard send action.
            String text = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show("请输入内容！");
                return;
            }
            inputEdit.setText("");
            sendMessage("1", text);
        } else if (i == R.id.tv_im_more_album) {
            Analytics.onEvent("ImPhoto");
            ImagePicker.openGallery(this);
        } else if (i == R.id.tv_im_more_take) {
            Analytics.onEvent("ImTakePic");
            ImagePicker.openCamera(this);
        } else if (i == R.id.img_im_search_delete) {
            searchEdit.setText("");
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // visible is set before super.onCreate, so it is already true while initialization runs.
        visible = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_im);
        hideTitle(true);
        // Session init happens before initViews registers the listeners with it.
        AppSession.getInstance().init();
        initViews();
        // myInfo is read after initViews but before any handler that creates a chat is wired.
        myInfo = BaseApplication.getUserInfo();
        JpushReceiver.clearNotifications(this);
        initListeners();
        // loadKoJiInfo runs after initListeners, so chatAdapter exists when it opens the intent
        // contact.
        loadKoJiInfo();
        initInputListeners();
        initVoiceTouch();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and undoes every registration made in initViews and searchContacts;
        // visible becomes false last.
        super.onDestroy();

        VoicePlayer.getInstance().stop();
        ImEventBus.unregister(this);
        AppSession.getInstance().removeListener((ImCallback) this);
        AppSession.getInstance().removeListener((ImChatListener) this);
        AppSession.getInstance().removeListener((ImLoadListener) this);
        AppSession.getInstance().setImUnReadListener((ImUnReadListener)null);
        AppSession.getInstance().setImSearchListener((ImSearchListener) null);
        visible = false;
    }
    @Override
    public void onImGetChat(ImChat imData,boolean isNew) {
        if(currentContact != null){
            chatAdapter.loadPage(pageNo);
            scrollToBottom(false);
            if((imData.getSend_mobile()).equals(currentContact.getMobile())){
                markRead(currentContact.getMobile());
                ImListDAOImpl.get().updateRead(currentContact.getMobile());
            }
        }
        if (contactAdapter != null) {
            contactAdapter.refresh();
        }
        scrollToBottom(false);
    }

    @Override
    public void onImChatSendOT(String type,String client_id) {
        chatAdapter.onSendTimeout(type,client_id);
    }

    @Override
    public void onImGetUnRead(List<ImList> list) {
        if(!isDestroy){
            if (currentContact != null) {
                contactAdapter.refreshSelected(currentContact.getMobile());
                loadChatList();
            } else if (contactAdapter != null) {
                contactAdapter.refresh();
            }
        }
    }
}
