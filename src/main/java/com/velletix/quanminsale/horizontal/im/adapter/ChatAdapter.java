package com.velletix.quanminsale.horizontal.im.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.framework.base.ChatItemTypeAdapter;
import com.velletix.quanminsale.framework.db.ImChatDAOImpl;
import com.velletix.quanminsale.framework.db.module.ImChat;
import com.velletix.quanminsale.framework.db.module.ImList;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.horizontal.im.util.VoicePlayer;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 与一个联系人的聊天记录(本地 IM_CHAT，每页 20 条)，按时间先后排列。
 * 内容：文字(其中 [表情名] 显示为表情)，语音 "地址#秒数"，图片 "地址#宽#高"。
 */
public class ChatAdapter extends BaseAdapter {

    private static final Pattern MOJI = Pattern.compile("\\[([a-z0-9_]+)\\]");

    private final Context context;
    private final ChatItemTypeAdapter<ImChat> typeAdapter;
    private final List<ImChat> chats = new ArrayList<>();
    private ImList contact;
    private UserDetailData.UserInfo me;
    /** 正在播放的语音消息 */
    private String playingClientId;

    public ChatAdapter(Context context, ChatItemTypeAdapter<ImChat> typeAdapter) {
        this.context = context;
        this.typeAdapter = typeAdapter;
    }

    public void setChatUsers(ImList contact, UserDetailData.UserInfo me) {
        this.contact = contact;
        this.me = me;
    }

    /** 读出第 1 页到第 page 页 */
    public void loadPage(int page) {
        chats.clear();
        if (contact != null) {
            boolean self = me != null && contact.getMobile().equals(me.getMobile());
            for (int p = 1; p <= page; p++) {
                chats.addAll(self ? ImChatDAOImpl.get().getMySelf(contact.getMobile(), p)
                        : ImChatDAOImpl.get().getList(contact.getMobile(), p));
            }
            Collections.reverse(chats);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        chats.clear();
        notifyDataSetChanged();
    }

    /** 发送超时：这条标为发送失败 */
    public void onSendTimeout(String type, String clientId) {
        ImChatDAOImpl.get().setUpload(clientId, "1");
        for (ImChat chat : chats) {
            if (clientId != null && clientId.equals(chat.getClient_id())) {
                chat.setUpload("1");
            }
        }
        notifyDataSetChanged();
    }

    public void stopVoice() {
        VoicePlayer.getInstance().stop();
        playingClientId = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public ImChat getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 类型 0 是默认布局，另占一种 */
    @Override
    public int getViewTypeCount() {
        return typeAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return typeAdapter.getItemType(position, chats.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImChat chat = chats.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(typeAdapter.getItemLayout(position, chat), parent, false);
        }
        boolean received = contact != null && contact.getMobile().equals(chat.getSend_mobile());
        ImageView headView = (ImageView) convertView.findViewById(R.id.iv_im_head);
        if (headView != null) {
            String head = received ? contact.getPic() : (me == null ? null : me.getHead_pic());
            ImageLoader.getInstance().displayImage(head, headView, ImageOptions.AVATAR_OPTIONS);
        }
        TextView stateView = (TextView) convertView.findViewById(R.id.tv_im_state);
        if (stateView != null) {
            stateView.setVisibility("1".equals(chat.getUpload()) ? View.VISIBLE : View.GONE);
        }
        String[] parts = chat.getContent() == null ? new String[]{""} : chat.getContent().split("#");
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_im_content);
        if (contentView != null) {
            contentView.setText(withMoji(chat.getContent()));
        }
        TextView voiceView = (TextView) convertView.findViewById(R.id.tv_im_voice);
        if (voiceView != null) {
            final String source = parts[0];
            boolean playing = chat.getClient_id() != null && chat.getClient_id().equals(playingClientId);
            voiceView.setText((parts.length > 1 ? parts[1] : "0") + "''" + (playing ? "  播放中" : ""));
            voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chat.getClient_id() != null && chat.getClient_id().equals(playingClientId)) {
                        stopVoice();
                        return;
                    }
                    playingClientId = chat.getClient_id();
                    notifyDataSetChanged();
                    VoicePlayer.getInstance().play(source, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playingClientId = null;
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }
        ImageView picView = (ImageView) convertView.findViewById(R.id.iv_im_pic);
        if (picView != null) {
            final String url = parts[0].startsWith("http") || parts[0].startsWith("file://") ? parts[0] : "file://" + parts[0];
            ImageLoader.getInstance().displayImage(url, picView, ImageOptions.defaultOptions);
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PhotoPreviewDialog(context, Collections.singletonList(url), 0).show();
                }
            });
        }
        return convertView;
    }

    /** 文字里的 [表情名] 换成表情图 */
    private CharSequence withMoji(String text) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        Matcher matcher = MOJI.matcher(text);
        while (matcher.find()) {
            int resId = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (resId != 0) {
                span.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
