package com.nornetia.dnstation.profile.model;

import com.quararex.dna.model2.BaseData;

import java.util.List;

/**
 * 任务状态 
 * 
 */
public class BaseTasks extends BaseData {
	/**
	 * 任务规则
	 */
	public String TaskRule;
	/**
	 * 新手任务
	 */
	public List<BaseMission> NewUserTask;
	/**
	 * 每日任务
	 */
	public List<BaseMission> DailyTask;

	/**
	 * 签到状态
	 */
	public List<BaseSignStatus> SignStatus;

}
