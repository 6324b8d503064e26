package com.nornetia.dnstation.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.chat.model.ChatRoom;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.utils.DateTimeUtils;

import java.util.List;

/** Chat conversation rows of the message tab; a row's id is its index in the list. */
class ChatRoomAdapter extends BaseAdapter {
    final Context context;
    final List<ChatRoom> rooms;

    ChatRoomAdapter(Context context, List<ChatRoom> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dn_chat_room_item, parent, false);
        }
        ChatRoom room = rooms.get(position);
        UserVerifyBadge.setVerifyBadge(room.UserInfo, (FrameLayout) view.findViewById(R.id.avatarlayout));
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(context, room.UserInfo.HeadImage, 4),
                (ImageView) view.findViewById(R.id.avatar), ImageOptions.getAvatarOptions());
        ((TextView) view.findViewById(R.id.chat_name_tv)).setText(room.UserInfo.UserName);
        ((TextView) view.findViewById(R.id.chat_content_tv)).setText(room.Contents);
        ((TextView) view.findViewById(R.id.chat_time_tv)).setText(DateTimeUtils.getRelativeTime(room.CreateDate));
        TextView countView = (TextView) view.findViewById(R.id.chat_count_tv);
        countView.setVisibility(room.UnreadCount > 0 ? View.VISIBLE : View.GONE);
        countView.setText(String.valueOf(room.UnreadCount));
        return view;
    }
}
