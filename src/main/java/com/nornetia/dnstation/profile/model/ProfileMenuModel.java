/*
 * Bare data holder with an int resId and a String menuName, both public and with no logic.
 */
package com.nornetia.dnstation.profile.model;

import com.quararex.dna.model2.BaseData;

public class ProfileMenuModel extends BaseData {
    public int resId;
    public String menuName;
}
