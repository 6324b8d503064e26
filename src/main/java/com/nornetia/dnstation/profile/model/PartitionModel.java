/*
 * Data holder for a partition: its numeric id and display name.
 */
package com.nornetia.dnstation.profile.model;

import com.quararex.dna.model2.BaseData;

public class PartitionModel extends BaseData
{
	public int PartitionId;
	public String PartitionName;
}
