/*
 * Data holder for a world: its numeric id and display name.
 */
package com.nornetia.dnstation.profile.model;

import com.quararex.dna.model2.BaseData;

public class WorldModel extends BaseData
{
	public int WorldId;
	public String WorldName;
}
