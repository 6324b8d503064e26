/*
 * Data holder for one game character: its identifiers, job, world, partition, level, bind state
 * and guild fields.
 */
package com.nornetia.dnstation.profile.model;

import com.quararex.dna.model2.BaseData;

public class CharacterModel extends BaseData
{
    public long GameId;
    public long CharacterId;
    public String CharacterName;
    public int JobCode;
    public String JobName;
    public String JobImage;
    public int WorldId;
    public String WorldName;
    public int PartitionId;
    public String PartitionName;
    public int Level;
    public int IsBind;
    public String GuildId;
    public String GuildName;
}
