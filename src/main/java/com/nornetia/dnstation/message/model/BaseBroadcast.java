package com.nornetia.dnstation.message.model;

import com.quararex.dna.model2.BaseData;

/**
 * One system broadcast message: its id, text and creation date.
 */
public class BaseBroadcast extends BaseData {
	
	public int SystemMessageId;
	
	public String Contents;
	
	public String CreateDate;
	

}
