/*
 * Declares saving a service log and reading logs for a subscriber id at one timestamp, across a
 * start-end range, or across a range one page at a time.
 */
package com.ai.bss.serviceLog.service;

import com.ai.bss.serviceLog.service.model.ServiceLog;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public interface ServiceLogService {
	public void saveServiceLog(ServiceLog serviceLog);
	public ServiceLog findServiceLog(Long subscriberId,Timestamp ts);
	public List<ServiceLog> findByStartRowKeyAndStopRowKey(Long sid,Timestamp ts,Timestamp te);
	/**
	 * objKey goes straight to the paging repository.
	 */
	public Map<String,Object> findByStartRowKeyAndStopRowKeyForPage(Long sid,Timestamp ts,Timestamp te,int pageSize,String objKey);
}
