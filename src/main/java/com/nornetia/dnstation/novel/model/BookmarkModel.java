/*
 * Plain data bean for one bookmark record. It has private capitalized fields, each with a getter
 * and setter that store and return the value without checks, on top of BaseData. No method touches
 * more than its own field, so there is no shared state and no call order to keep.
 */
package com.nornetia.dnstation.novel.model;

import com.quararex.dna.model2.BaseData;

public class BookmarkModel extends BaseData {

    /**
     * Each accessor name is the field name with a get or set prefix, for example MarkId and
     * getMarkId.
     */
    private int MarkId;
    /**
     * Dates are kept as raw strings. Nothing here parses or formats them.
     */
    private String MarkDate;
    private int MarkType;
    private int UserId;
    private int ArticleId;
    private String CatalogName;
    private int LastMarkFloorNumber;
    private String LastMarkDate;
    /**
     * Kept as a plain string with no format check.
     */
    private String IP;
    private int GameId;
    private String MarkContent;
    /**
     * A double with no range check. The setter stores any value it is given.
     */
    private double MarkProgress;
    /**
     * A long, unlike the int fields, so values beyond the int range fit.
     */
    private long ContentLength;

    public int getMarkId() {
        return MarkId;
    }

    public void setMarkId(int MarkId) {
        this.MarkId = MarkId;
    }

    public String getMarkDate() {
        return MarkDate;
    }

    public void setMarkDate(String MarkDate) {
        this.MarkDate = MarkDate;
    }

    public int getMarkType() {
        return MarkType;
    }

    public void setMarkType(int MarkType) {
        this.MarkType = MarkType;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int ArticleId) {
        this.ArticleId = ArticleId;
    }

    public String getCatalogName() {
        return CatalogName;
    }

    public void setCatalogName(String CatalogName) {
        this.CatalogName = CatalogName;
    }

    public int getLastMarkFloorNumber() {
        return LastMarkFloorNumber;
    }

    public void setLastMarkFloorNumber(int LastMarkFloorNumber) {
        this.LastMarkFloorNumber = LastMarkFloorNumber;
    }

    public String getLastMarkDate() {
        return LastMarkDate;
    }

    public void setLastMarkDate(String LastMarkDate) {
        this.LastMarkDate = LastMarkDate;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int GameId) {
        this.GameId = GameId;
    }

    public String getMarkContent() {
        return MarkContent;
    }

    public void setMarkContent(String MarkContent) {
        this.MarkContent = MarkContent;
    }

    public double getMarkProgress() {
        return MarkProgress;
    }

    public void setMarkProgress(double MarkProgress) {
        this.MarkProgress = MarkProgress;
    }

    public long getContentLength() {
        return ContentLength;
    }

    public void setContentLength(long ContentLength) {
        this.ContentLength = ContentLength;
    }
    
}
