/*
 * Data holder for a game: its id, name and logo string.
 */
package com.nornetia.dnstation.profile.model;

import com.quararex.dna.model2.BaseData;

public class GameModel extends BaseData
{
    public long GameId;
    public String Name;
    public String Logo;
}
