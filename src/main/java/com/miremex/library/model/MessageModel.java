/*
 * Plain holder for one message: its id, content, time, type and read status, the sender and
 * receiver each as id, user name and nickname, and two int counters. Every field is independent;
 * setters overwrite and getters return values unchanged, with no parsing of the string ids or
 * time.
 */
package com.miremex.library.model;

/**
 * 消息对象
 */
public class MessageModel {
    /**
     * MessageID and the user ids are strings, so they compare as text; for example 10 sorts before
     * 9.
     */
    private String MessageID;
    /**
     * Receive and Send fields form two parallel triples of id, user name and nickname; nothing
     * keeps them consistent with each other.
     */
    private String ReceiveUserID;
    private String ReceiveUserName;
    private String ReceiveNickname;
    private String MessageContent;
    /**
     * MessageTime is kept as text and never parsed here.
     */
    private String MessageTime;
    /**
     * MessageType and ReadStatus are strings too, so callers compare them as text rather than as
     * numbers.
     */
    private String MessageType;
    private String SendUserID;
    private String SendUserName;
    private String SendNickname;
    private String ReadStatus;
    /**
     * SystemMessageCount and MineMessageCount are the only ints and default to 0; they are not
     * derived from any other field.
     */
    private int SystemMessageCount;
    private int MineMessageCount;

    public int getSystemMessageCount() {
        return SystemMessageCount;
    }

    public void setSystemMessageCount(int systemMessageCount) {
        SystemMessageCount = systemMessageCount;
    }

    public int getMineMessageCount() {
        return MineMessageCount;
    }

    public void setMineMessageCount(int mineMessageCount) {
        MineMessageCount = mineMessageCount;
    }

    public String getMessageID() {
        return MessageID;
    }

    public void setMessageID(String messageID) {
        MessageID = messageID;
    }

    public String getReceiveUserID() {
        return ReceiveUserID;
    }

    public void setReceiveUserID(String receiveUserID) {
        ReceiveUserID = receiveUserID;
    }

    public String getReceiveUserName() {
        return ReceiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        ReceiveUserName = receiveUserName;
    }

    public String getReceiveNickname() {
        return ReceiveNickname;
    }

    public void setReceiveNickname(String receiveNickname) {
        ReceiveNickname = receiveNickname;
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public String getMessageTime() {
        return MessageTime;
    }

    public void setMessageTime(String messageTime) {
        MessageTime = messageTime;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getSendUserID() {
        return SendUserID;
    }

    public void setSendUserID(String sendUserID) {
        SendUserID = sendUserID;
    }

    public String getSendUserName() {
        return SendUserName;
    }

    public void setSendUserName(String sendUserName) {
        SendUserName = sendUserName;
    }

    public String getSendNickname() {
        return SendNickname;
    }

    public void setSendNickname(String sendNickname) {
        SendNickname = sendNickname;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    public void setReadStatus(String readStatus) {
        ReadStatus = readStatus;
    }
}
