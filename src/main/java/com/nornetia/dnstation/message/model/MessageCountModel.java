package com.nornetia.dnstation.message.model;

import com.quararex.dna.model2.BaseModel;

import java.util.Map;

public class MessageCountModel extends BaseModel {
	/**
	 * Maps a count key to its count, the same shape that MessageCountCache stores per user.
	 */
	public Map<String, Integer> ReturnObject;
}
