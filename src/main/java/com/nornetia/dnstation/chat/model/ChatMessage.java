package com.nornetia.dnstation.chat.model;

import com.quararex.dna.model2.BaseData;

/** One chat message between two users. */
public class ChatMessage extends BaseData {
    public int MessageId;
    public int FromUserId;
    public int ToUserId;
    public String Contents;
    public String CreateDate;
}
