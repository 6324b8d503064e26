package com.nornetia.dnstation.chat.model;

import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.quararex.dna.model2.BaseData;

import java.util.List;

/** A conversation with one user: its last message, the unread count and, once opened, its messages. */
public class ChatRoom extends BaseData {
    public UserSimpleInfo UserInfo;
    public String Contents;
    public String CreateDate;
    public int UnreadCount;
    public List<ChatMessage> Messages;
}
