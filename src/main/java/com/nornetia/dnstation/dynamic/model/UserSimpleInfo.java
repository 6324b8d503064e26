/*
 * Adds no fields to UserInfo; the int constructor presets UserTypeCode for a record built locally.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.UserInfo;

/** The short user record inside articles, replies and messages. */
public class UserSimpleInfo extends UserInfo {

    public UserSimpleInfo() {
    }

    public UserSimpleInfo(int userTypeCode) {
        UserTypeCode = userTypeCode;
    }
}
