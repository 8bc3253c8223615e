/*
 * Plain holder for one entry of the message list. readStatus and openning are kept as ints rather
 * than booleans. No setter checks the value, so any int can be stored, though only 0 and 1 carry a
 * meaning.
 */
package com.beltaro.model;

/**
 * A message of the user's message list.
 */
public class Message {

    private String id;
    private String title;
    private String content;
    private String sendTime;
    /**
     * 1 read, 0 unread.
     */
    private int readStatus;
    /**
     * 1 when the list shows the message opened, 0 when folded.
     */
    private int openning;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getOpenning() {
        return openning;
    }

    /**
     * Stores the value as given. A list that toggles folding writes 1 or 0 here and reads it back
     * through getOpenning.
     */
    public void setOpenning(int openning) {
        this.openning = openning;
    }
}
