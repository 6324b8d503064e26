/*
 * Pairs one partition with the list of worlds belonging to it.
 */
package com.nornetia.dnstation.profile.model;

import com.quararex.dna.model2.BaseData;

import java.util.List;

public class PartitionAndWorldModel extends BaseData
{
	public PartitionModel Partition;
	public List<WorldModel> WorldList;
}
