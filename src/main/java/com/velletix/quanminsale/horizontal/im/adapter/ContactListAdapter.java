package com.velletix.quanminsale.horizontal.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.framework.db.ImListDAOImpl;
import com.velletix.quanminsale.framework.db.module.ImList;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表(本地 IM_LIST)：当前的专属小二固定在第一个，选中的会话高亮，未读数显示在右侧
 */
public class ContactListAdapter extends BaseAdapter {

    public interface OnContactActionListener {
        void onContactSelected(ImList contact, int position);

        void onContactDeleted(ImList contact, int position);
    }

    private final Context context;
    private final String kojiMobile;
    private List<ImList> contacts = new ArrayList<>();
    private String selectedMobile = "";
    private OnContactActionListener listener;

    public ContactListAdapter(Context context, KoJiInfo.Data koji) {
        this.context = context;
        this.kojiMobile = koji.getMobile();
        ImListDAOImpl.get().insertKoji(koji);
        contacts = ImListDAOImpl.get().getList(kojiMobile);
    }

    public void setOnContactActionListener(OnContactActionListener listener) {
        this.listener = listener;
    }

    /** 从本地重新读会话列表 */
    public void refresh() {
        contacts = ImListDAOImpl.get().getList(kojiMobile);
        notifyDataSetChanged();
    }

    /** 打开着的会话来了新消息：它算已读，再刷新列表 */
    public void refreshSelected(String mobile) {
        ImListDAOImpl.get().updateRead(mobile);
        refresh();
    }

    /** 选中并重新读列表(会话可能刚加入) */
    public void selectContact(String mobile) {
        selectedMobile = mobile;
        refresh();
    }

    public void setSelectedMobile(String mobile) {
        selectedMobile = mobile;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public ImList getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_im_contact, parent, false);
        }
        final ImList contact = contacts.get(position);
        ((TextView) convertView.findViewById(R.id.tv_im_contact_item_name)).setText(contact.getName());
        String content = contact.getContent();
        if ("2".equals(contact.getType())) {
            content = "[语音]";
        } else if ("3".equals(contact.getType())) {
            content = "[图片]";
        }
        ((TextView) convertView.findViewById(R.id.tv_im_contact_item_msg)).setText(StringUtils.nullToEmpty(content));
        ((TextView) convertView.findViewById(R.id.tv_im_contact_item_time)).setText(StringUtils.nullToEmpty(contact.getTime()));
        TextView unreadView = (TextView) convertView.findViewById(R.id.tv_im_contact_item_unread);
        int unread = StringUtils.toInt(contact.getLook());
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(String.valueOf(unread));
        ImageLoader.getInstance().displayImage(contact.getPic(), (ImageView) convertView.findViewById(R.id.iv_im_contact_item_head), ImageOptions.AVATAR_OPTIONS);
        convertView.setSelected(contact.getMobile() != null && contact.getMobile().equals(selectedMobile));
        convertView.setBackgroundColor(convertView.isSelected() ? 0xFFE3ECF8 : 0x00000000);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContactSelected(contact, position);
                }
            }
        });
        convertView.findViewById(R.id.iv_im_contact_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContactDeleted(contact, position);
                }
            }
        });
        return convertView;
    }
}
